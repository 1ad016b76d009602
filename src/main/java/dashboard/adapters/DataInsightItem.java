/*
 * Wraps one data insight with the row type and offer type that the bundle list adapter uses to
 * pick and fill a row. There, a view type of 0 makes a header row and any other value a bundle
 * row. The two-argument constructor sets the offer type to NONE, and all fields are final.
 */
package dashboard.adapters;

import app.model7.DataInsight;

public class DataInsightItem {

    public final DataInsight dataInsight;
    public final int viewType;
    public final OfferType offerType;

    public DataInsightItem(int viewType, DataInsight dataInsight) {
        this.viewType = viewType;
        this.dataInsight = dataInsight;
        this.offerType = OfferType.NONE;
    }

    public DataInsightItem(int viewType, DataInsight dataInsight, OfferType offerType) {
        this.viewType = viewType;
        this.dataInsight = dataInsight;
        this.offerType = offerType;
    }

    public DataInsight getDataInsight() {
        return dataInsight;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    public int getViewType() {
        return viewType;
    }
}
