package it.wind.valvoNix.flows.offer.valmenex.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import app.choose.ChooseValueItem
import app.model3.Category
import app.model3.ChangeOrderCheckResponse
import app.model3.ChangeOrderSubcategory
import app.payment.TiedPaymentMethod
import app.repository.SingleLiveEvent
import firebase.Failure
import firebase.Resource2
import firebase.Success
import it.dalvara.windmanager.model.offers.ChangeOrderOffer
import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.flows.offer.valmenex.models.Offer
import it.wind.valvoNix.flows.offer.valmenex.models.OfferType
import it.wind.valvoNix.flows.offer.valmenex.models.isJuniorProtect
import it.wind.valvoNix.flows.offer.valmenex.models.isSoftMigration
import it.wind.valvoNix.flows.offer.valmenex.models.isTied
import it.wind.valvoNix.flows.offer.valmenex.view.adapter.CardAdapter
import it.wind.valvoNix.flows.offer.valmenex.view.bottomsheets.RegexType
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.wind.WindDialog

import javax.inject.Inject

/**
 * What the offer screens (the subcategory cards and the orphan offer) share: the offers view
 * model, the category and subcategory being shown (for tracking), the activation chain of a card
 * (offer check, change order or soft migration, tied flow) and its outcome dialogs and tracking.
 * The steps of the chain are the handler classes of this package (CallToActionOfferCheck,
 * TiedCallToAction, ChangeOfferObserver...), which call back the members below.
 */
abstract class BaseOfferDetailFragment : WindFragment() {

    @Inject
    lateinit var mViewModelFactory: OffersViewModelFactory

    lateinit var mViewModel: OffersViewModel

    var currentCategory: Category? = null

    var currentSubcategory: ChangeOrderSubcategory? = null

