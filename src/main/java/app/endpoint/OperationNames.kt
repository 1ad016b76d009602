/*
 * Gathers the operation identifiers as string constants in a companion object, so callers write a
 * name such as OperationNames.V0_LOGOUT instead of the literal. Each const val is a compile-time
 * constant: the Kotlin compiler copies its string into every use site and exposes it to Java as a
 * static field of OperationNames. Only the string value reaches code that reads it; the Kotlin
 * name is just a label. Several names share one value, so code that compares or keys by value
 * cannot tell those names apart.
 */
package app.endpoint

/**
 * Operations names
 */
class OperationNames {

    /**
     * Every entry is a const val, which allows only String or primitive values fixed at compile
     * time. Because the strings are inlined at their use sites, a changed value only takes effect
     * in modules recompiled against this file.
     */
    companion object {
        /**
         * Most values are a version or channel prefix (v0 to v4, w3Mobile, w3MobileV2) followed by
         * camel-case words, and the constant name spells the same words in upper snake case;
         * entries where name and value do not line up are noted where they occur.
         */
        const val V4_AUTH_OB_ACCOUNT_CHANGE_PSW = "v4AuthOBAccountChangePsw"
        const val V1_OB_STACK3_TOPUP_CREDIT = "v1OBStack3TopupCredit"
        const val V3_VAS_DEACTIVATE = "v3VasDeactivate"
        const val V0_DOCUMENT_APP_TIED = "v0DocumentAppTied"
        /**
         * Many w3MobileV2P4c entries have a w3MobileP4c counterpart further down, such as
         * W3_MOBILE_P4C_EDIT_ACCOUNT_INFO; the two values differ only by the V2 segment, so they
         * stay distinct strings and each name selects exactly one of them.
         */
        const val W3_MOBILE_V2_P4C_EDIT_ACCOUNT_INFO = "w3MobileV2P4cEditAccountInfo"
        const val V0_CH_ORDER_TOKEN_CHECK = "v0CHOrderTokenCheck"
        const val V1_PAYMENT_PAY_METH_CCX = "v1PaymentPayMethCcx"
        const val V1_OB_LINE_TOKEN_ENCODE = "v1OBLineTokenEncode"
        const val V1_OB_STACK3_TOPUP_CHARGES = "v1OBStack3TopupCharges"
        const val V2_BASKET_PAYMENT_METHOD = "v2BasketPaymentMethod"
        const val W3_MOBILE_V2_P4C_EDIT_CONTACT = "w3MobileV2P4cEditContact"
        const val V0_LINE_OPTIONS = "v0LineOptions"
        const val V1_AUTH_OB_UNREGISTER = "v1AuthOBUnregister"
        /**
         * Each version of an operation is its own constant, so V1_OB_LINE_TOKEN_ENCODE and this
         * one are different strings; moving a caller to another version means switching names, not
         * editing a value.
         */
        const val V2_OB_LINE_TOKEN_ENCODE = "v2OBLineTokenEncode"
        /**
         * The value ends in a Tre segment that the constant name leaves out; callers receive the
         * value as written.
         */
        const val V1_OB_STACK3_ACCOUNT = "v1OBStack3AccountTre"
        const val V0_BASKET_SELFACARE_ADD_ITEM = "v0BasketSelfacareAddItem"
        const val W3_MOBILE_V2_P4C_EDIT_PERIODIC_TOP_UP = "w3MobileV2P4cEditPeriodicTopUp"
        const val V0_LINE_SERVICES = "v0LineServices"
        /**
         * Every V1_ELMELIN_* and V2_ELMELIN_* constant holds a value built on Autotopup rather
         * than on the word in its name; for example, V1_ELMELIN_CHECK yields v1AutotopupCheck, so
         * searching for the value will not find the name.
         */
        const val V1_ELMELIN_CHECK = "v1AutotopupCheck"
        const val V1_APP_LINE_ALIAS = "v1AppLineAlias"
        const val V0_LINE_OFFERS_TO_RESTART = "v0LineOffersToRestart"
        const val V2_BASKET_DELETE = "v2BasketDelete"
        const val W3_MOBILE_V2_P4C_EDIT_USER_RECEIPT_DATA = "w3MobileV2P4cEditUserReceiptData"
        const val V0_ORD_CHANGE_ORD_REM_CHECK_CH = "v0OrdChangeOrdRemCheckCh"
        const val V1_ELMELIN_CHECK_ORDER_PEND = "v1AutotopupCheckOrderPend"
        /**
         * EMPTY and EMPTY_2 hold the same string, so they are equal by value and either passes
         * wherever the other is compared.
         */
        const val EMPTY = ""
        const val V0_BASKET_RESTART = "v0BasketRestart"
        const val V0_BASKET_SELFCARE_PCI_SUBMIT = "v0BasketSelfcarePciSubmit"
        const val W3_MOBILE_V2_P4C_GENERATE_PIN = "w3MobileV2P4cGeneratePIN"
        const val V1_CH_PAYMENT_BILL_CCX_SUBMIT = "v1ChPaymentBillCcxSubmit"
        const val V1_ELMELIN_DISABLE = "v1AutotopupDisable"
        /**
         * The value ends in Detai, and others such as v1ContAgreementsPendi,
         * w3MobileP4cDeactivateReceiptServi and the MyCardListPopulateTabl entries are shortened
         * the same way; a const String is used exactly as written, so altering its spelling
         * produces a different identifier.
         */
        const val V1_APP_MOBILE_TICKETING_DETAI = "v1AppMobileTicketingDetai"
        const val V1_OB_CONTRACT_SMART_EVENT = "v1OBContractSmartEvent"
        const val V0_ENCONDING_SECOND_SIM = "v0EncondingSecondSim"
        const val W3_MOBILE_V2_P4C_MY_CARD_LIST_POPULATE_TABL = "w3MobileV2P4cMyCardListPopulateTabl"
        const val V1_CH_PAYMENT_BILL_PP_SUBMIT = "v1ChPaymentBillPpSubmit"
        const val V1_ELMELIN_PRICES = "v1AutotopupPrices"
        const val V1_APP_MOBILE_TICKETING_LIST = "v1AppMobileTicketingList"
        const val V0_CONF_BUSINESS_MESSAGE = "v0ConfBusinessMessage"
        const val V0_CH_ORDER_CHANGE_ORDER_CREATE = "v0ChOrderChangeOrderCreate"
        const val W3_MOBILE_V2_P4C_MY_CARD_PREPARE_FOR_AT_POS = "w3MobileV2P4cMyCardPrepareForATPos"
        const val V1_CH_PAYMENT_PROOF = "v1ChPaymentProof"
        const val V1_ELMELIN_REC_PAY_METHOS = "v1AutotopupRecPayMethos"
        const val V1_OB_ORDER_OFFERS = "v1OBOrderOffers"
        const val V0_LINE_CUSTOM_PRICES = "v0LineCustomPrices"
        const val V0_ENCODING_FISSO = "v0EncodingFisso"
        const val W3_MOBILE_V2_P4C_MY_CARD_SAVE = "w3MobileV2P4cMyCardSave"
        const val V1_CUSTOMER_PAYMENT_UPDATE = "v1CustomerPaymentUpdate"
        const val V1_ELMELIN_SUBMIT = "v1AutotopupSubmit"
        /**
         * Unlike the v-number entries, this value has no version prefix, as do
         * STACK3_APP_SET_OPTION, PSD2_CONFIG_JSON, DP_PUBLISH, P4C_START_TRANSACTION_TOKEN and the
         * SMC_* entries; this one also starts with an upper-case letter.
         */
        const val COMMERCIAL_AND_INBOUND = "CommercialAndInbound"
        const val V1_OB_STACK3_PAYMENT_P4CARD = "v1OBStack3PaymentP4card"
        const val V0_CH_CPE_MODEM_DISCOVER = "v0ChCpeModemDiscover"
        const val W3_MOBILE_V2_P4C_MY_TOPUP_LIST_POPULATE_TABLE = "w3MobileV2P4cMyTopupListPopulateTable"
        const val V1_DEBITS_CRED_TOPUP_HISTORY = "v1DebitsCredTopupHistory"
        const val V1_ELMELIN_SUBMIT_WITH_ORDE = "v1AutotopupSubmitWithOrde"
        const val V1_OB_ORDER_CHANGE_ORDER_CATEG = "v1OBOrderChangeOrderCateg"
        const val V1_OB_STACK3_TOPUP_DO_TOP_UP = "v1OBStack3TopupDoTopUp"
        const val V0_CH_CPE_MODEM_EVENT = "v0ChCpeModemEvent"
        const val W3_MOBILE_V2_P4C_PIN_TOP_UP = "w3MobileV2P4cPINTopUp"
        const val V2_DEBITS_CREDIT_RESIDUAL = "v2DebitsCreditResidual"
        const val V1_ELMELIN_CCX_CHECK = "v1AutotopupCcxCheck"
        const val STACK3_APP_SET_OPTION = "stack3AppSetOption"
        const val V1_OB_STACK3_TOPUP_HISTORY = "v1OBStack3TopupHistory"
        const val V0_CH_CPE_MODEM_TOGGLE_WI_FI = "v0ChCpeModemToggleWiFi"
        const val W3_MOBILE_V2_P4C_REVOKE_CARD = "w3MobileV2P4cRevokeCard"
        const val V2_OB_LINE_UNFOLDED = "v2OBLineUnfolded"
        const val V1_PAY_BILL_CCX_SUBMIT = "v1PayBillCcxSubmit"
        const val V1_ELMELIN_PP_GET_TOKEN = "v1AutotopupPPGetToken"
        const val V1_OB_ORDER_VERIFY_STATUS = "v1OBOrderVerifyStatus"
        const val V0_CH_CPE_MODEM_TOGGLE_RADIO = "v0ChCpeModemToggleRadio"
        const val W3_MOBILE_V2_P4C_SET_DEFAULT_PAYMENT_TOOL = "w3MobileV2P4cSetDefaultPaymentTool"
        const val V2_OB_SMART_DASHBOARD = "v2OBSmartDashboard"
        const val V1_PAY_BILL_CCX_RESULT = "v1PayBillCcxResult"
        const val V1_PAYMENT_PROOF_GIVE = "v1PaymentProofGive"
        const val V1_OB_STACK3_SERVICE_CATEGORY = "v1OBStack3ServiceCategory"
        const val V0_CH_CPE_MODEM_SPLIT_MESH_WB = "v0ChCpeModemSplitMeshWB"
        const val W3_MOBILE_V2_P4C_START_TRANSACTION = "w3MobileV2P4cStartTransaction"
        const val V2_OB_STACK3_PAYMENT_P4CARD = "v2OBStack3PaymentP4card"
        const val V1_PAY_BILL_PP_SUBMIT = "v1PayBillPPSubmit"
        const val V1_PAYMENT_PROOF_RETRIVE = "v1PaymentProofRetrive"
        const val V1_OB_STACK3_VAS_THRESHOLDS = "v1OBStack3VasThresholds"
        const val V0_CH_CPE_MODEM_CHANGE_WA_SEC = "v0ChCpeModemChangeWASec"
        const val W3_MOBILE_V2_P4C_START_TRANSACTION_TOKEN = "w3MobileV2P4cStartTransactionToken"
        const val V0_SUPPORT_INCIDENT = "v0SupportIncident"
        const val V1_PAY_BILL_PP_RESULT = "v1PayBillPPResult"
        const val V1_APP_RATES_FROM_ABROAD = "v1AppRatesFromAbroad"
        const val V1_OB_STACK3_VAS_SMS = "v1OBStack3VasSms"
        const val W3_MOBILE_P4C_ADD_ACCOUNT = "w3MobileP4cAddAccount"
        const val W3_MOBILE_V2_P4C_VERIFY_CUSTOMER = "w3MobileV2P4cVerifyCustomer"
        const val V0_SUPPORT_INCIDENT_ALERT = "v0SupportIncidentAlert"
        const val V1_CUST_BILLING_SUMMARY = "v1CustBillingSummary"
        const val V1_APP_RATES_FROM_ABROAD_DETAI = "v1AppRatesFromAbroadDetai"
        const val V1_OB_STACK3_PAYMENT_AUTOTOPU = "v1OBStack3PaymentAutotopu"
        const val W3_MOBILE_P4C_ADD_CONTACT = "w3MobileP4cAddContact"
        const val W3_MOBILE_V2_P4C_MY_CARD_ADD_DONE = "w3MobileV2P4cMyCardAddDone"
        const val V1_STRONG_AUTH_CREDENTIALS = "v1StrongAuthCredentials"
        const val V2_ORDER_CHANGE_ORDER_CATEG = "v2OrderChangeOrderCateg"
        const val V1_APP_RATES_FROM_ITALY = "v1AppRatesFromItaly"
        const val W3_MOBILE_P4C_ADDRESS_BOOK_POPULATE_TAB = "w3MobileP4cAddressBookPopulateTab"
        const val W3_MOBILE_V2_P4C_ONE_SHOT_TOP_UP_DONE = "w3MobileV2P4cOneShotTopUpDone"
        const val V1_STRONG_AUTH_OTP_GENERATE = "v1StrongAuthOtpGenerate"
        const val V2_ORDER_CHANGE_ORD_SUB_CAT = "v2OrderChangeOrdSubCat"
        const val W3_MOBILE_P4C_BATCH_TOP_UP_ADD = "w3MobileP4cBatchTopUpAdd"
        const val V1_STRONG_AUTH_OTP_VERIFY = "v1StrongAuthOtpVerify"
        const val V3_ORDER_CHANGE_ORDER_CHECK = "v3OrderChangeOrderCheck"
        const val W3_MOBILE_P4C_BATCH_TOP_UP_DELETE = "w3MobileP4cBatchTopUpDelete"
        /**
         * The name spells NUMBER where the value has Num.
         */
        const val V2_ORDER_CH_OR_CH_NUMBER_MASTER = "v2OrderChOrChNumMaster"
        const val W3_MOBILE_P4C_BATCH_TOP_UP_LIST_POPULATE = "w3MobileP4cBatchTopUpListPopulate"
        const val V2_ORDER_CHANGE_ORDER_CREATE = "v2OrderChangeOrderCreate"
        const val W3_MOBILE_P4C_BATCH_TOP_UP_REACTIVATE = "w3MobileP4cBatchTopUpReactivate"
        const val V2_ORDER_CHANGE_ORDER_EDIT = "v2OrderChangeOrderEdit"
        const val W3_MOBILE_P4C_CHANGE_PIN = "w3MobileP4cChangePIN"
        const val V2_ORDER_CHANGE_ORDER_REMOVE = "v2OrderChangeOrderRemove"
        const val W3_MOBILE_P4C_DEACTIVATE_RECEIPT_SERVI = "w3MobileP4cDeactivateReceiptServi"
        const val V2_ORDER_CHANGE_ORD_REM_CHECK = "v2OrderChangeOrdRemCheck"
        const val W3_MOBILE_P4C_DELETE_CONTACT = "w3MobileP4cDeleteContact"
        const val V1_ORDER_CHANGE_ORD_SOFT_MIG = "v1OrderChangeOrdSoftMig"
        /**
         * The value writes gdp in lower case, while V1_OB_GDP_TOPUP_HISTORY and
         * V1_OB_GDP_RECURRING_CHARGES_CREDITS use Gdp; Kotlin string equality is case-sensitive,
         * so the case is part of the identifier.
         */
        const val V1_OB_GDP_TRAFFIC_SUMMARY = "v1OBgdpTrafficSummary"
        const val W3_MOBILE_P4C_DELETE_PAYMENT_TOOL = "w3MobileP4cDeletePaymentTool"
        const val V1_ORDER_CHANGE_ORD_CHECK_ELIG = "v1OrderChangeOrdCheckElig"
        const val V1_OB_GDP_TOPUP_HISTORY = "v1OBGdpTopupHistory"
        const val W3_MOBILE_P4C_EDIT_ACCOUNT_INFO = "w3MobileP4cEditAccountInfo"
        const val V1_CONT_AGREEMENTS_PENDI = "v1ContAgreementsPendi"
        const val V0_OB_CPE_PHONE = "v0OBCpePhone"
        const val V1_OB_GDP_RECURRING_CHARGES_CREDITS = "v1OBGdpRecurringChargesCredits"
        const val W3_MOBILE_P4C_EDIT_CONTACT = "w3MobileP4cEditContact"
        const val PSD2_CONFIG_JSON = "psd2ConfigJson"


        const val V4_LOGIN_CREDENTIAL = "v4LoginCredential"
        const val V1_CONT_AGREEMENTS = "v1ContAgreements"
        const val V1_PAYMENT_PAY_METH_PP = "v1PaymentPayMethPp"
        const val V1_OB_ORDER_OFFERS_CATALOG = "v1OBOrderOffersCatalog"
        const val W3_MOBILE_P4C_EDIT_PERIODIC_TOP_UP = "w3MobileP4cEditPeriodicTopUp"
        const val V0_CATALOG_OFFER_DETAIL = "v0CatalogOfferDetail"
        const val V4_AUTH_OB_OTP_SEND = "v4AuthOBOtpSend"
        const val V1_OB_CONTRACT_AGREEMENTS = "v1OBContractAgreements"
        const val V1_PAYMENT_TIED_CON_PAYMENTS = "v1PaymentTiedConPayments"
        const val V0_CH_TOP_UP_PRICES = "v0ChTopUpPrices"
        const val W3_MOBILE_P4C_EDIT_USER_RECEIPT_DATA = "w3MobileP4cEditUserReceiptData"
        /**
         * This value and V0_CH_CPE_MODEM_CPE_INFO keep an upper-case segment with an underscore
         * inside the string, as do the V1_OB_TOPUP_CREDIT_CARD_* entries; only the Kotlin name
         * follows identifier rules, and the string may hold any characters.
         */
        const val V0_CH_CPE_MODEM_CPE_DEVICE = "v0ChCpeModemCPE_DEVICE"
        const val V4_LOGIN_ENRICHMENT = "v4LoginEnrichment"
        const val V1_OB_STACK3_SET_AGREEMENTS = "v1OBStack3SetAgreements"
        const val V1_PAYMENT_BILLS_TRAFFIC = "v1PaymentBillsTraffic"
        const val V1_TOPUP_CTL_SUBMIT = "v1TopupCtlSubmit"
        const val V1_TOPUP_SME_SUBMIT = "v1TopupSmeSubmit"
        const val V0_CH_TOP_UP_CCX_SUBMIT = "v0ChTopUpCcxSubmit"
        const val W3_MOBILE_P4C_GENERATE_PIN = "w3MobileP4cGeneratePIN"
        const val V0_CH_CPE_MODEM_CPE_INFO = "v0ChCpeModemCPE_INFO"
        const val V4_LOGIN_OTP = "v4LoginOtp"
        const val V0_CH_TOP_UP_REG_PAY_M = "v0ChTopUpRegPayM"
        const val W3_MOBILE_P4C_MY_CARD_LIST_POPULATE_TABL = "w3MobileP4cMyCardListPopulateTabl"
        /**
         * Holds the same string as V0_CH_CPE_MODEM_DISCOVER; the _2 suffix only keeps the Kotlin
         * names unique. V0_CH_CPE_MODEM_TOGGLE_RADIO_2, V0_CH_CPE_MODEM_TOGGLE_WI_FI_2,
         * V2_BASKET_PAYMENT_METHOD_2, V1_PAYMENT_PAY_METH_PP_2, EMPTY_2, SMC_TUTORIAL_JSON_2 and
         * SMC_APP_CONFIG_JSON_2 pair with their unsuffixed names the same way. In a Kotlin when
         * with both names as branches, the first matching branch always wins.
         */
        const val V0_CH_CPE_MODEM_DISCOVER_2 = "v0ChCpeModemDiscover"
        const val V4_LOGIN_PUK = "v4LoginPuk"
        const val V1_PAYMENT_BILLS = "v1PaymentBills"
        const val V1_TOPUP_SME_RESULT = "v1TopupSmeResult"
        const val V0_CH_TOP_UP_PP_SUBMIT = "v0ChTopUpPpSubmit"
        const val W3_MOBILE_P4C_MY_CARD_PREPARE_FOR_AT_POS = "w3MobileP4cMyCardPrepareForATPos"
        const val V0_CH_CPE_MODEM_TOGGLE_RADIO_2 = "v0ChCpeModemToggleRadio"
        const val V4_LOGIN_CONTRACT = "v4LoginContract"
        const val V1_CONT_CREDIT_DEBITS_CRE = "v1ContCreditDebitsCre"
        const val V1_TOPUP_CTL_RESULT = "v1TopupCtlResult"
        const val V0_CH_TOP_UP_CTL_SUBMIT = "v0ChTopUpCtlSubmit"
        const val W3_MOBILE_P4C_MY_CARD_SAVE = "w3MobileP4cMyCardSave"
        const val V0_CH_CPE_MODEM_TOGGLE_WI_FI_2 = "v0ChCpeModemToggleWiFi"
        const val V4_INFO_UPDATE = "v4InfoUpdate"
        const val V1_CONT_CREDIT_REC_HISTORY = "v1ContCreditRecHistory"
        const val V1_TOPUP_CCX_SUBMIT = "v1TopupCcxSubmit"
        const val V0_CH_TOP_UP_SME_SUBMIT = "v0ChTopUpSmeSubmit"
        const val W3_MOBILE_P4C_MY_TOPUP_LIST_POPULATE_TABLE = "w3MobileP4cMyTopupListPopulateTable"
        const val V0_CH_CPE_PHONE = "v0ChCpePhone"
        const val V0_LOGOUT = "v0Logout"
        const val V1_OB_LINE_UNFOLDED = "v1OBLineUnfolded"
        const val V1_TOPUP_CCX_RESULT = "v1TopupCcxResult"
        const val W3_MOBILE_P4C_PIN_TOP_UP = "w3MobileP4cPINTopUp"
        const val V0_CH_PAYMENT_BILLS = "v0ChPaymentBills"
        const val V2_OB_APP_PROFILE = "v2OBAppProfile"
        const val V1_TOPUP_PP_SUBMIT = "v1TopupPpSubmit"
        const val W3_MOBILE_P4C_REVOKE_CARD = "w3MobileP4cRevokeCard"
        const val V0_CH_PAYMENT_BILLS_DETAIL = "v0ChPaymentBillsDetail"
        const val V1_TOPUP_PP_RESULT = "v1TopupPpResult"
        const val W3_MOBILE_P4C_SET_DEFAULT_PAYMENT_TOOL = "w3MobileP4cSetDefaultPaymentTool"
        const val V0_CH_PAYMENT_BILLS_EVENTS = "v0ChPaymentBillsEvents"
        const val V1_TOPUP_PRICES = "v1TopupPrices"
        const val W3_MOBILE_P4C_START_TRANSACTION = "w3MobileP4cStartTransaction"
        const val V0_CH_PAYMENT_MDP_HISTORY = "v0ChPaymentMdpHistory"
        const val V1_TOPUP_CONF_REG_PAY_METH = "v1TopupConfRegPayMeth"
        const val W3_MOBILE_P4C_VERIFY_CUSTOMER = "w3MobileP4cVerifyCustomer"
        const val V0_CH_PAYMENT_REG_PAY_M = "v0ChPaymentRegPayM"
        const val V1_TOPUP_SCR_CARD_SUBMIT = "v1TopupScrCardSubmit"
        const val W3_MOBILE_P4C_MY_CARD_ADD_DONE = "w3MobileP4cMyCardAddDone"
        const val V0_CH_PAYMENT_RETRIVE_MDP = "v0ChPaymentRetriveMdp"
        const val V1_CUST_BILLING_UPDATE_ADDR = "v1CustBillingUpdateAddr"
        const val W3_MOBILE_P4C_ONE_SHOT_TOP_UP_DONE = "w3MobileP4cOneShotTopUpDone"
        const val V0_CH_PAYMENT_TIED = "v0ChPaymentTied"
        const val W3_MOBILE_V2_P4C_ADD_ACCOUNT = "w3MobileV2P4cAddAccount"
        const val V0_CH_P_BILLS_LIST = "v0ChPBillsList"
        const val W3_MOBILE_V2_P4C_ADD_CONTACT = "w3MobileV2P4cAddContact"
        const val V0_CH_P_GW_BILL_CCX_CANCEL = "v0ChPGwBillCcxCancel"
        const val W3_MOBILE_V2_P4C_ADDRESS_BOOK_POPULATE_TAB = "w3MobileV2P4cAddressBookPopulateTab"
        const val V0_CH_P_GW_BILL_CCX_RESULT = "v0ChPGwBillCcxResult"
        const val W3_MOBILE_V2_P4C_BATCH_TOP_UP_ADD = "w3MobileV2P4cBatchTopUpAdd"
        const val V0_CH_P_GW_BILL_PP_RESULT = "v0ChPGwBillPpResult"
        const val W3_MOBILE_V2_P4C_BATCH_TOP_UP_DELETE = "w3MobileV2P4cBatchTopUpDelete"
        /**
         * The cancel value writes PP in upper case while the result value above uses Pp;
         * V0_CH_TOPUP_BILL_PP_CANCEL and V0_CH_TOPUP_BILL_PP_SUBMIT differ in the same way.
         */
        const val V0_CH_P_GW_BILL_PP_CANCEL = "v0ChPGwBillPPCancel"
        const val W3_MOBILE_V2_P4C_BATCH_TOP_UP_LIST_POPULATE = "w3MobileV2P4cBatchTopUpListPopulate"
        const val W3_MOBILE_V2_P4C_BATCH_TOP_UP_REACTIVATE = "w3MobileV2P4cBatchTopUpReactivate"
        const val V0_CH_TOPUP_BILL_PP_SUBMIT = "v0ChTopupBillPpSubmit"
        const val W3_MOBILE_V2_P4C_CHANGE_PIN = "w3MobileV2P4cChangePIN"
        const val V0_CH_TOPUP_BILL_PP_CANCEL = "v0ChTopupBillPPCancel"
        const val V1_ACTIVATION_TIED_CHECK_P = "v1ActivationTiedCheckP"
        const val W3_MOBILE_V2_P4C_DEACTIVATE_RECEIPT_SERVI = "w3MobileV2P4cDeactivateReceiptServi"
        const val V0_BASKET_SELF_CREATE_ITEM = "v0BasketSelfCreateItem"
        const val W3_MOBILE_V2_P4C_DELETE_CONTACT = "w3MobileV2P4cDeleteContact"
        const val V0_CH_TOP_UP_PP_CANCEL = "v0ChTopUpPpCancel"
        const val V2_BASKET_PAYMENT_METHOD_2 = "v2BasketPaymentMethod"
        const val W3_MOBILE_V2_P4C_DELETE_PAYMENT_TOOL = "w3MobileV2P4cDeletePaymentTool"
        const val V0_CH_TOP_UP_SME_CANCEL = "v0ChTopUpSmeCancel"
        const val V1_AUTH_OB_REGISTER = "v1AuthOBRegister"
        const val V1_AUTH_OB_REG_MOB_OTP_SEND = "v1AuthOBRegMobOtpSend"
        const val V4_AUTH_OB_REG_MOB_OTP_VERIFY = "v4AuthOBRegMobOtpVerify"
        const val V4_AUTH_OB_REG_HOME_VERIFY = "v4AuthOBRegHomeVerify"
        const val V4_AUTH_OB_REG_MOB_PUK_VERIFY = "v4AuthOBRegMobPukVerify"
        const val V1_AUTH_OB_REG_EMAIL = "v1AuthOBRegEmail"
        const val V1_AUTH_OB_REG_EMAIL_SEND = "v1AuthOBRegEmailSend"
        const val V1_AUTH_OB_REGISTER_PSW = "v1AuthOBRegisterPsw"
        const val V1_AUTH_OB_REG_MOB_EMAIL_VERIFY = "v1AuthOBRegMobEmailVerify"
        const val V4_AUTH_OB_REG_LOGGED_START = "v4AuthOBRegLoggedStart"
        const val V1_AUTH_OB_REC_PSW_SEND = "v1AuthOBRecPswSend"
        const val V1_AUTH_OB_REC_USR_START = "v1AuthOBRecUsrStart"
        const val V4_AUTH_OB_REC_USR_HOME_VERIFY = "v4AuthOBRecUsrHomeVerify"
        const val V1_AUTH_OB_REC_USR_MOB_OTP_SEND = "v1AuthOBRecUsrMobOtpSend"
        const val V4_AUTH_OB_REC_USR_MOB_OTP_VERIF = "v4AuthOBRecUsrMobOtpVerif"
        const val V4_AUTH_OB_REC_USR_MOB_PUK_VERIF = "v4AuthOBRecUsrMobPukVerif"
        const val EMPTY_2 = ""
        const val V1_APP_SPLASHPAGE = "v1AppSplashpage"
        const val V0_CONF_INTERNATIONALIZAT = "v0ConfInternationalizat"
        const val V3_VAS_NETFLIX = "v3VasNetflix"
        const val V3_VAS_DEACTIVATE_NETFLIX = "v3VasDeactivateNetflix"
        const val V0_CUSTOMER_CHECK_FRODI = "v0CustomerCheckFrodi"
        const val V1_CUST_CONNECT_FACEBOOK = "v1CustConnectFacebook"
        const val V1_CUST_DISCONNECT_FACEBOOK = "v1CustDisconnectFacebook"
        const val V1_CUST_EDIT_PAYMENT_METHOD = "v1CustEditPaymentMethod"
        const val V1_AUTH_EDIT_USER_CREDENTIALS = "v1AuthEditUserCredentials"
        const val V1_OB_FAVORITE_LINE = "v1OBFavoriteLine"
        /**
         * The value begins v1membership with a lower-case m, unlike the camel-case words in the
         * other v1 values.
         */
        const val V1_MEMBERSHIP_FRIENDS = "v1membershipFriends"
        const val V2_VAS_LIST = "v2VasList"
        const val V1_ELMELIN_CCX_REMOVE = "v1AutotopupCcxRemove"
        const val V1_PAYMENT_PAY_METH_PP_2 = "v1PaymentPayMethPp"
        /**
         * The last word of the value differs from the last word of the constant name; only the
         * value reaches code that reads it.
         */
        const val V1_CUST_BILLING_QUANEDEX = "v1CustBillingEconto"
        const val V1_CUST_BILLING_EC_TRAF_DETAIL = "v1CustBillingEcTrafDetail"
        const val V1_OB_CUSTOMER_ME = "v1OBCustomerMe"
        const val V1_CUSTOMER_ME = "v1CustomerMe"
        const val V1_ORDER_OFFERS_VERIFY_CAMP = "v1OrderOffersVerifyCamp"
        const val V1_AUTH_POST_MSISDN_ENRICHED = "v1AuthPostMsisdnEnriched"
        /**
         * These are the v2 forms of the elmelin submit calls. The v1 forms near the top remain
         * defined as separate strings.
         */
        const val V2_ELMELIN_SUBMIT = "v2AutotopupSubmit"
        const val V2_ELMELIN_SUBMIT_WITH_ORDE = "v2AutotopupSubmitWithOrde"
        const val V2_AUTO_PSD2_ALIAS = "v2AutoPsd2Alias"
        const val V2_AUTO_PSD2_ALIAS_VERIFY = "v2AutoPsd2AliasVerify"
        const val V2_VERSIONING_VERIFY = "v2VersioningVerify"
        /**
         * The three V1_APP_STORE_* values carry an extra word between App and Store that their
         * names leave out.
         */
        const val V1_APP_STORE_DETAIL = "v1AppWindStoreDetail"
        const val V1_APP_STORE_LIST = "v1AppWindStoreList"
        const val V1_APP_STORE_SUBMIT = "v1AppWindStoreSubmit"
        const val V0_CH_ALIAS = "v0ChAlias"
        /**
         * V0_CH_TOPUP_BILL_* values spell Topup, while V0_CH_TOP_UP_* values spell TopUp, so the
         * two families never collide by value.
         */
        const val V0_CH_TOPUP_BILL_PP_RESULT = "v0ChTopupBillPpResult"
        const val V0_CH_TOP_UP_CTL_RESULT = "v0ChTopUpCtlResult"
        const val V0_CH_TOP_UP_SME_RESULT = "v0ChTopUpSmeResult"
        const val V1_OB_STACK3_TRAFFIC_AGGR_DET = "v1OBStack3TrafficAggrDet"
        const val V1_OB_STACK3_TRAFFIC_EXTEN_DET = "v1OBStack3TrafficExtenDet"
        const val V1_TRAFFIC_SUMMARY = "v1TrafficSummary"
        const val V0_CH_TOPUP_BILL_CCX_SUBMIT = "v0ChTopupBillCcxSubmit"
        const val V0_CH_TOPUP_BILL_CCX_CANCEL = "v0ChTopupBillCcxCancel"
        const val V0_CH_TOPUP_BILL_CCX_RESULT = "v0ChTopupBillCcxResult"
        /**
         * The V0_CH_TOP_UP_* entries come in groups per payment kind (Ccx, Pp, Ctl, Sme, ScrCard),
         * with values ending in Submit, Cancel or Result.
         */
        const val V0_CH_TOP_UP_CCX_CANCEL = "v0ChTopUpCcxCancel"
        const val V0_CH_TOP_UP_CCX_RESULT = "v0ChTopUpCcxResult"
        const val V0_CH_TOP_UP_PP_RESULT = "v0ChTopUpPpResult"
        const val V0_CH_TOP_UP_SCR_CARD_SUBMIT = "v0ChTopUpScrCardSubmit"
        const val V0_CH_TOP_UP_CTL_CANCEL = "v0ChTopUpCtlCancel"
        const val V1_TRAFFIC_DETAILS = "v1TrafficDetails"
        /**
         * Unlike every other V1_OB_STACK3_* value, this one has no Stack3 segment and takes the
         * v1OBTopup...Submit form of the V1_OB_TOPUP_* entries, with its payment word in upper
         * case; the matching result is V1_OB_TOPUP_PAYPAL_RESULT.
         */
        const val V1_OB_STACK3_TOPUP_PAY_PAL = "v1OBTopupPAYPALSubmit"
        const val V1_OB_CONTINENTS = "v1OBContinents"
        const val V1_TRAFFIC_COST_BARRING = "v1TrafficCostBarring"
        const val V2_ORDER_SHARED_DATA_REM_CHILD = "v2OrderSharedDataRemChild"
        const val V2_ORDER_SHARED_DATA_ADD_CHILD = "v2OrderSharedDataAddChild"
        const val V2_ORDER_SHARED_DATA = "v2OrderSharedData"
        const val V1_OB_RATES_FROM_ABROAD = "v1OBRatesFromAbroad"
        const val V1_OB_RATES_FROM_ABROAD_DETAIL = "v1OBRatesFromAbroadDetail"
        const val V1_OB_RATES_FROM_ITALY = "v1OBRatesFromItaly"
        const val V1_TRAFFIC_COST_BILL_SHOCK = "v1TrafficCostBillShock"
        /**
         * The V1_OB_TOPUP_* entries pair a Submit value with a Result value for each payment kind.
         */
        const val V1_OB_TOPUP_SME_SUBMIT = "v1OBTopupSMESubmit"
        const val V1_OB_TOPUP_SME_RESULT = "v1OBTopupSMEResult"
        const val V1_OB_TOPUP_CTL_SUBMIT = "v1OBTopupCTLSubmit"
        const val V1_OB_TOPUP_CTL_RESULT = "v1OBTopupCTLResult"
        const val V1_OB_TOPUP_CREDIT_CARD_SUBMIT = "v1OBTopupCREDIT_CARDSubmit"
        const val V1_OB_TOPUP_CREDIT_CARD_RESULT = "v1OBTopupCREDIT_CARDResult"
        const val V1_OB_TOPUP_PAYPAL_RESULT = "v1OBTopupPAYPALResult"
        const val V1_OB_LINE_UNFOLDED_WIDGET = "v1OBLineUnfoldedWidget"
        const val V1_APP_ANALYTICS_TOKEN = "v1AppAnalyticsToken"
        const val V1_PAYMENT_BILLS_PDF = "v1PaymentBillsPdf"
        /**
         * Values ending in Json are identifiers like the rest; no JSON content is stored here.
         */
        const val SMC_TUTORIAL_JSON = "smcTutorialJson"

        const val SMC_TUTORIAL_JSON_2 = "smcTutorialJson"
        const val SMC_APP_CONFIG_JSON = "smcAppConfigJson"
        const val SMC_APP_CONFIG_JSON_2 = "smcAppConfigJson"
        const val DP_PUBLISH = "dpPublish"
        /**
         * Shares its trailing words with W3_MOBILE_V2_P4C_START_TRANSACTION_TOKEN but has no
         * w3MobileV2 prefix, so the two are different strings.
         */
        const val P4C_START_TRANSACTION_TOKEN = "p4cStartTransactionToken"

    }
}
