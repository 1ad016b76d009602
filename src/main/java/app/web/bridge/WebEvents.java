/*
 * Event names as compile-time string constants. Java copies such constants into each calling class
 * at compile time, so a changed value reaches a caller only after that caller is recompiled. The
 * same property lets them serve as switch case labels.
 */
package app.web.bridge;

import org.jetbrains.annotations.NotNull;

public final class WebEvents {

    @NotNull
    public static final String USER_LOGOUT = "userLogout";
    @NotNull
    public static final String UPDATE_NAVIGATION_BAR = "updateNavigationBar";
    @NotNull
    public static final String OPEN_WEBVIEW = "openWebview";
    @NotNull
    public static final String UPDATE_JWT_TOKEN = "updateJwtToken";
    @NotNull
    public static final String LOADER = "loader";
    @NotNull
    public static final String OPEN_DEEPLINK = "openDeeplink";
    @NotNull
    public static final String OPEN_PDF = "openPdf";
    @NotNull
    public static final String OPEN_ROOT_WITH_ALERT = "openRootWithAlert";
    @NotNull
    public static final String DISABLE_GO_BACK = "disableGoBack";
    @NotNull
    public static final String SEND_ANALYTICS_EVENT = "sendAnalyticsEvent";
    @NotNull
    public static final String OPEN_LANDLINE_ACTIVATION = "openLandlineActivation";

    @NotNull
    public static final String OPEN_SECOND_SIM = "openSecondSim";

    @NotNull
    public static final String BOTTOM_BAR = "bottomBar";

    @NotNull
    public static final String PUSHCAMP_CALLBACK = "pushcampCallback";

    @NotNull
    public static final String OPEN_EXTERNAL_BROWSER = "openExternalBrowser";


    /**
     * Shared instance of this stateless holder, which callers never need in order to reach the
     * static names.
     */
    @NotNull
    public static final WebEvents INSTANCE = new WebEvents();
}
