/*
 * Shows the CPE's WiFi interfaces as a list and lets the user toggle each one, open the name and
 * password editors, open the optimize-network screen and see a no-password tooltip. onCreate reads
 * the device, source and band from the arguments that newInstance writes, and takes the split or
 * mesh mode from the view model's interface cache. That mode decides which of two adapters is
 * built and how updateAdapter casts it. Adapter callbacks go through handleWifiAction, which
 * records analytics, shows a confirmation dialog where needed and calls applyWifiChange to send
 * the request. Results come back through LiveData observers tied to viewLifecycleOwner; each
 * result updates cachedStatus, clears the cache's interfaceIdx, rebinds the list and then opens
 * the dashboard or shows an error dialog.
 */
package app.cyvivo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.base.BaseFragment2
import app.cpe.event.DeviceInfo2
import app.cpe.event.Event
import app.cpe.event.WifiMode as SplitMesh
import app.cpe.event.TaskStatus
import app.cpe.event.ToggleState
import app.cpe.event.WiFiInterface
import app.cpe.event.WifiBand
import app.cpe.event.UserRole as WifiDomain
import app.cpe.event.WifiSecurity
import app.databinding.WifiManagementBinding
import app.di2.DaggerManager
import app.dialog.WindDialog as AppDialog
import app.header.HeaderConfig
import app.layouts.WifiInterfaceAdapter
import app.layouts.WifiInterfaceAdapter.SettingField
import app.layouts.WifiInterfaceAdapter.WifiInterfaceListener
import app.layouts.WifiInterfaceAdapter2
import app.layouts.WifiInterfaceAdapter2.Listener as WifiInterfaceListener2
import app.nba2.NbaViewModelFactory
import app.util.getBusinessMessage
import app.util.hideGroup
import app.util.hideView
import app.util.setGroupVisibleOrGone
import app.util.setSnackbarMaxLines
import app.util.showGroup
import app.util.showView
import com.google.android.material.snackbar.Snackbar
import dashboard.CyviVoViewModel
import javax.inject.Inject
import cyvivo.flow.CyviVoSource

/**
 * Every path that changes a setting goes through cyviVoViewModel; this fragment holds only the
 * mode, the band, the source and the tooltip state.
 */
class WifiManagementFragment : BaseFragment2() {

    /**
     * Set in onAttachInit and read by onCreate and almost every other method, so onAttachInit must
     * run before any of them or the lateinit access throws.
     */
    private lateinit var cyviVoViewModel: CyviVoViewModel

    /**
     * Filled through injectDependencies2 and used only to build cyviVoViewModel.
     */
    @Inject
    lateinit var viewModelFactory: NbaViewModelFactory

    /**
     * Non-null only while the no-password tooltip is on screen; showNoPasswordTooltip uses it to
     * toggle the tooltip and dismissSnackbar sets it back to null.
     */
    private var snackbar: Snackbar? = null

    /**
     * Looked up from the MAC argument, so it is null when findDevice returns nothing;
     * onBackPressed2 writes its mac back into the arguments.
     */
    private var device: DeviceInfo2? = null

    /**
     * Only chooses the header back title; UNKNOWN and any other value give an empty title.
     */
    private var source: CyviVoSource = CyviVoSource.UNKNOWN

    /**
     * Decides the adapter type, the split/mesh label, the analytics name on the optimize card, and
     * whether applyWifiChange can pair two interfaces.
     */
    private var wiFiMode: SplitMesh = SplitMesh.split
    /**
     * Passed to both adapters and to the optimize, name and password screens; it is f24ghz when no
     * band argument was given.
     */
    private var wiFiBandMode: WifiBand = WifiBand.f24ghz

    /**
     * Non-null from onCreateView until onDestroyView; view code runs inside binding?.run, so calls
     * made after the view is gone do nothing.
     */
    private var binding: WifiManagementBinding? = null

