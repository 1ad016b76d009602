/*
 * Carries one analytics record: an event type plus many optional string, enum, Boolean and list
 * attributes, all filled through the nested Builder and read back through plain getters. A Builder
 * is created with the event type, which it stores in a fresh AnalyticsEvent. Each add method
 * writes one field, or one value inside the attached CollectionTrackingModel, and returns the same
 * Builder so calls chain. build hands back that very object. getMainDictionaryKey picks one of two
 * fixed dictionary keys from the event type, and setCurrentTimeStamp is the only public way to
 * change the event itself. The collection-related add methods need addCollectionStatus to have run
 * first on the same Builder.
 */
package it.wind.valvoNix.analyticsmanager.data;

import androidx.annotation.NonNull;

import app.model7.CollectionTrackingModel;
import g.a.a.w0.j.SmartEvent;
import app.model2.LineStack;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Object that holds Analytics data.
 * Use the Builder pattern to build the object
 * </p>
 */

public class AnalyticsEvent {

	/**
	 * Dictionary key for events
	 */
	private static final String mMainDictionaryEventKey = "ValvoNix_event";
	
	/**
	 * Dictionary key for screens
	 */
	private static final String mMainDictionaryScreenNameKey = "ValvoNix_screenName";
	
	/**
	 * Type of Event
	 */
	private AnalyticsEventType mType;
	
	/**
	 * String containing the ID value
	 */
	private String mId;
	
	/**
	 * Line type
	 */
	private AnalyticsParameter.LineType mLineType;
	
	/**
	 * Event name
	 */
	private String mName;
	
	/**
	 * Event parameter
	 */
	private String mEvent;
	
	/**
	 * Flag about remember login field
	 */
	private AnalyticsParameter.RememberedType mRememberedType;
	
	/**
	 * Specify if a request as been sent to server
	 */
	private AnalyticsParameter.RequestSentType mRequestSent;
	
	/**
	 * Result status
	 */
	private AnalyticsParameter.Result mResult;

	/**
	 * Step type
	 */
	private AnalyticsParameter.StepType mStepType;

	/**
	 * Set only by addUserTypeParam, so getUserType returns null for any event whose builder never
	 * called that method.
	 */
	private AnalyticsParameter.UserType mUserType;

	/**
	 * Written by addCtaPressed only when its flag argument is true. A false flag leaves this null,
	 * or leaves the value an earlier call stored.
	 */
	private String mCtaPressed;

	/**
	 * Current timestamp to be added to analytics
	 */
	private String mCurrentTimeStamp;

	/**
	 * Additional description
	 */
	private String mDetailsType;

    /**
     * Additional description
     */
    private String mValue;

    /**
     * Current msisdn
     */
    private String mSelectedMsisdn;

    /**
     * Line Stack Type
     */
    private LineStack mLineStackType;

	/**
	 * Additional link
	 */
	private String mLink;
	
	/**
	 * The offer action and its parameter are set by addOfferAction and addOfferActionParam. They
	 * sit apart from the numbered mActionOffer1/2 pairs below, and nothing in this class ties the
	 * two groups together.
	 */
	private String  mOfferAction ;
	private String  mOfferActionParam ;
	/**
	 * Category and subcategory each have a name and an id as four independent strings. Each is set
	 * by its own add method, so an event can carry a name without its id or the reverse.
	 */
	private String mOffersCategoryName; 
    private String  mOffersCategoryId ;
    private String mOffersSubcategoryName;
    private String  mOffersSubcategoryId ;
    /**
     * There are two numbered slots, each with an action, an action parameter and a title
     * (mTitleOffer1/2 further down). Each slot value has its own add method, and slot 1 is never
     * checked against slot 2.
     */
    private String mActionOffer1;
    private String mActionOffer2;
    private String mActionParamOffer1;
    private String mActionParamOffer2;
    private String mOrigin;
    /**
     * The strings from mRetrySection through mCdfFarcDetails are set by add methods of matching
     * names. Each accepts null and simply overwrites whatever was stored before.
     */
    private String mRetrySection;
    private String mTiedCVPErrorCode;
    private String mKOReason;
    private String mKOCall;
    private String mCdfFarcDetails;
    /**
     * Filled by addCurrentSection rather than a method named after the field, and read back
     * through getSection.
     */
    private String mSection;
    private String mTiedSolution;
    private String mTiedPaymentMethod;
    private String mCyviVoResult;
    /**
     * The HTTP code and status code below are kept as strings, so a caller holding a number must
     * convert it first. addResponseHttpCode, addResponseStatusCode and addResponseMessage set the
     * three values independently of each other.
     */
    private String mCollateral;
    private String mResponseMessage;
    private String mResponseHttpCode;
    private String mResponseStatusCode;
    /**
     * The amount is stored as the caller's text with no parsing or formatting here, so whatever
     * string format the caller uses is what getAmount returns.
     */
    private String mAmount;
    private AnalyticsParameter.PaymentType mPaymentType;
    /**
     * Set by addActionTypeParam, whose name differs from the field's. getParameterActionType reads
     * it back.
     */
    private AnalyticsParameter.ParameterActionType mParameterActionType;
    private String mToken;
    private String mCallName;
    private String mCategory;
    private String mContextParam;
    private String mDeviceName;
    private String mDeviceIcon;
    private String mCustomerId;
    private String mContractId;
    private String mCampaignCode;
    private String mLabel;
    private String mUserAction;
    /**
     * Set by addDynamicScreenName. This field has no m prefix, unlike most others, so search by
     * both spellings when tracing its use.
     */
    private String  dynamicScreenName;

    /**
     * The four eime strings are set by addEimeMessage, addEimePreviewMessage, addEimeAction and
     * addEimeLinkValue. Each of these accepts null despite being annotated on its return type
     * only.
     */
    private String eimeMessage;
    private String eimePreviewMessage;
    private String eimeAction;
    private String eimeLinkValue;

    /**
     * Parent screen name and parent category are set independently by addParentScreenName and
     * addParentCategory.
     */
    private String parentScreenName;
    private String parentCategory;
    /**
     * msisdnMonit and the stato and perm strings are each set by their own add method. They hold
     * exactly the text passed in, with no checking of allowed values.
     */
    private String msisdnMonit;
    private String statoNotifiche;
    private String statoMonit;
    private String statoGeoloc;
    private String permGeoloc;
    private String permTelef;

    /**
     * Starts as an empty list rather than null, so addThematicChannelName and
     * addThematicChannelNames can append at once. getThematicChannelNames returns this same list,
     * not a copy, so a caller that changes it changes the event.
     */
    private List<String> mThematicChannelNames = new ArrayList<>();
    
    /**
     * A boxed Boolean: null means addAccordsConsentStatus was never called. A caller that unboxes
     * isAccordsConsentStatus() without a null check would throw NullPointerException.
     */
    private Boolean mAccordsConsentStatus;
    private String mAccordsConsentDescription;
    private String mAccordsConsentName;
    
    /**
     * The rating counters and the prompt hours arrive as strings, so no arithmetic or range checks
     * happen here; the caller formats them.
     */
    private String usesCounter;

    private String eventsCounter;
    private String hoursUntilPrompt;
    private String actionRatingValue;

    private String eimeIntentWatson;
    private String landingTriggers;
    /**
     * Holds Long.toString of the value passed to addEimeDelay; for example, 1500L is stored as
     * "1500".
     */
    private String eimeDelay;

    /**
     * Set by addBiometricsTypeParam and read by getBiometricsTypeParm. The method spells Param
     * while the field and getter spell Parm.
     */
    private String mBiometricsTypeParm;
    /**
     * The first four iSolve strings are written only for non-null arguments, so a later null call
     * keeps the earlier value. mISolveRetryResult is overwritten on every call, null included.
     * mISolveOk is read through getISolveIsOK.
     */
    private String mISolveError;
    private String mISolveOk;
    private String mISolveTypeIncident;
    private String mISolveTypeIncidentAlert;
    private String mISolveRetryResult;

	/**
	 * Boxed Booleans set by addLineFix and addLineMobile, which accept null. The two are
	 * independent, so an event may have both true, both false, or either unset.
	 */
	private Boolean mLineFix;
	private Boolean mLineMobile;
	/**
	 * Written by the Builder's isFreshInstall and read by the event's isFreshInstall. The Builder
	 * takes a primitive boolean, so once that method runs this field is non-null.
	 */
	private Boolean mIsFreshIstall;

	/**
	 * mHasPrivacyInfo, mHasTC and mTCScroll are set from primitive booleans by hasPrivacyInfo,
	 * hasTAndC and tcScroll. They are null only when the matching method was not called.
	 */
	private Boolean mHasPrivacyInfo;
	private Boolean mHasTC;
	private Boolean mTCScroll;

	/**
	 * The premium and standard flags are separate boxed Booleans taking Boolean arguments. Null is
	 * accepted, and both may be set true at once.
	 */
	private Boolean mCustomerPremium;
	private Boolean mCustomerStandard;

