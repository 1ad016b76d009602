/*
 * Supplies a ViewPager2 with two WifiManagementFragment pages, one for WifiBand.f24ghz and one for
 * WifiBand.f5ghz, each built with the same key and source. Callers fetch a page that already
 * exists through findPageFragment, which looks it up by tag in the FragmentManager they pass in.
 */
package app.layouts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.cpe.event.WifiBand
import app.cyvivo.WifiManagementFragment
import cyvivo.flow.CyviVoSource

class BandPagerAdapter(
    lifecycle: Lifecycle,
    fragmentManager: FragmentManager,
    val key: String?,
    val source: CyviVoSource
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    /**
     * Position 0 gets WifiBand.f24ghz, and any other position gets WifiBand.f5ghz, which with two
     * items means only position 1.
     */
    override fun createFragment(position: Int): Fragment = WifiManagementFragment.newInstance(
        key,
        source,
        if (position == 0) WifiBand.f24ghz else WifiBand.f5ghz
    )

    // Pages are looked up by the "f" + position tag under which the adapter adds them.
    fun findFragment(manager: FragmentManager, position: Int): Fragment? =
        manager.findFragmentByTag("f$position")

    /**
     * A missing tag yields null through the nullable cast, but a fragment of another type under
     * that tag throws ClassCastException.
     */
    fun findPageFragment(fragmentManager: FragmentManager, position: Int): WifiManagementFragment? =
        findFragment(fragmentManager, position) as WifiManagementFragment?
}
