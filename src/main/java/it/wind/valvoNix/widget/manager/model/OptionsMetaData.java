/*
 * Describes the data, voice and SMS allowance of one option group, plus the group label. Each of
 * the three kinds has a total, an available amount, a percent and an unlimited flag. WidgetModel
 * picks an instance out of its list by comparing the label with one of the three group constants.
 * The has...TrafficType checks combine the unlimited flag with the total, so the -1 defaults
 * decide what counts as present.
 */
package it.wind.valvoNix.widget.manager.model;

import androidx.annotation.NonNull;

public class OptionsMetaData {
    /**
     * These are the exact labels WidgetModel.findGroupById compares with getGroup(); a group
     * string spelled any other way matches none of them.
     */
    public  static final String INTERNATIONAL_GROUP = "International";
    public  static final String NATIONAL_GROUP      = "National";
    public  static final String ROAMING_GROUP       = "Roaming";

    /**
     * -1 marks a total that was never set. Because the class has a no-argument constructor, Gson
     * keeps these defaults for fields absent from the JSON.
     */
    private long smsTotal = -1;
    /**
     * This is the only fractional amount. Its unit is carried separately in dataUnit, and no
     * conversion happens here.
     */
    private double dataAvailable;
    private long dataTotal  = -1;
    private long voiceTotal = -1;
    private long voiceAvailable;
    private long smsAvailable;
    private int voicePercent;
    private int smsPercent;
    private int dataPercent;
    private String dataUnit;
    private String group;

    private boolean smsAbuser      = false;
    private boolean smsUnlimited;
    private boolean voiceUnlimited;
    private boolean dataUnlimited;

    public double getDataAvailable() {
        return dataAvailable;
    }

    public int getDataPercent() {
        return dataPercent;
    }

    public long getDataTotal() {
        return dataTotal;
    }

    public String getDataUnit() {
        return dataUnit;
    }

    public String getGroup() {
        return group;
    }

    public long getSmsAvailable() {
        return smsAvailable;
    }

    public int getSmsPercent() {
        return smsPercent;
    }

    public long getSmsTotal() {
        return smsTotal;
    }

    public long getVoiceAvailable() {
        return voiceAvailable;
    }

    public int getVoicePercent() {
        return voicePercent;
    }

    public long getVoiceTotal() {
        return voiceTotal;
    }

    /**
     * True when data is unlimited or the total is non-zero. A total of 0 that is not unlimited
     * gives false. A total left at -1 gives true, so an unset total counts as present.
     */
    public boolean hasDataTrafficType() {
        return isDataUnlimited() || getDataTotal() != 0;
    }

    public boolean hasSmsTrafficType() {
        return isSmsUnlimited() || getSmsTotal() != 0;
    }

    public boolean hasVoiceTrafficType() {
        return isVoiceUnlimited() || getVoiceTotal() != 0;
    }

    public boolean isDataUnlimited() {
        return dataUnlimited;
    }

    public boolean isSmsAbuser() {
        return smsAbuser;
    }

    public boolean isSmsUnlimited() {
        return smsUnlimited;
    }

    public boolean isVoiceUnlimited() {
        return voiceUnlimited;
    }

    public void setDataAvailable(double dataAvailable) {
        this.dataAvailable = dataAvailable;
    }

    public void setDataPercent(int dataPercent) {
        this.dataPercent = dataPercent;
    }

    public void setDataTotal(long dataTotal) {
        this.dataTotal = dataTotal;
    }

    public void setDataUnit(@NonNull String dataUnit) {
        this.dataUnit = dataUnit;
    }

    public void setDataUnlimited(boolean dataUnlimited) {
        this.dataUnlimited = dataUnlimited;
    }

    public void setGroup(@NonNull String group) {
        this.group = group;
    }

    public void setSmsAbuser(boolean smsAbuser) {
        this.smsAbuser = smsAbuser;
    }

    public void setSmsAvailable(long smsAvailable) {
        this.smsAvailable = smsAvailable;
    }

    public void setSmsPercent(int smsPercent) {
        this.smsPercent = smsPercent;
    }

    public void setSmsTotal(long smsTotal) {
        this.smsTotal = smsTotal;
    }

    public void setSmsUnlimited(boolean smsUnlimited) {
        this.smsUnlimited = smsUnlimited;
    }

    public void setVoiceAvailable(long voiceAvailable) {
        this.voiceAvailable = voiceAvailable;
    }

    public void setVoicePercent(int voicePercent) {
        this.voicePercent = voicePercent;
    }

    public void setVoiceTotal(long voiceTotal) {
        this.voiceTotal = voiceTotal;
    }

    public void setVoiceUnlimited(boolean voiceUnlimited) {
        this.voiceUnlimited = voiceUnlimited;
    }

    /**
     * This nested enum is a distinct type from the package-level TimeMeasure, even though both
     * have the same three constants.
     */
    public enum TimeMeasure {
        HOURS,
        MINUTES,
        SECONDS
    }
}