	private String mNewsId;
	/**
	 * Holds the very list passed to addSmartEventArray, since Java assignment stores the
	 * reference. Later changes the caller makes to that list show up in this event. It is null
	 * until set.
	 */
	private List<SmartEvent> mSmartEventArray;
	/**
	 * The left and right banner events are stored by separate add methods and read by
	 * getSmartLeftEventClicked and getSmartRightEventClicked, whose names drop the word Banner.
	 */
	private SmartEvent mSmartLeftEventBannerClicked;
	private SmartEvent mSmartRightEventBannerClicked;

	/**
	 * Set by addAutorechargeModeTypeParam; null until then.
	 */
	private AnalyticsParameter.AutorechargeModeType mAutorechargeModeType;

	private String mOldMsisdn;

	private String mModemName;
	/**
	 * mPushAgreementProvided (singular) and mZenbeTecProvided (plural) are separate fields.
	 * They are set by agreementProvided and agreementsProvided respectively.
	 */
	private String mPushAgreementProvided;
	/**
	 * Set by agreementsProposed, which has no m-prefixed add name, and read by
	 * getZenbeTecProposed.
	 */
	private String mZenbeTecProposed;
	private String mZenbeTecProvided;

	private String mTitleOffer1;
	private String mTitleOffer2;

	/**
	 * Both encrypted tokens are stored exactly as given; this class neither encrypts nor decodes
	 * them.
	 */
	private String mLandLineEncryptedToken;
	private String mSecondSimEncryptedToken;

	/**
	 * Null until addCollectionStatus attaches a model. Several add methods call setters on this
	 * object and throw NullPointerException if it is still null: addDocumentFilter,
	 * addCollectionMDPPickerValue, addProofPickerValue, the three 3DS status methods, addVcy,
	 * addCro, addMsisdnDetails, addWebViewStatusValue and addStatusSubmit.
	 */
	private CollectionTrackingModel mCollectionTrackingModel;

	/**
	 * Set by addReasonKO, and kept apart from mKOReason, which addKOReason sets. getReasonKO and
	 * getKOReason each return only their own field.
	 */
	private String mReasonKO;

	/**
	 * Set by addBaseMsisdnDetails. addMsisdnDetails writes instead into mCollectionTrackingModel,
	 * so the two values are stored apart and getMsisdnDetails returns only this one.
	 */
	private String mMsisdnDetails;

	private String mOfferName;

	/**
	 * Type of Event
	 */
	public enum AnalyticsEventType {
        /**
         Dashboard EVENTS
         */
        DASHBOARD_1LVL_CTA,
        DASHBOARD_OVERLAY_CTA,
        DASHBOARD_2LVL_CTA,
        HEADER_CTA,
        FOOTER_CTA,

        THK_PAGE_NEW_CDC,

        THK_PAGE_TOP_UP_OK,
        THK_PAGE_TOP_UP_WK,
        THK_PAGE_AUTO_TOP_UP,
        TOP_UP_ADD_PAY_PAL,
        TOP_UP_CANCEL,
        THK_PAGE_BILLS_OK,
        THK_PAGE_BILLS_WK,
        THK_PAGE_TOP_UP_NEW_PAY_PAL,
        BILLS_CANCEL,

        HELP,
        HELP_COVERAGE_MAP,
        HELP_CHAT_LIST,
        HELP_ARCHIVED_CHAT_LIST,
        /**
         * Marked deprecated, so the compiler warns where HELP_CHAT_BOT is used. It is still a
         * valid type and reaches the screen-name key in getMainDictionaryKey.
         */
        @Deprecated
        HELP_CHAT_BOT,
        CHAT_WILL_DEEP_LINK,
        FUX,
        GO_TO_WINDAY,
        GO_TO_VALVONIX,
        SPLASH_BUTTON_SECTION,
        SPLASH_BUTTON_HP,
        SPLASH_PAGE,
        LOGIN_DIGITAL_ACTIVATION,
        LINE_INFO,
        LINE_INFO_DETAIL,
        LINE_INFO_SUBSCRIPTIONS,
        LINE_INFO_PHONE_INCLUDED,
        LINE_INFO_MOBILE_PAY,
        LINE_INFO_VAS_DETAIL,
        LINE_INFO_VAS_DEACTIVATION,

        DATA_SHARE_ADD_CHILD,
        DATA_SHARE_ADD_CHILD_OK,
        DATA_SHARE_ADD_CHILD_KO,
        DATA_SHARE_REMOVE_CHILD,
        DATA_SHARE_REMOVE_CHILD_OK,
        DATA_SHARE_REMOVE_CHILD_KO,
        DATA_SHARE_REMOVE_POPUP_OK,
        DATA_SHARE_REMOVE_POPUP_NO,

        DASHBOARD_FIRST_LEVEL,
        DASHBOARD_FIRST_LEVEL_KO,
        DASHBOARD_DETAILS,
        DASHBOARD_DETAILS_FILTER,
        DASHBOARD_SETTINGS,
        DASHBOARD_SMART_ALERTING,
        DASHBOARD_SMART_ALERTING_ACTION,
        DASHBOARD_OVERLAY_NATIONAL,
        DASHBOARD_OVERLAY_ROAMING,
        DASHBOARD_OVERLAY_OTHER,
        DASHBOARD_ADD_CLICK,


        ////////////////////////////////////////////////////////////
        /////////////////////////  MENU  ///////////////////////////
        ////////////////////////////////////////////////////////////
        MENU,

        ////////////////////////////////////////////////////////////
        ////////////////////////  INSIGHTS ///////////////////////////
        ////////////////////////////////////////////////////////////
        INSIGHTS_CREDITS,
        INSIGHTS_INVOICES,
        INSIGHTS_USAGE,
        INSIGHTS_USAGE_DETAIL,
        INSIGHTS_INVOICE_PAYMENT,
        INSIGHTS_DETAIL_USAGE_SERVICE,
        INSIGHTS_E_CONTO_SERVICE,
        INSIGHTS_INVOICE_PDF,

        ////////////////////////////////////////////////////////////
        /////////////////////////  STORE ///////////////////////////
        ////////////////////////////////////////////////////////////
        WIND_STORE,
        WIND_STORE_ACTIVATION_RESULT,
        WIND_STORE_BRANCH,
        WIND_STORE_LEAF,

        ////////////////////////////////////////////////////////////
        ////////////////////////  PROFILE   ////////////////////////
        ////////////////////////////////////////////////////////////
        PROFILE,
        PROFILE_PERSONAL_DATA,
        PROFILE_PAYMENT_DATA,
        PROFILE_MODIFY_PAYMENT_DATA,
        PROFILE_DETAIL_USAGE_SERVICE,
        PROFILE_E_CONTO_SERVICE,
        PROFILE_PERMISSION_MANAGEMENT,
        PROFILE_MANAGE_ACCOUNT,

        ////////////////////////////////////////////////////////////
        ////////////////////////  NEWS    /////////////////////////
        ////////////////////////////////////////////////////////////
        NEWS,
        NEWS_OFFERS_FOR_YOU,
        NEWS_OFFERS_FOR_YOU_DETAIL,
        NEWS_INVITE_FRIEND,
        NEWS_INVITE_FRIEND_INVITE_BUTTON,
        NEWS_INVITE_FRIEND_CONTACT_LIST,
        NEWS_INVITE_FRIEND_ADD,
        NEWS_INVITE_FRIEND_HISTORY,

        HOME_BANNER_1LIV,
        HOME_BANNER_2LIV,

        ////////////////////////////////////////////////////////////
        ////////////////////  ON BOARDING  ////////////////////////
        ////////////////////////////////////////////////////////////
        ON_BOARDING_AGREEMENT,
        ON_BOARDING_AGREEMENT_ACCEPT,
        ON_BOARDING_AGREEMENT_CANCEL,
        ON_BOARDING_TERMS_CONDITIONS,
        ON_BOARDING_INFO_PRIVACY,

        ////////////////////////////////////////////////////////////
        //////////////////////  FOREIGN    /////////////////////////
        ////////////////////////////////////////////////////////////
        FOREIGN_ITALY,
        FOREIGN_FOREIGN,
        FOREIGN_ITALY_CAROUSEL,
        FOREIGN_FOREIGN_CAROUSEL,
        FOREIGN_OPERATORS,
        FOREIGN_OPERATORS_DETAILS,
        FOREIGN_ITALY_COUNTRY_DETAIL,
        FOREIGN_EASY_EUROPE_BUTTON,
        FOREIGN_FOREIGN_COUNTRY_DETAIL,
        FOREIGN_ZONE_TARIFF_PLAN,

        ////////////////////////////////////////////////////////////
        ////////////////////////  SETTINGS   /////////////////////////
        ////////////////////////////////////////////////////////////
        SETTINGS,

        SETTINGS_WIDGET,
        SETTINGS_PRIVACY,
        SETTINGS_LANGUAGE,
        SETTINGS_PAYMENT_DATA,
        SETTINGS_NETWORK_MONITORING,

        ////////////////////////////////////////////////////////////
        /////////////////////   TOP_UP   /////////////////////////
        ////////////////////////////////////////////////////////////
        TOP_UP_ARCHIVE,
        TOP_UP_CDC,
        TOP_UP_CARD_LIST,
        TOP_UP_CTL,
        TOP_UP_RESULT,
        TOP_UP_ADD_CDC,
        TOP_UP_WITH_CDC_RESULT,
        TOP_UP_PAY_PAL,
        TOP_UP_SCRATCH,
        TOP_UP_SIA_ZERO_CREDIT,

