/*
 * Room row for a profile, keyed by app id, that also carries the customer, contracts and favourite
 * line as Gson reads them, plus two feature flags. setCustomer fills the key as well: it copies
 * the customer's id into appId, so the row and the customer share one id unless setAppId later
 * overrides it.
 */
package app.model2;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model5.Customer;

@Entity(tableName = "wind_profile_app")
public class ProfileAppEntity {
    /**
     * Starts as an empty string, so the non-null primary key holds a value before setCustomer or
     * setAppId runs.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "app_id")
    public String appId = "";

    @Expose
    @SerializedName("customer")
    private Customer customer;

    @Expose
    @SerializedName("contracts")
    private List<Contract> contracts;

    @Expose
    @SerializedName("favoriteLine")
    private FavoriteLine favoriteLine;

    @Expose
    @SerializedName("enableOnboardingPermission")
    private boolean enableOnboardingPermission;

    @Expose
    @SerializedName("enablePITA")
    private boolean enablePITA;

    /**
     * Order matters: calling setAppId after this replaces the key copied here, and calling this
     * again re-keys the row to the new customer.
     */
    public void setCustomer(@NonNull final Customer customer) {
        this.appId = customer.getId();
        this.customer = customer;
    }

    public List<Contract> getContracts() {
        return contracts;
    }

    public Customer getCustomer() {
        return customer;
    }

    public FavoriteLine getFavoriteLine() {
        return favoriteLine;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnableOnboardingPermission() {
        return enableOnboardingPermission;
    }

    public boolean isEnablePITA() {
        return enablePITA;
    }

    public void setContracts(@NonNull final List<Contract> contracts) {
        this.contracts = contracts;
    }

    public void setEnableOnboardingPermission(final boolean enable) {
        this.enableOnboardingPermission = enable;
    }

    public void setEnablePITA(final boolean enable) {
        this.enablePITA = enable;
    }

    public void setFavoriteLine(@NonNull final FavoriteLine favoriteLine) {
        this.favoriteLine = favoriteLine;
    }

    public void setAppId(@NonNull final String appId) {
        this.appId = appId;
    }
}
