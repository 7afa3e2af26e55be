/*
 * Horizontal strip of equal-width tabs, each with a title and two icons, kept in step with a
 * ViewPager2. Callers set titles and icons, plus icon URLs when useNetworkIcons is on, before
 * attachViewPager2. That method validates them against the adapter, builds one tab per item and
 * listens for page changes. selectedIndex is the shared state: buildTabs styles from it,
 * onPageSelected updates it and calls updateTabStyles, and a tab click moves the pager, whose
 * selection callback then restyles the tabs. Tab views are pooled in recycledViews and reused
 * whenever the tabs are rebuilt.
 */
package com.fenvolin.basemodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.fenvolin.basemodule.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TabBar extends LinearLayout implements View.OnClickListener {

    public Context context;

    public ViewPager viewPager;
    public ViewPager2 viewPager2;
    /**
     * Index of the highlighted tab; it must stay below the child count, or the style update throws
     * in checkIndex.
     */
    public int selectedIndex;

    public String[] titles;
    public int[] selectedIcons;
    public int[] normalIcons;

    public OnTabClickListener clickListener;

    public int normalTextColor;
    public int selectedTextColor;


    /**
     * Pool of tab views taken off by buildTabs, reused before any new inflation.
     */
    public Queue<View> recycledViews = new LinkedList<>();

    /**
     * When true, icons are loaded with Glide from the URL lists instead of from the resource
     * arrays.
     */
    public boolean useNetworkIcons;
    public List<String> selectedIconUrls;
    public List<String> normalIconUrls;

    public TabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Both colors fall back to module color resources when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBar, defStyleAttr, 0);
        normalTextColor = typedArray.getColor(R.styleable.TabBar_textNormalColor, context.getResources().getColor(R.color.text_normal_gray));
        selectedTextColor = typedArray.getColor(R.styleable.TabBar_textSelecedtColor, context.getResources().getColor(R.color.theme));
        typedArray.recycle();
        // Together with onAttachedToWindow, this lets tab children draw beyond the bar's bounds.
        setClipChildren(false);
    }

    private View getItemView() {
        // poll returns null on an empty pool, which triggers a fresh inflation.
        View view = recycledViews.poll();
        if (null == view) {
            view = inflateItemView();
        }
        return view;
    }

    public final void checkIndex(int index) {
        // Before buildTabs has added tabs the child count is 0, so every index fails.
        if (index < 0 || index >= getChildCount()) {
            throw new IndexOutOfBoundsException("index 超过范围");
        }
    }

    public final void checkAdapter(ViewPager2 viewPager) {
        // Requires setTitles and setIcons first: for example, an adapter of 4 items with 3 titles
        // throws, and the resource icon arrays are required even when useNetworkIcons is on.
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("ViewPager还未设置adapter，请先设置adapter");
        } else {
            int itemCount = viewPager.getAdapter().getItemCount();
            if (titles == null) {
                throw new IllegalArgumentException("还没有设置标题，请先设置标题");
            } else if (titles.length != itemCount) {
                throw new IllegalArgumentException("标题长度与ViewPager的item个数不一致，请保持一致");
            } else if (selectedIcons == null || normalIcons == null) {
                throw new IllegalArgumentException("还没有设置图标，请先设置图标");
            } else if (selectedIcons.length != itemCount || normalIcons.length != itemCount) {
                throw new IllegalArgumentException("图标个数与ViewPager的item个数不一致，请保持一致");
            }
            if (useNetworkIcons) {
                if (selectedIconUrls == null || normalIconUrls == null) {
                    throw new IllegalArgumentException("还没有设置网络加载图标Url，请先设置图标Url");
                } else if (selectedIconUrls.size() != itemCount || normalIconUrls.size() != itemCount) {
                    throw new IllegalArgumentException("网络加载图标Url个数与ViewPager的item个数不一致，请保持一致");
                }
            }
        }
    }

    public final View inflateItemView() {
        // Not attached here; buildTabs adds it with its own weighted layout params.
        return LayoutInflater.from(context).inflate(R.layout.tab_bar_view, this, false);
    }

    public final void buildTabs(int count) {
        // A count of 0 leaves the existing tabs in place instead of clearing them.
        if (count == 0) {
            return;
        }

        // Old children go to the pool before removeAllViews so the loop below can reuse them; a
        // reused view has its text, icons, tag and listener overwritten.
        for (int i = 0; i < getChildCount(); i++) {
            recycledViews.offer(getChildAt(i));
        }
        removeAllViews();

        setBackgroundResource(R.drawable.bg_tab_bar);
        // The weight sum equals count and each tab gets weight 1 with width 0, so 4 tabs each take
        // a quarter of the width.
        setWeightSum(count);

        for (int i = 0; i < count; i++) {
            View itemView = getItemView();
            TextView textView = itemView.findViewById(R.id.tv_tab_name);
            ImageView imageView = itemView.findViewById(R.id.iv_icon_normal);
            ImageView redIcon = itemView.findViewById(R.id.iv_icon_selected);

            textView.setText(titles[i]);
            if (!useNetworkIcons) {
                imageView.setImageResource(normalIcons[i]);
                redIcon.setImageResource(selectedIcons[i]);
            } else {
                // Needs at least count URLs in each list, which checkAdapter enforces for the
                // adapter's size.
                Glide.with(this).load(normalIconUrls.get(i)).into(imageView);
                Glide.with(this).load(selectedIconUrls.get(i)).into(redIcon);
            }
            // Only one of the two icons shows: the selected one at selectedIndex and the normal
            // one elsewhere; INVISIBLE keeps the hidden icon's space.
            imageView.setVisibility(i == selectedIndex ? View.INVISIBLE : VISIBLE);
            redIcon.setVisibility(i == selectedIndex ? View.VISIBLE : INVISIBLE);
            textView.setTextColor(i == selectedIndex ? selectedTextColor : normalTextColor);
            // onClick reads this position back as the tab index.
            itemView.setTag(i);
            itemView.setOnClickListener(this);
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            addView(itemView, layoutParams);
        }
    }

    public ImageView getIconView(int index, boolean selected) {
        checkIndex(index);
        if (selected) {
            return getChildAt(index).findViewById(R.id.iv_icon_selected);
        } else {
            return getChildAt(index).findViewById(R.id.iv_icon_normal);
        }
    }

    public ViewPager getViewPager(){
        return this.viewPager;
    }

    public ViewPager2 getViewPager2(){
        return this.viewPager2;
    }

    public TextView getTextView(int index) {
        checkIndex(index);
        return getChildAt(index).findViewById(R.id.tv_tab_name);
    }

    public final void observeAdapter(ViewPager2 viewPager) {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        // With no adapter or no items, nothing is observed and no tabs are built, so later data
        // changes are not picked up.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Only a full onChanged rebuilds the tabs; range notifications such as item
                // inserts do not.
                buildTabs(adapter.getItemCount());
            }
        });
        buildTabs(adapter.getItemCount());
    }

    public TabBar setIcons(int[] selectedIcons, int[] normalIcons) {
        this.selectedIcons = selectedIcons;
        this.normalIcons = normalIcons;
        return this;
    }

    public TabBar setOnTabClickListener(OnTabClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public TabBar setTitles(String[] titles) {
        this.titles = titles;
        return this;
    }

    public TabBar attachViewPager2(ViewPager2 viewPager2){
        checkAdapter(viewPager2);
        this.viewPager2 = viewPager2;
        // Read before the tabs are built so that buildTabs marks the pager's current page from the
        // start.
        this.selectedIndex = this.viewPager2.getCurrentItem();
        observeAdapter(viewPager2);
        this.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The old index is kept so that updateTabStyles can reset exactly that tab.
                int preIndex = selectedIndex;
                selectedIndex = position;
                updateTabStyles(preIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    public final void updateTabStyles(int preIndex) {
        // Resets the old tab before highlighting the new one, so when preIndex equals
        // selectedIndex the tab ends up selected.
        getTextView(preIndex).setTextColor(normalTextColor);
        getTextView(selectedIndex).setTextColor(selectedTextColor);

        getIconView(preIndex, false).setVisibility(VISIBLE);
        getIconView(preIndex, true).setVisibility(INVISIBLE);

        getIconView(selectedIndex, true).setVisibility(VISIBLE);
        getIconView(selectedIndex, false).setVisibility(INVISIBLE);
    }

    //使得子view超出容器不会被裁剪
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in buildTabs.
        int index = (int) v.getTag();
        if (clickListener != null) {
            clickListener.onTabClick(v, index);
        }
        //索引为3的标签只回调点击，不切换页面
        if (index == 3){
            return;
        }
        // The switch is immediate, with no smooth scroll; with ViewPager2 the resulting
        // onPageSelected restyles the tabs, so the click itself changes no styles.
        if (viewPager != null)
            viewPager.setCurrentItem(index, false);
        if (viewPager2 != null)
            viewPager2.setCurrentItem(index, false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Called on every tab click, including index 3, before any page change.
     */
    public interface OnTabClickListener {
        void onTabClick(View v, int position);
    }

}
