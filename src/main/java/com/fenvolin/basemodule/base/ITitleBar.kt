/*
 * A page implements this to supply its title bar, its default title and where the bar sits.
 */
package com.fenvolin.basemodule.base

import com.fenvolin.basemodule.widget.TitleBar

/**
 * 页面标题栏：样式、默认标题、布局类型（0 无标题栏，1 悬浮，其它在内容上方）
 */
interface ITitleBar {
    fun getTitleBarMode(): Int

    fun getDefaultTitle(): String

    fun getTitleBarType(): Int

    fun createTitleBar(): TitleBar
}
