/*
 * Lets the user pick which traffic offers of the current line appear on the dashboard, and saves
 * that choice. After the view is created it binds the views, then observes the view model's
 * current line. Each emitted line is drawn as checkboxes for PRE lines or as a radio group for
 * POST lines, preselected from the stored config. Confirming a dialog reads the checked children
 * by position, maps them to dashboardItems at the same index, serializes the pairs with Gson,
 * saves them for the line and navigates to the dashboard. viewModel is built in onAttachInit from
 * the injected factory and must exist before onViewCreated uses it.
 */
package app.networkstats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import app.model2.Line
import app.model2.PaymentType
import app.model7.InsightSummaryValue
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.collectOffers
import app.util.formatTabLabel
import app.util.getDataLabel
import app.util.getServiceTypeLabel
import app.util.getTabLabel
import app.util.getViewLifecycleOwnerOrNull
import app.util.hasSecondsDataService
import app.contract2.ServiceType
import billing.TrafficGroup
import com.google.gson.Gson
import it.wind.valvoNix.R
import it.wind.dalvara.flows.settings.settingsflow.viewmodel.DashboardSettingsViewModel
import javax.inject.Inject
import settings.SettingsViewModelFactory

class CustomDashboardFragment : BaseFragment2() {

	/**
	 * Checkboxes now checked in the PRE layout. Whether this list is empty is the only thing that
	 * enables confirm, so it must be cleared whenever the checkboxes are rebuilt.
	 */
	private val selectedBoxes = mutableListOf<CheckBox>()

	private lateinit var postRadioGroup: RadioGroup

	private lateinit var preLayout: LinearLayout

	private lateinit var confirmButton: Button

	private lateinit var cancelButton: Button

	lateinit var viewModel: DashboardSettingsViewModel

	private var lineValueView: TextView? = null

	private var currentLine: Line? = null

	/**
	 * Offers from the last loadDashboardItems call, with OTHER removed. The save methods index
	 * this list by child position, so its order must match the views built from it.
	 */
	private var dashboardItems: List<Pair<TrafficGroup, InsightSummaryValue>>? = null

	var lineLabel: String = ""

	@Inject
	lateinit var viewModelFactory: SettingsViewModelFactory

	override fun onAttachInit() {
		viewModel = ViewModelProvider(this, viewModelFactory)[DashboardSettingsViewModel::class.java]
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_custom_dashboard, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.trackDashboardSettings(null, context)

		bindViews(view)
		bindButtonListeners()

		observeLine()
	}

	override fun onResume() {
		super.onResume()

		// Only the back title differs between the two branches.
		if (viewModel.getNavigationOrigin() == RootCoordinator.Route.SETTINGS) {
			val backTitle = getString(R.string.back_link_profile_settings)
			viewModel.setHeader(HeaderConfig.Builder().withBackTitle(backTitle).withTitle("").withoutNotifications().build())
		} else {
			val backTitle = getString(R.string.back_link_home)
			viewModel.setHeader(HeaderConfig.Builder().withBackTitle(backTitle).withTitle("").withoutNotifications().build())
		}
	}

	private fun bindViews(view: View) {
		confirmButton = view.findViewById(R.id.dashboard_custom_confirm)
		cancelButton = view.findViewById(R.id.dashboard_custom_cancel)
		lineValueView = view.findViewById<TextView>(R.id.textViewLineValue)

		postRadioGroup = view.findViewById(R.id.customDashboardPost)
		preLayout = view.findViewById(R.id.customDashboardPre)
	}

	private fun bindButtonListeners() {
		cancelButton.setOnClickListener {
			viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
		}
		confirmButton.setOnClickListener {
			openConfirmDialog()
		}
	}

	private fun observeLine() {
		// With no view lifecycle owner, nothing is observed. Old observers are removed first so a
		// repeated call does not render each emission twice.
		val owner = getViewLifecycleOwnerOrNull() ?: return
		val liveData = viewModel.getCurrentLineLiveData()
		liveData.removeObservers(owner)
		liveData.observe(owner) {
			if (it != null) {
				// Null emissions are ignored. lineValueView is set because bindViews runs before
				// observeLine.
				lineValueView!!.text = it.lineIdValue
				currentLine = it
				populateLine(it)
			}
		}
	}

	private fun populateLine(line: Line) {

		val selectedItems = viewModel.getDashboardConfig(line)

		// For any other payment type, neither layout is filled or shown.
		when (line.getPaymentType()) {
			PaymentType.PRE -> fillPreCheckBoxes(line, selectedItems)
			PaymentType.POST -> fillPostRadioGroup(line, selectedItems)
			else -> {}
		}
	}

	private fun fillPreCheckBoxes(
		line: Line,
		selectedItems: List<Pair<TrafficGroup, ServiceType>>
	) {
		showLayoutForType(line.getPaymentType())
		val needsDataLabels = line.hasSecondsDataService()
		preLayout.removeAllViews()
		// Clearing the list and disabling confirm before rebuilding stops removed checkboxes from
		// keeping confirm enabled.
		selectedBoxes.clear()
		updateConfirmEnabled()
		// This filter repeats the one inside loadDashboardItems, so the boxes line up one-to-one
		// with dashboardItems.
		val items = loadDashboardItems(line)?.filter {
			it.second.type != ServiceType.OTHER
		}
		items?.forEach { item ->
			val checkBox = CheckBox(context)
			val label = if (needsDataLabels) {
				getDataLabel(item, requireContext())
			} else {
				context?.let { formatTabLabel(item, it) }
			}
			checkBox.text = label
			// The listener is set before preselection, so setting isChecked below also adds the
			// box and enables confirm. For example, one saved pair that matches gives one checked
			// box and an enabled button.
			checkBox.setOnCheckedChangeListener { _, isChecked ->
				if (isChecked) {
					selectedBoxes.add(checkBox)
				} else {
					selectedBoxes.remove(checkBox)
				}
				updateConfirmEnabled()
			}
			// A box counts as saved only when both the traffic group and the service type match.
			if (selectedItems.any { it == Pair(item.first, item.second.type) }) {
				checkBox.isChecked = true
			}
			preLayout.addView(checkBox)
		}
	}

