/*
 * Holds static helpers that each take an AnalyticsProvider as their first argument and keep no
 * fields of their own, so no call depends on an earlier one. The six track methods accept a
 * campaign, a screen with a parameter map, an event name, a TrackingData, an action or a payload,
 * and none of them forwards its input anywhere. getScreenName builds a label from the provider's
 * runtime class. getEventName turns a TrackingData.EventName into the string reported as the event
 * name by switching on the constant's ordinal. Each name comes either from a string resource read
 * through the given Context or from a literal in the switch.
 */
package analytics3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.TrackingData;
import firebase.FirebaseError;
import firebase.FirebaseErrorCampaign;

import it.wind.valvoNix.R;

import java.util.Locale;
import java.util.Map;

/*
 Default implementations shared by the analytics providers: event naming, screen naming and no-op tracking hooks.
 */
public final class AnalyticsEventNames {

    /**
     * The body is empty, so neither the provider nor the FirebaseErrorCampaign is read, and the
     * call returns at once with nothing recorded. A null for either argument is accepted, because
     * nothing here dereferences it.
     */
    public static void trackEvent(AnalyticsProvider analyticsProvider, FirebaseErrorCampaign analyticsEvent) { }

    public static void trackScreen(AnalyticsProvider analyticsProvider, final @NonNull String screen, final Map params) { }

    /**
     * eventName is not read, so an empty string, a null or any other value all behave the same.
     * This method does not call getEventName; a caller that wants the mapped name for an EventName
     * must call getEventName itself.
     */
    public static void trackEventName(AnalyticsProvider analyticsProvider, final @NonNull String eventName) { }

    public static void trackAnalyticsEvent(AnalyticsProvider analyticsProvider,  final @NonNull TrackingData eventTracking) { }

    /**
     * The FirebaseError is ignored by the empty body. Repeated calls, duplicate actions or a null
     * all end the same way: nothing is stored and nothing is sent.
     */
    public static void trackAction(AnalyticsProvider analyticsProvider, FirebaseError action) { }

    /**
     * payload has no nullness annotation, and the empty body reads neither it nor the provider, so
     * the call has no effect whatever the payload's content or length.
     */
    public static void trackPayload(AnalyticsProvider analyticsProvider, String payload) { }

    // it is the simple name of the class. Uppercase
    public @NonNull
    static String getScreenName(AnalyticsProvider obj) {
        // This uses the runtime class, so each subclass gets its own name; an instance of a class
        // declared as FooProvider yields "FOOPROVIDER". An anonymous class has an empty simple
        // name, so the result is then an empty string. A null obj throws NullPointerException.
        // toUpperCase() is called with Locale.ROOT, so the result does not depend on the device
        // default locale and is the same on every device.
        return obj.getClass().getSimpleName() // class simple name
                .toUpperCase(Locale.ROOT);    // uppercase
    }

