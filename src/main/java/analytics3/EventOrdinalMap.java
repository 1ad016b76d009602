/*
 * Builds, once per class load, a table that turns each listed EventName constant into a fixed case
 * number from 1 to 476, indexed by that constant's ordinal. The static initializer writes one slot
 * per listed constant, each in its own try block. If a constant is absent from the EventName class
 * present at runtime, its reference throws NoSuchFieldError, which is caught; that slot stays zero
 * and the remaining slots are still filled. Readers look up the table at a constant's ordinal, and
 * 0 means no number was assigned.
 */
package analytics3;

import analytics.TrackingData.EventName;

// Maps each EventName constant to its case index in switch statements; constants missing at runtime are skipped.
public class EventOrdinalMap {

    /**
     * Sized from EventName.values().length when the class initializes, so every ordinal of the
     * runtime enum, from 0 to length minus 1, is a valid index and no lookup of a real constant
     * can go out of bounds. New int arrays are zero-filled. Any constant that no block below
     * names, including one added to EventName without a matching block, therefore reads as 0, a
     * value that none of the 476 assignments uses. The final modifier fixes only the array
     * reference; the element values are the ones the static block writes.
     */
    public static final int[] $SwitchMap$analytics$TrackingData$EventName = new int[EventName.values().length];

    static {
        // Each constant gets its own try block rather than one shared block. A NoSuchFieldError
        // thrown by one reference inside a shared block would skip every assignment after it,
        // leaving all later slots at 0. With separate blocks, a missing constant costs only its
        // own entry. The empty catch bodies leave no trace of the failure other than the slot
        // staying zero. Only NoSuchFieldError is caught; any other throwable would escape the
        // static block and fail initialization of the whole class.
        try {
            // Worked example: if DASHBOARD_1LVL_USER_INTERACTION has ordinal 0 in the runtime
            // enum, this writes 1 into slot 0, and a later lookup of that constant returns 1. The
            // index comes from ordinal(), not from where this block sits, and the table is built
            // from the ordinals present at class load. Reordering the enum's constants therefore
            // moves the slots but leaves every constant mapped to the same number.
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_1LVL_USER_INTERACTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Case numbers rise by one per block in the order written here, not in ordinal order;
            // 2 is tied to DASHBOARD_1LVL_SCHIELD by name alone. If EventName declared this
            // constant before DASHBOARD_1LVL_USER_INTERACTION, slot 0 would hold 2 and slot 1
            // would hold 1. Lookups would still be correct because each block computes its own
            // index.
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_1LVL_SCHIELD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_1LVL_GAUGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_1LVL_CTA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Distinct enum constants always have distinct ordinals, so no block overwrites a slot
            // written by another. The finished table does not depend on which blocks ran first or
            // which ones failed. Reordering these blocks changes nothing as long as each literal
            // stays with its constant.
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_OVERLAY_CTA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_2LVL_CTA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HEADER_CTA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.FOOTER_CTA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The THK_PAGE_ constants take 9 through 12 here and 15 through 17 below, while
            // THK_PAGE itself takes 224. Numbers follow the listing order, not the name prefix, so
            // no range can be inferred from a prefix. Code that tests a number against a range
            // rather than an exact value would have to be checked against this listing.
            $SwitchMap$analytics$TrackingData$EventName[EventName.THK_PAGE_NEW_CDC.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.THK_PAGE_TOP_UP_OK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.THK_PAGE_TOP_UP_WK.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.THK_PAGE_AUTO_TOP_UP.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_ADD_PAY_PAL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Worked example of a missing constant: if the EventName loaded at runtime had no
            // TOP_UP_CANCEL, resolving that field here throws NoSuchFieldError. The catch swallows
            // it, and the next block still writes 15 for THK_PAGE_BILLS_OK. The number 14 then
            // never appears anywhere in the table, and no slot is written for the absent constant.
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_CANCEL.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.THK_PAGE_BILLS_OK.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.THK_PAGE_BILLS_WK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.THK_PAGE_TOP_UP_NEW_PAY_PAL.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_CANCEL.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            // HELP_COVERAGE_MAP and HELP, at 19 and 20, are unrelated fields as far as the table
            // is concerned. A name that is a prefix of another shares no slot with it. Renaming a
            // constant in EventName without updating its block behaves like removal at runtime:
            // the old name fails to resolve and the renamed constant reads 0.
            $SwitchMap$analytics$TrackingData$EventName[EventName.HELP_COVERAGE_MAP.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HELP.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CHAT_WILL_DEEP_LINK.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.FUX.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            // When this class and EventName are built from the same sources, a block that names a
            // constant EventName no longer declares is a compile error, not a silent zero. The
            // catch only matters when the two classes come from different builds. Deleting a
            // constant from EventName therefore means deleting its block as well, and its number
            // 23 can then simply go unused.
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_DIGITAL_ACTIVATION.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LINE_INFO.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LINE_INFO_DETAIL.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LINE_INFO_SUBSCRIPTIONS.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LINE_INFO_PHONE_INCLUDED.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LINE_INFO_VAS_DETAIL.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LINE_INFO_VAS_DEACTIVATION.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            // DATA_SHARE_ constants take 30 through 37 in one run. The run carries no meaning: any
            // unused positive number would serve. A new constant placed between two of these in
            // the listing must not reuse a neighbouring number, because two constants sharing a
            // number would be indistinguishable to anyone reading the table.
            $SwitchMap$analytics$TrackingData$EventName[EventName.DATA_SHARE_ADD_CHILD.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DATA_SHARE_ADD_CHILD_OK.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DATA_SHARE_ADD_CHILD_KO.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DATA_SHARE_REMOVE_CHILD.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DATA_SHARE_REMOVE_CHILD_OK.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DATA_SHARE_REMOVE_CHILD_KO.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DATA_SHARE_REMOVE_POPUP_OK.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DATA_SHARE_REMOVE_POPUP_NO.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The static block runs once, during initialization of this class, and Java class
            // initialization is serialized. A thread that reads the table after triggering
            // initialization sees every slot already written. Referencing EventName here also
            // forces EventName to initialize first, so its constants exist before their ordinals
            // are read.
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_DETAILS.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_DETAILS_FILTER.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_ADD_CLICK.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_FIRST_LEVEL.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_FIRST_LEVEL_KO.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_SMART_ALERTING.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_SMART_ALERTING_ACTION.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_SETTINGS.ordinal()] = 45;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_OVERLAY_NATIONAL.ordinal()] = 46;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_OVERLAY_ROAMING.ordinal()] = 47;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_OVERLAY_OTHER.ordinal()] = 48;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The POPUP_CREATE_ACCOUNT_ constants take 49 through 52, and
            // POPUP_CREATE_ACCOUNT_CTA_FLAG_NOT_NOW at 51 and POPUP_CREATE_ACCOUNT_NOT_NOW at 52
            // are separate entries. Only exact field names matter when resolving: a constant
            // spelled differently in EventName fails here and leaves its slot at 0, not a near
            // match.
            $SwitchMap$analytics$TrackingData$EventName[EventName.POPUP_CREATE_ACCOUNT.ordinal()] = 49;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.POPUP_CREATE_ACCOUNT_CTA_NEW.ordinal()] = 50;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.POPUP_CREATE_ACCOUNT_CTA_FLAG_NOT_NOW.ordinal()] = 51;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.POPUP_CREATE_ACCOUNT_NOT_NOW.ordinal()] = 52;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.INSIGHTS_CREDITS.ordinal()] = 53;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.INSIGHTS_INVOICES.ordinal()] = 54;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.INSIGHTS_USAGE.ordinal()] = 55;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.INSIGHTS_USAGE_DETAIL.ordinal()] = 56;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.INSIGHTS_INVOICE_PAYMENT.ordinal()] = 57;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.INSIGHTS_DETAIL_USAGE_SERVICE.ordinal()] = 58;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.INSIGHTS_E_CONTO_SERVICE.ordinal()] = 59;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.INSIGHTS_INVOICE_PDF.ordinal()] = 60;
        } catch (NoSuchFieldError e) {
        }
        try {
            // WIND_STORE, WIND_STORE_ACTIVATION_RESULT and WIND_STORE_LEAF take 61 through 63, but
            // WIND_STORE_BRANCH takes 171. Related constants need not be adjacent. Any code that
            // treats the numbers as a contiguous group would miss 171.
            $SwitchMap$analytics$TrackingData$EventName[EventName.WIND_STORE.ordinal()] = 61;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WIND_STORE_ACTIVATION_RESULT.ordinal()] = 62;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WIND_STORE_LEAF.ordinal()] = 63;
        } catch (NoSuchFieldError e) {
        }
        try {
            // PROFILE through PROFILE_PERMISSION_MANAGEMENT take 64 through 71, eight consecutive
            // numbers. PROFILE_DETAIL_USAGE_SERVICE and PROFILE_E_CONTO_SERVICE at 67 and 68
            // differ from INSIGHTS_DETAIL_USAGE_SERVICE and INSIGHTS_E_CONTO_SERVICE at 58 and 59
            // only in prefix. Each still resolves as a separate field, so each gets its own
            // number.
            $SwitchMap$analytics$TrackingData$EventName[EventName.PROFILE.ordinal()] = 64;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PROFILE_PERSONAL_DATA.ordinal()] = 65;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PROFILE_MODIFY_PAYMENT_DATA.ordinal()] = 66;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PROFILE_DETAIL_USAGE_SERVICE.ordinal()] = 67;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PROFILE_E_CONTO_SERVICE.ordinal()] = 68;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PROFILE_MANAGE_ACCOUNT.ordinal()] = 69;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PROFILE_PAYMENT_DATA.ordinal()] = 70;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PROFILE_PERMISSION_MANAGEMENT.ordinal()] = 71;
        } catch (NoSuchFieldError e) {
        }
        try {
            // NEWS takes 72, NEWS_OFFERS_FOR_YOU_DETAIL takes 76, and NEWS_OFFERS_FOR_YOU takes
            // 172. A detail constant numbered below its parent is harmless. The numbers identify
            // constants and carry no order between them.
            $SwitchMap$analytics$TrackingData$EventName[EventName.NEWS.ordinal()] = 72;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SPLASH_PAGE.ordinal()] = 73;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SPLASH_BUTTON_SECTION.ordinal()] = 74;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SPLASH_BUTTON_HP.ordinal()] = 75;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.NEWS_OFFERS_FOR_YOU_DETAIL.ordinal()] = 76;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ON_BOARDING_AGREEMENT.ordinal()] = 77;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ON_BOARDING_AGREEMENT_ACCEPT.ordinal()] = 78;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ON_BOARDING_AGREEMENT_CANCEL.ordinal()] = 79;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ON_BOARDING_TERMS_CONDITIONS.ordinal()] = 80;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ON_BOARDING_INFO_PRIVACY.ordinal()] = 81;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SETTINGS.ordinal()] = 82;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SETTINGS_WIDGET.ordinal()] = 83;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SETTINGS_PRIVACY.ordinal()] = 84;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SETTINGS_LANGUAGE.ordinal()] = 85;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SETTINGS_PAYMENT_DATA.ordinal()] = 86;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LINE_INFO_MOBILE_PAY.ordinal()] = 87;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The TOP_UP_ run from TOP_UP_ARCHIVE to TOP_UP_SIA_ZERO_CREDIT takes 88 through 97,
            // ten entries. TOP_UP_ADD_PAY_PAL and TOP_UP_CANCEL sit far earlier at 13 and 14. If
            // several of these were missing at runtime, each would fail on its own and only its
            // own number would vanish.
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_ARCHIVE.ordinal()] = 88;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_CDC.ordinal()] = 89;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_CARD_LIST.ordinal()] = 90;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_CTL.ordinal()] = 91;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_ADD_CDC.ordinal()] = 92;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_WITH_CDC_RESULT.ordinal()] = 93;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_PAY_PAL.ordinal()] = 94;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_SCRATCH.ordinal()] = 95;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_RESULT.ordinal()] = 96;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TOP_UP_SIA_ZERO_CREDIT.ordinal()] = 97;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Worked lookup: reading the table at HOME.ordinal() returns 98 once the class has
            // initialized, whatever HOME's ordinal is. HOME_CONNECTIONS, near the end at 470, is a
            // separate field and gets its own slot.
            $SwitchMap$analytics$TrackingData$EventName[EventName.HOME.ordinal()] = 98;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.STORE.ordinal()] = 99;
        } catch (NoSuchFieldError e) {
        }
        try {
            // AUTO_TOP_UP_CDC through AUTO_TOP_UP_CARD_LIST take 100 through 105. AUTO_TOP_UP
            // itself takes 170, and AUTO_TOP_UP_PAY_PAL_DETAIL takes 173. The base constant comes
            // after its variants here, which does not matter because each entry is independent.
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_TOP_UP_CDC.ordinal()] = 100;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_TOP_UP_PAY_PAL.ordinal()] = 101;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_TOP_UP_RESULT.ordinal()] = 102;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_TOP_UP_CTL.ordinal()] = 103;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_TOP_UP_ADD_CDC.ordinal()] = 104;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_TOP_UP_CARD_LIST.ordinal()] = 105;
        } catch (NoSuchFieldError e) {
        }
        try {
            // OFFERS through OFFERS_TIED take 106 through 119, fourteen entries. OFFER_CTA at 120
            // uses the singular prefix and starts a separate series. OFFERS_OFFERS_FOR_YOU at 113
            // is used as it stands; its slot is filled like any other.
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS.ordinal()] = 106;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_KO.ordinal()] = 107;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_COMMERCIAL_AND_INBOUND.ordinal()] = 108;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_ACTIVATION.ordinal()] = 109;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_ACTIVATION_RESULT.ordinal()] = 110;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_RESTART.ordinal()] = 111;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_RESTART_RESULT.ordinal()] = 112;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_OFFERS_FOR_YOU.ordinal()] = 113;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_DEACTIVATION.ordinal()] = 114;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_DEACTIVATION_RESPONSE.ordinal()] = 115;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_CATEGORY_SELECT.ordinal()] = 116;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_SUBCATEGORY_SELECT.ordinal()] = 117;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_SUBCATEGORY_LANDING.ordinal()] = 118;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFERS_TIED.ordinal()] = 119;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_CTA.ordinal()] = 120;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN.ordinal()] = 121;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_CTA.ordinal()] = 122;
        } catch (NoSuchFieldError e) {
        }
        try {
            // From 123 to 128, OFFER_ and ORPHAN_ constants alternate: OFFER_ACTIVATION_POPUP 123,
            // ORPHAN_ACTIVATION_POPUP 124, CONFIRM 125 and 126, CANCEL 127 and 128. Within this
            // run an OFFER_ entry is odd and its ORPHAN_ twin is the next even number. That
            // pattern holds only here and is not a rule of the table.
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_ACTIVATION_POPUP.ordinal()] = 123;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_ACTIVATION_POPUP.ordinal()] = 124;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_ACTIVATION_POPUP_CTA_CONFIRM.ordinal()] = 125;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_ACTIVATION_POPUP_CTA_CONFIRM.ordinal()] = 126;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_ACTIVATION_POPUP_CTA_CANCEL.ordinal()] = 127;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_ACTIVATION_POPUP_CTA_CANCEL.ordinal()] = 128;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_JUNIOR_POPUP.ordinal()] = 129;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_JUNIOR_POPUP_CTA_LOGIN.ordinal()] = 130;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_JUNIOR_POPUP_CTA_REGISTER.ordinal()] = 131;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The TYP entries break the alternation above. OFFER_TYP_OK 132, ORPHAN_TYP_OK 133,
            // OFFER_TYP_KO 134 and ORPHAN_TYP_KO 135 still alternate, but OFFER_TYP_KO_CTA 138 and
            // OFFER_TYP_OK_CTA 139 are followed by the two ORPHAN_ versions at 140 and 141. Each
            // number has to be read from its own block.
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_TYP_OK.ordinal()] = 132;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_TYP_OK.ordinal()] = 133;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_TYP_KO.ordinal()] = 134;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_TYP_KO.ordinal()] = 135;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_CTA_DETAILS.ordinal()] = 136;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_CTA_DETAILS.ordinal()] = 137;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_TYP_KO_CTA.ordinal()] = 138;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_TYP_OK_CTA.ordinal()] = 139;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_TYP_KO_CTA.ordinal()] = 140;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_TYP_OK_CTA.ordinal()] = 141;
        } catch (NoSuchFieldError e) {
        }
        try {
            // MY_TICKET, MY_TICKET_PURCHASE_RESULT and MY_TICKET_DETAIL take 142 through 144. If
            // only MY_TICKET_PURCHASE_RESULT were missing at runtime, the table would hold 142 and
            // 144 with a gap at 143, and the other two lookups would be unaffected.
            $SwitchMap$analytics$TrackingData$EventName[EventName.MY_TICKET.ordinal()] = 142;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.MY_TICKET_PURCHASE_RESULT.ordinal()] = 143;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.MY_TICKET_DETAIL.ordinal()] = 144;
        } catch (NoSuchFieldError e) {
        }
        try {
            // SIGN_UP_ constants take 145 through 152, eight entries. The two privacy variants
            // come first, then SOCIAL, STANDARD and NO_SMS, each followed by its _RESULT at the
            // next number: 147 then 148, 149 then 150, 151 then 152.
            $SwitchMap$analytics$TrackingData$EventName[EventName.SIGN_UP_STANDARD_PRIVACY.ordinal()] = 145;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SIGN_UP_SOCIAL_PRIVACY.ordinal()] = 146;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SIGN_UP_SOCIAL.ordinal()] = 147;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SIGN_UP_SOCIAL_RESULT.ordinal()] = 148;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SIGN_UP_STANDARD.ordinal()] = 149;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SIGN_UP_STANDARD_RESULT.ordinal()] = 150;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SIGN_UP_NO_SMS.ordinal()] = 151;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SIGN_UP_NO_SMS_RESULT.ordinal()] = 152;
        } catch (NoSuchFieldError e) {
        }
        try {
            // RESET_PASSWORD_STEP through RESET_PASSWORD_NO_SMS_RESULT take 153 through 156.
            // RESET_PASSWORD_OK and RESET_PASSWORD_KO come much later at 212 and 213. All six
            // resolve as separate fields despite the shared prefix.
            $SwitchMap$analytics$TrackingData$EventName[EventName.RESET_PASSWORD_STEP.ordinal()] = 153;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RESET_PASSWORD_RESULT.ordinal()] = 154;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RESET_PASSWORD_NO_SMS_STEP.ordinal()] = 155;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RESET_PASSWORD_NO_SMS_RESULT.ordinal()] = 156;
        } catch (NoSuchFieldError e) {
        }
        try {
            // BILLS_PAY_NOW through BILLS_DETAILS take 157 through 165, nine entries, while
            // BILLS_CANCEL was numbered 18 near the top. A maintainer looking for every BILLS_
            // entry must search the whole listing, not just this run.
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_PAY_NOW.ordinal()] = 157;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_PAYPAL.ordinal()] = 158;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_CDC.ordinal()] = 159;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_CTL.ordinal()] = 160;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_PAY_RESULT.ordinal()] = 161;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_CDC_LIST.ordinal()] = 162;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_NEW_CDC.ordinal()] = 163;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_PROOF.ordinal()] = 164;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BILLS_DETAILS.ordinal()] = 165;
        } catch (NoSuchFieldError e) {
        }
        try {
            // WIDGET_LOGIN, WIDGET_FB_LOGIN and WIDGET_CONFIGURATION take 166 through 168.
            // WIDGET_OPEN_APP is at 192, after BACKGROUND at 191.
            $SwitchMap$analytics$TrackingData$EventName[EventName.WIDGET_LOGIN.ordinal()] = 166;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WIDGET_FB_LOGIN.ordinal()] = 167;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WIDGET_CONFIGURATION.ordinal()] = 168;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.MENU.ordinal()] = 169;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_TOP_UP.ordinal()] = 170;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WIND_STORE_BRANCH.ordinal()] = 171;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.NEWS_OFFERS_FOR_YOU.ordinal()] = 172;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_TOP_UP_PAY_PAL_DETAIL.ordinal()] = 173;
        } catch (NoSuchFieldError e) {
        }
        try {
            // From LOGIN_ENRICH_OK at 174 to LOGIN_CREDENTIAL_KO at 183, each _OK is even and its
            // _KO is the next odd number. The pattern breaks at LOGIN_NOT_CONFIRM, which takes 184
            // with no suffix. After it, LOGIN_NOT_CONFIRM_OK is 185 and LOGIN_NOT_CONFIRM_KO is
            // 186, so parity cannot be used to tell OK from KO.
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_ENRICH_OK.ordinal()] = 174;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_ENRICH_KO.ordinal()] = 175;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_OTP_OK.ordinal()] = 176;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_OTP_KO.ordinal()] = 177;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_PUK_OK.ordinal()] = 178;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_PUK_KO.ordinal()] = 179;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_FIX_OK.ordinal()] = 180;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_FIX_KO.ordinal()] = 181;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_CREDENTIAL_OK.ordinal()] = 182;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_CREDENTIAL_KO.ordinal()] = 183;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_NOT_CONFIRM.ordinal()] = 184;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_NOT_CONFIRM_OK.ordinal()] = 185;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_NOT_CONFIRM_KO.ordinal()] = 186;
        } catch (NoSuchFieldError e) {
        }
        try {
            // LOGIN_TOKEN_LINE_OK and KO take 187 and 188, and LOGIN_TOKEN_CREDENTIAL_OK and KO
            // take 189 and 190. Here, after the shift caused by 184, each _OK is odd. That
            // confirms the parity observation above: only the literal in each block is
            // authoritative.
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_TOKEN_LINE_OK.ordinal()] = 187;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_TOKEN_LINE_KO.ordinal()] = 188;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_TOKEN_CREDENTIAL_OK.ordinal()] = 189;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGIN_TOKEN_CREDENTIAL_KO.ordinal()] = 190;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BACKGROUND.ordinal()] = 191;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WIDGET_OPEN_APP.ordinal()] = 192;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.USER_STATUS.ordinal()] = 193;
        } catch (NoSuchFieldError e) {
        }
        try {
            // REGISTER_ constants take 194 through 203. The OK and KO pairs LOGGED, OTP, PUK and
            // FIX occupy 194 to 201, then REGISTER_ALREADY_REGISTER at 202 and
            // REGISTER_EMAIL_ALREADY_REGISTER at 203 have no pair. Pair membership has to be read
            // from the names, not the numbers.
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_LOGGED_OK.ordinal()] = 194;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_LOGGED_KO.ordinal()] = 195;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_OTP_OK.ordinal()] = 196;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_OTP_KO.ordinal()] = 197;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_PUK_OK.ordinal()] = 198;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_PUK_KO.ordinal()] = 199;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_FIX_OK.ordinal()] = 200;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_FIX_KO.ordinal()] = 201;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_ALREADY_REGISTER.ordinal()] = 202;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.REGISTER_EMAIL_ALREADY_REGISTER.ordinal()] = 203;
        } catch (NoSuchFieldError e) {
        }
        try {
            // LOGOUT_ pairs take 204 through 207. DELETE_ACCOUNT, EDIT_PASSWORD, RESET_PASSWORD
            // and RETRIVE_EMAIL follow as OK and KO pairs up to 215. RETRIVE_EMAIL_OK and
            // RETRIVE_EMAIL_KO are used with that spelling. A constant spelled differently in
            // EventName would fail to resolve, and its slot would stay 0.
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGOUT_LINE_OK.ordinal()] = 204;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGOUT_LINE_KO.ordinal()] = 205;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGOUT_CREDENTIAL_OK.ordinal()] = 206;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LOGOUT_CREDENTIAL_KO.ordinal()] = 207;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DELETE_ACCOUNT_OK.ordinal()] = 208;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DELETE_ACCOUNT_KO.ordinal()] = 209;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_PASSWORD_OK.ordinal()] = 210;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_PASSWORD_KO.ordinal()] = 211;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RESET_PASSWORD_OK.ordinal()] = 212;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RESET_PASSWORD_KO.ordinal()] = 213;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RETRIVE_EMAIL_OK.ordinal()] = 214;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RETRIVE_EMAIL_KO.ordinal()] = 215;
        } catch (NoSuchFieldError e) {
        }
        try {
            // RATING_DIALOG through RATING_MARKET take 216 through 219. If EventName lacked all
            // four at runtime, all four blocks would fail independently, and numbers 216 to 219
            // would simply be absent from the table.
            $SwitchMap$analytics$TrackingData$EventName[EventName.RATING_DIALOG.ordinal()] = 216;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RATING_DIALOG_NEGATIVE.ordinal()] = 217;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RATING_FEEDBACK.ordinal()] = 218;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.RATING_MARKET.ordinal()] = 219;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ONE_SHOT.ordinal()] = 220;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ONE_SHOT_PAYPAL.ordinal()] = 221;
        } catch (NoSuchFieldError e) {
        }
        try {
            // MDP takes 222 and MDP_SCRATCH 223, with NEW_MDP, NEW_MDP_DONE and AUTO_NEW_MDP at
            // 226, 227 and 231. TIED_EDIT_MDP and the COLLECTION_EDIT_MDP_ entries come later.
            // Each is an exact field name resolved on its own, so sharing a fragment links
            // nothing.
            $SwitchMap$analytics$TrackingData$EventName[EventName.MDP.ordinal()] = 222;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.MDP_SCRATCH.ordinal()] = 223;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.THK_PAGE.ordinal()] = 224;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HISTORY.ordinal()] = 225;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.NEW_MDP.ordinal()] = 226;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.NEW_MDP_DONE.ordinal()] = 227;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.MODIFY_PIN.ordinal()] = 228;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CARD_LIST.ordinal()] = 229;
        } catch (NoSuchFieldError e) {
        }
        try {
            // AUTO takes 230 and AUTO_DONE, AUTO_EDIT and AUTO_EDIT_DONE take 232 through 234.
            // These have no connection to the AUTO_TOP_UP_ entries at 100 through 105. Matching is
            // by full field name, so AUTO does not cover any of them.
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO.ordinal()] = 230;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_NEW_MDP.ordinal()] = 231;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_DONE.ordinal()] = 232;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_EDIT.ordinal()] = 233;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.AUTO_EDIT_DONE.ordinal()] = 234;
        } catch (NoSuchFieldError e) {
        }
        try {
            // TIED_ constants take 235 through 259, twenty-five entries and the longest
            // single-prefix run so far. Numbering continues straight into OFFER_CARD_VIEW at 260.
            // A new TIED_ constant would need an unused number such as 477, because 260 is already
            // taken.
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_DEVICE_POPUP.ordinal()] = 235;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_FRAUD_POPUP.ordinal()] = 236;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_CDF_POPUP.ordinal()] = 237;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_EMAIL.ordinal()] = 238;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_EMAIL_CONTINUE.ordinal()] = 239;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_NEW_CDF.ordinal()] = 240;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_NEW_CDF_CONTINUE.ordinal()] = 241;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_OLD_CDF.ordinal()] = 242;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_OLD_CDF_CONTINUE.ordinal()] = 243;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_OLD_CDF_MODIFY.ordinal()] = 244;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_EDIT_MDP.ordinal()] = 245;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_EDIT_MDP_CONTINUE.ordinal()] = 246;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_EDIT_MDP_OLD.ordinal()] = 247;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_CDF_INVALID_POPUP.ordinal()] = 248;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_SELECT_ACTIVATION_COST.ordinal()] = 249;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_SELECT_ACTIVATION_COST_CONTINUE.ordinal()] = 250;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_CDF_CDC_NOT_ALLOWED.ordinal()] = 251;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_CDF_CDC_NOT_ALLOWED_CONTINUE.ordinal()] = 252;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_CONTRACT_PROPOSAL.ordinal()] = 253;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_CONTRACT_PROPOSAL_CONFIRM.ordinal()] = 254;
        } catch (NoSuchFieldError e) {
        }
        try {
            // TIED_CVP_KO_POPUP takes 255 and sits between the contract proposal entries at 253
            // and 254 and the order summary entries at 256 and 257. A KO popup gets an ordinary
            // number like any other entry; nothing in the table marks error events apart.
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_CVP_KO_POPUP.ordinal()] = 255;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_ORDER_SUMMARY.ordinal()] = 256;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_ORDER_SUMMARY_CONTINUE.ordinal()] = 257;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_THANK_YOU_PAGE.ordinal()] = 258;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TIED_THANK_YOU_PAGE_KO_POPUP.ordinal()] = 259;
        } catch (NoSuchFieldError e) {
        }
        try {
            // OFFER_CARD_VIEW takes 260. The foreground-to-background and saved-instance entries
            // at 261 to 264 alternate OFFER_ and ORPHAN_ again: 261 OFFER_, 262 ORPHAN_, 263
            // OFFER_, 264 ORPHAN_.
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_CARD_VIEW.ordinal()] = 260;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_FOREGROUND_TO_BACKGROUND.ordinal()] = 261;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_FOREGROUND_TO_BACKGROUND.ordinal()] = 262;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OFFER_SAVED_INSTANCE.ordinal()] = 263;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ORPHAN_SAVED_INSTANCE.ordinal()] = 264;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SHOW_BEST_OFFER.ordinal()] = 265;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SHOW_BEST_OFFER_TAP.ordinal()] = 266;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HARD_MIGRATION_IN_PROGRESS_POPUP.ordinal()] = 267;
        } catch (NoSuchFieldError e) {
        }
        try {
            // BIOMETRICS_ constants take 268 through 276, nine entries. The association popup and
            // its three choices come first at 268 to 271, then access at 272 and 273, then
            // settings at 274 to 276. A missing BIOMETRICS_ACCESS_OK would leave 273 unused and
            // change nothing else.
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_ASSOCIATION_POPUP.ordinal()] = 268;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_ASSOCIATION_POPUP_EVERY_ACCESS.ordinal()] = 269;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_ASSOCIATION_POPUP_LOGOUT.ordinal()] = 270;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_ASSOCIATION_POPUP_NOT_NOW.ordinal()] = 271;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_ACCESS_POPUP.ordinal()] = 272;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_ACCESS_OK.ordinal()] = 273;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_SETTINGS_STATUS.ordinal()] = 274;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_SETTINGS_EVERY_ACCESS.ordinal()] = 275;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BIOMETRICS_SETTINGS_LOGOUT.ordinal()] = 276;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ACCORDS_INFO_PRIVACY_TAP.ordinal()] = 277;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.ACCORDS_CTA_SAVE_TAP.ordinal()] = 278;
        } catch (NoSuchFieldError e) {
        }
        try {
            // COLLECTION_ constants take 279 through 330, fifty-two consecutive numbers and the
            // largest run in the table. Every one is still guarded by its own try block, so one
            // unknown COLLECTION_ name at runtime costs exactly one slot, not the whole run.
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DASHBOARD.ordinal()] = 279;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DEBITS_CREDITS_CTA.ordinal()] = 280;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_PHONE_CTA.ordinal()] = 281;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_TRAFFIC_DETAIL_CTA.ordinal()] = 282;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DOCUMENTS_DOCS_CTA.ordinal()] = 283;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_AMOUNT.ordinal()] = 284;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_INFO_DEBITS_CTA.ordinal()] = 285;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_OTHER_CHANNEL_CTA.ordinal()] = 286;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DOCUMENTS_WARNING_OTHER_CHANNEL_CTA.ordinal()] = 287;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_OTHER_CHANNEL.ordinal()] = 288;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_CTA.ordinal()] = 289;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_EDIT_CTA.ordinal()] = 290;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_PICKER.ordinal()] = 291;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_PICKER_CTA.ordinal()] = 292;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_CDC.ordinal()] = 293;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_CONTO.ordinal()] = 294;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_SAVE_CTA.ordinal()] = 295;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_SAVE_STATUS.ordinal()] = 296;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_EDIT_MDP_CDC_WEBVIEW.ordinal()] = 297;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_PAYED_CTA.ordinal()] = 298;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DOCUMENTS_WARNING_PAYED_CTA.ordinal()] = 299;
        } catch (NoSuchFieldError e) {
        }
        try {
            // COLLECTION_PAYMENT_PROOF_BOLLETTINO, BONIFICO and ESITO take 300 through 302. The
            // entry at 300 is the first with a three-digit number that ends in two zeros, which
            // has no special meaning here. Any int fits, and the largest value written is 476.
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_PAYMENT_PROOF_BOLLETTINO.ordinal()] = 300;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_PAYMENT_PROOF_BONIFICO.ordinal()] = 301;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_PAYMENT_PROOF_ESITO.ordinal()] = 302;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_PAY_CTA.ordinal()] = 303;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DOCUMENTS_WARNING_PAY_CTA.ordinal()] = 304;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_PAY_CDC_WEBVIEW.ordinal()] = 305;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_PAY_ESITO.ordinal()] = 306;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_PAY_CDC.ordinal()] = 307;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_PAY_PAYPAL.ordinal()] = 308;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DOCUMENTS.ordinal()] = 309;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DOCUMENTS_PICKER.ordinal()] = 310;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DOCUMENTS_PICKER_CTA.ordinal()] = 311;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_LOGIN_CTA.ordinal()] = 312;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DOCUMENTS_LOGIN_CTA.ordinal()] = 313;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_OTHER_MDP_CTA.ordinal()] = 314;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_OTHER_CDF_CTA.ordinal()] = 315;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_OTHER_MDP_DETAILS.ordinal()] = 316;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_OTHER_MDP_DETAILS_CTA.ordinal()] = 317;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_OTHER_CDF_DETAILS.ordinal()] = 318;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_WARNING_OTHER_CDF_DETAILS_CTA.ordinal()] = 319;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_SAME_CDF_OTHER_LINE.ordinal()] = 320;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_SAME_CDF_OTHER_LINE_DETAILS.ordinal()] = 321;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_SAME_CDF_OTHER_LINE_DETAILS_CTA.ordinal()] = 322;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_SUSPENDED_LINE_MORE_INFO_CTA.ordinal()] = 323;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DEEPLINK_WILL.ordinal()] = 324;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_DEEPLINK_IVR.ordinal()] = 325;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The COLLECTION_QUANEDEX_ entries take 326 through 330 and end the COLLECTION_ run.
            // COLLECTION_QUANEDEX_DEACTIVATE at 330 is immediately followed by
            // MULTI_OFFER_CARD_VIEW at 331, so the runs leave no spare numbers between them.
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_QUANEDEX_VIEW.ordinal()] = 326;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_QUANEDEX_MANAGE_QUANEDEX.ordinal()] = 327;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_QUANEDEX_MODIFY_MAIL.ordinal()] = 328;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_QUANEDEX_ACTIVATE.ordinal()] = 329;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.COLLECTION_QUANEDEX_DEACTIVATE.ordinal()] = 330;
        } catch (NoSuchFieldError e) {
        }
        try {
            // MULTI_OFFER_CARD_VIEW through MULTI_OFFER_ACTIVATION take 331 through 334.
            // MULTI_OFFER_CARD_VIEW and OFFER_CARD_VIEW at 260 are distinct fields with distinct
            // numbers.
            $SwitchMap$analytics$TrackingData$EventName[EventName.MULTI_OFFER_CARD_VIEW.ordinal()] = 331;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.MULTI_OFFER_SINGLE_CTA.ordinal()] = 332;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.MULTI_OFFER_DETAIL.ordinal()] = 333;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.MULTI_OFFER_ACTIVATION.ordinal()] = 334;
        } catch (NoSuchFieldError e) {
        }
        try {
            // OPEN_WILL_CHAT through OVERFLOW_FROM_WILL_TO_THE_OPERATOR_CHAT take 335 through 338.
            // CHAT_WILL_DEEP_LINK at 21 and COLLECTION_DEEPLINK_WILL at 324 are separate entries.
            // Long field names cost nothing extra: each block only resolves the field and reads
            // its ordinal.
            $SwitchMap$analytics$TrackingData$EventName[EventName.OPEN_WILL_CHAT.ordinal()] = 335;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.FIRST_USER_MESSAGE_OF_THE_DAY_SENT_FROM_WILL_CHAT.ordinal()] = 336;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.USER_S_FIRST_MESSAGE_TO_WILL_AFTER_OVERFLOW.ordinal()] = 337;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OVERFLOW_FROM_WILL_TO_THE_OPERATOR_CHAT.ordinal()] = 338;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OPEN_NOTICES_THEMATIC_CHANNEL.ordinal()] = 339;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The webview entries take 340 through 348. OPEN_WEBVIEW_OFFERS at 340 is followed by
            // four _OFFERS entries and then four _ORPHAN entries in the same order: CLOSE_WEBVIEW,
            // POPUP_OK, POPUP_CANCEL, FUNNEL_WEBVIEW_LOAD_FINISHED. Each ORPHAN_ number is its
            // OFFERS_ counterpart plus 4, for example 342 and 346. That holds only within this
            // run.
            $SwitchMap$analytics$TrackingData$EventName[EventName.OPEN_WEBVIEW_OFFERS.ordinal()] = 340;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CLOSE_WEBVIEW_OFFERS.ordinal()] = 341;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CLOSE_WEBVIEW_POPUP_OK_OFFERS.ordinal()] = 342;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CLOSE_WEBVIEW_POPUP_CANCEL_OFFERS.ordinal()] = 343;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.FUNNEL_WEBVIEW_LOAD_FINISHED_OFFERS.ordinal()] = 344;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CLOSE_WEBVIEW_ORPHAN.ordinal()] = 345;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CLOSE_WEBVIEW_POPUP_OK_ORPHAN.ordinal()] = 346;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CLOSE_WEBVIEW_POPUP_CANCEL_ORPHAN.ordinal()] = 347;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.FUNNEL_WEBVIEW_LOAD_FINISHED_ORPHAN.ordinal()] = 348;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OPEN_ORPHAN_CTA_WEB_VIEW.ordinal()] = 349;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.OPEN_VETRINA_CTA_WEB_VIEW.ordinal()] = 350;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TAP_MENU_ITEM.ordinal()] = 351;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CHANGE_LINE.ordinal()] = 352;
        } catch (NoSuchFieldError e) {
        }
        try {
            // TERMS_CONDITIONS_PRIVACY_ACCEPT, EXIT and NO_FLAG take 353 through 355. They differ
            // from ON_BOARDING_TERMS_CONDITIONS at 80 and the privacy entries elsewhere, and each
            // resolves independently.
            $SwitchMap$analytics$TrackingData$EventName[EventName.TERMS_CONDITIONS_PRIVACY_ACCEPT.ordinal()] = 353;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TERMS_CONDITIONS_PRIVACY_EXIT.ordinal()] = 354;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TERMS_CONDITIONS_PRIVACY_NO_FLAG.ordinal()] = 355;
        } catch (NoSuchFieldError e) {
        }
        try {
            // CYVIVO_ constants take 356 through 372, seventeen entries, and CYVIVO_WIFI_NO_PSW
            // with its two CTAs takes 391 through 393. Neither group depends on the other. If the
            // runtime enum lacked one CYVIVO_ name, only that number would vanish.
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_MENU_RESTART.ordinal()] = 356;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_MENU_RESET_ADMIN_PSW.ordinal()] = 357;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_MENU_FACTORY_SETTING.ordinal()] = 358;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_MENU_INFO_MODEM.ordinal()] = 359;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_MENU_OPTIMIZE_WIFI.ordinal()] = 360;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_WIFI_MANAGEMENT_SECTION.ordinal()] = 361;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_WIFI_MANAGEMENT_ACTIONS.ordinal()] = 362;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_WIFI_MANAGEMENT_ACTIONS_POPUP.ordinal()] = 363;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_WIFI_MANAGEMENT_ACTIONS_RESULT.ordinal()] = 364;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_DEVICE_EDIT.ordinal()] = 365;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_DASHBOARD_OK.ordinal()] = 366;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_DASHBOARD_KO.ordinal()] = 367;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_DASHBOARD_RELOAD.ordinal()] = 368;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_DASHBOARD_WIFI_OK.ordinal()] = 369;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_DASHBOARD_WIFI_KO.ordinal()] = 370;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_DASHBOARD_DEVICES_OK.ordinal()] = 371;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_DASHBOARD_DEVICES_KO.ordinal()] = 372;
        } catch (NoSuchFieldError e) {
        }
        try {
            // PUSH_AGREEMENTS_ constants take 373 through 379. The last three, NO_CHANGES_POPUP,
            // CONFIRM_POPUP and ERROR_POPUP, are consecutive, so code that reads these numbers
            // would see 377, 378 and 379 for the three outcome popups.
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSH_AGREEMENTS_DIALOG.ordinal()] = 373;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSH_AGREEMENTS_DIALOG_ACCEPT_ALL.ordinal()] = 374;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSH_AGREEMENTS_DIALOG_CUSTOMIZE.ordinal()] = 375;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSH_AGREEMENTS_CUSTOMIZE_SAVE.ordinal()] = 376;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSH_AGREEMENTS_NO_CHANGES_POPUP.ordinal()] = 377;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSH_AGREEMENTS_CONFIRM_POPUP.ordinal()] = 378;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSH_AGREEMENTS_ERROR_POPUP.ordinal()] = 379;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TRACKING_FIXED_LINE_SPLASH.ordinal()] = 380;
        } catch (NoSuchFieldError e) {
        }
        try {
            // I_SOLVE_CALL through I_SOLVE_CTA_NOT_DETECTED take 381 through 385. Next come
            // WILL_CONTEXTUAL at 386 to 390 and the CYVIVO_WIFI_NO_PSW entries at 391 to 393. A
            // constant with a new prefix can land in the middle of the numbering; the numbers
            // carry no grouping.
            $SwitchMap$analytics$TrackingData$EventName[EventName.I_SOLVE_CALL.ordinal()] = 381;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.I_SOLVE_RETRY_OK.ordinal()] = 382;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.I_SOLVE_RETRY_KO.ordinal()] = 383;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.I_SOLVE_CTA_OVERSLA.ordinal()] = 384;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.I_SOLVE_CTA_NOT_DETECTED.ordinal()] = 385;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WILL_CONTEXTUAL.ordinal()] = 386;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WILL_CONTEXTUAL_CTA_CLOSE.ordinal()] = 387;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WILL_CONTEXTUAL_CTA_LINK.ordinal()] = 388;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WILL_CONTEXTUAL_COUNTER_INCREMENT.ordinal()] = 389;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.WILL_CONTEXTUAL_CONFIG.ordinal()] = 390;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_WIFI_NO_PSW.ordinal()] = 391;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_WIFI_NO_PSW_CTA_CONFIRM.ordinal()] = 392;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYVIVO_WIFI_NO_PSW_CTA_CANCEL.ordinal()] = 393;
        } catch (NoSuchFieldError e) {
        }
        try {
            // TWO_FACTOR_AUTH_ constants take 394 through 403, ten entries. The six popups come
            // last at 398 to 403. As everywhere in this table, a failed resolve of one popup name
            // leaves its slot at 0 and the others intact.
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_CHOOSE_OTP_METHOD.ordinal()] = 394;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_INSERT_OTP.ordinal()] = 395;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_SEND_NEW_OTP_CTA.ordinal()] = 396;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_VERIFY_OTP_CTA.ordinal()] = 397;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_POPUP_SEND_NEW_OTP_CTA.ordinal()] = 398;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_POPUP_ACCOUNT_LOCKED.ordinal()] = 399;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_POPUP_INVALID_OTP.ordinal()] = 400;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_POPUP_OTP_EXPIRED.ordinal()] = 401;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_POPUP_MAX_OTP.ordinal()] = 402;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TWO_FACTOR_AUTH_POPUP_MAX_VERIFY.ordinal()] = 403;
        } catch (NoSuchFieldError e) {
        }
        try {
            // NOTIFICATION_CENTER_OPEN, NOTICE_CTA and NEWS_SHOW_MORE_ACTION take 404 through 406.
            // NOTIFICATION_CENTER_NEWS_SHOW_MORE_ACTION contains NEWS but has nothing to do with
            // NEWS at 72.
            $SwitchMap$analytics$TrackingData$EventName[EventName.NOTIFICATION_CENTER_OPEN.ordinal()] = 404;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.NOTIFICATION_CENTER_NOTICE_CTA.ordinal()] = 405;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.NOTIFICATION_CENTER_NEWS_SHOW_MORE_ACTION.ordinal()] = 406;
        } catch (NoSuchFieldError e) {
        }
        try {
            // EDIT_MDP_PCI_CDC_ constants take 407 through 428, twenty-two entries. The
            // WEBVIEW_URLDONE family is nested one level deeper: the plain URLDONE entry at 416 is
            // followed by its OK, KO and WK variants at 417 to 419. These are flat, separate
            // entries; the table records no parent relation between them.
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC.ordinal()] = 407;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_CONTINUE_CTA.ordinal()] = 408;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_PENDING_SUCCESS.ordinal()] = 409;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_PENDING_FAILURE.ordinal()] = 410;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_IS_PENDING.ordinal()] = 411;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_ALIAS_INVALID_INPUT.ordinal()] = 412;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_ALIAS_SUCCESS.ordinal()] = 413;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_ALIAS_FAILURE.ordinal()] = 414;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_WEBVIEW.ordinal()] = 415;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE.ordinal()] = 416;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_OK.ordinal()] = 417;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_KO.ordinal()] = 418;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_WK.ordinal()] = 419;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLCANCEL.ordinal()] = 420;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_WEBVIEW_ERROR.ordinal()] = 421;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_RESULT_INVALID_INPUT.ordinal()] = 422;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_RESULT_SUCCESS.ordinal()] = 423;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_RESULT_FAILURE.ordinal()] = 424;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_CANCEL_INVALID_INPUT.ordinal()] = 425;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_CANCEL_SUCCESS.ordinal()] = 426;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_OPEN_TERMS_CTA.ordinal()] = 427;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.EDIT_MDP_PCI_CDC_OPEN_EMAIL_ADVISE_CTA.ordinal()] = 428;
        } catch (NoSuchFieldError e) {
        }
        try {
            // APP_LAUNCH takes 429 and PUSH_ERROR takes 430. Each needs a single block like any
            // other, whatever the event is. A constant's importance has no effect on how it is
            // stored.
            $SwitchMap$analytics$TrackingData$EventName[EventName.APP_LAUNCH.ordinal()] = 429;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSH_ERROR.ordinal()] = 430;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.FOREIGN_WEBVIEW_MOBILE.ordinal()] = 431;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.FOREIGN_WEBVIEW_FIX.ordinal()] = 432;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_CAROUSEL_TAP.ordinal()] = 433;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DASHBOARD_CAROUSEL_TRACKING_CARD_TAP.ordinal()] = 434;
        } catch (NoSuchFieldError e) {
        }
        try {
            // CALL_DETECTOR_ constants take 435 through 438, and TELVAVIO_ constants take 439
            // through 442. Those are four each. Without a runtime failure, slots for all eight are
            // written in this listing order.
            $SwitchMap$analytics$TrackingData$EventName[EventName.CALL_DETECTOR_STATUS.ordinal()] = 435;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CALL_DETECTOR_VIEW.ordinal()] = 436;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CALL_DETECTOR_CHANGE_STATUS.ordinal()] = 437;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CALL_DETECTOR_REPORT_NUMBER.ordinal()] = 438;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TELVAVIO_FUMETTO_VIEW.ordinal()] = 439;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TELVAVIO_UPDATEDB.ordinal()] = 440;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TELVAVIO_ERROR.ordinal()] = 441;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TELVAVIO_ACTIVATION_CTA.ordinal()] = 442;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LANDING_PAGE_SKIP.ordinal()] = 443;
        } catch (NoSuchFieldError e) {
        }
        try {
            // SECURITY_ constants take 444 through 451, eight entries. SECURITY_SECTION_RETRY at
            // 446 and SECURITY_REPORT_RETRY_CTA at 451 are different fields, so a lookup of one
            // never yields the other's number.
            $SwitchMap$analytics$TrackingData$EventName[EventName.SECURITY_SECTION.ordinal()] = 444;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SECURITY_OFFER_CTA.ordinal()] = 445;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SECURITY_SECTION_RETRY.ordinal()] = 446;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SECURITY_CHANGE_SETTINGS.ordinal()] = 447;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SECURITY_CARD_CTA.ordinal()] = 448;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SECURITY_REPORT_VIEW.ordinal()] = 449;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SECURITY_REPORT_MODIFY_CTA.ordinal()] = 450;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.SECURITY_REPORT_RETRY_CTA.ordinal()] = 451;
        } catch (NoSuchFieldError e) {
        }
        try {
            // INTEGRITY_DETECTOR takes 452 as a lone entry between the SECURITY_ and
            // PUSHNOTIFICATION_ runs. A lone entry behaves exactly like one in a run: one try
            // block, one slot.
            $SwitchMap$analytics$TrackingData$EventName[EventName.INTEGRITY_DETECTOR.ordinal()] = 452;
        } catch (NoSuchFieldError e) {
        }
        try {
            // PUSHNOTIFICATION_ constants take 453 through 457. The geolocation and phone consent
            // taps at 458 to 460 follow. PUSH_ERROR at 430 and PUSH_AGREEMENTS_ at 373 to 379
            // share only part of the name and are unrelated here.
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSHNOTIFICATION_PRIMOPOPUP_TAP.ordinal()] = 453;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSHNOTIFICATION_CARD_CTA.ordinal()] = 454;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSHNOTIFICATION_SECONDOPOPUP_TAP.ordinal()] = 455;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSHNOTIFICATION_CARD_MODALE_VIEW.ordinal()] = 456;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.PUSHNOTIFICATION_CARD_MODALE_TAP.ordinal()] = 457;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.GEOLOCALIZZAZIONE_CONSENSO_TAP.ordinal()] = 458;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.GEOLOCALIZZAZIONE_POPUP_TAP.ordinal()] = 459;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.TELEFONO_CONSENSO_TAP.ordinal()] = 460;
        } catch (NoSuchFieldError e) {
        }
        try {
            // LANDING_VIEW, LANDING_CLICK, BANNER_VIEW and BANNER_CLICK take 461 through 464 as
            // view and click pairs. LANDING_PAGE_SKIP at 443 is a separate, earlier entry.
            $SwitchMap$analytics$TrackingData$EventName[EventName.LANDING_VIEW.ordinal()] = 461;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.LANDING_CLICK.ordinal()] = 462;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BANNER_VIEW.ordinal()] = 463;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.BANNER_CLICK.ordinal()] = 464;
        } catch (NoSuchFieldError e) {
        }
        try {
            // DOCUPLOAD_VIEW, DOCUPLOAD_CTA and DOCUPLOAD_TYP take 465 through 467. CYBERA_HOME
            // and CYBERA_MODIFY follow at 468 and 469.
            $SwitchMap$analytics$TrackingData$EventName[EventName.DOCUPLOAD_VIEW.ordinal()] = 465;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DOCUPLOAD_CTA.ordinal()] = 466;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.DOCUPLOAD_TYP.ordinal()] = 467;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYBERA_HOME.ordinal()] = 468;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.CYBERA_MODIFY.ordinal()] = 469;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The HOME_ entries from HOME_CONNECTIONS to HOME_OFFER_CTA take 470 through 476,
            // seven entries. They pair a section with its CTA at 470 and 471, 472 and 473, and 474
            // and 475, then end with a single HOME_OFFER_CTA.
            $SwitchMap$analytics$TrackingData$EventName[EventName.HOME_CONNECTIONS.ordinal()] = 470;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HOME_CONNECTIONS_CTA.ordinal()] = 471;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HOME_ENERGY.ordinal()] = 472;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HOME_ENERGY_CTA.ordinal()] = 473;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HOME_INSURANCE.ordinal()] = 474;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$analytics$TrackingData$EventName[EventName.HOME_INSURANCE_CTA.ordinal()] = 475;
        } catch (NoSuchFieldError e) {
        }
        try {
            // This is the last and highest number, 476. Once this block finishes, class
            // initialization is complete and the table is final in content. If all 476 names
            // resolved, EventName has at least 476 constants; any constants beyond those read 0. A
            // new entry added here should take 477 so that no number is shared.
            $SwitchMap$analytics$TrackingData$EventName[EventName.HOME_OFFER_CTA.ordinal()] = 476;
        } catch (NoSuchFieldError e) {
        }
    }
}