    override fun injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this)
    }

    override fun bindViewModel() {
        // The factory keeps one OffersViewModel, so every offers screen shares its state.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel::class.java)
    }

    //region Tracking
    open fun typOK(): AnalyticsEventType = AnalyticsEventType.OFFER_TYP_OK

    open fun typKO(): AnalyticsEventType = AnalyticsEventType.OFFER_TYP_KO

    open fun typOKCta(): AnalyticsEventType = AnalyticsEventType.OFFER_TYP_OK_CTA

    open fun typKOCta(): AnalyticsEventType = AnalyticsEventType.OFFER_TYP_KO_CTA

    fun trackTYP(offer: Offer, typ: AnalyticsEventType, reasonKO: String? = null) {
        mViewModel.trackTyp(typ, offer, currentCategory, currentSubcategory, reasonKO)
    }

    fun trackTYPCta(offer: Offer, typ: AnalyticsEventType) {
        mViewModel.trackGenericOfferEvent(typ, offer, currentCategory, currentSubcategory)
    }

    /** The error code of a failed answer (its message when it has no code). */
    fun retrieveReasonKO(response: Resource2<*>): String? {
        val error = response.error ?: return null
        return error.code ?: error.message
    }
    //endregion

    //region Outcome dialogs
    fun showSuccessDialog(message: String, title: String, news: News?, offer: Offer) {
        WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, title)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.offer_button_ok_dialog)
                .setButtonListener(SuccessDialogListener(offer))
                .build().show(getArchBaseActivity())
    }

    fun showSuccessRequestDialog(message: String, news: News, offer: Offer) {
        showSuccessDialog(message, getString(R.string.offer_confirm_success_popup_title), news, offer)
    }

    /** Confirming an outcome tracks the OK call to action and goes back to the dashboard. */
    private inner class SuccessDialogListener(private val offer: Offer) : WindDialog.WindDialogListener {
        override fun positiveClick(isNewDialog: Boolean, text: String?) {
            trackTYPCta(offer, typOKCta())
            mViewModel.goTo(RootCoordinator.Route.DASHBOARD)
        }
    }
    //endregion

    //region Cards
    protected val actionClickEvent = SingleLiveEvent<Offer>()
    protected val detailsClickEvent = SingleLiveEvent<Offer>()
    protected val chooseValueClickEvent = SingleLiveEvent<Offer>()
    protected val multiOfferPickedId = SingleLiveEvent<String>()
    protected val multiOfferDetailsId = SingleLiveEvent<String>()

    /** The cards of [offers]; their clicks come back through the events observed in observeCardEvents. */
    fun createCardAdapter(offers: List<Offer>): CardAdapter = CardAdapter(
            requireContext(),
            offers,
            actionClickEvent,
            detailsClickEvent,
            chooseValueClickEvent,
            multiOfferPickedId,
            multiOfferDetailsId,
            Extensions.isTre(mViewModel.currentLine.value),
            { newsId -> mViewModel.isWhiteListed(mViewModel.getNewsFromMultiOffersAssociated(newsId)) },
            { news -> mViewModel.setReadNews(news.id) })

    fun observeCardEvents(offersRecyclerView: RecyclerView) {
        actionClickEvent.observe(viewLifecycleOwner) { offer -> offer?.let { processOfferAction(it) } }

        detailsClickEvent.observe(viewLifecycleOwner) { offer ->
            offer?.let {
                mViewModel.trackGenericOfferEvent(AnalyticsEventType.OFFER_CTA_DETAILS, it, currentCategory, currentSubcategory)
                mViewModel.showInfoPopup(it.name, it.longText, "", "")
            }
        }

        chooseValueClickEvent.observe(viewLifecycleOwner) { offer -> offer?.let { chooseValue(it, offersRecyclerView) } }

        multiOfferPickedId.observe(viewLifecycleOwner) { newsId ->
            newsId?.let { mViewModel.goToOrphanFromMultiOffer(mViewModel.getNewsFromMultiOffersAssociated(it)) }
        }

        multiOfferDetailsId.observe(viewLifecycleOwner) { newsId ->
            mViewModel.getNewsFromMultiOffersAssociated(newsId)?.let { news: News ->
                mViewModel.showInfoPopup(news.title ?: "", news.longDescription ?: "", "", "")
            }
        }
    }

    /**
     * The value a card needs before its call to action: the number to call back (or to protect,
     * for Junior Protect), picked among the customer's lines or typed; or the automatic top-up
     * amount, typed.
     */
    private fun chooseValue(offer: Offer, offersRecyclerView: RecyclerView) {
        val isAmount = (offer.rowData as? News)?.ctaAction == "OFFERTA_RICARICAAUTOMATICA"
        val items = ArrayList<ChooseValueItem>()
        if (!isAmount) mViewModel.presentationLinesStrings().forEach { items.add(ChooseValueItem(it, it)) }
        val title = getString(when {
            isAmount -> R.string.offer_elmelin_header
            offer.isJuniorProtect -> R.string.junior_protect_header
            else -> R.string.offer_question_recontact_number
        })
        val message = getString(if (isAmount) R.string.offer_question_autorecharge_amount else R.string.offer_insert_number)
        mViewModel.showChooseValueDialog(offer, items, title, message, false, false,
                if (isAmount) RegexType.NUMERIC else RegexType.MOBILE_NUMBER)
                .observe(viewLifecycleOwner) { chosen ->
                    // The view model has put the choice on the offer: the card shows it.
                    if (chosen != null) offersRecyclerView.adapter?.notifyDataSetChanged()
                }
    }
    //endregion

    //region Activation chain
    /**
     * The call to action of a card: a catalogue offer is checked and changed; a pushcamp offer
     * first gets its change-order offer from the news, then takes the tied flow or the check.
     */
    fun processOfferAction(offer: Offer) {
        mViewModel.trackGenericOfferEvent(AnalyticsEventType.OFFER_CTA, offer, currentCategory, currentSubcategory)
        when (offer.offerType) {
            OfferType.OFFER_CATALOG -> (offer.rowData as? ChangeOrderOffer)?.let { changeOrderOffer ->
                doOfferCheck(changeOrderOffer) { localOffer, response -> activateAction(offer, localOffer, null, response) }
            }
            OfferType.OFFER_PUSHCAMP -> (offer.rowData as? News)?.let { news ->
                when {
                    news.isTied -> TiedCallToAction(this, offer, news)()
                    news.ctaAction == "OFFERTA" || news.isSoftMigration ->
                        retrieveDetailForNews(news, CallToActionOfferCheck(this, offer, news))
                    news.ctaAction == "OFFERTA_RICONTATTO" || news.ctaAction == "OFFERTA_RICARICAAUTOMATICA" ->
                        requestBackOfficeCampaign(offer, news)
                    else -> mViewModel.manageNewsAction(getArchBaseActivity(), news, OpenNewsOrigin.NEWS)
                }
            }
        }
    }

    /**
     * A recontact or automatic top-up news is not changed here: the campaign is saved for the back
     * office (campaign code and the news' call-to-action type), which follows it up.
     */
    private fun requestBackOfficeCampaign(offer: Offer, news: News) {
        val message = String.format(getString(R.string.offer_confirm_success_popup_message), offer.name)
        mViewModel.campaignDopRecontactAutorechargeBackOffice(news.campaignCode ?: "", news.ctaAction ?: "")
                .observe(viewLifecycleOwner, ActivateDopAutoRechargeBackOfficeObserver(this, news, message, offer))
    }

    /**
     * Checks the offer on the line (sign verification asked when [signVerification]) and hands the
     * answer to [handler] once.
     */
    fun doOfferCheck(offer: ChangeOrderOffer, signVerification: Boolean = false,
                     handler: (ChangeOrderOffer, Resource2<ChangeOrderCheckResponse>) -> Unit) {
        mViewModel.showProgress()
        mViewModel.checkInOffer(offer, signVerification).observeOnce { response ->
            mViewModel.hideProgress()
            handler(offer, response)
        }
    }

    /**
     * After a check: a passed check changes the offer (soft migration for a soft-migration news),
     * a failed one shows its error.
     */
    fun activateAction(offer: Offer, localOffer: ChangeOrderOffer, news: News?, response: Resource2<ChangeOrderCheckResponse>) {
        if (response is Success) {
            if (news != null && news.isSoftMigration) {
                val check = response.data
                val isDoubleChangeOrder = check != null && check.outOrders.isNotEmpty()
                mViewModel.changeOrderSoftmigration(isDoubleChangeOrder, news.campaignCode, localOffer.code)
                        .observe(viewLifecycleOwner, ChangeOfferSoftMigrationObserver(this, news, offer))
            } else {
                mViewModel.changeOrder(localOffer, null, null)
                        .observe(viewLifecycleOwner, ChangeOfferObserver(this, news, localOffer, offer))
            }
        } else if (response is Failure) {
            mViewModel.postErrorOneButton(context, response, getString(R.string.offer_button_ok_dialog), null)
            trackTYP(offer, typKO(), retrieveReasonKO(response))
        }
    }

    /** The payment method a tied offer would be paid with; null when it cannot be had. */
    fun retrieveTiedPaymentMethod(offer: Offer, handler: (TiedPaymentMethod?) -> Unit) {
        mViewModel.showProgress()
        mViewModel.fetchActivationTiedPaymentMethod()
        mViewModel.activationTiedPaymentMethod.observeOnce { response ->
            mViewModel.hideProgress()
            handler(if (response is Success) response.data else null)
        }
    }

    /** The change-order offer a pushcamp news proposes; an error is shown when it cannot be had. */
    fun retrieveDetailForNews(news: News, handler: (ChangeOrderOffer) -> Unit) {
        val offerId = news.ctaManualParam?.trim()?.split("_")?.firstOrNull() ?: ""
        mViewModel.showProgress()
        mViewModel.offerDetailForNews(news, offerId).observeOnce { response ->
            mViewModel.hideProgress()
            val detail = response.data
            if (response is Success && detail != null) handler(detail)
            else mViewModel.postErrorOneButton(context, response, getString(R.string.offer_button_ok_dialog), null)
        }
    }

    /** Delivers the first value of this LiveData to [action] and stops observing. */
    private fun <T> LiveData<T>.observeOnce(action: (T) -> Unit) {
        val source = this
        source.observe(viewLifecycleOwner, object : Observer<T> {
            override fun onChanged(value: T) {
                if (value == null) return
                source.removeObserver(this)
                action(value)
            }
        })
    }
    //endregion
}
