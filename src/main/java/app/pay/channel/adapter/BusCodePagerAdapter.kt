package app.pay.channel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import buscode.ui.fragment.BusCodeFragment
import buscode.ui.fragment.CustomBusFragment

/**
 * Pages of the ride code screen: the bus code first, the custom bus page second. The pages learn
 * that they are shown through the user visible hint, which LazyLoadFragment reads.
 */
class BusCodePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val pages = listOf<Fragment>(BusCodeFragment(), CustomBusFragment())

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position]
}
