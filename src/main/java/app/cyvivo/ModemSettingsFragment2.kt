/*
 * Shows a modem settings screen with a list of modem actions and a card of Wi-Fi radio switches,
 * one for 2.4 GHz and one for 5 GHz, both backed by CyviVoViewModel. The action list is built once
 * from the CPE capabilities, and each click is passed to openCta. Turning a radio on sends
 * setBandMode at once, while turning one off first asks for confirmation. Each request records its
 * band in pendingRadioChoice and observes observeRebootStatus until a final status comes back. A
 * failure flips the cached state and the switch back, with shouldApplyToggle set to false so that
 * the revert sends nothing and prompts for nothing.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.cpe.event.Event
import app.cpe.event.TaskStatus
import app.cpe.event.WifiBand
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import app.layouts.DashboardCtaAdapter
import app.nba2.NbaViewModelFactory
import app.util.getBusinessMessageOrDefault
import app.util.getViewLifecycleOwnerOrNull
import app.util.isVisible
import app.util.setEnabledAndAlpha
import app.util.setVisibleOrGone
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta
import javax.inject.Inject

class ModemSettingsFragment2 : BaseFragment2() {
    /**
     * Injected by injectDependencies2; onAttachInit reads it to build mCyviVoViewModel, so
     * injection has to happen first.
     */
    @Inject lateinit var mViewModelFactory: NbaViewModelFactory
    private lateinit var mCyviVoViewModel: CyviVoViewModel

    private lateinit var mDevicesRecycler: RecyclerView
    private lateinit var mCardAntennaContainer: View
    private lateinit var settingImage: ImageView
    private lateinit var settingsName: TextView
    private lateinit var antennaText: TextView
    private lateinit var label24ghz: TextView
    private lateinit var label5ghz: TextView
    private lateinit var mCardAntennaArrow: ImageView
    private lateinit var mCardAntenna24ghzToggle: SwitchCompat
    private lateinit var mCardAntenna5ghzToggle: SwitchCompat

    /**
     * Band of the radio request awaiting a result: true for 2.4 GHz, false for 5 GHz, null when no
     * request is pending, in which case handleRadioResult ignores any status it receives.
     */
    private var pendingRadioChoice: Boolean? = null
    // Set to false when a cancelled prompt or a failed request reverts a toggle, so that revert is
    // not sent to the modem and asks for no confirmation
    private var shouldApplyToggle = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_my_hub_modem_settings, container, false)

    /**
     * The header and footer are set again on every resume, so they are restored after another
     * screen has changed them.
     */
    override fun onResume() {
        super.onResume()
        navigateHome()
        setMainFooter(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews reads the view model and sets the switch states before setupListeners attaches
        // listeners, so that first isChecked assignment triggers no request or prompt.
        bindViews(view)
        onBindComplete()
        setupListeners()
    }

    private fun onBindComplete() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectModemSettingsFragment2(this)
    }

    override fun onAttachInit() {
        // Every later call to mCyviVoViewModel depends on this assignment, including those made
        // from bindViews and setupListeners.
        mCyviVoViewModel = ViewModelProvider(this, mViewModelFactory)[CyviVoViewModel::class.java]
    }

    private fun bindViews(view: View) {
        mDevicesRecycler = view.findViewById(R.id.devices_recycler)
        mCardAntennaContainer = view.findViewById(R.id.card_container)
        settingImage = view.findViewById(R.id.setting_image)
        settingsName = view.findViewById(R.id.settings_name)
        antennaText = view.findViewById(R.id.modem_settings_antenna_text)
        label24ghz = view.findViewById(R.id.modem_settings_label_24ghz)
        label5ghz = view.findViewById(R.id.modem_settings_label_5ghz)
        mCardAntennaArrow = view.findViewById(R.id.device_card_go_image)
        mCardAntenna24ghzToggle = view.findViewById(R.id.radio_switch_24g)
        mCardAntenna5ghzToggle = view.findViewById(R.id.radio_switch_5g)
        // Clicks on an action row go straight to the view model's openCta, with no checks in the
        // fragment.
        val adapter = DashboardCtaAdapter(requireContext(), object : DashboardCtaAdapter.OnCtaClickListener {
                override fun onCtaClick(item: DashboardCta, position: Int) {
                    mCyviVoViewModel.openCta(item)
                }
            })
        // The list is built once, when the view is bound, and is not rebuilt when capabilities
        // change later.
        adapter.submitItems(getDashboardCtas())
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mDevicesRecycler.layoutManager = layoutManager
        mDevicesRecycler.adapter = adapter
        updateToggleStates()
    }

    private fun toggleAntennaCard() {
        // Flips between visible and gone, then picks the arrow from the new state: up when the
        // card is now open, down when it is closed.
        mCardAntennaContainer.setVisibleOrGone(!mCardAntennaContainer.isVisible())
        if (mCardAntennaContainer.isVisible()) {
            mCardAntennaArrow.setImageResource(R.drawable.group_indicator_arrow_up)
        } else {
            mCardAntennaArrow.setImageResource(R.drawable.group_indicator_arrow_down)
        }
    }

    /**
     * Adds one entry per capability flag that is set, always in the order reboot, admin password,
     * factory reset, Wi-Fi optimization. If no flag is set, the list is empty.
     */
    private fun getDashboardCtas(): List<DashboardCta> {
        val cpeCapabilities = mCyviVoViewModel.getCpeCapabilities()
        val ctas = ArrayList<DashboardCta>()
        if (cpeCapabilities.modemCanBeRebooted) {
            ctas.add(DashboardCta(
                    resources.getString(R.string.dashboard_kebab_menu_landline_modem_reboot_modem),
                    R.drawable.ic_landline_modem_reboot_settings,
                    DashboardCta.CtaType.LANDLINE_MODEM_REBOOT_MODEM))
        }
        if (cpeCapabilities.accessPasswordCanBeReset) {
            ctas.add(DashboardCta(
                    resources.getString(R.string.dashboard_kebab_menu_landline_modem_restore_administrator_password),
                    R.drawable.ic_landline_modem_admin_pass_settings,
                    DashboardCta.CtaType.LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD))
        }
        if (cpeCapabilities.modemCanBeResetToFactorySettings) {
            ctas.add(DashboardCta(
                    resources.getString(R.string.dashboard_kebab_menu_landline_modem_reset_to_factory_settings),
                    R.drawable.ic_landline_modem_reset_settings,
                    DashboardCta.CtaType.LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS))
        }
        if (cpeCapabilities.canOptimizeWiFi) {
            ctas.add(DashboardCta(
                    resources.getString(R.string.dashboard_kebab_menu_landline_modem_wifi_optimization),
                    R.drawable.ic_landline_modem_optimize_settings,
                    DashboardCta.CtaType.LANDLINE_MODEM_OPTIMIZE_WIFI))
        }
        return ctas
    }

    private fun navigateHome() {
        val myWifiHeaderConfig = HeaderConfig.Builder()
                .withBackTitle(getString(R.string.back_link_home))
                .build()
        mCyviVoViewModel.setHeader(myWifiHeaderConfig)
    }

    private fun setupListeners() {
        mCardAntennaArrow.setOnClickListener { toggleAntennaCard() }
        // When the modem cannot toggle its radios, both switches are disabled and dimmed and get
        // no listener, so they only show the cached state.
        val capabilities = mCyviVoViewModel.getCpeCapabilities()
        val canBeToggled = capabilities.canToggleWifiRadio
        mCardAntenna24ghzToggle.setEnabledAndAlpha(canBeToggled)
        mCardAntenna5ghzToggle.setEnabledAndAlpha(canBeToggled)

        if (canBeToggled) {
            mCardAntenna24ghzToggle.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (!isChecked) {
                    // Switching off never goes straight to the modem. The switch already shows
                    // off, and applyRadioToggle runs only when the prompt is confirmed. A rollback
                    // after a failed request asks nothing.
                    if (shouldApplyToggle) showRadioOffPrompt(true, mCardAntenna24ghzToggle)
                    // The action is tracked on every off event, including a revert to off after a
                    // failed request, even though the prompt appears only when shouldApplyToggle
                    // is true.
                    mCyviVoViewModel.trackWifiManagementAction(
                        getString(R.string.analytics_event_my_hub_name_radioff), "",false )
                } else {
                    // Switching on is applied right away, with no prompt, unless this event is the
                    // revert caused by a cancelled off prompt or a failed request.
                    if (shouldApplyToggle) {
                        applyRadioToggle(true)
                    } else {
                        shouldApplyToggle = true
                    }
                    mCyviVoViewModel.trackWifiManagementAction(
                        getString(R.string.analytics_event_my_hub_name_radioon), "",false)
                }
            }
            // Same flow as the 2.4 GHz switch, with false passed as the band flag.
            mCardAntenna5ghzToggle.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (!isChecked) {
                    if (shouldApplyToggle) showRadioOffPrompt(false, mCardAntenna5ghzToggle)
                    mCyviVoViewModel.trackWifiManagementAction(
                        getString(R.string.analytics_event_my_hub_name_radioff), "",false)
                } else {
                    if (shouldApplyToggle) {
                        applyRadioToggle(false)
                    } else {
                        shouldApplyToggle = true
                    }
                    mCyviVoViewModel.trackWifiManagementAction(
                        getString(R.string.analytics_event_my_hub_name_radioon), "",false)
                }
            }
        }
    }

    /**
     * Reads the cached radio states. Because it runs before listeners exist, these assignments
     * send nothing to the modem.
     */
    private fun updateToggleStates() {
        val viewData = mCyviVoViewModel.getInterfaceCache()
        mCardAntenna24ghzToggle.isChecked = viewData.is24ghzEnabled
        mCardAntenna5ghzToggle.isChecked = viewData.is5ghzEnabled
    }

    // region Result Observers
    private fun observeResults() {
        // Returns without observing when there is no view lifecycle owner. Existing observers are
        // removed first, so repeated requests never add more than one.
        val lifecycleOwner = getViewLifecycleOwnerOrNull() ?: return
        val resultEvent = mCyviVoViewModel.observeRebootStatus()
        resultEvent.removeObservers(lifecycleOwner)
        resultEvent.observe(lifecycleOwner) { response ->
            if (response == null) return@observe
            handleRadioResult(response)
        }
    }

    /**
     * Handles each status for the band in pendingRadioChoice. OK refreshes the session and opens
     * the dashboard. NEW and WAITING keep the observer and wait. Any other status is treated as a
     * failure and rolled back.
     */
    private fun handleRadioResult(response: Pair<TaskStatus, Event?>) {
        val viewData = mCyviVoViewModel.getInterfaceCache()
        val resultEvent = mCyviVoViewModel.observeRebootStatus()
        val isF24g = pendingRadioChoice ?: return

        // The result label comes from the switch's current state. For example, after 2.4 GHz is
        // switched off, the switch is unchecked, so the label is the radio-off string.
        val trackId = if (isF24g) {
            if (mCardAntenna24ghzToggle.isChecked) getString(R.string.analytics_event_my_hub_name_radioon)
                else getString(R.string.analytics_event_my_hub_name_radioff)
        } else {
            if (mCardAntenna5ghzToggle.isChecked) getString(R.string.analytics_event_my_hub_name_radioon)
                else getString(R.string.analytics_event_my_hub_name_radioff)
        }
        mCyviVoViewModel.trackWifiManagementResult(trackId, "TOGGLE_WIFI_RADIO", response.first.toString())

        val lifecycleOwner = getViewLifecycleOwnerOrNull()

        when(response.first) {
            TaskStatus.OK -> {
                // On success the observer is detached, so later emissions of this status no longer
                // reach the fragment.
                lifecycleOwner?.let { resultEvent.removeObservers(it) }
                mCyviVoViewModel.refreshSession()
                mCyviVoViewModel.openDashboard()
            }
            // Interim statuses return before any cleanup, so the observer stays attached for the
            // final status.
            TaskStatus.NEW, TaskStatus.WAITING -> return
            else -> {
                val wasF24g = pendingRadioChoice ?: return
                // Clearing the pending band stops any further failure emission from flipping the
                // state a second time.
                pendingRadioChoice = null
                if (wasF24g) {
                    // applyRadioToggle copied the switch's state into the cache, so negating it
                    // restores the value from before the request. For example, a failed request to
                    // turn 2.4 GHz off turns false back into true.
                    viewData.is24ghzEnabled = !viewData.is24ghzEnabled
                    // The rollback fires the change listener, which must not send or prompt again.
                    shouldApplyToggle = false
                    mCardAntenna24ghzToggle.isChecked = viewData.is24ghzEnabled
                    shouldApplyToggle = true
                    // The switch now shows the restored state, so checked true means the failed
                    // request was an off request.
                    showErrorDialog(mCardAntenna24ghzToggle.isChecked)
                } else {
                    viewData.is5ghzEnabled = !viewData.is5ghzEnabled
                    shouldApplyToggle = false
                    mCardAntenna5ghzToggle.isChecked = viewData.is5ghzEnabled
                    shouldApplyToggle = true
                    showErrorDialog(mCardAntenna5ghzToggle.isChecked)
                }

                // After a failure the observer is removed and the session refreshed, but the
                // dashboard is opened only from the error dialog.
                lifecycleOwner?.let { resultEvent.removeObservers(it) }
                mCyviVoViewModel.refreshSession()
            }
        }
    }
    // endregion

    private fun applyRadioToggle(isF24g: Boolean) {
        // The switch's state is written into the shared interface cache before the request is
        // sent, so the cache already shows the requested value while the result is pending.
        val viewData = mCyviVoViewModel.getInterfaceCache()
        val analyticsClickId = if (isF24g) "radioSwitch24g" else "radioSwitch5g"
        // The label combines TAG2 with the band-specific click id.
        mCyviVoViewModel.enableLineFavorite("$TAG2 - $analyticsClickId")
        this.pendingRadioChoice = isF24g
        val state: Boolean
        val radioBand: WifiBand
        if (isF24g) {
            viewData.is24ghzEnabled = mCardAntenna24ghzToggle.isChecked
            state = viewData.is24ghzEnabled
            radioBand = WifiBand.f24ghz
        } else {
            viewData.is5ghzEnabled = mCardAntenna5ghzToggle.isChecked
            state = viewData.is5ghzEnabled
            radioBand = WifiBand.f5ghz
        }
        // The result observer is registered before setBandMode is called, and pendingRadioChoice
        // is already set, so handleRadioResult knows which band the result belongs to.
        observeResults()
        mCyviVoViewModel.setBandMode(radioBand, state)
    }

    private fun showErrorDialog(checked: Boolean?) {
        // Maps the restored switch state to an error key: true, with the radio back on, selects
        // the radio-off error, and false or null selects the radio-on error.
        val failureCta = if (checked == true) "CYVIVO_ERROR_RADIOOFF" else "CYVIVO_ERROR_RADIOON"
        WindDialog.DialogBuilder(
                requireContext(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.INFO,
                getString(R.string.generic_error_title)
            )
            .addMessage(mCyviVoViewModel.getLocalizedError(archActivity, failureCta))
            .confirmTextRes(R.string.dialog_fragment_d_button)
            .listener(object : WindDialog.OnDialogActionListener {
                // Confirming the error dialog opens the dashboard.
                override fun onConfirm(booleanParam: Boolean, editTextValue: String) {
                    mCyviVoViewModel.openDashboard()
                }
            })
            .create()
            .showDialog(archActivity)
    }

    private fun showRadioOffPrompt(isF24g: Boolean, toggle: SwitchCompat) {
        val title = getString(if (isF24g) R.string.my_hub_wifi_management_24ghz_off else R.string.my_hub_wifi_management_5ghz_off)
        val message = getString(if (isF24g) R.string.my_hub_wifi_management_24ghz_off_text else R.string.my_hub_wifi_management_5ghz_off_text)
        // The message is looked up by this key, with the local text as the default.
        val promptCta = if (isF24g) "CYVIVO_PROMPT_24OFF" else "CYVIVO_PROMPT_5OFF"
        WindDialog.DialogBuilder(
                requireContext(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.INFO,
                title
            )
            .addMessage(getBusinessMessageOrDefault(requireContext(), promptCta, message))
            .cancelTextRes(R.string.generic_cancel)
            .confirmTextRes(R.string.generic_confirm)
            .listener(object : WindDialog.OnDialogActionListener {
                override fun onConfirm(booleanParam: Boolean, editTextValue: String) {
                    // The switch is still unchecked here, so applyRadioToggle copies off into the
                    // cache and sends the off request for this band.
                    applyRadioToggle(isF24g)
                    mCyviVoViewModel.trackWifiManagementAction(
                        getString(R.string.analytics_event_my_hub_name_radioff),
                        getString(R.string.analytics_event_my_hub_name_popup_confirm),
                        true)
                }

                override fun onCancel(booleanParam: Boolean, stringParam: String?) {
                    // The change listener resets this flag to true on the next checked event.
                    shouldApplyToggle = false
                    // The switch was off, so this turns it back on without sending anything.
                    toggle.isChecked = !toggle.isChecked
                    mCyviVoViewModel.trackWifiManagementAction(
                        getString(R.string.analytics_event_my_hub_name_radioff),
                        getString(R.string.analytics_event_my_hub_name_popup_cancel),
                        true)
                }
            })
            .create()
            .showDialog(archActivity)
    }

    companion object {
        /**
         * Used as the label prefix in applyRadioToggle.
         */
        val TAG2: String = ModemSettingsFragment2::class.java.simpleName
        fun create(): ModemSettingsFragment2 {
            return ModemSettingsFragment2()
        }
    }
}