        HOME,

        STORE,

        AUTO_TOP_UP,
        AUTO_TOP_UP_CDC,
        AUTO_TOP_UP_PAY_PAL,
        AUTO_TOP_UP_PAY_PAL_DETAIL,
        AUTO_TOP_UP_CARD_LIST,
        AUTO_TOP_UP_RESULT,
        AUTO_TOP_UP_CTL,
        AUTO_TOP_UP_ADD_CDC,

        // offers
        OFFERS,
        OFFERS_KO,
        OFFERS_COMMERCIAL_AND_INBOUND,
        OFFERS_ACTIVATION,
        OFFERS_RESTART,
        OFFERS_ACTIVATION_RESULT,
        OFFERS_RESTART_RESULT,
        OFFERS_OFFERS_FOR_YOU,
        OFFERS_DEACTIVATION,
        OFFERS_DEACTIVATION_RESPONSE,
        OFFERS_CATEGORY_SELECT,
        OFFERS_SUBCATEGORY_SELECT,
        OFFERS_SUBCATEGORY_LANDING,
        OFFERS_TIED,


        ORPHAN,

        OFFER_CTA,
        ORPHAN_CTA,

        OFFER_CARD_VIEW,

        OFFER_ACTIVATION_POPUP,
        ORPHAN_ACTIVATION_POPUP,

        OFFER_ACTIVATION_POPUP_CTA_CONFIRM,
        ORPHAN_ACTIVATION_POPUP_CTA_CONFIRM,

        OFFER_ACTIVATION_POPUP_CTA_CANCEL,
        ORPHAN_ACTIVATION_POPUP_CTA_CANCEL,

        OFFER_JUNIOR_POPUP,
        OFFER_JUNIOR_POPUP_CTA_LOGIN,
        OFFER_JUNIOR_POPUP_CTA_REGISTER,

        OFFER_TYP_OK,
        ORPHAN_TYP_OK,
        OFFER_TYP_KO,
        ORPHAN_TYP_KO,

        OFFER_FOREGROUND_TO_BACKGROUND,
        ORPHAN_FOREGROUND_TO_BACKGROUND,

        OFFER_SAVED_INSTANCE,
        ORPHAN_SAVED_INSTANCE,

        OFFER_CTA_DETAILS,
        ORPHAN_CTA_DETAILS,

        OFFER_TYP_KO_CTA,
        OFFER_TYP_OK_CTA,
        ORPHAN_TYP_KO_CTA,
        ORPHAN_TYP_OK_CTA,

        MULTI_OFFER_CARD_VIEW,
        MULTI_OFFER_SINGLE_CTA,
        MULTI_OFFER_DETAIL,
        MULTI_OFFER_ACTIVATION,

        MY_TICKET,
        MY_TICKET_PURCHASE_RESULT,
        MY_TICKET_DETAIL,

        // sign up
        SIGN_UP_STANDARD_PRIVACY,
        SIGN_UP_SOCIAL_PRIVACY,
        SIGN_UP_SOCIAL,
        SIGN_UP_SOCIAL_RESULT,
        SIGN_UP_STANDARD,
        SIGN_UP_STANDARD_RESULT,
        SIGN_UP_NO_SMS,
        SIGN_UP_NO_SMS_RESULT,

        RESET_PASSWORD_STEP,
        RESET_PASSWORD_RESULT,
        RESET_PASSWORD_NO_SMS_STEP,
        RESET_PASSWORD_NO_SMS_RESULT,

        // bills
        BILLS_PAY_NOW,
        BILLS_CTL,
        BILLS_PAYPAL,
        BILLS_CDC,
        BILLS_NEW_CDC,
        BILLS_CDC_LIST,
        BILLS_PAY_RESULT,
        BILLS_PROOF,
        BILLS_DETAILS,

        /**
         * Of the EVENT_MENU constants, getMainDictionaryKey returns the event key for fifteen. The
         * other thirteen fall to the screen-name key; these include EVENT_MENU_TOP_UP_PSD2,
         * EVENT_MENU_USER_DATA, EVENT_MENU_PAYMENT_DATA and EVENT_MENU_ENABLE_SIM.
         */
        EVENT_MENU_HOME,
        EVENT_MENU_NEWS,
        EVENT_MENU_OFFERS,
        EVENT_MENU_LINE_INFO,
        EVENT_MENU_INSIGHTS,
        EVENT_MENU_FOREIGN,
        EVENT_MENU_MY_TICKET,
        EVENT_MENU_TOP_UP,
        EVENT_MENU_TOP_UP_PSD2,
        EVENT_MENU_SETTINGS,
        EVENT_MENU_PROFILE,
        EVENT_MENU_STORE,
        EVENT_MENU_LOGOUT,
        EVENT_MENU_USER_DATA,
        EVENT_MENU_PAYMENT_DATA,
        EVENT_MENU_BANK_ACCOUNT_MANAGEMENT,
        EVENT_MENU_PROFILE_MANAGE_ACCOUNT,
        EVENT_MENU_PAYMENT_METHODS,
        EVENT_MENU_PROFILE_MANAGE_PERMISSIONS,
        EVENT_MENU_WINDAY,
        EVENT_MENU_LANGUAGE_SETTINGS,
        EVENT_MENU_CUSTOMER_LOCATION,
        EVENT_MENU_INFO_PRIVACY,
        EVENT_MENU_TRACKING,
        EVENT_MENU_ENABLE_SIM,
        EVENT_MENU_OUR_SHOP,
        EVENT_MENU_OUR_NETWORK,
        EVENT_MENU_ACCOUNT,

        /**
         * These four constants are all listed in getMainDictionaryKey, so each maps to the event
         * key.
         */
        EVENT_AUTO_TOP_UP,
        EVENT_MY_TICKET,
        EVENT_TOP_UP,

        EVENT_STORE,

        // Widget
        WIDGET_INSTALLATION,
        WIDGET_LOGIN,
        WIDGET_FB_LOGIN,
        WIDGET_CONFIGURATION,
        WIDGET_NEXT_ACTION,
        WIDGET_PREV_ACTION,
        WIDGET_REFRESH_ACTION,

        LOGIN_ENRICH_OK,
        LOGIN_ENRICH_KO,
        LOGIN_OTP_OK,
        LOGIN_OTP_KO,
        LOGIN_PUK_OK,
        LOGIN_PUK_KO,
        LOGIN_FIX_OK,
        LOGIN_FIX_KO,
        LOGIN_CREDENTIAL_OK,
        LOGIN_CREDENTIAL_KO,
        LOGIN_NOT_CONFIRM,
        LOGIN_NOT_CONFIRM_OK,
        LOGIN_NOT_CONFIRM_KO,
        LOGIN_TOKEN_LINE_OK,
        LOGIN_TOKEN_LINE_KO,
        LOGIN_TOKEN_CREDENTIAL_OK,
        LOGIN_TOKEN_CREDENTIAL_KO,

        BACKGROUND,

        WIDGET_OPEN_APP,

        REGISTER_LOGGED_OK,
        REGISTER_LOGGED_KO,
        REGISTER_OTP_OK,
        REGISTER_OTP_KO,
        REGISTER_PUK_OK,
        REGISTER_PUK_KO,
        REGISTER_FIX_OK,
        REGISTER_FIX_KO,
        REGISTER_ALREADY_REGISTER,
        REGISTER_EMAIL_ALREADY_REGISTER,

        LOGOUT_LINE_OK,
        LOGOUT_LINE_KO,
        LOGOUT_CREDENTIAL_OK,
        LOGOUT_CREDENTIAL_KO,

        // ---------- Delete Account --------- //
        DELETE_ACCOUNT_OK,
        DELETE_ACCOUNT_KO,
        // ------- Edit Password ------------ //
        EDIT_PASSWORD_OK,
        EDIT_PASSWORD_KO,


        RESET_PASSwORD_OK,
        RESET_PASSwORD_KO,
        RETRIVE_EMAIL_OK,
        RETRIVE_EMAIL_KO,

        // Rating
        RATING_DIALOG,
        RATING_DIALOG_NEGATIVE,
        RATING_FEEDBACK,
        RATING_MARKET,

        USER_STATUS,

        // top up web flow
        ONE_SHOT,
        MDP,
        ONE_SHOT_PAYPAL,
        MDP_SCRATCH,
        THK_PAGE,
        HISTORY,
        NEW_MDP,
        NEW_MDP_DONE,
        MODIFY_PIN,
        CARD_LIST,
        AUTO,
        AUTO_NEW_MDP,
        AUTO_DONE,
        AUTO_EDIT,
        AUTO_EDIT_DONE,
        LANDING,

        ////******* POPUP  CREATE ACCOUNT*** ///////
        POPUP_CREATE_ACCOUNT,
        POPUP_CREATE_ACCOUNT_CTA_NEW,
        POPUP_CREATE_ACCOUNT_CTA_FLAG_NOT_NOW,
        POPUP_CREATE_ACCOUNT_NOT_NOW,


        /*-------------------------------------------
        | 					TIED DEVICE 			 |
        | -------------------------------------------*/


