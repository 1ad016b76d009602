/*
 * Maps the app configuration JSON onto a Room entity: Gson fills each field from its serialized
 * name, and the table keeps one row per version value. Fields marked @Ignore (windy,
 * noDirectActivationOffers) are parsed but are not columns, so a config read back from the table
 * has them null. The constructor takes the stored columns except tutorialPsd2 and collection,
 * which reach the object only through their setters.
 */
package it.wind.valvoNix.windmanager.model.main.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.config.ActiveSim;
import app.config.BannerOffers;
import app.config.CollectionConfig;
import app.config.FacebookDialogConfig;
import app.config.InterstitialConfig;
import app.config.MenuItem2;
import app.config.TutorialPsd2;
import app.config.WindayConfig;
import app.config.WindyConfig;

/**
 * App configuration (GET v1/app/config) as kept in the wind_app_config table, one row per version.
 */
@Entity(tableName = "wind_app_config")
public class AppConfig {

    /**
     * Primary key of the row; a config whose JSON has no version reads as 0, the same version init
     * gives.
     */
    @Expose
    @SerializedName("version")
    @PrimaryKey
    private int version;

    /**
     * The JSON key "attivaSim" differs from the field name, so renaming the field is safe but
     * changing the annotation breaks parsing.
     */
    @Expose
    @SerializedName("attivaSim")
    @Nullable
    private ActiveSim activeSim;

    @Expose
    @SerializedName("bannerOffers")
    @Nullable
    private BannerOffers bannerOffers;

    @Expose
    @SerializedName("winDay")
    @Nullable
    private WindayConfig winday;

    /**
     * Not a table column: only a freshly parsed config carries it, and a config loaded from the
     * table returns null from getWindy.
     */
    @Expose
    @SerializedName("windy")
    @Ignore
    @Nullable
    private WindyConfig windy;

    @Expose
    @SerializedName("interstitial")
    @Nullable
    private InterstitialConfig interstitial;

    @Expose
    @SerializedName("facebookDialog")
    @Nullable
    private FacebookDialogConfig facebookDialog;

    /**
     * The empty-list default lets the constructor keep a non-null list when Room or a caller
     * passes null.
     */
    @Expose
    @SerializedName("menuItems")
    @NonNull
    private List<MenuItem2> allMenuItems = new ArrayList<>();

    /**
     * Codes of the offers that are not activated directly, read with the config (not stored in
     * the table).
     */
    /** The PSD2 tutorial's switches (tutorialPsd2), which the top-up screens read. */
    @Expose
    @SerializedName("tutorialPsd2")
    @Nullable
    private TutorialPsd2 tutorialPsd2;

    /** The collection's switches (collection: payment-method history, billing events), which the account screen reads. */
    @Expose
    @SerializedName("collection")
    @Nullable
    private CollectionConfig collection;

    /**
     * Not stored either, so it is null on any config loaded from the table.
     */
    @Expose
    @SerializedName("noDirectActivationOffers")
    @Ignore
    @Nullable
    private List<String> noDirectActivationOffers;

    /**
     * Parameters match the stored columns; windy and noDirectActivationOffers are never set on
     * this path.
     */
    public AppConfig(int version, @Nullable ActiveSim activeSim, @Nullable BannerOffers bannerOffers,
                     @Nullable WindayConfig winday, @Nullable InterstitialConfig interstitial,
                     @Nullable FacebookDialogConfig facebookDialog, @Nullable List<MenuItem2> allMenuItems) {
        this.version = version;
        this.activeSim = activeSim;
        this.bannerOffers = bannerOffers;
        this.winday = winday;
        this.interstitial = interstitial;
        this.facebookDialog = facebookDialog;
        // A null argument leaves the empty default, so getAllMenuItems stays non-null for objects
        // built here.
        if (allMenuItems != null) this.allMenuItems = allMenuItems;
    }

    /**
     * The configuration used when none could be fetched and none is stored yet: version 0, no
     * Winday, no interstitial and no menu items.
     */
    @NonNull
    public static String init() {
        // Returns JSON text rather than an object, so it goes through the same parsing as a
        // fetched config; every nullable part comes out null.
        return "{\"version\":0,\"menuItems\":[]}";
    }

    @Nullable
    public List<String> getNoDirectActivationOffers() {
        // Null both when the server omits the key and whenever the config came from the table.
        return noDirectActivationOffers;
    }

    @Nullable
    public TutorialPsd2 getTutorialPsd2() {
        return tutorialPsd2;
    }

    public void setTutorialPsd2(@Nullable TutorialPsd2 tutorialPsd2) {
        this.tutorialPsd2 = tutorialPsd2;
    }

    @Nullable
    public CollectionConfig getCollection() {
        return collection;
    }

    public void setCollection(@Nullable CollectionConfig collection) {
        this.collection = collection;
    }

    public int getVersion() {
        return version;
    }

    @Nullable
    public ActiveSim getActiveSim() {
        return activeSim;
    }

    @Nullable
    public BannerOffers getBannerOffers() {
        return bannerOffers;
    }

    @Nullable
    public WindayConfig getWinday() {
        return winday;
    }

    @Nullable
    public WindyConfig getWindy() {
        // Same as the offers list: null on a config loaded from the table.
        return windy;
    }

    @Nullable
    public InterstitialConfig getInterstitial() {
        return interstitial;
    }

    @Nullable
    public FacebookDialogConfig getFacebookDialog() {
        return facebookDialog;
    }

    @NonNull
    public List<MenuItem2> getAllMenuItems() {
        return allMenuItems;
    }
}
