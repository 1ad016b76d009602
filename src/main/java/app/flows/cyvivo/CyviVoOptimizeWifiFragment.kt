/*
 * Runs the Wi-Fi optimization screen. On view creation it fills the title, message and button from
 * business messages, wires the button, and starts observing the view model's observeSsid result. A
 * tap calls enableLineFavorite and then updateWifiCredentials. The observed pair of TaskStatus and
 * error code then decides tracking, navigation and popups. The view model is assigned in
 * onAttachInit, and both onResume and onViewCreated read it, so it must be set before either runs.
 */
package app.flows.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.cpe.event.TaskStatus
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import app.nba2.NbaViewModelFactory
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import app.util.getViewLifecycleOwnerOrNull
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget
import javax.inject.Inject

class CyviVoOptimizeWifiFragment : BaseFragment2() {
	@Inject
	lateinit var mViewModelFactory: NbaViewModelFactory
	/**
	 * Scoped to this fragment through ViewModelProvider(this, ...) and assigned only in
	 * onAttachInit.
	 */
	private lateinit var mCyviVoViewModel: CyviVoViewModel

	private lateinit var mTitle: DalvaRaTitleWidget
	private lateinit var mMessage: TextView
	private lateinit var mButton: Button

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_my_hub_optimize_wifi, container, false)
	}

	override fun onResume() {
		super.onResume()

		// Header and footer are set on every resume, so they are applied again each time this
		// screen comes back to the foreground.
		showModemSettingsLink()
		setMainFooter(false)
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)

		bindViews(view)
		bindClickListeners()
		observeOptimizeResult()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun injectDependencies2() {
		DaggerManager.getInstance().getProfileComponent().injectCyviVoOptimizeWifiFragment(this)
	}

	override fun onAttachInit() {
		// Reads the injected factory, so injectDependencies2 must have run first or the lateinit
		// access throws.
		mCyviVoViewModel = ViewModelProvider(this, mViewModelFactory).get(CyviVoViewModel::class.java)
	}

	/**
	 * Nothing is returned here; the outcome arrives later through the observeSsid stream handled
	 * in observeOptimizeResult.
	 */
	private fun optimizeWifi() {
		mCyviVoViewModel.enableLineFavorite(TAG)
		mCyviVoViewModel.updateWifiCredentials()
	}

	private fun showModemSettingsLink() {
		val header = HeaderConfig.Builder()
			.withBackTitle(getString(R.string.my_hub_back_link_modem_settings))
			.build()

		mCyviVoViewModel.setHeader(header)
	}

	private fun observeOptimizeResult() {
		// Without a view lifecycle owner the method returns and no optimization result is
		// observed.
		val owner = getViewLifecycleOwnerOrNull() ?: return
		mCyviVoViewModel.observeSsid().apply {
			// Pending state and this owner's existing observers are cleared before observing
			// again, so a single result is not handled by two observers.
			cancelPending()
			removeObservers(owner)
			observe(owner) { resource ->
				resource ?: return@observe
				// first is the TaskStatus and second an error code. For example, FAIL with
				// ERR_OPTIMIZATION_IN_PROGRESS tracks WIP and shows the info popup. FAIL with any
				// other code tracks KO and shows the generic error. Statuses other than NEW,
				// EXPIRED and FAIL are ignored.
				when (resource.first) {
					TaskStatus.NEW -> {
						mCyviVoViewModel.trackMenuCta(DashboardCta.CtaType.LANDLINE_MODEM_OPTIMIZE_WIFI, RESULT_OK)
						// OK
						mCyviVoViewModel.openOptimizeWifi()
						mCyviVoViewModel.refreshSession()
					}
					TaskStatus.EXPIRED,
					TaskStatus.FAIL -> {
						// The session is refreshed on both the success and failure paths, before
						// the popup is chosen.
						mCyviVoViewModel.refreshSession()
						if ("ERR_OPTIMIZATION_IN_PROGRESS" == resource.second) {
							// Optimization pending
							mCyviVoViewModel.trackMenuCta(DashboardCta.CtaType.LANDLINE_MODEM_OPTIMIZE_WIFI, RESULT_WIP)
							showPopup(
								WindDialog.DialogType.INFO,
								getBusinessMessage(
									archBaseActivity,
									"CYVIVO_WIFI_OPTIMIZATION_PENDING_POP_UP_TITLE",
									R.string.my_hub_optimize_wifi_in_progress_title
								),
								getBusinessMessage(
									archBaseActivity,
									"CYVIVO_WIFI_OPTIMIZATION_PENDING_POP_UP_MESSAGE",
									R.string.my_hub_optimize_wifi_in_progress_message
								),
								getString(R.string.back_app)
							) {
								// Confirming the pending popup leaves this screen.
								archActivity.popBackStack()
							}
						} else {
							// Unknown error
							mCyviVoViewModel.trackMenuCta(DashboardCta.CtaType.LANDLINE_MODEM_OPTIMIZE_WIFI, RESULT_KO)
							// Error
							showPopup(
								WindDialog.DialogType.ERROR,
								getString(R.string.app_name),
								getString(R.string.generic_error),
								getString(R.string.generic_ok),
								null
							)
						}
					}
					else -> {}
				}
			}
		}
	}

	private fun showPopup(
		type: WindDialog.DialogType,
		title: String,
		message: String,
		confirmText: String,
		action: (() -> Unit)?
	) {
		// Guards requireContext, which throws when the fragment has no context.
		if (context == null) return
		WindDialog
			.DialogBuilder(requireContext(), WindDialog.DialogVariant.OB2, type, title)
			.addMessage(message)
			.confirmText(confirmText)
			.listener(object : WindDialog.OnDialogActionListener {
				override fun onConfirm(
					checked: Boolean,
					reason: String?
				) {
					// A null action, as the generic error popup passes, makes confirm run nothing
					// here.
					action?.invoke()
				}
			})
			.create()
			.showDialog(archBaseActivity)
	}

	/**
	 * Each text comes from getHtmlBusinessMessageByCode, using a message code together with its
	 * string resource.
	 */
	private fun bindViews(view: View) {
		mTitle = view.findViewById(R.id.optimize_wifi_title)
		mMessage = view.findViewById(R.id.optimize_wifi_message)
		mButton = view.findViewById(R.id.optimize_button)

		with(mTitle) {
			setTitle(
				getHtmlBusinessMessageByCode(
					archBaseActivity,
					"CYVIVO_WIFI_OPTIMIZATION",
					R.string.my_hub_optimize_wifi_title
				)
			)
		}

		with(mMessage) {
			text = getHtmlBusinessMessageByCode(
				archBaseActivity,
				"CYVIVO_WIFI_OPTIMIZATION_DESCRIPTION",
				R.string.my_hub_optimize_wifi_message
			)
		}

		with(mButton) {
			text = getHtmlBusinessMessageByCode(
				archBaseActivity,
				"CYVIVO_WIFI_OPTIMIZATION_BUTTON",
				R.string.my_hub_optimize_wifi_cta
			)
		}
	}

	private fun bindClickListeners() {
		mButton.setOnClickListener {
			optimizeWifi()
		}
	}

	companion object {
		const val TAG = "CyviVoOptimizeWifiFragment"
		/**
		 * These RESULT labels are passed to trackMenuCta to record the outcome of an optimization
		 * attempt.
		 */
		const val RESULT_OK = "OK"
		const val RESULT_KO = "KO"
		const val RESULT_WIP = "WIP"

		@JvmStatic
		fun newInstance() = CyviVoOptimizeWifiFragment()
	}
}
