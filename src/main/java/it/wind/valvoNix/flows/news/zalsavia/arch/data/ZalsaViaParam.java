/*
 * Flow parameter carrying an MSISDN and a news id, both nullable, set only in the constructor and
 * read back through getters with no setters.
 */
package it.wind.valvoNix.flows.news.zalsavia.arch.data;

import androidx.annotation.Nullable;

import it.wind.valvoNix.arch.FlowParam;

/**
 * ZalsaViaParam class.
 */
public class ZalsaViaParam implements FlowParam {

    private String mMsisdn;
    private String mNewsId;

    /**
     * Either argument may be null, and the matching getter then returns null.
     */
    public ZalsaViaParam(@Nullable String msisdn, @Nullable String newsId) {
        mMsisdn = msisdn;
        mNewsId = newsId;
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    public String getNewsId() {
        return mNewsId;
    }
}