	private fun fillPostRadioGroup(
		line: Line,
		selectedItems: List<Pair<TrafficGroup, ServiceType>>
	) {
		showLayoutForType(line.getPaymentType())
		postRadioGroup.removeAllViews()
		val items = loadDashboardItems(line)
		// Radio buttons get sequential ids starting from 100001
		var index = 100000
		items?.forEach { item ->
			val radio = RadioButton(context)
			val SETTINGS_PATTERN_TITLE_FORMAT = context?.resources?.getString(R.string.dash_settings_pattern) ?: "%s - %s"
			// Fills the pattern with the service type label, then the tab label. A null type
			// passes null as the first argument.
			val title = String.format(SETTINGS_PATTERN_TITLE_FORMAT, item.second.type?.let { getServiceTypeLabel(it, requireContext()) }, item.first.getTabLabel(requireContext()))
			radio.text = title
			radio.id = ++index
			val key = Pair(item.first, item.second.type)
			if (selectedItems.contains(key)) {
				radio.isChecked = true
			}
			postRadioGroup.addView(radio)
		}
	}

	private fun loadDashboardItems(currentLine: Line): List<Pair<TrafficGroup, InsightSummaryValue>>? {
		// The list is stored as well as returned. It is null when the line has no insights
		// summary; then nothing is drawn and saving finds no items.
		dashboardItems = currentLine.insightsSummary?.collectOffers()?.filter {
			it.second.type != ServiceType.OTHER
		}
		return dashboardItems
	}

	private fun updateConfirmEnabled() {
		confirmButton.isEnabled = selectedBoxes.isNotEmpty()
	}


	private fun openConfirmDialog() {
		val dialog = WindDialog.DialogBuilder(
			requireContext(),
			WindDialog.DialogVariant.OB2,
			null,
			getString(R.string.custom_dashboardtitle_label)
		)
			.cancelable(true)
			.addMessage(getString(R.string.custom_dashboardtitle_dialog_message))
			.cancelTextRes(R.string.generic_cancel)
			.confirmTextRes(R.string.generic_confirm)
			.listener(object : WindDialog.OnDialogActionListener {

				// Saving happens only in this callback, so the choice is stored only after the
				// user confirms.
				override fun onConfirm(checkBoxState: Boolean, editTextValue: String) {
					confirmSelection()
				}
			})
			.create()
		dialog.showDialog(archBaseActivity)

	}

	private fun confirmSelection() {
		// If currentLine is null or has another payment type, nothing is saved, but navigation
		// still happens.
		when (currentLine?.getPaymentType()) {
			PaymentType.PRE -> saveSelectedPre()
			PaymentType.POST -> saveSelectedPost()
			else -> {}
		}
		viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
	}

	private fun saveSelectedPost() {
		val selectedTabsObject = mutableListOf<Pair<TrafficGroup, ServiceType>>()
		val count = postRadioGroup.childCount
		for (index in 0 until count) {
			// Child index equals the dashboardItems index because radios are added in list order
			// and nothing else is added. For example, the third radio checked saves
			// dashboardItems[2].
			val child = postRadioGroup.getChildAt(index) as RadioButton
			if (child.isChecked) {
				val item = dashboardItems?.get(index)
				if (item != null) {
					// Throws if the offer has no service type.
					val pair = Pair(item.first, item.second.type!!)
					selectedTabsObject.add(pair)
				}
			}
		}
		val gson = Gson()
		// Gson writes each Pair as an object with first and second fields, inside a JSON array.
		val selectedTabsString = gson.toJson(selectedTabsObject)

		// The line id is null if no line was ever observed.
		viewModel.saveDashboardConfig(currentLine?.lineIdValue, selectedTabsString)
	}

	private fun saveSelectedPre() {
		val selectedTabsObject = mutableListOf<Pair<TrafficGroup, ServiceType>>()
		val count = preLayout.childCount
		for (index in 0 until count) {
			// Same positional mapping as in saveSelectedPost: boxes were added in the order of
			// dashboardItems.
			val child = preLayout.getChildAt(index) as CheckBox
			if (child.isChecked) {
				val item = dashboardItems?.get(index)
				if (item != null) {
					val pair = Pair(item.first, item.second.type!!)
					selectedTabsObject.add(pair)
				}
			}
		}
		val gson = Gson()
		val selectedTabsString = gson.toJson(selectedTabsObject)

		viewModel.saveDashboardConfig(currentLine?.lineIdValue, selectedTabsString)
	}

	override fun injectDependencies2() {
		// Fills the @Inject fields, including viewModelFactory, which onAttachInit needs.
		val component = DaggerManager.getInstance().contractComponent
		component.inject(this)
	}

	private fun showLayoutForType(type: PaymentType) {
		// Other payment types leave both visibilities unchanged.
		when (type) {
			PaymentType.PRE -> {
				preLayout.visibility = View.VISIBLE
				postRadioGroup.visibility = View.GONE
			}
			PaymentType.POST -> {
				preLayout.visibility = View.GONE
				postRadioGroup.visibility = View.VISIBLE
			}
			else -> {

			}
		}
	}

	companion object {
		/**
		 * Takes no arguments; the line to edit comes from the view model.
		 */
		fun create(): CustomDashboardFragment {
			return CustomDashboardFragment()
		}
	}
}
