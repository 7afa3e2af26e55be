/*
 * Feeds a banner carousel with ConfigBlock images. onCreateHolder builds each page in code as one
 * full-size, centre-cropped ImageView, with no layout file. onBindView then loads each block's
 * banner URL into that view through Glide.
 */
package app.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvolin.basemodule.model.ConfigBlock
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(mDatas: MutableList<ConfigBlock>?) : BannerAdapter<ConfigBlock, BannerImageAdapter.BannerViewHolder>(mDatas) {
    override fun onBindView(holder: BannerViewHolder?, commonAdInfo: ConfigBlock?, position: Int, size: Int) {
        // Loading runs only with a non-empty URL and a holder whose image view has a context;
        // otherwise the view is left as it was.
        if (!TextUtils.isEmpty(commonAdInfo?.bannerImageUrl) && holder != null && holder.imageView != null && holder.imageView.context != null) {
            Glide.with(holder.imageView.context).load(commonAdInfo?.bannerImageUrl)
                .into(holder.imageView)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always passes an ImageView.
         */
        var imageView: ImageView = view as ImageView

    }
}