    /*
    Maps an EventName (by its position in the enum) to the event name string sent to analytics.
    Most names come from string resources, the others are written inline.
    Returns null for events that are not tracked.
     */
    @Nullable
    public static String getEventName(AnalyticsProvider analyticsEventAdapter, @NonNull final Context context, @NonNull final TrackingData.EventName type) {
        // The switch keys on the ordinal, which is the position of the constant in the declaration
        // of TrackingData.EventName, not on the constant's name. Every mapping therefore depends
        // on that declaration order. Inserting, removing or moving a constant shifts every later
        // ordinal, and the affected events would then get a neighbour's name or null without any
        // error. A constant appended at the end gets the next ordinal and returns null until a
        // matching case is added here. A null type throws NullPointerException on this line,
        // before any lookup.
        int ordinal = type.ordinal();
        // Case labels are matched exactly, so the order in which they are written has no effect on
        // the result. Many of them appear out of sequence, for example 19 before 18, and 280 to
        // 283 among the dashboard cases in the 50s. Each label either returns directly or has no
        // statement and falls to the next label's return, as 380 does into 381. To find the name
        // for an ordinal, search for its label instead of reading the cases in numeric order.
        switch (ordinal) {
            // Ordinals 0 to 17 are written in order, and each one resolves through
            // context.getString. That call returns the string for the resource id in the current
            // configuration, so the name can differ between devices if the resource has localized
            // variants. Example: a constant at ordinal 3 returns the value of
            // analytics_event_name_dash_1LVL, and one at ordinal 4 returns
            // analytics_event_name_dash_overlay.
            case 0:
                return context.getString(R.string.analytics_event_name_dash_1LVL_interaction);
            case 1:
                return context.getString(R.string.analytics_event_name_dash_1LVL_shield);
            case 2:
                return context.getString(R.string.analytics_event_name_dash_1LVL_gauge);
            case 3:
                return context.getString(R.string.analytics_event_name_dash_1LVL);
            case 4:
                return context.getString(R.string.analytics_event_name_dash_overlay);
            case 5:
                return context.getString(R.string.analytics_event_name_dash_2LVL);
            case 6:
                return context.getString(R.string.analytics_event_name_header_cta);
            case 7:
                return context.getString(R.string.analytics_event_name_footer_cta);
            case 8:
                return context.getString(R.string.analytics_event_name_thk_page_new_cdc);
            case 9:
                return context.getString(R.string.analytics_event_name_thk_page_top_up_ok_title);
            case 10:
                return context.getString(R.string.analytics_event_name_thk_page_top_up_wk_title);
            case 11:
                return context.getString(R.string.analytics_event_name_thk_page_auto_top_up_title);
            case 12:
                return context.getString(R.string.analytics_event_name_page_top_up_add_paypal);
            case 13:
                return context.getString(R.string.analytics_event_name_page_top_up_cancel);
            case 14:
                return context.getString(R.string.analytics_event_name_thk_page_bills_ok_title);
            case 15:
                return context.getString(R.string.analytics_event_name_thk_page_bills_wk_title);
            case 16:
                return context.getString(R.string.analytics_event_name_thk_page_top_up_new_paypal);
            case 17:
                return context.getString(R.string.analytics_event_name_page_bills_cancel);
            // 19 is written before 18, which gives the same results as the reverse order, because
            // each label maps only to its own return. Ordinals 20 and 21 have no case, so they
            // fall to default and return null.
            case 19:
                return context.getString(R.string.analytics_event_name_help_coverage_map);
            case 18:
                return context.getString(R.string.analytics_event_name_help);
            case 22:
                return context.getString(R.string.analytics_event_name_chat_bot_deep_link);
            // Ordinals 24 and 25 have no case. 26, 27 and 28 do exist but are handled further down
            // beside the news cases, and 29 continues from here.
            case 23:
                return context.getString(R.string.analytics_event_name_fux);
            case 29:
                return context.getString(R.string.analytics_event_name_login_digital_activation_pubsub);
            case 30:
                return context.getString(R.string.analytics_event_name_line_info);
            case 31:
                return context.getString(R.string.analytics_event_name_line_info_detail);
            case 32:
                return context.getString(R.string.analytics_event_name_line_info_subs);
            case 33:
                return context.getString(R.string.analytics_event_name_line_info_phone_included);
            // 34 is missing from this run only in the text; its case sits further down among the
            // settings cases. The run continues here with 35 and 36.
            case 35:
                return context.getString(R.string.analytics_event_name_line_info_vas_detail_pubsub);
            case 36:
                return context.getString(R.string.analytics_event_name_line_info_vas_deactivation_pubsub);
            case 37:
                return context.getString(R.string.analytics_event_name_data_share_add_child);
            case 38:
                return context.getString(R.string.analytics_event_name_data_share_add_child_success);
            case 39:
                return context.getString(R.string.analytics_event_name_data_share_add_child_failure);
            case 40:
                return context.getString(R.string.analytics_event_name_data_share_remove_child);
            case 41:
                return context.getString(R.string.analytics_event_name_data_share_remove_child_success);
            case 42:
                return context.getString(R.string.analytics_event_name_data_share_remove_child_failure);
            case 43:
                return context.getString(R.string.analytics_event_name_data_share_popup_remove_child_ok);
            case 44:
                return context.getString(R.string.analytics_event_name_data_share_popup_remove_child_no);
            case 47:
                return context.getString(R.string.analytics_event_name_dashboard_second_level);
            case 48:
                return context.getString(R.string.analytics_event_name_dashboard_second_level_filter);
            // Within 45 to 55 the labels are scattered as 47, 48, 55, 45, 46, 50, 51, 49, 52, 53
            // and 54, yet each of those eleven ordinals has exactly one case. Ordinal 56 has no
            // case and returns null.
            case 55:
                return context.getString(R.string.analytics_event_name_dashboard_add_click);
            case 45:
                return context.getString(R.string.analytics_event_name_dashboard_first_level);
            case 46:
                return context.getString(R.string.analytics_event_name_dashboard_first_level_ko);
            case 50:
                return context.getString(R.string.analytics_event_name_dashboard_smart_alerting);
            case 51:
                return context.getString(R.string.analytics_event_name_dashboard_smart_alerting_action);
            case 49:
                return context.getString(R.string.analytics_event_name_dashboard_first_level_settings);
            case 52:
                return context.getString(R.string.analytics_event_name_dashboard_overlay_national);
            case 53:
                return context.getString(R.string.analytics_event_name_dashboard_overlay_roaming);
            case 54:
                return context.getString(R.string.analytics_event_name_dashboard_overlay_other);
            // Ordinals 280 to 283 are placed here, next to the dashboard cases and far from their
            // numeric neighbours 279 and 284. Each still resolves through a string resource.
            case 280:
                return context.getString(R.string.analytics_event_name_popup_create_account);
            case 281:
                return context.getString(R.string.analytics_event_name_popup_create_account_cta_new);
            case 282:
                return context.getString(R.string.analytics_event_name_popup_create_account_cta_flag_not_now);
            case 283:
                return context.getString(R.string.analytics_event_name_popup_create_account_not_now);
            case 57:
                return context.getString(R.string.analytics_event_name_insight_credits);
            case 58:
                return context.getString(R.string.analytics_event_name_insight_invoices);
            case 59:
                return context.getString(R.string.analytics_event_name_insight_usage_pubsub);
            case 60:
                return context.getString(R.string.analytics_event_name_insight_usage_detail_pubsub);
            case 61:
                return context.getString(R.string.analytics_event_name_insight_invoice_payment);
            case 62:
                return context.getString(R.string.analytics_event_name_invoice_usage_detail);
            case 63:
                return context.getString(R.string.analytics_event_name_insight_e_account);
            case 64:
                return context.getString(R.string.analytics_event_name_insight_invoice_pdf);
            case 65:
                return context.getString(R.string.analytics_event_name_wind_store_list);
            case 66:
                return context.getString(R.string.analytics_event_name_wind_store_activation);
            // Ordinal 67 is skipped between 66 and 68, so a constant at that position returns
            // null.
            case 68:
                return context.getString(R.string.analytics_event_name_wind_store_leaf);
            case 69:
                return context.getString(R.string.analytics_event_name_profile);
            case 70:
                return context.getString(R.string.analytics_event_name_profile_personal_data);
            case 72:
                return context.getString(R.string.analytics_event_name_profile_payment_data_edit);
            case 73:
                return context.getString(R.string.analytics_event_name_profile_payment_data_detail_pubsub);
            case 74:
                return context.getString(R.string.analytics_event_name_profile_payment_data_e_account_pubsub);
            case 76:
                return context.getString(R.string.analytics_event_name_profile_manage_account_pubsub);
            // 71 and 75 come after 76 in the text. Because labels match exactly, ordinal 71 still
            // returns analytics_event_name_profile_payment_data. Ordinal 78 has no case and falls
            // to default.
            case 71:
                return context.getString(R.string.analytics_event_name_profile_payment_data);
            case 75:
                return context.getString(R.string.analytics_event_name_profile_permission_management_pubsub);
            case 77:
                return context.getString(R.string.analytics_event_name_news_pubsub);
            // 26 to 28 are handled here rather than next to 29, with 28 written before 26 and 27.
            // None of this changes any result.
            case 28:
                return context.getString(R.string.analytics_event_name_splash_winday);
            case 26:
                return context.getString(R.string.analytics_event_splash_button_pubsub);
            case 27:
                return context.getString(R.string.analytics_event_splash_button_hp_pubsub);
            case 79:
                return context.getString(R.string.analytics_event_name_news_offers_details);
            case 80:
                return context.getString(R.string.analytics_event_name_on_boarding_agreement);
            case 81:
                return context.getString(R.string.analytics_event_name_on_boarding_agreement_accept);
            case 82:
                return context.getString(R.string.analytics_event_name_on_boarding_agreement_cancel);
            case 83:
                return context.getString(R.string.analytics_event_name_on_boarding_agreement_terms_condition);
            case 84:
                return context.getString(R.string.analytics_event_name_on_boarding_agreement_info_privacy);
            case 85:
                return context.getString(R.string.analytics_event_name_settings);
            case 86:
                return context.getString(R.string.analytics_event_name_settings_widget);
            case 87:
                return context.getString(R.string.analytics_event_name_settings_privacy_pubsub);
            case 88:
                return context.getString(R.string.analytics_event_name_settings_language_pubsub);
            case 89:
                return context.getString(R.string.analytics_event_name_settings_payment_data_pubsub);
            // Ordinal 34 is resolved here among the settings cases. Ordinal 90, between 89 and 91,
            // has no case, so its constant returns null.
            case 34:
                return context.getString(R.string.analytics_event_name_settings_mobile_pay_data_pubsub);
            case 91:
                return context.getString(R.string.analytics_event_name_top_up_archive_pubsub);
            case 92:
                return context.getString(R.string.analytics_event_name_top_up_cdc);
            case 93:
                return context.getString(R.string.analytics_event_name_top_up_card_list_pubsub);
            case 94:
                return context.getString(R.string.analytics_event_name_top_up_ctl);
            case 96:
                return context.getString(R.string.analytics_event_name_top_up_add_cdc_pubsub);
            case 97:
                return context.getString(R.string.analytics_event_name_top_up_cdc_result);
            case 98:
                return context.getString(R.string.analytics_event_name_top_up_pay_pal);
            case 99:
                return context.getString(R.string.analytics_event_name_top_up_scratch_pubsub);
            // 95 is written after 99, which has no effect on the lookup; 91 to 100 are all
            // covered.
            case 95:
                return context.getString(R.string.analytics_event_name_top_up_result_pubsub);
            case 100:
                return context.getString(R.string.analytics_event_name_top_up_sia_zero_credit_pubsub);
            case 101:
                return context.getString(R.string.analytics_event_name_home);
            case 102:
                return context.getString(R.string.analytics_event_name_store);
            // 103 is skipped between 102 and 104, and 106 is skipped between 105 and 107, so both
            // return null. 107 to 110 appear out of order, but each has one case.
            case 104:
                return context.getString(R.string.analytics_event_name_auto_top_up_cdc);
            case 105:
                return context.getString(R.string.analytics_event_name_auto_top_up_pay_pal);
            case 108:
                return context.getString(R.string.analytics_event_name_auto_top_up_result_pubsub);
            case 109:
                return context.getString(R.string.analytics_event_name_auto_top_up_ctl);
            case 110:
                return context.getString(R.string.analytics_event_name_auto_top_add_cdl_pubsub);
            case 107:
                return context.getString(R.string.analytics_event_name_auto_top_up_card_list_pubsub);
            case 111:
                return context.getString(R.string.analytics_event_name_offers);
            // Ordinal 112 returns a fixed literal without touching context. It therefore does not
            // change with locale, and unlike its neighbours 111 and 113, it would not throw if
            // context were null.
            case 112:
                return "Offerte - Lista KO";
            case 113:
                return context.getString(R.string.analytics_event_name_offers_commercial_and_inbound);
            case 114:
                return context.getString(R.string.analytics_event_name_offers_activation_pubsub);
            case 116:
                return context.getString(R.string.analytics_event_name_offers_activation_result_pubsub);
            case 115:
                return context.getString(R.string.analytics_event_name_offers_restart_pubsub);
            case 117:
                return context.getString(R.string.analytics_event_name_offers_restart_result_pubsub);
            case 118:
                return context.getString(R.string.analytics_event_name_offers_for_you);
            case 119:
                return context.getString(R.string.analytics_event_name_offers_deactivation_pubsub);
            case 120:
                return context.getString(R.string.analytics_event_name_offers_deactivation_response_pubsub);
            case 121:
                return context.getString(R.string.analytics_event_name_offers_category_select);
            case 122:
                return context.getString(R.string.analytics_event_name_offers_subcategory_select);
            case 123:
                return context.getString(R.string.analytics_event_name_offers_subcategory_landing);
            case 124:
                return context.getString(R.string.analytics_event_name_offers_tied);
            case 126:
                return context.getString(R.string.analytics_event_name_offer_cta);
            // 125 comes after 126 in the text; every ordinal from 111 to 127 has exactly one case.
            case 125:
                return context.getString(R.string.analytics_event_name_orphan);
            case 127:
                return context.getString(R.string.analytics_event_name_orphan_cta);
            // Ordinal 128 is not between 127 and 129 here. Its case appears far below among the
            // literal view cases, so it returns a literal rather than a resource.
            case 129:
                return context.getString(R.string.analytics_event_name_offer_activation_popup);
            case 130:
                return context.getString(R.string.analytics_event_name_orphan_activation_popup);
            case 131:
                return context.getString(R.string.analytics_event_name_offer_activation_popup_confirm);
            case 132:
                return context.getString(R.string.analytics_event_name_orphan_activation_popup_confirm);
            case 133:
                return context.getString(R.string.analytics_event_name_offer_activation_popup_cancel);
            case 134:
                return context.getString(R.string.analytics_event_name_orphan_activation_popup_cancel);
            case 135:
                return context.getString(R.string.analytics_event_name_offers_junior_popup);
            case 136:
                return context.getString(R.string.analytics_event_name_offers_junior_popup_cta_login);
            case 137:
                return context.getString(R.string.analytics_event_name_offers_junior_popup_cta_register);
            case 138:
                return context.getString(R.string.analytics_event_name_offer_typ_ok);
            case 139:
                return context.getString(R.string.analytics_event_name_orphan_typ_ok);
            case 140:
                return context.getString(R.string.analytics_event_name_offer_typ_ko);
            case 141:
                return context.getString(R.string.analytics_event_name_orphan_typ_ko);
            // 146 and 147 return literals between resource cases. Ordinals 142 to 145 are handled
            // further down among the other literals, so the jump from 141 to 146 does not leave
            // them unmapped.
            case 146:
                return "vetrina_view details";
            case 147:
                return "orphan_view details";
            case 148:
                return context.getString(R.string.analytics_event_name_offer_typ_ko_cta);
            case 149:
                return context.getString(R.string.analytics_event_name_offer_typ_ok_cta);
            case 150:
                return context.getString(R.string.analytics_event_name_orphan_typ_ko_cta);
            case 151:
                return context.getString(R.string.analytics_event_name_orphan_typ_ok_cta);
            // After 151 the text jumps to 156. Ordinals 152 to 155 are matched far below, just
            // before 379, so they are not left unmapped.
            case 156:
                return context.getString(R.string.analytics_event_name_my_ticket_list);
            case 157:
                return context.getString(R.string.analytics_event_name_my_ticket_result);
            case 158:
                return context.getString(R.string.analytics_event_name_my_ticket_detail);
            case 159:
                return context.getString(R.string.analytics_event_name_sign_up_standard_privacy);
            case 160:
                return context.getString(R.string.analytics_event_name_sign_up_social_privacy);
            case 161:
                return context.getString(R.string.analytics_event_name_sign_up_social);
            case 162:
                return context.getString(R.string.analytics_event_name_sign_up_social_result);
            case 163:
                return context.getString(R.string.analytics_event_name_sign_up_standard);
            case 164:
                return context.getString(R.string.analytics_event_name_sign_up_standard_result);
            case 165:
                return context.getString(R.string.analytics_event_name_sign_up_no_sms_pubsub);
            case 166:
                return context.getString(R.string.analytics_event_name_sign_up_no_sms_result_pubsub);
            case 167:
                return context.getString(R.string.analytics_event_name_reset_password_standard_pubsub);
            case 168:
                return context.getString(R.string.analytics_event_name_reset_password_standard_result_pubsub);
            case 169:
                return context.getString(R.string.analytics_event_name_reset_password_no_sms_pubsub);
            case 170:
                return context.getString(R.string.analytics_event_name_reset_password_no_sms_result_pubsub);
            case 171:
                return context.getString(R.string.analytics_event_name_bills_pay_now);
            // 173 and 174 precede 172, and 175 to 177 appear in reverse order. Every ordinal from
            // 171 to 179 is still covered exactly once.
            case 173:
                return context.getString(R.string.analytics_event_name_bills_paypal);
            case 174:
                return context.getString(R.string.analytics_event_name_bills_cdc);
            case 172:
                return context.getString(R.string.analytics_event_name_bills_ctl);
            case 177:
                return context.getString(R.string.analytics_event_name_bills_pay_result_pubsub);
            case 176:
                return context.getString(R.string.analytics_event_name_bills_cdc_list_pubsub);
            case 175:
                return context.getString(R.string.analytics_event_name_bills_new_cdc_pubsub);
            case 178:
                return context.getString(R.string.analytics_event_name_bills_proof_pubsub);
            case 179:
                return context.getString(R.string.analytics_event_name_bills_details);
            // Ordinals 180 to 212 have no case, so any of those thirty-three positions returns
            // null. The next mapped ordinal is 213.
            case 213:
                return context.getString(R.string.analytics_event_name_widget_login);
            case 214:
                return context.getString(R.string.analytics_event_name_widget_fb_login);
            case 215:
                return context.getString(R.string.analytics_event_name_widget_configuration);
            // 216, 217 and 218 have no case. From 219 on, the names are literals written inline,
            // up to the resource lookups that start at 260.
            case 219:
                return "Accesso-Linea-Enrich-OK";
            case 220:
                return "Accesso-Linea-Enrich-KO";
            case 221:
                return "Accesso-Linea-OTP-OK";
            case 222:
                return "Accesso-Linea-OTP-KO";
            case 223:
                return "Accesso-Linea-PUK-OK";
            case 224:
                return "Accesso-Linea-PUK-KO";
            case 225:
                return "Accesso-Linea-DatiContratto-OK";
            case 226:
                return "Accesso-Linea-DatiContratto-KO";
            case 227:
                return "Login-Credenziali-OK";
            case 228:
                return "Login-Credenziali-KO";
            case 229:
                return "Error-Login-Utente-Non-Verificato";
            case 230:
                return "Login-Utente-Non-Verificato-OK";
            case 231:
                return "Login-Utente-Non-Verificato-KO";
            case 232:
                return "Autologin-Linea-OK";
            case 233:
                return "Autologin-Linea-KO";
            case 234:
                return "Autologin-Credenziali-OK";
            case 235:
                return "Autologin-Credenziali-KO";
            case 236:
                return "Background-Up";
            case 237:
                return "OPEN APP FROM WIDGET";
            // 264 is placed before 238. Its literal is returned for that ordinal only, and 238 to
            // 263 continue below in order.
            case 264:
                return "UserStatus";
            // This is the same kind of fall-through: 426 and 427 both yield
            // "cyvivo_isolve_riprova", so the name alone does not say which of the two fired.
            case 238:
                // Most literals in this run pair an OK and a KO name on consecutive ordinals, for
                // example 238 and 239. Each is sent exactly as spelled, so changing any character,
                // including a hyphen or the case of a letter, changes the name under which that
                // event is reported.
                return "Registrazione-Logged-OK";
            case 239:
                return "Registrazione-Logged-KO";
            case 240:
                return "Registrazione-OTP-OK";
            case 241:
                return "Registrazione-OTP-KO";
            case 242:
                return "Registrazione-PUK-OK";
            case 243:
                return "Registrazione-PUK-KO";
            case 244:
                return "Registrazione-DatiContratto-OK";
            case 245:
                return "Registrazione-DatiContratto-KO";
            case 246:
                return "Registrazione-Utente-Attivo";
            case 247:
                return "Registrazione-Mail-Utilizzata";
            case 248:
                return "Logout-Linea-OK";
            case 249:
                return "Logout-Linea-KO";
            case 250:
                return "Logout-Credenziali-OK";
            case 251:
                return "Logout-Credenziali-KO";
            case 252:
                return "Cancellazione-Account-OK";
            case 253:
                return "Cancellazione-Account-KO";
            case 254:
                return "Modifica-Password-OK";
            case 255:
                return "Modifica-Password-KO";
            case 256:
                return "Richiesta-Reset_Password-OK";
            case 257:
                return "Richiesta-Reset_Password-KO";
            case 258:
                return "Recupero-Email-OK";
            case 259:
                return "Recupero-Email-KO";
            case 260:
                // Cases 260 to 263 call getResources().getString instead of context.getString.
                // Context.getString reads the same resources, so both forms give the same string
                // for a given id and configuration.
                return context.getResources().getString(R.string.rating_analytics_dialog);
            case 261:
                return context.getResources().getString(R.string.rating_analytics_dialog_negative_screen_name);
            case 262:
                return context.getResources().getString(R.string.rating_analytics_feedback);
            case 263:
                return context.getResources().getString(R.string.rating_analytics_store);
            case 265:
                return context.getString(R.string.analytics_event_name_one_shot);
            // 265, 267 and 266 appear in that order, which does not affect the mapping. Every
            // ordinal from 265 to 279 resolves through a string resource.
            case 267:
                return context.getString(R.string.analytics_event_name_one_shot_paypal);
            // This is the only resource lookup among the telvavio cases. Unlike its literal
            // neighbours, its value follows the resource and the device locale.
            case 266:
                return context.getString(R.string.analytics_event_name_mdp);
            case 268:
                return context.getString(R.string.analytics_event_name_mdp_scratch);
            case 269:
                return context.getString(R.string.analytics_event_name_thk_page);
            case 270:
                return context.getString(R.string.analytics_event_name_history);
            case 271:
                return context.getString(R.string.analytics_event_name_new_mdp);
            case 272:
                return context.getString(R.string.analytics_event_name_new_cdc_done);
            case 273:
                return context.getString(R.string.analytics_event_name_modify_pin);
            case 274:
                return context.getString(R.string.analytics_event_name_card_list);
            case 275:
                return context.getString(R.string.analytics_event_name_auto_cdc);
            case 276:
                return context.getString(R.string.analytics_event_name_auto_new_mdp);
            case 277:
                return context.getString(R.string.analytics_event_name_auto_cdc_done);
            case 278:
                return context.getString(R.string.analytics_event_name_auto_cdc_edit);
            case 279:
                return context.getString(R.string.analytics_event_name_auto_cdc_edit_done);
            // From 284 on, the names are literals. Ordinals 287 and 288 have no case between 286
            // and 289, so they return null.
            case 284:
                return "tied_popup_TI";
            case 285:
                return "tied_popup_frodi";
            case 286:
                return "tied_popup_over CDF";
            case 289:
                return "tied_inserimento mail";
            case 290:
                return "tied_inserimento mail_CTA conferma";
            case 291:
                return "tied_nuovo MdP";
            case 292:
                return "tied_nuovo MdP_CTA continua";
            case 293:
                return "tied_old MdP";
            case 294:
                return "tied_old MdP_CTA continua";
            case 295:
                return "tied_old MdP_CTA modifica";
            // 297 to 299 precede 296, and 302 and 303 precede 300 and 301. Every ordinal from 289
            // to 310 still has exactly one case.
            case 297:
                return "tied_modifica MDP";
            case 298:
                return "tied_modifica MDP_cta continua";
            case 299:
                return "tied_modifica MDP_cta MDP salvato";
            case 296:
                return "tied_popup_mdp_KO";
            case 302:
                return "tied_scelta costo attivazione";
            case 303:
                return "tied_scelta costo attivazione_CTA continua";
            case 300:
                return "tied_popup_cdc unable";
            case 301:
                return "tied_popup_cdc unable_CTA inserisci nuova cdc";
            case 304:
                return "tied_proposta contratto";
            case 305:
                return "tied_proposta contratto_CTA conferma";
            case 306:
                return "tied_popup_CVP KO";
            case 307:
                return "tied_riepilogo";
            case 308:
                return "tied_riepilogo_CTA continua";
            case 309:
                return "tied_typ_OK";
            case 310:
                return "tied_popup_typ KO";
            // Ordinals 128 and 142 to 145 are handled here, away from their numeric neighbours.
            // Ordinals 311 and 312 have no case anywhere in the switch, so they return null.
            case 128:
                return "vetrina_view card";
            case 142:
                return "vetrina_frgroud to bckg";
            case 143:
                return "orphan_frgroud to bckg";
            case 144:
                return "vetrina_close app";
            case 145:
                return "orphan_close app";
            case 314:
                return "bestoffer_view";
            case 315:
                return "bestoffer_tap";
            // 313 is written after 315. Every ordinal from 313 to 378 is covered, including 372
            // and 373, which are also swapped further down.
            case 313:
                return "popup_mass migr_view";
            case 316:
                return "associazione_biometrica_popup";
            case 317:
                return "associazione_biometrica_popup_CTA_sempre";
            case 318:
                return "associazione_biometrica_popup_CTA_logout";
            case 319:
                return "associazione_biometrica_popup_CTA_non_ora";
            case 320:
                return "Accesso-popup_accesso biometrico";
            case 321:
                return "Accesso-popup_accesso biometrico OK";
            case 322:
                return "Settings - modifica_stato_accesso_biometrico";
            case 323:
                return "Settings - accesso_biometrico_sempre";
            case 324:
                return "Settings - accesso_biometrico_logout";
            case 325:
                return "La mia linea_Gestione consensi_Info privacy";
            // Many literals contain spaces, hyphens and mixed case, and they are returned
            // verbatim. Two names that differ only in spacing or capital letters are therefore
            // different event names.
            case 326:
                return "La mia linea_Gestione consensi_cta Salva";
            case 327:
                return "Il mio conto - Metodo di pagamento";
            case 328:
                return "Il mio conto - Addebiti e Accrediti - CTA";
            case 329:
                return "Il mio conto - Telefono incluso - CTA";
            case 330:
                return "Il mio conto - Dettaglio traffico - CTA";
            case 331:
                return "Il mio conto - Documenti contabili - CTA";
            case 333:
                return "Il mio conto - Dettagli Importo - CTA";
            case 332:
                return "Il mio conto - Info addebiti - CTA";
            case 334:
                return "Il mio conto - Warning - Altri canali - CTA";
            case 335:
                return "Documenti contabili - Warning - Altri canali - CTA";
            case 336:
                return "Il mio conto - Altri canali";
            case 337:
                return "Il mio conto - Edit MDP - CTA";
            case 338:
                return "Il mio conto - Edit MDP - Modifica - CTA";
            case 339:
                return "Il mio conto - Edit MDP - Picker";
            case 340:
                return "Il mio conto - Edit MDP - Picker - CTA";
            case 341:
                return "Il mio conto - Edit MDP - Carta di credito";
            case 342:
                return "Il mio conto - Edit MDP - Conto corrente";
            case 343:
                return "Il mio conto - Edit MDP - Salva - CTA";
            case 344:
                return "Il mio conto - Edit MDP - Esito salvataggio";
            case 345:
                return "Il mio conto - Edit MDP - Carta di credito - WebView";
            case 346:
                return "Il mio conto - Warning - Ho pagato - CTA";
            case 347:
                return "Documenti contabili - Warning - Ho pagato - CTA";
            case 348:
                return "Il mio conto - Prova di pagamento - Bollettino postale";
            case 349:
                return "Il mio conto - Prova di pagamento - Bonifico bancario";
            case 350:
                return "Il mio conto - Prova di pagamento - Esito";
            case 351:
                return "Il mio conto - Warning - Paga - CTA";
            case 352:
                return "Documenti contabili - Warning - Paga - CTA";
            case 353:
                return "Il mio conto - Paga - Carta di credito - WebView";
            case 354:
                return "Il mio conto - Paga - Esito pagamento";
            case 355:
                return "Il mio conto - Paga - Carta di Credito";
            case 356:
                return "Il mio conto - Paga - Paypal";
            case 357:
                return "Documenti contabili";
            case 358:
                return "Documenti contabili - picker documenti";
            case 359:
                return "Documenti contabili - picker documenti - CTA";
            case 360:
                return "Il mio conto - Login - CTA";
            case 361:
                return "Documenti contabili - Login - CTA";
            case 362:
                return "Il mio conto - Waring Other Mdp - CTA";
            case 363:
                return "Il mio conto - Waring Other Cdf - CTA";
            case 364:
                return "Il mio conto - Waring Other Mdp - Details";
            case 365:
                return "Il mio conto - Waring Other Mdp - Details - CTA";
            case 366:
                return "Il mio conto - Waring Other Cdf - Details";
            case 367:
                return "Il mio conto - Waring Other Cdf - Details - CTA";
            case 368:
                return "Il mio conto - Same Cdf other Lines";
            case 369:
                return "Il mio conto - Same Cdf other Lines - Dettagli";
            case 370:
                return "Il mio conto - Same Cdf other Lines - Altri canali - CTA";
            case 371:
                return "Il mio conto - Linea sospesa - Info - CTA";
            case 373:
                // 373 is listed before 372; each returns its own literal, so the swap changes
                // nothing.
                return "conto.will";
            case 372:
                return "conto.ivr";
            case 374:
                return "quanedex_view";
            case 375:
                return "quanedex_gestisci quanedex";
            case 376:
                return "quanedex_modifica mail";
            case 377:
                return "quanedex_attiva";
            case 378:
                return "quanedex_disattiva";
            // Ordinals 152 to 155 are matched here, after 378, rather than between 151 and 156.
            case 152:
                return "multiofferta_view";
            case 153:
                return "multiofferta_unica cta";
            case 154:
                return "multiofferta_dettagli";
            case 155:
                return "multiofferta_attiva";
            case 379:
                return "canali_will";
            // 380 has no statement of its own, so it falls through to the return under 381. Both
            // ordinals yield canali_will_chat, and the returned name alone cannot tell them apart.
            case 380:
            case 381:
                return "canali_will_chat";
            case 382:
                return "canali_will_operatore";
            case 383:
                return "canali_chat";
            case 384:
                return "webview offerta_apertura";
            case 385:
                return "vetrina_webview_chiusura";
            case 386:
                return "vetrina_webview_chiusura_conferma";
            case 387:
                return "vetrina_webview_chiusura_annulla";
            case 388:
                return "vetrina_webview_apertura";
            case 389:
                return "orphan_webview_chiusura";
            case 390:
                return "orphan_webview_chiusura_conferma";
            case 391:
                return "orphan_webview_chiusura_annulla";
            case 392:
                return "orphan_webview_apertura";
            case 394:
                return "orphan_cta_webview";
            case 393:
                return "vetrina_cta_webview";
            case 395:
                return "Menu";
            case 396:
                return "cambio linea";
            case 397:
                return "TC_accetta";
            case 398:
                return "TC_esci";
            case 399:
                return "TC_popup_noflag";
            case 400:
                return "cyvivo_menu_restart";
            case 401:
                return "cyvivo_menu_resetadminpsw";
            case 402:
                return "cyvivo_menu_factorysetting";
            case 403:
                return "cyvivo_menu_infomodem";
            case 404:
                return "cyvivo_menu_ottimizzaWiFi";
            case 405:
                return "cyvivo_reti";
            case 406:
                return "cyvivo_reti_azioni";
            case 407:
                return "cyvivo_reti_azioni_popup";
            case 408:
                return "cyvivo_reti_azioni_esito";
            case 409:
                return "cyvivo_dispositivi_modifica";
            case 410:
                return "cyvivo_dashboard_OK";
            case 411:
                return "cyvivo_dashboard_KO";
            case 412:
                return "cyvivo_dashboard_KO_riprova";
            case 413:
                return "cyvivo_dashboard_reti OK";
            case 414:
                return "cyvivo_dashboard_reti KO";
            case 415:
                return "cyvivo_dashboard_dispositivi OK";
            case 416:
                return "cyvivo_dashboard_dispositivi KO";
            // Consensi
            case 417:
                // 417 to 423 form one consecutive run in which each ordinal returns its own
                // literal, and 424 follows with a single name.
                return "richiesta_consensi";
            case 418:
                return "richiesta_consensi_accetta";
            case 419:
                return "richiesta_consensi_personalizza";
            case 420:
                return "richiesta_consensi_personalizza_conferma";
            case 421:
                return "richiesta_consensi_OFF";
            case 422:
                return "richiesta_consensi_OK";
            case 423:
                return "richiesta_consensi_KO";
            case 424:
                return "tracking_linea_fissa";
            case 425:
                return "cyvivo_isolve";
            case 426:
            case 427:
                return "cyvivo_isolve_riprova";
            case 428:
                return "cyvivo_isolve_incident_oversla_159_cta";
            case 429:
                return "cyvivo_isolve_incident_nonriscontrato_cliccaqui_cta";
            // WILL
            case 430:
                return "will_contextual";
            case 431:
                return "will_contextual - CTA - CLOSE";
            case 432:
                return "will_contextual - CTA - LINK";
            case 433:
                return "will_contextual - COUNTER - INCREMENT";
            case 434:
                return "will_contextual - CONFIG";
            case 435:
                return "cyvivo_reti_nopsw";
            case 436:
                return "cyvivo_reti_nopsw_conferma";
            case 437:
                return "cyvivo_reti_nopsw_annulla";
            case 438:
                // 438 to 447 are consecutive and each returns its own literal. Spaces inside a
                // literal, as in the name for 444, are part of the name that is returned.
                return "Login_scelta_invio_OTP";
            case 439:
                return "Login_inserimento_OTP";
            case 440:
                return "Login_invia_altro_OTP";
            case 441:
                return "Login_OTP_accedi";
            case 442:
                return "Login_popup_reinvia_OTP";
            case 443:
                return "Login_popup_account_sospeso";
            case 444:
                return "Login_popup_OTP_non corretto";
            case 445:
                return "Login_popup_OTP_scaduto";
            case 446:
                return "Login_popup_limite_richieste_OTP";
            case 447:
                return "Login_popup_account_sospeso_OTP_errato";
            // NOTIFICATION
            case 448:
                return "notifiche_view";
            case 449:
                return "comunicazioni_avvisi_cta";
            case 450:
                return "news_lista";
            case 451:
                return "Il mio conto - Edit MDP - PCI Cdc";
            case 452:
                return "Il mio conto - Edit MDP - PCI Cdc - Continue - CTA";
            case 453:
                return "Il mio conto - Edit MDP - PCI Cdc - Pending - Success";
            case 454:
                return "Il mio conto - Edit MDP - PCI Cdc - Pending - Failure";
            case 455:
                return "Il mio conto - Edit MDP - PCI Cdc - is pending";
            case 456:
                return "Il mio conto - Edit MDP - PCI Cdc - Alias - Invalid input";
            case 457:
                return "Il mio conto - Edit MDP - PCI Cdc - Alias - Success";
            case 458:
                return "Il mio conto - Edit MDP - PCI Cdc - Alias - Failure";
            case 459:
                return "Il mio conto - Edit MDP - PCI Cdc - WebView";
            case 460:
                return "Il mio conto - Edit MDP - PCI Cdc - WebView - UrlDone";
            case 461:
                return "Il mio conto - Edit MDP - PCI Cdc - WebView - UrlDone - OK";
            case 462:
                return "Il mio conto - Edit MDP - PCI Cdc - WebView - UrlDone - KO";
            case 463:
                return "Il mio conto - Edit MDP - PCI Cdc - WebView - UrlDone - WK";
            case 464:
                return "Il mio conto - Edit MDP - PCI Cdc - WebView - UrlCancel";
            case 465:
                return "Il mio conto - Edit MDP - PCI Cdc - WebView - Error";
            case 466:
                return "Il mio conto - Edit MDP - PCI Cdc - Result - Invalid input";
            case 467:
                return "Il mio conto - Edit MDP - PCI Cdc - Result - Success";
            case 468:
                return "Il mio conto - Edit MDP - PCI Cdc - Result - Failure";
            case 469:
                return "Il mio conto - Edit MDP - PCI Cdc - Cancel - Invalid input";
            case 470:
                return "Il mio conto - Edit MDP - PCI Cdc - Cancel - Success";
            case 471:
                return "Il mio conto - Edit MDP - PCI Cdc - Open Terms - CTA";
            case 472:
                return "Il mio conto - Edit MDP - PCI Cdc - Open Email Advise - CTA";
            case 473:
                return "AppLaunch";
            // 486 is written before 474, but the mapping from 473 to 486 still has one case per
            // ordinal.
            case 486:
                return "PUSH_ERROR";
            case 474:
                return "Estero Web - Mobile";
            case 475:
                return "Estero Web - Fisso";
            case 476:
                return "dashboard_carousel_tap";
            case 477:
                return "dashboard_tracking_tap";
            case 478:
                return "telvavio_status";
            case 479:
                return "telvavio_view";
            case 480:
                return "telvavio_change status";
            case 481:
                return "telvavio_segnalazione_numero_chiamante";
            case 482:
                // This is the only case from 473 to 520 that calls context. Among those ordinals,
                // only 482 depends on the Context argument and on its resources, and only 482
                // would throw with a null context.
                return context.getString(R.string.analytics_event_type_telvavio_fumetto_view);
            case 483:
                return "telvavio_updateDB";
            case 484:
                return "telvavio_error";
            case 485:
                return "telvavio_attiva_CTA";
            case 487:
                return "landing_page_skip";
            case 488:
                return "protezione_view";
            // 492 is listed before 490, 491 and 489. Every ordinal from 488 to 495 has exactly one
            // case.
            case 492:
                return "protezione_offerta_cta";
            case 490:
                return "protezione_view_riprova_cta";
            case 491:
                return "protezione_changesetting_cta";
            case 489:
                return "protezione_card_cta";
            case 493:
                return "protezione_report_view";
            case 494:
                return "protezione_report_modify_cta";
            case 495:
                return "protezione_report_riprova_cta";
            case 496:
                return "integrity_detector";
            case 497:
                return "pushnotification_primopopup_tap";
            case 498:
                return "pushnotification_card_cta";
            case 499:
                return "pushnotification_secondopopup_tap";
            case 500:
                return "pushnotification_card_modale_view";
            case 501:
                return "pushnotification_card_modale_tap";
            case 502:
                return "geolocalizzazione_consenso_tap";
            case 503:
                return "geolocalizzazione_popup_tap";
            case 504:
                return "telefono_consenso_tap";
            case 505:
                return "landing_page_view";
            case 506:
                return "landing_page_cta";
            case 507:
                return "banner_view";
            case 508:
                return "banner_cta";
            case 509:
                return "docupload_view";
            case 510:
                return "docupload_cta";
            case 511:
                return "docupload_typ";
            case 512:
                return "Cybera_Home";
            case 513:
                return "Cybera_Modify";
            case 514:
                return "Home - Connessioni";
            case 515:
                return "Home - Connessioni - CTA";
            case 516:
                return "Home - Energia";
            case 517:
                return "Home - Energia - CTA";
            case 518:
                return "Home - Assicurazioni";
            case 519:
                return "Home - Assicurazioni - CTA";
            case 520:
                return "Home - OffertePerTe - CTA";
            // Every ordinal without a label lands here, for example 20, 90 or anything from 180 to
            // 212, and so does any ordinal above 520. No resource is read on this path.
            default:
                // The null goes back to the caller unchanged, and no exception or log marks it. A
                // caller has to handle null before using the result as a name; for example, a
                // constant at ordinal 56 yields null here rather than an empty string.
                return null;
        }
    }
}