    override fun onAttachInit() {
        // The provider is scoped to this fragment, so the view model lives as long as this
        // fragment instance.
        cyviVoViewModel = ViewModelProvider(this, viewModelFactory).get(CyviVoViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode is read only here, so a later change in the cache reaches this screen only when
        // the fragment is created again.
        wiFiMode = cyviVoViewModel.getInterfaceCache().wifiMode
        readArguments()
    }

    override fun injectDependencies2() = DaggerManager.getInstance().getProfileComponent().injectWifiManagementFragment(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return WifiManagementBinding.inflateViewAttached(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not keep them after its view is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Header and footer are set again on each resume, so they are restored after returning
        // from the editor screens.
        setupToolbar()
        setMainFooter(true)
    }

    override fun onStop() {
        super.onStop()
        // The tooltip uses LENGTH_INDEFINITE and never hides by itself, so it is dismissed
        // whenever the fragment stops.
        dismissSnackbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onBackPressed2(): Boolean {
        arguments?.run {
            // Writes the device's MAC, or an empty string when there is no device, into the
            // arguments before the base class handles back.
            putString(DEVICE_MAC_ADDRESS_KEY, device?.mac ?: "")
        }
        return super.onBackPressed2()
    }

    fun initViews() {
        // enableLineFavorite and disableLineFavorite, both called with TAG, bracket the tracking
        // and view setup.
        cyviVoViewModel.enableLineFavorite(TAG)
        cyviVoViewModel.trackWifiManagementSection()
        setupViews()
        setupBackButton()
        cyviVoViewModel.disableLineFavorite(TAG)
    }

    private fun readArguments() {
        arguments?.run {
            val deviceMac = getString(DEVICE_MAC_ADDRESS_KEY)
            device = cyviVoViewModel.findDevice(deviceMac)
            // A non-null cast, so the arguments must contain SOURCE_KEY with a CyviVoSource; a
            // missing value makes the cast throw.
            source = getSerializable(SOURCE_KEY) as CyviVoSource
            // A nullable cast with an elvis default, so a missing or null band falls back to
            // f24ghz.
            wiFiBandMode =
                getSerializable(WIFI_MANAGEMENT_BAND_MODE_KEY) as WifiBand? ?: WifiBand.f24ghz
        }
    }

    private fun setupToolbar() {
        // Only DEVICES_LIST and FIX_DASHBOARD have a back title.
        val backTitle = when (source) {
            CyviVoSource.DEVICES_LIST -> getString(R.string.my_hub_back_link_connected_devices)
            CyviVoSource.FIX_DASHBOARD -> getString(R.string.my_hub_wifi_management_home_back)
            else -> ""
        }
        cyviVoViewModel.setHeader(
            HeaderConfig.Builder()
                .withBackTitle(backTitle)
                .build()
        )
    }

    private fun setupBackButton() {
        binding?.run {
            // Tapping the split/mesh card clears the tooltip, records the mesh event name when
            // wiFiMode is split and the split name otherwise, then opens the optimize-network
            // screen for the current band.
            advancedSettingsOptimizeCardSplitMeshContainer.setOnClickListener {
                dismissSnackbar()
                cyviVoViewModel.trackWifiManagementAction(
                    getString(
                        when (wiFiMode) {
                            SplitMesh.split -> R.string.analytics_event_my_hub_name_mesh
                            else -> R.string.analytics_event_my_hub_name_split
                        }
                    ),
                    "",
                    false
                )
                refreshWifiSettings()
            }
        }
    }

    private fun setupViews() {
        setupToolbar()
        hideWifiSections()
        binding?.run {
            // True when wiFiMode is split, so the label shows the mesh WiFi text in split mode and
            // the split WiFi text in every other mode.
            val isMeshWifiMode = SplitMesh.split == wiFiMode
            // Runs before updateSections so the list already has its adapter and data when the
            // groups are made visible.
            setupRecyclerView()
            advancedSettingsOptimizeCardSplitMeshLabel.text = if (isMeshWifiMode) getString(R.string.my_hub_wifi_management_mesh_wifi) else getString(R.string.my_hub_wifi_management_split_wifi)
            titleInfo.setOnClickListener {
                dismissSnackbar()
                showHelpDialog()
            }
            // Any touch on the list clears the tooltip; returning false leaves the event
            // unconsumed, so scrolling and item clicks still work.
            wifiList.setOnTouchListener { v, event ->
                dismissSnackbar()
                false
            }
            updateSections()
        }
    }

    /**
     * Hides all sections first, so nothing is shown until updateSections decides which groups
     * appear.
     */
    private fun hideWifiSections() {
        binding?.run {
            title.hideView()
            groupWifiList.hideGroup()
            groupAdvancedSettings.hideGroup()
        }
    }

    private fun setupRecyclerView() {
        binding?.wifiList?.run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // Built with the same wiFiMode test that updateAdapter uses for its cast, so the cast
            // there always matches the adapter set here.
            adapter = if (wiFiMode == SplitMesh.split) createSplitAdapter() else createMeshAdapter()
            updateAdapter()
            showView()
        }
    }

    private fun createSplitAdapter(): WifiInterfaceAdapter {
        // The first listener forwards row actions to handleWifiAction with a null interfaceIdx
        // turned into an empty string; the second only reacts to header clicks by showing the
        // tooltip.
        return WifiInterfaceAdapter(object : WifiInterfaceListener {
            override fun onAction(wiFiInterface: WiFiInterface, wiFiDomain: WifiDomain, enable: Boolean, where: SettingField) {
                handleWifiAction(wiFiInterface.interfaceIdx ?: "" , wiFiInterface.encryption?.getType(), wiFiDomain, enable, where)
            }
            override fun onClick(view: View) { }
        }, object : WifiInterfaceListener {
            override fun onAction(wiFiInterface: WiFiInterface, wiFiDomain: WifiDomain, enable: Boolean, where: SettingField) { }
            override fun onClick(view: View) { showNoPasswordTooltip(requireView(), requireContext(), view) }
        })
    }

    private fun createMeshAdapter(): WifiInterfaceAdapter2 {
        // Same split of duties as the split adapter: row changes go to handleWifiAction and header
        // clicks open the no-password tooltip.
        return WifiInterfaceAdapter2(object : WifiInterfaceListener2 {
            override fun onInterfaceChanged(wiFiInterface: WiFiInterface, wiFiDomain: WifiDomain, enable: Boolean, where: SettingField) {
                handleWifiAction(wiFiInterface.interfaceIdx ?: "" , wiFiInterface.encryption?.getType(), wiFiDomain, enable, where)
            }
        }, object : WifiInterfaceListener2 {
            override fun onHeaderClicked(view: View) { showNoPasswordTooltip(requireView(), requireContext(), view) }
        })
    }

    private fun handleWifiAction(
        interfaceIdx: String,
        security: WifiSecurity?,
        wiFiDomain: WifiDomain,
        enable: Boolean,
        where: SettingField,
    ) {
        // Each field records its analytics event and then routes the action: STATUS to
        // confirmWifiOff, WARNING to the warning dialog, NAME and PASSWORD to their prompts; any
        // other field is ignored.
        when (where) {
            SettingField.STATUS -> {
                cyviVoViewModel.trackWifiManagementAction(getString(if (enable) R.string.analytics_event_my_hub_name_wifion else R.string.analytics_event_my_hub_name_wifioff), "", false)
                confirmWifiOff(interfaceIdx, enable)
            }
            SettingField.WARNING -> {
                // Records the wifion event whatever the value of enable.
                cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifion), "", false)
                showWifiOnWarning(interfaceIdx, enable)
            }
            SettingField.NAME -> {
                cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifi_name), "", false)
                showChangeNamePrompt(wiFiDomain, interfaceIdx)
            }
            SettingField.PASSWORD -> {
                cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifi_pass), "", false)
                showChangePasswordPrompt(wiFiDomain, interfaceIdx,  security)
            }
            else -> {}
        }
    }

    /**
     * Does nothing if the list has no adapter; otherwise it pushes the current interface cache,
     * band and capabilities through updateData on the split adapter or setData on the mesh
     * adapter.
     */
    private fun updateAdapter() {
        binding?.run {
            wifiList.adapter?.also {
                val viewData = cyviVoViewModel.getInterfaceCache()
                if (wiFiMode == SplitMesh.split) {
                    (it as WifiInterfaceAdapter).updateData(viewData, wiFiBandMode, cyviVoViewModel.getCpeCapabilities())
                } else {
                    (it as WifiInterfaceAdapter2).setData(viewData, wiFiBandMode, cyviVoViewModel.getCpeCapabilities())
                }
            }
        }
    }

    private fun refreshWifiSettings() {
        // Opens the optimize-network screen for the band this screen was opened with.
        cyviVoViewModel.openOptimizeNetwork(wiFiBandMode)
    }

    private fun updateSections() {
        binding?.run {
            title.showView()
            val capabilities = cyviVoViewModel.getCpeCapabilities()
            groupWifiList.showGroup()
            // The advanced-settings group is shown only when the capabilities report
            // canSplitMeshWifiBands; the title and WiFi list are always shown.
            groupAdvancedSettings.setGroupVisibleOrGone(capabilities.canSplitMeshWifiBands)
        }
    }

    /**
     * The tag is the bottom sheet's class name and the sheet is shown on the activity's fragment
     * manager, not the child manager.
     */
    private fun showHelpDialog() {
        val wifiInfoBottomSheet = WifiInfoBottomSheet()
        wifiInfoBottomSheet.show(requireActivity().supportFragmentManager, WifiInfoBottomSheet::class.java.name)
    }

    /**
     * Works as a toggle: the first tap shows an indefinite tooltip and the next tap, from any
     * anchor, dismisses it; dismissSnackbar is also synchronized on this instance, so the check
     * and the assignment do not interleave with a dismiss.
     */
    @Synchronized
    private fun showNoPasswordTooltip(rootView: View, context: Context, anchorView: View) {
        if (null == snackbar) {
            // Text comes from getBusinessMessage with the key and a string resource, and up to ten
            // lines are allowed so the full message fits.
            snackbar = Snackbar.make(rootView, getBusinessMessage(archBaseActivity, "CYVIVO_TOOLTIP_NOPSW", R.string.my_hub_wifi_management_nopsw_tooltip), Snackbar.LENGTH_INDEFINITE).also {
                it.setSnackbarMaxLines(10)
                it.setBackgroundTint(ResourcesCompat.getColor(context.resources, R.color.white, context.theme))
                it.setTextColor(ResourcesCompat.getColor(context.resources, R.color.black, context.theme))
                // The tooltip is anchored to the header view that was tapped.
                it.anchorView = anchorView
                it.show()
            }
        } else {
            dismissSnackbar()
        }
    }

    @Synchronized
    private fun dismissSnackbar() {
        snackbar?.also {
            it.dismiss()
            // Set back to null so the next tap builds a new Snackbar rather than treating the
            // dismissed one as still shown.
            snackbar = null
        }
    }

    /**
     * Confirming calls applyWifiChange with disable set to true, so setInterfaceEnabled receives
     * true whatever enable is, and in mesh mode the interface name is resolved with
     * ToggleState.off.
     */
    private fun showWifiOnWarning(interfaceIdx: String, enable: Boolean) {
        val prompt = AppDialog.DialogBuilder(
            requireContext(),
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.WARNING,
            getString(R.string.my_hub_wifi_management_switch_warning_title)
        ).addIcon(R.drawable.ic_my_hub_wifi_management_alert)
            .addMessage(getBusinessMessage(requireContext(), "CYVIVO_PROMPT_RADIOOFF", R.string.my_hub_wifi_management_switch_warning_text))
            .cancelTextRes(R.string.generic_cancel)
            .confirmTextRes(R.string.generic_confirm)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(isChecked: Boolean, editTextValue: String) {
                    cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifion), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                    applyWifiChange(interfaceIdx, enable, true)
                }

                override fun onCancel(isChecked: Boolean, editTextValue: String?) {
                    // Cancelling only records the event; the list is not rebound here.
                    cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifion), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                }
            })
            .create()
        prompt.showDialog(archBaseActivity)
    }

    /**
     * Confirming opens the name editor through updateWifiName; the dialog's text value is not
     * passed on.
     */
    private fun showChangeNamePrompt(wiFiDomain: WifiDomain, interfaceIdx: String) {
        val prompt = AppDialog.DialogBuilder(
            requireContext(),
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.INFO,
            getString(R.string.my_hub_wifi_management_edit_name_password_title)
        ).addMessage(getBusinessMessage(requireContext(), "CYVIVO_PROMPT_CHANGENAME", R.string.my_hub_wifi_management_edit_name_password_text))
            .cancelTextRes(R.string.generic_cancel)
            .confirmTextRes(R.string.generic_confirm)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(isChecked: Boolean, editTextValue: String) {
                    updateWifiName(wiFiDomain, interfaceIdx)
                    cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifi_name), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                }

                override fun onCancel(isChecked: Boolean, editTextValue: String?) {
                    cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifi_name), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                }
            })
            .create()
        prompt.showDialog(archBaseActivity)
    }

    /**
     * Confirming opens the password editor and carries the interface's security type, which may be
     * null, through to the view model.
     */
    private fun showChangePasswordPrompt(wiFiDomain: WifiDomain, interfaceIdx: String, security: WifiSecurity?) {
        val prompt = AppDialog.DialogBuilder(
            requireContext(),
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.INFO,
            getString(R.string.my_hub_wifi_management_edit_password_title)
        ).addMessage(getBusinessMessage(requireContext(), "CYVIVO_PROMPT_NEWPWD", R.string.my_hub_wifi_management_edit_password_text))
            .cancelTextRes(R.string.generic_cancel)
            .confirmTextRes(R.string.generic_confirm)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(isChecked: Boolean, editTextValue: String) {
                    updateWifiPassword(wiFiDomain, interfaceIdx, security)
                    cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifi_pass), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                }

                override fun onCancel(isChecked: Boolean, editTextValue: String?) {
                    cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifi_pass), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                }
            })
            .create()
        prompt.showDialog(archBaseActivity)
    }

    /**
     * Stores the index in the shared cache before opening the editor, and resolves the group label
     * from the same index.
     */
    fun updateWifiName(wiFiDomain: WifiDomain, interfaceIdx: String?) {
        cyviVoViewModel.getInterfaceCache().interfaceIdx = interfaceIdx
        val interfaceLabel =  cyviVoViewModel.getInterfaceGroupId(interfaceIdx)
        cyviVoViewModel.openEditNetworkName(wiFiBandMode, wiFiDomain, interfaceLabel, interfaceIdx)
    }

    /**
     * Same steps as updateWifiName, with the security type passed to the password editor.
     */
    fun updateWifiPassword(wiFiDomain: WifiDomain, interfaceIdx: String?, security: WifiSecurity?) {
        cyviVoViewModel.getInterfaceCache().interfaceIdx = interfaceIdx
        val interfaceLabel =  cyviVoViewModel.getInterfaceGroupId(interfaceIdx)
        cyviVoViewModel.openEditPassword(wiFiBandMode, wiFiDomain, interfaceLabel, interfaceIdx, security)
    }

    /**
     * In mesh mode, when the paired interface has the same status, both are switched together
     * through linkInterfaces; otherwise one interface is switched. Example: mesh, enable false,
     * disable false gives getInterfaceName(idx, on) and sends false; enable true, disable false
     * keeps idx and sends true; disable true always sends true.
     */
    private fun applyWifiChange(interfaceIdx: String, enable: Boolean, disable: Boolean) {
        cyviVoViewModel.enableLineFavorite("$TAG - adapter - click")
        val viewData = cyviVoViewModel.getInterfaceCache()
        // The cache index is set before the pair check; the single-interface branch then
        // overwrites it with the resolved id that applyWifiToggleResult reads back.
        viewData.interfaceIdx = interfaceIdx
        val (equalInterfaces, firstInterface, secondInterface) = compareWifiInterfaces(wiFiMode, interfaceIdx)
        if (equalInterfaces) {
            // The result observer is registered before the request is sent.
            observeWifiChanges(enable)
            cyviVoViewModel.linkInterfaces(firstInterface, secondInterface, enable)
        } else {
            var interfaceId: String = interfaceIdx
            if (SplitMesh.mesh == wiFiMode) {
                if (disable) {
                    interfaceId = cyviVoViewModel.getInterfaceName(interfaceIdx, ToggleState.off)
                } else if (!enable){
                    interfaceId = cyviVoViewModel.getInterfaceName(interfaceIdx, ToggleState.on)
                }
            }
            viewData.interfaceIdx = interfaceId
            observeSettings(enable)
            cyviVoViewModel.setInterfaceEnabled(interfaceId, enable || disable)
        }
    }

    /**
     * Returns (same status, first name, second name). Only mesh mode with a second interface name
     * can give true; split mode and a missing pair give (false, idx, idx). If findInterface
     * returns null for both, both sides are null and compare equal.
     */
    private fun compareWifiInterfaces(
        wiFiMode: SplitMesh,
        interfaceIdx: String,
    ): Triple<Boolean, String, String> {
        return if (SplitMesh.mesh == wiFiMode) {
            val firstMeshInterface: WiFiInterface? = cyviVoViewModel.findInterface(interfaceIdx)
            val secondMeshInterfaceName: String? = cyviVoViewModel.getInterfaceName(interfaceIdx)
            if (null != secondMeshInterfaceName) {
                val secondMeshInterface: WiFiInterface? =
                    cyviVoViewModel.findInterface(secondMeshInterfaceName)
                Triple(
                    firstMeshInterface?.statusOrOff == secondMeshInterface?.statusOrOff,
                    interfaceIdx,
                    secondMeshInterfaceName
                )
            } else {
                Triple(false, interfaceIdx, interfaceIdx)
            }
        } else {
            Triple(false, interfaceIdx, interfaceIdx)
        }
    }

    /**
     * Drops earlier observers so repeated toggles do not stack them, and removes itself on the
     * first non-null result, so each request is handled once.
     */
    private fun observeWifiChanges(enable: Boolean) {
        cyviVoViewModel.observeBandResult().also { liveData ->
            liveData.removeObservers(viewLifecycleOwner)
            liveData.observe(viewLifecycleOwner) { result ->
                result?.let {
                    liveData.removeObservers(viewLifecycleOwner)
                    applyDualWifiResult(it, enable)
                }
            }
        }
    }

    /**
     * Unlike observeWifiChanges, this observer stays registered because applyWifiToggleResult
     * ignores NEW and WAITING and removes observers only when a final status arrives.
     */
    private fun observeSettings(enable: Boolean) {
        cyviVoViewModel.observeCpeStatus().also { liveData ->
            liveData.removeObservers(viewLifecycleOwner)
            liveData.observe(viewLifecycleOwner) { result ->
                result?.let {
                    applyWifiToggleResult(it, enable)
                }
            }
        }
    }

    /**
     * Each inner pair is (interface name, status). A failed side gets cachedStatus set to the
     * opposite of the request and an OK side to the requested state. Example: enable true, first
     * OK, second failed gives first on, second off, and an error dialog.
     */
    private fun applyDualWifiResult(
        result: Pair<Pair<String, TaskStatus>, Pair<String, TaskStatus>>,
        enable: Boolean
    ) {
        val viewData = cyviVoViewModel.getInterfaceCache()
        val meshFirstStatus = result.first
        val meshSecondStatus = result.second
        val firstMeshInterface: WiFiInterface? = cyviVoViewModel.findInterface(meshFirstStatus.first)
        val secondMeshInterface: WiFiInterface? =
            cyviVoViewModel.findInterface(meshSecondStatus.first)
        if (TaskStatus.OK != meshFirstStatus.second) {
            firstMeshInterface?.cachedStatus = if (enable) ToggleState.off else ToggleState.on
        } else {
            firstMeshInterface?.cachedStatus = if (enable) ToggleState.on else ToggleState.off
        }
        if (TaskStatus.OK != meshSecondStatus.second) {
            secondMeshInterface?.cachedStatus = if (enable) ToggleState.off else ToggleState.on
        } else {
            secondMeshInterface?.cachedStatus = if (enable) ToggleState.on else ToggleState.off
        }
        val success =
            TaskStatus.OK == meshFirstStatus.second && TaskStatus.OK == meshSecondStatus.second
        // Clears the pending index before rebinding, so the adapter sees no interface in progress.
        viewData.interfaceIdx = null
        updateAdapter()
        cyviVoViewModel.refreshSession()
        if (!success) {
            showErrorDialog(enable)
        } else {
            cyviVoViewModel.openDashboard()
        }
    }

    /**
     * Only result.first is read; a null status is recorded as the text "null" and, like any status
     * other than OK, NEW or WAITING, counts as failure.
     */
    private fun applyWifiToggleResult(
        result: Pair<TaskStatus?, Event?>,
        enable: Boolean
    ) {
        var success = true
        val viewData = cyviVoViewModel.getInterfaceCache()
        val interfaceId = viewData.interfaceIdx ?: ""
        // On a final status, this fragment's observers are removed from the LiveData that
        // observeCpeStatus returns.
        val cpeStatus = cyviVoViewModel.observeCpeStatus()

        val trackName = getString(if (enable) R.string.analytics_event_my_hub_name_wifion else R.string.analytics_event_my_hub_name_wifioff)
        cyviVoViewModel.trackWifiManagementResult(trackName, "TOGGLE_WIFI", result.first.toString())
        when (result.first) {
            TaskStatus.OK -> {
                cpeStatus.removeObservers(viewLifecycleOwner)
                val wiFiInterface: WiFiInterface? = cyviVoViewModel.findInterface(interfaceId)
                // Only on OK is the cached state set to the requested one; the lookup uses the id
                // stored in the cache by applyWifiChange.
                wiFiInterface?.cachedStatus = if (enable) ToggleState.on else ToggleState.off
                cyviVoViewModel.refreshSession()
                cyviVoViewModel.openDashboard()
            }
            // Interim statuses return early without clearing the index or rebinding, and the
            // observer stays registered for the next status.
            TaskStatus.NEW, TaskStatus.WAITING -> return
            else -> {
                cpeStatus.removeObservers(viewLifecycleOwner)
                cyviVoViewModel.refreshSession()
                success = false
            }
        }
        // Reached only for OK or a failure, never for NEW or WAITING.
        viewData.interfaceIdx = null
        updateAdapter()
        if (!success) {
            showErrorDialog(enable)
        }
    }

    private fun showErrorDialog(enable: Boolean?) {
        // enable true uses the WIFION key; false or null uses WIFIOFF.
        val errorKey = if (true == enable) "CYVIVO_ERROR_WIFION" else "CYVIVO_ERROR_WIFIOFF"
        AppDialog.DialogBuilder(
            requireContext(),
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.INFO,
            getString(R.string.generic_error_title)
        ).addMessage(cyviVoViewModel.getLocalizedError(archBaseActivity, errorKey))
            .confirmTextRes(R.string.dialog_fragment_d_button)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(isChecked: Boolean, editTextValue: String) {
                    // The only button opens the dashboard, so an error always ends by leaving this
                    // screen when confirmed.
                    cyviVoViewModel.openDashboard()
                }
            })
            .create()
            .showDialog(archBaseActivity)
    }

    /**
     * Only switching an interface off asks for confirmation; switching on goes straight to
     * applyWifiChange with disable false.
     */
    private fun confirmWifiOff(interfaceIdx: String, enable: Boolean) {
        if (!enable) {
            AppDialog.DialogBuilder(
                requireContext(),
                AppDialog.DialogVariant.OB2,
                AppDialog.DialogType.INFO,
                getString(R.string.my_hub_wifi_management_principal_off)
            ).addMessage(getBusinessMessage(requireContext(), "CYVIVO_PROMPT_WIFIOFF", R.string.my_hub_wifi_management_principal_off_text))
                .cancelTextRes(R.string.generic_cancel)
                .confirmTextRes(R.string.generic_confirm)
                .listener(object : AppDialog.OnDialogActionListener {
                    override fun onConfirm(isChecked: Boolean, editTextValue: String) {
                        cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifioff), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                        applyWifiChange(interfaceIdx, enable, false)
                    }

                    override fun onCancel(isChecked: Boolean, editTextValue: String?) {
                        cyviVoViewModel.trackWifiManagementAction(getString(R.string.analytics_event_my_hub_name_wifioff), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                        // Cancels current toggle action
                        updateAdapter()
                    }
                })
                .create()
                .showDialog(archBaseActivity)
        } else {
            applyWifiChange(interfaceIdx, enable, false)
        }
    }

    companion object {

        /**
         * Argument keys shared by newInstance, readArguments and onBackPressed2.
         */
        const val DEVICE_MAC_ADDRESS_KEY = "argsDeviceMacAddressKey"
        const val WIFI_MANAGEMENT_BAND_MODE_KEY = "argsWiFiManagementBandModeKey"
        const val SOURCE_KEY = "argsSourceKey"

        /**
         * Built from the binding class's simple name; used as the label passed to
         * enableLineFavorite and disableLineFavorite.
         */
        private val TAG: String = WifiManagementBinding::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * deviceMac and wiFiBand may be null, and a null band falls back to f24ghz when read;
         * source must be non-null for readArguments to succeed.
         */
        fun newInstance(deviceMac: String?, source: CyviVoSource, wiFiBand: WifiBand?) =
            WifiManagementFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_MAC_ADDRESS_KEY, deviceMac)
                    putSerializable(SOURCE_KEY, source)
                    putSerializable(WIFI_MANAGEMENT_BAND_MODE_KEY, wiFiBand)
                }
            }
    }
}