        TIED_DEVICE_POPUP,             // Show
        TIED_FRAUD_POPUP,              // Show
        TIED_CDF_POPUP,                // Show
        TIED_TERMINATION,              // Action
        TIED_TERMINATION_CONTINUE,     // Action
        TIED_EMAIL,                    // Show
        TIED_EMAIL_CONTINUE,           // Action
        TIED_NEW_CDF,                  // Show
        TIED_NEW_CDF_CONTINUE,         // Action
        TIED_OLD_CDF,                  // Show
        TIED_OLD_CDF_CONTINUE,         // Action
        TIED_OLD_CDF_MODIFY,           // Action
        TIED_CDF_INVALID_POPUP,        // Show
        TIED_EDIT_MDP,                 // Show
        TIED_EDIT_MDP_CONTINUE,        // Action
        TIED_EDIT_MDP_OLD,             // Action
        TIED_CDF_CDC_NOT_ALLOWED,      // Show
        TIED_CDF_CDC_NOT_ALLOWED_CONTINUE,  // Action
        TIED_SELECT_ACTIVATION_COST,        // Show
        TIED_SELECT_ACTIVATION_COST_CONTINUE, // Action
        TIED_CONTRACT_PROPOSAL, 		  // Show
        TIED_CONTRACT_PROPOSAL_CONFIRM,   // Action
        TIED_CVP_KO_POPUP,                // Show
        TIED_ORDER_SUMMARY,               // Show
        TIED_ORDER_SUMMARY_CONTINUE,      // Action
        TIED_THANK_YOU_PAGE,              // Show
        TIED_THANK_YOU_PAGE_KO_POPUP,     // Show

        /*-------------------------------------------
        | 					TUTORIAL PSD2 			 |
        | -------------------------------------------*/
        TUTORIAL_PSD2,
        TUTORIAL_PSD2_CTA,

        HARD_MIGRATION_IN_PROGRESS_POPUP,

        // upselling
        SHOW_BEST_OFFER,
        SHOW_BEST_OFFER_TAP,

        /*-------------------------------------------
        | 					BIOMETRICS			 	 |
        | -------------------------------------------*/
        BIOMETRICS_ASSOCIATION_POPUP,
        BIOMETRICS_ASSOCIATION_POPUP_EVERY_ACCESS,
        BIOMETRICS_ASSOCIATION_POPUP_LOGOUT,
        BIOMETRICS_ASSOCIATION_POPUP_NOT_NOW,

        BIOMETRICS_ACCESS_POPUP,
        BIOMETRICS_ACCESS_OK,

        BIOMETRICS_SETTINGS_STATUS,
        BIOMETRICS_SETTINGS_EVERY_ACCESS,
        BIOMETRICS_SETTINGS_LOGOUT,

		ACCORDS_INFO_PRIVACY_TAP,
		ACCORDS_CTA_SAVE_TAP,

		/*------------------- COLLECTION --------------------*/
		COLLECTION_DASHBOARD,
		COLLECTION_DEBITS_CREDITS_CTA,
		COLLECTION_PHONE_CTA,
		COLLECTION_TRAFFIC_DETAIL_CTA,
		COLLECTION_DOCUMENTS_DOCS_CTA,

		COLLECTION_INFO_DEBITS_CTA,
		COLLECTION_AMOUNT,

		COLLECTION_WARNING_OTHER_CHANNEL_CTA,
		COLLECTION_DOCUMENTS_WARNING_OTHER_CHANNEL_CTA,
		COLLECTION_OTHER_CHANNEL,

		COLLECTION_EDIT_MDP_CTA,
		COLLECTION_EDIT_MDP_EDIT_CTA,
		COLLECTION_EDIT_MDP_PICKER,
		COLLECTION_EDIT_MDP_PICKER_CTA,
		COLLECTION_EDIT_MDP_CDC,
		COLLECTION_EDIT_MDP_CONTO,
		COLLECTION_EDIT_MDP_SAVE_CTA,
		COLLECTION_EDIT_MDP_SAVE_STATUS,
		COLLECTION_EDIT_MDP_CDC_WEBVIEW,

		COLLECTION_WARNING_PAYED_CTA,
		COLLECTION_DOCUMENTS_WARNING_PAYED_CTA,
		COLLECTION_PAYMENT_PROOF_BOLLETTINO,
		COLLECTION_PAYMENT_PROOF_BONIFICO,
		COLLECTION_PAYMENT_PROOF_ESITO,

		COLLECTION_WARNING_PAY_CTA,
		COLLECTION_DOCUMENTS_WARNING_PAY_CTA,
		COLLECTION_PAY_CDC_WEBVIEW,
		COLLECTION_PAY_ESITO,
		COLLECTION_PAY_CDC,
		COLLECTION_PAY_PAYPAL,

		COLLECTION_DOCUMENTS,
		COLLECTION_DOCUMENTS_PICKER,
		COLLECTION_DOCUMENTS_PICKER_CTA,

		COLLECTION_LOGIN_CTA,
		COLLECTION_DOCUMENTS_LOGIN_CTA,

		COLLECTION_WARNING_OTHER_MDP_CTA,
	    COLLECTION_WARNING_OTHER_CDF_CTA,

		COLLECTION_WARNING_OTHER_MDP_DETAILS,
		COLLECTION_WARNING_OTHER_MDP_DETAILS_CTA,
		COLLECTION_WARNING_OTHER_CDF_DETAILS,
		COLLECTION_WARNING_OTHER_CDF_DETAILS_CTA,

		COLLECTION_SAME_CDF_OTHER_LINE,
		COLLECTION_SAME_CDF_OTHER_LINE_DETAILS,
		COLLECTION_SAME_CDF_OTHER_LINE_DETAILS_CTA,
		COLLECTION_SUSPENDED_LINE_MORE_INFO_CTA,

		COLLECTION_DEEPLINK_IVR,
		COLLECTION_DEEPLINK_WILL,

		/*------------------------------ CHAT ------------------------------*/

		OPEN_CHAT_LIST,
		OPEN_WILL_CHAT,

		FIRST_USER_MESSAGE_OF_THE_DAY_SENT_FROM_WILL_CHAT,
		USER_S_FIRST_MESSAGE_TO_WILL_AFTER_OVERFLOW,
		OVERFLOW_FROM_WILL_TO_THE_OPERATOR_CHAT,

		OPEN_NOTICES_THEMATIC_CHANNEL,
		OPEN_WEBVIEW_OFFERS,
		CLOSE_WEBVIEW_OFFERS,
		CLOSE_WEBVIEW_POPUP_OK_OFFERS,
		CLOSE_WEBVIEW_POPUP_CANCEL_OFFERS,
		FUNNEL_WEBVIEW_LOAD_FINISHED_OFFERS,

		CLOSE_WEBVIEW_ORPHAN,
		CLOSE_WEBVIEW_POPUP_OK_ORPHAN,
		CLOSE_WEBVIEW_POPUP_CANCEL_ORPHAN,
		FUNNEL_WEBVIEW_LOAD_FINISHED_ORPHAN,

		OPEN_VETRINA_CTA_WEB_VIEW,
		OPEN_ORPHAN_CTA_WEB_VIEW,

		// drawer menu
		TAP_MENU_ITEM,

		CHANGE_LINE,

		// change privacy
		TERMS_CONDITIONS_PRIVACY_ACCEPT,
		TERMS_CONDITIONS_PRIVACY_EXIT,
		TERMS_CONDITIONS_PRIVACY_NO_FLAG,


		// My Hub section
		CYVIVO_MENU_RESTART,
		CYVIVO_MENU_RESET_ADMIN_PSW,
		CYVIVO_MENU_FACTORY_SETTING,
		CYVIVO_MENU_INFO_MODEM,
		CYVIVO_WIFI_MANAGEMENT_SECTION,
		CYVIVO_WIFI_MANAGEMENT_ACTIONS,
		CYVIVO_WIFI_MANAGEMENT_ACTIONS_POPUP,
		CYVIVO_WIFI_MANAGEMENT_ACTIONS_RESULT,
		CYVIVO_DEVICE_EDIT,

        CYVIVO_DASHBOARD_OK,
        CYVIVO_DASHBOARD_KO,
        CYVIVO_DASHBOARD_RELOAD,
        CYVIVO_DASHBOARD_WIFI_OK,
        CYVIVO_DASHBOARD_WIFI_KO,
        CYVIVO_DASHBOARD_DEVICES_OK,
        CYVIVO_DASHBOARD_DEVICES_KO,

		// Push Agreements
        PUSH_AGREEMENTS_DIALOG,
        PUSH_AGREEMENTS_DIALOG_ACCEPT_ALL,
        PUSH_AGREEMENTS_DIALOG_CUSTOMIZE,
        PUSH_AGREEMENTS_CUSTOMIZE_SAVE,
        PUSH_AGREEMENTS_NO_CHANGES_POPUP,
        PUSH_AGREEMENTS_CONFIRM_POPUP,
        PUSH_AGREEMENTS_ERROR_POPUP,

        //Tracking Number
        TRACKING_FIXED_LINE_SPLASH,
        // ISOLVE
        I_SOLVE_CALL,
        I_SOLVE_RETRY_OK,
        I_SOLVE_RETRY_KO,

