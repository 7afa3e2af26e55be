/*
 * Fills each notice row from a ConfigBlock. Title and description are copied unchanged, and
 * createTime is turned into relative text by TimeUtils.formatRelativeTime; a null time leaves the
 * time view empty.
 */
package app.soltaria.adapter

import android.widget.TextView
import app.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.soltaria.R

class NoticeAdapter(layoutResId: Int) : com.chad.library.adapter.base.BaseQuickAdapter<ConfigBlock, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: ConfigBlock) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvNoticeTime = holder.getView<TextView>(R.id.tv_notice_time)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        tvTitle.text = item.title
        tvNoticeTime.text = item.createTime?.let { TimeUtils.formatRelativeTime(it) }
        tvContent.text = item.description
    }
}
