/*
 * Shows a line's traffic cap screen: the monthly and global thresholds, the lock and pending
 * status, and the offer description, and lets the user change the cap. After the view is created,
 * labels and click handlers are set, line details are observed, and observeOrderData starts
 * view-model loads whose four results are merged through CombinedResponseLiveData. Each successful
 * part updates shared fields (offerDetail, pending, threshold, lovParameters) and the bound views.
 * The edit buttons go through applyPeriod and submitChange into the view model, whose events lead
 * to changeThreshold or applyLockChange, and a successful Bill shows a popup that reloads
 * everything. mViewModel is assigned in onAttachInit and binding exists only between onCreateView
 * and onDestroyView; every other method assumes both.
 */
package app.lineinfo

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.category.LineInfoDetailItem
import app.chart.ChartPeriod
import app.databinding.TrafficCapBinding
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import app.infoline.RoamingOffers
import app.model5.LineThreshold
import app.model5.LovParam
import app.model5.LovParameters
import app.model5.Threshold
import app.model7.OfferDetail
import app.repository.SingleLiveEvent
import firebase.Failure
import firebase.Resource2 as Resource
import firebase.Success
import app.responses.CombinedResponseLiveData
import app.responses.FlaggedValue
import app.textkeys.LocaleHelper
import app.textkeys.TextHelper
import app.topup4.CheckOrderPendingResponse
import app.util.setButtonEnabled
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import app.util.hideView
import app.util.showView
import it.wind.valvoNix.R
import it.dalvara.windmanager.model.offers.ChangeOrderParameters
import javax.inject.Inject
import billing.Bill
import lineinfo.factory.CyviVoViewModelFactoryImpl
import lineinfo.viewmodel.LineInfoViewModel

class TrafficCapFragment : BaseFragment2() {
    
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access elsewhere
     * assumes the view currently exists.
     */
    private var binding: TrafficCapBinding? = null

    @Inject
    lateinit var mViewModelFactory: CyviVoViewModelFactoryImpl

    /**
     * Assigned in onAttachInit from the injected factory; being lateinit, any read before that
     * throws.
     */
    lateinit var mViewModel: LineInfoViewModel

    /**
     * Filled only when the LOV part of the combined response succeeds; until then applyPeriod
     * finds no parameter and the edit buttons do nothing.
     */
    protected var lovParameters: LovParameters? = null

    /**
     * Result of RoamingOffers.findByThreshold for the latest line threshold; may be null when no
     * match is found.
     */
    protected var threshold: Threshold? = null

    /**
     * Set by observeLineDetails; its productParameters go to RoamingOffers.refreshOrders, which
     * receives null if the offer detail arrives first.
     */
    protected var lineDetails: LineInfoDetailItem? = null

    /**
     * Required by onCapChanged and loadPending; while it is null, both silently skip the update
     * request.
     */
    protected var offerDetail: OfferDetail? = null

    /**
     * True only when the threshold response's locked is exactly TRUE; it drives edit visibility,
     * tracking and both change requests.
     */
    protected var thresholdEnabled = false

    protected var unlimited = false

    /**
     * Switches the status dot, texts and value colours in bindStatus and hides the limit card in
     * bindEditVisibility.
     */
    protected var pending = false

    /**
     * Kept so a reload can detach the previous combined source before creating a new one;
     * otherwise each retry or popup confirmation would add another active observer.
     */
    private var activeCombinedLiveData: CombinedResponseLiveData? = null

