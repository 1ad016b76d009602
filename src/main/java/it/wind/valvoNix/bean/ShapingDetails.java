/*
 * Plain data holder for a line's data-shaping figures, with every value kept as an unparsed
 * String. The outer fields are filled through the constructor or the setters. They carry no
 * @SerializedName, so if Gson maps them it uses the field names themselves as JSON keys. Each
 * nested IsolatedShapingList entry wraps one IsolatedShaping, whose fields are bound to hyphenated
 * JSON keys. Nothing here computes or validates a value, so callers read back exactly what was
 * stored, nulls included.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShapingDetails implements Serializable {

    /**
     * Thresholds, volumes and dates are all kept as text, so turning them into numbers or dates is
     * up to whoever reads this bean.
     */
    private String com_threshold;
    private String customer_type;
    private String date_loading;
    private String max_data_cdr;
    private String min_data_cdr;
    private String msisdn;
    private String period_end_date;
    private String period_start_date;
    private String tec_Threshold;
    /**
     * No unit or number format is enforced on the three volume fields.
     */
    private String vol_down;
    private String vol_tot;
    private String vol_up;

    /**
     * Percentages, the family offer code and the family threshold are raw strings as well.
     */
    private String perc_vol_tot;
    private String perc_vol_family;
    private String cod_offer_family;
    private String com_threshold_family;

    /**
     * offertaShaping and expiryFamily are not constructor parameters, so they stay null until
     * their setters run.
     */
    private String offertaShaping;
    private String expiryFamily;

    /**
     * The only constructor overwrites this empty default with its argument, so the list is null
     * whenever a caller passes null.
     */
    private List<IsolatedShapingList> isolatedShapingList = new ArrayList<>();

    /**
     * Copies each argument into the field of the same name. The last parameter is the isolated
     * list, and offertaShaping and expiryFamily are not taken at all.
     */
    public ShapingDetails(String com_threshold, String customer_type, String date_loading, String max_data_cdr,
                          String min_data_cdr, String msisdn, String period_end_date, String period_start_date,
                          String tec_Threshold, String vol_down, String vol_tot, String vol_up,
                          String perc_vol_tot, String perc_vol_family, String cod_offer_family,
                          String com_threshold_family, List<IsolatedShapingList> isolatedShapingList) {
        this.com_threshold = com_threshold;
        this.customer_type = customer_type;
        this.date_loading = date_loading;
        this.max_data_cdr = max_data_cdr;
        this.min_data_cdr = min_data_cdr;
        this.msisdn = msisdn;
        this.period_end_date = period_end_date;
        this.period_start_date = period_start_date;
        this.tec_Threshold = tec_Threshold;
        this.vol_down = vol_down;
        this.vol_tot = vol_tot;
        this.vol_up = vol_up;
        this.perc_vol_tot = perc_vol_tot;
        this.perc_vol_family = perc_vol_family;
        this.cod_offer_family = cod_offer_family;
        this.com_threshold_family = com_threshold_family;
        // Keeps the caller's list itself rather than a copy, so later changes through either
        // reference are seen by both.
        this.isolatedShapingList = isolatedShapingList;
    }

    /**
     * Returns the live list, so adding to it changes this bean.
     */
    public List<IsolatedShapingList> getIsolatedShapingList() {
        return isolatedShapingList;
    }

    /**
     * Replaces the list reference, and a null argument makes getIsolatedShapingList return null.
     */
    public void setIsolatedShapingList(List<IsolatedShapingList> isolatedShapingList) {
        this.isolatedShapingList = isolatedShapingList;
    }

    public String getCom_threshold() {
        return com_threshold;
    }

    public void setCom_threshold(String com_threshold) {
        this.com_threshold = com_threshold;
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public String getDate_loading() {
        return date_loading;
    }

    public void setDate_loading(String date_loading) {
        this.date_loading = date_loading;
    }

    public String getMax_data_cdr() {
        return max_data_cdr;
    }

    public void setMax_data_cdr(String max_data_cdr) {
        this.max_data_cdr = max_data_cdr;
    }

    public String getMin_data_cdr() {
        return min_data_cdr;
    }

    public void setMin_data_cdr(String min_data_cdr) {
        this.min_data_cdr = min_data_cdr;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPeriod_end_date() {
        return period_end_date;
    }

    public void setPeriod_end_date(String period_end_date) {
        this.period_end_date = period_end_date;
    }

    public String getPeriod_start_date() {
        return period_start_date;
    }

    public void setPeriod_start_date(String period_start_date) {
        this.period_start_date = period_start_date;
    }

    public String getTec_Threshold() {
        return tec_Threshold;
    }

    public void setTec_Threshold(String tec_Threshold) {
        this.tec_Threshold = tec_Threshold;
    }

    public String getVol_down() {
        return vol_down;
    }

    public void setVol_down(String vol_down) {
        this.vol_down = vol_down;
    }

    public String getVol_tot() {
        return vol_tot;
    }

    public void setVol_tot(String vol_tot) {
        this.vol_tot = vol_tot;
    }

    public String getVol_up() {
        return vol_up;
    }

    public void setVol_up(String vol_up) {
        this.vol_up = vol_up;
    }

    public String getPerc_vol_tot() {
        return perc_vol_tot;
    }

    public void setPerc_vol_tot(String perc_vol_tot) {
        this.perc_vol_tot = perc_vol_tot;
    }

    public String getPerc_vol_family() {
        return perc_vol_family;
    }

    public void setPerc_vol_family(String perc_vol_family) {
        this.perc_vol_family = perc_vol_family;
    }

    public String getCod_offer_family() {
        return cod_offer_family;
    }

    public void setCod_offer_family(String cod_offer_family) {
        this.cod_offer_family = cod_offer_family;
    }

    public String getCom_threshold_family() {
        return com_threshold_family;
    }

    public void setCom_threshold_family(String com_threshold_family) {
        this.com_threshold_family = com_threshold_family;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing ShapingDetails
     * and can only be created with `new` through one. Java serialization of an entry also writes
     * that outer object. Each entry wraps a single IsolatedShaping, and under Gson the JSON key is
     * the field name isolatedShaping.
     */
    public class IsolatedShapingList implements Serializable {

        /**
         * Null until setIsolatedShaping is called or a deserializer fills it.
         */
        private IsolatedShaping isolatedShaping;

        public IsolatedShaping getIsolatedShaping() {
            return isolatedShaping;
        }

        public void setIsolatedShaping(IsolatedShaping isolatedShaping) {
            this.isolatedShaping = isolatedShaping;
        }
    }

    public class IsolatedShaping implements Serializable {

        @SerializedName("com-threshold")
        private String comThreshold;
        @SerializedName("customer-type")
        private String customerType;
        @SerializedName("date-loading")
        private String dateLoading;
        @SerializedName("max-data-cdr")
        private String maxDataCdr;
        @SerializedName("min-data-cdr")
        private String minDataCdr;
        /**
         * msisdn, offertaShaping, shapingInfo and titleInternetBox have no annotation, so Gson
         * expects their exact field names as keys.
         */
        private String msisdn;
        private String offertaShaping;
        @SerializedName("perc-vol-tot")
        private String percVolTot;
        @SerializedName("period-end-date")
        private String periodEndDate;
        @SerializedName("period-start-date")
        private String periodStartDate;
        private String shapingInfo;
        /**
         * The key keeps its capital T, and Gson matches keys case-sensitively, so "tec-threshold"
         * would not bind.
         */
        @SerializedName("tec-Threshold")
        private String tecThreshold;
        private String titleInternetBox;
        @SerializedName("vol-down")
        private String volDown;
        @SerializedName("vol-tot")
        private String volTot;
        @SerializedName("vol-up")
        private String volUp;

        public String getTitleInternetBox() {
            return titleInternetBox;
        }

        public void setTitleInternetBox(String titleInternetBox) {
            this.titleInternetBox = titleInternetBox;
        }

        public String getShapingInfo() {
            return shapingInfo;
        }

        public void setShapingInfo(String shapingInfo) {
            this.shapingInfo = shapingInfo;
        }

        public String getPeriodStartDate() {
            return periodStartDate;
        }

        public void setPeriodStartDate(String periodStartDate) {
            this.periodStartDate = periodStartDate;
        }

        public String getMinDataCdr() {
            return minDataCdr;
        }

        public void setMinDataCdr(String minDataCdr) {
            this.minDataCdr = minDataCdr;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public String getPeriodEndDate() {
            return periodEndDate;
        }

        public void setPeriodEndDate(String periodEndDate) {
            this.periodEndDate = periodEndDate;
        }

        public String getVolUp() {
            return volUp;
        }

        public void setVolUp(String volUp) {
            this.volUp = volUp;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getDateLoading() {
            return dateLoading;
        }

        public void setDateLoading(String dateLoading) {
            this.dateLoading = dateLoading;
        }

        public String getTecThreshold() {
            return tecThreshold;
        }

        public void setTecThreshold(String tecThreshold) {
            this.tecThreshold = tecThreshold;
        }

        public String getPercVolTot() {
            return percVolTot;
        }

        public void setPercVolTot(String percVolTot) {
            this.percVolTot = percVolTot;
        }

        public String getVolTot() {
            return volTot;
        }

        public void setVolTot(String volTot) {
            this.volTot = volTot;
        }

        public String getVolDown() {
            return volDown;
        }

        public void setVolDown(String volDown) {
            this.volDown = volDown;
        }

        public String getComThreshold() {
            return comThreshold;
        }

        public void setComThreshold(String comThreshold) {
            this.comThreshold = comThreshold;
        }

        public String getMaxDataCdr() {
            return maxDataCdr;
        }

        public void setMaxDataCdr(String maxDataCdr) {
            this.maxDataCdr = maxDataCdr;
        }

        public String getOffertaShaping() {
            return offertaShaping;
        }

        public void setOffertaShaping(String offertaShaping) {
            this.offertaShaping = offertaShaping;
        }
    }

    /**
     * These accessors belong to the outer class and are separate from the same-named field inside
     * IsolatedShaping. This class never copies a value between the two.
     */
    public String getOffertaShaping() {
        return offertaShaping;
    }

    public void setOffertaShaping(String offertaShaping) {
        this.offertaShaping = offertaShaping;
    }

    public String getExpiryFamily() {
        return expiryFamily;
    }

    /**
     * The only way to set expiryFamily, since the constructor does not take it.
     */
    public void setExpiryFamily(String expiryFamily) {
        this.expiryFamily = expiryFamily;
    }
}
