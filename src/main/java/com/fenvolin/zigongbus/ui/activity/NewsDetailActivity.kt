/*
 * Shows one news item passed in by route. After ARouter injection fills newsDetail, initViews
 * writes its title, author, relative time and description into the binding. It then splits
 * bannerImageUrl on commas and hands up to three URLs to Glide, each going into its own fixed
 * ImageView. A view is made visible only when its URL is non-empty.
 */
package com.fenvolin.zigongbus.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.zigongbus.R
import app.module.base.util.StringUtils
import app.common.TimeUtils
import ui.binding.ActivityNewsDetailBinding

@Route(path = "/app/NewsDetailActivity")
class NewsDetailActivity : BaseBindingActivity<ActivityNewsDetailBinding, BaseViewModel>() {
    @JvmField
    @Autowired(name = "news_detail")
    var newsDetail: ConfigBlock? = null
    override fun getLayoutRes(): Int = R.layout.activity_news_detail

    override fun getInitVariableId(): Int = 12

    override fun getTitleBarMode(): Int = 2

    override fun getDefaultTitle(): String {
        return "资讯详情"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Injection has to run before newsDetail is read, or every field below sees null and the
        // texts are set to null.
        ARouter.getInstance().inject(this)
        mBinding.tvTitleDetail.text = newsDetail?.title
        mBinding.tvFromDetail.text = StringUtils.formatAuthor(newsDetail?.articleAuthor)
        val time = newsDetail?.updateTime
        // A missing updateTime leaves the time text empty.
        mBinding.tvTimeDetail.text = time?.let { TimeUtils.formatRelativeTime(it) }
        mBinding.tvContentDetail.text = newsDetail?.description
        val images = newsDetail?.bannerImageUrl
        // A null or empty bannerImageUrl leaves the image views as the layout set them.
        if (TextUtils.isEmpty(images)) {
            return
        }
        // images cannot be null here, because TextUtils.isEmpty returned false for it.
        val imgList = parseBannerImages(images!!)
        if (imgList.isEmpty()) {
            return
        }
        // For example, "a,b,c" fills all three views, while four or more URLs fall to else and
        // load none.
        when (imgList.size) {
            1 -> {
                loadImage(imgList[0], mBinding.ivFirDetail)
            }
            2 -> {
                loadImage(imgList[0], mBinding.ivFirDetail)
                loadImage(imgList[1], mBinding.ivSecDetail)
            }
            3 -> {
                loadImage(imgList[0], mBinding.ivFirDetail)
                loadImage(imgList[1], mBinding.ivSecDetail)
                loadImage(imgList[2], mBinding.ivThdDetail)
            }
            else -> {}
        }
    }

    fun loadImage(url: String?, v: ImageView) {
        // Empty entries, as the middle one in "a,,b", are skipped and leave that view's visibility
        // unchanged.
        if (TextUtils.isEmpty(url)) {
            return
        }
        v.visibility = View.VISIBLE
        Glide.with(this)
            .load(url)
            .placeholder(R.drawable.icon_news_img_def)
            .error(R.drawable.icon_news_img_def)
            .into(v)
    }

    /**
     * Pieces come back untrimmed, so "a, b" yields "a" and " b", and a lone "," yields two empty
     * strings.
     */
    fun parseBannerImages(bannerImgUrl: String): List<String> {
        val result = ArrayList<String>()
        if (!TextUtils.isEmpty(bannerImgUrl)) {
            return bannerImgUrl.split(",")
        }
        return result
    }
}
