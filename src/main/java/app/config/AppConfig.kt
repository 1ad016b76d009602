/*
 * Holds the remote app configuration as a Gson-mapped data class whose fields mirror JSON keys
 * through @SerializedName, nearly all of them nullable so that absent keys stay null.
 * getNonIosMenuItems sorts the stored menuItems list in place and returns a filtered copy.
 * toString renders the whole object back to JSON. fromObject narrows an untyped value to AppConfig
 * or null.
 */
package app.config

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * collection and pushconsensi have no default, so the class has no no-arg constructor; Gson then
 * creates instances without running the constructor, which means defaults such as the empty
 * menuItems and attributes lists are not applied and those fields can hold null despite their
 * non-null types.
 */
data class AppConfig(
    @Expose @SerializedName("version") var version: Int = 0,
    @Expose @SerializedName("attivaSim") var attivaSim: ActiveSim? = null,
    @Expose @SerializedName("bannerOffers") var bannerOffers: BannerOffers? = null,
    @Expose @SerializedName("winDay") var winDay: WindayConfig? = null,
    @Expose @SerializedName("windy") var windy: WindyConfig? = null,
    @Expose @SerializedName("timeToLive") var timeToLive: Long? = null,
    @Expose @SerializedName("timeToLivePartialStacks") var timeToLivePartialStacks: Long? = null,
    @Expose @SerializedName("interstitial") var interstitial: InterstitialConfig? = null,
    @Expose @SerializedName("menuItems") var menuItems: MutableList<MenuItem2> = mutableListOf(),
    @Expose @SerializedName("rating") var rating: Rating? = null,
    @Expose @SerializedName("smartTooltip") var smartTooltip: SmartTooltip? = null,
    @Expose @SerializedName("toolbarItems") var toolbarItems: List<ToolBarItem>? = null,
    @Expose @SerializedName("toolbarItemsOld") var toolbarItemsOld: List<ToolBarItem>? = null,
    @Expose @SerializedName("tutorialPsd2") var tutorialPsd2: TutorialPsd2? = null,
    @Expose @SerializedName("multisimNotRegistered") var multisimNotRegistered: MultiSimNotRegistered? = null,
    @Expose @SerializedName("drabeMex") var drabeMex: DrabeMexConfig? = null,
    @Expose @SerializedName("whereAreMyLinesTip") var whereAreMyLinesTip: WhereAreMyLinesTip? = null,
    @Expose @SerializedName("noDirectActivationOffers") var noDirectActivationOffers: List<String>? = null,
    @Expose @SerializedName("collection") var collection: CollectionConfig?,
    @Expose @SerializedName("pushconsensi") var pushconsensi: ConsentSettings?,
    @Expose @SerializedName("willContextual") var willContextual: WillContextual? = null,
    @Expose @SerializedName("pci") var pci: PciConfig? = null,
    @Expose @SerializedName("iSolve") var iSolve: ISolveConfig? = null,
    @Expose @SerializedName("installments") var installments: FunctionEnabler? = null,
    @Expose @SerializedName("twoFactorAuth") var twoFactorAuth: FunctionEnabler? = null,
    @Expose @SerializedName("netflixBanner") var netflixBanner: NetflixBanner? = null,
    @Expose @SerializedName("landlineCarousel") var landlineCarousel: LandlineCarouselConfig? = null,
    @Expose @SerializedName("rpo") var rpo: Rpo? = null,
    @Expose @SerializedName("trackingBanner") var trackingBanner: TrackingBanner? = null,
    @Expose @SerializedName("securityEnforcement") var securityEnforcement: SecurityEnforcement? = null,
    @Expose @SerializedName("geoPermissionConfig") var geoPermissionConfig: GeoPermissionConfig? = null,
    @Expose @SerializedName("notificationDisabledAlertBadge") var notificationDisabledAlertBadge: NotificationDisabledAlertBadge? = null,
    @Expose @SerializedName("imageCacheVersion") var imageCacheVersion: String? = null,
    @Expose @SerializedName("attributes") var attributes: MutableList<Products> = mutableListOf(),
    @Expose @SerializedName("uploadDocumentale") var uploadDocumentale: FunctionEnabler? = null,
    @Expose @SerializedName("eSim") var eSim: FunctionEnabler? = null

) {
    // Keeps only the menu items that are not meant for iOS
    fun getNonIosMenuItems(): List<MenuItem2> {
        // Read through a nullable type because Gson may leave menuItems null; swapping in an empty
        // list lets the sort and loop below run and yield an empty result.
        val current: MutableList<MenuItem2>? = menuItems
        if (current == null) menuItems = mutableListOf()
        // Sorts the stored list itself by MenuItem2's natural order, so every later reader of
        // menuItems sees it reordered, and the returned list keeps that order.
        menuItems.sort()
        val itemlist = ArrayList<MenuItem2>()
        for (item in menuItems){
            // The match is case-sensitive: only an osType of exactly "IOS" is dropped, so "ios" or
            // a null osType stays in the result.
            if(item.osType != "IOS"){
                itemlist.add(item)
            }
        }
        return itemlist
    }
    override fun toString(): String {
        // A plain Gson() ignores @Expose, so every field is written, and by Gson's default null
        // fields are left out of the output.
        return Gson().toJson(this)
    }
    companion object {
        // Process names of the stores openAppStore may hand its appmarket:// intent to.
        @JvmField
        val MARKET_GOOGLE_FILTER = listOf("com.huawei.appmarket")

        @JvmStatic
        fun fromObject(o: Any?): AppConfig? {
            // The is check already rules out null; any other type, for example a String, yields
            // null rather than a cast exception.
            if (o != null && o is AppConfig) {
                return o
            }
            return null
        }
    }
}