        I_SOLVE_CTA_OVERSLA,
        I_SOLVE_CTA_NOT_DETECTED,

        // ------------ WILL CONTEXTUAL -------------
        WILL_CONTEXTUAL,
        WILL_CONTEXTUAL_CTA_CLOSE,
        WILL_CONTEXTUAL_CTA_LINK,
        WILL_CONTEXTUAL_COUNTER_INCREMENT,
        WILL_CONTEXTUAL_CONFIG,
    }

	/**
	 * The getters below return fields exactly as the Builder left them. A field the Builder never
	 * set comes back null, Boolean ones included, and no getter computes or defaults a value.
	 */
	public String getAccordsConsentDescription() {
		return mAccordsConsentDescription;
	}

	public String getAccordsConsentName() {
		return mAccordsConsentName;
	}

	public String getActionOffer1() {
		return mActionOffer1;
	}

	public String getActionOffer2() {
		return mActionOffer2;
	}

	public String getActionParamOffer1() {
		return mActionParamOffer1;
	}

	public String getActionParamOffer2() {
		return mActionParamOffer2;
	}

	public String getActionRatingValue() {
		return actionRatingValue;
	}

	public String getAmount() {
		return mAmount;
	}

	public AnalyticsParameter.AutorechargeModeType getAutorechargeModeType() {
		return mAutorechargeModeType;
	}

	public String getBiometricsTypeParm() {
		return mBiometricsTypeParm;
	}

	public String getCallName() {
		return mCallName;
	}

    public String getCampaignCode() {
		return mCampaignCode;
	}

	public String getCategory() {
		return mCategory;
	}

	public String getCdfFarcDetails() {
		return mCdfFarcDetails;
	}

	public String getCollateral() {
		return mCollateral;
	}

	/**
	 * Returns null unless addCollectionStatus was called. Otherwise it returns the same model
	 * object that the collection add methods have been writing into.
	 */
	public CollectionTrackingModel getCollectionTrackingModel() {
		return mCollectionTrackingModel;
	}

	public String getContextParam() {
		return mContextParam;
	}

	public String getContractId() {
		return mContractId;
	}

	/**
	 * Null unless addCtaPressed was called with a true flag.
	 */
	public String getCtaPressed() {
		return mCtaPressed;
	}

	/**
	 * Null until setCurrentTimeStamp is called. The Builder has no method for this field, so the
	 * timestamp can only be added to the event that build returned.
	 */
	public String getCurrentTimeStamp() {
		return mCurrentTimeStamp;
	}

	public String getCustomerId() {
		return mCustomerId;
	}

	public String getDetailsType() {
		return mDetailsType;
	}

