package com.fenvolin.buscode.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A pay channel as a list row: item type 1 is a channel, 2 the default-channel entry.
 */
class ChannelInfoBodyEntity(override val itemType: Int) : ChannelInfoBody(), MultiItemEntity
