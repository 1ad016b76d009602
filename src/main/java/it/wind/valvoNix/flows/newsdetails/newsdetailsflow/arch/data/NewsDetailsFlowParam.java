/*
 * Carries the inputs for opening a news details flow: a phone number, a news identifier and an
 * offer flag. All three are fixed at construction and can only be read afterwards, and both
 * strings may be null.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.arch.data;

import androidx.annotation.Nullable;

import it.wind.valvoNix.arch.FlowParam;

public class NewsDetailsFlowParam implements FlowParam {
    private String mMsisdn;
    private String mNewsId;
    private boolean mIsNewsOffer;

    public NewsDetailsFlowParam(@Nullable String msisdn, @Nullable String newsId, boolean isNewsOffer) {
        this.mMsisdn = msisdn;
        this.mNewsId = newsId;
        this.mIsNewsOffer = isNewsOffer;
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    public String getNewsId() {
        return mNewsId;
    }

    public boolean isNewsOffer() {
        return mIsNewsOffer;
    }
}
