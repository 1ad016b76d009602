package app.model2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "wind_session")
public class WindSession {

    /**
     * With autoGenerate on a primitive long, Room treats 0 as unset and assigns a new key on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "mPrimaryKey")
    public long sessionId;

    @ColumnInfo(name = "current_token")
    @Nullable
    public String currentToken;

    @ColumnInfo(name = "current_line_id")
    @Nullable
    public String currentLineId;

    @ColumnInfo(name = "customer_id")
    @Nullable
    public String customerId;

    @ColumnInfo(name = "favorite_line_id")
    @Nullable
    public String favoriteLineId;

    @ColumnInfo(name = "isDigital")
    @Nullable
    public boolean isDigital;

    @ColumnInfo(name = "jsession_id")
    @Nullable
    public String jsessionId;

    @ColumnInfo(name = "pubsub_token")
    @Nullable
    public String pubSubToken;

    @ColumnInfo(name = "xStack")
    @Nullable
    public String xStack;

    @Ignore
    public String lineNumber;

    @Ignore
    public UserProfile2 profileApp;

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset field fails the check; the favourite
     * line, jsession id and the other fields play no part.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(getCurrentToken()) && !TextUtils.isEmpty(getCustomerId()) && !TextUtils.isEmpty(getCurrentLineId());
    }

    /**
     * Sets only the customer id, so a session made here is not valid until a token and a current
     * line id are also set.
     */
    @Ignore
    public WindSession(@Nullable final String customerId) {
        this.customerId = customerId;
    }

    public String getCurrentLineId() {
        return currentLineId;
    }

    public String getCurrentToken() {
        return currentToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFavoriteLineId() {
        return favoriteLineId;
    }

    @Nullable
    public boolean isDigital() {
        return isDigital;
    }

    @Nullable
    public String getJsessionId() {
        return jsessionId;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public UserProfile2 getProfileApp() {
        return this.profileApp;
    }

    @Nullable
    public String getPubSubToken() {
        return this.pubSubToken;
    }

    @Nullable
    public String getLineNumber() {
        return this.lineNumber;
    }

    @Nullable
    public String getXStack() {
        return this.xStack;
    }

    public void setCurrentLineId(@Nullable final String currentLindId) {
        this.currentLineId = currentLindId;
    }

    public void setCurrentToken(@NonNull final String currentToken) {
        this.currentToken = currentToken;
    }

    public void setCustomerId(@NonNull final String customerId) {
        this.customerId = customerId;
    }

    public void setFavoriteLineId(@Nullable final String FavoriteLineId) {
        this.favoriteLineId = FavoriteLineId;
    }

    public void setDigital(@Nullable final boolean isDigital) {
        this.isDigital = isDigital;
    }

    public void setJsessionId(@Nullable final String mJSessionIdTre) {
        this.jsessionId = mJSessionIdTre;
    }

    public void setSessionId(final long primaryKey) {
        this.sessionId = primaryKey;
    }

    public void setProfileApp(UserProfile2 profile) {
        this.profileApp = profile;
    }

    public void setPubSubToken(@Nullable final String pubSubToken) {
        this.pubSubToken = pubSubToken;
    }

    public void setLineNumber(@Nullable final String number) {
        this.lineNumber = number;
    }

    public void setXStack(@Nullable final String stack) {
        this.xStack = stack;
    }


    public WindSession() {
    }

}
