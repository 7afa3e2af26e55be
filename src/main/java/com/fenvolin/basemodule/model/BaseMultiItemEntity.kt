/*
 * Wraps any item with a caller-chosen type number, exposed as itemType for multi-item adapters.
 */
package com.fenvolin.basemodule.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class BaseMultiItemEntity<T> constructor(private val type: Int, val item: T):MultiItemEntity {
    override val itemType: Int
        get() = this.type
}
