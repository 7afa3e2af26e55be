package app.cache.util

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.alibaba.android.arouter.facade.Postcard

/**
 * 用 Intent 启动器打开 ARouter 路由的页面
 */
fun ActivityResultLauncher<Intent>.navigate(context: Context, postcard: Postcard) = AppUtils.navigate(this, context, postcard)
