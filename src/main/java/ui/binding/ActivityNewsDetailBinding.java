/*
 * Keeps typed references to the seven views of the news detail screen, found once when the binding
 * is built.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

import com.fenvolin.zigongbus.R;

/**
 * Binding of activity_news_detail: title, source, time, text and up to three pictures.
 */
public class ActivityNewsDetailBinding extends ViewsBinding {
    public final ImageView ivFirDetail;
    public final ImageView ivSecDetail;
    public final ImageView ivThdDetail;
    public final TextView tvContentDetail;
    public final TextView tvFromDetail;
    public final TextView tvTimeDetail;
    public final TextView tvTitleDetail;

    public ActivityNewsDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The ids run three images and then four texts, and the private constructor reads them
        // back as views[1] to views[7] in that order. Reordering one list without the other binds
        // a view to the wrong field or fails its cast.
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.iv_fir_detail, R.id.iv_sec_detail, R.id.iv_thd_detail, R.id.tv_content_detail, R.id.tv_from_detail, R.id.tv_time_detail, R.id.tv_title_detail));
    }

    private ActivityNewsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.ivFirDetail = (ImageView) views[1];
        this.ivSecDetail = (ImageView) views[2];
        this.ivThdDetail = (ImageView) views[3];
        this.tvContentDetail = (TextView) views[4];
        this.tvFromDetail = (TextView) views[5];
        this.tvTimeDetail = (TextView) views[6];
        this.tvTitleDetail = (TextView) views[7];
    }
}
