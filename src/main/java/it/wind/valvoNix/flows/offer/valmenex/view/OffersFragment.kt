/*
 * Lists the offer categories in a RecyclerView and shows a best-offer banner above them. All data,
 * navigation and tracking go through OffersViewModel. The view model is built in bindViewModel
 * from the factory that injectDependencies supplies, so injection must come first. onViewCreated
 * shows the progress and then waits on two LiveData: mainCategories fills the adapter and hides
 * the progress, while apisErrorOccurred hides it and shows the error text without clearing the
 * list. Rows and the banner pass their clicks to the view model, and onResume sets the menu item
 * and header again each time the tab comes back.
 */
package it.wind.valvoNix.flows.offer.valmenex.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import app.model3.Category
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.gone
import it.wind.valvoNix.helpers.extensions.show
import it.wind.valvoNix.helpers.extensions.showOrGone

import javax.inject.Inject

/**
 * The offers tab: the categories of the change-order catalogue merged with the line's pushcamp
 * offers (OffersViewModel.mainCategories), each with a badge while it holds unread offers, and the
 * best-offer banner above them. A category opens its offers (OffersDetailFragment).
 */
class OffersFragment : WindFragment() {

    /**
     * Filled by the ValmeNex Dagger component in injectDependencies and read only in
     * bindViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: OffersViewModelFactory

    /**
     * Assigned in bindViewModel; the adapter reads it when binding rows, so rows must not be bound
     * before it is set.
     */
    lateinit var mViewModel: OffersViewModel

    private lateinit var bestOfferImage: ImageView
    private lateinit var errorText: TextView
    private lateinit var categoriesRecyclerView: RecyclerView
    /**
     * Created with the fragment rather than with the view, so its items survive view recreation;
     * onViewCreated attaches it to each new RecyclerView.
     */
    private val categoriesAdapter = CategoriesAdapter()

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): OffersFragment = OffersFragment().apply { arguments = args }
    }

    override fun injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_offers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bestOfferImage = view.findViewById(R.id.offers_best_offer)
        errorText = view.findViewById(R.id.offers_error)
        categoriesRecyclerView = view.findViewById(R.id.offers_categories_recycler_view)
        categoriesRecyclerView.layoutManager = LinearLayoutManager(context)
        categoriesRecyclerView.adapter = categoriesAdapter

        // Only the two observers below hide the progress, so it stays visible until one of the
        // LiveData emits.
        mViewModel.showProgress()
        mViewModel.mainCategories.observe(viewLifecycleOwner) { categories ->
            if (categories == null) return@observe
            mViewModel.hideProgress()
            errorText.gone()
            // Only the map's keys become rows, in the order the map iterates them.
            categoriesAdapter.setItems(categories.keys.toList())
            // Tracked on every non-null emission, so each refreshed list tracks the screen again.
            mViewModel.trackOffersScreen()
        }
        mViewModel.apisErrorOccurred.observe(viewLifecycleOwner) {
            mViewModel.hideProgress()
            // The categories already shown stay; the message says some offers could not be had.
            errorText.show()
            mViewModel.trackOffersScreenKO()
        }

        // Read once per view creation, not observed, so the banner reflects
        // changeOrderCategoryFromBestOffer as it is at that moment.
        bindBestOffer()
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume rather than onViewCreated, so the menu item and header are set again
        // every time the tab returns to the front.
        mViewModel.setItemAsCurrentMenuItem(RootCoordinator.Route.OFFERS)
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.menu_voice_your_offer)).build())
    }

    /** Back from the offers tab leads to the dashboard. */
    override fun onBackPressed(): Boolean {
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD)
        return true
    }

    private fun bindBestOffer() {
        // Null when there is no best offer; the banner is then hidden and nothing is loaded,
        // tracked or made clickable.
        val bestOffer = mViewModel.changeOrderCategoryFromBestOffer
        bestOfferImage.showOrGone(bestOffer != null)
        if (bestOffer != null) {
            // If the image fails to load, offer_fallback is shown in its place.
            Glide.with(this).load(bestOffer.imageURL).error(R.drawable.offer_fallback).into(bestOfferImage)
            // The banner is tracked only when it is actually shown.
            mViewModel.trackShowBestOffer()
            bestOfferImage.setOnClickListener { mViewModel.goToBestOffer() }
        }
    }

    /** One row a category: its title, and a badge while it holds unread offers. */
    private inner class CategoriesAdapter : RecyclerView.Adapter<CategoryViewHolder>() {
        /**
         * Replaced as a whole by setItems; rows are never updated one by one.
         */
        private var items: List<Category> = emptyList()

        fun setItems(categories: List<Category>) {
            items = categories
            // Every row is redrawn, so each badge is asked of the view model again on each update.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
                CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_offers_folder, parent, false))

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = items[position]
            holder.name.text = StringsHelper.fromHtml(category.title)
            // The badge is computed at bind time, so it only changes when the row is bound again.
            holder.badge.showOrGone(mViewModel.hasCategoryNews(category))
            // Every row except the last gets a divider: with 3 items, positions 0 and 1 show it
            // and position 2 does not.
            holder.divider.showOrGone(position < items.size - 1)
            // The listener is replaced on each bind, so a recycled row opens the category it now
            // shows.
            holder.clickableArea.setOnClickListener { mViewModel.goToOfferDetail(category) }
        }
    }

    private class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clickableArea: View = itemView.findViewById(R.id.item_offers_folder_clickable_area)
        val name: TextView = itemView.findViewById(R.id.offers_folder_name)
        val badge: View = itemView.findViewById(R.id.text_view_badge)
        val divider: View = itemView.findViewById(R.id.divider)
    }
}
