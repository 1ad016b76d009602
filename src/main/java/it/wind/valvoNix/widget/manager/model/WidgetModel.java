/*
 * Snapshot of one line's widget data: alias, number, payment type, credit kept as two strings,
 * status banner, grace period, options and per-group allowances. The three group getters scan
 * optionsMetaData for the entry whose label equals a constant from OptionsMetaData, and they
 * return null when none matches. WidgetRepositoryImpl writes the whole object as JSON and reads it
 * back with Gson.
 */
package it.wind.valvoNix.widget.manager.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.model7.BannerType;
import app.model2.UnfoldedGracePeriod;
import java.util.ArrayList;
import java.util.List;

public class WidgetModel {
    public static final String WIDGET_OFF = "WIDGET_OFF";
    public static final String POLL_EXHAUSTED = "POLL_EXHAUSTED";

    private String alias;
    /**
     * Defaults of "0" and "00" mean a model that is never given a credit still returns non-null
     * strings.
     */
    private String credit = "0";
    private String decimalCredit = "00";
    private UnfoldedGracePeriod gracePeriod;
    private String lastUpdate;
    private boolean isMobile;
    private String msisdn;
    private String paymentType;
    private BannerType lineStatusInfo;
    private List<OptionInfo> optionInfoList;
    private ArrayList<OptionsMetaData> optionsMetaData = new ArrayList<>();

    /**
     * Linear scan that returns the first entry whose group equals groupName. An empty list, or one
     * whose labels are all null or different, yields null; TextUtils.equals tolerates a null
     * group. If two entries share a label, only the earlier one is ever returned.
     */
    private OptionsMetaData findGroupById(@NonNull String groupName) {
        for(OptionsMetaData data : optionsMetaData) {
            if(TextUtils.equals(data.getGroup(), groupName)) {
                return data;
            }
        }

        return null;
    }

    public String getAlias() {
        return alias;
    }

    public String getCredit() {
        return credit;
    }

    public String getDecimalCredit() {
        return decimalCredit;
    }

    public UnfoldedGracePeriod getGracePeriod() {
        return gracePeriod;
    }

    public OptionsMetaData getInternationalOptionMetaData() {
        return findGroupById(OptionsMetaData.INTERNATIONAL_GROUP);
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public BannerType getLineStatusInfo() {
        return lineStatusInfo;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public OptionsMetaData getNationalOptionMetaData() {
        return findGroupById(OptionsMetaData.NATIONAL_GROUP);
    }

    public List<OptionInfo> getOptionInfoList() {
        return optionInfoList;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what the group getters find.
     */
    public ArrayList<OptionsMetaData> getOptionsMetaData() {
        return optionsMetaData;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public OptionsMetaData getRoamingOptionMetaData() {
        return findGroupById(OptionsMetaData.ROAMING_GROUP);
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setAlias(@NonNull String alias) {
        this.alias = alias;
    }

    public void setCredit(@NonNull String credit) {
        this.credit = credit;
    }

    public void setDecimalCredit(@NonNull String decimalCredit) {
        this.decimalCredit = decimalCredit;
    }

    public void setGracePeriod(UnfoldedGracePeriod gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public void setLastUpdate(@NonNull String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLineStatusInfo(BannerType lineStatusInfo) {
        this.lineStatusInfo = lineStatusInfo;
    }

    public void setMobile(boolean mobile) {
        isMobile = mobile;
    }

    public void setMsisdn(@NonNull String msisdn) {
        this.msisdn = msisdn;
    }

    public void setOptionInfoList(@NonNull List<OptionInfo> optionInfoList) {
        this.optionInfoList = optionInfoList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setOptionsMetaData(@NonNull ArrayList<OptionsMetaData> optionsMetaData) {
        this.optionsMetaData = optionsMetaData;
    }

    public void setPaymentType(@NonNull String paymentType) {
        this.paymentType = paymentType;
    }
}
