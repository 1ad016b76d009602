/*
 * Holds one option row for the bundle detail adapter: the option, plus line flags, banner info and
 * a grace-period end date fixed at construction. The option, tied payment method and offer detail
 * stay mutable. The last two are null until their setters run, and the adapter treats null as
 * hidden. Through its base class the item also carries a card type.
 */
package dashboard.adapters;

import android.text.TextUtils;

import app.payment.TiedPaymentMethod;
import app.model7.BannerType;
import app.model7.OfferDetail;
import app.model7.Option;

public class BundleOptionItem extends CardOptionTypeHolder {

    public final boolean isScontoFee;
    public final boolean isOneMaster;
    public final boolean isLineSuspended;
    public final BannerType lineStatusInfo;
    public final String endDateGracePeriod;
    public Option option;
    public TiedPaymentMethod tiedPaymentMethod;
    public OfferDetail offerDetail;

    public BundleOptionItem(Option option, boolean isScontoFee, boolean isOneMaster, boolean isLineSuspended, BannerType lineStatusInfo, String endDateGracePeriod) {
        this.option = option;
        this.isScontoFee = isScontoFee;
        this.isOneMaster = isOneMaster;
        this.isLineSuspended = isLineSuspended;
        this.lineStatusInfo = lineStatusInfo;
        this.endDateGracePeriod = endDateGracePeriod;
    }

    /**
     * True only when the option's master value is "Y" in any case. For example, "y" gives true,
     * while "N", null or empty give false. Needs a non-null option.
     */
    public boolean isOptionFlagSet() {
        String master = option.getMaster();
        return !TextUtils.isEmpty(master) && master.equalsIgnoreCase("Y");
    }

    public String getEndDateGracePeriod() {
        return endDateGracePeriod;
    }

    public OfferDetail getOfferDetail() {
        return offerDetail;
    }

    public Option getOption() {
        return option;
    }

    public TiedPaymentMethod getTiedPaymentMethod() {
        return tiedPaymentMethod;
    }

    public BannerType getLineStatusInfo() {
        return lineStatusInfo;
    }

    public boolean isLineSuspended() {
        return isLineSuspended;
    }

    public boolean isOneMaster() {
        return isOneMaster;
    }

    public boolean isScontoFee() {
        return isScontoFee;
    }

    public void setOfferDetail(OfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public void setTiedPaymentMethod(TiedPaymentMethod windTiedPaymentMethod) {
        this.tiedPaymentMethod = windTiedPaymentMethod;
    }
}
