/*
 * Shows the devices connected to a hub as a three-tab pager driven by the status/devices pair held
 * in the shared view model's LiveData. Once the view exists it looks up the views, builds the tabs
 * and subscribes to that LiveData. Each emission is routed to one of four states: hidden, spinner,
 * error dialog, or tabs with an active refresh button. The refresh button greys and spins, hides
 * the tabs and requests a new fetch, and the result returns through the same observer.
 * mCyviVoViewModel must be assigned by bindViewModel before onViewCreated runs.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.cpe.event.CpeDevicesConnected
import app.cpe.event.TaskStatus as CyviVoResult
import app.cyvivo.LoadingHolder

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoViewModel
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory
import app.layouts.NetworkPagerAdapter as CyviVoTabAdapter
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.extensions.Extensions.getConnectedDevice
import it.wind.valvoNix.helpers.extensions.gone
import it.wind.valvoNix.helpers.extensions.show
import it.wind.valvoNix.helpers.wind.WindDialog

import javax.inject.Inject

class CyviVoDevicesFragment : WindFragment() {

    @Inject
    lateinit var mViewModelFactory: DashboardViewModelFactory

    private lateinit var mCyviVoViewModel: CyviVoViewModel

    private lateinit var mRotationAnimation: Animation
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var mDevicesRefresh: ImageView

    private lateinit var viewPagerAdapter: CyviVoTabAdapter

    private var mTabMediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_hub_devices, container, false)
    }

    /**
     * Order matters: initView assigns the lateinit views that initTabs and the observer use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
        initTabs()
        setupObserver()
    }

    override fun bindViewModel() {
        mCyviVoViewModel = ViewModelProviders.of(this,
            mViewModelFactory
        ).get(CyviVoViewModel::class.java)
    }

    override fun injectDependencies() {
        DaggerManager.getInstance()
            .dashboardFlowComponent.inject(this)
    }

    /**
     * Routes the current value: null hides the tabs, FAIL or EXPIRED shows the error, OK draws the
     * list, and any other status shows the spinner.
     */
    private fun drawDevicesSection() {
        val pair = mCyviVoViewModel.cpeDevices().value
            ?: return hideDevices()

        when (pair.first) {
            CyviVoResult.FAIL, CyviVoResult.EXPIRED -> showDevicesError()
            CyviVoResult.OK -> drawDevicesSectionSuccess()
            else -> showDevicesWaitingData()
        }
    }

    /**
     * Reads the LiveData again rather than taking the pair as a parameter, and returns quietly
     * unless the status is OK and the device payload is non-null.
     */
    private fun drawDevicesSectionSuccess() {
            val pair = mCyviVoViewModel.cpeDevices().value ?: return
            if (CyviVoResult.OK != pair.first) return
                val cpeDevicesConnected = pair.second ?: return
                val list = getConnectedDevice(cpeDevicesConnected)
                // An empty or null list keeps the tabs in their current visibility and only stops
                // the spinner and re-enables the refresh button.
                if (list.isNullOrEmpty()) {
                    showDevicesNoDevices()
                } else {
                    showLoading(false)
                    this.mDevicesRefresh.show()
                    // Passing false here restores the refresh icon, stops its rotation and
                    // rebuilds the tabs.
                    updateGenericSectionRefresh(false, this.mDevicesRefresh)
                    initTabs()
                }

    }

    private fun hideDevices() {
        tabLayout.gone()
        viewPager.gone()
    }

    /**
     * Safe to call repeatedly because every call replaces the pager adapter with a fresh one and
     * detaches the previous mediator before attaching a new one.
     */
    private fun initTabs(){
        tabLayout.show()
        viewPager.show()
        viewPagerAdapter = CyviVoTabAdapter(getArchBaseActivity())

        viewPager.adapter = viewPagerAdapter
        mTabMediator?.detach()
        mTabMediator = TabLayoutMediator(tabLayout, viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = when (position + 1) {
                    1 -> getString(R.string.my_hub_connected_devices_tab_principal)
                    2 -> getString(R.string.my_hub_connected_devices_tab_guest)
                    else -> getString(R.string.my_hub_connected_devices_tab_ethernet)
                }

            })
        mTabMediator?.attach()
    }


    private fun initView(view: View) {
        viewPager = view.findViewById(R.id.my_hub_view_pager)
        tabLayout = view.findViewById(R.id.my_hub_devices_tab_layout)
        mDevicesRefresh = view.findViewById(R.id.devices_refresh)
        // Loaded once per view; the refresh button starts and clears this same animation instance.
        mRotationAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotation)
        mDevicesRefresh.setOnClickListener {
            startDevicesSectionRefresh()
        }

    }

    /**
     * A null pair counts as not failed, so only an explicit FAIL or EXPIRED status returns true.
     */
    private fun isCpeDevicesFailed(pair: Pair<CyviVoResult, CpeDevicesConnected?>?) =
        pair?.let { CyviVoResult.EXPIRED == it.first || CyviVoResult.FAIL == it.first } ?: false

    private fun setupObserver() {
        val liveData = mCyviVoViewModel.cpeDevices()
        // Clearing earlier observers for this owner means repeated calls leave one observer, not a
        // growing set.
        liveData.removeObservers(viewLifecycleOwner)

        // A failure cached from an earlier visit is not shown again: the spinner appears, the
        // value is cleared and a new fetch starts.
        if (isCpeDevicesFailed(liveData.value)) {
            showDevicesWaitingData()
            liveData.value = null
            mCyviVoViewModel.fetchCpeDevices()
        }

        // LiveData delivers its current value on attach, so the section is drawn at once from
        // whatever is cached, including the null set just above.
        liveData.observe(viewLifecycleOwner, Observer { drawDevicesSection() })
    }

    /**
     * The refresh button stays hidden here, so the dialog is the only way onward from this state.
     */
    private fun showDevicesError() {
        hideDevices()
        showLoading(false)
        mDevicesRefresh.gone()
        showErrorPopup()
    }

    private fun showDevicesNoDevices() {
        showLoading(false)
        updateGenericSectionRefresh(false, this.mDevicesRefresh)
        this.mDevicesRefresh.show()

    }

    private fun showDevicesWaitingData() {
        hideDevices()
        showLoading(true)
    }

    private fun showErrorPopup() {
        WindDialog.Builder(
            getArchBaseActivity(),
            getArchBaseActivity().getString(R.string.app_name)
        )
            .addMessage(R.string.my_hub_devices_refresh_error)
            .setPositiveButtonMessage(R.string.dialog_need_login_back_button)
            .setButtonListener(object : WindDialog.WindDialogListener {
                override fun positiveClick(checked: Boolean, editTextValue: String) {
                    // Confirming the dialog asks the view model to route back to the dashboard.
                    mCyviVoViewModel.goTo(RootCoordinator.Route.DASHBOARD)
                }
            })
            .build().show(getArchBaseActivity())
    }

    /**
     * True registers a progress request under this fragment's TAG; false resets progress in the
     * view model.
     */
    private fun showLoading(toShow: Boolean) {
        if (toShow) {
            mCyviVoViewModel.showProgress(TAG)
        } else {
            mCyviVoViewModel.resetProgress()
        }
    }

    @Synchronized
    private fun startDevicesSectionRefresh(refreshing: Boolean = false) {
        if(!refreshing) {
            updateGenericSectionRefresh(true, mDevicesRefresh)
        }
        showDevicesWaitingData()
        // The outcome arrives later through the observer set up in setupObserver, which clears the
        // refreshing state.
        mCyviVoViewModel.fetchCpeDevices()
        }

    @Synchronized
    private fun updateGenericSectionRefresh(refreshing: Boolean, active: ImageView) {
        if (!refreshing) {
            active.isClickable = true
            active.setImageResource(R.drawable.ic_landline_connection_refresh)
            active.clearAnimation()
            initTabs()
        } else {
            active.isClickable = false
            active.setImageResource(R.drawable.ic_landline_connection_refresh_greyed)
            active.startAnimation(mRotationAnimation)
            hideDevices()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume sets the header again: empty title, no logo, a back label, and hidden menu.
        mCyviVoViewModel.setCurrentHeader(
            DalvaRaHeader.Builder()
                .setShowTitleVisible(Constants.EMPTY_STRING)
                .setShowLogoVisible(false)
                .setShowBackVisibleNoLine(getString(R.string.my_hub_wifi_management_home_back))
                .setHideWill()
                .setHideMenu()
                .build()
        )
    }

    override fun onBackStackChange() {
        super.onBackStackChange()
        // Sets the shared loading flag to true whenever the back stack changes while this fragment
        // is attached.
        LoadingHolder.liveData.value = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = CyviVoDevicesFragment::class.java.simpleName
        fun newInstance(): CyviVoDevicesFragment = CyviVoDevicesFragment()
    }
}
