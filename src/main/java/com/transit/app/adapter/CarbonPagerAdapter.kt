/*
 * Feeds a fixed list of fragments and their titles to a ViewPager, position by position.
 */
package com.transit.app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 带标题的固定页面
 */
class CarbonPagerAdapter<T : Fragment>(fm: FragmentManager, private val titles: List<String>, private val fragments: List<T>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * titles and fragments are read by the same index, so titles needs at least as many entries as
     * fragments, or this call throws.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
