/*
 * Feeds a ViewPager with one page per ChangeOrderOffer and picks one of two page layouts by
 * whether the offer carries a nested offer object. Each page is inflated in instantiateItem, added
 * to the container and returned as its own key, so isViewFromObject compares by identity and
 * destroyItem removes that same view. Tapping any page sends that page's offer to the listener.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import it.midetra.talk.eime.core.foundations.helpers.svg.GlideApp;
import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;

import java.util.List;

public class OfferPagerAdapter extends PagerAdapter {

    private List<ChangeOrderOffer> mItems;
    private Context mContext;

    private ChangeOrderOfferClickListener mListener;

    OfferPagerAdapter(@NonNull Context context, @NonNull List<ChangeOrderOffer> items, @NonNull ChangeOrderOfferClickListener listener) {
        mItems = items;
        mContext = context;
        mListener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager never asks instantiateItem for a position
        // and the unguarded mItems.get there is not reached.
        return mItems == null ? 0 : mItems.size();
    }


    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ViewGroup view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final ChangeOrderOffer item = mItems.get(position);
        // Without a nested offer the page shows name, short text, price and renewal frequency;
        // with one it shows only that offer's image.
        if (item.getOffer() == null) {
            // The text fields below are filled from HTML, and the price is formatted with the
            // current locale before every ".00" or ",00" is removed, so "12,00" shows as "12"
            // while "12,50" stays as it is.
            view = (ViewGroup) inflater.inflate(R.layout.fragment_offer_item, container, false);

            // mListener is read when the tap happens, not when the page is built.
            view.findViewById(R.id.root_layout).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onChangeOrderOfferClick(item);
                }
            });

            ((TextView) view.findViewById(R.id.offer_name)).setText(StringsHelper.fromHtml(item.getName()));
            ((TextView) view.findViewById(R.id.offer_short_description)).setText(StringsHelper.fromHtml(item.getShortText()));
            ((TextView) view.findViewById(R.id.offer_cost)).setText(String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getString(R.string.generic_euro_formatter), item.getAmount()).replace(".00", "").replace(",00", ""));
            ((TextView) view.findViewById(R.id.frequency_offer_renewal_payment)).setText(item.getFrequency());

        } else {
            view = (ViewGroup) inflater.inflate(R.layout.fragment_offer_news_item, container, false);

            view.findViewById(R.id.root_layout).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onChangeOrderOfferClick(item);
                }
            });

            ImageView imageView = (ImageView) view.findViewById(R.id.image_view_offer_image);

            // The image is loaded from the nested offer's URL straight into this page's image
            // view.
            GlideApp.with(imageView.getContext())
                    .load(item.getOffer().getImageUrl())
                    .error(0)
                    .placeholder(0)
                    .into(imageView);

        }
        // The page is attached here because the pager expects instantiateItem to add the view
        // itself.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == o;
    }

}
