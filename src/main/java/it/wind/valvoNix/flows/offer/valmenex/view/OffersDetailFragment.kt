/*
 * Shows the offers of the view model's selected category as cards, one tab per subcategory, taken
 * from the merged catalogue in mainCategories (category to subcategory to offers). Both LiveData
 * sources trigger refresh, which rebuilds the title and tabs only once both have a value. The
 * opening tab is the subcategory whose id is in the arguments, otherwise the one holding the news
 * id in the arguments, otherwise the first. Selecting a tab records it as currentSubcategory for
 * tracking, tracks a view of each of its cards and gives the list a new card adapter, whose clicks
 * run through the base class's events.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import app.model3.Category
import app.model3.ChangeOrderSubcategory
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam
import it.wind.valvoNix.flows.offer.valmenex.models.Offer
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.findCategoryAndSubcategoryForNews
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.showOrGone

/**
 * The offers of the category chosen in the offers list (OffersViewModel.selectedCategory): one tab
 * per subcategory, its offers as cards. Opens on the subcategory named in the arguments, or on the
 * one holding the news named there.
 */
class OffersDetailFragment : BaseOfferDetailFragment() {

    private lateinit var titleText: TextView
    private lateinit var subcategoryTabs: TabLayout
    private lateinit var offersRecyclerView: RecyclerView

    /**
     * Offers of each subcategory of the current category. The map's key order is also the order of
     * the tabs. The map is empty until bindCategory runs.
     */
    private var subcategories: Map<ChangeOrderSubcategory, List<Offer>> = emptyMap()

    companion object {
        const val EXTRA_SUBCATEGORY_ID = "EXTRA_SUBCATEGORY_ID"
        const val EXTRA_NEWS_ID = "EXTRA_NEWS_ID"

        // Either id may be null; bindCategory then falls back to its next choice.
        @JvmStatic
        fun newInstance(param: ValmeNexParam): OffersDetailFragment = OffersDetailFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_SUBCATEGORY_ID, param.targetSubcategoryId)
                putString(EXTRA_NEWS_ID, param.newsId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_offers_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.offers_detail_title)
        subcategoryTabs = view.findViewById(R.id.offers_subcategory_tabs)
        offersRecyclerView = view.findViewById(R.id.offers_recycler_view)
        offersRecyclerView.layoutManager = LinearLayoutManager(context)

        // Each tab carries its subcategory as its tag, and a tab without one is ignored.
        // Reselecting the current tab does nothing.
        subcategoryTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? ChangeOrderSubcategory)?.let { showSubcategory(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Registered once per view. Every adapter built by showSubcategory is handed the same
        // events, so changing tabs adds no extra observers.
        observeCardEvents(offersRecyclerView)

        // The cards come from the merged catalogue; either source changing rebuilds the tabs.
        mViewModel.mainCategories.observe(viewLifecycleOwner) { refresh() }
        mViewModel.selectedCategory.observe(viewLifecycleOwner) { refresh() }
    }

    private fun refresh() {
        // Neither source alone is enough. With no selected category or no catalogue yet nothing is
        // drawn, and the other observer's call completes it later.
        val category = mViewModel.selectedCategory.value ?: return
        if (mViewModel.mainCategories.value != null) bindCategory(category)
    }

    /** Fills the tabs from the merged catalogue (offers of each subcategory of the category). */
    private fun bindCategory(category: Category) {
        currentCategory = category
        titleText.text = StringsHelper.fromHtml(category.title)

        val categories = mViewModel.mainCategories.value
        // A category missing from the catalogue leaves no subcategories, so no tabs are added and
        // no subcategory is shown.
        subcategories = categories?.get(category) ?: emptyMap()

        val targetSubcategoryId = arguments?.getString(EXTRA_SUBCATEGORY_ID)
        val newsId = arguments?.getString(EXTRA_NEWS_ID)
        // as? only checks that the value is a Map; its type arguments are unchecked, hence the
        // suppression.
        @Suppress("UNCHECKED_CAST")
        val newsSubcategory = (categories as? Map<Category, LinkedHashMap<ChangeOrderSubcategory, MutableList<Offer>>>)
                .findCategoryAndSubcategoryForNews(newsId)?.second
        // For example, if the subcategory id from the arguments matches no key and the news lies
        // in subcategory A of this category, tab A opens. If the news lies in another category,
        // containsKey fails and the first key opens.
        val target = subcategories.keys.firstOrNull { it.id == targetSubcategoryId }
                ?: newsSubcategory?.takeIf { subcategories.containsKey(it) }
                ?: subcategories.keys.firstOrNull()

        // Reset before the tabs are added, so the check below can tell whether addTab's selection
        // has already run showSubcategory for the target.
        currentSubcategory = null
        subcategoryTabs.removeAllTabs()
        subcategories.keys.forEach { subcategory ->
            val tab = subcategoryTabs.newTab().setText(StringsHelper.fromHtml(subcategory.title)).setTag(subcategory)
            subcategoryTabs.addTab(tab, subcategory == target)
        }
        // A single subcategory needs no tabs.
        subcategoryTabs.showOrGone(subcategories.size > 1)
        // Selecting the target tab has shown it already, unless there are no tabs to select.
        if (currentSubcategory != target) target?.let { showSubcategory(it) }
    }

    private fun showSubcategory(subcategory: ChangeOrderSubcategory) {
        // Returns early if no category has been bound yet; only bindCategory sets one.
        val category = currentCategory ?: return
        currentSubcategory = subcategory
        mViewModel.trackSubcategorySelect(category, subcategory)

        // A subcategory that is absent from the map yields an empty adapter rather than a failure.
        val offers = subcategories[subcategory] ?: emptyList()
        // Every card of the tab is tracked as viewed when the tab is selected, whether or not it
        // is on screen.
        offers.forEach { mViewModel.trackCardView(it, category, subcategory) }
        offersRecyclerView.adapter = createCardAdapter(offers)
    }
}
