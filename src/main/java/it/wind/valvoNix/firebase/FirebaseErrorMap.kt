/*
 * Holds one shared lookup table that turns a service request path into the short string key
 * reported to Firebase when that request fails. The single instance is created on first read of
 * instance, through a lazily loaded holder object, and it starts with an empty map. populateMap is
 * the only code here that fills the table, so it has to run before any lookup can find an entry.
 * It writes a fixed list of literal pairs, and getErrorFirebaseMapping then reads them by exact
 * string match, returning an empty string when the path is not found. The map is a public mutable
 * property, so other code can also read, change or replace it.
 */
package it.wind.valvoNix.firebase

/**
 * Maps service endpoint paths to the keys used for Firebase error reporting.
 */
class FirebaseErrorMap private constructor() {

    /**
     * Exposes the one shared instance. The private constructor means no code outside this class
     * can create a second one.
     */
    companion object {
        /**
         * A plain by lazy block uses synchronized initialization, so the first reader on any
         * thread triggers creation once and every later reader gets the same object.
         */
        val instance: FirebaseErrorMap by lazy {
            // Reading INSTANCE makes the holder object load, and that is when the constructor
            // actually runs. Until then no FirebaseErrorMap exists.
            GetInstance.INSTANCE
        }
    }

    /**
     * The JVM initializes a nested object only on its first use, so loading FirebaseErrorMap
     * itself does not build the instance.
     */
    private object GetInstance {
        /**
         * The instance is created with an empty map. Entries appear only after populateMap is
         * called on it.
         */
        val INSTANCE: FirebaseErrorMap = FirebaseErrorMap()
    }

    /**
     * Keys are compared as exact, case-sensitive strings, so 'api/x', 'api//x' and '/x' are three
     * different entries. Because the property is a public var, assigning a new map here drops
     * every entry populateMap wrote, and a later populateMap call fills the new map instead.
     */
    var map: MutableMap<String, String> = HashMap()

    // Returns an empty string for endpoints without a mapping
    fun getErrorFirebaseMapping(key: String): String {
        // The elvis operator turns a missing key into an empty string, so callers never receive
        // null. Before populateMap has run, every path gives the empty string.
        return map[key] ?: ""
    }

