/*
 * Drives a hub's Wi-Fi management screen, with one switch for each radio (2.4 and 5 GHz), a list
 * of Wi-Fi interfaces drawn by a split or a mesh adapter, and an entry to the advanced split/mesh
 * settings. Taps on list rows go through onClickListItem to a confirmation dialog and then to
 * navigation or to toggleWifiInterface. Radio switches go through the two listener classes to
 * toggleWifiRadio. Each toggle attaches an observer to a view model LiveData before sending its
 * request. The matching result handler then records analytics, updates the stored states, clears
 * progress and either leaves for the fix dashboard or shows an error dialog. Request and handler
 * share state through wiFiManagementViewData, which holds the radio flags and a dummy interface
 * idx, and through pendingToggle, which holds the band of the radio request.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import app.cpe.event.WiFiInterface
import app.cpe.event.Event
import app.cpe.event.TaskStatus as CyviVoResult
import app.cpe.event.ToggleState as WiFiState
import app.cyvivo.WifiInfoBottomSheet as CyviVoWifiNetworkManagementInfoDialogFragment
import app.cpe.event.WifiMode as SplitMesh
import app.cpe.event.DeviceInfo2 as UserDeviceInfo
import app.cpe.event.WifiBand as WiFiBandMode
import app.cpe.event.UserRole as WiFiDomain

import it.wind.valvoNix.R
import it.wind.valvoNix.arch.Constants.EMPTY_STRING
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.databinding.FragmentCyviVoWiFiManagementBinding
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoViewModel
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory
import cyvivo.flow.CyviVoSource
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter.CyviVoWifiMeshInterfacesListAdapter
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter.CyviVoWifiSplitInterfacesListAdapter
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter.CyviVoWifiSplitInterfacesListAdapter.ActionOnWifiInterface
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.extensions.gone
import it.wind.valvoNix.helpers.extensions.Extensions.setEnabledUI
import it.wind.valvoNix.helpers.extensions.show
import it.wind.valvoNix.helpers.extensions.showOrGone
import it.wind.valvoNix.helpers.wind.WindDialog

import javax.inject.Inject

class CyviVoWiFiManagementFragment : WindFragment() {
    @Inject
    lateinit var mViewModelFactory: DashboardViewModelFactory
    /**
     * Set in onCreateView and cleared in onDestroyView. Every view access goes through binding?.,
     * so a callback that arrives while no view exists changes no widget.
     */
    private var binding: FragmentCyviVoWiFiManagementBinding? = null
    /**
     * Resolved in setupFromArguments from the MAC argument. Its mac is written back into the
     * arguments on back press.
     */
    private var mDevice: UserDeviceInfo? = null
    /**
     * Picks the back link text in setupHeader. FIX_DASHBOARD and DEVICES_LIST each have a label,
     * and any other value gives an empty one.
     */
    private var mSource: CyviVoSource = CyviVoSource.UNKNOWN
    private lateinit var mCyviVoViewModel: CyviVoViewModel
    /**
     * Taken in onCreate from the view model, staying split when that gives null. It picks the
     * adapter type, the section labels, the shown radios and whether an interface toggle is sent
     * as a dual call.
     */
    private var mWiFiMode: SplitMesh = SplitMesh.split
    /**
     * Band from the arguments, f24ghz when absent. It is passed to both adapters and to every
     * navigation call, and in split mode it decides which single radio row is shown.
     */
    private var mWiFiBandMode: WiFiBandMode = WiFiBandMode.f24ghz
    /**
     * Band of the radio request in flight: true for 2.4 GHz, false for 5 GHz, null when none.
     * While it is null, toggleWiFiRadioResult does nothing.
     */
    private var pendingToggle: Boolean? = null

    /**
     * Builds a new mesh adapter on each call. setupViewsWiFiList calls it on every refresh, so
     * each refresh swaps in a fresh adapter wired to onClickListItem.
     */
    private fun getMeshAdapter(): CyviVoWifiMeshInterfacesListAdapter {
        return CyviVoWifiMeshInterfacesListAdapter(object : CyviVoWifiMeshInterfacesListAdapter.OnClickListener {
            override fun onClick(wiFiInterface: WiFiInterface, wiFiDomain: WiFiDomain, checked: Boolean, where: ActionOnWifiInterface) {
                // A null interfaceIdx is passed on as EMPTY_STRING, so onClickListItem never receives a
                // null idx.
                onClickListItem(wiFiInterface.interfaceIdx ?: EMPTY_STRING, wiFiDomain, checked, where)
            }
        })
    }

    /**
     * Split counterpart of getMeshAdapter, with the same null-idx handling. setDataList casts the
     * list adapter to this type whenever mWiFiMode is split, so the adapter built must match the
     * mode.
     */
    private fun getSplitAdapter(): CyviVoWifiSplitInterfacesListAdapter {
        return CyviVoWifiSplitInterfacesListAdapter(object : CyviVoWifiSplitInterfacesListAdapter.OnClickListener {
            override fun onClick(wiFiInterface: WiFiInterface, wiFiDomain: WiFiDomain, checked: Boolean, where: ActionOnWifiInterface) {
                onClickListItem(wiFiInterface.interfaceIdx ?: EMPTY_STRING, wiFiDomain, checked, where)
            }
        })
    }

    /**
     * Fills mViewModelFactory from the dashboard flow component.
     */
    override fun injectDependencies() = DaggerManager.getInstance().getDashboardFlowComponent().inject(this)

    override fun bindViewModel() {
        // ViewModelProviders.of(this, ...) scopes the view model to this fragment, so the
        // fragment's methods all share one instance and one wiFiManagementViewData.
        mCyviVoViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CyviVoViewModel::class.java)
    }

    /**
     * Writes the device MAC back into the arguments before the base class handles back, so a later
     * setupFromArguments resolves the same device.
     */
    override fun onBackPressed(): Boolean {
        arguments?.let {
            // Stores mDevice?.mac under the key read by setupFromArguments, or an empty string
            // when there is no device.
            it.putString(ARGS_DEVICE_MAC_ADDRESS_KEY, mDevice?.mac ?: "")
        }
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mCyviVoViewModel is lateinit, so bindViewModel must already have run here, since a read
        // before assignment throws. The mode is read before setupFromArguments, which does not
        // touch it.
        mWiFiMode = mCyviVoViewModel.wiFiManagementViewData.getWifiMode() ?: mWiFiMode
        setupFromArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        binding = FragmentCyviVoWiFiManagementBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed makes later result callbacks skip their
        // widget updates through binding?..
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // setupHeader also runs inside refresh. Calling it here again restores this screen's
        // header every time the fragment resumes.
        setupHeader()
        setFooterVisibility(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refresh needs the binding, which exists only from onCreateView on, so the screen is
        // built here rather than in onCreate.
        refresh()
    }

    /**
     * Hides every section so that show() alone decides which come back. A section that show()
     * leaves out stays gone after a refresh.
     */
    private fun hide() {
        binding?.apply {
            this.title.gone()
            this.groupRadioWifiTitle.gone()
            this.radioSwitchLabel24g.gone()
            this.radioSwitch24g.gone()
            this.radioSwitchLabel5g.gone()
            this.radioSwitchLabel5g.gone()
            this.groupWifiList.gone()
            this.groupAdvancedSettings.gone()
            this.antennaRadioIcon24g.gone()
            this.antennaRadioIcon5g.gone()
        }
    }

    /**
     * Progress is shown and hidden around synchronous setup only. Toggle requests later show their
     * own progress, and the result handlers clear it with resetProgress.
     */
    fun refresh() {
        mCyviVoViewModel.showProgress(TAG)
        mCyviVoViewModel.trackWiFiManagementSection()
        setupViews()
        setupListeners()
        mCyviVoViewModel.hideProgress(TAG)
    }

    // In mesh mode an interface and its meshed twin are toggled together when they share the same band.
    private fun isDualCall(wiFiMode: SplitMesh, interfaceIdx: String): Triple<Boolean, String, String> {
        // Returns (dual, idx, other idx). In mesh mode, if "A" has meshed twin "B" and both report
        // the same bandType, the result is (true, "A", "B"). If there is no twin, or in split
        // mode, it is (false, "A", "A").
        return when (SplitMesh.mesh == wiFiMode) {
            true -> {
                val wiFiInterface = mCyviVoViewModel.getWifiInterfaceForInterfaceIdx(interfaceIdx)
                // A null result from findWifiInterfaceMeshedNullable skips the let block, and the
                // elvis yields the single-interface triple.
                mCyviVoViewModel.findWifiInterfaceMeshedNullable(interfaceIdx)?.let {
                    val wiFiInterfaceMeshed = mCyviVoViewModel.getWifiInterfaceForInterfaceIdx(it)
                    Triple(wiFiInterface?.bandType == wiFiInterfaceMeshed?.bandType, interfaceIdx, it)
                } ?: Triple(false, interfaceIdx, interfaceIdx)
            }
            else -> {
                Triple(false, interfaceIdx, interfaceIdx)
            }
        }
    }

    /**
     * Every branch records the tapped action in analytics before acting. STATUS and WARNING end in
     * a toggle, while NAME and PASSWORD end in navigation after a confirmation dialog.
     */
    private fun onClickListItem(interfaceIdx: String, wiFiDomain: WiFiDomain, checked: Boolean, where: ActionOnWifiInterface) {
        when (where) {
            ActionOnWifiInterface.STATUS -> {
                // The analytics name follows the new switch position: checked gives the "wifion"
                // event and unchecked the "wifioff" one.
                val eventParam = if (checked) {
                    getString(R.string.analytics_event_my_hub_name_wifion)
                } else {
                    getString(R.string.analytics_event_my_hub_name_wifioff)
                }
                mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(eventParam, "", false)
                onClickPrincipalSwitch(interfaceIdx, checked)
            }
            ActionOnWifiInterface.NAME -> {
                val eventParam = getString(R.string.analytics_event_my_hub_name_wifi_name)
                mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(eventParam, "", false)
                onWiFiManagementNetworkEditNameClick(wiFiDomain, interfaceIdx)
            }
            ActionOnWifiInterface.PASSWORD -> {
                val eventParam = getString(R.string.analytics_event_my_hub_name_wifi_pass)
                mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(eventParam, "", false)
                onWiFiManagementNetworkEditPasswordClick(wiFiDomain, interfaceIdx)
            }
            // The WARNING row always records the "wifion" event, whatever checked is. It then goes
            // through the warning dialog, whose confirmation toggles with isFromWarning = true.
            ActionOnWifiInterface.WARNING -> {
                val eventParam = getString(R.string.analytics_event_my_hub_name_wifion)
                mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(eventParam, "", false)
                onClickSwitchWarning(interfaceIdx, checked)
            }
        }
    }

    /**
     * Switching an interface off needs confirmation in a dialog, while switching it on calls
     * toggleWifiInterface at once.
     */
    private fun onClickPrincipalSwitch(interfaceIdx: String, checked: Boolean) {
        when {
            checked.not() -> {
                WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.my_hub_wifi_management_principal_off))
                        .addMessage(getBusinessMessageByCode(requireContext(), "CYVIVO_PROMPT_WIFIOFF", R.string.my_hub_wifi_management_principal_off_text))
                        .setNegativeButtonMessage(R.string.generic_cancel)
                        .setPositiveButtonMessage(R.string.generic_confirm)
                        .setButtonListener(object : WindDialog.WindDialogListener {
                            override fun negativeClick(isChecked: Boolean, editTextValue: String?) {
                                mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_wifioff), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                                // Cancel rebinds the list from wiFiManagementViewData, which the
                                // cancelled tap never changed, so the row shows the stored state
                                // instead of the position the user tapped.
                                setDataList()
                            }

                            override fun positiveClick(isChecked: Boolean, editTextValue: String) {
                                mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_wifioff), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                                toggleWifiInterface(interfaceIdx, checked, isFromWarning = false)
                            }
                        }).build().show(getArchBaseActivity())
            }
            else -> toggleWifiInterface(interfaceIdx, checked, isFromWarning = false)
        }
    }

    /**
     * Shows the warning dialog for a WARNING row. Confirming toggles with isFromWarning = true,
     * and cancel only records analytics.
     */
    private fun onClickSwitchWarning(interfaceIdx: String, checked: Boolean) {
        WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.WARNING, getString(R.string.my_hub_wifi_management_switch_warning_title))
                .addImage(R.drawable.ic_my_hub_wifi_management_alert)
                .addMessage(getBusinessMessageByCode(requireContext(), "CYVIVO_PROMPT_RADIOOFF", R.string.my_hub_wifi_management_switch_warning_text))
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun negativeClick(isChecked: Boolean, editTextValue: String?) {
                        mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_wifion), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                    }

                    override fun positiveClick(isChecked: Boolean, editTextValue: String) {
                        mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_wifion), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                        toggleWifiInterface(interfaceIdx, checked, isFromWarning = true)
                    }
                }).build().show(getArchBaseActivity())
    }

    /**
     * Asks for confirmation before opening the name editor. Confirm navigates first and then
     * records the event, while cancel only records it.
     */
    private fun onWiFiManagementNetworkEditNameClick(wiFiDomain: WiFiDomain, interfaceIdx: String) {
        WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.my_hub_wifi_management_edit_name_password_title))
                .addMessage(getBusinessMessageByCode(requireContext(), "CYVIVO_PROMPT_CHANGENAME", R.string.my_hub_wifi_management_edit_name_password_text))
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun negativeClick(isChecked: Boolean, editTextValue: String?) {
                        mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_wifi_name), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                    }

                    override fun positiveClick(isChecked: Boolean, editTextValue: String) {
                        goToWiFiManagementNetworkEditName(wiFiDomain, interfaceIdx)
                        mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_wifi_name), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                    }
                }).build().show(getArchBaseActivity())
    }

    /**
     * Stores interfaceIdx as the dummy idx in the shared view data before navigating, then
     * resolves its mesh idx. Both, together with mWiFiBandMode and the domain, go to the view
     * model's name-edit navigation.
     */
    fun goToWiFiManagementNetworkEditName(wiFiDomain: WiFiDomain, interfaceIdx: String?) {
        mCyviVoViewModel.wiFiManagementViewData.setDummyInterfaceIdx(interfaceIdx)
        val meshId = mCyviVoViewModel.getMeshIdxForInterfaceIdx(interfaceIdx)
        mCyviVoViewModel.goToWiFiManagementNetworkEditName(mWiFiBandMode, wiFiDomain, meshId, interfaceIdx)
    }

    /**
     * Same confirmation flow as the name edit, using the password texts and the
     * CYVIVO_PROMPT_NEWPWD message key.
     */
    private fun onWiFiManagementNetworkEditPasswordClick(wiFiDomain: WiFiDomain, interfaceIdx: String) {
        WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.my_hub_wifi_management_edit_password_title))
                .addMessage(getBusinessMessageByCode(requireContext(), "CYVIVO_PROMPT_NEWPWD", R.string.my_hub_wifi_management_edit_password_text))
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun negativeClick(isChecked: Boolean, editTextValue: String?) {
                        mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_wifi_pass), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                    }

                    override fun positiveClick(isChecked: Boolean, editTextValue: String) {
                        goToWiFiManagementNetworkEditPassword(wiFiDomain, interfaceIdx)
                        mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_wifi_pass), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                    }
                }).build().show(getArchBaseActivity())
    }

    /**
     * Same steps as goToWiFiManagementNetworkEditName, ending in the password-edit navigation.
     */
    fun goToWiFiManagementNetworkEditPassword(wiFiDomain: WiFiDomain, interfaceIdx: String?) {
        mCyviVoViewModel.wiFiManagementViewData.setDummyInterfaceIdx(interfaceIdx)
        val meshId = mCyviVoViewModel.getMeshIdxForInterfaceIdx(interfaceIdx)
        mCyviVoViewModel.goToWiFiManagementNetworkEditPassword(mWiFiBandMode, wiFiDomain, meshId, interfaceIdx)
    }

    private fun goToWiFiManagementNetworkOptimize() {
        mCyviVoViewModel.goToWiFiManagementNetworkOptimize(mWiFiBandMode)
    }

    /**
     * Rebinds the current adapter from the shared view data, the band and the capabilities. Before
     * setupViewsWiFiList has installed an adapter, it returns without doing anything.
     */
    private fun setDataList() {
        binding?.wifiList?.let {
            val adapter = it.adapter ?: return
            // The cast relies on the adapter having been built for the same mWiFiMode. An adapter
            // of the other type would throw ClassCastException here.
            if (mWiFiMode == SplitMesh.split) {
                (adapter as CyviVoWifiSplitInterfacesListAdapter).setData(mCyviVoViewModel.wiFiManagementViewData,
                        mWiFiBandMode, mCyviVoViewModel.capabilities)
            } else {
                (adapter as CyviVoWifiMeshInterfacesListAdapter).setData(mCyviVoViewModel.wiFiManagementViewData,
                        mWiFiBandMode, mCyviVoViewModel.capabilities)
            }
        }
    }

    /**
     * Reads what newInstance stored. The source must be present, because casting a null to the
     * non-null CyviVoSource throws. The band may be missing and then falls back to f24ghz.
     */
    private fun setupFromArguments() {
        arguments?.let {
            val deviceMacAddress = it.getString(ARGS_DEVICE_MAC_ADDRESS_KEY)
            mDevice = mCyviVoViewModel.getDeviceByMacAddress(deviceMacAddress)
            mSource = it.getSerializable(ARGS_SOURCE_KEY) as CyviVoSource
            mWiFiBandMode = it.getSerializable(ARGS_WIFI_MANAGEMENT_BAND_MODE_KEY) as WiFiBandMode? ?: WiFiBandMode.f24ghz
        }
    }

    private fun setupHeader() {
        // Only the two known sources get a back label. With any other source,
        // setShowBackVisibleNoLine receives an empty string.
        val backLink = when (mSource) {
            CyviVoSource.FIX_DASHBOARD -> getString(R.string.my_hub_wifi_management_home_back)
            CyviVoSource.DEVICES_LIST -> getString(R.string.my_hub_back_link_connected_devices)
            else -> ""
        }
        val header = DalvaRaHeader.Builder()
                .setShowTitleVisible(EMPTY_STRING)
                .setShowLogoVisible(false)
                .setShowBackVisibleNoLine(backLink)
                .setHideWill()
                .setHideMenu()
                .build()
        mCyviVoViewModel.setCurrentHeader(header)
    }

    private fun setupListeners() {
        binding?.apply {
            // Each listener keeps a reference to this fragment and calls back into toggleWifiRadio
            // or showRadioInterfaceDialog.
            radioSwitch24g.setOnCheckedChangeListener(RadioSwitch24gCheckedChangeListener(this, this@CyviVoWiFiManagementFragment))
            radioSwitch5g.setOnCheckedChangeListener(RadioSwitch5gCheckedChangeListener(this, this@CyviVoWiFiManagementFragment))

            advancedSettingsOptimizeCardSplitMeshContainer.setOnClickListener {
                // The event names the mode the user is about to switch to: in split mode the
                // "mesh" event is recorded, in mesh mode the "split" one.
                val source = when (mWiFiMode == SplitMesh.split) {
                    true -> getString(R.string.analytics_event_my_hub_name_mesh)
                    else -> getString(R.string.analytics_event_my_hub_name_split)
                }
                mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(source, "", false)
                goToWiFiManagementNetworkOptimize()
            }
        }
    }

    /**
     * Removes earlier observers first, so only one is attached and it carries the checked value of
     * the latest request. Null emissions are skipped. The observer stays attached until
     * toggleWifiInterfaceResult removes it on a final status.
     */
    private fun setupToggleInterfaceObserver(checked: Boolean) {
        mCyviVoViewModel.toggleWifiInterfaceResult().apply {
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner, Observer { toggleWifiInterfaceResult(it ?: return@Observer, checked) })
        }
    }

    /**
     * Unlike the single-interface observer, this one removes itself on its first non-null value,
     * so each meshed request is handled at most once.
     */
    private fun setupToggleMeshedInterfaceObserver(checked: Boolean) {
        mCyviVoViewModel.toggleMeshedWifiInterfaceResult().apply {
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner, Observer {
                val result = it ?: return@Observer
                this.removeObservers(viewLifecycleOwner)
                toggleMeshedWifiInterfaceResult(result, checked)
            })
        }
    }

    /**
     * Removing old observers first keeps a single radio result handler. That handler removes it
     * again on OK or failure, but not on NEW or WAITING.
     */
    private fun setupToggleWifiObserver() {
        mCyviVoViewModel.toggleWifiRadioResult().apply {
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner, Observer { toggleWiFiRadioResult(it ?: return@Observer) })
        }
    }

    /**
     * The order is header, hide everything, fill the widgets and list, then show the chosen
     * sections.
     */
    private fun setupViews() {
        setupHeader()
        hide()

        binding?.apply {
            val showAdvancedSettingsAndSplitInfo = mWiFiMode == SplitMesh.split
            val wiFiManagementViewData = mCyviVoViewModel.wiFiManagementViewData
            // The switch states are set here in code, and the listeners ignore such changes
            // because the button is not pressed. Setting them therefore sends no request.
            radioSwitch24g.isChecked = wiFiManagementViewData.getRadio24gOn()
            radioSwitch5g.isChecked = wiFiManagementViewData.getRadio5gOn()
            radioSectionTitle.text = if (showAdvancedSettingsAndSplitInfo) {
                getString(R.string.my_hub_wifi_management_radio_split_interfaces_title)
            } else {
                getString(R.string.my_hub_wifi_management_radio_interfaces_title)
            }

            setupViewsWiFiList()
            // The label names the opposite mode, so split mode shows the mesh label and mesh mode
            // shows the split label.
            advancedSettingsOptimizeCardSplitMeshLabel.text = if (showAdvancedSettingsAndSplitInfo) {
                getString(R.string.my_hub_wifi_management_mesh_wifi)
            } else {
                getString(R.string.my_hub_wifi_management_split_wifi)
            }
            titleInfo.setOnClickListener {
                showNetworkInfo()
            }

            show()
        }
    }

    private fun setupViewsWiFiList() {
        // Runs on every refresh with a new LinearLayoutManager and a new adapter, then fills that
        // adapter from the shared view data.
        binding?.wifiList?.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = when (mWiFiMode == SplitMesh.split) {
                true -> getSplitAdapter()
                else -> getMeshAdapter()
            }
            setDataList()
            this.show()
        }
    }

    private fun show() {
        binding?.apply {
            // In split mode only the radio of the selected band is shown, otherwise both radios are.
            val showAdvancedSettingsAndSplitInfo = mWiFiMode == SplitMesh.split
            // Example: split mode with f5ghz gives showSplitLabel = false and showSplitLabel2 =
            // true, so only the 5 GHz label, switch and icon are shown. In mesh mode both flags
            // are true.
            val showSplitLabel = !showAdvancedSettingsAndSplitInfo
                    || mWiFiBandMode == WiFiBandMode.f24ghz
            val showSplitLabel2 = !showAdvancedSettingsAndSplitInfo
                    || mWiFiBandMode != WiFiBandMode.f24ghz
            this.title.show()
            this.groupRadioWifiTitle.show()
            val capabilities = mCyviVoViewModel.capabilities
            this.radioSwitchLabel24g.showOrGone(showSplitLabel)
            this.radioSwitchLabel5g.showOrGone(showSplitLabel2)
            this.radioSwitch24g.showOrGone(showSplitLabel)
            this.radioSwitch5g.showOrGone(showSplitLabel2)
            this.groupWifiList.show()
            this.antennaRadioIcon24g.showOrGone(showSplitLabel)
            this.antennaRadioIcon5g.showOrGone(showSplitLabel2)
            // Visible radio controls are enabled or disabled only by
            // capabilities.canToggleWifiRadio. Whether they are visible is decided above.
            this.radioSwitchLabel24g.setEnabledUI(capabilities.canToggleWifiRadio)
            this.radioSwitchLabel5g.setEnabledUI(capabilities.canToggleWifiRadio)
            this.radioSwitch24g.setEnabledUI(capabilities.canToggleWifiRadio)
            this.radioSwitch5g.setEnabledUI(capabilities.canToggleWifiRadio)
            this.antennaRadioIcon24g.setEnabledUI(capabilities.canToggleWifiRadio)
            this.antennaRadioIcon5g.setEnabledUI(capabilities.canToggleWifiRadio)
            // The advanced settings group shows only when the hub reports canSplitMeshWifiBands.
            this.groupAdvancedSettings.showOrGone(capabilities.canSplitMeshWifiBands)
        }
    }

    private fun showNetworkInfo() {
        // Opens the info sheet on the activity's fragment manager, tagged with the sheet's class
        // name.
        CyviVoWifiNetworkManagementInfoDialogFragment().show(requireActivity().supportFragmentManager, CyviVoWifiNetworkManagementInfoDialogFragment::class.java.name)
    }

    private fun showRadioErrorDialog(checked: Boolean?) {
        // checked is the switch position after the revert, not the requested one. Example: the
        // user turns 2.4 GHz off, the call fails, the switch is put back on, so checked is true
        // and CYVIVO_ERROR_RADIOOFF is shown.
        val errorCode = if (checked == true) "CYVIVO_ERROR_RADIOOFF" else "CYVIVO_ERROR_RADIOON"
        // Has only one button, which discards the cached data and leaves for the fix dashboard.
        WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.generic_error_title))
                .addMessage(mCyviVoViewModel.getErrorMapByKey(getArchBaseActivity(), errorCode))
                .setPositiveButtonMessage(R.string.dialog_fragment_d_button)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun positiveClick(isChecked: Boolean, editTextValue: String) {
                        mCyviVoViewModel.invalidateDataAndGoToFixDashboardFragment()
                    }
                }).build().show(getArchBaseActivity())
    }

    /**
     * Called by a radio listener after the user has already moved the switch to off. Confirming
     * calls toggleWifiRadio, which reads that off position from the switch, while cancel moves the
     * switch back.
     */
    fun showRadioInterfaceDialog(isF24g: Boolean, switch: SwitchCompat) {
        val dialogTitleRes = if (isF24g) {
            R.string.my_hub_wifi_management_24ghz_off
        } else {
            R.string.my_hub_wifi_management_5ghz_off
        }
        val dialogMessageRes = if (isF24g) {
            R.string.my_hub_wifi_management_24ghz_off_text
        } else {
            R.string.my_hub_wifi_management_5ghz_off_text
        }
        // Message key for getBusinessMessageByCode, with the band's own text as the fallback.
        val errorKey = if (isF24g) {
            "CYVIVO_PROMPT_24OFF"
        } else {
            "CYVIVO_PROMPT_5OFF"
        }

        WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(dialogTitleRes))
                .addMessage(getBusinessMessageByCode(requireContext(), errorKey, getString(dialogMessageRes)))
                .setNegativeButtonMessage(R.string.generic_cancel)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun positiveClick(isChecked: Boolean, editTextValue: String) {
                        toggleWifiRadio(isF24g)
                        mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_radioff), getString(R.string.analytics_event_my_hub_name_popup_confirm), true)
                    }

                    override fun negativeClick(isChecked: Boolean, editTextValue: String?) {
                        // This change is made in code, so the switch is not pressed and the
                        // listener sends nothing. No view data was changed, so nothing else needs
                        // undoing.
                        switch.isChecked = !switch.isChecked
                        mCyviVoViewModel.trackWiFiManagementEditSettingsAndPopUp(getString(R.string.analytics_event_my_hub_name_radioff), getString(R.string.analytics_event_my_hub_name_popup_cancel), true)
                    }
                }).build().show(getArchBaseActivity())
    }

    private fun showWiFiErrorDialog(checked: Boolean?) {
        // Here checked is the state the user asked for, the reverse of showRadioErrorDialog.
        // Example: a failed attempt to turn an interface on passes true and shows
        // CYVIVO_ERROR_WIFION.
        val errorCode = if (checked == true) "CYVIVO_ERROR_WIFION" else "CYVIVO_ERROR_WIFIOFF"
        WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.generic_error_title))
                .addMessage(mCyviVoViewModel.getErrorMapByKey(getArchBaseActivity(), errorCode))
                .setPositiveButtonMessage(R.string.dialog_fragment_d_button)
                .setButtonListener(object : WindDialog.WindDialogListener {
                    override fun positiveClick(isChecked: Boolean, editTextValue: String) {
                        mCyviVoViewModel.invalidateDataAndGoToFixDashboardFragment()
                    }
                }).build().show(getArchBaseActivity())
    }

    /**
     * result holds (idx, status) for the parent and for its meshed child, in the order
     * toggleMeshedWifiInterface received them. The interface objects are looked up again here, so
     * a lookup returning null skips that side's update.
     */
    private fun toggleMeshedWifiInterfaceResult(result: Pair<Pair<String, CyviVoResult>, Pair<String, CyviVoResult>>, checked: Boolean) {
        val wiFiManagementViewData = mCyviVoViewModel.wiFiManagementViewData
        val (interfaceIdxParent, resultParent) = result.first
        val (interfaceIdxChild, resultChild) = result.second

        val wifiInterfaceParent = mCyviVoViewModel.getWifiInterfaceForInterfaceIdx(interfaceIdxParent)
        val wifiInterfaceChild = mCyviVoViewModel.getWifiInterfaceForInterfaceIdx(interfaceIdxChild)

        // Each side gets its own WiFiState set as statusOrOff: the requested one on OK, the opposite
        // one otherwise. Example: switching off with the parent OK and the child failing passes
        // off for the parent and on for the child.
        if (CyviVoResult.OK != resultParent) {
            wifiInterfaceParent?.statusOrOff = if (checked) WiFiState.off else WiFiState.on
        } else {
            wifiInterfaceParent?.statusOrOff = if (checked) WiFiState.on else WiFiState.off
        }

        if (CyviVoResult.OK != resultChild) {
            wifiInterfaceChild?.statusOrOff = if (checked) WiFiState.off else WiFiState.on
        } else {
            wifiInterfaceChild?.statusOrOff = if (checked) WiFiState.on else WiFiState.off
        }

        // Only a pair of OK results counts as success. A failure on either side shows the error
        // dialog.
        val isResultOK = (CyviVoResult.OK == resultParent && CyviVoResult.OK == resultChild)

        // Clears the dummy idx and rebinds the list before the dialog or navigation, so the list
        // reflects the per-side states just set.
        wiFiManagementViewData.setDummyInterfaceIdx(null)
        setDataList()
        mCyviVoViewModel.resetProgress()
        // checked is the requested state, so a failed request to switch on shows
        // CYVIVO_ERROR_WIFION.
        if (!isResultOK) showWiFiErrorDialog(checked) else mCyviVoViewModel.invalidateDataAndGoToFixDashboardFragment()
    }

    /**
     * pendingToggle tells which band the result belongs to. NEW and WAITING are in-between
     * statuses that leave the observer, progress and pendingToggle as they are. OK leaves for the
     * dashboard, and any other status reverts that band.
     */
    private fun toggleWiFiRadioResult(result: Pair<CyviVoResult, Event?>) {
        val wiFiManagementViewData = mCyviVoViewModel.wiFiManagementViewData
        val liveData = mCyviVoViewModel.toggleWifiRadioResult()
        pendingToggle?.let {
            // The analytics name comes from the switch position at the time the result arrives,
            // checked in code for the requested band.
            val eventParam = if (it) {
                if (binding?.radioSwitch24g?.isChecked == true) {
                    getString(R.string.analytics_event_my_hub_name_radioon)
                } else {
                    getString(R.string.analytics_event_my_hub_name_radioff)
                }
            } else {
                if (binding?.radioSwitch5g?.isChecked == true) {
                    getString(R.string.analytics_event_my_hub_name_radioon)
                } else {
                    getString(R.string.analytics_event_my_hub_name_radioff)
                }
            }
            mCyviVoViewModel.trackWiFiManagementEditResult(eventParam, "TOGGLE_WIFI_RADIO", result.first.toString())
            when (result.first) {
                CyviVoResult.OK -> {
                    liveData.removeObservers(viewLifecycleOwner)
                    mCyviVoViewModel.resetProgress()
                    mCyviVoViewModel.invalidateDataAndGoToFixDashboardFragment()
                }
                CyviVoResult.NEW -> Unit
                CyviVoResult.WAITING -> Unit
                else -> {
                    // Clears pendingToggle before reverting, so further emissions reaching this
                    // handler do nothing.
                    val toggle = pendingToggle ?: return
                    pendingToggle = null

                    // Revert the radio state shown to the user before reporting the failure.
                    if (toggle) {
                        // Example: the user switched 2.4 GHz off, so toggleWifiRadio stored false.
                        // A failure flips the stored flag to true, the switch is set on in code,
                        // which the listener ignores, and true goes to showRadioErrorDialog.
                        wiFiManagementViewData.setRadio24gOn(!wiFiManagementViewData.getRadio24gOn())
                        binding?.radioSwitch24g?.isChecked = wiFiManagementViewData.getRadio24gOn()
                        showRadioErrorDialog(binding?.radioSwitch24g?.isChecked)
                    } else {
                        wiFiManagementViewData.setRadio5gOn(!wiFiManagementViewData.getRadio5gOn())
                        binding?.radioSwitch5g?.isChecked = wiFiManagementViewData.getRadio5gOn()
                        showRadioErrorDialog(binding?.radioSwitch5g?.isChecked)
                    }

                    liveData.removeObservers(viewLifecycleOwner)
                    mCyviVoViewModel.resetProgress()
                }
            }
        }
    }

    /**
     * Shows progress and stores the tapped idx as the dummy idx, then sends either one dual
     * request for the interface and its twin, or a single request for one resolved idx.
     */
    private fun toggleWifiInterface(interfaceIdx: String, checked: Boolean, isFromWarning: Boolean) {
        var mDummyInterfaceIdx = interfaceIdx
        mCyviVoViewModel.showProgress(TAG + " - adapter - click")
        val wiFiManagementViewData = mCyviVoViewModel.wiFiManagementViewData
        wiFiManagementViewData.setDummyInterfaceIdx(mDummyInterfaceIdx)
        val dualCall = isDualCall(mWiFiMode, mDummyInterfaceIdx)

        if (dualCall.first) {
            // The observer is attached before the request is sent, so a result the request
            // produces at once is also handled.
            setupToggleMeshedInterfaceObserver(checked)
            mCyviVoViewModel.toggleMeshedWifiInterface(dualCall.second, dualCall.third, checked)
        } else {
            // In mesh mode the request targets the meshed interface that is in the state being changed.
            if (SplitMesh.mesh == mWiFiMode) {
                // Example in mesh mode: a warning tap on "A" targets the meshed interface of "A"
                // that is off, and switching "A" off targets the one that is on. Switching on
                // keeps "A".
                mDummyInterfaceIdx = when {
                    isFromWarning -> mCyviVoViewModel.findWifiInterfaceMeshed(mDummyInterfaceIdx, WiFiState.off)
                    checked.not() -> mCyviVoViewModel.findWifiInterfaceMeshed(mDummyInterfaceIdx, WiFiState.on)
                    else -> mDummyInterfaceIdx
                }
            }
            // Overwrites the dummy idx stored above with the resolved target, because
            // toggleWifiInterfaceResult updates the interface found under this idx.
            wiFiManagementViewData.setDummyInterfaceIdx(mDummyInterfaceIdx)

            // The value sent is true when switching on or when coming from a warning, even if
            // checked is false there. Only a plain switch-off sends false.
            val needsToggle = isFromWarning || checked
            setupToggleInterfaceObserver(checked)
            mCyviVoViewModel.toggleWifiInterface(mDummyInterfaceIdx, needsToggle)
        }
    }

    private fun toggleWifiInterfaceResult(result: Pair<CyviVoResult, Event?>, checked: Boolean) {
        val wiFiManagementViewData = mCyviVoViewModel.wiFiManagementViewData
        // The idx stored by toggleWifiInterface picks the interface whose WiFiState is passed to
        // statusOrOff on OK. When none is stored, EMPTY_STRING is looked up.
        var dummyInterfaceIdx = wiFiManagementViewData.getDummyInterfaceIdx() ?: EMPTY_STRING
        val mLiveData = mCyviVoViewModel.toggleWifiInterfaceResult()
        // The event follows the requested state, not the result status, which goes separately as
        // result.first.toString().
        val eventParam = if (checked) getString(R.string.analytics_event_my_hub_name_wifion) else getString(R.string.analytics_event_my_hub_name_wifioff)
        mCyviVoViewModel.trackWiFiManagementEditResult(eventParam, "TOGGLE_WIFI", result.first.toString())
        // NEW and WAITING count as success, so no error dialog appears and the observer stays
        // attached for the final status.
        val isResultOK = when (result.first) {
            CyviVoResult.OK -> {
                mLiveData.removeObservers(viewLifecycleOwner)
                val wiFiInterface = mCyviVoViewModel.getWifiInterfaceForInterfaceIdx(dummyInterfaceIdx)
                wiFiInterface?.statusOrOff = if (checked) WiFiState.on else WiFiState.off
                mCyviVoViewModel.resetProgress()
                mCyviVoViewModel.invalidateDataAndGoToFixDashboardFragment()
                true
            }
            CyviVoResult.NEW -> true
            CyviVoResult.WAITING -> true
            else -> {
                mLiveData.removeObservers(viewLifecycleOwner)
                mCyviVoViewModel.resetProgress()
                false
            }
        }

        // The dummy idx is kept while the request is still NEW or WAITING, so the final OK can
        // still find the interface. It is cleared once a final status arrives.
        if (result.first != CyviVoResult.NEW && result.first != CyviVoResult.WAITING) wiFiManagementViewData.setDummyInterfaceIdx(null)
        setDataList()
        if (!isResultOK) showWiFiErrorDialog(checked)
    }

    /**
     * Copies the pressed switch's position into the shared radio flag and sends that flag as the
     * new state. Turning a radio on comes straight from the listener, and turning it off comes
     * after the dialog's confirmation.
     */
    fun toggleWifiRadio(isF24g: Boolean) {
        val wiFiManagementViewData = mCyviVoViewModel.wiFiManagementViewData
        val mParam: String
        val wiFiBand: WiFiBandMode
        val bool: Boolean
        when (isF24g) {
            true -> {
                mParam = "radioSwitch24g"
                wiFiBand = WiFiBandMode.f24ghz

                wiFiManagementViewData.setRadio24gOn(binding?.radioSwitch24g?.isChecked == true)
                bool = wiFiManagementViewData.getRadio24gOn()
            }
            else -> {
                mParam = "radioSwitch5g"
                wiFiBand = WiFiBandMode.f5ghz

                wiFiManagementViewData.setRadio5gOn(binding?.radioSwitch5g?.isChecked == true)
                bool = wiFiManagementViewData.getRadio5gOn()
            }
        }
        mCyviVoViewModel.showProgress(TAG + " - " + mParam)

        // Must be set before the observer and the request, so the result handler knows which band
        // to report and revert.
        pendingToggle = isF24g
        setupToggleWifiObserver()
        mCyviVoViewModel.toggleWifiRadio(wiFiBand, bool)
    }

    // Only changes made by the user act. Switching a radio off asks for confirmation first;
    // switching it on is applied at once.
    private class RadioSwitch24gCheckedChangeListener(binding: FragmentCyviVoWiFiManagementBinding, private val fragment: CyviVoWiFiManagementFragment) : CompoundButton.OnCheckedChangeListener {
        /**
         * isPressed is true only for a change made by the user's touch, so switch changes made in
         * code by setupViews, a revert or a cancel send no request.
         */
        override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
            if (compoundButton.isPressed) {
                if (checked) fragment.toggleWifiRadio(true) else fragment.showRadioInterfaceDialog(true, compoundButton as SwitchCompat)
            }
        }
    }

    private class RadioSwitch5gCheckedChangeListener(binding: FragmentCyviVoWiFiManagementBinding, private val fragment: CyviVoWiFiManagementFragment) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
            if (compoundButton.isPressed) {
                if (checked) fragment.toggleWifiRadio(false) else fragment.showRadioInterfaceDialog(false, compoundButton as SwitchCompat)
            }
        }
    }

    companion object {
        /**
         * Built from the binding class's simple name and used as the progress key in showProgress
         * and hideProgress.
         */
        private val TAG: String = FragmentCyviVoWiFiManagementBinding::class.java.simpleName

        private const val ARGS_DEVICE_MAC_ADDRESS_KEY: String = "argsDeviceMacAddressKey"

        private const val ARGS_SOURCE_KEY: String = "argsSourceKey"

        private const val ARGS_WIFI_MANAGEMENT_BAND_MODE_KEY: String = "argsWiFiManagementBandModeKey"

        /**
         * Puts all three values in the arguments read by setupFromArguments. The MAC and the band
         * may be null, and a null band becomes f24ghz when the arguments are read.
         */
        fun newInstance(deviceMacAddress: String?, source: CyviVoSource, wiFiManagementBandMode: WiFiBandMode?): CyviVoWiFiManagementFragment {
            return CyviVoWiFiManagementFragment().apply {
                val bundle = Bundle()
                bundle.apply {
                    putString(ARGS_DEVICE_MAC_ADDRESS_KEY, deviceMacAddress)
                    putSerializable(ARGS_SOURCE_KEY, source)
                    putSerializable(ARGS_WIFI_MANAGEMENT_BAND_MODE_KEY, wiFiManagementBandMode)
                }
                arguments = bundle
            }
        }
    }
}
