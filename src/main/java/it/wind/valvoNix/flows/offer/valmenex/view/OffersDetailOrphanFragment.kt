/*
 * Shows one offer card for a news that is either handed over directly or fetched by its id,
 * reusing the card adapter and call-to-action handling of BaseOfferDetailFragment. newInstance
 * packs a ValmeNexParam into the arguments, and onViewCreated reads them back and puts the view
 * model into orphan mode. It then either shows the news at once, fetches it behind a progress
 * indicator, or falls back to the home dialog. showNews turns the news into an offer, fills the
 * title and a one-item list, and tracks the screen with the origin and context from the arguments.
 * onDestroyView takes the view model out of orphan mode again.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent.AnalyticsEventType
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.mapNewsToOffer
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper

/**
 * One pushcamp offer opened on its own, outside the offers tab (from a news, a push, the landing,
 * a deep link, the best offer or a multi-offer child): its card, with the same call to action as
 * in the tab, tracked as an orphan offer. The news comes in the param, or is looked up by its id
 * on the param's line.
 */
class OffersDetailOrphanFragment : BaseOfferDetailFragment() {

    /**
     * Bound in onViewCreated; showNews writes to both, so it must only run after they are set.
     */
    private lateinit var titleText: TextView
    private lateinit var offersRecyclerView: RecyclerView

    /**
     * Argument keys; EXTRA_ORIGIN and EXTRA_CONTEXT are read only in showNews, when the screen is
     * tracked.
     */
    companion object {
        const val EXTRA_NEWS = "EXTRA_NEWS"
        const val EXTRA_NEWS_ID = "EXTRA_NEWS_ID"
        const val EXTRA_LINE_ID = "EXTRA_LINE_ID"
        const val EXTRA_ORIGIN = "EXTRA_ORIGIN"
        const val EXTRA_CONTEXT = "EXTRA_CONTEXT"

        @JvmStatic
        fun newInstance(param: ValmeNexParam): OffersDetailOrphanFragment = OffersDetailOrphanFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_NEWS, param.news)
                putString(EXTRA_NEWS_ID, param.newsId)
                putString(EXTRA_LINE_ID, param.lineId)
                putSerializable(EXTRA_ORIGIN, param.orphanOrigin)
                putString(EXTRA_CONTEXT, param.context)
            }
        }
    }

    /**
     * Outcome events the base class reports for the call to action; these are the orphan variants.
     */
    override fun typOK(): AnalyticsEventType = AnalyticsEventType.ORPHAN_TYP_OK

    override fun typKO(): AnalyticsEventType = AnalyticsEventType.ORPHAN_TYP_KO

    override fun typOKCta(): AnalyticsEventType = AnalyticsEventType.ORPHAN_TYP_OK_CTA

    override fun typKOCta(): AnalyticsEventType = AnalyticsEventType.ORPHAN_TYP_KO_CTA

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_offers_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.offers_detail_title)
        offersRecyclerView = view.findViewById(R.id.offers_recycler_view)
        offersRecyclerView.layoutManager = LinearLayoutManager(context)
        observeCardEvents(offersRecyclerView)
        // Set before any card is bound or any tracking runs, so every view model call from here on
        // sees orphan mode; onDestroyView resets it.
        mViewModel.orphan = true

        val news = arguments?.getSerializable(EXTRA_NEWS) as? News
        val newsId = arguments?.getString(EXTRA_NEWS_ID)
        // A passed news takes precedence over its id; with neither, or with an empty id, the user
        // gets the home dialog.
        when {
            news != null -> showNews(news)
            !newsId.isNullOrEmpty() -> {
                // The line comes from the arguments first, then from the view model's msisdn.
                val lineId = arguments?.getString(EXTRA_LINE_ID) ?: mViewModel.msisdn ?: ""
                mViewModel.showProgress()
                // Observed with viewLifecycleOwner, so a result that arrives after the view is
                // gone is not delivered; a null result means the news was not found.
                PushCampHelper.getNewsDetails(lineId, newsId).observe(viewLifecycleOwner) { found ->
                    mViewModel.hideProgress()
                    if (found != null) showNews(found) else mViewModel.showHomeDialog()
                }
            }
            else -> mViewModel.showHomeDialog()
        }
    }

    /**
     * Undoes the flag set in onViewCreated, so the view model does not stay in orphan mode once
     * this view is gone.
     */
    override fun onDestroyView() {
        mViewModel.orphan = false
        super.onDestroyView()
    }

    private fun showNews(news: News) {
        val offer = mapNewsToOffer(news)
        titleText.text = StringsHelper.fromHtml(news.title)
        // The adapter always gets a one-element list: this screen shows exactly the one offer.
        offersRecyclerView.adapter = createCardAdapter(listOf(offer))
        // A missing or non-OpenNewsOrigin value gives null, and the screen is then tracked with a
        // null origin name.
        val origin = arguments?.getSerializable(EXTRA_ORIGIN) as? OpenNewsOrigin
        mViewModel.trackOrphanScreen(offer, origin?.name, arguments?.getString(EXTRA_CONTEXT))
    }
}
