/*
 * Shows the device groups for one network kind in a RecyclerView, or an empty-state message when
 * the view model returns none. The kind comes from the fragment arguments written by newInstance
 * and read in onCreate. After that, bindViews builds the list once in onViewCreated. Later the
 * list is only rebound, not re-fetched, when LoadingHolder.liveData turns true.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.cpe.event.DeviceInfo2
import app.di2.DaggerManager
import app.layouts.DeviceSectionAdapter
import app.nba2.NbaViewModelFactory
import app.util.hideView
import app.util.setVisibleOrGone
import app.util.showView
import dashboard.CyviVoViewModel
import dashboard.adapters.FixDashboardDeviceAdapter
import it.wind.valvoNix.R
import javax.inject.Inject
import cyvivo.flow.CyviVoSource

class CyviVoDevicesListFragment : BaseFragment2() {

    @Inject
    lateinit var viewModelFactory: NbaViewModelFactory
    private lateinit var cyviVoViewModel: CyviVoViewModel

    /**
     * Assigned only in onCreate when arguments exist, so the fragment must be created through
     * newInstance before updateDeviceList reads this field.
     */
    private lateinit var connectionType: NetworkKind

    private lateinit var devicesRecycler: RecyclerView
    private lateinit var noDevicesTextContainer: ConstraintLayout
    private lateinit var noDevicesMessage: TextView
    private lateinit var noDevicesAction: TextView


    private fun bindViews(v: View) {
        devicesRecycler = v.findViewById(R.id.devices_recycler)
        noDevicesTextContainer = v.findViewById(R.id.no_devices_text)
        noDevicesMessage = noDevicesTextContainer.findViewById(R.id.no_devices_message)
        noDevicesAction = noDevicesTextContainer.findViewById(R.id.no_devices_action)
        // This action is visible only in the ethernet empty state, as set in updateDeviceList.
        noDevicesAction.setOnClickListener { cyviVoViewModel.openModemInfo(CyviVoSource.DEVICES_LIST) }

        // Runs only once per view, so the groups read here stay fixed until the view is recreated.
        updateDeviceList()
    }

    private fun updateDeviceList() {
        // A null or empty result both lead to the empty-state branch.
        val groups = cyviVoViewModel.getGroupsForConnection(connectionType)

        if (!groups.isNullOrEmpty()) {
            hideView(noDevicesTextContainer)
            showView(devicesRecycler)

            val adapter = DeviceSectionAdapter(
                requireContext(),
                groups,
                cyviVoViewModel::retrieveDeviceData,
                object : FixDashboardDeviceAdapter.OnDeviceClickListener {
                    override fun onDeviceClick(device: DeviceInfo2, position: Int) {
                        // The device is identified to the view model only by its MAC address,
                        // tagged with the devices-list source.
                        cyviVoViewModel.openSingleDevice(
                            device.mac,
                            CyviVoSource.DEVICES_LIST
                        )
                    }
                },
                object : DeviceSectionAdapter.ClickListener {
                    override fun onClick() {
                        cyviVoViewModel.openWifiManagement()
                    }
                }
            )

            devicesRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            devicesRecycler.adapter = adapter

        } else {
            hideView(devicesRecycler)
            showView(noDevicesTextContainer)
            // For example, an empty guest or principal list shows the Wi-Fi message with the
            // action hidden. An empty ethernet list shows the ethernet message together with the
            // modem-info action.
            val isEthernet = connectionType == NetworkKind.ETHERNET
            setVisibleOrGone(noDevicesAction, isEthernet)
            noDevicesMessage.setText(
                if (isEthernet) R.string.no_devices_ethernet
                else R.string.no_devices_wifi)
        }
    }


    //region fragment lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or null value falls back to PRINCIPAL.
            val networkKind = it.getSerializable(ARG_TYPE) as NetworkKind?
            connectionType = networkKind ?: NetworkKind.PRINCIPAL
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_hub_devices_list, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        bindViews(v)
        observeRefresh()
    }

    private fun observeRefresh() {
        // Tied to viewLifecycleOwner, so callbacks stop when the view is destroyed. In the empty
        // state no adapter is set, so the safe call skips the rebind.
        LoadingHolder.liveData.observe(viewLifecycleOwner) { show ->
            if (show == true) {
                // CyviVoDevicesFragment signals through LoadingHolder that the
                //  adapter bindings for each item must be refreshed.
                devicesRecycler.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectCyviVoDevicesListFragment(this)
    }

    /**
     * The view model comes from ViewModelProvider(this), so each list fragment gets its own
     * instance rather than sharing the parent screen's one.
     */
    override fun onAttachInit() {
        cyviVoViewModel =
            ViewModelProvider(this, viewModelFactory)[CyviVoViewModel::class.java]
    }

    //endregion


    companion object{
        private const val ARG_TYPE = "type"

        /**
         * The kind is stored as a Serializable under ARG_TYPE, which onCreate reads back with the
         * same key.
         */
        fun newInstance(type: NetworkKind): CyviVoDevicesListFragment {
            val fragment = CyviVoDevicesListFragment()

            val args = Bundle()
            args.putSerializable(ARG_TYPE, type)
            fragment.arguments = args

            return fragment
        }
    }

}
