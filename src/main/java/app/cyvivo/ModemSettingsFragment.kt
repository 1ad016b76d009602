/*
 * Shows a confirmation page for one modem action, chosen by the CtaType in the arguments. It fills
 * a title and two texts for that action and wires Confirm and Cancel. Confirm calls
 * enableLineFavorite on the shared CyviVoViewModel and starts the view model call for the action.
 * Three observers, registered in onViewCreated, later turn each reported TaskStatus into tracking,
 * disableLineFavorite and a dialog. The view model is created in onAttachInit from the injected
 * factory, and onViewCreated and onResume both rely on it. Each observer is tied to one fixed
 * action, whatever action this screen was opened for.
 */
package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import app.cpe.event.TaskStatus
import app.log.AppLog
import app.nba2.NbaViewModelFactory
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget
import javax.inject.Inject

/**
 * Confirmation screen for a single modem action. The action is the CtaType passed in the
 * arguments, and it decides the texts shown and what Confirm does.
 */
class ModemSettingsFragment : BaseFragment2() {

    companion object {
        const val ARGS_CTA_DASHBOARD_KEY = "argsCtaDashboardKey"
        private val TAG = ModemSettingsFragment::class.java.simpleName
        /**
         * Stores the action as a Serializable under ARGS_CTA_DASHBOARD_KEY, which is the only key
         * readArguments reads back.
         */
        fun newInstance(cta: DashboardCta.CtaType): ModemSettingsFragment {
            val fragment = ModemSettingsFragment()
            val arguments = Bundle()
            arguments.putSerializable(ARGS_CTA_DASHBOARD_KEY, cta)

            fragment.arguments = arguments

            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: NbaViewModelFactory

    /**
     * Stays null when the fragment has no arguments. bindViews then returns at once, so no texts
     * and no click listeners are set.
     */
    private var ctaType: DashboardCta.CtaType? = null

    private lateinit var viewModel: CyviVoViewModel
    private lateinit var title: DalvaRaTitleWidget
    private lateinit var text: TextView
    private lateinit var text2: TextView
    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button


    // region ONCREATE

    override fun injectDependencies2() {
        // viewModelFactory is only set by this injection, and onAttachInit reads it to build the
        // view model.
        DaggerManager.getInstance().getProfileComponent().injectModemSettingsFragment(this)
    }

    override fun onAttachInit() {
        // The view model is scoped to this fragment, so the observers and the Confirm calls work
        // on the same instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CyviVoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_hub_modem_setting_management, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews needs ctaType, so readArguments must run before it.
        readArguments()
        bindViews(view)
        observeViewModel()
    }

    // endregion


    // region FUNCTIONS

    private fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            // The cast expects the value written by newInstance under the same key.
            ctaType = arguments.getSerializable(ARGS_CTA_DASHBOARD_KEY) as DashboardCta.CtaType
        }
    }

    private fun updateBackLink() {
        val config = HeaderConfig.Builder()
            .withBackTitle(getString(R.string.my_hub_back_link_modem_settings))
            .build()

        viewModel.setHeader(config)
    }

    private fun observeViewModel() {
        // Each emitted value carries the TaskStatus in first. A null value gives a null category,
        // which handleCtaResult ignores. The action passed is fixed per stream: optimize status is
        // handled as reboot, update password as factory reset and wifi status as admin password
        // restore. Only the first two pass refresh=true.
        viewModel.observeOptimizeStatus()
            .observe(viewLifecycleOwner, Observer { code ->
                val category = code?.first

                handleCtaResult(DashboardCta.CtaType.LANDLINE_MODEM_REBOOT_MODEM, category, true)
            })

        viewModel.observeUpdatePassword()
            .observe(viewLifecycleOwner, Observer { code ->
                val category = code?.first

                handleCtaResult(DashboardCta.CtaType.LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS, category, true)
            })

        viewModel.observeWifiStatus()
            .observe(viewLifecycleOwner, Observer { code ->
                val category = code?.first

                handleCtaResult(DashboardCta.CtaType.LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD, category)
            })
    }

    private fun bindViews(view: View) {
        // Without an action or an attached activity, the views stay unbound and both buttons do
        // nothing.
        val ctaType = ctaType ?: return
        val context = activity ?: return

        title =  view.findViewById(R.id.title)
        text =  view.findViewById(R.id.text)
        text2 =  view.findViewById(R.id.text_2)
        confirmButton =  view.findViewById(R.id.confirm)
        cancelButton =  view.findViewById(R.id.cancel)

        when (ctaType) {
            DashboardCta.CtaType.LANDLINE_MODEM_REBOOT_MODEM -> {
                run {
                    val title = getString(R.string.dashboard_kebab_menu_landline_modem_reboot_modem)
                    this.title.setTitle(title)
                }

                run {
                    // The body text is looked up by a business message code, with the string
                    // resource given as fallback. The second text is always a plain string
                    // resource.
                    val modemSettingsRebootText = getHtmlBusinessMessageByCode(
                        context,
                        "CYVIVO_PROMPT_RESTART",
                        R.string.my_hub_modem_setting_management_reboot_text
                    )

                    text.text = modemSettingsRebootText
                }

                run {
                    val modemSettingsRebootText2 = getString(R.string.my_hub_modem_setting_management_reboot_text2)

                    text2.text = modemSettingsRebootText2
                }
            }

            DashboardCta.CtaType.LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS -> {
                run {
                    val title = getString(R.string.dashboard_kebab_menu_landline_modem_reset_to_factory_settings)
                    this.title.setTitle(title)
                }

                run {
                    val modemSettingsFactoryText = getHtmlBusinessMessageByCode(
                        context,
                        "CYVIVO_PROMPT_RESET",
                        R.string.my_hub_modem_setting_management_factory_text
                    )

                    text.text = modemSettingsFactoryText
                }

                run {
                    val modemSettingsFactoryText2 = getString(R.string.my_hub_modem_setting_management_factory_text2)

                    text2.text = modemSettingsFactoryText2
                }
            }

            // Unlike the other two actions, both texts here are plain string resources with no
            // business message lookup.
            DashboardCta.CtaType.LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD -> {
                run {
                    val title = getString(R.string.dashboard_kebab_menu_landline_modem_restore_administrator_password)
                    this.title.setTitle(title)
                }

                run {
                    val modemSettingsResetPassText = getString(R.string.my_hub_modem_setting_management_reset_pass_text)

                    text.text = modemSettingsResetPassText
                }

                run {
                    val modemSettingsResetPassText2 = getString(R.string.my_hub_modem_setting_management_reset_pass_text2)

                    text2.text = modemSettingsResetPassText2
                }
            }

            else -> {}
        }

        // Any other action, such as modem info, keeps the layout's default texts but still gets a
        // Confirm listener that passes it to handleDashboardCta.
        confirmButton.setOnClickListener { handleDashboardCta(ctaType) }
        cancelButton.setOnClickListener { archBaseActivity.onBackPressed() }
    }

