package it.wind.valvoNix.windmanager.model.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.repository.DateTimeHelper;

/**
 * This class represents a Sim card.
 */
@Entity(tableName = "sim_card")
public class SimCard {

    /**
     * Keyed by line id, so only one SIM is stored per line id.
     */
    @Expose
    @SerializedName("lineId")
    @ColumnInfo(name = "line_id")
    @PrimaryKey
    @NonNull
    private String mLineId;

    @Expose
    @SerializedName("expirationDate")
    @ColumnInfo(name = "expiration_date")
    private String mExpirationDate;

    @Expose
    @SerializedName("lastRechargeDate")
    @ColumnInfo(name = "last_recharge_date")
    private String mLastRechargedDate;

    @Expose
    @SerializedName("simType")
    @ColumnInfo(name = "sim_type")
    private String mSimType;

    /**
     * The PUK is kept as a plain column in the sim_card table.
     */
    @Expose
    @SerializedName("puk")
    @ColumnInfo(name = "puk")
    private String mPuk;

    /**
     * This is the only constructor, so Room builds rows through it as well.
     */
    public SimCard(@NonNull String lineId, @NonNull String expirationDate, @NonNull String lastRechargedDate, @NonNull String simType, @NonNull String puk) {
        mLineId = lineId;
        mExpirationDate = expirationDate;
        mLastRechargedDate = lastRechargedDate;
        mSimType = simType;
        mPuk = puk;
    }

    /**
     * Returns the expiration date as stored.
     *
     * @return the expiration date
     */
    public String getExpirationDate() {
        return mExpirationDate;
    }

    /**
     * Returns the formatted expiration date.
     *
     * @return the expiration date if not empty or "" Empty string
     */
    public String getExpirationDateFormatted() {
        // A null or empty date yields "" without reaching the date parser. Any other value is
        // converted from the service format to the print format.
        if (!TextUtils.isEmpty(mExpirationDate))
            return DateTimeHelper.convertDateString(mExpirationDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
        return "";
    }

    /**
     * Returns the last recharge date as stored.
     *
     * @return the last recharge date
     */
    public String getLastRechargedDate() {
        return mLastRechargedDate;
    }

    /**
     * Returns the last recharge date formatted.
     *
     * @return the last recharge date if not empty or "" Empty String
     */
    public String getLastRechargedDateFormatted() {
        // Same rule as the expiration date: empty stays empty, and anything else is reformatted.
        if (!TextUtils.isEmpty(mLastRechargedDate))
            return DateTimeHelper.convertDateString(mLastRechargedDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
        return "";
    }

    /**
     * Returns the line id.
     *
     * @return Returns the line id
     */
    public String getLineId() {
        return mLineId;
    }

    /**
     * Returns the puk code
     *
     * @return return the puk code
     */
    public String getPuk() {
        return mPuk;
    }

    /**
     * Returns the sim card type.
     *
     * @return Returns the sim card type
     */
    public String getSimType() {
        return mSimType;
    }

    public void setExpirationDate(@NonNull String expirationDate) {
        mExpirationDate = expirationDate;
    }

    public void setLastRechargedDate(@NonNull String lastRechargedDate) {
        mLastRechargedDate = lastRechargedDate;
    }

    public void setLineId(@NonNull String lineId) {
        mLineId = lineId;
    }

    public void setPuk(@NonNull String puk) {
        mPuk = puk;
    }

    public void setSimType(@NonNull String simType) {
        mSimType = simType;
    }
}
