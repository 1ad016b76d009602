/*
 * Drives a connected-devices screen from the view model's connected-devices LiveData. Each
 * emission goes through updateViewForState, which picks an empty, loading, error or devices view
 * from the TaskStatus in the pair. The devices view fills a ViewPager2 with a NetworkPagerAdapter
 * and titles its tabs through a TabLayoutMediator. The refresh icon restarts the load by calling
 * disconnect on the view model, and it spins and ignores taps while the load is pending. initView
 * must bind the lateinit views before setupViewPager or observeViewModel runs, and onViewCreated
 * keeps that order.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment2
import app.cpe.event.CpeDevicesConnected
import app.cpe.event.TaskStatus
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import app.layouts.NetworkPagerAdapter
import app.nba2.NbaViewModelFactory
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import extensions.getConnectedWifiDevices
import app.util.hideView
import app.util.showView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

class CyviVoDevicesFragment : BaseFragment2() {

    lateinit var viewPager: ViewPager2
    lateinit var viewPagerAdapter: NetworkPagerAdapter
    lateinit var tabLayout: TabLayout
    lateinit var devicesRefresh: ImageView

    /**
     * Loaded in initView and started on devicesRefresh only while a refresh is pending.
     */
    lateinit var rotationAnimation: Animation

    /**
     * Kept so the previous mediator can be detached before a new one binds the same tabLayout and
     * viewPager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    @Inject
    lateinit var viewModelFactory: NbaViewModelFactory
    private lateinit var cyviVoViewModel: CyviVoViewModel


    /**
     * Reads the current value instead of using the observer's argument, so the view always matches
     * the latest state. A null value counts as "no data" and only hides the pager. Any status
     * other than OK, EXPIRED or FAIL is treated as still loading.
     */
    private fun updateViewForState() {
        val devicesState = cyviVoViewModel.getConnectedDevicesLiveData().value

        devicesState ?: kotlin.run {
            hideContent()
            return
        }

        when (devicesState.first){
            TaskStatus.OK -> showDevices()
            TaskStatus.EXPIRED, TaskStatus.FAIL -> showError()
            else -> showLoading()
        }
    }


    /**
     * Re-checks the status and the device data on its own, so a stale call does nothing. A null
     * cpe also leaves the screen unchanged. If no Wi-Fi devices are connected, only the refresh
     * button is shown.
     */
    private fun showDevices() {
        val devicesState = cyviVoViewModel.getConnectedDevicesLiveData().value ?: return

        if (TaskStatus.OK != devicesState.first) {
            return
        }

        val cpe = devicesState.second ?: return
        val connectedDevices = cpe.getConnectedWifiDevices()

        if (connectedDevices.isNullOrEmpty()) {
            showRefreshButton()
        } else {
            setLoading(false)
            // setRefreshAnimating(false) also calls setupViewPager, so at this point the adapter
            // and mediator are built twice.
            showView(devicesRefresh)
            setRefreshAnimating(false, devicesRefresh)
            setupViewPager()
        }
    }

    private fun hideContent() {
        hideView(tabLayout)
        hideView(viewPager)
    }

    /**
     * Builds a fresh adapter and mediator on every call, and also makes the tabs and pager
     * visible.
     */
    private fun setupViewPager() {
        showView(tabLayout)
        showView(viewPager)

        viewPagerAdapter =
            NetworkPagerAdapter(archBaseActivity)
        viewPager.adapter = viewPagerAdapter
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (position + 1) {
                1 -> getString(R.string.my_hub_connected_devices_tab_principal)
                2 -> getString(R.string.my_hub_connected_devices_tab_guest)
                else -> getString(R.string.my_hub_connected_devices_tab_ethernet)
            }
        }.also { it.attach() }
    }

    /**
     * Clears earlier observers first, so repeated calls never stack duplicate updateViewForState
     * callbacks.
     */
    private fun observeViewModel() {
        val devicesLiveData = cyviVoViewModel.getConnectedDevicesLiveData()

        devicesLiveData.removeObservers(viewLifecycleOwner)

        val stateWasError = devicesLiveData.value.isErrorState()
        if (stateWasError){
            // update animation state
            showLoading()

            // reset state to avoid error dialog re-appear
            devicesLiveData.value = null

            cyviVoViewModel.disconnect()
        }

        val observer = Observer<Pair<TaskStatus, CpeDevicesConnected?>?> { updateViewForState() }
        devicesLiveData.observe(viewLifecycleOwner, observer)

    }

    /**
     * A null pair is not an error. Only EXPIRED and FAIL count, matching the error branch in
     * updateViewForState.
     */
    private fun Pair<TaskStatus, CpeDevicesConnected?>?.isErrorState() : Boolean{
        this ?: return false
        val status = this.first

        return TaskStatus.EXPIRED == status || TaskStatus.FAIL == status
    }

    /**
     * The refresh icon stays hidden. From here the dialog's confirm action, which navigates to the
     * dashboard, is the only way forward.
     */
    private fun showError() {
        hideContent()
        setLoading(false)
        hideView(devicesRefresh)
        showRefreshErrorDialog()
    }

    /**
     * hideContent must come after setRefreshAnimating, because the non-refreshing branch of
     * setRefreshAnimating shows the pager again through setupViewPager.
     */
    private fun showRefreshButton() {
        setLoading(false)
        setRefreshAnimating(false, devicesRefresh)
        hideContent()
        showView(devicesRefresh)
    }

    private fun showLoading() {
        hideContent()
        setLoading(true)
    }

    private fun showRefreshErrorDialog() {
        WindDialog.DialogBuilder(
            archBaseActivity,
            archBaseActivity.getString(R.string.app_name)
        )
            .addMessageRes(R.string.my_hub_devices_refresh_error)
            .confirmTextRes(R.string.dialog_need_login_back_button)
            .listener(object : WindDialog.OnDialogActionListener {
                override fun onConfirm(checked: Boolean, editTextValue: String) {
                    cyviVoViewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
                }
            })
            .create()
            .showDialog(archBaseActivity)
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            // The loader is started and stopped under this fragment's TAG.
            cyviVoViewModel.enableLineFavorite(TAG)
        } else {
            cyviVoViewModel.disableLineFavorite(TAG)
        }
    }

    /**
     * The click listener passes the default, so a tap always starts the spinning icon. The new
     * state then arrives through the LiveData observer.
     */
    @Synchronized
    private fun refreshDevices(silently: Boolean = false) {
        if (!silently) {
            setRefreshAnimating(true, devicesRefresh)
        }
        showLoading()
        cyviVoViewModel.disconnect()
    }

    @Synchronized
    private fun setRefreshAnimating(isRefreshing: Boolean, iv: ImageView) {
        if (!isRefreshing) {
            iv.isClickable = true
            iv.setImageResource(R.drawable.ic_landline_connection_refresh)
            iv.clearAnimation()
            setupViewPager()
        } else {
            iv.isClickable = false
            iv.setImageResource(R.drawable.ic_landline_connection_refresh_greyed)
            iv.startAnimation(rotationAnimation)
            hideContent()
        }
    }


    private fun initView(v: View) {
        viewPager = v.findViewById(R.id.my_hub_view_pager)
        tabLayout = v.findViewById(R.id.my_hub_devices_tab_layout)
        devicesRefresh = v.findViewById(R.id.devices_refresh)
        rotationAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotation)
        // Uses the default, non-silent refresh.
        devicesRefresh.setOnClickListener { refreshDevices() }
    }


    //region fragment lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_hub_devices, container, false)
    }

    override fun onResume() {
        super.onResume()

        val params = HeaderConfig.Builder()
            .withBackTitle(getString(R.string.my_hub_wifi_management_home_back))
            .build()
        cyviVoViewModel.setHeader(params)
    }

    /**
     * initView must run first, because setupViewPager and observeViewModel both touch lateinit
     * views.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        initView(v)
        setupViewPager()

        observeViewModel()
    }

    override fun onBackStackChange() {
        super.onBackStackChange()
        // The list fragments observe this value and rebind their rows whenever it becomes true.
        LoadingHolder.liveData.value = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectCyviVoDevicesFragment(this)
    }

    /**
     * The view model is scoped to this fragment through ViewModelProvider(this). viewModelFactory
     * must already be injected at this point.
     */
    override fun onAttachInit() {
        cyviVoViewModel =
            ViewModelProvider(this, viewModelFactory)[CyviVoViewModel::class.java]
    }


    //endregion


    companion object {
        /**
         * Used as the key passed to enableLineFavorite and disableLineFavorite in setLoading.
         */
        private val TAG = CyviVoDevicesFragment::class.java.simpleName

        fun newInstance(): CyviVoDevicesFragment {
            return CyviVoDevicesFragment()
        }
    }


}
