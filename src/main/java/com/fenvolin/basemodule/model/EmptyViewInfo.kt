package com.fenvolin.basemodule.model

/**
 * 空页面的图片和标题
 */
data class EmptyViewInfo(val imageResId: Int, val emptyTitle: String)
