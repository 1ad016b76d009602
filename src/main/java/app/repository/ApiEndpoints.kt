/*
 * Holds the app's relative endpoint paths as compile-time String constants on a companion object,
 * so callers read them as ApiEndpoints.name without creating an instance. No code here joins,
 * checks or encodes them. Each value is a fixed literal, and its form (leading slash or not,
 * version segment, ob or ch prefix) comes only from that literal. Kotlin inlines const val values
 * into the code that reads them at compile time, so an edit here reaches a caller only when that
 * caller is recompiled against the new value.
 */
package app.repository

/**
 * The class declares nothing outside its companion, so an instance carries no state and the
 * constants are its only content.
 */
class ApiEndpoints {
    /**
     * Every entry is a const val, so it can be used where Kotlin requires a compile-time constant,
     * such as an annotation argument. No entry is built from another, so a shared segment such as
     * a version number has to be edited in each literal that contains it.
     */
    companion object {
        /**
         * This is the only entry without an explicit String type; Kotlin infers String from the
         * literal, so it behaves like the rest. This verify step sits under v4, while the matching
         * send step, recoverUsernameMobileOtpSend, is at v1.
         */
        const val recoverUsernameMobilePukVerify = "v4/auth-ob/recover/username/mobile/puk/verify"
        const val favoriteLineCustomerPrefs: String = "ob/v1/customerprefs/favorite-line"
        /**
         * deactivateNetflix stays at v3 beside this entry, while the general vasServiceDeactivate
         * is at v2, so the Netflix and generic deactivation paths carry different versions.
         */
        const val netflixVasService: String = "v3/vasservice/netflix"
        /**
         * Verification uses the same base path with "/verify" appended (elmelinPsd2AliasVerify).
         */
        const val elmelinPsd2Alias: String = "v2/elmelin/psd2/alias"
        /**
         * Each /W3_MOBILE_V2/ path mirrors a /W3_MOBILE/ entry with the same .sr file name, as
         * with revokeCardW3Legacy further down. Choosing the V2 or W3Legacy constant switches the
         * whole prefix. StartTransactionToken is the only .sr name with no /W3_MOBILE/ form; its
         * other form is the root-level startTransactionToken.
         */
        const val revokeCardW3V2: String = "/W3_MOBILE_V2/RevokeCard.sr"
        /**
         * This value starts with a slash and uses v2. contractSmartDashboard holds
         * ob/v1/contract/smart/dashboard with no leading slash, so the two are distinct strings
         * and cannot stand in for each other.
         */
        const val smartContractDashboardOb: String = "/ob/v2/contract/smart/dashboard"
        const val changePassword: String = "v4/account/change-password"
        const val membershipFriends: String = "v1/membership/friends"
        const val deactivateNetflix: String = "v3/vasservice/deactivate-netflix"
        const val elmelinPsd2AliasVerify: String = "v2/elmelin/psd2/alias/verify"
        const val setDefaultPaymentToolW3V2: String = "/W3_MOBILE_V2/SetDefaultPaymentTool.sr"
        /**
         * Compared with p4CardPaymentStackNovaLegacy, this value differs in two places: it has a
         * leading slash, and it has v2 where the other has v1.
         */
        const val p4CardPaymentStackNova: String = "/ob/v2/stack-nova/payment/p4card"
        const val creditCardPaymentMethods: String = "v1/payment/payment-methods/credit-card"
        const val topupCreditStackNova: String = "ob/v1/stack-nova/topup/credit"
        const val vasServiceList: String = "v3/vasservice/list"
        const val addAccountW3Legacy: String = "/W3_MOBILE/AddAccount.sr"
        const val startTransactionW3V2: String = "/W3_MOBILE_V2/StartTransaction.sr"
        const val unregisterAuthOb: String = "v1/auth-ob/unregister"
        /**
         * lineTokenEncodeV2 holds the same route at v2. Both constants exist side by side, so a
         * caller picks the version by choosing the name.
         */
        const val lineTokenEncode: String = "ob/v1/app/line-token/encode"
        const val vasServiceDeactivate: String = "v2/vasservice/deactivate"
        const val addContactW3Legacy: String = "/W3_MOBILE/AddContact.sr"
        const val startTransactionTokenW3V2: String = "/W3_MOBILE_V2/StartTransactionToken.sr"
        const val elmelinCheck: String = "v1/elmelin/check"
        const val lineTokenEncodeV2: String = "ob/v2/app/line-token/encode"
        const val topupChargesStackNova: String = "ob/v1/stack-nova/topup/charges"
        const val addressBookPopulateTableW3Legacy: String = "/W3_MOBILE/AddressBookPopulateTable.sr"
        const val verifyCustomerW3V2: String = "/W3_MOBILE_V2/VerifyCustomer.sr"
        const val elmelinCheckOrderPending: String = "v1/elmelin/check-order-pending"
        const val lineAlias: String = "v1/app/line-alias"
        /**
         * The "ob/v1/stack-nova/payment/" family (account, p4card, elmelin) differs from the
         * "v1/payment/..." entries both by the "ob/stack-nova" segments and by version.
         */
        const val paymentAccountNovaStackNova: String = "ob/v1/stack-nova/payment/account/nova"
        const val batchTopUpAddW3Legacy: String = "/W3_MOBILE/BatchTopUpAdd.sr"
        const val myCardAddDoneW3V2: String = "/W3_MOBILE_V2/MyCardAddDone.sr"
        const val elmelinDisable: String = "v1/elmelin/disable"
        /**
         * This is lineAlias with /all appended; the two are separate literals, so a change to the
         * base path must be made in both.
         */
        const val lineAliasAll: String = "v1/app/line-alias/all"
        /**
         * This path sits at v0, like basketRestart and linePricesCustom, while basketSubmit,
         * basketDelete and basketPaymentMethods use v2.
         */
        const val offersToRestart: String = "v0/line/offers-to-restart"
        const val batchTopUpDeleteW3Legacy: String = "/W3_MOBILE/BatchTopUpDelete.sr"
        const val oneShotTopUpDoneW3V2: String = "/W3_MOBILE_V2/OneShotTopUpDone.sr"
        const val elmelinPrices: String = "v1/elmelin/prices"
        const val mobileTicketingDetail: String = "v1/app/mobile-ticketing/detail"
        const val basketRestart: String = "v0/basket/restart"
        const val batchTopUpListPopulateTableW3Legacy: String = "/W3_MOBILE/BatchTopUpListPopulateTable.sr"
        const val logMessage: String = "v1/log/message"
        const val elmelinRegisteredPaymentMethods: String = "v1/elmelin/registered-payment-methods"
        const val mobileTicketingList: String = "v1/app/mobile-ticketing/list"
        const val contractSmartEvent: String = "ob/v1/contract/smart/event"
        const val batchTopUpReactivateW3Legacy: String = "/W3_MOBILE/BatchTopUpReactivate.sr"
        const val customerCheckFrodi: String = "v0/customer/check/frodi"
        const val elmelinSubmit: String = "v1/elmelin/submit"
        const val orderOffers: String = "ob/v1/order/offers"
        const val businessMessageConfiguration: String = "v0/configuration/business-message"
        const val changePinW3Legacy: String = "/W3_MOBILE/ChangePIN.sr"
        const val activationTiedCheckPaymentMethod: String = "v1/activation/tied/check-payment-method"
        const val elmelinSubmitWithinOrder: String = "v1/elmelin/submit-within-order"
        /**
         * The path has no version segment and uses a camelCase, verb-style name. It begins with a
         * slash like the W3 entries.
         */
        const val commercialAndInbound: String = "/getCommercialAndInbound"
        const val linePricesCustom: String = "v0/line/custom-prices"
        const val deactivateReceiptServiceW3Legacy: String = "/W3_MOBILE/DeactivateReceiptService.sr"
        /**
         * The selfcare basket paths (create-customer-item, add-item, pci/submit) stay at v0 under
         * v0/basket/selfcare, while the plain basket paths use v2.
         */
        const val createCustomerItemSelfcare: String = "v0/basket/selfcare/create-customer-item"
        const val elmelinCreditCardCheck: String = "v1/elmelin/credit-card/check"
        const val changeOrderCategoriesOb: String = "ob/v1/order/change-order/categories"
        const val p4CardPaymentStackNovaLegacy: String = "ob/v1/stack-nova/payment/p4card"
        const val deleteContactW3Legacy: String = "/W3_MOBILE/DeleteContact.sr"
        const val basketPaymentMethods: String = "v2/basket/payment-methods"
        /**
         * The payment type appears as an upper-case segment (CREDIT_CARD, PAYPAL, CTL, SME,
         * SCRATCH_CARD) across the billing-pay and topup entries, and the rest of each path is
         * lower-case. String comparison is case-sensitive, so keep that case when editing or
         * matching these values.
         */
        const val creditCardBillingSubmit: String = "v1/billing-pay/CREDIT_CARD/submit"
        /**
         * This is the only stack-nova path with neither the ob prefix nor a version segment; every
         * other one reads ob/v1/stack-nova/... or /ob/v2/stack-nova/....
         */
        const val setOptionStackNova: String = "stack-nova/app/setOption"
        const val doTopUpStackNova: String = "ob/v1/stack-nova/topup/doTopUp"
        const val deletePaymentToolW3Legacy: String = "/W3_MOBILE/DeletePaymentTool.sr"
        const val appTiedDocument: String = "v0/document/app-tied"
        const val creditCardBillingResult: String = "v1/billing-pay/CREDIT_CARD/result"
        const val paypalGetTokenElmelin: String = "v1/elmelin/paypal/get-token"
        const val topupHistoryStackNova: String = "ob/v1/stack-nova/topup/history"
        const val editAccountInfoW3Legacy: String = "/W3_MOBILE/EditAccountInfo.sr"
        const val basketSubmit: String = "v2/basket/submit"
        const val paypalBillingSubmit: String = "v1/billing-pay/PAYPAL/submit"
        /**
         * v2 of the v1 paypalGetTokenElmelin.
         */
        const val paypalGetTokenElmelinV2: String = "v2/elmelin/paypal/get-token"
        const val orderVerifyStatus: String = "ob/v1/order/verify/status"
        const val editContactW3Legacy: String = "/W3_MOBILE/EditContact.sr"
        const val selfcareAddItem: String = "v0/basket/selfcare/add-item"
        const val paypalBillingResult: String = "v1/billing-pay/PAYPAL/result"
        const val paymentProofGive: String = "v1/payment-proof/give"
        const val infoLineaServiceCategory: String = "ob/v1/stack-nova/info-linea/service-category"
        const val editPeriodicTopUpW3Legacy: String = "/W3_MOBILE/EditPeriodicTopUp.sr"
        const val basketDelete: String = "v2/basket/delete"
        const val customerBillingSummary: String = "v1/customer/billing/summary"
        const val paymentProofRetrieve: String = "v1/payment-proof/retrieve"
        const val vasThresholds: String = "ob/v1/stack-nova/vas/thresholds"
        const val editUserReceiptDataW3Legacy: String = "/W3_MOBILE/EditUserReceiptData.sr"
        const val encodingSecondSim: String = "v0/encoding/second-sim"
        /**
         * changeOrderCategoriesOb holds the ob/v1 form of this categories route. This entry is v2
         * with no ob prefix, and the two are edited separately.
         */
        const val changeOrderCategories: String = "v2/order/change-order/categories"
        /**
         * Each abroad route appears twice: the v1/app/abroad form here and an ob/v1/app/abroad
         * form (ratesFromAbroadOb and the other Ob entries). A change to one family does not reach
         * the other.
         */
        const val ratesFromAbroad: String = "v1/app/abroad/rates-from-abroad"
        const val vasSms: String = "ob/v1/stack-nova/vas/sms"
        const val generatePinW3Legacy: String = "/W3_MOBILE/GeneratePIN.sr"
        const val encodingFisso: String = "v0/encoding/fisso"
        const val changeOrderSubcategories: String = "v2/order/change-order/subcategories"
        const val ratesFromAbroadDetail: String = "v1/app/abroad/rates-from-abroad/detail"
        const val elmelinPaymentStackNova: String = "ob/v1/stack-nova/payment/elmelin"
        const val myCardListPopulateTableW3Legacy: String = "/W3_MOBILE/MyCardListPopulateTable.sr"
        const val selfcarePciSubmit: String = "v0/basket/selfcare/pci/submit"
        /**
         * This check is at v3, while create, edit, remove and check-numero-master sit at v2 and
         * checkEligibility at ob/v1. Each change-order step keeps its own version.
         */
        const val changeOrderCheckV3: String = "v3/order/change-order/check"
        const val ratesFromItaly: String = "v1/app/abroad/rates-from-italy"
        const val topupPaypalSubmitOb: String = "ob/v1/topup/PAYPAL/submit"
        /**
         * The path spells the segment MyCardPrepareForATPos with capital ATPos, unlike the AtPos
         * in the constant's name. Matching must use the path's spelling.
         */
        const val myCardPrepareForAtPosW3Legacy: String = "/W3_MOBILE/MyCardPrepareForATPos.sr"
        /**
         * This is a root-level .sr path with no W3_MOBILE segment, distinct from
         * startTransactionTokenW3V2 even though both end in the same file name.
         */
        const val startTransactionToken: String = "/StartTransactionToken.sr"
        const val changeOrderCheckNumeroMaster: String = "v2/order/change-order/check-numero-master"
        const val abroadContinentsOb: String = "ob/v1/app/abroad/continents"
        const val topupPaypalResultOb: String = "ob/v1/topup/PAYPAL/result"
        const val myCardSaveW3Legacy: String = "/W3_MOBILE/MyCardSave.sr"
        /**
         * This is a .json file path rather than a versioned route, and it starts with a slash.
         */
        const val psd2Config: String = "/config/psd2.json"
        const val changeOrderCreate: String = "v2/order/change-order/create"
        const val ratesFromAbroadOb: String = "ob/v1/app/abroad/rates-from-abroad"
        const val topupCreditCardSubmitOb: String = "ob/v1/topup/CREDIT_CARD/submit"
        const val myTopUpListPopulateTableW3Legacy: String = "/W3_MOBILE/MyTopUpListPopulateTable.sr"
        /**
         * This catalog detail route starts with a slash and is at v0. offersCatalog is a separate
         * ob/v1/order/offers/catalog path, not a variant of this one.
         */
        const val offerDetailCatalog: String = "/v0/catalog/offer/detail"
        const val changeOrderEdit: String = "v2/order/change-order/edit"
        const val ratesFromAbroadDetailOb: String = "ob/v1/app/abroad/rates-from-abroad/detail"
        const val topupCreditCardResultOb: String = "ob/v1/topup/CREDIT_CARD/result"
        const val pinTopUpW3Legacy: String = "/W3_MOBILE/PINTopUp.sr"
        const val chCpePhone: String = "/v0/ch/cpe/phone"
        const val changeOrderRemove: String = "v2/order/change-order/remove"
        const val ratesFromItalyOb: String = "ob/v1/app/abroad/rates-from-italy"
        const val topupCtlSubmitOb: String = "ob/v1/topup/CTL/submit"
        const val revokeCardW3Legacy: String = "/W3_MOBILE/RevokeCard.sr"
        const val chPaymentBills: String = "/v0/ch/payment/bills"
        const val changeOrderRemoveCheck: String = "v2/order/change-order/remove/check"
        const val trafficCostBarring: String = "v1/traffic/cost/barring"
        const val topupCtlResultOb: String = "ob/v1/topup/CTL/result"
        const val setDefaultPaymentToolW3Legacy: String = "/W3_MOBILE/SetDefaultPaymentTool.sr"
        const val chPaymentBillsDetail: String = "/v0/ch/payment/bills/detail"
        /**
         * This is the only change-order entry at v1 without the ob prefix; the other change-order
         * entries use v2, v3, ob/v1 or v0/ch.
         */
        const val changeOrderCreateSoftMigration: String = "v1/order/change-order/create-softmigration"
        /**
         * The path ends in bill-shock, while its sibling trafficCostBarring ends in barring; both
         * sit under v1/traffic/cost.
         */
        const val trafficCostCybeRa: String = "v1/traffic/cost/bill-shock"
        const val topupSmeSubmitOb: String = "ob/v1/topup/SME/submit"
        const val startTransactionW3Legacy: String = "/W3_MOBILE/StartTransaction.sr"
        const val chPaymentBillsEvents: String = "/v0/ch/payment/bills/events"
        const val changeOrderCheckEligibility: String = "ob/v1/order/change-order/checkEligibility"
        const val sharedDataRemoveChild: String = "v2/order/shared-data/remove-child"
        const val topupSmeResultOb: String = "ob/v1/topup/SME/result"
        const val verifyCustomerW3Legacy: String = "/W3_MOBILE/VerifyCustomer.sr"
        const val chPaymentMdpHistory: String = "/v0/ch/payment/mdp/history"
        /**
         * This is the only entry that ends with a slash, and it names no route of its own. Plain
         * string joining gives "api/v4/login/otp" for loginOtp but "api//v0/line/options" for
         * lineOptions, because some paths here already start with a slash.
         */
        const val apiPrefix: String = "api/"
        const val abroadContinents: String = "v1/app/abroad/continents"
        const val sharedDataAddChildren: String = "v2/order/shared-data/add-children"
        const val gdpTrafficSummary: String = "ob/v1/gdp/traffic/summary"
        const val myCardAddDoneW3Legacy: String = "/W3_MOBILE/MyCardAddDone.sr"
        /**
         * This route uses "ch-payment" as one hyphenated segment, while retrieveMdpChPayment and
         * tiedChPayment use "ch/payment" as two segments.
         */
        const val registeredPaymentMethodsChPayment: String = "/v0/ch-payment/registered-payment-methods"
        /**
         * The v4/login family (credentials, enrichment, otp, puk, contract) shares the v4 segment,
         * and each entry repeats it in its own literal.
         */
        const val loginCredentials: String = "v4/login/credentials"
        const val agreementsPending: String = "v1/contract/agreements/pending"
        const val sharedData: String = "v2/order/shared-data"
        const val gdpTopupHistory: String = "ob/v1/gdp/topup/history"
        const val oneShotTopUpDoneW3Legacy: String = "/W3_MOBILE/OneShotTopUpDone.sr"
        const val retrieveMdpChPayment: String = "/v0/ch/payment/retrieve-mdp"
        const val lineOtpSend: String = "v4/auth-ob/line/otp/send"
        const val contractAgreements: String = "v1/contract/agreements"
        /**
         * This has the same tail as chCpePhone (/v0/ch/cpe/phone), but with an ob/ prefix and no
         * leading slash.
         */
        const val cpePhoneOb: String = "ob/v0/ch/cpe/phone"
        const val creditRecurringChargesCredits: String = "ob/v1/debits/credit/recurring/charges-credits"
        const val billingAccountEx3Info: String = "ob/v1/stack-nova/billing-account-ex3/info"
        const val tiedChPayment: String = "/v0/ch/payment/tied"
        const val loginEnrichment: String = "v4/login/enrichment"
        const val contractAgreementsOb: String = "ob/v1/contract/agreements"
        const val tiedContractPaymentMethod: String = "v1/payment/tied/contract/payment-method"
        const val offersCatalog: String = "ob/v1/order/offers/catalog"
        /**
         * This v0/ch path has no leading slash, while the other v0/ch order entries,
         * changeOrderRemoveCheckCh and orderTokenCheck, start with one.
         */
        const val changeOrderCreateCh: String = "v0/ch/order/change-order/create"
        const val billsListCh: String = "/v0/ch/payment/bills/list"
        const val loginOtp: String = "v4/login/otp"
        const val contractSetAgreements: String = "ob/v1/stack-nova/contract/setAgreements"
        const val tiedContractPayments: String = "v1/payment/tied/contract/payments"
        const val contractSmartDashboard: String = "ob/v1/contract/smart/dashboard"
        const val addAccountW3V2: String = "/W3_MOBILE_V2/AddAccount.sr"
        /**
         * The ch-payment-gw cancel entries have no leading slash, while the result entries
         * (chPaymentGwCreditCardResult, chPaymentGwPaypalResult) do. The submit entries and the
         * payment proof entry also move from v0 to v1.
         */
        const val billingPayCreditCardCancelCh: String = "v0/ch-payment-gw/billing-pay/CREDIT_CARD/cancel"
        const val loginPuk: String = "v4/login/puk"
        const val billsBillTraffic: String = "v1/payment/bills/bill-traffic"
        /**
         * The v1/topup family (CTL, SME, CREDIT_CARD and PAYPAL, each with submit and result, plus
         * SCRATCH_CARD submit) runs parallel to the ob/v1/topup entries ending in Ob. The ob
         * family has no SCRATCH_CARD entry. The families share their method segments but not their
         * prefixes.
         */
        const val topupCtlSubmitV1: String = "v1/topup/CTL/submit"
        const val chTopupPrices: String = "v0/ch-topup/prices"
        const val addContactW3V2: String = "/W3_MOBILE_V2/AddContact.sr"
        const val chPaymentGwCreditCardResult: String = "/v0/ch-payment-gw/billing-pay/CREDIT_CARD/result"
        const val loginContract: String = "v4/login/contract"
        const val billsPayment: String = "v1/payment/bills"
        const val topupSmeSubmitV1: String = "v1/topup/SME/submit"
        const val chTopupPricesNl: String = "v0/ch-topup/nl/prices"
        const val addressBookPopulateTableW3V2: String = "/W3_MOBILE_V2/AddressBookPopulateTable.sr"
        const val chPaymentGwPaypalResult: String = "/v0/ch-payment-gw/billing-pay/PAYPAL/result"
        const val infoUpdate: String = "v4/info/update"
        const val creditDebitsCredits: String = "v1/contract/credit/debits-credits"
        const val topupSmeResultV1: String = "v1/topup/SME/result"
        const val chTopupRegisteredPaymentMethods: String = "v0/ch-topup/registered-payment-methods"
        const val batchTopUpAddW3V2: String = "/W3_MOBILE_V2/BatchTopUpAdd.sr"
        const val chPaymentGwPaypalCancel: String = "v0/ch-payment-gw/billing-pay/PAYPAL/cancel"
        const val logout: String = "v0/logout"
        const val creditRechargeHistory: String = "v1/contract/credit/recharge-history"
        const val topupCtlResultV1: String = "v1/topup/CTL/result"
        const val chTopupCreditCardSubmit: String = "v0/ch-topup/CREDIT_CARD/submit"
        const val batchTopUpDeleteW3V2: String = "/W3_MOBILE_V2/BatchTopUpDelete.sr"
        const val chTopupBillingPaypalResult: String = "/v0/ch-topup/billing-pay/PAYPAL/result"
        const val registerAuthOb: String = "v1/auth-ob/register"
        const val contractLineUnfolded: String = "ob/v1/contract/lineunfolded"
        const val topupCreditCardSubmitV1: String = "v1/topup/CREDIT_CARD/submit"
        const val chTopupPaypalSubmit: String = "v0/ch-topup/PAYPAL/submit"
        const val batchTopUpListPopulateTableW3V2: String = "/W3_MOBILE_V2/BatchTopUpListPopulateTable.sr"
        const val chTopupBillingPaypalSubmit: String = "/v0/ch-topup/billing-pay/PAYPAL/submit"
        /**
         * The send step of mobile registration is at v1, while its verify step,
         * registerMobileOtpVerify, is at v4. The two versions are set independently.
         */
        const val registerMobileOtpSend: String = "v1/auth-ob/register/mobile/otp/send"
        const val appProfile: String = "ob/v2/app/profile"
        const val topupCreditCardResultV1: String = "v1/topup/CREDIT_CARD/result"
        const val chTopupCtlSubmit: String = "v0/ch-topup/CTL/submit"
        const val batchTopUpReactivateW3V2: String = "/W3_MOBILE_V2/BatchTopUpReactivate.sr"
        /**
         * This holds the same string as chTopupBillingPaypalCancel2. They are separate constants,
         * so editing one leaves the other at its old value.
         */
        const val chTopupBillingPaypalCancel: String = "v0/ch-topup/billing-pay/PAYPAL/cancel"
        const val registerMobileOtpVerify: String = "v4/auth-ob/register/mobile/otp/verify"
        const val trafficDetails: String = "v1/traffic/details"
        const val topupPaypalSubmitV1: String = "v1/topup/PAYPAL/submit"
        const val chTopupSmeSubmit: String = "v0/ch-topup/SME/submit"
        const val changePinW3V2: String = "/W3_MOBILE_V2/ChangePIN.sr"
        /**
         * In the ch-topup family, the CTL, PAYPAL and SME cancel paths start with a slash, while
         * CREDIT_CARD cancel and every plain submit and result path do not. Under billing-pay,
         * only the PAYPAL submit and result paths start with one.
         */
        const val chTopupCtlCancel: String = "/v0/ch-topup/CTL/cancel"
        const val registerHomeVerify: String = "v4/auth-ob/register/home/verify"
        /**
         * The aggregate-detail and extended-detail traffic routes sit under ob/v1/stack-nova,
         * apart from the v1/traffic summary and details routes.
         */
        const val stackNovaTrafficAggregate: String = "ob/v1/stack-nova/traffic/aggregate-detail"
        const val topupPaypalResultV1: String = "v1/topup/PAYPAL/result"
        const val chTopupScratchCardSubmit: String = "v0/ch-topup/SCRATCH_CARD/submit"
        const val deactivateReceiptServiceW3V2: String = "/W3_MOBILE_V2/DeactivateReceiptService.sr"
        const val chTopupPaypalCancel: String = "/v0/ch-topup/PAYPAL/cancel"
        const val registerMobilePukVerify: String = "v4/auth-ob/register/mobile/puk/verify"
        const val stackNovaTrafficExtended: String = "ob/v1/stack-nova/traffic/extended-detail"
        const val topupConfigPrices: String = "v1/topup/config/prices"
        const val chTopupCreditCardCancel: String = "v0/ch-topup/CREDIT_CARD/cancel"
        const val deleteContactW3V2: String = "/W3_MOBILE_V2/DeleteContact.sr"
        const val chTopupSmeCancel: String = "/v0/ch-topup/SME/cancel"
        const val registerEmail: String = "v1/auth-ob/register/email"
        const val trafficSummary: String = "v1/traffic/summary"
        const val topupConfigRegisteredPaymentMethods: String = "v1/topup/config/registered-payment-methods"
        const val chTopupCreditCardResult: String = "v0/ch-topup/CREDIT_CARD/result"
        const val deletePaymentToolW3V2: String = "/W3_MOBILE_V2/DeletePaymentTool.sr"
        const val orderTokenCheck: String = "/v0/ch/order/token/check"
        const val registerEmailSend: String = "v1/auth-ob/register/email/send"
        const val elmelinCreditCardRemove: String = "v1/elmelin/credit-card/remove"
        const val topupScratchCardSubmit: String = "v1/topup/SCRATCH_CARD/submit"
        const val chTopupPaypalResult: String = "v0/ch-topup/PAYPAL/result"
        const val editAccountInfoW3V2: String = "/W3_MOBILE_V2/EditAccountInfo.sr"
        const val lineOptions: String = "/v0/line/options"
        const val registerPassword: String = "v1/auth-ob/register/password"
        const val paymentMethodsPaypal: String = "v1/payment/payment-methods/paypal"
        const val updateAddress: String = "v1/customer/billing/update-address"
        const val chTopupCtlResult: String = "v0/ch-topup/CTL/result"
        const val editContactW3V2: String = "/W3_MOBILE_V2/EditContact.sr"
        const val lineServices: String = "/v0/line/services"
        const val registerMobileEmailVerify: String = "v1/auth-ob/register/mobile/email/verify"
        const val quanedexBilling: String = "v1/customer/billing/quanedex"
        const val acmeStoreDetail: String = "v1/app/acme-store/detail"
        const val chTopupSmeResult: String = "v0/ch-topup/SME/result"
        const val editPeriodicTopUpW3V2: String = "/W3_MOBILE_V2/EditPeriodicTopUp.sr"
        const val changeOrderRemoveCheckCh: String = "/v0/ch/order/change-order/remove/check"
        const val registerLoggedStart: String = "v4/auth-ob/register/logged/start"
        const val quanedexTrafficDetail: String = "v1/customer/billing/quanedex/traffic-detail"
        const val acmeStoreList: String = "v1/app/acme-store/list"
        const val chTopupBillingCreditCardSubmit: String = "v0/ch-topup/billing-pay/CREDIT_CARD/submit"
        const val editUserReceiptDataW3V2: String = "/W3_MOBILE_V2/EditUserReceiptData.sr"
        const val chPaymentGwCreditCardSubmitV1: String = "/v1/ch-payment-gw/billing-pay/CREDIT_CARD/submit"
        const val recoverPasswordSend: String = "v1/auth-ob/recover/password/send"
        /**
         * customerMeV1 holds the v1/customer/me form without ob. Both are v1, so the two names
         * differ only by the ob prefix in their values.
         */
        const val customerMe: String = "ob/v1/customer/me"
        const val acmeStoreSubmit: String = "v1/app/acme-store/submit"
        const val chTopupBillingCreditCardCancel: String = "v0/ch-topup/billing-pay/CREDIT_CARD/cancel"
        const val generatePinW3V2: String = "/W3_MOBILE_V2/GeneratePIN.sr"
        const val chPaymentGwPaypalSubmitV1: String = "/v1/ch-payment-gw/billing-pay/PAYPAL/submit"
        const val recoverPasswordVerify: String = "v1/auth-ob/recover/password/verify"
        const val customerMeV1: String = "v1/customer/me"
        const val versioningVerify: String = "v2/versioning/verify"
        const val chTopupBillingCreditCardResult: String = "v0/ch-topup/billing-pay/CREDIT_CARD/result"
        const val myCardListPopulateTableW3V2: String = "/W3_MOBILE_V2/MyCardListPopulateTable.sr"
        const val chPaymentGwPaymentProof: String = "/v1/ch-payment-gw/payment/proof"
        const val recoverUsernameStart: String = "v1/auth-ob/recover/username/start"
        const val connectToFacebook: String = "v1/customer/connect-to-facebook"
        const val offersVerifyCampaign: String = "v1/order/offers/verify-campaign"
        /**
         * This gives the same string as chTopupBillingPaypalCancel, so either name currently
         * yields an identical path.
         */
        const val chTopupBillingPaypalCancel2: String = "v0/ch-topup/billing-pay/PAYPAL/cancel"
        const val myCardPrepareForAtPosW3V2: String = "/W3_MOBILE_V2/MyCardPrepareForATPos.sr"
        const val paymentUpdate: String = "/v1/customer/payment/update"
        const val recoverUsernameHomeVerify: String = "v4/auth-ob/recover/username/home/verify"
        const val disconnectFromFacebook: String = "v1/customer/disconnect-from-facebook"
        /**
         * The path segment postMsisdnEnriched is camelCase, unlike the hyphenated segments of most
         * entries, so its exact case must be kept.
         */
        const val postMsisdnEnriched: String = "v1/authentication/postMsisdnEnriched"
        const val aliasCh: String = "v0/ch-alias/alias"
        const val myCardSaveW3V2: String = "/W3_MOBILE_V2/MyCardSave.sr"
        /**
         * The debits/credit routes split three ways: topup history is /v1 with a slash, residual
         * is /v2 with a slash, and creditRecurringChargesCredits is ob/v1 without one.
         */
        const val debitsCreditTopupHistory: String = "/v1/debits/credit/topup/history"
        const val recoverUsernameMobileOtpSend: String = "v1/auth-ob/recover/username/mobile/otp/send"
        const val editPaymentMethod: String = "v1/customer/edit-payment-method"
        const val splashPage: String = "v1/app/splashpage"
        /**
         * v2 of the v1 elmelinSubmit; both remain available as separate constants.
         */
        const val elmelinSubmitV2: String = "v2/elmelin/submit"
        const val myTopUpListPopulateTableW3V2: String = "/W3_MOBILE_V2/MyTopUpListPopulateTable.sr"
        const val debitsCreditResidual: String = "/v2/debits/credit/residual"
        const val recoverUsernameMobileOtpVerify: String = "v4/auth-ob/recover/username/mobile/otp/verify"
        const val editUserCredentials: String = "v1/authentication/edit-user-credentials"
        const val internationalizationConfig: String = "v0/configuration/internationalization"
        /**
         * v2 of the v1 elmelinSubmitWithinOrder.
         */
        const val elmelinSubmitWithinOrderV2: String = "v2/elmelin/submit-within-order"
        const val pinTopUpW3V2: String = "/W3_MOBILE_V2/PINTopUp.sr"
        /**
         * This v2 form starts with /ob/, while contractLineUnfolded is ob/v1 with no leading
         * slash, so the two differ in version and in the leading slash.
         */
        const val contractLineUnfoldedV2: String = "/ob/v2/contract/lineunfolded"
    }
}
