/*
 * Pairs a DataInsight with a view type and an OfferType for OptionBundleAdapter, which picks a
 * header or an item layout from the view type. The shorter constructor sets the offer type to
 * NONE.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import app.model7.DataInsight;
class DataInsightWrapped {
    private int mViewType;
    private OfferType mOfferType;
    private DataInsight mDataInsight;

    DataInsightWrapped(int viewType, DataInsight dataInsight) {
        mViewType = viewType;
        mDataInsight = dataInsight;
        mOfferType = OfferType.NONE;
    }

    DataInsightWrapped(int viewType, DataInsight dataInsight, OfferType offerType) {
        mViewType = viewType;
        mDataInsight = dataInsight;
        mOfferType = offerType;
    }

    DataInsight getDataInsight() {
        return mDataInsight;
    }

    OfferType getOfferType() {
        return mOfferType;
    }

    int getViewType() {
        return mViewType;
    }
}
