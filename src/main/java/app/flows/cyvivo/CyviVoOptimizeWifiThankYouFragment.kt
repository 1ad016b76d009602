/*
 * Shows the thank-you screen after a Wi-Fi optimization. It hides the header bottom and fills the
 * title, message and button from business messages. Both the button and the back key send the user
 * to the dashboard route. The view model comes from the injected factory in onAttachInit and must
 * be set before onViewCreated, because bindViews calls it first.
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
import app.di2.DaggerManager
import app.nba2.NbaViewModelFactory
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.getBusinessMessage
import dashboard.CyviVoViewModel
import it.wind.valvoNix.R
import javax.inject.Inject

class CyviVoOptimizeWifiThankYouFragment : BaseFragment2() {
	@Inject
	lateinit var mViewModelFactory: NbaViewModelFactory
	private lateinit var mCyviVoViewModel: CyviVoViewModel

	lateinit var mTitle: TextView
	lateinit var mMessage: TextView
	private lateinit var mGoHomeButton: Button

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_my_hub_optimize_wifi_typ, container, false)
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)

		bindViews(view)
		bindClickListeners()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun injectDependencies2() {
		DaggerManager.getInstance().getProfileComponent().injectCyviVoOptimizeWifiThankYouFragment(this)
	}

	/**
	 * Navigates to the dashboard, then returns true to report the back press as handled.
	 */
	override fun onBackPressed2(): Boolean {
		goBackToDashboard()
		return true
	}

	override fun onAttachInit() {
		// Needs mViewModelFactory already injected; otherwise the lateinit access throws.
		mCyviVoViewModel = ViewModelProvider(this, mViewModelFactory).get(CyviVoViewModel::class.java)
	}

	private fun bindViews(view: View) {
		// Hides the header bottom, with both flags false, before the views are bound.
		mCyviVoViewModel.setHeaderBottomVisibility(false, false)

		mTitle = view.findViewById(R.id.optimize_typ_title)
		mMessage = view.findViewById(R.id.optimize_typ_message)
		mGoHomeButton = view.findViewById(R.id.optimize_button_confirm)

		with(mTitle) {
			// Uses plain getBusinessMessage here, unlike the HTML variant on the optimize screen,
			// for each code with its string resource.
			text = getBusinessMessage(
				archBaseActivity,
				"CYVIVO_WIFI_OPTIMIZATION_THK_PAGE_TITLE",
				R.string.my_hub_optimize_wifi_typ_title
			)
		}

		with(mMessage) {
			text = getBusinessMessage(
				archBaseActivity,
				"CYVIVO_WIFI_OPTIMIZATION_THK_PAGE_DESCRIPTION",
				R.string.my_hub_optimize_wifi_typ_message
			)
		}

		with(mGoHomeButton) {
			text = getBusinessMessage(
				archBaseActivity,
				"CYVIVO_WIFI_OPTIMIZATION_THK_PAGE_BUTTON",
				R.string.my_hub_optimize_wifi_typ_cta
			)
		}
	}

	private fun goBackToDashboard() {
		// Both the button and the back key route here, so the dashboard is the single exit offered
		// by this screen's own controls.
		mCyviVoViewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
	}

	private fun bindClickListeners() {
		mGoHomeButton.setOnClickListener {
			goBackToDashboard()
		}
	}

	companion object {
		@JvmStatic
		fun newInstance() = CyviVoOptimizeWifiThankYouFragment()
	}
}
