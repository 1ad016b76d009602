/*
 * Contract for handling a call-to-action: handleCta receives the Android Context, the CallToAction
 * and its tracking fields, while getShareText and getAuthRequest build a share message and an auth
 * request. The same four strings sit both on the interface and on Companion, so editing one copy
 * without the other makes them disagree.
 */
package app.nba3;

import android.content.Context;

import app.offers3.CallToAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NbaCtaUseCase {

    @NotNull
    String MIME_TEXT_PLAIN = "text/plain";
    @NotNull
    String ADDRESS_KEY = "address";
    @NotNull
    String SMS_BODY_KEY = "sms_body";
    @NotNull
    String NBA_CTA_USE_CASE_TAG = "NbaCtaUseCase";
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * promoId, cardPosition and treatmentCode may be null, so implementations must cope with a
     * card that has no promotion, position or treatment code.
     */
    void handleCta(
            @NotNull Context context,
            @Nullable String promoId,
            @NotNull CallToAction action,
            @NotNull String ctaName,
            @NotNull String sectionTag,
            @Nullable Integer cardPosition,
            @Nullable String treatmentCode,
            @NotNull NbaActionType nbaActionType);

    @NotNull
    String getShareText(boolean oldApp);

    /** The request that opens the offers shop (its funnel, or its root): a deep link into the offers. */
    @NotNull
    app.auth.AuthRequest getAuthRequest(boolean isFunnel);

    public final static class Companion {

        public static final Companion INSTANCE = new Companion();

        @NotNull
        public static final String MIME_TEXT_PLAIN = "text/plain";
        @NotNull
        public static final String ADDRESS_KEY = "address";
        @NotNull
        public static final String SMS_BODY_KEY = "sms_body";

        @NotNull
        public static final String NBA_CTA_USE_CASE_TAG = "NbaCtaUseCase";

    }
}
