/*
 * Shows and edits an automatic top-up tied to the tied option from the view model: a threshold
 * read from its "Soglia" parameter and an amount read from its "Taglio" parameter. Content is
 * built only when the view exists and the fragment is visible. setupContent then fills the labels
 * and the state cards, and subscribes to the view model's LiveData. A non-pending subscription
 * result leads to loadThresholdOptions, which makes the two cards open selection dialogs; the
 * picks come back through two SingleLiveEvent fields into sogliaValue and importoValue. The edit
 * button sends those values through editElmeLin, and turning the switch off asks for confirmation
 * and then removes the offer; both paths end in a success or an error dialog.
 */
package app.elmelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.chooser.ChooseDialogFragment
import app.chooser.ChooseValueItem
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.model7.Option
import app.model7.Parameters
import app.model7.ServiceStatus
import app.product.ElmeLinField
import app.product.ElmeLinMode
import app.repository.SingleLiveEvent
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.textkeys.LocaleHelper
import app.textkeys.TextHelper
import app.topup2.ElmeLinViewModel
import app.util.findParameter
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import app.util.getLovIds
import app.viewmodel.factory.MultiViewModelFactory
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import javax.inject.Inject

class ElmeLinThresholdFragment : BaseFragment2() {
    /**
     * Filled by injectDependencies2 through the deals component; onAttachInit reads it to build
     * the view model, so injection has to happen before that call.
     */
    @Inject
    lateinit var viewModelFactory: MultiViewModelFactory
    /**
     * Holds the last setUserVisibleHint value. onDestroyView resets it, so a recreated view waits
     * for a fresh visible hint before setupContent runs.
     */
    private var isVisibleToUser = false
    private lateinit var viewModel: ElmeLinViewModel
    /**
     * sogliaParameter and taglioParameter are set in bindUi from mainOption and kept so
     * updateEditButtonState can compare the current picks with the stored values.
     */
    var sogliaParameter: Parameters? = null
    var taglioParameter: Parameters? = null
    var extraParameter: Parameters? = null
    /**
     * Set by bindUi from viewModel.getTiedConfig(). While it is null, loadThresholdOptions and
     * removeElmeLinOffer do nothing, and editElmeLin passes null on to sendOfferInfo.
     */
    var mainOption: Option? = null

    private lateinit var summaryLayout: ConstraintLayout
    private lateinit var pendingLayout: ConstraintLayout
    private lateinit var mdpDescription: TextView
    private lateinit var pendingText: TextView
    private lateinit var mdpCard: CardView
    private lateinit var notLoggedCardButton: Button
    private lateinit var notLoggedCardTitle: TextView
    private lateinit var notLoggedCardSubtitle: TextView

    /**
     * Selection channels: showSelectionDialog hands one to the chooser dialog, and
     * observeViewModel updates the matching label and value when a choice arrives.
     */
    private val importoOptions = SingleLiveEvent<ChooseValueItem>()
    private val sogliaOptions = SingleLiveEvent<ChooseValueItem>()
    /**
     * These start empty, take the stored values in bindUi and are replaced by each pick;
     * editElmeLin writes them into the offer parameters.
     */
    private var sogliaValue = ""
    private var importoValue = ""

    /**
     * Compared with each parameter's categoryText in editElmeLin to decide which value to write.
     */
    private val thresholdKey = "ELMELIN_TIED_THRESHOLD"
    /**
     * Matched against categoryText for the amount parameter, which then receives importoValue.
     */
    private val priceKey = "ELMELIN_TIED_PRICE"

