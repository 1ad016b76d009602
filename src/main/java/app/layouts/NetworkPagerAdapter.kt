/*
 * Supplies a ViewPager2, hosted by the given activity, with three CyviVoDevicesListFragment pages,
 * one for each NetworkKind in the order PRINCIPAL, GUEST, ETHERNET.
 */
package app.layouts

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.cyvivo.CyviVoDevicesListFragment
import app.cyvivo.NetworkKind

class NetworkPagerAdapter(
    activity: AppCompatActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    /**
     * Any position other than 0 or 1 falls to ETHERNET, which with three items means only position
     * 2.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> CyviVoDevicesListFragment.newInstance(NetworkKind.PRINCIPAL)
        1 -> CyviVoDevicesListFragment.newInstance(NetworkKind.GUEST)
        else -> CyviVoDevicesListFragment.newInstance(NetworkKind.ETHERNET)
    }

}
