/*
 * Holds a flat table of compile-time string constants and nothing else: it has no state, no
 * methods and no order of calls. Each constant name reads like a route (prefix, version, area,
 * action) and its value is a shorter camel-case key, so callers use the name in code and get the
 * compact key. Most values start with the lowercase version token from the name, for example
 * API_V4_LOGIN_OTP gives "v4LoginOtp". Some values are shared by more than one name. Keys are
 * case-sensitive, so "TopUp" and "Topup" are different.
 */
package it.wind.valvoNix.firebase

/**
 * The class declares no constructor and no fields, so an instance carries nothing; every use goes
 * through the companion's constants, written FirebaseErrorMicroservicesPathMapping.NAME.
 */
class FirebaseErrorMicroservicesPathMapping {
    /**
     * A const val in a companion object becomes a public static final field on the outer class, so
     * Java reads it without ".Companion". The compiler also copies the literal into each caller,
     * so callers compiled separately keep the old value after it is changed here until they are
     * rebuilt.
     */
    companion object {
        /**
         * The API_ prefix is dropped from the value and the version is kept in lowercase at the
         * front; the rest of the name becomes camel case, so API_V4_LOGIN_CREDENTIALS turns into
         * "v4LoginCredential".
         */
        const val API_V4_LOGIN_CREDENTIALS = "v4LoginCredential"
        const val API_V4_LOGIN_OTP = "v4LoginOtp"
        const val API_V4_LOGIN_PUK = "v4LoginPuk"
        const val API_V0_LINE_SERVICES = "v0LineServices"
        const val API_V4_LOGIN_CONTRACT = "v4LoginContract"
        const val API_V0_LOGOUT = "v0Logout"
        /**
         * For names with an OB prefix, "OB" moves to just after the version, for example
         * OB_V1_GDP_TOPUP_HISTORY becomes "v1OBGdpTopupHistory". API_OB_ names further down follow
         * the same order.
         */
        const val OB_V1_GDP_TOPUP_HISTORY = "v1OBGdpTopupHistory"
        const val OB_V1_GDP_RECURRING_CHARGES_CREDITS = "v1OBGdpRecurringChargesCredits"
        const val API_V4_INFO_UPDATE = "v4InfoUpdate"
        const val API_V0_DOCUMENT_APP_TIED = "v0DocumentAppTied"
        const val API_V1_TRAFFIC_DETAILS = "v1TrafficDetails"
        const val API_V1_APP_SPLASHPAGE = "v1AppSplashpage"
        /**
         * This value has no version token at the front, unlike the API_ entries around it, so
         * matching on a "v<number>" prefix would not catch it.
         */
        const val EV_WINDAPP_PUBLISH = "dpPublish"
        const val API_V0_BASKET_SELFCARE_ADD_ITEM = "v0BasketSelfacareAddItem"
        const val API_V0_BASKET_SELFCARE_CREATE_ITEM = "v0BasketSelfCreateItem"
        const val API_V0_CATALOG_OFFER_DETAIL = "v0CatalogOfferDetail"
        const val API_V0_ENCODING_SECOND_SIM = "v0EncondingSecondSim"
        const val API_V2_BASKET_DELETE = "v2BasketDelete"
        const val API_V4_AUTH_OB_REGISTER_HOME_VERIFY = "v4AuthOBRegHomeVerify"
        const val API_V4_AUTH_OB_LINE_OTP_SEND = "v4AuthOBOtpSend"
        const val API_V2_BASKET_PAYMENT_METHOD = "v2BasketPaymentMethod"
        const val API_V2_BASKET_SUBMIT = "v2BasketPaymentMethod"
        /**
         * The payment method appears in upper case with its underscore inside the key, as in
         * "v1OBTopupCREDIT_CARDResult". Case-sensitive comparison therefore has to use exactly
         * this spelling, not the "Ccx" or "Pp" forms used by the v0Ch and v1 topup keys.
         */
        const val OB_V1_TOPUP_PAYPAL_RESULT = "v1OBTopupPAYPALResult"
        const val OB_V1_TOPUP_CREDIT_CARD_RESULT = "v1OBTopupCREDIT_CARDResult"
        /**
         * _SR and _SR_V2 constants come in pairs whose values differ only by "V2" placed after
         * "w3Mobile": "w3MobileP4cVerifyCustomer" against "w3MobileV2P4cVerifyCustomer". When
         * adding a call of this family, add both members so the pairs stay aligned.
         */
        const val API_VERIFYCUSTOMER_SR = "w3MobileP4cVerifyCustomer"
        const val API_VERIFYCUSTOMER_SR_V2 = "w3MobileV2P4cVerifyCustomer"
        const val API_PINTOPUP_SR = "w3MobileP4cPINTopUp"
        const val API_PINTOPUP_SR_V2 = "w3MobileV2P4cPINTopUp"
        /**
         * The ELMELIN word in these names shows up as "Autotopup" in every value that has it.
         * Searching the code for the name word will not find the key text; search for the value
         * instead.
         */
        const val API_V1_ELMELIN_CHECK = "v1AutotopupCheck"
        const val OB_V1_TOPUP_SME_RESULT = "v1OBTopupSMEResult"
        const val OB_V1_TOPUP_CTL_RESULT = "v1OBTopupCTLResult"
        const val API_OB_V1_CONTRACT_LINEUNFOLDED = "v1OBLineUnfolded"
        const val API_V2_OB_LINE_UNFOLDED = "v2OBLineUnfolded"
        const val API_V2_OB_SMART_DASHBOARD = "v2OBSmartDashboard"
        const val API_OB_V1_TOPUP_CREDIT_CARD_SUBMIT = "v1OBTopupCREDIT_CARDSubmit"
        const val API_OB_V1_TOPUP_SME_SUBMIT = "v1OBTopupSMESubmit"
        const val API_OB_V1_TOPUP_PAYPAL_SUBMIT = "v1OBTopupPAYPALSubmit"
        const val API_OB_V1_TOPUP_CTL_SUBMIT = "v1OBTopupCTLSubmit"
        const val API_V3_VASSERVICE_DEACTIVATE_NETFLIX = "v3VasDeactivateNetflix"
        const val API_V2_VASSERVICE_DEACTIVATE = "v3VasDeactivate"
        const val API_V0_ORD_CHANGE_ORD_REM_CHECK_CH = "v0OrdChangeOrdRemCheckCh"
        const val API_V0_CH_CPE_DISCOVER = "v0ChCpeModemDiscover"
        const val API_V2_VERSIONING_VERIFY = "v2VersioningVerify"
        const val API_V2_DEBITS_CREDIT_RESIDUAL = "v2DebitsCreditResidual"
        /**
         * This holds the same string as API_V0_CH_CPE_DISCOVER above. Code that compares or groups
         * by value sees both names as one key, and editing one value alone would split them.
         */
        const val API_V0_CH_CPE_MODEM_DISCOVER = "v0ChCpeModemDiscover"
        const val API_V0_CH_CPE_MODEM_EVENT = "v0ChCpeModemEvent"
        const val API_SETDEFAULTPAYMENTTOOL_SR = "w3MobileP4cSetDefaultPaymentTool"
        const val API_SETDEFAULTPAYMENTTOOL_SR_V2 = "w3MobileV2P4cSetDefaultPaymentTool"
        const val API_MYTOPUPLISTPOPULATETABLE_SR = "w3MobileP4cMyTopupListPopulateTable"
        /**
         * A long value is wrapped onto the next line; this changes nothing, because the constant
         * is still the single literal that follows the equals sign.
         */
        const val API_MYTOPUPLISTPOPULATETABLE_SR_V2 =
            "w3MobileV2P4cMyTopupListPopulateTable"
        const val API_ADDRESSBOOKPOPULATETABLE_SR = "w3MobileP4cAddressBookPopulateTab"
        const val API_ADDRESSBOOKPOPULATETABLE_SR_V2 =
            "w3MobileV2P4cAddressBookPopulateTab"
        const val API_ADDCONTACT_SR = "w3MobileP4cAddContact"
        const val API_ADDCONTACT_SR_V2 = "w3MobileV2P4cAddContact"
        const val API_EDITCONTACT_SR = "w3MobileP4cEditContact"
        const val API_EDITCONTACT_SR_V2 = "w3MobileV2P4cEditContact"
        const val API_DELETECONTACT_SR = "w3MobileP4cDeleteContact"
        const val API_DELETECONTACT_SR_V2 = "w3MobileV2P4cDeleteContact"
        const val API_ONESHOTTOPUPDONE_SR = "w3MobileP4cOneShotTopUpDone"
        const val API_ONESHOTTOPUPDONE_SR_V2 = "w3MobileV2P4cOneShotTopUpDone"
        const val API_ADDACCOUNT_SR = "w3MobileP4cAddAccount"
        const val API_ADDACCOUNT_SR_V2 = "w3MobileV2P4cAddAccount"
        /**
         * These PROD config keys have no version token and begin with "smc". The BS constants
         * further down reuse the same two strings.
         */
        const val SELFCARE_OB_PROD_CONFIG_APPCONFIG_JSON = "smcAppConfigJson"
        const val SELFCARE_OB_PROD_TUTORIAL_TUTORIAL_JSON = "smcTutorialJson"
        const val API_EDITACCOUNTINFO_SR = "w3MobileP4cEditAccountInfo"
        const val API_EDITACCOUNTINFO_SR_V2 = "w3MobileV2P4cEditAccountInfo"
        const val API_EDITPERIODICTOPUP_SR = "w3MobileP4cEditPeriodicTopUp"
        const val API_EDITPERIODICTOPUP_SR_V2 = "w3MobileV2P4cEditPeriodicTopUp"
        const val API_DELETEPAYMENTTOOL_SR = "w3MobileP4cDeletePaymentTool"
        const val API_DELETEPAYMENTTOOL_SR_V2 = "w3MobileV2P4cDeletePaymentTool"
        /**
         * The OB variant keeps the usual version-then-OB order but drops the "Ch" segment, giving
         * "v0OBCpePhone" rather than a "v0ChOB" form.
         */
        const val API_V0_CH_CPE_PHONE = "v0ChCpePhone"
        const val API_OB_V0_CH_CPE_PHONE = "v0OBCpePhone"
        const val API_V0_CH_CPE_MODEM_TOGGLE_RADIO = "v0ChCpeModemToggleRadio"
        const val API_OB_V0_CH_ORDER_CHANGE_ORDER_CREATE =
            "v0ChOrderChangeOrderCreate"
        const val API_V0_CH_CPE_MODEM_TOGGLE_WI_FI = "v0ChCpeModemToggleWiFi"
        /**
         * Both WIFI_ names here reuse the strings of API_V0_CH_CPE_MODEM_TOGGLE_RADIO and
         * API_V0_CH_CPE_MODEM_TOGGLE_WI_FI, so either name in each pair yields an identical key.
         */
        const val API_V0_CH_CPE_MODEM_TOGGLE_WIFI_RADIO = "v0ChCpeModemToggleRadio"
        const val API_V0_CH_CPE_MODEM_TOGGLE_WIFI_INTERFACE = "v0ChCpeModemToggleWiFi"
        /**
         * The single-letter name segments join back into the underscore suffix of the value:
         * C_P_E_D_E_V_I_C_E becomes "CPE_DEVICE", kept in upper case with its underscore.
         */
        const val API_V0_CH_CPE_MODEM_C_P_E_D_E_V_I_C_E = "v0ChCpeModemCPE_DEVICE"
        const val API_V0_CH_CPE_MODEM_C_P_E_I_N_F_O = "v0ChCpeModemCPE_INFO"
        const val API_V0_CH_CPE_MODEM_CHANGE_ACCESS = "v0ChCpeModemChangeWASec"
        const val API_V0_CH_CPE_MODEM_SPLIT_MESH_WIFI = "v0ChCpeModemSplitMeshWB"
        const val API_V0_CH_ALIAS_ALIAS = "v0ChAlias"
        const val API_V0_CUSTOMER_CHECK_FRODI = "v0CustomerCheckFrodi"
        const val API_V0_C_H_ORDER_TOKEN_CHECK = "v0CHOrderTokenCheck"
        const val API_OB_V1_CUSTOMERPREFS_FAVORITE_LINE = "v1OBFavoriteLine"
        const val API_BATCHTOPUPADD_SR = "w3MobileP4cBatchTopUpAdd"
        /**
         * The BS tutorial and config keys equal the PROD ones, "smcTutorialJson" and
         * "smcAppConfigJson". Any map keyed by these values keeps one entry for the pair,
         * whichever was inserted last.
         */
        const val SELFCARE_OB_BS_TUTORIAL_TUTORIAL_JSON = "smcTutorialJson"
        const val API_BATCHTOPUPADD_SR_V2 = "w3MobileV2P4cBatchTopUpAdd"
        const val SELFCARE_OB_BS_CONFIG_APPCONFIG_JSON = "smcAppConfigJson"
        const val API_BATCHTOPUPDELETE_SR = "w3MobileP4cBatchTopUpDelete"
        const val API_BATCHTOPUPDELETE_SR_V2 = "w3MobileV2P4cBatchTopUpDelete"
        /**
         * In this billing group "Ccx" marks the credit card flows and "Pp" or "PP" the PayPal
         * ones. The "PGw" keys and the "TopupBill" keys differ only in that segment, for example
         * "v0ChPGwBillPPCancel" against "v0ChTopupBillPPCancel".
         */
        const val API_V0_CH_P_GW_BILL_CCX_CANCEL = "v0ChPGwBillCcxCancel"
        const val API_V0_CH_P_GW_BILL_CCX_RESULT = "v0ChPGwBillCcxResult"
        const val API_V0_CH_TOPUP_BILL_PP_RESULT = "v0ChTopupBillPpResult"
        const val API_V0_CH_PAYMENT_BILLS_EVENTS = "v0ChPaymentBillsEvents"
        const val API_V0_CH_P_GW_BILL_P_P_CANCEL = "v0ChPGwBillPPCancel"
        const val API_V0_CH_TOPUP_BILL_PP_SUBMIT = "v0ChTopupBillPpSubmit"
        const val API_V0_CH_TOPUP_BILL_P_P_CANCEL = "v0ChTopupBillPPCancel"
        const val API_V0_CH_TOPUP_BILLING_PAY_CREDIT_CARD_CANCEL = "v0ChTopupBillCcxCancel"
        const val API_V0_CH_TOPUP_BILLING_PAY_CREDIT_CARD_RESULT = "v0ChTopupBillCcxResult"
        const val API_V0_CH_TOPUP_BILLING_PAY_CREDIT_CARD_SUBMIT = "v0ChTopupBillCcxSubmit"
        const val API_V0_CH_P_BILLS_LIST = "v0ChPBillsList"
        /**
         * These keys write "TopUp" with a capital U, while the billing keys above write "Topup".
         * Because comparison is exact, "v0ChTopUpPpCancel" and a "v0ChTopupPpCancel" would be
         * distinct keys.
         */
        const val API_V0_CH_TOP_UP_CTL_CANCEL = "v0ChTopUpCtlCancel"
        const val API_V0_CH_TOP_UP_PP_CANCEL = "v0ChTopUpPpCancel"
        const val API_V0_BASKET_RESTART = "v0BasketRestart"
        const val API_V0_CH_TOP_UP_SME_CANCEL = "v0ChTopUpSmeCancel"
        const val API_V0_CH_P_GW_BILL_PP_RESULT = "v0ChPGwBillPpResult"
        /**
         * Registration and recovery keys shorten words inside the value: Register becomes Reg,
         * Mobile becomes Mob, Recover becomes Rec, Username becomes Usr and Password becomes Psw.
         * API_V4_AUTH_OB_REGISTER_MOBILE_PUK_VERIFY gives "v4AuthOBRegMobPukVerify".
         */
        const val API_V4_AUTH_OB_REGISTER_MOBILE_PUK_VERIFY =
            "v4AuthOBRegMobPukVerify"
        const val API_V1_AUTH_OB_REGISTER = "v1AuthOBRegister"
        const val API_V0_CONFIGURATION_INTERNATIONALIZATION =
            "v0ConfInternationalizat"
        const val API_V4_AUTH_OB_REGISTER_LOGGED_START =
            "v4AuthOBRegLoggedStart"
        const val API_V4_LOGIN_ENRICHMENT = "v4LoginEnrichment"
        const val API_V1_AUTHENTICATION_POSTMSISDNENRICHED =
            "v1AuthPostMsisdnEnriched"
        const val API_V1_AUTH_OB_REGISTER_EMAIL = "v1AuthOBRegEmail"
        const val API_V1_AUTH_OB_REGISTER_EMAIL_SEND =
            "v1AuthOBRegEmailSend"
        const val API_V1_AUTH_OB_REGISTER_PASSWORD = "v1AuthOBRegisterPsw"
        const val API_V1_AUTH_OB_REGISTER_MOBILE_OTP_SEND =
            "v1AuthOBRegMobOtpSend"
        const val API_V1_AUTH_OB_UNREGISTER = "v1AuthOBUnregister"
        const val API_V1_AUTH_OB_REGISTER_MOBILE_EMAIL_VERIFY =
            "v1AuthOBRegMobEmailVerify"
        const val API_V4_AUTH_OB_REGISTER_MOBILE_OTP_VERIFY =
            "v4AuthOBRegMobOtpVerify"
        const val API_V0_SUPPORT_LINE_INCIDENT = "v0SupportIncident"
        const val API_V0_SUPPORT_LINE_INCIDENT_ALERT =
            "v0SupportIncidentAlert"
        const val API_V0_ENCODING_LANDLINE = "v0EncodingFisso"
        const val API_V1_AUTH_OB_RECOVER_USERNAME_MOBILE_OTP_SEND =
            "v1AuthOBRecUsrMobOtpSend"
        const val API_V1_AUTH_OB_RECOVER_PASSWORD_SEND =
            "v1AuthOBRecPswSend"
        const val API_V4_AUTH_OB_RECOVER_USERNAME_HOME_VERIFY =
            "v4AuthOBRecUsrHomeVerify"
        const val API_V1_AUTH_OB_RECOVER_USERNAME_START =
            "v1AuthOBRecUsrStart"
        const val API_V4_AUTH_OB_RECOVER_USERNAME_MOBILE_PUK_VERIFY =
            "v4AuthOBRecUsrMobPukVerif"
        const val API_V4_AUTH_OB_RECOVER_USERNAME_MOBILE_OTP_VERIFY =
            "v4AuthOBRecUsrMobOtpVerif"
        const val API_V1_AUTH_OB_RECOVER_PASSWORD_VERIFY = ""
        const val API_V1_AUTHENTICATION_EDIT_USER_CREDENTIALS =
            "v1AuthEditUserCredentials"
        const val API_V4_AUTH_OB_ACCOUNT_CHANGE_PASSWORD =
            "v4AuthOBAccountChangePsw"
        /**
         * STACK_TRE in a name appears as "stack3" at the start of a value and as "Stack3" after a
         * version token, as in "v1OBStack3TopupCredit" two lines below.
         */
        const val API_STACK_TRE_APP_SETOPTION =
            "stack3AppSetOption"
        const val API_OB_V1_STACK_TRE_TOPUP_CREDIT = "v1OBStack3TopupCredit"
        const val API_V1_ELMELIN_PRICES = "v1AutotopupPrices"
        const val API_OB_V1_STACK_TRE_TOPUP_CHARGES = "v1OBStack3TopupCharges"
        const val API_OB_V2_APP_PROFILE = "v2OBAppProfile"
        const val API_V1_ELMELIN_REGISTERED_PAYMENT_METHODS =
            "v1AutotopupRecPayMethos"
        /**
         * The extra spaces around the name and the equals sign do not change the declaration; the
         * constant is still "v1OBgdpTrafficSummary", with a lowercase "gdp" unlike "Gdp" in the
         * OB_V1_GDP keys.
         */
        const val   API_OB_V1_GDP_TRAFFIC_SUMMARY    = "v1OBgdpTrafficSummary"
        const val API_OB_V1_STACK_TRE_TOPUP_HISTORY = "v1OBStack3TopupHistory"
        const val API_V3_VASSERVICE_NETFLIX = "v3VasNetflix"
        const val API_V1_ELMELIN_SUBMIT_WITHIN_ORDER =
            "v1AutotopupSubmitWithOrde"
        const val API_OB_V1_STACK_TRE_TOPUP_DOTOPUP = "v1OBStack3TopupDoTopUp"
        const val API_V1_ELMELIN_DISABLE = "v1AutotopupDisable"
        const val API_V3_VASSERVICE_LIST = "v2VasList"
        const val API_V2_ELMELIN_SUBMIT = "v2AutotopupSubmit"
        const val API_V2_ELMELIN_SUBMIT_WITHIN_ORDER =
            "v2AutotopupSubmitWithOrde"
        const val API_OB_V1_STACK_TRE_VAS_SMS = "v1OBStack3VasSms"
        const val API_OB_V1_STACK_TRE_VAS_THRESHOLDS = "v1OBStack3VasThresholds"
        const val API_V1_ELMELIN_SUBMIT = "v1AutotopupSubmit"
        const val API_OB_V1_STACK_TRE_CONTRACT_SETAGREEMENTS = "v1OBStack3SetAgreements"
        const val API_V1_APP_WIND_STORE_DETAIL = "v1AppWindStoreDetail"
        const val API_V0_CH_TOPUP_SME_SUBMIT = "v0ChTopUpSmeSubmit"
        const val API_V0_CH_TOPUP_SME_RESULT = "v0ChTopUpSmeResult"
        const val API_V0_CH_TOPUP_CTL_SUBMIT = "v0ChTopUpCtlSubmit"
        const val API_V0_CH_TOPUP_CTL_RESULT = "v0ChTopUpCtlResult"
        /**
         * In this topup group the PAYPAL and CREDIT_CARD names become "Pp" and "Ccx" in the
         * values, so API_V0_CH_TOPUP_PAYPAL_SUBMIT is "v0ChTopUpPpSubmit". Each SUBMIT has a
         * matching RESULT key next to it.
         */
        const val API_V0_CH_TOPUP_PAYPAL_SUBMIT = "v0ChTopUpPpSubmit"
        const val API_V0_CH_TOPUP_PAYPAL_RESULT = "v0ChTopUpPpResult"
        const val API_V0_CH_TOPUP_CREDIT_CARD_SUBMIT = "v0ChTopUpCcxSubmit"
        const val API_V0_CH_TOPUP_CREDIT_CARD_RESULT = "v0ChTopUpCcxResult"
        const val API_V0_CH_TOPUP_CREDIT_CARD_CANCEL = "v0ChTopUpCcxCancel"
        const val API_V0_CH_TOPUP_PRICES = "v0ChTopUpPrices"
        const val API_V0_CH_TOPUP_REGISTERED_PAYMENT_METHODS = "v0ChTopUpRegPayM"
        const val API_V1_APP_LINE_ALIAS = "v1AppLineAlias"
        const val API_OB_V1_STACK_TRE_INFO_LINEA_SERVICE_CATEGORY = "v1OBStack3ServiceCategory"
        const val API_CHANGEPIN_SR = "w3MobileP4cChangePIN"
        const val API_CHANGEPIN_SR_V2 = "w3MobileV2P4cChangePIN"
        const val API_STARTTRANSACTION_SR = "w3MobileP4cStartTransaction"
        const val API_STARTTRANSACTION_SR_V2 = "w3MobileV2P4cStartTransaction"
        /**
         * This token key starts with "p4c" and has no "w3Mobile" part, while its V2 partner below
         * uses "w3MobileV2P4cStartTransactionToken". Code that derives one from the other by
         * inserting "V2" would not work for this pair.
         */
        const val API_P4C_START_TRANSACTION_TOKEN = "p4cStartTransactionToken"
        const val API_STARTTRANSACTIONTOKEN_SR_V2 =
            "w3MobileV2P4cStartTransactionToken"
        const val API_V0_CH_PAYMENT_REG_PAY_M = "v0ChPaymentRegPayM"
        const val API_OB_V1_STACK_TRE_PAYMENT_P4CARD = "v1OBStack3PaymentP4card"
        const val API_OB_V1_STACK_TRE_PAYMENT_ACCOUNT_TRE = "v1OBStack3AccountTre"
        const val API_OB_V1_STACK_TRE_PAYMENT_ELMELIN = "v1OBStack3PaymentAutotopu"
        const val API_V2_OB_STACK3_PAYMENT_P4CARD = "v2OBStack3PaymentP4card"
        const val API_V0_CH_PAYMENT_MDP_HISTORY = "v0ChPaymentMdpHistory"
        const val API_V0_CH_PAYMENT_RETRIVE_MDP = "v0ChPaymentRetriveMdp"
        const val API_V0_CH_TOPUP_SCRATCH_CARD_SUBMIT = "v0ChTopUpScrCardSubmit"
        const val API_MYCARDADDDONE_SR = "w3MobileP4cMyCardAddDone"
        const val API_MYCARDADDDONE_SR_V2 = "w3MobileV2P4cMyCardAddDone"
        const val API_MYCARDSAVE_SR = "w3MobileP4cMyCardSave"
        const val API_MYCARDSAVE_SR_V2 = "w3MobileV2P4cMyCardSave"
        /**
         * Like the other w3Mobile keys, the V1 and V2 values differ only by the "V2" after
         * "w3Mobile". The MYCARD names map to "MyCard" in camel case.
         */
        const val API_MYCARDPREPAREFORATPOS_SR =
            "w3MobileP4cMyCardPrepareForATPos"
        const val API_MYCARDPREPAREFORATPOS_SR_V2 =
            "w3MobileV2P4cMyCardPrepareForATPos"
        const val API_MYCARDLISTPOPULATETABLE_SR =
            "w3MobileP4cMyCardListPopulateTabl"
        const val API_MYCARDLISTPOPULATETABLE_SR_V2 =
            "w3MobileV2P4cMyCardListPopulateTabl"
        const val API_V0_CH_PAYMENT_BILLS = "v0ChPaymentBills"
        const val API_V0_CH_PAYMENT_BILLS_DETAIL = "v0ChPaymentBillsDetail"
        const val API_V1_CUSTOMER_BILLING_QUANEDEX_TRAFFIC_DETAIL =
            "v1CustBillingEcTrafDetail"
        const val API_BATCHTOPUPLISTPOPULATETABLE_SR =
            "w3MobileP4cBatchTopUpListPopulate"
        const val API_BATCHTOPUPLISTPOPULATETABLE_SR_V2 =
            "w3MobileV2P4cBatchTopUpListPopulate"
        const val API_BATCHTOPUPREACTIVATE_SR =
            "w3MobileP4cBatchTopUpReactivate"
        const val API_BATCHTOPUPREACTIVATE_SR_V2 =
            "w3MobileV2P4cBatchTopUpReactivate"
        const val API_REVOKECARD_SR = "w3MobileP4cRevokeCard"
        const val API_REVOKECARD_SR_V2 = "w3MobileV2P4cRevokeCard"
        const val API_GENERATEPIN_SR = "w3MobileP4cGeneratePIN"
        const val API_GENERATEPIN_SR_V2 = "w3MobileV2P4cGeneratePIN"
        const val API_V1_ELMELIN_CHECK_ORDER_PENDING =
            "v1AutotopupCheckOrderPend"
        const val API_V1_CONTRACT_CREDIT_DEBITS_CREDITS =
            "v1ContCreditDebitsCre"
        const val API_V1_CONTRACT_CREDIT_RECHARGE_HISTORY =
            "v1ContCreditRecHistory"
        const val API_V1_ORDER_CHANGE_ORDER_CHECK_ELIGIBILITY =
            "v1OrderChangeOrdCheckElig"
        const val API_V0_CONFIGURATION_BUSINESS_MESSAGE =
            "v0ConfBusinessMessage"
        const val API_V1_ORDER_OFFERS_VERIFY_CAMPAIGN =
            "v1OrderOffersVerifyCamp"
        const val API_V1_ORDER_CHANGE_ORDER_CREATE_SOFTMIGRATION =
            "v1OrderChangeOrdSoftMig"
        /**
         * The change-order keys shorten words in different ways from one constant to the next:
         * "ChangeOrd", "ChOrCh", "RemCheck". Check the literal value rather than building it from
         * the name.
         */
        const val API_V2_ORDER_CHANGE_ORDER_CREATE = "v2OrderChangeOrderCreate"
        const val API_V2_ORDER_CHANGE_ORDER_CHECK_NUMERO_MASTER =
            "v2OrderChOrChNumMaster"
        const val API_V3_ORDER_CHANGE_ORDER_CHECK = "v3OrderChangeOrderCheck"
        const val API_V2_ORDER_CHANGE_ORDER_EDIT = "v2OrderChangeOrderEdit"
        const val API_V2_ORDER_CHANGE_ORDER_SUBCATEGORIES =
            "v2OrderChangeOrdSubCat"
        const val API_OB_V1_ORDER_CHANGE_ORDER_CATEGORIES =
            "v1OBOrderChangeOrderCateg"
        const val API_V2_ORDER_CHANGE_ORDER_CATEGORIES =
            "v2OrderChangeOrderCateg"
        const val API_V2_ORDER_CHANGE_ORDER_REMOVE = "v2OrderChangeOrderRemove"
        const val API_V2_ORDER_CHANGE_ORDER_REMOVE_CHECK = "v2OrderChangeOrdRemCheck"
        const val API_V2_ORDER_SHARED_DATA = "v2OrderSharedData"
        const val API_V2_ORDER_SHARED_DATA_ADD_CHILDREN = "v2OrderSharedDataAddChild"
        const val API_V2_ORDER_SHARED_DATA_REMOVE_CHILD = "v2OrderSharedDataRemChild"
        const val API_V0_LINE_OFFERS_TO_RESTART = "v0LineOffersToRestart"
        const val API_V0_LINE_OPTIONS = "v0LineOptions"
        const val API_V0_LINE_CUSTOM_PRICES = "v0LineCustomPrices"
        const val API_OB_V1_CUSTOMER_ME = "v1OBCustomerMe"
        const val API_OB_V1_CONTRACT_AGREEMENTS = "v1OBContractAgreements"
        const val API_OB_V1_CONTRACT_SMART_EVENT = "v1OBContractSmartEvent"
        const val API_OB_V1_CONTRACT_LINEUNFOLDED_WIDGET =
            "v1OBLineUnfoldedWidget"
        const val OB_V1_ORDER_OFFERS_CATALOG = "v1OBOrderOffersCatalog"
        const val API_PSD2_CONFIG_JSON = "psd2ConfigJson"
        const val API_OB_V1_ORDER_OFFERS = "v1OBOrderOffers"
        const val API_OB_V1_ORDER_VERIFY_STATUS = "v1OBOrderVerifyStatus"
        const val API_OB_V1_APP_LINE_TOKEN_ENCODE = "v1OBLineTokenEncode"
        const val API_OB_V2_APP_LINE_TOKEN_ENCODE = "v2OBLineTokenEncode"
        const val API_GET_COMMERCIAL_AND_INBOUND = "CommercialAndInbound"
        const val API_OB_V1_STACK_TRE_TRAFFIC_AGGREGATE_DETAIL =
            "v1OBStack3TrafficAggrDet"
        const val API_OB_V1_STACK_TRE_TRAFFIC_EXTENDED_DETAIL =
            "v1OBStack3TrafficExtenDet"
        /**
         * The billing and payment keys use "Pay", "Bill", "Ccx" and "Pp" the same way as the v0Ch
         * group. API_V1_BILLING_PAY_PAYPAL_SUBMIT gives "v1PayBillPPSubmit", while
         * API_V1_CH_PAYMENT_BILL_PP_SUBMIT gives "v1ChPaymentBillPpSubmit", with different case
         * for Pp.
         */
        const val API_V1_PAYMENT_BILLS = "v1PaymentBills"
        const val API_V1_PAYMENT_BILLS_BILL_TRAFFIC =
            "v1PaymentBillsTraffic"
        const val API_V1_CUSTOMER_BILLING_QUANEDEX =
            "v1CustBillingEconto"
        const val API_V1_PAYMENT_BILLS_PDF = "v1PaymentBillsPdf"
        const val API_V1_CUSTOMER_BILLING_SUMMARY =
            "v1CustBillingSummary"
        const val API_V1_CUSTOMER_BILLING_UPDATE_ADDRESS =
            "v1CustBillingUpdateAddr"
        const val API_V1_BILLING_PAY_PAYPAL_SUBMIT =
            "v1PayBillPPSubmit"
        const val API_V1_BILLING_PAY_PAYPAL_RESULT =
            "v1PayBillPPResult"
        const val API_V1_BILLING_PAY_CREDIT_CARD_SUBMIT =
            "v1PayBillCcxSubmit"
        const val API_V1_BILLING_PAY_CREDIT_CARD_RESULT =
            "v1PayBillCcxResult"
        const val API_V1_PAYMENT_PROOF_RETRIEVE =
            "v1PaymentProofRetrive"
        const val API_V1_PAYMENT_PAYMENT_METHODS_CREDIT_CARD =
            "v1PaymentPayMethCcx"
        const val API_V1_PAYMENT_PAYMENT_METHODS_PAYPAL =
            "v1PaymentPayMethPp"
        const val API_V1_PAYMENT_PROOF_GIVE = "v1PaymentProofGive"
        const val API_V1_CH_PAYMENT_PROOF =
            "v1ChPaymentProof"
        const val API_V1_CH_PAYMENT_BILL_PP_SUBMIT =
            "v1ChPaymentBillPpSubmit"
        const val API_V1_CH_PAYMENT_BILL_CCX_SUBMIT =
            "v1ChPaymentBillCcxSubmit"
        const val API_V1_TRAFFIC_COST_BARRING =
            "v1TrafficCostBarring"
        const val API_V1_TRAFFIC_COST_BILL_SHOCK =
            "v1TrafficCostBillShock"
        const val API_V1_CONTRACT_AGREEMENTS =
            "v1ContAgreements"
        const val API_V1_CONTRACT_AGREEMENTS_PENDING =
            "v1ContAgreementsPendi"
        const val API_V1_CUSTOMER_PAYMENT_UPDATE =
            "v1CustomerPaymentUpdate"
        const val API_V1_TRAFFIC_SUMMARY =
            "v1TrafficSummary"
        const val API_V1_DEBITS_CRED_TOPUP_HISTORY =
            "v1DebitsCredTopupHistory"
        const val API_V1_CUSTOMER_ME =
            "v1CustomerMe"
        /**
         * The v1 topup keys drop the "Ch" segment and use "Topup" with a lowercase u, so
         * "v1TopupPpSubmit" is distinct from "v0ChTopUpPpSubmit" in both version and case.
         */
        const val API_V1_TOPUP_PAYPAL_SUBMIT =
            "v1TopupPpSubmit"
        const val API_V1_TOPUP_PAYPAL_RESULT =
            "v1TopupPpResult"
        const val API_V1_TOPUP_SME_SUBMIT =
            "v1TopupSmeSubmit"
        const val API_V1_TOPUP_CTL_SUBMIT =
            "v1TopupCtlSubmit"
        const val API_V1_TOPUP_CREDIT_CARD_SUBMIT =
            "v1TopupCcxSubmit"
        const val API_V1_TOPUP_SCRATCH_CARD_SUBMIT =
            "v1TopupScrCardSubmit"
        const val API_V1_TOPUP_CREDIT_CARD_RESULT =
            "v1TopupCcxResult"
        const val API_V1_TOPUP_CTL_RESULT =
            "v1TopupCtlResult"
        const val API_V1_TOPUP_SME_RESULT =
            "v1TopupSmeResult"
        const val API_V1_TOPUP_CONFIG_PRICES =
            "v1TopupPrices"
        const val API_V1_TOPUP_CONFIG_REGISTERED_PAYMENT_METHODS =
            "v1TopupConfRegPayMeth"
        /**
         * These ELMELIN constants continue the "Autotopup" mapping, while the PSD2 alias entries
         * shorten it further to "Auto", as in "v2AutoPsd2Alias".
         */
        const val API_V1_ELMELIN_PAYPAL_GET_TOKEN =
            "v1AutotopupPPGetToken"
        const val API_V1_ELMELIN_CREDIT_CARD_CHECK =
            "v1AutotopupCcxCheck"
        const val API_V1_ELMELIN_CREDIT_CARD_REMOVE =
            "v1AutotopupCcxRemove"
        const val API_V2_ELMELIN_PSD2_ALIAS =
            "v2AutoPsd2Alias"
        const val API_V2_ELMELIN_PSD2_ALIAS_VERIFY =
            "v2AutoPsd2AliasVerify"
        /**
         * In this pair the V2 constant is declared before the V1 one. The values still follow the
         * rule of inserting "V2" after "w3Mobile".
         */
        const val API_EDITUSERRECEIPTDATA_SR =
            "w3MobileP4cEditUserReceiptData"
        const val API_EDITUSERRECEIPTDATA_SR_V2 =
            "w3MobileV2P4cEditUserReceiptData"
        const val API_DEACTIVATERECEIPTSERVICE_SR_V2 =
            "w3MobileV2P4cDeactivateReceiptServi"
        const val API_DEACTIVATERECEIPTSERVICE_SR =
            "w3MobileP4cDeactivateReceiptServi"
        const val API_V1_ACTIVATION_TIED_CHECK_PAYMENT_METHOD =
            "v1ActivationTiedCheckP"
        const val API_V1_CUSTOMER_CONNECT_TO_FACEBOOK =
            "v1CustConnectFacebook"
        const val API_V1_CUSTOMER_EDIT_PAYMENT_METHOD =
            "v1CustEditPaymentMethod"
        const val API_V1_CUSTOMER_DISCONNECT_FROM_FACEBOOK =
            "v1CustDisconnectFacebook"
        const val API_V0_CH_PAYMENT_TIED = "v0ChPaymentTied"
        const val API_V1_PAYMENT_TIED_CONTRACT_PAYMENTS = "v1PaymentTiedConPayments"
        const val API_V1_MEMBERSHIP_FRIENDS = "v1membershipFriends"
        const val   API_V1_PAYMENT_TIED_CONTRACT_PAYMENT_METHOD = "v1PaymentPayMethPp"
        /**
         * The abroad keys come in OB and non-OB sets. The OB ones insert "OB" after the version,
         * while the non-OB rate keys insert "App" instead. The non-OB continents key is plain
         * "v1Continents", with neither segment.
         */
        const val API_OB_V1_APP_ABROAD_CONTINENTS = "v1OBContinents"
        const val API_OB_V1_APP_ABROAD_RATES_FROM_ITALY = "v1OBRatesFromItaly"
        const val API_OB_V1_APP_ABROAD_RATES_FROM_ABROAD = "v1OBRatesFromAbroad"
        const val   API_OB_V1_APP_ABROAD_RATES_FROM_ABROAD_DETAIL= "v1OBRatesFromAbroadDetail"
        const val API_V1_APP_ABROAD_CONTINENTS = "v1Continents"
        const val API_V1_APP_ABROAD_RATES_FROM_ITALY = "v1AppRatesFromItaly"
        const val API_V1_APP_ABROAD_RATES_FROM_ABROAD = "v1AppRatesFromAbroad"
        const val   API_V1_APP_ABROAD_RATES_FROM_ABROAD_DETAIL= "v1AppRatesFromAbroadDetai"
        /**
         * The extra spaces before the equals sign only line the entry up with the next one; they
         * have no effect on the value.
         */
        const val API_V1_APP_MOBILE_TICKETING_LIST   = "v1AppMobileTicketingList"
        const val API_V1_APP_MOBILE_TICKETING_DETAIL = "v1AppMobileTicketingDetai"
        const val API_V1_APP_WIND_STORE_LIST   = "v1AppWindStoreList"
        const val API_V1_APP_WIND_STORE_SUBMIT = "v1AppWindStoreSubmit"
        /**
         * This key follows the non-OB "v1App" pattern used by the store and ticketing entries just
         * above it.
         */
        const val API_V1_APP_ANALYTICS_TOKEN = "v1AppAnalyticsToken"
        const val API_V1_APP_LINE_ALIAS_ALL = ""
    }
}
