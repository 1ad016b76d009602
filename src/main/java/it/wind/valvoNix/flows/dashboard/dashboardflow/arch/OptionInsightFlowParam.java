package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

import app.model2.OfferDetail;
import app.category.LineInfoDetailItem;
import java.util.List;

/**
 * Plain holder whose fields start null and change only through the setters. DashboardNavigator
 * reads only the line info item.
 */
public class OptionInsightFlowParam {

    private LineInfoDetailItem mLineInfoDetailItem;
    private List<OfferDetail> mOfferDetailTreList;
    private String mOptionCode;

    /**
     * Gets info.
     *
     * @return the info detail item
     */
    public LineInfoDetailItem getLineInfoDetailItem() {
        return mLineInfoDetailItem;
    }

    /**
     * Gets option dt.
     *
     * @return the list of details
     */
    public List<OfferDetail> getOfferDetailTreList() {
        return mOfferDetailTreList;
    }

    /**
     * Gets optionCode
     *
     * @return the option code
     */
    public String getOptionCode() {
        return mOptionCode;
    }

    /**
     * Sets the info.
     *
     * @param lineInfoDetailItem the info detail item
     */
    public void setLineInfoDetailItem(LineInfoDetailItem lineInfoDetailItem) {
        mLineInfoDetailItem = lineInfoDetailItem;
    }

    /**
     * Sets the list of details.
     *
     * @param offerDetailTreList the list of details
     */
    public void setOfferDetailTreList(List<OfferDetail> offerDetailTreList) {
        // Keeps the caller's list itself, so later changes to that list show through here.
        mOfferDetailTreList = offerDetailTreList;
    }

    /**
     * Sets the option code
     *
     * @param optionCode the option code
     */
    public void setOptionCode(String optionCode) {
        mOptionCode = optionCode;
    }
}
