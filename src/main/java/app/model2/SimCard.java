/*
 * Room row for one SIM, keyed by line id, which Gson also reads from JSON. Dates are kept as the
 * service sends them. The two formatted getters convert them through DateTimeHelper from the
 * service format to the print format, and return an empty string when the date is null or empty.
 * The short constructor leaves the SIM format and card id empty; the long one sets them too.
 */
package app.model2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.repository.DateTimeHelper;

@Entity(tableName = "sim_card")
public class SimCard {

    /**
     * Serves as both the Room primary key and the JSON lineId, so setLineId changes which row this
     * object maps to.
     */
    @PrimaryKey
    @Expose
    @SerializedName("lineId")
    @NonNull
    @ColumnInfo(name = "line_id")
    private String lineId;

    @Expose
    @SerializedName("expirationDate")
    @ColumnInfo(name = "expiration_date")
    private String expirationDate;

    @Expose
    @SerializedName("lastRechargeDate")
    @ColumnInfo(name = "last_recharge_date")
    private String lastRechargeDate;

    @Expose
    @SerializedName("simType")
    @ColumnInfo(name = "sim_type")
    private String simType;

    @Expose
    @SerializedName("puk")
    @ColumnInfo(name = "puk")
    private String puk;

    /**
     * Has no explicit column name, unlike the fields above, so Room names its column after the
     * field.
     */
    @Expose
    @SerializedName("simFormat")
    private String simFormat;

    /**
     * The JSON key id lands here, not in lineId.
     */
    @Expose
    @SerializedName("id")
    private String cardId;

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so either gives "" and the
     * converter is never called with them.
     */
    public String getFormattedExpirationDate() {
        if(!TextUtils.isEmpty(expirationDate))
            return DateTimeHelper.convertDateString(expirationDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
        return "";
    }

    public String getFormattedLastRechargeDate() {
        if(!TextUtils.isEmpty(lastRechargeDate))
            return DateTimeHelper.convertDateString(lastRechargeDate, DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT, DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT);
        return "";
    }

    /**
     * Sets simFormat and cardId to empty strings rather than leaving them null, so their getters
     * return "" right after this constructor.
     */
    public SimCard(@NonNull final String lineId, @NonNull final String expirationDate,
                   @NonNull final String lastRechargedDate, @NonNull final String simType,
                   @NonNull final String puk) {
        this.lineId = lineId;
        this.expirationDate = expirationDate;
        this.lastRechargeDate = lastRechargedDate;
        this.simType = simType;
        this.puk = puk;
        simFormat = "";
        cardId = "";
    }

    /**
     * The id argument goes to cardId; lineId is the separate key.
     */
    public SimCard(@NonNull final String lineId, @NonNull final String expirationDate,
                   @NonNull final String lastRechargedDate, @NonNull final String simType,
                   @NonNull final String puk, @NonNull final String simFormat,
                   @NonNull final String id) {
        this.lineId = lineId;
        this.expirationDate = expirationDate;
        this.lastRechargeDate = lastRechargedDate;
        this.simType = simType;
        this.puk = puk;
        this.simFormat = simFormat;
        cardId = id;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getCardId() {
        return cardId;
    }

    public String getLastRechargeDate() {
        return lastRechargeDate;
    }

    public String getLineId() {
        return lineId;
    }

    public String getPuk() {
        return puk;
    }

    public String getSimFormat() {
        return simFormat;
    }

    public String getSimType() {
        return simType;
    }

    public void setExpirationDate(@NonNull final String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setCardId(@NonNull final String id) {
        this.cardId = id;
    }

    public void setLastRechargeDate(@NonNull final String lastRechargeDate) {
        this.lastRechargeDate = lastRechargeDate;
    }

    public void setLineId(@NonNull final String lineId) {
        this.lineId = lineId;
    }

    public void setPuk(@NonNull final String puk) {
        this.puk = puk;
    }

    public void setSimFormat(@NonNull final String simFormat) {
        this.simFormat = simFormat;
    }

    public void setSimType(@NonNull final String simType) {
        this.simType = simType;
    }
}