    /**
     * capEnabled starts false, so the details section is collapsed; statusLabel and
     * trafficLimitDescription get the active wording here and are rewritten by bindStatus once the
     * threshold loads.
     */
    protected fun bindLabels() {
        binding!!.capEnabled = false
        mViewModel.setHeader(
            HeaderConfig.Builder().withBackTitleOnly(
                getString(R.string.menu_voice_line_info)
            ).build())
        binding!!.pageDescription.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_SUBTITLE", R.string.CYBERA_SUBTITLE
            )
        )
        binding!!.trafficAlertTitle.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_CARD_LOCKED_TITLE",
                R.string.CYBERA_CARD_LOCKED_TITLE
            )
        )
        binding!!.trafficAlertDescription.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_CARD_LOCKET_MESSAGE",
                R.string.CYBERA_CARD_LOCKET_MESSAGE
            )
        )
        binding!!.editMonthlyCapButton.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_CARD_BUTTON_SBLOCCA_SOGLIA",
                R.string.CYBERA_CARD_BUTTON_SBLOCCA_SOGLIA
            )
        )
        binding!!.statusLabel.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_CARD_STATUS_ACTIVE",
                R.string.CYBERA_CARD_STATUS_ACTIVE
            )
        )
        binding!!.trafficLimitDescription.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_CARD_SUBTITLE",
                R.string.CYBERA_CARD_SUBTITLE
            )
        )
        binding!!.monthlyCapTitle.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_SOGLIA_ATTUALE",
                R.string.CYBERA_SOGLIA_ATTUALE
            )
        )
        binding!!.globalCapTitle.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_SOGLIA_GLOBALE",
                R.string.CYBERA_SOGLIA_GLOBALE
            )
        )
        binding!!.editGlobalCapFlatButton.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_CARD_BUTTON_MODIFICA",
                R.string.CYBERA_CARD_BUTTON_MODIFICA
            )
        )
        binding!!.descriptionTitle.setText(
            getHtmlBusinessMessageByCode(
                requireContext(), "CYBERA_DETAILS",
                R.string.CYBERA_DETAILS
            )
        )
    }

    /**
     * Retry reruns observeOrderData, which reissues all loads and replaces the combined observer;
     * closing the dialog navigates back.
     */
    protected fun showErrorDialog(res: Resource<*>) {
        mViewModel.postErrorWithButtons(
            context, res, getString(R.string.btn_riprova),
            getString(R.string.btn_chiudi), object : WindDialog.OnDialogActionListener {
                override fun onConfirm(dialogClosed: Boolean, buttonText: String?) {
                    observeOrderData()
                }

                override fun onCancel(dialogClosed: Boolean, buttonText: String?) {
                    archActivity.onBackPressed()
                }
            })
    }

    /**
     * Call all initial service call to load data and settings
     */
    protected fun observeOrderData() {
        // The locale language is handed to the view model before the reload and submit calls so
        // those requests use it.
        val language = LocaleHelper.getLocale(archActivity).language
        mViewModel.setCurrentLanguage(language)
        mViewModel.reloadStatus()
        mViewModel.submitOfferOrder()

        val resLiveData1 = mViewModel.getCheckOrderPendingLiveData()
        val resLiveData2 = mViewModel.getOptionsStatusLiveData()
        val resLiveData3 = mViewModel.getMessageLiveData()
        val resLiveData4 = mViewModel.getStatusLiveData()
        // Detaches the previous combined source from this view's lifecycle before a new one
        // replaces it.
        activeCombinedLiveData?.removeObservers(viewLifecycleOwner)
        val combinedResponseLiveData = CombinedResponseLiveData(
            resLiveData1,
            resLiveData2,
            resLiveData3,
            resLiveData4,
            viewLifecycleOwner
        )
        activeCombinedLiveData = combinedResponseLiveData

        // Parts are handled in a fixed order: offer detail, pending status, line threshold, LOV.
        // The first Failure shows the error dialog and returns, so later parts of that emission
        // are not applied. Pending is read before the threshold, so bindStatus and
        // bindEditVisibility inside handleThreshold see the current pending flag. A part that is
        // neither Success nor Failure is skipped.
        combinedResponseLiveData.observe(
            viewLifecycleOwner
        ) { state ->
            if (state.offerDetailResponse is Failure) {
                showErrorDialog(state.offerDetailResponse)
                return@observe
            } else if (state.offerDetailResponse is Success) {
                handleOfferDetail(state.offerDetailResponse)
            }

            if (state.orderPendingResponse is Failure) {
                showErrorDialog(state.orderPendingResponse)
                return@observe
            } else if (state.orderPendingResponse is Success) {
                handlePendingStatus(state.orderPendingResponse)
            }


            if (state.lineThresholdResponse is Failure) {
                showErrorDialog(state.lineThresholdResponse)
                return@observe
            } else if (state.lineThresholdResponse is Success) {
                handleThreshold(state.lineThresholdResponse)
            }


            if (state.lovResponse is Failure) {
                showErrorDialog(state.lovResponse)
                return@observe
            } else if (state.lovResponse is Success) {
                lovParameters =
                    (state.lovResponse as Success<LovParameters?>).data
            }
        }
    }


    /**
     * The default value is the roaming tail's valueText, empty when none is found. Two fresh
     * one-shot events are handed to the view model: a FlaggedValue emission goes to onCapChanged,
     * compared against that default, and a Boolean emission calls loadPending. Each call registers
     * new observers on new events.
     */
    protected fun submitChange(period: ChartPeriod, listParam: LovParam)
    {
        val defaultAmount = RoamingOffers.findRoamingTail()
        val defaultValue = defaultAmount?.valueText ?: ""

        val data = SingleLiveEvent<FlaggedValue>()
        data.observe(viewLifecycleOwner) { flagged ->
            onCapChanged(defaultValue, flagged.value)
        }

        val event = SingleLiveEvent<Boolean>()
        event.observe(
            viewLifecycleOwner
        ) { unused -> loadPending() }

        mViewModel.handleThreshold(
            period,
            event,
            data,
            listParam.values,
            defaultValue,
            thresholdEnabled
        )
    }

    /**
     * A null result is ignored; Success shows the confirmation popup, Failure posts the error, and
     * any other state does nothing.
     */
    private fun handleUpdateResult(bill: Resource<Bill>?) {
        if (bill == null) return
        if (bill is Success) {
            showOkPopup()
        } else if (bill is Failure) {
            mViewModel.postError(context, bill)
        }
    }

    /**
     * Confirming the popup reruns observeOrderData, so the screen reloads the changed cap and
     * status.
     */
    protected fun showOkPopup() {
        val builder = WindDialog.DialogBuilder(
            archActivity,
            WindDialog.DialogVariant.OB2,
            WindDialog.DialogType.CONFIRM_DARK_GREEN_EMPTY,
            getBusinessMessage(
                requireContext(), "CYBERA_POPUP_OK_TITLE",
                R.string.CYBERA_POPUP_OK_TITLE
            )
        )
        builder.addMessage(
            getBusinessMessage(
                requireContext(), "CYBERA_POPUP_OK_MSG",
                R.string.CYBERA_POPUP_OK_MSG
            )
        )
        builder.confirmText(
            getBusinessMessage(
                requireContext(),
                "CYBERA_POPUP_OK_BUTTON",
                R.string.CYBERA_POPUP_OK_BUTTON
            )
        )
        builder.listener(object : WindDialog.OnDialogActionListener {
            override fun onConfirm(dialogClosed: Boolean, buttonText: String?) {
                observeOrderData()
            }
        })
        builder.create()
            .showDialog(archActivity)
    }

    protected fun handleThreshold(res: Success<LineThreshold>) {
        val tmp = res.data
        if (tmp != null) {
            // Comparing against Boolean.TRUE treats a null locked or unlimited as false.
            thresholdEnabled = java.lang.Boolean.TRUE == tmp.locked
            unlimited = java.lang.Boolean.TRUE == tmp.unlimited

            // Every later call in this method goes through the RoamingOffers object by way of this
            // local alias.
            val helper = RoamingOffers
            val defaultAmount = helper.findRoamingTail()

            // When no matching threshold is found, bindThreshold is not called, so both cap
            // containers keep what they showed before.
            threshold = helper.findByThreshold(tmp)
            if (threshold != null) {
                bindThreshold(threshold, defaultAmount)
            }
            // Runs after thresholdEnabled and unlimited are updated, because both bind methods
            // read those flags.
            bindEditVisibility()
            bindStatus()
            // Tracking fires on every successful threshold load, including reloads after a change.
            mViewModel.trackCybeRaHome(thresholdEnabled, defaultAmount)
        }
    }

    protected fun handleOfferDetail(res: Success<OfferDetail>) {
        offerDetail = res.data
        if (offerDetail != null) {
            // Falls back to shortText when longText is empty; if longText is "" and shortText is
            // "<b>Cap</b>", the shortText markup is rendered.
            val longText = offerDetail!!.longText.ifEmpty { offerDetail!!.shortText }
            val html: CharSequence =
                TextHelper.fromHtml(longText)
            // Receives null product parameters when line details have not arrived yet.
            RoamingOffers.refreshOrders(
                lineDetails?.productParameters, offerDetail!!.parameters
            )
            // The details container is shown only for non-empty text; LinkMovementMethod makes
            // links in the HTML clickable.
            if (html.isNotEmpty()) {
                showView(binding!!.expandableDetailContainer)
                binding!!.offerDescriptionText.setText(html)
                binding!!.offerDescriptionText
                    .setMovementMethod(LinkMovementMethod.getInstance())
            }
        }
    }

    protected fun handlePendingStatus(res: Success<CheckOrderPendingResponse>) {
        val tmp = res.data
        if (tmp != null) {
            // A null payload leaves the previous pending value unchanged.
            pending = tmp.isPending
        }
    }

    /**
     * No request is sent when the chosen value equals the default; "50" against "50" returns at
     * once. Observers this lifecycle owner already has on the returned source are removed first,
     * so each result is handled once.
     */
    protected fun onCapChanged(oldValue: String, newValue: String) {
        if ((newValue == oldValue)) return
        if (offerDetail != null) {
            val source =
                mViewModel.changeThreshold(thresholdEnabled, newValue, offerDetail!!)
            source.removeObservers(viewLifecycleOwner)
            source
                .observe(
                    viewLifecycleOwner
                ) { result -> handleUpdateResult(result) }
        }
    }

    /**
     * Same pattern as onCapChanged, but it sends the current lock state through applyLockChange
     * instead of a new amount.
     */
    protected fun loadPending() {
        if (offerDetail != null) {
            val source = mViewModel.applyLockChange(thresholdEnabled, offerDetail!!)
            source.removeObservers(viewLifecycleOwner)
            source.observe(
                viewLifecycleOwner
            ) { result -> handleUpdateResult(result) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment framework attaches the
        // returned root.
        binding = TrafficCapBinding.inflate(layoutInflater, container, false)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the released view is not kept by this fragment.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The header is reapplied on each resume, not only once in bindLabels.
        mViewModel.setHeader(
            HeaderConfig.Builder().withBackTitleOnly(
                getString(R.string.menu_voice_line_info)
            ).build())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Labels and listeners are set before loads start, so later results overwrite the default
        // texts rather than the reverse.
        bindLabels()
        bindClickListeners()

        observeLineDetails()
    }

    /**
     * Only the first LOV parameter is used; nothing happens when lovParameters is missing or its
     * list is empty.
     */
    protected fun applyPeriod(period: ChartPeriod) {
        val listLov = lovParameters?.lovParams

        val param = if (listLov != null) listLov.firstOrNull() else null
        if (param != null) {
            submitChange(period, param)
        }
    }

    protected fun bindStatus() {
        // Pending gives a yellow dot and grey cap values; otherwise a green dot and black values.
        val dotRes = if (pending) R.drawable.dark_yellow_dot else R.drawable.dark_green_dot
        binding!!.statusImage.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(), dotRes
            )
        )

        if (pending) {
            binding!!.statusLabel.setText(
                getHtmlBusinessMessageByCode(
                    requireContext(),
                    "CYBERA_CARD_STATUS_PENDING",
                    R.string.CYBERA_CARD_STATUS_PENDING
                )
            )
            binding!!.trafficLimitDescription.setText(
                getHtmlBusinessMessageByCode(
                    requireContext(), "CYBERA_MODAL_MODIFICA_SOGLIA1_TEXT",
                    R.string.CYBERA_MODAL_MODIFICA_SOGLIA1_TEXT
                )
            )
        } else {
            binding!!.statusLabel.setText(
                getHtmlBusinessMessageByCode(
                    requireContext(),
                    "CYBERA_CARD_STATUS_ACTIVE",
                    R.string.CYBERA_CARD_STATUS_ACTIVE
                )
            )
            binding!!.trafficLimitDescription.setText(
                getHtmlBusinessMessageByCode(
                    requireContext(),
                    "CYBERA_CARD_SUBTITLE",
                    R.string.CYBERA_CARD_SUBTITLE
                )
            )
        }

        val textColorRes = if (pending) R.color.medium_grey else R.color.black
        val textColor = ContextCompat.getColor(requireContext(), textColorRes)
        binding!!.monthlyCapValue.setTextColor(textColor)
        binding!!.globalCapValue.setTextColor(textColor)
    }

    /**
     * limitEnabled means locked and not unlimited. For example, locked, not unlimited, not pending
     * shows the card and disables the global edit button; not locked and not pending hides the
     * card and enables the button; pending always hides the card and disables the button.
     */
    protected fun bindEditVisibility() {
        val limitEnabled = (thresholdEnabled && !unlimited)
        if (limitEnabled && !pending) {
            showView(binding!!.limitReachedCard)
        } else {
            hideView(binding!!.limitReachedCard)
        }
        if (limitEnabled || pending) {
            setButtonEnabled(binding!!.editGlobalCapFlatButton, false)
        } else {
            setButtonEnabled(binding!!.editGlobalCapFlatButton, true)
        }
    }

    /**
     * Monthly shows the unlimited text when unlimited, otherwise the euro-formatted amount, and is
     * hidden when threshold is null. Global shows the default amount, and is hidden when there is
     * no default amount or when the threshold matches the roaming tail while the cap is not
     * unlimited.
     */
    protected fun bindThreshold(
        threshold: Threshold?,
        defaultAmount: ChangeOrderParameters?
    ) {
        showView(binding!!.monthlyCapContainer)
        if (unlimited) {
            binding!!.monthlyCapValue.setText(
                getHtmlBusinessMessageByCode(
                    requireContext(), "CYBERA_UNLIMITED",
                    R.string.CYBERA_UNLIMITED
                )
            )
        } else {
            if (threshold != null) {
                binding!!.monthlyCapValue.setText(
                    getString(
                        R.string.generic_euro_str_formatter,
                        threshold.getValueAmount().toString()
                    )
                )
            } else {
                hideView(binding!!.monthlyCapContainer)
            }
        }

        if (defaultAmount != null) {
            binding!!.globalCapValue.setText(
                getString(
                    R.string.generic_euro_str_formatter, defaultAmount.valueText
                )
            )

            // with brings the matchesRoamingTail extension, declared in RoamingOffers, into scope
            // for the nullable threshold.
            if (with(RoamingOffers) { threshold.matchesRoamingTail() } && !unlimited) {
                hideView(binding!!.globalCapContainer)
            } else {
                showView(binding!!.globalCapContainer)
            }
        } else {
            hideView(binding!!.globalCapContainer)
        }
    }

    protected fun bindClickListeners() {
        // Toggles the details section; a null capEnabled stays null because of the safe call.
        binding!!.expandableDetailContainer.setOnClickListener { view: View? ->
            binding!!.capEnabled = binding!!.capEnabled?.not()
        }
        // Both buttons share applyPeriod and differ only in the ChartPeriod they send.
        binding!!.editMonthlyCapButton.setOnClickListener { view: View -> applyPeriod(ChartPeriod.MONTHLY) }
        binding!!.editGlobalCapFlatButton.setOnClickListener { view: View -> applyPeriod(ChartPeriod.GLOBAL) }
    }


    /**
     * Line details update the stored item and the page title; observeOrderData then starts the
     * data loads without waiting for them.
     */
    protected fun observeLineDetails() {
        mViewModel.getDetailItemLiveData()
            .observe(viewLifecycleOwner, Observer { line: LineInfoDetailItem? ->
                if (line != null) {
                    this.lineDetails = line
                    binding!!.pageTitle.setText(line.name)
                }
            })
        observeOrderData()
    }

    override fun injectDependencies() {
        // Fills mViewModelFactory, which onAttachInit needs before it can create the view model.
        DaggerManager.getInstance().rechargeComponent.injectLineInfoHolder(this)
    }

    override fun onAttachInit() {
        // The view model is scoped to this fragment, so it survives configuration changes of this
        // screen only.
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(LineInfoViewModel::class.java)
    }

    companion object {
        const val TAG = "TrafficCapFragment"
    }
}
