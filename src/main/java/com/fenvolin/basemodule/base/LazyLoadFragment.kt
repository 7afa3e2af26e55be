/*
 * Turns lifecycle callbacks, hide/show changes and setUserVisibleHint calls into one
 * visible/invisible state per fragment, and runs lazyLoad the first time that state becomes
 * visible. Every event funnels into dispatchUserVisibleHint, which ignores repeated states,
 * refuses to show while the parent is not visible, and pushes each change down to child
 * LazyLoadFragments.
 */
package com.fenvolin.basemodule.base

import android.os.Bundle
import android.view.View

/**
 * 懒加载 BaseFragment
 * - 根据可见状态回调 onVisible / onInvisible，首次可见时调用 lazyLoad
 * - 可见性下发到未隐藏且 userVisibleHint 为 true 的子 LazyLoadFragment
 */
abstract class LazyLoadFragment : BaseFragment() {

    /**
     * Gates setUserVisibleHint: hints that arrive before the view exists are not dispatched, and
     * onResume applies a true hint later.
     */
    private var mViewCreated = false
    private var mIsFirstVisible = true
    /**
     * Current dispatched visibility; compared in dispatchUserVisibleHint so that, for instance,
     * onResume after setUserVisibleHint(true) does not call onVisible a second time.
     */
    var isSupportUserVisible = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewCreated = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewCreated = false
        // Reset so that lazyLoad runs again when the view is recreated.
        mIsFirstVisible = true
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden && !isSupportUserVisible && userVisibleHint) {
            dispatchUserVisibleHint(true)
        }
    }

    override fun onPause() {
        super.onPause()
        if (isSupportUserVisible && userVisibleHint) {
            dispatchUserVisibleHint(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchUserVisibleHint(false)
        } else {
            dispatchUserVisibleHint(true)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mViewCreated) {
            if (isVisibleToUser && !isSupportUserVisible) {
                dispatchUserVisibleHint(true)
            } else if (!isVisibleToUser && isSupportUserVisible) {
                dispatchUserVisibleHint(false)
            }
        }
    }

    abstract fun lazyLoad()

    open fun onVisible(isFirstVisible: Boolean) {
        if (isFirstVisible) lazyLoad()
    }

    open fun onInvisible() { /* no-op */
    }

    private fun isParentVisible(): Boolean {
        val p = parentFragment
        return when {
            p == null -> true
            // A lazy parent counts by its dispatched state, so a child cannot become visible
            // before its parent does.
            p is LazyLoadFragment -> p.isSupportUserVisible
            else -> p.isVisible     // 普通 Fragment 父，用 isVisible 判断其生命周期可见
        }
    }

    private fun dispatchUserVisibleHint(visible: Boolean) {
        if (visible && !isParentVisible()) return
        if (isSupportUserVisible == visible) return

        isSupportUserVisible = visible
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false
                onVisible(true)
            } else {
                onVisible(false)
            }
            // 向“下”传递 true
            dispatchChildVisibleState(true)
        } else {
            // 向“下”传递 false，再自身 gone
            dispatchChildVisibleState(false)
            // Children are hidden before this fragment's own onInvisible runs; when showing, this
            // fragment's onVisible runs before its children are shown.
            onInvisible()
        }
    }

    private fun dispatchChildVisibleState(show: Boolean) {
        val list = childFragmentManager.fragments
        if (list.isEmpty()) return

        for (child in list) {
            // 只下发给未隐藏且可见的子 LazyLoadFragment
            if (child is LazyLoadFragment) {
                if (!child.isHidden && child.userVisibleHint) {
                    child.dispatchUserVisibleHint(show)
                }
            }
        }
    }
}
