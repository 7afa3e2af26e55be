/*
 * Holds the rank icon and three text views of a ranking list item, and RankItemBinding resolves
 * and supplies them.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RankItemBaseBinding extends ViewDataBinding {
    public final ImageView ivRank;
    public final TextView tvIntegral;
    public final TextView tvMobile;
    public final TextView tvRank;

    /**
     * RankItemBinding passes slot 2 as ivRank2, slot 4 as tvIntegral2, slot 3 as tvMobile2 and
     * slot 1 as tvRank2.
     */
    public RankItemBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivRank2, TextView tvIntegral2, TextView tvMobile2, TextView tvRank2) {
        super(bindingComponent, root, localFieldCount);
        this.ivRank = ivRank2;
        this.tvIntegral = tvIntegral2;
        this.tvMobile = tvMobile2;
        this.tvRank = tvRank2;
    }
}