    /**
     * Every entry is written with the indexing setter, so a key written more than once keeps the
     * value from its last write. Calling this method again rewrites the same pairs without growing
     * the map. Nothing is cleared first, so an entry added by other code survives a repeat call
     * unless its key is in this list. The heading comments only group entries and have no effect
     * on lookup.
     */
    fun populateMap() {
        //-----------------------------  Auth ------------------------------------------------------------------------
        map["api/v4/login/credentials"] = "v4LoginCredential"

        // Most keys are request paths with no host and no leading slash. A lookup matches only
        // when the caller passes the path in exactly this form.
        map["api/v4/auth-ob/line/otp/send"] = "v4AuthOBOtpSend"

        map["api/v4/login/enrichment"] = "v4LoginEnrichment"

        map["api/v4/login/otp"] = "v4LoginOtp"

        map["api/v4/login/puk"] = "v4LoginPuk"

        map["api/v4/login/contract"] = "v4LoginContract"

        map["api/v4/info/update"] = "v4InfoUpdate"

        map["api/v0/logout"] = "v0Logout"

        map["api/v1/auth-ob/register"] = "v1AuthOBRegister"


        // Send is keyed under v1 and verify under v4 for the same mobile OTP flow. Each is a
        // separate entry, so a caller has to use the version actually in the path.
        map["api/v1/auth-ob/register/mobile/otp/send"] = "v1AuthOBRegMobOtpSend"

        map["api/v4/auth-ob/register/mobile/otp/verify"] = "v4AuthOBRegMobOtpVerify"

        map["api/v4/auth-ob/register/home/verify"] = "v4AuthOBRegHomeVerify"

        map["api/v4/auth-ob/register/mobile/puk/verify"] = "v4AuthOBRegMobPukVerify"

        map["api/v1/auth-ob/register/email"] = "v1AuthOBRegEmail"

        map["api/v1/auth-ob/register/email/send"] = "v1AuthOBRegEmailSend"

        map["api/v1/auth-ob/register/password"] = "v1AuthOBRegisterPsw"

        map["api/v1/auth-ob/register/mobile/email/verify"] = "v1AuthOBRegMobEmailVerify"

        map["api/v4/auth-ob/register/logged/start"] = "v4AuthOBRegLoggedStart"

        map["api/v1/auth-ob/recover/password/send"] = "v1AuthOBRecPswSend"

        // This entry is stored with an empty value. A lookup for this path therefore returns the
        // same empty string as a path that was never mapped, and the caller cannot tell the two
        // apart.
        map["api/v1/auth-ob/recover/password/verify"] = ""

        map["api/v1/auth-ob/recover/username/start"] = "v1AuthOBRecUsrStart"

        map["api/v4/auth-ob/recover/username/home/verify"] = "v4AuthOBRecUsrHomeVerify"

        map["api/v1/auth-ob/recover/username/mobile/otp/send"] = "v1AuthOBRecUsrMobOtpSend"

        map["api/v4/auth-ob/recover/username/mobile/otp/verify"] = "v4AuthOBRecUsrMobOtpVerif"

        map["api/v4/auth-ob/recover/username/mobile/puk/verify"] = "v4AuthOBRecUsrMobPukVerif"

        map["api/v4/account/change-password"] = "v4AuthOBAccountChangePsw"

        // Sits under the Auth heading but is an ordinary entry. Headings do not scope or prefix
        // keys in any way.
        map["api/v1/payment/payment-methods/credit-card"] = "v1PaymentPayMethCcx"

        map["api/v1/auth-ob/unregister"] = "v1AuthOBUnregister"

        //-----------------------------  ElmeLin ---------------------------------------------------------------------
        map["api/v1/elmelin/check"] = "v1AutotopupCheck"

        map["api/v1/elmelin/check-order-pending"] = "v1AutotopupCheckOrderPend"

        map["api/v1/elmelin/disable"] = "v1AutotopupDisable"

        map["api/v1/elmelin/prices"] = "v1AutotopupPrices"

        map["api/v1/elmelin/registered-payment-methods"] = "v1AutotopupRecPayMethos"

        map["api/v1/elmelin/submit"] = "v1AutotopupSubmit"

        map["api/v1/elmelin/submit-within-order"] = "v1AutotopupSubmitWithOrde"

        // Is longer than the other elmelin keys but is not a child of them. Lookup never strips
        // segments to find a shorter match.
        map["api/v1/elmelin/credit-card/check"] = "v1AutotopupCcxCheck"

        //-----------------------------  BillingPayment --------------------------------------------------------------------
        map["api/v1/billing-pay/CREDIT_CARD/submit"] = "v1PayBillCcxSubmit"

        // The payment type is an upper-case path segment. Because lookup is case-sensitive, the
        // same path with 'credit_card' in lower case finds nothing.
        map["api/v1/billing-pay/CREDIT_CARD/result"] = "v1PayBillCcxResult"

        map["api/v1/billing-pay/PAYPAL/submit"] = "v1PayBillPPSubmit"

        map["api/v1/billing-pay/PAYPAL/result"] = "v1PayBillPPResult"

        //-----------------------------  BillingSummary --------------------------------------------------------------------
        map["api/v1/customer/billing/summary"] = "v1CustBillingSummary"

        //-----------------------------  ChangeOrder --------------------------------------------------------------------

        map["api/v2/order/change-order/categories"] = "v2OrderChangeOrderCateg"

        map["api/v2/order/change-order/subcategories"] = "v2OrderChangeOrdSubCat"

        map["api/v3/order/change-order/check"] = "v3OrderChangeOrderCheck"

        map["api/v2/order/change-order/check-numero-master"] = "v2OrderChOrChNumMaster"

        map["api/v2/order/change-order/create"] = "v2OrderChangeOrderCreate"

        map["api/v2/order/change-order/edit"] = "v2OrderChangeOrderEdit"

        map["api/v2/order/change-order/remove"] = "v2OrderChangeOrderRemove"

        map["api/v2/order/change-order/remove/check"] = "v2OrderChangeOrdRemCheck"

        map["api/v1/order/change-order/create-softmigration"] = "v1OrderChangeOrdSoftMig"

        // Mixes an 'ob' segment before the version with a camel-case final segment. The key must
        // match both exactly.
        map["api/ob/v1/order/change-order/checkEligibility"] = "v1OrderChangeOrdCheckElig"

        //-----------------------------  Continents --------------------------------------------------------------------

        map["api/v1/app/abroad/continents"] = "v1Continents"

        //-----------------------------  ContractAgreements --------------------------------------------------------------------

        map["api/v1/contract/agreements/pending"] = "v1ContAgreementsPendi"

        // Differs from the pending path above and from the 'api/ob/v1' path below. Each key is a
        // whole string, not a prefix, so a longer request path never falls back to this shorter
        // entry.
        map["api/v1/contract/agreements"] = "v1ContAgreements"

        map["api/ob/v1/contract/agreements"] = "v1OBContractAgreements"

        map["api/ob/v1/stack-tre/contract/setAgreements"] = "v1OBStack3SetAgreements"

        //-----------------------------  CustomerBills --------------------------------------------------------------------
        map["api/v1/payment/bills/bill-traffic"] = "v1PaymentBillsTraffic"

        map["api/v1/payment/bills"] = "v1PaymentBills"

        //-----------------------------  Debit Credit ---------------------------------------------------------------------------------------/
        map["api/v1/contract/credit/debits-credits"] = "v1ContCreditDebitsCre"

        map["api/v1/contract/credit/recharge-history"] = "v1ContCreditRecHistory"

        //-----------------------------  HomePage --------------------------------------------------------------------
        map["api/ob/v1/contract/lineunfolded"] = "v1OBLineUnfolded"

        // The 'ob' prefix comes before the version segment. The same resource without 'ob' would
        // need an entry of its own.
        map["api/ob/v2/app/profile"] = "v2OBAppProfile"

        map["api/v1/traffic/details"] = "v1TrafficDetails"

        // This key and the extended-detail key below share every segment except the last, and each
        // maps to its own value.
        map["api/ob/v1/stack-tre/traffic/aggregate-detail"] = "v1OBStack3TrafficAggrDet"

        map["api/ob/v1/stack-tre/traffic/extended-detail"] = "v1OBStack3TrafficExtenDet"

        map["api/v1/traffic/summary"] = "v1TrafficSummary"

        //-----------------------------  PaymentMethod --------------------------------------------------------------------
        map["api/v1/elmelin/credit-card/remove"] = "v1AutotopupCcxRemove"

        // Shares its value with the tied contract payment-method key further down. The reported
        // string alone does not show which of those paths failed.
        map["api/v1/payment/payment-methods/paypal"] = "v1PaymentPayMethPp"

        //-----------------------------  Product --------------------------------------------------------------------
        map["api/v1/customer/billing/quanedex"] = "v1CustBillingEconto"

        map["api/v1/customer/billing/quanedex/traffic-detail"] = "v1CustBillingEcTrafDetail"

        map["api/ob/v1/customer/me"] = "v1OBCustomerMe"

        // This key and 'api/ob/v1/customer/me' above differ only by the 'ob' segment, and they map
        // to separate values.
        map["api/v1/customer/me"] = "v1CustomerMe"

        map["api/v1/customer/connect-to-facebook"] = "v1CustConnectFacebook"

        map["api/v1/customer/disconnect-from-facebook"] = "v1CustDisconnectFacebook"

        map["api/v1/customer/edit-payment-method"] = "v1CustEditPaymentMethod"

        map["api/v1/authentication/edit-user-credentials"] = "v1AuthEditUserCredentials"

        map["api/ob/v1/customerprefs/favorite-line"] = "v1OBFavoriteLine"

        map["api/v1/membership/friends"] = "v1membershipFriends"

        //-----------------------------  Specific --------------------------------------------------------------------
        map["api/ob/v1/stack-tre/topup/credit"] = "v1OBStack3TopupCredit"

        map["api/ob/v1/app/line-token/encode"] = "v1OBLineTokenEncode"

        // The v1 and v2 line-token encode paths are separate keys with separate values, so each
        // version can be reported apart.
        map["api/ob/v2/app/line-token/encode"] = "v2OBLineTokenEncode"

        map["api/v1/app/line-alias"] = "v1AppLineAlias"

        map["api/v1/app/mobile-ticketing/detail"] = "v1AppMobileTicketingDetai"

        map["api/v1/app/mobile-ticketing/list"] = "v1AppMobileTicketingList"

        map["api/ob/v1/order/offers"] = "v1OBOrderOffers"

        map["api/ob/v1/order/change-order/categories"] = "v1OBOrderChangeOrderCateg"

        // Has no version segment, unlike most keys. Lookup does not depend on the shape of the
        // key, only on equal strings.
        map["api/stack-tre/app/setOption"] = "stack3AppSetOption"

        map["api/v1/elmelin/paypal/get-token"] = "v1AutotopupPPGetToken"

        map["api/v1/payment-proof/give"] = "v1PaymentProofGive"

        map["api/v1/payment-proof/retrieve"] = "v1PaymentProofRetrive"

        map["api/v1/app/abroad/rates-from-abroad"] = "v1AppRatesFromAbroad"

        // Extends the rates-from-abroad key above by one segment and has its own value, so the
        // shorter entry is never returned for it.
        map["api/v1/app/abroad/rates-from-abroad/detail"] = "v1AppRatesFromAbroadDetai"

        map["api/v1/app/abroad/rates-from-italy"] = "v1AppRatesFromItaly"

        // The 'ob' abroad paths in this group are stored apart from the unprefixed ones listed
        // just above, each with its own value.
        map["api/ob/v1/app/abroad/continents"] = "v1OBContinents"

        map["api/ob/v1/app/abroad/rates-from-abroad"] = "v1OBRatesFromAbroad"

        map["api/ob/v1/app/abroad/rates-from-abroad/detail"] = "v1OBRatesFromAbroadDetail"

        map["api/ob/v1/app/abroad/rates-from-italy"] = "v1OBRatesFromItaly"

        map["api/v1/traffic/cost/barring"] = "v1TrafficCostBarring"

        map["api/v1/traffic/cost/bill-shock"] = "v1TrafficCostBillShock"

        //-----------------------------  Shared Data --------------------------------------------------------------------

        map["api/v2/order/shared-data/remove-child"] = "v2OrderSharedDataRemChild"

        map["api/v2/order/shared-data/add-children"] = "v2OrderSharedDataAddChild"

        // This key is a prefix of the two child keys above, yet it only matches a request for
        // exactly 'api/v2/order/shared-data'.
        map["api/v2/order/shared-data"] = "v2OrderSharedData"

        //-----------------------------  Tied --------------------------------------------------------------------

        map["api/ob/v0/ch/cpe/phone"] = "v0OBCpePhone"

        // Maps to the same value as the PayPal payment-method key earlier, so both paths report
        // under one string.
        map["api/v1/payment/tied/contract/payment-method"] = "v1PaymentPayMethPp"

        map["api/v1/payment/tied/contract/payments"] = "v1PaymentTiedConPayments"

        //-----------------------------  TopUp --------------------------------------------------------------------

        map["api/v1/topup/CTL/submit"] = "v1TopupCtlSubmit"

        map["api/v1/topup/SME/submit"] = "v1TopupSmeSubmit"

        map["api/v1/topup/SME/result"] = "v1TopupSmeResult"

        map["api/v1/topup/CTL/result"] = "v1TopupCtlResult"

        map["api/v1/topup/CREDIT_CARD/submit"] = "v1TopupCcxSubmit"

        map["api/v1/topup/CREDIT_CARD/result"] = "v1TopupCcxResult"

        map["api/v1/topup/PAYPAL/submit"] = "v1TopupPpSubmit"

        map["api/v1/topup/PAYPAL/result"] = "v1TopupPpResult"

        map["api/v1/topup/config/prices"] = "v1TopupPrices"

        map["api/v1/topup/config/registered-payment-methods"] = "v1TopupConfRegPayMeth"

        // Scratch-card top-up has a submit key but no result key in this group. A result request
        // for it finds no entry and returns empty.
        map["api/v1/topup/SCRATCH_CARD/submit"] = "v1TopupScrCardSubmit"

        //-----------------------------  Users --------------------------------------------------------------------

        map["api/v1/customer/billing/update-address"] = "v1CustBillingUpdateAddr"

        //-----------------------------  WindStore --------------------------------------------------------------------

        map["api/v1/app/wind-store/detail"] = "v1AppWindStoreDetail"

        map["api/v1/app/wind-store/list"] = "v1AppWindStoreList"

        map["api/v1/app/wind-store/submit"] = "v1AppWindStoreSubmit"

        // From here on, entries below the WindStore heading cover unrelated services. Grouping is
        // only visual.
        map["api/v2/versioning/verify"] = "v2VersioningVerify"

        map["api/v1/order/offers/verify-campaign"] = "v1OrderOffersVerifyCamp"

        map["api/v1/authentication/postMsisdnEnriched"] = "v1AuthPostMsisdnEnriched"

        map["api/v1/app/splashpage"] = "v1AppSplashpage"

        map["api/v0/configuration/internationalization"] = "v0ConfInternationalizat"

        map["api/v3/vasservice/netflix"] = "v3VasNetflix"

        map["api/v3/vasservice/deactivate-netflix"] = "v3VasDeactivateNetflix"

        map["api/v3/vasservice/list"] = "v2VasList"

        map["api/v2/vasservice/deactivate"] = "v3VasDeactivate"

        // The 'stack-tre' keys always appear with 'ob' in this block. The single
        // 'api/stack-tre/app/setOption' entry earlier has neither 'ob' nor a version.
        map["api/ob/v1/stack-tre/topup/charges"] = "v1OBStack3TopupCharges"

        map["api/ob/v1/stack-tre/payment/account/tre"] = "v1OBStack3AccountTre"

        map["api/v0/line/offers-to-restart"] = "v0LineOffersToRestart"
        map["api/v0/basket/restart"] = "v0BasketRestart"

        map["api/ob/v1/contract/smart/event"] = "v1OBContractSmartEvent"

        map["api/v0/configuration/business-message"] = "v0ConfBusinessMessage"

        map["api/v0/line/custom-prices"] = "v0LineCustomPrices"

        map["api/ob/v1/stack-tre/payment/p4card"] = "v1OBStack3PaymentP4card"

        map["api/ob/v1/stack-tre/topup/doTopUp"] = "v1OBStack3TopupDoTopUp"

        map["api/ob/v1/stack-tre/topup/history"] = "v1OBStack3TopupHistory"


        map["api/ob/v1/order/verify/status"] = "v1OBOrderVerifyStatus"

        map["api/ob/v1/stack-tre/info-linea/service-category"] = "v1OBStack3ServiceCategory"

        map["api/ob/v1/stack-tre/vas/thresholds"] = "v1OBStack3VasThresholds"

        map["api/ob/v1/stack-tre/vas/sms"] = "v1OBStack3VasSms"

        map["api/ob/v1/stack-tre/payment/elmelin"] = "v1OBStack3PaymentAutotopu"

        map["api/ob/v1/topup/PAYPAL/submit"] = "v1OBTopupPAYPALSubmit"

        map["api/ob/v1/topup/PAYPAL/result"] = "v1OBTopupPAYPALResult"

        // Values in this 'ob' top-up group keep the upper-case method name, while the non-'ob'
        // top-up values above use short forms such as 'Ccx' and 'Pp'.
        map["api/ob/v1/topup/CREDIT_CARD/submit"] = "v1OBTopupCREDIT_CARDSubmit"
        map["api/ob/v1/topup/CREDIT_CARD/result"] = "v1OBTopupCREDIT_CARDResult"

        map["api/ob/v1/topup/CTL/submit"] = "v1OBTopupCTLSubmit"
        map["api/ob/v1/topup/CTL/result"] = "v1OBTopupCTLResult"
        map["api/ob/v1/topup/SME/submit"] = "v1OBTopupSMESubmit"
        map["api/ob/v1/topup/SME/result"] = "v1OBTopupSMEResult"

        map["api/ob/v1/gdp/traffic/summary"] = "v1OBgdpTrafficSummary"
        // The two 'gdp' keys share the 'api/ob/v1/gdp' start but are unrelated entries.
        map["api/ob/v1/gdp/topup/history"] = "v1OBGdpTopupHistory"

        map["api/ob/v1/order/offers/catalog"] = "v1OBOrderOffersCatalog"

        map["api/v0/encoding/fisso"] = "v0EncodingFisso"

        // The 'ch-topup' group continues further down with 'api//v0/ch-topup' keys. Those use a
        // double slash, so they are distinct from any single-slash key here.
        map["api/v0/ch-topup/prices"] = "v0ChTopUpPrices"
        map["api/v0/ch-topup/registered-payment-methods"] = "v0ChTopUpRegPayM"
        map["api/v0/ch-topup/CREDIT_CARD/submit"] = "v0ChTopUpCcxSubmit"
        map["api/v0/ch-topup/PAYPAL/submit"] = "v0ChTopUpPpSubmit"
        map["api/v0/ch-topup/CTL/submit"] = "v0ChTopUpCtlSubmit"
        map["api/v0/ch-topup/SME/submit"] = "v0ChTopUpSmeSubmit"
        map["api/v0/ch-topup/SCRATCH_CARD/submit"] = "v0ChTopUpScrCardSubmit"
        // In this block only the credit-card top-up has a cancel key. The other cancel keys are
        // written later with the double-slash prefix.
        map["api/v0/ch-topup/CREDIT_CARD/cancel"] = "v0ChTopUpCcxCancel"
        map["api/v0/ch-topup/CREDIT_CARD/result"] = "v0ChTopUpCcxResult"
        map["api/v0/ch-topup/PAYPAL/result"] = "v0ChTopUpPpResult"
        map["api/v0/ch-topup/CTL/result"] = "v0ChTopUpCtlResult"
        map["api/v0/ch-topup/SME/result"] = "v0ChTopUpSmeResult"
        // Billing-pay under 'ch-topup' is nested one level deeper than the plain top-up keys, and
        // each key is matched whole.
        map["api/v0/ch-topup/billing-pay/CREDIT_CARD/submit"] = "v0ChTopupBillCcxSubmit"
        map["api/v0/ch-topup/billing-pay/CREDIT_CARD/cancel"] = "v0ChTopupBillCcxCancel"
        map["api/v0/ch-topup/billing-pay/CREDIT_CARD/result"] = "v0ChTopupBillCcxResult"
        map["api/v0/ch-alias/alias"] = "v0ChAlias"


        // Version 2 elmelin keys sit beside the version 1 keys with different values, so the two
        // versions report separately.
        map["api/v2/elmelin/submit"] = "v2AutotopupSubmit"
        map["api/v2/elmelin/submit-within-order"] = "v2AutotopupSubmitWithOrde"
        map["api/v2/elmelin/psd2/alias"] = "v2AutoPsd2Alias"
        // Verify extends the alias key above. As with every entry, only the full string is
        // matched.
        map["api/v2/elmelin/psd2/alias/verify"] = "v2AutoPsd2AliasVerify"


        map["api/ob/v1/order/offers/catalog"] = "v1OBOrderOffersCatalog"

        map["api/v1/payment/tied/contract/payment-method"] = "v1PaymentPayMethPp"

        map["api/ob/v1/debits/credit/recurring/charges-credits"] = "v1OBGdpRecurringChargesCredits"

        //P4C
        map["api//W3_MOBILE/AddAccount.sr"] = "w3MobileP4cAddAccount"
        // The double slash after 'api' is part of each key in this block. A lookup with
        // 'api/W3_MOBILE/AddContact.sr' finds nothing.
        map["api//W3_MOBILE/AddContact.sr"] = "w3MobileP4cAddContact"
        map["api//W3_MOBILE/AddressBookPopulateTable.sr"] = "w3MobileP4cAddressBookPopulateTab"
        map["api//W3_MOBILE/BatchTopUpAdd.sr"] = "w3MobileP4cBatchTopUpAdd"
        map["api//W3_MOBILE/BatchTopUpDelete.sr"] = "w3MobileP4cBatchTopUpDelete"
        map["api//W3_MOBILE/BatchTopUpListPopulateTable.sr"] = "w3MobileP4cBatchTopUpListPopulate"
        map["api//W3_MOBILE/BatchTopUpReactivate.sr"] = "w3MobileP4cBatchTopUpReactivate"
        map["api//W3_MOBILE/ChangePIN.sr"] = "w3MobileP4cChangePIN"
        map["api//W3_MOBILE/DeactivateReceiptService.sr"] = "w3MobileP4cDeactivateReceiptServi"
        map["api//W3_MOBILE/DeleteContact.sr"] = "w3MobileP4cDeleteContact"
        map["api//W3_MOBILE/DeletePaymentTool.sr"] = "w3MobileP4cDeletePaymentTool"
        map["api//W3_MOBILE/EditAccountInfo.sr"] = "w3MobileP4cEditAccountInfo"
        map["api//W3_MOBILE/EditContact.sr"] = "w3MobileP4cEditContact"
        map["api//W3_MOBILE/EditPeriodicTopUp.sr"] = "w3MobileP4cEditPeriodicTopUp"
        map["api//W3_MOBILE/EditUserReceiptData.sr"] = "w3MobileP4cEditUserReceiptData"
        map["api//W3_MOBILE/GeneratePIN.sr"] = "w3MobileP4cGeneratePIN"
        map["api//W3_MOBILE/MyCardListPopulateTable.sr"] = "w3MobileP4cMyCardListPopulateTabl"
        map["api//W3_MOBILE/MyCardPrepareForATPos.sr"] = "w3MobileP4cMyCardPrepareForATPos"
        map["api//W3_MOBILE/MyCardSave.sr"] = "w3MobileP4cMyCardSave"
        map["api//W3_MOBILE/MyTopUpListPopulateTable.sr"] = "w3MobileP4cMyTopupListPopulateTable"
        map["api//W3_MOBILE/PINTopUp.sr"] = "w3MobileP4cPINTopUp"
        map["api//W3_MOBILE/RevokeCard.sr"] = "w3MobileP4cRevokeCard"
        map["api//W3_MOBILE/SetDefaultPaymentTool.sr"] = "w3MobileP4cSetDefaultPaymentTool"
        map["api//W3_MOBILE/StartTransaction.sr"] = "w3MobileP4cStartTransaction"
        map["api//W3_MOBILE/VerifyCustomer.sr"] = "w3MobileP4cVerifyCustomer"
        map["api//W3_MOBILE/MyCardAddDone.sr"] = "w3MobileP4cMyCardAddDone"
        map["api//W3_MOBILE/OneShotTopUpDone.sr"] = "w3MobileP4cOneShotTopUpDone"

        // The W3_MOBILE_V2 block repeats the W3_MOBILE operations, with 'V2' added to each value
        // so the two families report apart.
        map["api//W3_MOBILE_V2/AddAccount.sr"] = "w3MobileV2P4cAddAccount"
        map["api//W3_MOBILE_V2/AddContact.sr"] = "w3MobileV2P4cAddContact"
        map["api//W3_MOBILE_V2/AddressBookPopulateTable.sr"] = "w3MobileV2P4cAddressBookPopulateTab"
        map["api//W3_MOBILE_V2/BatchTopUpAdd.sr"] = "w3MobileV2P4cBatchTopUpAdd"
        map["api//W3_MOBILE_V2/BatchTopUpDelete.sr"] = "w3MobileV2P4cBatchTopUpDelete"
        map["api//W3_MOBILE_V2/BatchTopUpListPopulateTable.sr"] = "w3MobileV2P4cBatchTopUpListPopulate"
        map["api//W3_MOBILE_V2/BatchTopUpReactivate.sr"] = "w3MobileV2P4cBatchTopUpReactivate"
        map["api//W3_MOBILE_V2/ChangePIN.sr"] = "w3MobileV2P4cChangePIN"
        map["api//W3_MOBILE_V2/DeactivateReceiptService.sr"] = "w3MobileV2P4cDeactivateReceiptServi"
        map["api//W3_MOBILE_V2/DeleteContact.sr"] = "w3MobileV2P4cDeleteContact"
        map["api//W3_MOBILE_V2/DeletePaymentTool.sr"] = "w3MobileV2P4cDeletePaymentTool"
        map["api//W3_MOBILE_V2/EditAccountInfo.sr"] = "w3MobileV2P4cEditAccountInfo"
        map["api//W3_MOBILE_V2/EditContact.sr"] = "w3MobileV2P4cEditContact"
        map["api//W3_MOBILE_V2/EditPeriodicTopUp.sr"] = "w3MobileV2P4cEditPeriodicTopUp"
        map["api//W3_MOBILE_V2/EditUserReceiptData.sr"] = "w3MobileV2P4cEditUserReceiptData"
        map["api//W3_MOBILE_V2/GeneratePIN.sr"] = "w3MobileV2P4cGeneratePIN"
        map["api//W3_MOBILE_V2/MyCardListPopulateTable.sr"] = "w3MobileV2P4cMyCardListPopulateTabl"
        map["api//W3_MOBILE_V2/MyCardPrepareForATPos.sr"] = "w3MobileV2P4cMyCardPrepareForATPos"
        map["api//W3_MOBILE_V2/MyCardSave.sr"] = "w3MobileV2P4cMyCardSave"
        map["api//W3_MOBILE_V2/MyTopUpListPopulateTable.sr"] = "w3MobileV2P4cMyTopupListPopulateTable"
        map["api//W3_MOBILE_V2/PINTopUp.sr"] = "w3MobileV2P4cPINTopUp"
        map["api//W3_MOBILE_V2/RevokeCard.sr"] = "w3MobileV2P4cRevokeCard"
        map["api//W3_MOBILE_V2/SetDefaultPaymentTool.sr"] = "w3MobileV2P4cSetDefaultPaymentTool"
        map["api//W3_MOBILE_V2/StartTransaction.sr"] = "w3MobileV2P4cStartTransaction"
        map["api//W3_MOBILE_V2/VerifyCustomer.sr"] = "w3MobileV2P4cVerifyCustomer"
        map["api//W3_MOBILE_V2/MyCardAddDone.sr"] = "w3MobileV2P4cMyCardAddDone"
        map["api//W3_MOBILE_V2/OneShotTopUpDone.sr"] = "w3MobileV2P4cOneShotTopUpDone"
        // This operation exists only in the V2 family. There is no W3_MOBILE key for it.
        map["api//W3_MOBILE_V2/StartTransactionToken.sr"] = "w3MobileV2P4cStartTransactionToken"

        map["api/v0/customer/check/frodi"] = "v0CustomerCheckFrodi"

        // The key is a resource file path under 'selfcare', not an 'api' path. Lookup treats it
        // like any other string.
        map["selfcare/ob/bs/Tutorial/tutorial.json"] = "smcTutorialJson"

        map["selfcare/ob/bs/config/appconfig.json"] = "smcAppConfigJson"

        // The 'bs' and 'prod' appconfig paths both report under the same value, so the reported
        // string does not tell them apart.
        map["selfcare/ob/prod/config/appconfig.json"] = "smcAppConfigJson"

        //Tied Activation

        map["api/v1/activation/tied/check-payment-method"] = "v1ActivationTiedCheckP"

        map["api/v0/basket/selfcare/create-customer-item"] = "v0BasketSelfCreateItem"

        map["api/v2/basket/payment-methods"] = "v2BasketPaymentMethod"

        map["api/v0/document/app-tied"] = "v0DocumentAppTied"

        map["api/v2/basket/submit"] = "v2BasketPaymentMethod"

        map["api/v0/basket/selfcare/add-item"] = "v0BasketSelfacareAddItem"

        map["api/v2/basket/delete"] = "v2BasketDelete"

        // Extends the 'api/ob/v1/contract/lineunfolded' key from the HomePage group and has its
        // own value.
        map["api/ob/v1/contract/lineunfolded/widget"] = "v1OBLineUnfoldedWidget"

        // Starts with a slash and has no 'api' segment. A caller passing 'getCommercialAndInbound'
        // without the slash gets no match.
        map["/getCommercialAndInbound"] = "CommercialAndInbound"

        map["api/v1/app/analytics/token"] = "v1AppAnalyticsToken"

        map["api/v0/encoding/second-sim"] = "v0EncondingSecondSim"

        map["api/v0/ch/order/change-order/create"] = "v0ChOrderChangeOrderCreate"

        map["api/v1/payment/bills/pdf"] = "v1PaymentBillsPdf"

        map["selfcare/ob/bs/Tutorial/tutorial.json"] = "smcTutorialJson"

        // Not a path at all. Any string can be a key, and this one is matched literally, colon
        // included.
        map["ev-windapp:publish"] = "dpPublish"

        // eCommerce P4C
        map["api//StartTransactionToken.sr"] = "p4cStartTransactionToken"


        // PSD2
        map["api//config/psd2.json"] = "psd2ConfigJson"

        // Uses a double slash before the version segment, like the other 'api//' keys in this
        // block.
        map["api//v0/catalog/offer/detail"] = "v0CatalogOfferDetail"

        // Differs from 'api/ob/v0/ch/cpe/phone' in the Tied group by both the slash count and the
        // 'ob' segment, so the two never collide.
        map["api//v0/ch/cpe/phone"] = "v0ChCpePhone"

        map["api//v0/ch/payment/bills"] = "v0ChPaymentBills"

        map["api//v0/ch/payment/bills/detail"] = "v0ChPaymentBillsDetail"

        map["api//v0/ch/payment/bills/events"] = "v0ChPaymentBillsEvents"

        map["api//v0/ch/payment/mdp/history"] = "v0ChPaymentMdpHistory"

        // Uses 'ch-payment' with a hyphen, while the neighbouring keys use 'ch/payment'. Each
        // spelling is its own key.
        map["api//v0/ch-payment/registered-payment-methods"] = "v0ChPaymentRegPayM"

        map["api//v0/ch/payment/retrieve-mdp"] = "v0ChPaymentRetriveMdp"

        map["api//v0/ch/payment/tied"] = "v0ChPaymentTied"

        map["api//v0/ch/payment/bills/list"] = "v0ChPBillsList"

        // Cancel keys in this billing group use a single slash, while the result keys below use a
        // double slash. The caller must send each path with the prefix shown.
        map["api/v0/ch-payment-gw/billing-pay/CREDIT_CARD/cancel"] = "v0ChPGwBillCcxCancel"

        // CCX
        map["api//v0/ch-payment-gw/billing-pay/CREDIT_CARD/result"] = "v0ChPGwBillCcxResult"

        // PayPal
        map["api//v0/ch-payment-gw/billing-pay/PAYPAL/result"] = "v0ChPGwBillPpResult"

        // PayPal
        map["api/v0/ch-payment-gw/billing-pay/PAYPAL/cancel"] = "v0ChPGwBillPPCancel"

        // The double-slash PayPal billing result and submit keys sit beside the single-slash
        // cancel key below, and each is matched as written.
        map["api//v0/ch-topup/billing-pay/PAYPAL/result"] = "v0ChTopupBillPpResult"

        map["api//v0/ch-topup/billing-pay/PAYPAL/submit"] = "v0ChTopupBillPpSubmit"

        map["api/v0/ch-topup/billing-pay/PAYPAL/cancel"] = "v0ChTopupBillPPCancel"

        // These cancel keys complete the 'ch-topup' top-up group from earlier, under the
        // double-slash prefix.
        map["api//v0/ch-topup/CTL/cancel"] = "v0ChTopUpCtlCancel"

        map["api//v0/ch-topup/PAYPAL/cancel"] = "v0ChTopUpPpCancel"

        map["api//v0/ch-topup/SME/cancel"] = "v0ChTopUpSmeCancel"

        map["api//v0/ch/order/token/check"] = "v0CHOrderTokenCheck"

        map["api//v0/line/options"] = "v0LineOptions"

        map["api//v0/line/services"] = "v0LineServices"

        map["api//v0/ch/order/change-order/remove/check"] = "v0OrdChangeOrdRemCheckCh"

        // The 'ch-payment-gw' submit keys use v1, while the result and cancel keys above use v0.
        // They are separate entries.
        map["api//v1/ch-payment-gw/billing-pay/CREDIT_CARD/submit"] = "v1ChPaymentBillCcxSubmit"

        // PayPal
        map["api//v1/ch-payment-gw/billing-pay/PAYPAL/submit"] = "v1ChPaymentBillPpSubmit"

        map["api//v1/ch-payment-gw/payment/proof"] = "v1ChPaymentProof"

        map["api//v1/customer/payment/update"] = "v1CustomerPaymentUpdate"

        map["api//v1/debits/credit/topup/history"] = "v1DebitsCredTopupHistory"

        map["api//v2/debits/credit/residual"] = "v2DebitsCreditResidual"

        // 'api//ob/v2' differs from 'api/ob/v1' in both slash count and version, so this entry
        // never shadows the earlier lineunfolded key.
        map["api//ob/v2/contract/lineunfolded"] = "v2OBLineUnfolded"

        map["api//ob/v2/contract/smart/dashboard"] = "v2OBSmartDashboard"

        // Sits alongside the single-slash v1 p4card key from the stack-tre group, with a different
        // value.
        map["api//ob/v2/stack-tre/payment/p4card"] = "v2OBStack3PaymentP4card"

        /////////////////////////////  SUPPORT    //////////////////////////////////////

        map["api/v0/ch/cpe/modem/discover"] = "v0ChCpeModemDiscover"

        // The braces are literal characters in the key. A concrete path with the event name filled
        // in does not match; only the template text itself does.
        map["api/v0/ch/cpe/modem/{event}"] = "v0ChCpeModemEvent"

        // Templates with several placeholders follow the same rule: the caller has to pass the
        // unfilled template string exactly.
        map["api/v0/ch/cpe/modem/change/access/wifi/{cpeId}/interface/{interfaceIndex}"] = "v0ChCpeModemChangeWASec"

        // Here the placeholders sit between fixed segments. The whole template, braces included,
        // is the key.
        map["api/v0/ch/cpe/modem/cpe/{cpeId}/band/{bandMode}/wifi/{onoff}"] = "v0ChCpeModemToggleRadio"

        map["api/v0/ch/cpe/modem/toggle/wifi/{cpeId}/interface/{interfaceIndex}/{onoff}"] = "v0ChCpeModemToggleWiFi"

        map["api/v0/ch/cpe/modem/wifi/{cpeId}/split/{split}"] = "v0ChCpeModemSplitMeshWB"

        // This key is a prefix of the alert key below, but each is looked up as a whole string. An
        // alert path never returns the incident value.
        map["api/v0/support/line/incident"] = "v0SupportIncident"

        map["api/v0/support/line/incident/alert"] = "v0SupportIncidentAlert"

    }
}
