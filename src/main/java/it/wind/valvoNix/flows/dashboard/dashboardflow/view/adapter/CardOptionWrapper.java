/*
 * Bundles an Option with line state flags, a banner status and a grace-period end date, as a
 * CardOptionModel subtype; an offer detail and a tied payment method can be attached after
 * construction. The constructor fixes the flags, banner and date, which have no setters. The
 * option, offer detail and payment method can be replaced later through setters.
 * isSmartPhoneMaster is the only method that derives a value from its state; every other getter
 * returns a field as stored.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.text.TextUtils;

import app.model7.BannerType;
import app.model7.OfferDetail;
import app.model7.Option;
import app.payment.TiedPaymentMethod;
public class CardOptionWrapper extends CardOptionModel {
    private boolean mIsScontoFee;
    private boolean mIsOneMaster;
    private boolean mIsLineSuspended;

    private BannerType mLineStatusInfo;

    private OfferDetail mOfferDetail;
    private Option mOption;
    private TiedPaymentMethod mWindTiedPaymentMethod;

    private String mEndDateGracePeriod;

    /**
     * lineStatusInfoLight is stored as mLineStatusInfo. mOfferDetail and mWindTiedPaymentMethod
     * are not set here, so their getters return null until setOfferDetail or
     * setWindTiedPaymentMethod runs.
     */
    public CardOptionWrapper(Option option,
                             boolean isScontoFee,
                             boolean isOneMaster,
                             boolean isLineSuspended,
                             BannerType lineStatusInfoLight,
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

    public OfferDetail getOfferDetail() {
        return mOfferDetail;
    }

    public Option getOption() {
        return mOption;
    }

    public TiedPaymentMethod getWindTiedPaymentMethod() {
        return mWindTiedPaymentMethod;
    }

    /**
     * Returns the banner passed to the constructor as lineStatusInfoLight; it cannot be changed
     * afterwards.
     */
    public BannerType getmLineStatusInfo() {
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
     * Needs a non-null option. The result is true only when getMaster() equals "Y", ignoring case. A null
     * or empty value gives false.
     */
    public boolean isSmartPhoneMaster() {
        String smartPhoneMaster = mOption.getMaster();
        return !TextUtils.isEmpty(smartPhoneMaster) && smartPhoneMaster.equalsIgnoreCase("Y");
    }

    public void setOfferDetail(OfferDetail offerDetail) {
        this.mOfferDetail = offerDetail;
    }

    /**
     * Replacing the option changes what isSmartPhoneMaster reads, and a null option makes that
     * call throw when it reads getMaster().
     */
    public void setOption(Option option) {
        this.mOption = option;
    }

    public void setWindTiedPaymentMethod(TiedPaymentMethod windTiedPaymentMethod) {
        this.mWindTiedPaymentMethod = windTiedPaymentMethod;
    }
}