    /**
     * For the three modem commands, disableLineFavorite is left to handleCtaResult once a status
     * arrives. Modem info and unknown actions end here, so they call disableLineFavorite directly.
     */
    private fun handleDashboardCta(ctaType: DashboardCta.CtaType) {
        AppLog.logWarning(TAG, "doKebabMenuDashboardCta - dashboardCtaType=" + ctaType.name)

        // This is paired with disableLineFavorite. That call comes from the info and else branches
        // below or later from handleCtaResult, once a result arrives.
        viewModel.enableLineFavorite(TAG)

        when (ctaType) {
            DashboardCta.CtaType.LANDLINE_MODEM_REBOOT_MODEM -> viewModel.resetAll()
            DashboardCta.CtaType.LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS -> viewModel.refreshDeviceList()
            DashboardCta.CtaType.LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD -> viewModel.updateWifiCredentials()

            DashboardCta.CtaType.LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM -> {
                viewModel.openModemInfo()
                // Tracked as "OK" at once, since no observer reports a result for this action.
                viewModel.trackMenuCta(ctaType, "OK")
                viewModel.disableLineFavorite(TAG)
            }

            else -> {
                AppLog.logWarning(TAG, "doKebabMenuDashboardCta NO CTA FOUND")
                viewModel.disableLineFavorite(TAG)
            }
        }
    }

    /**
     * Maps a reported status to tracking and dialogs, and refresh only matters for NEW. Example:
     * NEW from observeOptimizeStatus (refresh=true) disables the favourite and shows the reboot
     * popup without tracking. The same NEW from observeWifiStatus (refresh=false) does nothing, so
     * disableLineFavorite waits for OK, FAIL or EXPIRED. Other statuses, a null category and the
     * modem info action are ignored.
     */
    private fun handleCtaResult(ctaType: DashboardCta.CtaType, category: TaskStatus?, refresh: Boolean = false) {
        when (ctaType) {
            DashboardCta.CtaType.LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM -> {}
            else ->
                if (category != null)
                    when (category) {
                        TaskStatus.NEW -> {
                            if (refresh) {
                                viewModel.disableLineFavorite(TAG)
                                showRebootDialog()
                            }
                        }

                        // FAIL and EXPIRED are tracked with the status name and both end in the
                        // generic error dialog. OK is tracked the same way but shows no dialog.
                        TaskStatus.FAIL,
                        TaskStatus.EXPIRED -> {
                            viewModel.trackMenuCta(ctaType, category.name)
                            viewModel.disableLineFavorite(TAG)
                            showErrorDialog()
                        }

                        TaskStatus.OK -> {
                            viewModel.trackMenuCta(ctaType, category.name)
                            viewModel.disableLineFavorite(TAG)
                        }

                        else -> {}
                    }
        }
    }

    /**
     * Uses only generic string resources, so the dialog is the same for every action and status.
     */
    private fun showErrorDialog() {
        val dialog = WindDialog.DialogBuilder(
                requireContext(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                getString(R.string.generic_error_title)
            )
            .addMessageRes(R.string.generic_error)
            .confirmTextRes(R.string.generic_ok)
            .create()

        dialog.showDialog(archBaseActivity)
    }

    private fun showRebootDialog() {
        // The business message lookups need an attached activity. If there is none, the popup is
        // skipped, but handleCtaResult has already called disableLineFavorite.
        val context = activity ?: return

        val fullscreenDialog = WindDialog.DialogBuilder(
            requireContext(),
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.INFO,
            getBusinessMessage(
                context,
                "CYVIVO_REBOOT_RESET_POPUP_TITLE",
                R.string.my_hub_modem_no_polling_title_fallback
            )
        )
            .addMessage(
                getBusinessMessage(
                    context,
                    "CYVIVO_REBOOT_RESET_POPUP_MSG",
                    R.string.my_hub_modem_no_polling_message_fallback
                )
            )
            .confirmTextRes(R.string.generic_ok)
            .listener(object: WindDialog.OnDialogActionListener {
                // Confirm moves to the dashboard rather than back to the previous screen. Both
                // parameters are ignored.
                override fun onConfirm(fromBusinessError: Boolean, errorCta: String) {
                    viewModel.openDashboard()
                }
            })
            .create()

        fullscreenDialog.showDialog(archBaseActivity)
    }

    // endregion


    // region OVERRIDE FUNCTIONS

    override fun onResume() {
        super.onResume()
        // The header is set on every resume, not once, so the back title is applied again each
        // time the fragment returns to the foreground.
        updateBackLink()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion
}
