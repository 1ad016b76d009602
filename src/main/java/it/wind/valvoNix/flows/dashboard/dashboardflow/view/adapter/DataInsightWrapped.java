package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import g.a.a.w0.j.g_2;

/**
 * Pairs one insight with its row view type and offer type. In OptionBundleAdapter, view type 0 is
 * a header. The two-argument constructor sets the offer type to NONE.
 */
class DataInsightWrapped {
    private int mViewType;
    private OfferType mOfferType;
    private g_2 mDataInsight;

    DataInsightWrapped(int viewType, g_2 dataInsight) {
        mViewType = viewType;
        mDataInsight = dataInsight;
        mOfferType = OfferType.NONE;
    }

    DataInsightWrapped(int viewType, g_2 dataInsight, OfferType offerType) {
        mViewType = viewType;
        mDataInsight = dataInsight;
        mOfferType = offerType;
    }

    g_2 getDataInsight() {
        return mDataInsight;
    }

    OfferType getOfferType() {
        return mOfferType;
    }

    int getViewType() {
        return mViewType;
    }
}
