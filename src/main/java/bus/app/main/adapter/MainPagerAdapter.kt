package bus.app.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ralnoto.ui.RenteVoFragment
import app.ui.HomeFragment
import buscode.ui.fragment.BusCodeMainFragment
import com.fenvolin.zigongbus.R
import usercenter.ui.UserCenterFragment

/**
 * 主页的五个页面：首页、出行规划、乘车、定制公交、我的；定制公交在其标签点击时打开，页面只占位
 */
class MainPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> RenteVoFragment()
        2 -> BusCodeMainFragment()
        3 -> Fragment(R.layout.fragment_customized_bus)
        else -> UserCenterFragment()
    }
}
