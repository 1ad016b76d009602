/*
 * Shows Wi-Fi management as a tabbed pager with one page per band, for the device whose MAC
 * address arrives in the arguments. onCreate reads the MAC and source from the arguments and looks
 * the device up through the view model. onViewCreated then sets the header's back title from the
 * source and builds the pager, passing it the device MAC and source. A TabLayoutMediator labels
 * the tabs, and a page-change callback finds the selected page's fragment and runs its initViews.
 * The binding exists only between onCreateView and onDestroyView, and onDestroyView also empties
 * the view cache.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment2
import app.cpe.event.DeviceInfo2
import app.databinding.CyviVoWiFiManagementSplitBinding
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.layouts.BandPagerAdapter
import app.nba2.NbaViewModelFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject
import cyvivo.flow.CyviVoSource

class WifiManagementFragment2 : BaseFragment2() {

    @Inject
    lateinit var viewModelFactory: NbaViewModelFactory

    private lateinit var cyviVoViewModel: CyviVoViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed; setupViewPager returns early while it is null.
     */
    private var binding: CyviVoWiFiManagementSplitBinding? = null

    private var device: DeviceInfo2? = null
    /**
     * Stays UNKNOWN when no arguments were passed, which sends updateBackLink to its default
     * branch.
     */
    private var source: CyviVoSource = CyviVoSource.UNKNOWN

    /**
     * Only lookups that find a view are stored, so an id with no matching view is searched for
     * again on every call.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadDeviceArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CyviVoWiFiManagementSplitBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied here as well because its views belong to the hierarchy being
        // destroyed.
        binding = null
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        updateBackLink()
        setMainFooter(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    // Keeps the selected device's MAC address in the arguments when leaving the screen
    override fun onBackPressed2(): Boolean {
        arguments?.putString(ARG_DEVICE_MAC_ADDRESS, device?.mac ?: "")
        return super.onBackPressed2()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Finds a view by id, caching it once found
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.apply { viewCache[id] = this }
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectWifiManagementFragment2(this)
    }

    override fun onAttachInit() {
        cyviVoViewModel = ViewModelProvider(this, viewModelFactory)[CyviVoViewModel::class.java]
    }

    companion object {
        private val TAG = WifiManagementFragment2::class.java.simpleName

        const val ARG_DEVICE_MAC_ADDRESS = "argsDeviceMacAddressKey"
        const val ARG_SOURCE = "argsSourceKey"

        /**
         * The MAC may be null; loadDeviceArguments passes whatever is stored straight to
         * findDevice.
         */
        fun newInstance(deviceMacAddress: String?, source: CyviVoSource) = WifiManagementFragment2().apply {
            arguments = Bundle().apply {
                putString(ARG_DEVICE_MAC_ADDRESS, deviceMacAddress)
                putSerializable(ARG_SOURCE, source)
            }
        }

        // First tab is the 2.4 GHz band, any other is the 5 GHz band
        private fun setTabLabel(fragment: WifiManagementFragment2, tab: TabLayout.Tab, position: Int) {
            // Position 0 becomes 1 and gets the 2.4 GHz label; position 1, or any later position,
            // falls to the 5 GHz label.
            val label = when (position + 1) {
                1 -> fragment.getString(R.string.my_hub_wifi_management_tab_split_label_24ghz)
                else -> fragment.getString(R.string.my_hub_wifi_management_tab_split_label_5ghz)
            }
            tab.text = label
        }
    }

    private fun loadDeviceArguments() {
        // With no arguments, device stays null and source keeps its default.
        arguments?.let {
            val macAddress = it.getString(ARG_DEVICE_MAC_ADDRESS)
            // Needs cyviVoViewModel, which onAttachInit assigns, so this must run after that.
            device = cyviVoViewModel.findDevice(macAddress)
            source = it.getSerializable(ARG_SOURCE) as CyviVoSource
        }
    }

    private fun updateBackLink() {
        val backTitle = when (source) {
            CyviVoSource.DEVICES_LIST -> getString(R.string.my_hub_back_link_connected_devices)
            CyviVoSource.FIX_DASHBOARD -> getString(R.string.my_hub_wifi_management_home_back)
            else -> ""
        }
        // DEVICES_LIST and FIX_DASHBOARD each map to their own back title; any other source,
        // including UNKNOWN, gets an empty title.
        cyviVoViewModel.setHeader(HeaderConfig.Builder().withBackTitle(backTitle).build())
    }

    private fun initViews() {
        updateBackLink()
        setMainFooter(false)
        setupViewPager()
    }

    private fun setupViewPager() {
        val bindingVal = binding ?: return
        val bandAdapter =
            BandPagerAdapter(viewLifecycleOwner.lifecycle, childFragmentManager, device?.mac ?: "", source)
        bindingVal.viewPager.adapter = bandAdapter
        // Every page selection goes through PageChangeListener, which looks the page up in the
        // same adapter.
        bindingVal.viewPager.registerOnPageChangeCallback(PageChangeListener(bandAdapter, this))
        TabLayoutMediator(bindingVal.tabLayout, bindingVal.viewPager) { tab, position ->
            setTabLabel(this, tab, position)
        }.attach()
    }

    /**
     * A nested class rather than an inner one, so it takes the fragment explicitly to reach its
     * childFragmentManager.
     */
    private class PageChangeListener(private val pagerAdapter: BandPagerAdapter, private val fragment: WifiManagementFragment2) :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            pagerAdapter.findPageFragment(fragment.childFragmentManager, position)?.apply {
                // Runs on the page fragment the adapter finds for this position; if none is found,
                // nothing runs.
                initViews()
            }
        }
    }
}
