/*
 * Holds the app profile, meaning the customer, contracts, favorite line and two feature flags,
 * mapped from JSON and saved as one Room row in wind_profile_app. The primary key app_id is not in
 * the JSON. It starts empty, and setCustomer copies the customer's id into it. Because Gson sets
 * fields directly, a profile that has just been deserialized keeps the empty id until setCustomer
 * or setId is called.
 */
package it.wind.valvoNix.windmanager.model.main;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model5.Customer;
import app.model2.FavoriteLine;

import java.util.List;

@Entity(tableName = "wind_profile_app")
public class ProfileApp {
    @Expose
    @SerializedName("customer")
    private Customer mCustomer;

    @Expose
    @SerializedName("contracts")
    private List<Contract> mContracts;

    @Expose
    @SerializedName("favoriteLine")
    private FavoriteLine mFavoriteLine;

    @Expose
    @SerializedName("enableOnboardingPermission")
    private boolean mEnableOnboardingPermission;

    @Expose
    @SerializedName("enablePITA")
    private boolean mEnablePITA;

    /**
     * Starts as an empty string so the non-null key rule holds before any customer is set;
     * profiles saved while still empty would collide on the same key.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "app_id")
    private String mId = "";

    public List<Contract> getContracts() {
        return mContracts;
    }

    public Customer getCustomer() {
        return mCustomer;
    }

    public FavoriteLine getFavoriteLine() {
        return mFavoriteLine;
    }

    public String getId() {
        return mId;
    }

    public boolean isEnableOnboardingPermission() {
        return mEnableOnboardingPermission;
    }

    public boolean isEnablePITA() {
        return mEnablePITA;
    }

    public void setContracts(@NonNull List<Contract> mContracts) {
        this.mContracts = mContracts;
    }

    /**
     * Reads the customer's id before storing anything, so a null customer throws while both fields
     * are still unchanged; only this setter keeps the id and the customer in step.
     */
    public void setCustomer(@NonNull Customer mCustomer) {
        mId = mCustomer.getId();
        this.mCustomer = mCustomer;
    }

    public void setEnableOnboardingPermission(boolean mEnableOnboardingPermission) {
        this.mEnableOnboardingPermission = mEnableOnboardingPermission;
    }

    public void setEnablePITA(boolean mEnablePITA) {
        this.mEnablePITA = mEnablePITA;
    }

    public void setFavoriteLine(@NonNull FavoriteLine mFavoriteLine) {
        this.mFavoriteLine = mFavoriteLine;
    }

    public void setId(@NonNull String mId) {
        this.mId = mId;
    }
}