    private lateinit var sogliaAmountLabel: TextView
    private lateinit var importoAmountLabel: TextView
    private lateinit var elmeLinSwitch: SwitchCompat
    private lateinit var editButton: Button
    private lateinit var suspendedCard: CardView
    private lateinit var sogliaCard: CardView
    private lateinit var importoCard: CardView
    private lateinit var loginRequiredCard: CardView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_top_up_auto_threshold, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isVisibleToUser = false
    }

    /**
     * bindViews always runs, so every lateinit view exists. setupContent runs here only if the
     * visible hint came before the view; otherwise setUserVisibleHint runs it later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        if (isVisibleToUser) {
            setupContent()
        }
    }

    /**
     * bindUi runs first because it sets mainOption and the parameters that the observer callbacks
     * and loadThresholdOptions read.
     */
    private fun setupContent() {
        bindUi()
        observeViewModel()
    }

    private fun bindViews(view: View) {
        summaryLayout = view.findViewById(R.id.auto_top_up_summary_layout)
        pendingLayout = view.findViewById(R.id.auto_top_up_pending_layout)
        mdpDescription = view.findViewById(R.id.description_mdp)
        pendingText = view.findViewById(R.id.pending_text)
        mdpCard = view.findViewById(R.id.mdp_card)
        notLoggedCardButton = view.findViewById(R.id.not_logged_button)
        notLoggedCardTitle = view.findViewById(R.id.card_title)
        notLoggedCardSubtitle = view.findViewById(R.id.card_subtitle)
        sogliaAmountLabel = view.findViewById(R.id.soglia_amount_label)
        importoAmountLabel = view.findViewById(R.id.importo_amount_label)
        elmeLinSwitch = view.findViewById(R.id.autoricarica_switch)
        editButton = view.findViewById(R.id.btn_edit)
        suspendedCard = view.findViewById(R.id.card_suspended)
        sogliaCard = view.findViewById(R.id.soglia_card)
        importoCard = view.findViewById(R.id.importo_card)
        loginRequiredCard = view.findViewById(R.id.card_login_required)
    }

    private fun bindUi() {
        mdpDescription.text = TextHelper.fromHtml(getString(R.string.elmelin_paymentMethodNote))
        pendingText.text = TextHelper.fromHtml(getString(R.string.autoricarica_suspended_alert))

        mdpCard.setOnClickListener {
            onAccountButtonClick(it)
        }
        notLoggedCardButton.setOnClickListener {
            onLoginButtonClick(it)
        }

        notLoggedCardTitle.text = getHtmlBusinessMessageByCode(
            requireContext(),
            "ELMELIN_TIED_WARNING_CARD_TITLE",
            R.string.ELMELIN_TIED_WARNING_CARD_TITLE
        )
        notLoggedCardSubtitle.text = getHtmlBusinessMessageByCode(
            requireContext(),
            "ELMELIN_TIED_WARNING_CARD_TEXT",
            R.string.ELMELIN_TIED_WARNING_CARD_TEXT
        )

        // When getTiedConfig returns null, nothing below runs: the labels keep their layout text
        // and no switch or edit listener is attached.
        mainOption = viewModel.getTiedConfig()
        mainOption?.let { option ->
            sogliaParameter =
                option.productParameterList.findParameter("Soglia")
            taglioParameter =
                option.productParameterList.findParameter("Taglio")
            // A missing valueValue keeps the previous string, which is empty on the first run.
            sogliaParameter?.valueValue?.let { sogliaValue = it }
            taglioParameter?.valueValue?.let { importoValue = it }

            // For a sogliaValue of "5", the label is the less-than text, a space, and then the
            // euro formatter applied to "5".
            sogliaAmountLabel.text =
                getString(R.string.elmelin_sogliaLessThan) + " " +
                        getString(R.string.generic_euro_str_formatter, sogliaValue)
            importoAmountLabel.text =
                getString(R.string.generic_euro_str_formatter, importoValue)

            // Setting this to true never opens the deactivate dialog, because
            // onElmeLinSwitchChanged acts only when the switch is unchecked.
            elmeLinSwitch.isChecked = true
            val isActive = isElmeLinActive(
                option.productParameterList,
                option.statusType
            )
            if (isActive) {
                showEnabledState()
            } else {
                showSuspendedState()
            }

            // When isElmeLinAvailable() returns true, the login-required state replaces whichever
            // state was shown above, hiding the suspended and payment-method cards.
            if (viewModel.isElmeLinAvailable()) {
                showLoginRequiredState()
            }
        }
    }

    private fun observeViewModel() {
        // The picked value arrives as item.concreteItem and is cast to String; showSelectionDialog
        // builds each item with the raw option string as that value. After each pick the edit
        // button is re-evaluated.
        sogliaOptions.observe(viewLifecycleOwner) { item ->
            sogliaAmountLabel.text =
                getString(R.string.elmelin_sogliaLessThan) + " " +
                        getString(R.string.generic_euro_str_formatter, item.concreteItem)
            sogliaValue = item.concreteItem as String
            updateEditButtonState()
        }

        importoOptions.observe(viewLifecycleOwner) { item ->
            importoAmountLabel.text =
                getString(R.string.generic_euro_str_formatter, item.concreteItem)
            importoValue = item.concreteItem as String
            updateEditButtonState()
        }

        val subscriptionData = viewModel.subscriptionResult
        // Clearing this owner's observers first keeps a repeated setupContent from stacking a
        // second callback on the same LiveData.
        subscriptionData.removeObservers(viewLifecycleOwner)
        subscriptionData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Success -> {
                    // A null body changes nothing. A pending body shows the pending layout and
                    // skips loading the options, so the cards get no click listeners.
                    response.data?.let { body ->
                        showPendingState(body.isPending)
                        if (!body.isPending) {
                            loadThresholdOptions()
                        }
                    }
                }
                is Failure -> {
                    // On failure the summary layout stays visible with editing disabled and the
                    // switch disabled as well.
                    showThresholdErrorDialog()
                    setElmeLinEnabled(false)
                }
            }
        }
    }

    private fun showThresholdErrorDialog() {
        val dialog = WindDialog.DialogBuilder(
            requireContext(),
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.WARNING,
            getString(R.string.generic_error_title)
        )
            .addMessage(
                getBusinessMessage(
                    requireContext(),
                    "ELMELIN_TIED_ERROR_THRESHOLD",
                    R.string.ELMELIN_TIED_ERROR_THRESHOLD
                )
            )
            .confirmTextRes(R.string.generic_ok)
            .create()
        dialog.showDialog(archBaseActivity)
    }

    private fun showDeactivateDialog() {
        val dialog = WindDialog.DialogBuilder(
            requireContext(),
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.WARNING,
            getString(R.string.top_up_auto_recharge_title)
        )
            .addMessage(
                getBusinessMessage(
                    requireContext(),
                    "ELMELIN_TIED_DEACTIVATION",
                    R.string.ELMELIN_TIED_DEACTIVATION
                )
            )
            .confirmTextRes(R.string.deactivate)
            .cancelTextRes(R.string.generic_cancel)
            .listener(
                object : WindDialog.OnDialogActionListener {
                    // Confirming starts the removal; removeElmeLinOffer shows the outcome.
                    override fun onConfirm(negative: Boolean, tag: String?) {
                        removeElmeLinOffer()
                    }

                    override fun onCancel(negative: Boolean, tag: String?) {
                        // The user unchecked the switch to open this dialog, so cancelling
                        // re-checks it; the listener then fires with true, which does nothing.
                        elmeLinSwitch.isChecked = true
                    }
                }
            )
            .create()
        dialog.showDialog(archBaseActivity)
    }

    /**
     * Builds one item per option, with the raw option as its value and a label made by the euro
     * formatter from prefix, a space and the option. The item equal to selectedItem starts
     * selected. For the amount the prefix is "", so option "10" is formatted as " 10". When
     * options is null, no dialog is shown.
     */
    private fun showSelectionDialog(
        options: List<String>?,
        title: String,
        prefix: String,
        selectedItem: String,
        liveData: SingleLiveEvent<ChooseValueItem>
    ) {
        options?.let { list ->
            val items = ArrayList<ChooseValueItem>()
            for (option in list) {
                val label = getString(
                    R.string.generic_euro_str_formatter,
                    prefix + " " + option
                )
                items.add(ChooseValueItem(option, label, null, option == selectedItem))
            }
            val chooseDialog = ChooseDialogFragment.newInstance(items, title, "")
            chooseDialog.show(
                requireActivity().supportFragmentManager,
                chooseDialog.javaClass.name
            )
            // The live data is attached to the dialog here, so its picks reach the observers
            // registered in observeViewModel.
            chooseDialog.setChooseLiveData(liveData)
        }
    }

    private fun showRequestErrorDialog() {
        val dialog = WindDialog.DialogBuilder(
            requireContext(),
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.ERROR,
            getString(R.string.elmelin_soglia_something_went_wrong)
        )
            .addMessage(getString(R.string.elmelin_soglia_request_error))
            .confirmTextRes(R.string.btn_chiudi)
            .listener(
                object : WindDialog.OnDialogActionListener {
                    override fun onConfirm(negative: Boolean, tag: String?) {}
                }
            )
            .create()
        dialog.showDialog(archBaseActivity)
    }


    private fun showRequestSuccessDialog() {
        val dialog = WindDialog.DialogBuilder(
            requireContext(),
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.CONFIRM,
            getString(R.string.generic_thanks)
        )
            .addMessage(getString(R.string.elmelin_soglia_request_success))
            .confirmTextRes(R.string.dialog_fragment_d_button)
            .listener(
                object : WindDialog.OnDialogActionListener {
                    // Confirming switches the screen to the pending layout.
                    override fun onConfirm(negative: Boolean, tag: String?) {
                        showPendingState(true)
                    }
                }
            )
            .create()
        dialog.showDialog(archBaseActivity)
    }

    /**
     * Only this state attaches the switch and edit listeners, so after a suspended or unset start
     * the switch and edit button have no handlers.
     */
    private fun showEnabledState() {
        suspendedCard.visibility = View.GONE
        sogliaCard.alpha = 1f
        importoCard.alpha = 1f
        elmeLinSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onElmeLinSwitchChanged(buttonView, isChecked)
        }
        editButton.setOnClickListener {
            onEditButtonClick(it)
        }
        mdpCard.visibility = View.VISIBLE
    }

    /**
     * Both this state and the login-required state disable the switch, the edit button and both
     * cards and dim the cards to half opacity. They differ only in which cards are shown.
     */
    private fun showSuspendedState() {
        suspendedCard.visibility = View.VISIBLE
        mdpCard.visibility = View.VISIBLE
        loginRequiredCard.visibility = View.GONE
        elmeLinSwitch.isEnabled = false
        editButton.isEnabled = false
        sogliaCard.isEnabled = false
        importoCard.isEnabled = false
        sogliaCard.alpha = 0.5f
        importoCard.alpha = 0.5f
    }

    /**
     * Shows only the login card and hides both the suspended card and the payment-method card.
     */
    private fun showLoginRequiredState() {
        loginRequiredCard.visibility = View.VISIBLE
        suspendedCard.visibility = View.GONE
        mdpCard.visibility = View.GONE
        elmeLinSwitch.isEnabled = false
        editButton.isEnabled = false
        sogliaCard.isEnabled = false
        importoCard.isEnabled = false
        sogliaCard.alpha = 0.5f
        importoCard.alpha = 0.5f
    }

    private fun showPendingState(isPending: Boolean) {
        // Hides both layouts first so exactly one of pending and summary ends up visible.
        pendingLayout.visibility = View.GONE
        summaryLayout.visibility = View.GONE
        if (isPending) {
            pendingLayout.visibility = View.VISIBLE
        } else {
            summaryLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only the switch follows the argument; editing and both cards are disabled either way.
     */
    private fun setElmeLinEnabled(enabled: Boolean) {
        showPendingState(false)
        elmeLinSwitch.isEnabled = enabled
        editButton.isEnabled = false
        sogliaCard.isEnabled = false
        importoCard.isEnabled = false
        sogliaCard.alpha = 0.5f
        importoCard.alpha = 0.5f
    }

    override fun setUserVisibleHint(isVisible: Boolean) {
        super.setUserVisibleHint(isVisible)
        isVisibleToUser = isVisible
        // Covers the case where the view already exists when the fragment becomes visible;
        // onViewCreated covers the reverse order.
        if (isVisible && view != null) {
            setupContent()
        }
    }

    /**
     * The observer is registered before sendFormOption so that it receives the response. The card
     * click listeners are set only on success, and each one computes its option list from
     * lovParams at click time, using the SOGLIA or TAGLIO mode value.
     */
    private fun loadThresholdOptions() {
        mainOption?.let { option ->
            viewModel.paymentMethodsList.removeObservers(viewLifecycleOwner)
            val lovData = viewModel.paymentMethodsList
            lovData.observe(viewLifecycleOwner) { response ->
                when (response) {
                    is Success -> {
                        val lovParams = response.data
                        sogliaCard.setOnClickListener {
                            val options = lovParams?.let {
                                getLovIds(it, ElmeLinMode.SOGLIA.value)
                            }
                            val title = getString(R.string.auto_top_up_amount_limit)
                            val prefix = getString(R.string.elmelin_sogliaLessThan)
                            showSelectionDialog(options, title, prefix, sogliaValue, sogliaOptions)
                        }
                        importoCard.setOnClickListener {
                            val options = lovParams?.let {
                                getLovIds(it, ElmeLinMode.TAGLIO.value)
                            }
                            val title = getString(R.string.offers_spinner_amount)
                            showSelectionDialog(options, title, "", importoValue, importoOptions)
                        }
                    }
                    is Failure -> {
                        showThresholdErrorDialog()
                        // Unlike a subscription failure, this keeps the switch usable.
                        // setElmeLinEnabled still disables editing and both cards.
                        setElmeLinEnabled(true)
                    }
                    // A null response is ignored and leaves the cards as they were.
                    null -> return@observe
                }
            }
            viewModel.sendFormOption(option)
        }
    }

    // Active when the status is an active one and no "Stato" parameter marks it suspended or inactive.
    private fun isElmeLinActive(
        productParameters: List<Parameters>,
        status: ServiceStatus
    ): Boolean {
        // Example: status ACTIVE with no "Stato" parameter gives true; status ACTIVE with "Stato"
        // equal to the SUSPENDED value gives false, and so does any status outside the three
        // listed ones.
        val suspendedParam = productParameters.findParameter("Stato")?.takeIf { parameter ->
                    (
                            parameter.valueValue == ElmeLinField.SUSPENDED.value ||
                                    parameter.valueValue == ElmeLinField.INACTIVE.value
                            )
        }
        return (status == ServiceStatus.ACTIVE ||
                status == ServiceStatus.IN_ACTIVATION ||
                status == ServiceStatus.PROCESSING_REQUEST) &&
                suspendedParam == null
    }

    /**
     * Each call observes the LiveData returned by removeOffer after clearing older observers for
     * this owner, so only one dialog is shown per result.
     */
    private fun removeElmeLinOffer() {
        mainOption?.let { option ->
            val result = viewModel.removeOffer(option)
            result.removeObservers(viewLifecycleOwner)
            result.observe(viewLifecycleOwner) { response ->
                when (response) {
                    is Success -> showRequestSuccessDialog()
                    is Failure -> showRequestErrorDialog()
                    null -> return@observe
                }
            }
        }
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance()
            .getDealsComponent()
            .inject(this)
    }

    private fun onAccountButtonClick(view: View) {
        viewModel.navigateTo(RootCoordinator.Route.ACCOUNT)
    }

    private fun onLoginButtonClick(view: View) {
        viewModel.goToOnBoarding()
    }

    /**
     * Only unchecking acts here; the dialog then either removes the offer or re-checks the switch.
     */
    private fun onElmeLinSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            showDeactivateDialog()
        }
    }

    private fun onEditButtonClick(view: View) {
        editElmeLin()
    }

    /**
     * The view model is scoped to this fragment and built with the injected factory.
     */
    override fun onAttachInit() {
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[ElmeLinViewModel::class.java]
    }

    /**
     * Sends the offer info with the activity locale's language and then waits on alertsLiveData
     * for the offer to edit.
     */
    private fun editElmeLin() {
        viewModel.sendOfferInfo(mainOption, LocaleHelper.getLocale(archBaseActivity).language)
        viewModel.alertsLiveData.removeObservers(viewLifecycleOwner)
        val alertsData = viewModel.alertsLiveData
        alertsData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Success -> {
                    val offer = response.data
                    offer?.let {
                        val parameters = it.parameters
                        parameters?.let {
                            // Rewrites each parameter's value in place: the threshold parameter
                            // gets sogliaValue, the price parameter gets importoValue, and every
                            // other parameter gets its own valueText. With picks "5" and "10", the
                            // two tied parameters become "5" and "10".
                            for (parameter in parameters) {
                                val categoryText = parameter.categoryText
                                parameter.value =
                                    when (categoryText) {
                                        thresholdKey -> sogliaValue
                                        priceKey -> importoValue
                                        else -> parameter.valueText
                                    }
                            }
                        }
                        // The edited parameter list, the offer code and the option's token go to
                        // editOffer, whose result leads to the same success or error dialogs as
                        // removal.
                        val orderCode = offer.code
                        val tokenValue = mainOption?.tokenValue
                        val changeOrderResult = viewModel.editOffer(
                            orderCode,
                            parameters,
                            tokenValue
                        )
                        changeOrderResult.removeObservers(viewLifecycleOwner)
                        changeOrderResult.observe(viewLifecycleOwner) { changeResponse ->
                            when (changeResponse) {
                                is Success -> showRequestSuccessDialog()
                                is Failure -> showRequestErrorDialog()
                                null -> return@observe
                            }
                        }
                    }
                }
                is Failure -> showRequestErrorDialog()
                // A null response is ignored.
                null -> return@observe
            }
        }
    }

    /**
     * The button is enabled when either pick differs from its stored value. With stored "5" and
     * "10", picking amount "15" enables it, and picking "10" again disables it. If a parameter is
     * missing, its value is null, which never equals the non-null string, so any pick enables the
     * button.
     */
    private fun updateEditButtonState() {
        val sameImporto = importoValue == taglioParameter?.valueValue
        val sameSoglia = sogliaValue == sogliaParameter?.valueValue
        editButton.isEnabled = !(sameImporto && sameSoglia)
    }
}
