package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * Only five of the constructor's many views are kept as fields; every other view parameter is
 * accepted and dropped.
 */
public abstract class HomeBinding extends ViewDataBinding {
    public final Banner banner;

    public final View bottomView;

    public final View footerView;

    public final ImageView ivCloseBanner;

    public final TextView tvLineNotice;

    /**
     * banner comes from the first view parameter, ivCloseBanner from the second image view and
     * tvLineNotice from the tenth text view. bottomView and footerView come from the last two views.
     * Reordering parameters silently changes which view each field holds.
     */
    public HomeBinding(Object obj, View view, int localFieldCount, Banner banner, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout linearLayout8, LinearLayout linearLayout9, LinearLayout linearLayout10, LinearLayout linearLayout11, RelativeLayout relativeLayout, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, View view2, View view3) {
        super(obj, view, localFieldCount);
        this.banner = banner;
        this.ivCloseBanner = imageView2;
        this.tvLineNotice = textView10;
        this.bottomView = view2;
        this.footerView = view3;
    }

}
