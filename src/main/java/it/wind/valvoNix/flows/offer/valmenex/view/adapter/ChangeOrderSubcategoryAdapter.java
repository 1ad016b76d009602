/*
 * Lists the subcategories of one category. Each row shows an optional title and a swipeable pager
 * of that subcategory's offers, with a tab strip. ChangeOrderCategoryAdapter creates one instance
 * for each row holder and refills it through valorizeItems, which rewrites the list given to the
 * constructor in place. Clicks on offers inside the pages reach the shared
 * ChangeOrderOfferClickListener through OfferPagerAdapter.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import app.model3.ChangeOrderSubcategory;

import java.util.List;

/**
 * Adapter to show an {@link ChangeOrderSubcategory}
 */
public class ChangeOrderSubcategoryAdapter extends RecyclerView.Adapter<ChangeOrderSubcategoryAdapter.ViewHolder> {

    /**
     * The context of the parent view
     */
    private Context mContext;
    /**
     * The subcategories from which extract the data to show
     */
    private List<ChangeOrderSubcategory> mItems;

    /**
     * The listener
     */
    private ChangeOrderOfferClickListener mListener;

    /**
     * index of the parent item
     */
    private int mListNumber;

    /**
     * Default constructor
     */
    ChangeOrderSubcategoryAdapter(@NonNull Context context, @NonNull List<ChangeOrderSubcategory> subcategories, @NonNull ChangeOrderOfferClickListener listener, int listNumber) {
        // The list is kept by reference and later cleared and refilled by valorizeItems, so the
        // caller has to pass a mutable list.
        mItems = subcategories;
        mContext = context;
        mListener = listener;
        mListNumber = listNumber;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int pos) {
        ChangeOrderSubcategory subCategory = mItems.get(pos);

        // Each pager gets an id built from the parent index and its own position: parent 2,
        // position 0 gives 2001. Ids stay distinct between parents only while a parent has fewer
        // than 1000 subcategories.
        int offersId = mListNumber * 1000 + pos + 1;
        viewHolder.mOffersViewPager.setId(offersId);

        // A null or empty title hides the whole header group, not just the text.
        if (!TextUtils.isEmpty(subCategory.getTitle())) {
            viewHolder.mOffersCategoryTitleTextView.setText(StringsHelper.fromHtml(subCategory.getTitle()));
            viewHolder.mHeaderGroup.setVisibility(View.VISIBLE);
        } else
            viewHolder.mHeaderGroup.setVisibility(View.GONE);
        subCategory.getOffers();

        // A new pager adapter is built on every bind, so a recycled row never shows pages left
        // over from a different subcategory.
        OfferPagerAdapter offerPagerAdapter = new OfferPagerAdapter(mContext, subCategory.getOffers(), mListener);

        // With autoRefresh true, the tab layout follows adapter changes, so tabs are still built
        // even though the adapter is set afterwards.
        viewHolder.mOffersTabLayout.setupWithViewPager(viewHolder.mOffersViewPager, true);
        // The tab strip shows only when there is more than one offer to page through.
        viewHolder.mOffersTabLayout.setVisibility(subCategory.getOffers().size() > 1 ? View.VISIBLE : View.GONE);

        viewHolder.mOffersViewPager.setAdapter(offerPagerAdapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offers_category, parent, false));
    }

    /**
     * Replaces the shown subcategories with the given ones
     **/
    public void valorizeItems(List<ChangeOrderSubcategory> items) {
        // A null argument leaves the current items and display unchanged; an empty list clears
        // every row.
        if (items != null) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }


    /**
     * Classic ViewHolder
     **/
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mOffersCategoryTitleTextView;
        ViewPager mOffersViewPager;
        TabLayout mOffersTabLayout;
        Group mHeaderGroup;

        /**
         * Default constructor
         **/
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeaderGroup = itemView.findViewById(R.id.header_group);
            mOffersViewPager = itemView.findViewById(R.id.offers_view_pager);
            mOffersTabLayout = itemView.findViewById(R.id.offers_tab_layout);
            mOffersCategoryTitleTextView = itemView.findViewById(R.id.offers_category_title);
        }
    }
}
