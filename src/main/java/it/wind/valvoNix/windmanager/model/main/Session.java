/*
 * Holds session state as a Room row in wind_session: the current token, the current and favorite
 * line ids, the JSESSIONID-style session id, the customer id, a pubsub token and a digital flag.
 * Room generates the primary key on insert. The SIM-enriched MSISDN is marked Ignore, so it lives
 * only in memory and is absent from any session read back from the database.
 */
package it.wind.valvoNix.windmanager.model.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "wind_session")
public class Session {
    /**
     * As a primitive long it defaults to 0, which Room treats as unset with autoGenerate and
     * replaces with a generated value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private long mPrimaryKey;

    @Nullable
    @ColumnInfo(name = "current_token")
    private String mCurrentToken;

    @Nullable
    @ColumnInfo(name = "current_line_id")
    private String mCurrentLineId;

    /**
     * Not a column, so it is kept only for the lifetime of this object.
     */
    @Ignore
    private String mSimEnrichedMsisdn;

    @Nullable
    @ColumnInfo(name = "current_j_session_id")
    private String mJSessionId;

    @Nullable
    @ColumnInfo(name = "customer_id")
    private String mCustomerId;

    @Nullable
    @ColumnInfo(name = "favorite_line_id")
    private String mFavoriteLineId;

    /**
     * The Nullable annotation has no effect on a primitive boolean: the value is always true or
     * false and defaults to false.
     */
    @Nullable
    @ColumnInfo(name = "isDigital")
    private boolean isDigital;

    @Nullable
    @ColumnInfo(name = "pubsub_token")
    private String mPubSubToken;

    public Session() {
    }

    /**
     * Sets only the customer id; every other field starts null or false, and the key starts at 0.
     */
    @Ignore
    public Session(@Nullable String customerId) {
        mCustomerId = customerId;
    }

    public String getCurrentLineId() {
        return mCurrentLineId;
    }

    public String getCurrentToken() {
        return mCurrentToken;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getFavoriteLineId() {
        return mFavoriteLineId;
    }

    @Nullable
    public boolean getIsDigital() {
        return isDigital;
    }

    public String getJSessionId() {
        return mJSessionId;
    }

    public long getPrimaryKey() {
        return mPrimaryKey;
    }

    @Nullable
    public String getPubSubToken() {
        return mPubSubToken;
    }

    @Nullable
    public String getSimEnrichedMsisdn() {
        return mSimEnrichedMsisdn;
    }

    public void setCurrentLineId(@Nullable String currentLineId) {
        mCurrentLineId = currentLineId;
    }

    public void setCurrentToken(@NonNull String currentToken) {
        mCurrentToken = currentToken;
    }

    public void setCustomerId(@NonNull String customerId) {
        mCustomerId = customerId;
    }

    public void setFavoriteLineId(@Nullable String favoriteLineId) {
        mFavoriteLineId = favoriteLineId;
    }

    public void setIsDigital(@Nullable boolean digitalId) {
        isDigital = digitalId;
    }

    public void setJSessionId(@Nullable String jSessionId) {
        mJSessionId = jSessionId;
    }

    public void setPrimaryKey(long primaryKey) {
        mPrimaryKey = primaryKey;
    }

    public void setPubSubToken(@Nullable String pubSubToken) {
        mPubSubToken = pubSubToken;
    }

    public void setSimEnrichedMsisdn(@Nullable String simEnrichedMsisdn) {
        mSimEnrichedMsisdn = simEnrichedMsisdn;
    }
}
