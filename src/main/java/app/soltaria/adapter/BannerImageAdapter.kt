/*
 * Shows each ConfigBlock as one banner page: a full-size, centre-cropped ImageView loaded from the
 * block's bannerImageUrl with Glide. onCreateHolder builds that ImageView in code, with no layout
 * file, and BannerViewHolder casts the root view back to ImageView for binding.
 */
package app.soltaria.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvolin.basemodule.model.ConfigBlock
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(mData: List<ConfigBlock>) :
    BannerAdapter<ConfigBlock, BannerImageAdapter.BannerViewHolder>(mData) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = ImageView(parent.context)
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder?, commonAdInfo: ConfigBlock?, position: Int, size: Int) {
        // A null block, a null or empty URL, or a null holder loads nothing and leaves the
        // ImageView as it is.
        commonAdInfo?.bannerImageUrl.run {
            if (!TextUtils.isEmpty(this) && holder != null) {
                holder.imageView.context?.let {
                    Glide.with(it).load(this).into(holder.imageView)
                }
            }
        }
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view as ImageView
    }
}
