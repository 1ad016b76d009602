package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.text.TextUtils;

import g.a.a.w0.j.r;
import g.a.a.w0.j.s;
import g.a.a.w0.j.t;

import it.dalvara.windmanager.model.lineinfo.y.g_2;

/**
 * Card model for one option and its line flags. The offer detail and the tied payment method are
 * not constructor arguments. They stay null until their setters are called.
 */
public class CardOptionWrapper extends CardOptionModel {
    private boolean mIsScontoFee;
    private boolean mIsOneMaster;
    private boolean mIsLineSuspended;

    private r mLineStatusInfo;

    private s mOfferDetail;
    private t mOption;
    private g_2 mWindTiedPaymentMethod;

    private String mEndDateGracePeriod;

    public CardOptionWrapper(t option,
                             boolean isScontoFee,
                             boolean isOneMaster,
                             boolean isLineSuspended,
                             r lineStatusInfoLight,
                             String endDateGracePeriod) {
        this.mOption = option;
        this.mIsScontoFee = isScontoFee;
        this.mIsOneMaster = isOneMaster;
        this.mIsLineSuspended = isLineSuspended;
        this.mLineStatusInfo = lineStatusInfoLight;
        this.mEndDateGracePeriod = endDateGracePeriod;
    }

    public String getEndDateGracePeriod() {
        return mEndDateGracePeriod;
    }

    public s getOfferDetail() {
        return mOfferDetail;
    }

    public t getOption() {
        return mOption;
    }

    public g_2 getWindTiedPaymentMethod() {
        return mWindTiedPaymentMethod;
    }

    public r getmLineStatusInfo() {
        return mLineStatusInfo;
    }

    public boolean isLineSuspended() {
        return mIsLineSuspended;
    }

    public boolean isOneMaster() {
        return mIsOneMaster;
    }

    public boolean isScontoFee() {
        return mIsScontoFee;
    }

    /**
     * Needs a non-null option. The result is true only when u0() equals "Y", ignoring case. A null
     * or empty value gives false.
     */
    public boolean isSmartPhoneMaster() {
        String smartPhoneMaster = mOption.u0();
        return !TextUtils.isEmpty(smartPhoneMaster) && smartPhoneMaster.equalsIgnoreCase("Y");
    }

    public void setOfferDetail(s offerDetail) {
        this.mOfferDetail = offerDetail;
    }

    public void setOption(t option) {
        this.mOption = option;
    }

    public void setWindTiedPaymentMethod(g_2 windTiedPaymentMethod) {
        this.mWindTiedPaymentMethod = windTiedPaymentMethod;
    }
}
