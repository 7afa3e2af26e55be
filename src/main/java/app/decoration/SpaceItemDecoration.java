/*
 * Adds a fixed top gap to RecyclerView items.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // 除第一项外，每项顶部留出间距
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view without an adapter position reports -1, which also gets the gap. The other sides
        // are left as they are.
        if (parent.getChildAdapterPosition(view)!= 0){
            rect.top = spacing;
        }
    }
}