	public String getDeviceIcon() {
		return mDeviceIcon;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public String getDynamicScreenName() {
		return dynamicScreenName;
	}

	public String getEimeAction() {
		return eimeAction;
	}

	/**
	 * Returns the decimal text made by addEimeDelay, for example "250" for 250L, or null if that
	 * method was never called.
	 */
	public String getEimeDelay() {
		return eimeDelay;
	}

	public String getEimeIntentWatson() {
		return eimeIntentWatson;
	}

	public String getEimeLinkValue() {
		return eimeLinkValue;
	}

	public String getEimeMessage() {
		return eimeMessage;
	}

	public String getEimePreviewMessage() {
		return eimePreviewMessage;
	}


    /**
     * Returns the string from addEventParam. It is unrelated to the Builder's own mEvent field,
     * which holds the whole AnalyticsEvent.
     */
    public String getEvent() {
		return mEvent;
	}

	public String getEventsCounter() {
		return eventsCounter;
	}

	public String getHoursUntilPrompt() {
		return hoursUntilPrompt;
	}

	public String getISolveError() {
		return mISolveError;
	}

	/**
	 * Reads mISolveOk, which addISolveIsOK sets only for non-null input.
	 */
	public String getISolveIsOK() {
		return mISolveOk;
	}

	public String getISolveRetryResult() {
		return mISolveRetryResult;
	}

	public String getISolveTypeIncident() {
		return mISolveTypeIncident;
	}

	public String getISolveTypeIncidentAlert() {
		return mISolveTypeIncidentAlert;
	}

	public String getId() {
		return mId;
	}

	public String getKOCall() {
		return mKOCall;
	}

	public String getKOReason() {
		return mKOReason;
	}

	public String getLabel() {
		return mLabel;
	}

	public String getLandLineEncryptedToken() {
		return mLandLineEncryptedToken;
	}

	public String getLandingTriggers() {
		return landingTriggers;
	}

	public LineStack getLineStackType() {
		return mLineStackType;
	}

	public AnalyticsParameter.LineType getLineType() {
		return mLineType;
	}

	public String getLink() {
		return mLink;
	}

	/**
     * Get the main key to identify an event
     * @return main dictionary event key
     */
    @NonNull
    public String getMainDictionaryKey() {
        // mType is assigned only in the Builder constructor. The @NonNull there is not checked at
        // runtime, so a null type reaching this switch throws NullPointerException. The nineteen
        // listed types return the event key; for example, EVENT_MENU_HOME returns it.
        switch (mType) {
            case EVENT_STORE:
            case EVENT_TOP_UP:
            case EVENT_AUTO_TOP_UP:
            case EVENT_MY_TICKET:
            case EVENT_MENU_HOME:
            case EVENT_MENU_NEWS:
            case EVENT_MENU_OFFERS:
            case EVENT_MENU_LINE_INFO:
            case EVENT_MENU_INSIGHTS:
            case EVENT_MENU_FOREIGN:
            case EVENT_MENU_TOP_UP:
            case EVENT_MENU_SETTINGS:
            case EVENT_MENU_PROFILE:
            case EVENT_MENU_STORE:
            case EVENT_MENU_LOGOUT:
            case EVENT_MENU_MY_TICKET:
            case EVENT_MENU_OUR_SHOP:
            case EVENT_MENU_OUR_NETWORK:
            case EVENT_MENU_ACCOUNT:
                return mMainDictionaryEventKey;
            // Every type not listed above lands here, including EVENT_MENU_TOP_UP_PSD2 and all
            // screen types such as HOME. A new type needs its own case above to be keyed as an
            // event.
            default:
                return mMainDictionaryScreenNameKey;
        }
    }

	public String getModemName() {
		return mModemName;
	}

	/**
	 * Returns the value from addBaseMsisdnDetails, not the value addMsisdnDetails placed in the
	 * collection model.
	 */
	public String getMsisdnDetails() {
		return mMsisdnDetails;
	}

	public String getMsisdnMonit() {
		return msisdnMonit;
	}

	public String getCyviVoResult() {
		return mCyviVoResult;
	}

	public String getName() {
		return mName;
	}

	public String getNewsId() {
		return mNewsId;
	}

	public String getOfferAction() {
		return mOfferAction;
	}

	public String getOfferActionParam() {
		return mOfferActionParam;
	}

	public String getOfferName() {
		return mOfferName;
	}

	public String getOffersCategoryId() {
		return mOffersCategoryId;
	}

	public String getOffersCategoryName() {
		return mOffersCategoryName;
	}

	public String getOffersSubcategoryId() {
		return mOffersSubcategoryId;
	}

	public String getOffersSubcategoryName() {
		return mOffersSubcategoryName;
	}

	public String getOldMsisdn() {
		return mOldMsisdn;
	}

	public String getOrigin() {
		return mOrigin;
	}

	/**
	 * Filled by the Builder's addActionTypeParam.
	 */
	public AnalyticsParameter.ParameterActionType getParameterActionType() {
		return mParameterActionType;
	}

	public String getParentCategory() {
		return parentCategory;
	}

	public String getParentScreenName() {
		return parentScreenName;
	}

	public AnalyticsParameter.PaymentType getPaymentType() {
		return mPaymentType;
	}

	public String getPermGeoloc() {
		return permGeoloc;
	}

	public String getPermTelef() {
		return permTelef;
	}

	public String getPushAgreementProvided() {
		return mPushAgreementProvided;
	}

	public String getZenbeTecProposed() {
		return mZenbeTecProposed;
	}

	public String getZenbeTecProvided() {
		return mZenbeTecProvided;
	}

	public String getReasonKO() {
		return mReasonKO;
	}

	public AnalyticsParameter.RememberedType getRememberedType() {
		return mRememberedType;
	}

	public AnalyticsParameter.RequestSentType getRequestSent() {
		return mRequestSent;
	}

	public String getResponseHttpCode() {
		return mResponseHttpCode;
	}

	public String getResponseMessage() {
		return mResponseMessage;
	}

	public String getResponseStatusCode() {
		return mResponseStatusCode;
	}

	public AnalyticsParameter.Result getResult() {
		return mResult;
	}

	public String getRetrySection() {
		return mRetrySection;
	}

	public String getSecondSimEncryptedToken() {
		return mSecondSimEncryptedToken;
	}

	/**
	 * Filled by the Builder's addCurrentSection.
	 */
	public String getSection() {
		return mSection;
	}

	public String getSelectedMsisdn() {
		return mSelectedMsisdn;
	}

	/**
	 * Returns the caller's original list reference, or null if addSmartEventArray was never
	 * called.
	 */
	public List<SmartEvent> getSmartEventArray() {
		return mSmartEventArray;
	}

	public SmartEvent getSmartLeftEventClicked() {
		return mSmartLeftEventBannerClicked;
	}

	public SmartEvent getSmartRightEventClicked() {
		return mSmartRightEventBannerClicked;
	}

	public String getStatoGeoloc() {
		return statoGeoloc;
	}

	public String getStatoMonit() {
		return statoMonit;
	}

	public String getStatoNotifiche() {
		return statoNotifiche;
	}

	public AnalyticsParameter.StepType getStepType() {
		return mStepType;
	}

	/**
	 * Returns the live list. Adding to it or clearing it here has the same effect as the Builder's
	 * thematic channel methods.
	 */
	public List<String> getThematicChannelNames() {
		return mThematicChannelNames;
	}

	public String getTiedCVPErrorCode() {
		return mTiedCVPErrorCode;
	}

	public String getTiedPaymentMethod() {
		return mTiedPaymentMethod;
	}

	public String getTiedSolution() {
		return mTiedSolution;
	}

	public String getTitleOffer1() {
		return mTitleOffer1;
	}

	public String getTitleOffer2() {
		return mTitleOffer2;
	}

	public String getToken() {
		return mToken;
	}

	/**
	 * Never null in practice when the Builder was given a type, and never reassigned after
	 * construction.
	 */
	public AnalyticsEventType getType() {
		return mType;
	}

	public String getUserAction() {
		return mUserAction;
	}

	public AnalyticsParameter.UserType getUserType() {
		return mUserType;
	}

	public String getUsesCounter() {
		return usesCounter;
	}

	public String getValue() {
		return mValue;
	}

	/**
	 * This and the other Boolean getters below return boxed values that are null when unset, so
	 * callers should not unbox them blindly.
	 */
	public Boolean hasPrivacyInfo() {
		return mHasPrivacyInfo;
	}

	public Boolean hasTC() {
		return mHasTC;
	}

	public Boolean isAccordsConsentStatus() {
		return mAccordsConsentStatus;
	}

	public Boolean isCustomerPremium() {
		return mCustomerPremium;
	}

	public Boolean isCustomerStandard() {
		return mCustomerStandard;
	}

	/**
	 * Reads mIsFreshIstall, which the Builder's isFreshInstall sets from a primitive boolean.
	 */
	public Boolean isFreshInstall() {
		return mIsFreshIstall;
	}

	public Boolean isLineFix() {
		return mLineFix;
	}

	public Boolean isLineMobile() {
		return mLineMobile;
	}

    /**
     * This is the only public mutator on the event itself. Since build returns the same object the
     * Builder holds, it can be called before or after build, and a second call replaces the first
     * value.
     */
    public void setCurrentTimeStamp(String mCurrentTimeStamp) {
        this.mCurrentTimeStamp = mCurrentTimeStamp;
    }

	/**
	 * Reads mTCScroll, which is set by the Builder method of the same name.
	 */
	public Boolean tcScroll() {
		return mTCScroll;
	}

	/**
	 * Wraps one AnalyticsEvent created in the constructor. Every add method writes straight into
	 * it and returns this Builder, and build returns that instance rather than a copy. Calls made
	 * after build therefore still change the built event, and two build calls yield the same
	 * object.
	 */
	public static class Builder {

        /**
         * Created once per Builder and never replaced, so all chained calls and build share this
         * one event.
         */
        private AnalyticsEvent mEvent;

        /**
         * Constructor
         *
         * @param type Event Type
         */
        public Builder(@NonNull final AnalyticsEventType type) {
            // The other fields keep their declared initial values: null, except
            // mThematicChannelNames, which starts as an empty list.
            mEvent = new AnalyticsEvent();
            mEvent.mType = type;
        }

        /**
         * Add event id to the event
         *
         * @param id Event id
         * @return Builder
         */
        @NonNull
        public Builder addId(@NonNull final String id) {
            // @NonNull here is an androidx annotation for tooling only. Nothing checks it at
            // runtime, so a null id is stored as-is and a second addId call overwrites the first.
            mEvent.mId = id;
            return this;
        }

        /**
         * Add name info to the event
         *
         * @param name Event Name
         * @return Builder
         */
        @NonNull
		public Builder addNameParam(@NonNull final String name) {
            mEvent.mName = name;
            return this;
        }

        /**
         * Add Line type info to the event
         *
         * @param lineType line type
         * @return Builder
         */
        @NonNull
		public Builder addLineType(@NonNull final AnalyticsParameter.LineType lineType) {
            mEvent.mLineType = lineType;
            return this;
        }

		/**
		 * Add Line Stack Type info to the event
		 *
		 * @param lineStackType line stack type
		 * @return Builder
		 */
		@NonNull
		public Builder addLineStackType(final LineStack lineStackType) {
			mEvent.mLineStackType = lineStackType;
			return this;
		}

        /**
         * Add label info to the event
         *
         * @param label Event Label
         * @return Builder
         */
        @NonNull
		public Builder addLabel(@NonNull final String label) {
            mEvent.mLabel = label;
            return this;
        }

        /**
         * Add CustomerId info to the event
         *
         * @param customerId Event CustomerId
         * @return Builder
         */
        @NonNull
		public Builder addCustomerId(@NonNull final String customerId) {
            mEvent.mCustomerId = customerId;
            return this;
        }

        /**
         * Add ContractId info to the event
         *
         * @param contractId Event ContractId
         * @return Builder
         */
        @NonNull
		public Builder addContractId(@NonNull final String contractId) {
            mEvent.mContractId = contractId;
            return this;
        }

        /**
         * Returns the built event
         *
         * @return AnalyticsEvent
         */
        @NonNull
		public AnalyticsEvent build() {
            // Hands back the same object this Builder keeps mutating; no validation or copying
            // happens here.
            return mEvent;
        }

        /**
         * Add event info.
         *
         * @param event Event name
         * @return builder
         */
        @NonNull
		public Builder addEventParam(@NonNull final String event) {
            // Stores the string in the event's mEvent field. That field differs from this
            // Builder's mEvent, which holds the event object.
            mEvent.mEvent = event;
            return this;
        }

        /**
         * Add remembered type info.
         *
         * @param type Remembered type
         * @return builder
         */

        @NonNull
		public Builder addRememberedParam(@NonNull final AnalyticsParameter.RememberedType type) {
            mEvent.mRememberedType = type;
            return this;
        }

        /**
         * Add a request sent info.
         *
         * @param requestSent Request sent type
         * @return builder
         */

        @NonNull
		public Builder addRequestSentParam(@NonNull final AnalyticsParameter.RequestSentType requestSent) {
            mEvent.mRequestSent = requestSent;
            return this;
        }

        /**
         * Add result info.
         *
         * @param result Event result
         * @return Builder
         */
        @NonNull
		public Builder addResultParam(@NonNull final AnalyticsParameter.Result result) {
            mEvent.mResult = result;
            return this;
        }

        /**
         * Add result info as OK or KO.
         *
         * @param result Event result
         * @return Builder
         */
        @NonNull
		public Builder addResultParam(final boolean result) {
            // Delegates to the enum overload: true stores Result.OK and false stores Result.KO, so
            // both overloads end in the same field.
            return addResultParam(result ? AnalyticsParameter.Result.OK : AnalyticsParameter.Result.KO );
        }

        @NonNull
		public Builder addStepTypeParam(@NonNull final AnalyticsParameter.StepType stepType) {
            // Overwrites any earlier step type.
            mEvent.mStepType = stepType;
            return this;
        }

        @NonNull
		public Builder addUserTypeParam(@NonNull final AnalyticsParameter.UserType userType) {
            mEvent.mUserType = userType;
            return this;
        }

		@NonNull
		public Builder addPaymentTypeParam(@NonNull final AnalyticsParameter.PaymentType paymentType) {
        	// Stored in mPaymentType and read by getPaymentType.
        	this.mEvent.mPaymentType = paymentType;
			return this;
		}

		@NonNull
		public Builder addActionTypeParam(@NonNull final AnalyticsParameter.ParameterActionType parameterActionType) {
			// The target field is mParameterActionType, so look for getParameterActionType when
			// reading it back.
			this.mEvent.mParameterActionType = parameterActionType;
			return this;
		}

		@NonNull
		public Builder addContextParam(final String contextParam) {
			// No @NonNull on the parameter, so a null context param is stored.
			this.mEvent.mContextParam = contextParam;
			return this;
		}

		@NonNull
		public Builder addCampaignCode(final String campaignCode) {
			this.mEvent.mCampaignCode = campaignCode;
			return this;
		}

		/**
		 * Add details info.
		 *
		 * @param details data
		 * @return Builder
		 */
		@NonNull
		public Builder addDetailsType(@NonNull final String details) {
			// Sets mDetailsType. The separate addDetailsValue sets mValue, so the two details
			// methods fill different fields.
			mEvent.mDetailsType = details;
			return this;
		}

		@NonNull
		public Builder addLinkValue(@NonNull String value) {
			// Stores into mLink, which getLink reads back.
			mEvent.mLink = value;
			return this;
		}

		@NonNull
		public Builder addAmountParam(@NonNull final String amount) {
			this.mEvent.mAmount = amount;
			return this;
		}

		@NonNull
		public Builder addAutorechargeModeTypeParam(@NonNull final AnalyticsParameter.AutorechargeModeType autorechargeModeType) {
			this.mEvent.mAutorechargeModeType = autorechargeModeType;
			return this;
		}

		/**
		 * Add info.
		 *
		 * @param value data
		 * @return Builder
		 */
		@NonNull
		public Builder addDetailsValue(@NonNull final String value) {
			// Sets mValue, read by getValue, not mDetailsType.
			mEvent.mValue = value;
			return this;
		}

		public Builder addSelectedMsisdn(final String selectedMsisdn) {
			this.mEvent.mSelectedMsisdn = selectedMsisdn;
			return this;
		}

        public Builder addOrigin(String origin) {
			mEvent.mOrigin = origin;
			return this;
		}

        public Builder addToken(String token) {
			mEvent.mToken = token;
			return this;
		}

        public Builder addCallName(String callName) {
			mEvent.mCallName = callName;
			return this;
		}

        public Builder addCategory(@NonNull final String mCategory) {
			// The parameter shares the field's name, so this.mEvent is needed to name the target.
			this.mEvent.mCategory = mCategory;
			return this;
		}

        public Builder addDeviceName(final String mDeviceName) {
			this.mEvent.mDeviceName = mDeviceName;
			return this;
		}

        public Builder addDeviceIcon(final String mDeviceIcon) {
			this.mEvent.mDeviceIcon = mDeviceIcon;
			return this;
		}

        public Builder addDynamicScreenName(final String mDynamicScreenName) {
			this.mEvent.dynamicScreenName = mDynamicScreenName;
			return this;
		}

        @NonNull
		public Builder addEimeMessage(final String msg) {
			this.mEvent.eimeMessage = msg;
			return this;
		}

        public Builder addCurrentSection(final String section) {
			// Sets mSection, the field read by getSection.
			this.mEvent.mSection = section;
			return this;
		}

        @NonNull
		public Builder addEimePreviewMessage(final String msg) {
			this.mEvent.eimePreviewMessage = msg;
			return this;
		}

        @NonNull
		public Builder addEimeAction(final String eimeAction) {
			this.mEvent.eimeAction = eimeAction;
			return this;
		}

        @NonNull
		public Builder addEimeLinkValue(final String link) {
			this.mEvent.eimeLinkValue = link;
			return this;
		}

        @NonNull
		public Builder addParentScreenName(final String parentScreenName) {
			this.mEvent.parentScreenName = parentScreenName;
			return this;
		}

        @NonNull
		public Builder addParentCategory(final String parentCategory) {
			this.mEvent.parentCategory = parentCategory;
			return this;
		}

        @NonNull
        public Builder agreementsProposed(final String proposed) {
			// Fills mZenbeTecProposed. The similarly named agreementsProvided and
			// agreementProvided fill two other fields.
			this.mEvent.mZenbeTecProposed = proposed;
			return this;
		}

        /**
         * Sets the plural mZenbeTecProvided, read by getZenbeTecProvided.
         */
        @NonNull
        public Builder agreementsProvided(final String provided) {
			this.mEvent.mZenbeTecProvided = provided;
			return this;
		}

        @NonNull
        public Builder agreementProvided(final String provided) {
			this.mEvent.mPushAgreementProvided = provided;
			return this;
		}

        @NonNull
		public Builder hasTAndC(final boolean has) {
			// The primitive argument is autoboxed, so mHasTC becomes a non-null Boolean.
			this.mEvent.mHasTC = has;
			return this;
		}

        @NonNull
		public Builder tcScroll(final boolean scroll) {
			this.mEvent.mTCScroll = scroll;
			return this;
		}

        @NonNull
		public Builder isFreshInstall(final boolean freshInstall) {
			// Shares its name with the event's getter but writes mIsFreshIstall.
			this.mEvent.mIsFreshIstall = freshInstall;
			return this;
		}

        @NonNull
		public Builder hasPrivacyInfo(final boolean has) {
			this.mEvent.mHasPrivacyInfo = has;
			return this;
		}

        public Builder addMsisdnMonit(final String msisdn) {
			// Stored as given; no format check is done on the number text.
			this.mEvent.msisdnMonit = msisdn;
			return this;
		}

        public Builder addStatoMonit(final String stato) {
			this.mEvent.statoMonit = stato;
			return this;
		}

        public Builder addStatoNotifiche(final String stato) {
			this.mEvent.statoNotifiche = stato;
			return this;
		}

        public Builder addStatoGeoloc(final String stato) {
			this.mEvent.statoGeoloc = stato;
			return this;
		}

        public Builder addPermGeoloc(final String value) {
			this.mEvent.permGeoloc = value;
			return this;
		}

        public Builder addPermTelef(final String value) {
			this.mEvent.permTelef = value;
			return this;
		}

        public Builder addOldMsisdn(final String msisdn) {
			// Stored as given; nothing here compares it with mSelectedMsisdn.
			this.mEvent.mOldMsisdn = msisdn;
			return this;
		}

        public Builder addCdfFarcDetails(final String details) {
			this.mEvent.mCdfFarcDetails = details;
			return this;
		}

        public Builder addOfferAction(final String action){
			this.mEvent.mOfferAction = action;
			return this;
		}

        public Builder addOfferActionParam(final String param){
			this.mEvent.mOfferActionParam = param;
			return this;
		}

        public Builder addActionOffer1(final String action) {
			this.mEvent.mActionOffer1 = action;
			return this;
		}

        public Builder addActionOffer2(final String action) {
			this.mEvent.mActionOffer2 = action;
			return this;
		}

        public Builder addActionParamOffer1(final String param) {
			this.mEvent.mActionParamOffer1 = param;
			return this;
		}

        public Builder addActionParamOffer2(final String param) {
			this.mEvent.mActionParamOffer2 = param;
			return this;
		}

        public Builder addOffersCategoryName(final String name){
			this.mEvent.mOffersCategoryName = name;
			return this;
		}

        public Builder addOffersCategoryId(final String id){
			this.mEvent.mOffersCategoryId = id;
			return this;
		}

        public Builder addOffersSubcategoryName(final String name){
			this.mEvent.mOffersSubcategoryName = name;
			return this;
		}

        public Builder addOffersSubcategoryId(final String id){
			this.mEvent.mOffersSubcategoryId = id;
			return this;
		}

        public Builder addRetrySection(final String section){
			this.mEvent.mRetrySection = section;
			return this;
		}

        public Builder addTiedCVPErrorCode(final String errCode){
			this.mEvent.mTiedCVPErrorCode = errCode;
			return this;
		}

        public Builder addKOReason(final String reason){
			this.mEvent.mKOReason = reason;
			return this;
		}

        public Builder addKOCall(final String call){
			this.mEvent.mKOCall = call;
			return this;
		}

        public Builder addTiedSolution(final String solution){
			this.mEvent.mTiedSolution = solution;
			return this;
		}

        public Builder addTiedPaymentMethod(final String paymentMethod){
			this.mEvent.mTiedPaymentMethod = paymentMethod;
			return this;
		}

        public Builder addCyviVoResult(final String result){
			this.mEvent.mCyviVoResult = result;
			return this;
		}

        public Builder addAccordsConsentName(final String name){
			this.mEvent.mAccordsConsentName = name;
			return this;
		}

        public Builder addAccordsConsentStatus(final Boolean status){
			this.mEvent.mAccordsConsentStatus = status;
			return this;
		}

        public Builder addCtaPressed(final String value, final Boolean add){
			// Unboxes add, so a null flag throws NullPointerException. A false flag skips the
			// write and keeps any earlier value, while a true flag stores value even when that
			// value is null.
			if (add) {
				this.mEvent.mCtaPressed = value;
			}
			return this;
		}

        public Builder addCollateral(final String collateral){
			this.mEvent.mCollateral = collateral;
			return this;
		}

        public Builder addResponseStatusCode(final String statusCode){
			this.mEvent.mResponseStatusCode = statusCode;
			return this;
		}

        public Builder addResponseHttpCode(final String httpCode){
			this.mEvent.mResponseHttpCode = httpCode;
			return this;
		}

        public Builder addResponseMessage(final String message){
			this.mEvent.mResponseMessage = message;
			return this;
		}

        public Builder addEventsCounter(final String eventsCounter) {
			this.mEvent.eventsCounter = eventsCounter;
			return this;
		}

        public Builder addUsesCounter(final String usesCounter) {
			this.mEvent.usesCounter = usesCounter;
			return this;
		}

        public Builder addHoursUntilPrompt(final String hoursUntilPrompt) {
			this.mEvent.hoursUntilPrompt = hoursUntilPrompt;
			return this;
		}

        public Builder addActionRatingValue(final String actionRatingValue) {
			this.mEvent.actionRatingValue = actionRatingValue;
			return this;
		}

        @NonNull
        public Builder addEimeDelay(Long delay) {
			// Calls toString on the Long, so a null delay throws NullPointerException. For
			// example, 3000L becomes the string "3000".
			this.mEvent.eimeDelay = delay.toString();
			return this;
		}

        @NonNull
		public Builder addEimeIntentWatson(final String intentWatson) {
			this.mEvent.eimeIntentWatson = intentWatson;
			return this;
		}

        public Builder addLandingTriggers(final String landingTriggers) {
			this.mEvent.landingTriggers = landingTriggers;
			return this;
		}

        public Builder addBiometricsTypeParam(final String biometricTypeParam) {
			this.mEvent.mBiometricsTypeParm = biometricTypeParam;
			return this;
		}

        public Builder addISolveError(final String error){
			// A null error leaves any earlier value in place; addISolveError("E1") followed by
			// addISolveError(null) keeps "E1".
			if (error != null) {
				this.mEvent.mISolveError = error;
			}
			return this;
		}

        public Builder addISolveIsOK(final String ok){
			// Same null guard: a null argument keeps whatever value was stored before.
			if (ok != null) {
				this.mEvent.mISolveOk = ok;
			}
			return this;
		}

        public Builder addISolveTypeIncident(final String incident){
			// Same null guard as the other iSolve setters.
			if (incident != null) {
				this.mEvent.mISolveTypeIncident = incident;
			}
			return this;
		}

        public Builder addISolveTypeIncidentAlert(final String alert){
			// Same null guard: null input is ignored.
			if (alert != null) {
				this.mEvent.mISolveTypeIncidentAlert = alert;
			}
			return this;
		}

        public Builder addISolveRetryResult(final String retryResult){
			// Unlike the four iSolve setters above, this one has no null guard, so null clears an
			// earlier result.
			this.mEvent.mISolveRetryResult = retryResult;
			return this;
		}

		public Builder addLineFix(final Boolean lineFix) {
			// Accepts a boxed Boolean, so null is stored and isLineFix will return null.
			this.mEvent.mLineFix = lineFix;
			return this;
		}

		public Builder addLineMobile(final Boolean lineMobile) {
			this.mEvent.mLineMobile = lineMobile;
			return this;
		}

		public Builder addCustomerPremium(final Boolean customerPremium) {
			this.mEvent.mCustomerPremium = customerPremium;
			return this;
		}

		public Builder addCustomerStandard(final Boolean customerStandard) {
			this.mEvent.mCustomerStandard = customerStandard;
			return this;
		}

        @NonNull
		public Builder addNewsId(final String newsId) {
			this.mEvent.mNewsId = newsId;
			return this;
		}

        @NonNull
		public Builder addSmartEventArray(@NonNull final List<SmartEvent> smartEventArray) {
			// Stores the caller's list reference directly, so later changes to that list appear in
			// the event.
			this.mEvent.mSmartEventArray = smartEventArray;
			return this;
		}

        @NonNull
		public Builder addSmartLeftEventBannerClicked(@NonNull final SmartEvent smartLeftEventBannerClicked) {
			this.mEvent.mSmartLeftEventBannerClicked = smartLeftEventBannerClicked;
			return this;
		}

        @NonNull
		public Builder addSmartRightEventBannerClicked(@NonNull final SmartEvent smartRightEventBannerClicked) {
			this.mEvent.mSmartRightEventBannerClicked = smartRightEventBannerClicked;
			return this;
		}

        public Builder addDocumentFilter(String value) {
			// Needs addCollectionStatus earlier in the chain. Otherwise mCollectionTrackingModel
			// is null and this call throws NullPointerException.
			this.mEvent.mCollectionTrackingModel.setFilter(value);
			return this;
		}

        public Builder addModemName(final String modemName) {
			this.mEvent.mModemName = modemName;
			return this;
		}

        public Builder addLandLineEncryptedToken(final String landLineEncryptedToken) {
			this.mEvent.mLandLineEncryptedToken = landLineEncryptedToken;
			return this;
		}

        public Builder addSecondSimEncryptedToken(final String secondSimEncryptedToken) {
			this.mEvent.mSecondSimEncryptedToken = secondSimEncryptedToken;
			return this;
		}

        public Builder addTitleOffer1(final String titleOffer1) {
			this.mEvent.mTitleOffer1 = titleOffer1;
			return this;
		}

        public Builder addTitleOffer2(final String titleOffer2) {
			this.mEvent.mTitleOffer2 = titleOffer2;
			return this;
		}

        public Builder addBaseMsisdnDetails(final String msisdnDetails) {
			// Writes mMsisdnDetails on the event, unlike addMsisdnDetails, which writes into the
			// collection model.
			this.mEvent.mMsisdnDetails = msisdnDetails;
			return this;
		}

		public Builder addThematicChannelNames(final List<String> channelNames) {
			// The field starts as an empty list and is never assigned null here, so this branch
			// only guards. Appended names go after any names already present.
			if (this.mEvent.mThematicChannelNames == null) {
				this.mEvent.mThematicChannelNames = new ArrayList<>();
			}
			if (channelNames != null) {
				// addAll keeps order and duplicates: adding ["x", "y"] and then "x" again gives
				// ["x", "y", "x"]. A null list is ignored.
				this.mEvent.mThematicChannelNames.addAll(channelNames);
			}
			return this;
		}

		public Builder addThematicChannelName(final String channelName) {
			if (this.mEvent.mThematicChannelNames == null) {
				this.mEvent.mThematicChannelNames = new ArrayList<>();
			}
			if (channelName != null) {
				// A null name is skipped rather than added, so the list holds only non-null
				// entries from this method.
				this.mEvent.mThematicChannelNames.add(channelName);
			}
			return this;
		}

        public Builder clearThemticChannelNames() {
			if (this.mEvent.mThematicChannelNames != null) {
				// Clears the same list instance, so a list obtained earlier from
				// getThematicChannelNames also becomes empty.
				this.mEvent.mThematicChannelNames.clear();
			}
			return this;
		}

        public Builder addCollectionStatus(final CollectionTrackingModel collectionTrackingModel) {
			// Stores the given model reference. Later collection add methods write into that
			// object, so the caller's own reference sees their changes. Passing null makes those
			// methods throw.
			this.mEvent.mCollectionTrackingModel = collectionTrackingModel;
			return this;
		}

        public Builder addCollectionMDPPickerValue(final String pickerValue) {
			// Requires addCollectionStatus first. The value goes into the model, not into a field
			// of the event.
			this.mEvent.mCollectionTrackingModel.setMdpPickerValue(pickerValue);
			return this;
		}

		public Builder addConsentDescription(final String description){
			this.mEvent.mAccordsConsentDescription = description;
			return this;
		}

		public Builder addProofPickerValue(final String proof) {
			// Requires an attached collection model, like the other collection setters.
			this.mEvent.mCollectionTrackingModel.setProofPickerValue(proof);
			return this;
		}

		public Builder addInit3DSStatusValue(final String initStatus) {
			// Writes the init status into the collection model and needs addCollectionStatus to
			// have been called first.
			this.mEvent.mCollectionTrackingModel.setStatusInitService(initStatus);
			return this;
		}

		public Builder addVcy(final String vcyValue) {
			// Needs the collection model set; the value is written into that model.
			this.mEvent.mCollectionTrackingModel.setVcy(vcyValue);
			return this;
		}

		public Builder addCro(final String croValue) {
			// Needs the collection model set; the value is written into that model.
			this.mEvent.mCollectionTrackingModel.setCro(croValue);
			return this;
		}

		public Builder addMsisdnDetails(final String msisdnDetails){
			// Writes into the collection model, not mMsisdnDetails, so getMsisdnDetails does not
			// return this value.
			this.mEvent.mCollectionTrackingModel.setMsisdnDetails(msisdnDetails);
			return this;
		}

		public Builder addVerify3DSStatusValue(final String verifyStatus) {
			// Needs the collection model set, as with the init and submit 3DS status methods.
			this.mEvent.mCollectionTrackingModel.setStatusVerifyService(verifyStatus);
			return this;
		}

		public Builder addSubmit3DSStatusValue(final String submitStatus) {
			// Needs the collection model set; the submit status is stored there.
			this.mEvent.mCollectionTrackingModel.setStatusSubmitService(submitStatus);
			return this;
		}

		public Builder addWebViewStatusValue(final String webViewStatus) {
			// Needs the collection model set; the web view status is stored there.
			this.mEvent.mCollectionTrackingModel.setStatusWebView(webViewStatus);
			return this;
		}

		public Builder addStatusSubmit(final String statusSubmit) {
			// Needs the collection model set. This setter is distinct from
			// addSubmit3DSStatusValue, which calls a different model setter.
			this.mEvent.mCollectionTrackingModel.setStatusSubmit(statusSubmit);
			return this;
		}

		public Builder addReasonKO(final String reasonKO) {
			// Fills mReasonKO, not mKOReason, so each of the two KO-reason getters sees only its
			// own setter's value.
			this.mEvent.mReasonKO = reasonKO;
			return this;
		}

		public Builder addOfferName(final String offerName) {
			// Overwrites any earlier offer name; null is accepted.
			this.mEvent.mOfferName = offerName;
			return this;
		}

		public Builder addUserAction(final String userAction) {
			// Overwrites any earlier user action; null is accepted.
			this.mEvent.mUserAction = userAction;
			return this;
		}

	}


}
