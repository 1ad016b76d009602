/*
 * Declares public string constants in the companion object of TextKeys. The class has no other
 * members and does no work at run time. Each constant pairs a camelCase Kotlin name with an
 * uppercase, underscore-separated value, so callers refer to the name and the literal exists in
 * one place only. The section comments group nothing beyond the one or two constants that directly
 * follow them, and keys with different value prefixes are interleaved throughout. Because every
 * member is a const val, there is no shared mutable state and no call order to respect.
 */
package app.textkeys

/**
 * TextKeys declares no properties or functions of its own. Every value is reached through the
 * class name, for example TextKeys.homeCtaRpo, without creating an instance.
 */
class TextKeys {

    /**
     * Each const val is a compile-time constant, so its String value is copied into every place
     * that reads it rather than looked up at run time. A changed value therefore reaches only code
     * that is recompiled against this file. For Java callers, a const val in a companion object
     * appears as a static field on TextKeys itself. Declaration order has no effect on any value,
     * so a new key can be added at any position.
     */
    companion object {
        /**
         * COLLECTION section
         */
        const val collectionInfoAlertEmailPagamentoNoMail = "COLLECTION_INFO_ALERT_EMAIL_PAGAMENTO_NO_MAIL"
        /**
         * Most values follow one rule: split the name before each capital letter, join the parts
         * with underscores and uppercase the result. Traced here, collection + Payment + In +
         * Charge gives COLLECTION_PAYMENT_IN_CHARGE. Several keys below break this rule, so a new
         * value should be copied from the real key rather than regenerated from its name.
         */
        const val collectionPaymentInCharge = "COLLECTION_PAYMENT_IN_CHARGE"

        /**
         * PCI MDP section
         */
        const val pciMdpEmailFieldAdvise = "PCI_MDP_EMAIL_FIELD_ADVISE"

        /**
         * PSD2 section
         */
        const val psd2TnkPageTopupWkTitle = "PSD2_TNK_PAGE_TOPUP_WK_TITLE"

        /**
         * The PSD2 comment above covers psd2TnkPageTopupWkTitle only, not these five lines. From
         * here down to cyberaCardButtonSbloccaSoglia, each group of unlabelled lines follows the
         * same order: an RPO key, then a key whose prefix varies, then SECURITY, CYBERA and HOME
         * keys. This name and value repeat RPO, as the other rpoRpo keys do, and the doubled word
         * is part of the key.
         */
        const val rpoRpoSuspendedTitle = "RPO_RPO_SUSPENDED_TITLE"
        /**
         * This key pairs with trackingDisabledHeader near the end of the object. The two share the
         * TRACKING_DISABLED_ prefix and differ only in their DESC and HEADER endings.
         */
        const val trackingDisabledDesc = "TRACKING_DISABLED_DESC"
        /**
         * The matching description, securityLutechInErrorDescription, is declared near the end of
         * the object. Related keys are scattered, so a complete set is found by searching on the
         * value prefix, not by looking at neighbouring lines.
         */
        const val securityLutechInErrorCta = "SECURITY_LUTECH_IN_ERROR_CTA"
        const val cyberaModalFineButton = "CYBERA_MODAL_FINE_BUTTON"
        const val homeCtaRpo = "HOME_CTA_RPO"

        /**
         * COLLECTION section
         */
        const val collectionInfoEmailPagamento = "COLLECTION_INFO_EMAIL_PAGAMENTO"
        /**
         * This value adds an _EMAIL ending to collectionPaymentInCharge. The two are distinct
         * strings, and code choosing between them must name the constant it wants.
         */
        const val collectionPaymentInChargeEmail = "COLLECTION_PAYMENT_IN_CHARGE_EMAIL"

        /**
         * PCI TERMS section
         */
        const val pciTermsInfoTitle = "PCI_TERMS_INFO_TITLE"

        /**
         * PSD2 section
         */
        const val psd2TnkPageTopupWkSubtitle = "PSD2_TNK_PAGE_TOPUP_WK_SUBTITLE"

        /**
         * This state key has a longer counterpart, rpoRpoSuspendedStateMessage, further down. The
         * two values share the RPO_RPO_SUSPENDED_STATE prefix, so a prefix match on that text
         * would select both.
         */
        const val rpoRpoSuspendedState = "RPO_RPO_SUSPENDED_STATE"
        const val mnpRedStateTitle = "MNP_RED_STATE_TITLE"
        const val securityConfigInErrorDescription = "SECURITY_CONFIG_IN_ERROR_DESCRIPTION"
        const val cyberaModalSalvaButton = "CYBERA_MODAL_SALVA_BUTTON"
        const val homeCtaCyvivo = "HOME_CTA_CYVIVO"

        /**
         * COLLECTION section
         */
        const val collectionLastChargesInfoTitle = "COLLECTION_LAST_CHARGES_INFO_TITLE"
        const val collectionPaymentKoDescription = "COLLECTION_PAYMENT_KO_DESCRIPTION"

        /**
         * PCI TERMS section
         */
        const val pciTermsInfoText = "PCI_TERMS_INFO_TEXT"

        /**
         * PSD2 section
         */
        const val psd2TopupSpecialResultOk = "PSD2_TOPUP_SPECIAL_RESULT_OK"

        const val rpoSegnalaNumero = "RPO_SEGNALA_NUMERO"
        const val mnpListText = "MNP_LIST_TEXT"
        const val securityConfigInErrorCta = "SECURITY_CONFIG_IN_ERROR_CTA"
        const val cyberaModalAnnullaButton = "CYBERA_MODAL_ANNULLA_BUTTON"
        const val homeLine = "HOME_LINE"

        /**
         * COLLECTION section
         */
        const val collectionLastChargesInfoMessage = "COLLECTION_LAST_CHARGES_INFO_MESSAGE"
        const val collectionPaymentMethod = "COLLECTION_PAYMENT_METHOD"

        /**
         * NAVIGATION section
         */
        const val navErrEi = "NAV_ERR_EI"

        /**
         * PSD2 section
         */
        const val psd2TopupPolicy = "PSD2_TOPUP_POLICY"

        const val rpoInserisciNumeroSpam = "RPO_INSERISCI_NUMERO_SPAM"
        const val mnpBottomSheetTitle = "MNP_BOTTOM_SHEET_TITLE"
        const val securityReportInError = "SECURITY_REPORT_IN_ERROR"
        /**
         * A digit inside a name stays attached to the word before it, and the underscore comes
         * after the digit: Soglia1Text gives SOGLIA1_TEXT, not SOGLIA_1_TEXT.
         * cyberaModalModificaSoglia2Text follows the same pattern.
         */
        const val cyberaModalModificaSoglia1Text = "CYBERA_MODAL_MODIFICA_SOGLIA1_TEXT"
        const val homeCtaChangeLine = "HOME_CTA_CHANGE_LINE"

        /**
         * COLLECTION section
         */
        const val collectionLastChargesInfoBtn = "COLLECTION_LAST_CHARGES_INFO_BTN"
        const val collectionPaymentNotValid = "COLLECTION_PAYMENT_NOT_VALID"

        /**
         * NAVIGATION section
         */
        const val navErrOs = "NAV_ERR_OS"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPromptRestart = "CYVIVO_PROMPT_RESTART"

        /**
         * The bottom-sheet keys come in SEGNALA and RIMUOVI pairs for the button, the title and
         * the alert message. The field placeholder, the field info and the alert title each have
         * one shared key. Bottomsheet has a single capital, so it becomes the one word
         * BOTTOMSHEET. The MNP keys write BottomSheet, which becomes BOTTOM_SHEET.
         */
        const val rpoBottomsheetButtonSegnala = "RPO_BOTTOMSHEET_BUTTON_SEGNALA"
        const val mnpBottomSheetText = "MNP_BOTTOM_SHEET_TEXT"
        const val securityReportInErrorCta = "SECURITY_REPORT_IN_ERROR_CTA"
        const val cyberaModalModificaSoglia2Text = "CYBERA_MODAL_MODIFICA_SOGLIA2_TEXT"
        const val homeAddonCtaAddGiga = "HOME_ADDON_CTA_ADD_GIGA"

        /**
         * COLLECTION section
         */
        const val collectionLineDetails = "COLLECTION_LINE_DETAILS"
        const val collectionPaymentsNotValid = "COLLECTION_PAYMENTS_NOT_VALID"

        /**
         * NAVIGATION section
         */
        const val navErrAd = "NAV_ERR_AD"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPromptReset = "CYVIVO_PROMPT_RESET"

        const val rpoBottomsheetButtonRimuovi = "RPO_BOTTOMSHEET_BUTTON_RIMUOVI"
        const val mnpBottomSheetHint = "MNP_BOTTOM_SHEET_HINT"
        const val securityReportNoData = "SECURITY_REPORT_NO_DATA"
        /**
         * This is one of four EVERY_MONTH_THRESHOLD keys: TITLE here, then TEXT, BLOCKED_TEXT and
         * TEXT2. A prefix match on CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TEXT would select TEXT and
         * TEXT2 but not BLOCKED_TEXT, because BLOCKED comes before TEXT in that value.
         */
        const val cyberaModalEveryMonthThresholdTitle = "CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TITLE"
        const val homeNoBundleCtaScopriOfferte = "HOME_NO_BUNDLE_CTA_SCOPRI_OFFERTE"

        /**
         * COLLECTION section
         */
        const val collectionDefaultMpdKo = "COLLECTION_DEFAULT_MPD_KO"
        const val collectionPostalBillTitle = "COLLECTION_POSTAL_BILL_TITLE"

        /**
         * NAVIGATION section
         */
        const val navErrIl = "NAV_ERR_IL"

        /**
         * CYVIVO section reboot reset popup
         */
        const val cyvivoRebootResetPopupTitle = "CYVIVO_REBOOT_RESET_POPUP_TITLE"

        const val rpoBottomsheetTitleSegnala = "RPO_BOTTOMSHEET_TITLE_SEGNALA"
        const val mnpBottomSheetButton = "MNP_BOTTOM_SHEET_BUTTON"
        const val securityReportNoEnoughDataTitle = "SECURITY_REPORT_NO_ENOUGH_DATA_TITLE"
        const val cyberaModalEveryMonthThresholdText = "CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TEXT"
        const val homeNoBundleMessage = "HOME_NO_BUNDLE_MESSAGE"

        /**
         * COLLECTION section
         */
        const val collectionAutomaticPaymentMethodKo = "COLLECTION_AUTOMATIC_PAYMENT_METHOD_KO"
        const val collectionRetrieveMdpServiceError = "COLLECTION_RETRIEVE_MDP_SERVICE_ERROR"

        /**
         * NAVIGATION section
         */
        const val navErrAa = "NAV_ERR_AA"

        /**
         * CYVIVO section reboot reset popup
         */
        const val cyvivoRebootResetPopupMsg = "CYVIVO_REBOOT_RESET_POPUP_MSG"

        const val rpoBottomsheetTitleRimuovi = "RPO_BOTTOMSHEET_TITLE_RIMUOVI"
        /**
         * The MNP popup keys cover OK, KO and PENDING, and each has a TITLE key and a MSG key.
         * Other groups end in MESSAGE instead, for example RPO_BOTTOMSHEET_ALERT_MESSAGE_SEGNALA,
         * so the abbreviation has to be copied key by key.
         */
        const val mnpOkPopupTitle = "MNP_OK_POPUP_TITLE"
        const val securityReportNoEnoughDataDescription = "SECURITY_REPORT_NO_ENOUGH_DATA_DESCRIPTION"
        const val cyberaModalEveryMonthThresholdBlockedText = "CYBERA_MODAL_EVERY_MONTH_THRESHOLD_BLOCKED_TEXT"
        const val homeZeroCreditMessage = "HOME_ZERO_CREDIT_MESSAGE"

        /**
         * COLLECTION section
         */
        const val collectionMdpIssueText = "COLLECTION_MDP_ISSUE_TEXT"
        const val collectionServiceErrorCta = "COLLECTION_SERVICE_ERROR_CTA"

        /**
         * NAVIGATION section
         */
        const val navErrEe = "NAV_ERR_EE"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPromptResetPw = "CYVIVO_PROMPT_RESET_PW"

        /**
         * The placeholder key and rpoBottomsheetFieldNumberInfo below both extend
         * RPO_BOTTOMSHEET_FIELD_NUMBER_. They differ only in the last word.
         */
        const val rpoBottomsheetFieldNumberPlaceholder = "RPO_BOTTOMSHEET_FIELD_NUMBER_PLACEHOLDER"
        const val mnpOkPopupMsg = "MNP_OK_POPUP_MSG"
        const val securityWebContent = "SECURITY_WEB_CONTENT"
        /**
         * TEXT2 is fused, while `cyberaModalEveryMonthThresholdText` has no digit at all. The
         * two are separate keys.
         */
        const val cyberaModalEveryMonthThresholdText2 = "CYBERA_MODAL_EVERY_MONTH_THRESHOLD_TEXT2"
        const val homeShareMessage = "HOME_SHARE_MESSAGE"

        /**
         * COLLECTION section
         */
        const val collectionMdpRidPendingTitle = "COLLECTION_MDP_RID_PENDING_TITLE"
        const val collectionHistoryMdpServiceError = "COLLECTION_HISTORY_MDP_SERVICE_ERROR"

        /**
         * NAVIGATION section
         */
        const val navErrSr = "NAV_ERR_SR"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPromptRadiooff = "CYVIVO_PROMPT_RADIOOFF"

        const val rpoBottomsheetFieldNumberInfo = "RPO_BOTTOMSHEET_FIELD_NUMBER_INFO"
        const val mnpKoPopupTitle = "MNP_KO_POPUP_TITLE"
        const val securityPrivacy = "SECURITY_PRIVACY"
        const val cyberaCardStatusActive = "CYBERA_CARD_STATUS_ACTIVE"
        const val homeShareCtaCondividi = "HOME_SHARE_CTA_CONDIVIDI"

        /**
         * COLLECTION section
         */
        const val collectionMdpRidPendingMessage = "COLLECTION_MDP_RID_PENDING_MESSAGE"
        const val collectionTkpOtherPayment = "COLLECTION_TKP_OTHER_PAYMENT"

        /**
         * NAVIGATION section
         */
        const val navErrDc = "NAV_ERR_DC"

        /**
         * CYVIVO section
         */
        const val cyvivoSplitok = "CYVIVO_SPLITOK"

        const val rpoBottomsheetAlertTitle = "RPO_BOTTOMSHEET_ALERT_TITLE"
        const val mnpKoPopupMsg = "MNP_KO_POPUP_MSG"
        const val securitySafebrowsing = "SECURITY_SAFEBROWSING"
        const val cyberaCardStatusPending = "CYBERA_CARD_STATUS_PENDING"
        const val homeCredit = "HOME_CREDIT"

        /**
         * COLLECTION section
         */
        const val collectionMdpCdcPendingTitle = "COLLECTION_MDP_CDC_PENDING_TITLE"
        const val collectionTkpMdpOkCdc = "COLLECTION_TKP_MDP_OK_CDC"

        /**
         * NAVIGATION section
         */
        const val navErrGc = "NAV_ERR_GC"

        /**
         * CYVIVO section
         */
        const val cyvivoMergeok = "CYVIVO_MERGEOK"

        const val rpoBottomsheetAlertMessageSegnala = "RPO_BOTTOMSHEET_ALERT_MESSAGE_SEGNALA"
        const val mnpPendingPopupTitle = "MNP_PENDING_POPUP_TITLE"
        const val securityVirusBlocked = "SECURITY_VIRUS_BLOCKED"
        const val cyberaPopupOkTitle = "CYBERA_POPUP_OK_TITLE"
        const val homeBonusCredit = "HOME_BONUS_CREDIT"

        /**
         * COLLECTION section
         */
        const val collectionMdpCdcPendingMessage = "COLLECTION_MDP_CDC_PENDING_MESSAGE"
        const val collectionTkpMdpOkRid = "COLLECTION_TKP_MDP_OK_RID"

        /**
         * NAVIGATION section
         */
        const val navErrTo = "NAV_ERR_TO"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPromptChangename = "CYVIVO_PROMPT_CHANGENAME"

        const val rpoBottomsheetAlertMessageRimuovi = "RPO_BOTTOMSHEET_ALERT_MESSAGE_RIMUOVI"
        const val mnpPendingPopupMsg = "MNP_PENDING_POPUP_MSG"
        const val securityGeneralStatistics = "SECURITY_GENERAL_STATISTICS"
        const val cyberaPopupOkMsg = "CYBERA_POPUP_OK_MSG"
        const val homeTopup = "HOME_TOPUP"

        /**
         * COLLECTION section
         */
        const val collectionMdpCvvTooltip = "COLLECTION_MDP_CVV_TOOLTIP"
        const val collectionChipsTitle = "COLLECTION_CHIPS_TITLE"

        /**
         * NAVIGATION section
         */
        const val navErrR = "NAV_ERR_R"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPromptNewpwd = "CYVIVO_PROMPT_NEWPWD"

        const val rpoProteggiNumero = "RPO_PROTEGGI_NUMERO"
        const val mnpNotLoggedTitle = "MNP_NOT_LOGGED_TITLE"
        /**
         * The date-filter keys TODAY, YESTERDAY, WEEK and MONTH all share SECURITY_DATE_FILTER_.
         * Each one is its own constant, so code that picks a filter label must map each choice to
         * its key explicitly.
         */
        const val securityDateFilterToday = "SECURITY_DATE_FILTER_TODAY"
        const val cyberaPopupOkButton = "CYBERA_POPUP_OK_BUTTON"
        const val homeNextRenewals = "HOME_NEXT_RENEWALS"

        /**
         * COLLECTION section
         */
        const val collectionMdpEmailTooltip = "COLLECTION_MDP_EMAIL_TOOLTIP"
        const val collectionSuspendedLineCardTitle = "COLLECTION_SUSPENDED_LINE_CARD_TITLE"

        /**
         * NAVIGATION section
         */
        const val navErrPf = "NAV_ERR_PF"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPrompt24off = "CYVIVO_PROMPT_24OFF"

        /**
         * The RPO subtitle keys are FIRST, SECOND, SECOND_V2 and THIRD. Each has an ALREADY_ACTIVE
         * counterpart further down, and SECOND also has ALREADY_ACTIVE_V2. V2 starts with a
         * capital letter, so it is split off as SUBTITLE_V2.
         */
        const val rpoFirstSubtitle = "RPO_FIRST_SUBTITLE"
        const val mnpNotLoggedText = "MNP_NOT_LOGGED_TEXT"
        const val securityDateFilterYesterday = "SECURITY_DATE_FILTER_YESTERDAY"
        const val cyberaCardLockedTitle = "CYBERA_CARD_LOCKED_TITLE"
        const val homeTrafficoIllimitato = "HOME_TRAFFICO_ILLIMITATO"

        /**
         * COLLECTION section
         */
        const val collectionMdpHolderTooltip = "COLLECTION_MDP_HOLDER_TOOLTIP"
        const val collectionSuspendedLineCardText = "COLLECTION_SUSPENDED_LINE_CARD_TEXT"

        /**
         * NAVIGATION section
         */
        const val navErrO = "NAV_ERR_O"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPrompt5off = "CYVIVO_PROMPT_5OFF"

        const val rpoSecondSubtitle = "RPO_SECOND_SUBTITLE"
        const val dashdoardCeasedWarning = "DASHDOARD_CEASED_WARNING"
        const val securityDateFilterWeek = "SECURITY_DATE_FILTER_WEEK"
        /**
         * The value keeps LOCKET exactly as in the name. Its sibling `cyberaCardLockedTitle`
         * uses LOCKED, so the two spellings are not interchangeable.
         */
        const val cyberaCardLocketMessage = "CYBERA_CARD_LOCKET_MESSAGE"
        const val homeContractWarningSuspendedTitle = "HOME_CONTRACT_WARNING_SUSPENDED_TITLE"

        /**
         * COLLECTION section
         */
        const val collectionMdpRidPendingTitleDash = "COLLECTION_MDP_RID_PENDING_TITLE_DASH"
        const val collectionSuspendedLineInfoText = "COLLECTION_SUSPENDED_LINE_INFO_TEXT"

        /**
         * NAVIGATION section
         */
        const val navErrGmdp = "NAV_ERR_GMDP"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPromptWifioff = "CYVIVO_PROMPT_WIFIOFF"

        /**
         * The _V2 ending is appended rather than replacing anything. RPO_SECOND_SUBTITLE therefore
         * remains a separate, valid key alongside this one.
         */
        const val rpoSecondSubtitleV2 = "RPO_SECOND_SUBTITLE_V2"
        const val dashdoardCeasedMoreSixMonthsWarning = "DASHDOARD_CEASED_MORE_SIX_MONTHS_WARNING"
        const val securityDateFilterMonth = "SECURITY_DATE_FILTER_MONTH"
        const val cyberaCardButtonSbloccaSoglia = "CYBERA_CARD_BUTTON_SBLOCCA_SOGLIA"
        const val homeContractWarningSuspendedMessage = "HOME_CONTRACT_WARNING_SUSPENDED_MESSAGE"

        /**
         * COLLECTION section
         */
        const val collectionMdpRidPendingMessageDash = "COLLECTION_MDP_RID_PENDING_MESSAGE_DASH"
        const val collectionSuspendedLineInfoCta = "COLLECTION_SUSPENDED_LINE_INFO_CTA"

        /**
         * NAVIGATION section
         */
        const val navErrWdR = "NAV_ERR_WD_R"

        /**
         * CYVIVO section prompt
         */
        const val cyvivoPromptNopsw = "CYVIVO_PROMPT_NOPSW"

        const val rpoThirdSubtitle = "RPO_THIRD_SUBTITLE"
        /**
         * The order seen in the earlier groups stops at this group. It starts with an RPO key, but
         * COLLECTION, GEO and INFOLINEA keys follow before the HOME key.
         */
        const val collectionAlertTiedUntied = "COLLECTION_ALERT_TIED_UNTIED"
        const val geoBackgroundPermissionRequestMessage = "GEO_BACKGROUND_PERMISSION_REQUEST_MESSAGE"
        const val infolineaGestioneSim = "INFOLINEA_GESTIONE_SIM"
        const val homeContractWarningCeasedTitle = "HOME_CONTRACT_WARNING_CEASED_TITLE"

        /**
         * COLLECTION section
         */
        const val collectionMdpCdcPendingTitleDash = "COLLECTION_MDP_CDC_PENDING_TITLE_DASH"
        const val collectionSuspendedLineCardCta = "COLLECTION_SUSPENDED_LINE_CARD_CTA"

        /**
         * NAVIGATION section
         */
        const val navErrAs = "NAV_ERR_AS"

        /**
         * CYVIVO section tooltip
         */
        const val cyvivoTooltipNopsw = "CYVIVO_TOOLTIP_NOPSW"

        /**
         * RPO section
         */
        const val rpoSpamcalldetectorTitle = "RPO_SPAMCALLDETECTOR_TITLE"

        /**
         * The RPO comment above covers only rpoSpamcalldetectorTitle. These four lines carry
         * SECURITY, SECURITY, INFOLINEA and HOME prefixes.
         */
        const val securityMainTitle = "SECURITY_MAIN_TITLE"
        const val securityParentalControlWarning = "SECURITY_PARENTAL_CONTROL_WARNING"
        const val infolineaGestioneSimQr = "INFOLINEA_GESTIONE_SIM_QR"
        const val homeContractWarningCeasedMessage = "HOME_CONTRACT_WARNING_CEASED_MESSAGE"

        /**
         * COLLECTION section
         */
        const val collectionMdpCdcPendingMessageDash = "COLLECTION_MDP_CDC_PENDING_MESSAGE_DASH"
        const val collectionProofTooltipCro = "COLLECTION_PROOF_TOOLTIP_CRO"

        /**
         * NAVIGATION section
         */
        const val navErrWdP = "NAV_ERR_WD_P"

        /**
         * CYVIVO section wifi
         */
        const val cyvivoWifiOptimization = "CYVIVO_WIFI_OPTIMIZATION"

        /**
         * RPO section
         */
        const val rpoDetailModalMessageAndroid10 = "RPO_DETAIL_MODAL_MESSAGE_ANDROID_10"

        /**
         * No capital letter separates notification from off, so the pair stays one word:
         * NOTIFICATIONOFF_CARD_TITLE. The popup keys ending in ANDROID follow the same pattern,
         * with ANDROID split off only because it starts with a capital.
         */
        const val securityMainSubtitle = "SECURITY_MAIN_SUBTITLE"
        const val notificationoffCardTitle = "NOTIFICATIONOFF_CARD_TITLE"
        const val infolineaGestioneSimShareButton = "INFOLINEA_GESTIONE_SIM_SHARE_BUTTON"
        const val homeContractWarningInActivationTitle = "HOME_CONTRACT_WARNING_IN_ACTIVATION_TITLE"

        /**
         * COLLECTION section
         */
        const val collectionMdpOtherCdfText = "COLLECTION_MDP_OTHER_CDF_TEXT"
        const val collectionProofTooltipCroError = "COLLECTION_PROOF_TOOLTIP_CRO_ERROR"

        /**
         * NAVIGATION section
         */
        const val navErrAr = "NAV_ERR_AR"

        /**
         * CYVIVO section wifi
         */
        const val cyvivoWifiOptimizationDescription = "CYVIVO_WIFI_OPTIMIZATION_DESCRIPTION"

        /**
         * RPO section
         */
        const val rpoDetailModalMessageAndroid12 = "RPO_DETAIL_MODAL_MESSAGE_ANDROID_12"

        /**
         * The Filtro Contenuti Web keys all extend SECURITY_FILTRO_CONTENUTI_WEB_. They include
         * TITLE, DESCRIPTION, CTA, DETAIL_TITLE and DETAIL_DESCRIPTION. They also include four
         * radio keys: DETAIL_RADIO_LOW_ and DETAIL_RADIO_HIGH_, each with a TITLE and a
         * DESCRIPTION.
         */
        const val securityFiltroContenutiWebTitle = "SECURITY_FILTRO_CONTENUTI_WEB_TITLE"
        const val notificationoffCardDesc = "NOTIFICATIONOFF_CARD_DESC"
        const val infolineaGestioneSimText = "INFOLINEA_GESTIONE_SIM_TEXT"
        const val homeContractWarningInActivationCta = "HOME_CONTRACT_WARNING_IN_ACTIVATION_CTA"

        /**
         * These two lines have no section comment of their own. The COLLECTION comment before
         * collectionMdpOtherCdfText does not extend to them, and the next line starts with PAYMENT
         * rather than COLLECTION.
         */
        const val collectionMdpTermsTextCdc = "COLLECTION_MDP_TERMS_TEXT_CDC"
        /**
         * Cc has a single capital, so it yields the single word CC and the value
         * PAYMENT_PROOF_CC_POSTAL. collectionProofCCPostale has two capitals and yields C_C
         * instead, giving COLLECTION_PROOF_C_C_POSTALE.
         */
        const val paymentProofCcPostal = "PAYMENT_PROOF_CC_POSTAL"

        /**
         * NAVIGATION section
         */
        const val navErrM = "NAV_ERR_M"

        /**
         * CYVIVO section wifi
         */
        const val cyvivoWifiOptimizationButton = "CYVIVO_WIFI_OPTIMIZATION_BUTTON"

        /**
         * RPO section
         */
        const val rpoDetailModalButton = "RPO_DETAIL_MODAL_BUTTON"

        const val securityFiltroContenutiWebDescription = "SECURITY_FILTRO_CONTENUTI_WEB_DESCRIPTION"
        const val notificationoffCardCta = "NOTIFICATIONOFF_CARD_CTA"
        const val infolineaGestioneSimErrorPopupTitle = "INFOLINEA_GESTIONE_SIM_ERROR_POPUP_TITLE"
        const val homeContractWarningContractKoTitle = "HOME_CONTRACT_WARNING_CONTRACT_KO_TITLE"

        /**
         * COLLECTION section
         */
        const val collectionMdpTermsTextRid = "COLLECTION_MDP_TERMS_TEXT_RID"

        /**
         * NAVIGATION section
         */
        const val navErrIvrConto = "NAV_ERR_IVR_CONTO"
        /**
         * Only here does one NAVIGATION comment span two keys, navErrIvrConto and this one.
         * navErrConto, declared further down, holds NAV_ERR_CONTO. That value is distinct from
         * NAV_ERR_IVR_CONTO.
         */
        const val navErrCr = "NAV_ERR_CR"

        /**
         * CYVIVO section wifi pending
         */
        const val cyvivoWifiOptimizationPendingPopUpTitle = "CYVIVO_WIFI_OPTIMIZATION_PENDING_POP_UP_TITLE"

        /**
         * RPO section
         */
        const val rpoPopupPermissionOff = "RPO_POPUP_PERMISSION_OFF"

        const val securityFiltroContenutiWebCta = "SECURITY_FILTRO_CONTENUTI_WEB_CTA"
        const val notificationoffPopupTitleAndroid = "NOTIFICATIONOFF_POPUP_TITLE_ANDROID"
        const val infolineaGestioneSimErrorPopupMsg = "INFOLINEA_GESTIONE_SIM_ERROR_POPUP_MSG"
        const val homeContractWarningContractKoCta = "HOME_CONTRACT_WARNING_CONTRACT_KO_CTA"

        /**
         * COLLECTION section
         */
        const val collectionMdpKoInOtherCdfMessage = "COLLECTION_MDP_KO_IN_OTHER_CDF_MESSAGE"
        const val collectionProofNumeroFattura = "COLLECTION_PROOF_NUMERO_FATTURA"

        /**
         * NAVIGATION section
         */
        const val navErrF = "NAV_ERR_F"

        /**
         * CYVIVO section wifi pending
         */
        const val cyvivoWifiOptimizationPendingPopUpMessage = "CYVIVO_WIFI_OPTIMIZATION_PENDING_POP_UP_MESSAGE"

        /**
         * RPO section
         */
        const val rpoPopupPermissionOffInfo = "RPO_POPUP_PERMISSION_OFF_INFO"

        const val securityFiltroContenutiWebDetailTitle = "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_TITLE"
        const val notificationoffPopupDescAndroid = "NOTIFICATIONOFF_POPUP_DESC_ANDROID"
        const val infolineaGestioneSimErrorPopupRiprovaBtn = "INFOLINEA_GESTIONE_SIM_ERROR_POPUP_RIPROVA_BTN"
        /**
         * The night and day traffic keys come in TITLE and MESSAGE pairs, declared in an
         * interleaved order: night title, day title, night message, day message.
         */
        const val homeTrafficNightTitle = "HOME_TRAFFIC_NIGHT_TITLE"

        /**
         * COLLECTION section
         */
        const val collectionNormativaEuropeaPsd2 = "COLLECTION_NORMATIVA_EUROPEA_PSD2"
        const val collectionProofIdentificativoPagamento = "COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO"

        /**
         * NAVIGATION section
         */
        const val navErrH = "NAV_ERR_H"

        /**
         * CYVIVO section wifi th page
         */
        const val cyvivoWifiOptimizationThkPageTitle = "CYVIVO_WIFI_OPTIMIZATION_THK_PAGE_TITLE"

        /**
         * RPO section
         */
        const val rpoUpdateDatabaseOk = "RPO_UPDATE_DATABASE_OK"

        const val securityFiltroContenutiWebDetailDescription = "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_DESCRIPTION"
        const val notificationoffPopupCtaAndroid = "NOTIFICATIONOFF_POPUP_CTA_ANDROID"
        const val infolineaGestioneSimErrorPopupHoCapitoBtn = "INFOLINEA_GESTIONE_SIM_ERROR_POPUP_HO_CAPITO_BTN"
        const val homeTrafficDayTitle = "HOME_TRAFFIC_DAY_TITLE"

        /**
         * COLLECTION section
         */
        const val collectionNormativaEuropeaPsd2NoMail = "COLLECTION_NORMATIVA_EUROPEA_PSD2_NO_MAIL"
        const val collectionProofIdentificativoPagamentoPaperless = "COLLECTION_PROOF_IDENTIFICATIVO_PAGAMENTO_PAPERLESS"

        /**
         * NAVIGATION section
         */
        const val navErrConto = "NAV_ERR_CONTO"

        /**
         * CYVIVO section wifi th page
         */
        const val cyvivoWifiOptimizationThkPageDescription = "CYVIVO_WIFI_OPTIMIZATION_THK_PAGE_DESCRIPTION"

        /**
         * RPO section
         */
        const val rpoUpdateDatabaseKo = "RPO_UPDATE_DATABASE_KO"

        /**
         * The LOW and HIGH radio keys each have TITLE and DESCRIPTION forms, all beginning
         * SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_. Choosing a level means choosing between two
         * separate constants, not building the string.
         */
        const val securityFiltroContenutiWebDetailRadioLowTitle = "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_LOW_TITLE"
        /**
         * Two is spelled as a word here, so REWORK_TWO contains no digit. Every rpoReworkTwo key
         * in the object shares the RPO_REWORK_TWO_ prefix.
         */
        const val rpoReworkTwoActiveService = "RPO_REWORK_TWO_ACTIVE_SERVICE"
        const val infolineaGestioneSimMissingWritePermissionTitle = "INFOLINEA_GESTIONE_SIM_MISSING_WRITE_PERMISSION_TITLE"
        const val homeTrafficNightMessage = "HOME_TRAFFIC_NIGHT_MESSAGE"

        /**
         * COLLECTION section
         */
        const val collectionOtherCdfCardText = "COLLECTION_OTHER_CDF_CARD_TEXT"
        const val collectionProofUfficioPostale = "COLLECTION_PROOF_UFFICIO_POSTALE"

        /**
         * NAVIGATION section
         */
        const val navErrRpo = "NAV_ERR_RPO"

        /**
         * CYVIVO section wifi th page
         */
        const val cyvivoWifiOptimizationThkPageButton = "CYVIVO_WIFI_OPTIMIZATION_THK_PAGE_BUTTON"

        /**
         * RPO section
         */
        const val rpoServiceInfoCard = "RPO_SERVICE_INFO_CARD"

        const val securityFiltroContenutiWebDetailRadioLowDescription = "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_LOW_DESCRIPTION"
        /**
         * This value is a prefix of rpoReworkTwoUpdateAvailableDateTime's value, which adds
         * _DATE_TIME. A prefix match on RPO_REWORK_TWO_UPDATE_AVAILABLE would select both.
         */
        const val rpoReworkTwoUpdateAvailable = "RPO_REWORK_TWO_UPDATE_AVAILABLE"
        const val infolineaGestioneSimMissingWritePermissionSubtitle = "INFOLINEA_GESTIONE_SIM_MISSING_WRITE_PERMISSION_SUBTITLE"
        const val homeTrafficDayMessage = "HOME_TRAFFIC_DAY_MESSAGE"
        /**
         * The BSN stack keys NONE and PARTIAL are separate constants declared a few lines apart.
         * They share the BSN_STACK_ prefix.
         */
        const val bsnStackNone = "BSN_STACK_NONE"

        /**
         * COLLECTION section
         */
        const val collectionOtherCdfCardTextInVerifica = "COLLECTION_OTHER_CDF_CARD_TEXT_IN_VERIFICA"
        const val collectionProofSezione = "COLLECTION_PROOF_SEZIONE"

        /**
         * The block of constants after this point mixes prefixes (TRE, ELMELIN, RPO, PSD2, WSP,
         * NETFLIX). Position in the file says nothing about which feature a key belongs to. Only
         * the value's prefix does.
         */
        const val treAlwaysOn = "TRE_ALWAYS_ON"
        const val elmelinTiedDeactivation = "ELMELIN_TIED_DEACTIVATION"
        const val rpoFirstSubtitleAlreadyActive = "RPO_FIRST_SUBTITLE_ALREADY_ACTIVE"

        const val securityFiltroContenutiWebDetailRadioHighTitle = "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_HIGH_TITLE"
        const val rpoReworkTwoJammersCounter = "RPO_REWORK_TWO_JAMMERS_COUNTER"
        const val homeEnergyNoContractsTitle = "HOME_ENERGY_NO_CONTRACTS_TITLE"
        const val homeTrafficDataFullSpeed = "HOME_TRAFFIC_DATA_FULL_SPEED"
        const val bsnStackPartial = "BSN_STACK_PARTIAL"

        /**
         * COLLECTION section
         */
        const val collectionOtherLineProblems = "COLLECTION_OTHER_LINE_PROBLEMS"
        const val collectionProofBollettinoPaperlessDescription = "COLLECTION_PROOF_BOLLETTINO_PAPERLESS_DESCRIPTION"

        const val psd2ElmelinPolicy = "PSD2_ELMELIN_POLICY"
        const val elmelinTiedErrorThreshold = "ELMELIN_TIED_ERROR_THRESHOLD"
        const val rpoSecondSubtitleAlreadyActive = "RPO_SECOND_SUBTITLE_ALREADY_ACTIVE"

        const val securityFiltroContenutiWebDetailRadioHighDescription = "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_HIGH_DESCRIPTION"
        const val rpoReworkTwoUpdateAvailableDateTime = "RPO_REWORK_TWO_UPDATE_AVAILABLE_DATE_TIME"
        const val homeEnergyNoContractsMessage = "HOME_ENERGY_NO_CONTRACTS_MESSAGE"
        const val homeTrafficDataFullSpeedUsedup = "HOME_TRAFFIC_DATA_FULL_SPEED_USEDUP"
        /**
         * The leading zero is kept and split off, so Topup01 gives BSN_TOPUP_01. TOPUP_1 or
         * TOPUP01 would be different strings.
         */
        const val bsnTopup01 = "BSN_TOPUP_01"

        /**
         * COLLECTION section
         */
        const val collectionOtherLineProblemsDetails = "COLLECTION_OTHER_LINE_PROBLEMS_DETAILS"
        const val collectionProofBollettinoPostaleDescription = "COLLECTION_PROOF_BOLLETTINO_POSTALE_DESCRIPTION"

        /**
         * PSD2_MSG_NEW_MDP without a number and the numbered versions 01, 02, 04 and 05 below are
         * all separate keys. In each numbered version the number is split off with an underscore
         * and keeps its leading zero.
         */
        const val psd2MsgNewMdp = "PSD2_MSG_NEW_MDP"
        const val elmelinTiedWarningCardTitle = "ELMELIN_TIED_WARNING_CARD_TITLE"
        const val rpoSecondSubtitleAlreadyActiveV2 = "RPO_SECOND_SUBTITLE_ALREADY_ACTIVE_V2"

        const val securityProtezionePrivacy = "SECURITY_PROTEZIONE_PRIVACY"
        const val rpoReworkTwoSectionTitle = "RPO_REWORK_TWO_SECTION_TITLE"
        const val homeEnergyNoContractsCtaDiscover = "HOME_ENERGY_NO_CONTRACTS_CTA_DISCOVER"
        const val collectionAccountingDocumentsTitle = "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE"

        /**
         * COLLECTION section
         */
        const val collectionOtherLineProblemDetails = "COLLECTION_OTHER_LINE_PROBLEM_DETAILS"
        const val collectionPaperlessBillTitle = "COLLECTION_PAPERLESS_BILL_TITLE"

        const val psd2MsgNewMdp01 = "PSD2_MSG_NEW_MDP_01"
        const val elmelinTiedWarningCardText = "ELMELIN_TIED_WARNING_CARD_TEXT"
        const val rpoThirdSubtitleAlreadyActive = "RPO_THIRD_SUBTITLE_ALREADY_ACTIVE"

        const val securityProtezionePrivacyDescription = "SECURITY_PROTEZIONE_PRIVACY_DESCRIPTION"
        const val rpoReworkTwoAddNumberCta = "RPO_REWORK_TWO_ADD_NUMBER_CTA"
        const val homeEnergyNoteText = "HOME_ENERGY_NOTE_TEXT"
        const val collectionBankTransferTitle = "COLLECTION_BANK_TRANSFER_TITLE"

        /**
         * COLLECTION section
         */
        const val collectionOtherLinesMdpWarningKoTitle = "COLLECTION_OTHER_LINES_MDP_WARNING_KO_TITLE"
        const val collectionMessageProofGuide = "COLLECTION_MESSAGE_PROOF_GUIDE"

        const val psd2MsgNewMdp02 = "PSD2_MSG_NEW_MDP_02"
        /**
         * wspTypCta extends this value with _CTA. The two are separate keys with the shared prefix
         * WSP_TYP.
         */
        const val wspTyp = "WSP_TYP"

        const val rpoServiceInfoButton = "RPO_SERVICE_INFO_BUTTON"
        const val securityProtezionePrivacyCta = "SECURITY_PROTEZIONE_PRIVACY_CTA"
        const val rpoReworkTwoRemoveNumberCta = "RPO_REWORK_TWO_REMOVE_NUMBER_CTA"
        const val homeEnergyOpenApp = "HOME_ENERGY_OPEN_APP"
        const val collectionBillsServiceError = "COLLECTION_BILLS_SERVICE_ERROR"

        /**
         * COLLECTION section
         */
        const val collectionOtherLinesMdpWarningKoMessage = "COLLECTION_OTHER_LINES_MDP_WARNING_KO_MESSAGE"
        const val collectionContentProofGuidePostal = "COLLECTION_CONTENT_PROOF_GUIDE_POSTAL"

        const val psd2MsgNewMdp04 = "PSD2_MSG_NEW_MDP_04"
        const val wspTypCta = "WSP_TYP_CTA"

        const val rpoUpdateDatabaseFailMessage = "RPO_UPDATE_DATABASE_FAIL_MESSAGE"
        const val securityProtezionePrivacyDetailTitle = "SECURITY_PROTEZIONE_PRIVACY_DETAIL_TITLE"
        const val rpoReworkTwoDetailsCta = "RPO_REWORK_TWO_DETAILS_CTA"
        const val homeEnergyOpenWeb = "HOME_ENERGY_OPEN_WEB"
        const val collectionBillsEventsServiceError = "COLLECTION_BILLS_EVENTS_SERVICE_ERROR"

        /**
         * COLLECTION section
         */
        const val collectionOtherLinesMdpWarningKoMessageEnrich = "COLLECTION_OTHER_LINES_MDP_WARNING_KO_MESSAGE_ENRICH"
        const val collectionContentProofGuidePaperless = "COLLECTION_CONTENT_PROOF_GUIDE_PAPERLESS"

        const val psd2MsgNewMdp05 = "PSD2_MSG_NEW_MDP_05"
        /**
         * The FIRST_FARC and SECOND_FARC keys are separate values that differ only in their
         * ordinal word. The ordinal is spelled out, so neither value contains a digit.
         */
        const val collectionQuanedexFailedDescriptionFirstFarc = "COLLECTION_QUANEDEX_FAILED_DESCRIPTION_FIRST_FARC"
        const val netflixCardTitle = "NETFLIX_CARD_TITLE"

        const val securityProtezionePrivacyDetailDescription = "SECURITY_PROTEZIONE_PRIVACY_DETAIL_DESCRIPTION"
        const val rpoReworkTwoDetails = "RPO_REWORK_TWO_DETAILS"
        /**
         * The energy type keys end in LUCE and GAS and share HOME_ENERGY_TYPE_. Each energy type
         * must be mapped to its constant explicitly.
         */
        const val homeEnergyTypeLuce = "HOME_ENERGY_TYPE_LUCE"
        const val collectionBillsNotValid = "COLLECTION_BILLS_NOT_VALID"
        const val collectionPayDescriptionCcxPpProof = "COLLECTION_PAY_DESCRIPTION_CCX_PP_PROOF"

        /**
         * COLLECTION section
         */
        const val collectionCampoSolaLettura = "COLLECTION_CAMPO_SOLA_LETTURA"

        const val psd2MsgAddCdc = "PSD2_MSG_ADD_CDC"
        const val collectionQuanedexFailedDescriptionSecondFarc = "COLLECTION_QUANEDEX_FAILED_DESCRIPTION_SECOND_FARC"
        /**
         * The digit here is split off with an underscore (DESCRIPTION_1). In
         * `cyberaModalSubtitle2` the digit is fused (SUBTITLE2). Both styles occur in this
         * file, so the separator has to be copied per key.
         */
        const val netflixCardDescription1 = "NETFLIX_CARD_DESCRIPTION_1"

        const val securityProtezionePrivacyActiveTrackRadio = "SECURITY_PROTEZIONE_PRIVACY_ACTIVE_TRACK_RADIO"
        const val rpoReworkTwoServiceSettingsCta = "RPO_REWORK_TWO_SERVICE_SETTINGS_CTA"
        const val homeEnergyPdc = "HOME_ENERGY_PDC"
        const val collectionBillingPolicy = "COLLECTION_BILLING_POLICY"
        const val collectionPayBillTermsTextCdc = "COLLECTION_PAY_BILL_TERMS_TEXT_CDC"

        /**
         * COLLECTION section
         */
        const val collectionProofCCPostale = "COLLECTION_PROOF_C_C_POSTALE"

        const val psd2MsgElmelinPolicy = "PSD2_MSG_ELMELIN_POLICY"
        const val collectionQuanedexEmailDescription = "COLLECTION_QUANEDEX_EMAIL_DESCRIPTION"
        const val netflixCardAction1 = "NETFLIX_CARD_ACTION_1"

        const val securityProtezionePrivacyActiveTrackDesc = "SECURITY_PROTEZIONE_PRIVACY_ACTIVE_TRACK_DESC"
        const val rpoReworkTwoAddNumberModalTitle = "RPO_REWORK_TWO_ADD_NUMBER_MODAL_TITLE"
        const val homeEnergyTypeGas = "HOME_ENERGY_TYPE_GAS"
        const val collectionCdfKoInOtherMdpMessage = "COLLECTION_CDF_KO_IN_OTHER_MDP_MESSAGE"
        const val collectionPayBillTermsTextPaypal = "COLLECTION_PAY_BILL_TERMS_TEXT_PAYPAL"

        /**
         * COLLECTION section
         */
        const val collectionProofCro = "COLLECTION_PROOF_CRO"

        /**
         * The bill keys use the same two-digit, underscore-separated numbers as the other PSD2
         * message keys: PSD2_MSG_BILL_03 here and PSD2_MSG_BILL_04 below.
         */
        const val psd2MsgBill03 = "PSD2_MSG_BILL_03"
        const val collectionQuanedexSummaryText = "COLLECTION_QUANEDEX_SUMMARY_TEXT"
        const val netflixCardDescription2 = "NETFLIX_CARD_DESCRIPTION_2"

        const val securityProtezionePrivacyBlockedTrackRadio = "SECURITY_PROTEZIONE_PRIVACY_BLOCKED_TRACK_RADIO"
        const val rpoReworkTwoAddNumberModalCta = "RPO_REWORK_TWO_ADD_NUMBER_MODAL_CTA"
        const val homeEnergyPod = "HOME_ENERGY_POD"
        const val collectionChipsLogin = "COLLECTION_CHIPS_LOGIN"
        const val collectionPaymentChannel = "COLLECTION_PAYMENT_CHANNEL"

        /**
         * COLLECTION section
         */
        const val collectionCtaDisabledCredentialTitle = "COLLECTION_CTA_DISABLED_CREDENTIAL_TITLE"

        const val psd2MsgBill04 = "PSD2_MSG_BILL_04"
        const val collectionQuanedexActivationText = "COLLECTION_QUANEDEX_ACTIVATION_TEXT"
        const val netflixCardAction2 = "NETFLIX_CARD_ACTION_2"

        const val securityProtezionePrivacyBlockedTrackDesc = "SECURITY_PROTEZIONE_PRIVACY_BLOCKED_TRACK_DESC"
        const val telefonoinclusoFinancingDisclaimer = "TELEFONOINCLUSO_FINANCING_DISCLAIMER"
        const val homeEnergyStatus = "HOME_ENERGY_STATUS"
        const val collectionChipsNoDetails = "COLLECTION_CHIPS_NO_DETAILS"
        const val collectionPaymentChannelDescription = "COLLECTION_PAYMENT_CHANNEL_DESCRIPTION"
        /**
         * Several collection keys mention a disabled credential, with the words in different
         * orders: COLLECTION_BILL_CTA_DISABLED_CREDENTIAL here,
         * COLLECTION_CTA_DISABLED_CREDENTIAL_TITLE, COLLECTION_QUANEDEX_CTA_DISABLED_CREDENTIAL
         * and COLLECTION_PAYMENT_SETTINGS_CTA_DISABLED_CREDENTIAL.
         * COLLECTION_MDP_DISABLED_CREDENTIAL contains no CTA at all.
         */
        const val collectionBillCtaDisabledCredential = "COLLECTION_BILL_CTA_DISABLED_CREDENTIAL"

        /**
         * The email message keys are numbered 01, 02, 05 and 06, each written as _0n with its
         * leading zero. A caller that selects one by number must use the matching constant and
         * must not build the string.
         */
        const val psd2MsgEmail01 = "PSD2_MSG_EMAIL_01"
        const val collectionQuanedexDeactivationText = "COLLECTION_QUANEDEX_DEACTIVATION_TEXT"
        const val rpoDashboardAlertMessage = "RPO_DASHBOARD_ALERT_MESSAGE"

        const val securityNavigazioneProtetta = "SECURITY_NAVIGAZIONE_PROTETTA"
        const val cyberaDetails = "CYBERA_DETAILS"
        const val homeEnergyStatusActive = "HOME_ENERGY_STATUS_ACTIVE"
        const val collectionCurrentCdfPendingInfoTitle = "COLLECTION_CURRENT_CDF_PENDING_INFO_TITLE"
        const val collectionPaymentChannelPaperless = "COLLECTION_PAYMENT_CHANNEL_PAPERLESS"
        const val collectionQuanedexCtaDisabledCredential = "COLLECTION_QUANEDEX_CTA_DISABLED_CREDENTIAL"

        const val psd2MsgEmail02 = "PSD2_MSG_EMAIL_02"
        /**
         * The summary and deactivation dot keys spell their numbers as words: DOT_ONE, DOT_TWO and
         * DOT_THREE. This differs from the digit style of the PSD2 message keys.
         */
        const val collectionQuanedexSummaryDotOne = "COLLECTION_QUANEDEX_SUMMARY_DOT_ONE"
        const val rpoDashboardAlertCtaText = "RPO_DASHBOARD_ALERT_CTA_TEXT"

        const val securityNavigazioneProtettaDescription = "SECURITY_NAVIGAZIONE_PROTETTA_DESCRIPTION"
        const val cyberaSubtitle = "CYBERA_SUBTITLE"
        const val homeInsuranceNoContractsTitle = "HOME_INSURANCE_NO_CONTRACTS_TITLE"
        const val collectionCurrentCdfPendingInfoMessage = "COLLECTION_CURRENT_CDF_PENDING_INFO_MESSAGE"
        const val collectionPaymentChannelPaperlessDescription = "COLLECTION_PAYMENT_CHANNEL_PAPERLESS_DESCRIPTION"
        const val collectionQuanedexSuspendedCeasedAlertMessage = "COLLECTION_QUANEDEX_SUSPENDED_CEASED_ALERT_MESSAGE"

        const val psd2MsgEmail05 = "PSD2_MSG_EMAIL_05"
        const val collectionQuanedexDeactivationDotOne = "COLLECTION_QUANEDEX_DEACTIVATION_DOT_ONE"
        /**
         * Here the digits stay attached to ANDROID, giving RPO_DISACTIVATE_ANDROID10_TITLE.
         * rpoDetailModalMessageAndroid10 has the same name ending but the value
         * RPO_DETAIL_MODAL_MESSAGE_ANDROID_10. The digit style therefore cannot be inferred from
         * the name.
         */
        const val rpoDisactivateAndroid10Title = "RPO_DISACTIVATE_ANDROID10_TITLE"

        const val securityNavigazioneProtettaCta = "SECURITY_NAVIGAZIONE_PROTETTA_CTA"
        const val cyberaUnlimited = "CYBERA_UNLIMITED"
        const val homeInsuranceNoContractsMessage = "HOME_INSURANCE_NO_CONTRACTS_MESSAGE"
        const val collectionCurrentCdfPendingInfoBtn = "COLLECTION_CURRENT_CDF_PENDING_INFO_BTN"
        /**
         * Each payment-channel description key has a counterpart with _MB appended: PAPERLESS,
         * BANK_TRANSFER, CUSTOMER_SERVICE and WHITE_POSTAL_BILL. The MB value always extends the
         * plain description value.
         */
        const val collectionPaymentChannelPaperlessDescriptionMb = "COLLECTION_PAYMENT_CHANNEL_PAPERLESS_DESCRIPTION_MB"
        const val collectionTrafficDetailSuspendedCeasedAlertMessage = "COLLECTION_TRAFFIC_DETAIL_SUSPENDED_CEASED_ALERT_MESSAGE"

        const val psd2MsgEmail06 = "PSD2_MSG_EMAIL_06"
        const val collectionQuanedexSummaryDotTwo = "COLLECTION_QUANEDEX_SUMMARY_DOT_TWO"
        const val rpoDisactivateAndroid10Message = "RPO_DISACTIVATE_ANDROID10_MESSAGE"

        const val securityNavigazioneProtettaDetailTitle = "SECURITY_NAVIGAZIONE_PROTETTA_DETAIL_TITLE"
        const val cyberaCardTitle = "CYBERA_CARD_TITLE"
        const val homeInsuranceNoContractsCtaDiscover = "HOME_INSURANCE_NO_CONTRACTS_CTA_DISCOVER"
        const val collectionDebitsServiceError = "COLLECTION_DEBITS_SERVICE_ERROR"
        const val collectionPaymentChannelBankTransfer = "COLLECTION_PAYMENT_CHANNEL_BANK_TRANSFER"
        const val collectionPaymentSettingsCtaDisabledCredential = "COLLECTION_PAYMENT_SETTINGS_CTA_DISABLED_CREDENTIAL"

        const val psd2MsgTopupPolicy = "PSD2_MSG_TOPUP_POLICY"
        const val collectionQuanedexDeactivationDotTwo = "COLLECTION_QUANEDEX_DEACTIVATION_DOT_TWO"
        const val rpoDisactivateAndroid10Action = "RPO_DISACTIVATE_ANDROID10_ACTION"

        const val securityNavigazioneProtettaDetailDescription = "SECURITY_NAVIGAZIONE_PROTETTA_DETAIL_DESCRIPTION"
        const val cyberaCardSubtitle = "CYBERA_CARD_SUBTITLE"
        const val homeInsuranceNoContractsCtaLogin = "HOME_INSURANCE_NO_CONTRACTS_CTA_LOGIN"
        const val collectionDebitsDetailText = "COLLECTION_DEBITS_DETAIL_TEXT"
        const val collectionPaymentChannelBankTransferDescription = "COLLECTION_PAYMENT_CHANNEL_BANK_TRANSFER_DESCRIPTION"
        const val collectionMdpDisabledCredential = "COLLECTION_MDP_DISABLED_CREDENTIAL"

        const val psd2RememberCdc = "PSD2_REMEMBER_CDC"
        const val collectionQuanedexSummaryDotThree = "COLLECTION_QUANEDEX_SUMMARY_DOT_THREE"
        /**
         * This value ends in a hyphen, and it is the only value in the object that contains a
         * character other than capitals, digits and underscores. A lookup must match the string
         * exactly, hyphen included.
         */
        const val fixTypMsg = "FIX_TYP_MSG-"

        const val securityReportSicurezza = "SECURITY_REPORT_SICUREZZA"
        const val cyberaSogliaAttuale = "CYBERA_SOGLIA_ATTUALE"
        const val homeTelco = "HOME_TELCO"
        const val collectionDocumentsLineSubtitle = "COLLECTION_DOCUMENTS_LINE_SUBTITLE"
        const val collectionPaymentChannelBankTransferDescriptionMb = "COLLECTION_PAYMENT_CHANNEL_BANK_TRANSFER_DESCRIPTION_MB"
        const val collectionMicrobRidChangeDisabledMessage = "COLLECTION_MICROB_RID_CHANGE_DISABLED_MESSAGE"

        /**
         * This value uses TKN, while the psd2TnkPage keys use TNK. Each constant's value matches
         * its own name, so the two spellings select different strings.
         */
        const val psd2TknPageAddCcxTitle = "PSD2_TKN_PAGE_ADD_CCX_TITLE"

        const val rpoInserisciNumeroDaFiltrare = "RPO_INSERISCI_NUMERO_DA_FILTRARE"
        const val chPaymentBillDetailNotFound = "CH_PAYMENT_BILL_DETAIL_NOT_FOUND"
        const val securityProtezioneDeviceTitle = "SECURITY_PROTEZIONE_DEVICE_TITLE"
        const val cyberaSogliaGlobale = "CYBERA_SOGLIA_GLOBALE"
        const val homeEnergy = "HOME_ENERGY"
        const val collectionEmptyMessageCdf = "COLLECTION_EMPTY_MESSAGE_CDF"
        const val collectionPaymentChannelCustomerService = "COLLECTION_PAYMENT_CHANNEL_CUSTOMER_SERVICE"
        /**
         * No capital letter separates payment from info, so the two form the one word PAYMENTINFO.
         * The following INFO comes from a separate capitalised word.
         */
        const val paymentinfoInfoCard = "PAYMENTINFO_INFO_CARD"

        const val psd2TknPageAddCcxSubtitle = "PSD2_TKN_PAGE_ADD_CCX_SUBTITLE"

        const val rpoInserisciNumeroDaBloccare = "RPO_INSERISCI_NUMERO_DA_BLOCCARE"
        const val trackingCardHeader = "TRACKING_CARD_HEADER"
        const val securityReportMainTitle = "SECURITY_REPORT_MAIN_TITLE"
        const val cyberaCardButtonModifica = "CYBERA_CARD_BUTTON_MODIFICA"
        const val homeInsurance = "HOME_INSURANCE"
        const val collectionEmptyMessageCdfWithPicker = "COLLECTION_EMPTY_MESSAGE_CDF_WITH_PICKER"

        const val collectionPaymentChannelCustomerServiceDescription = "COLLECTION_PAYMENT_CHANNEL_CUSTOMER_SERVICE_DESCRIPTION"
        /**
         * The PCI keys are spread over the object: PCI_HOLDERS_EMAIL_INFO here, and the PCI_MDP_
         * keys TOP_TITLE, TOP_ADVISE, TERMS, BOTTOM_ADVISE, EMAIL_FIELD_PLACEHOLDER and
         * EMAIL_FIELD_ADVISE. Their position in the object does not group them.
         */
        const val pciHoldersEmailInfo = "PCI_HOLDERS_EMAIL_INFO"

        const val psd2TnkPageElmelinTitle = "PSD2_TNK_PAGE_ELMELIN_TITLE"

        const val rpoActivateButton = "RPO_ACTIVATE_BUTTON"
        const val trackingCardShowall = "TRACKING_CARD_SHOWALL"
        const val securityReportMainSubtitle = "SECURITY_REPORT_MAIN_SUBTITLE"
        const val cyberaModalTitle = "CYBERA_MODAL_TITLE"
        const val homeErrorMessage = "HOME_ERROR_MESSAGE"
        const val collectionEmptyMessageMdp = "COLLECTION_EMPTY_MESSAGE_MDP"

        const val collectionPaymentChannelCustomerServiceDescriptionMb = "COLLECTION_PAYMENT_CHANNEL_CUSTOMER_SERVICE_DESCRIPTION_MB"
        const val pciMdpTopTitle = "PCI_MDP_TOP_TITLE"

        const val psd2TnkPageElmelinSubtitle = "PSD2_TNK_PAGE_ELMELIN_SUBTITLE"

        const val rpoDetails = "RPO_DETAILS"
        const val trackingCardActiveline = "TRACKING_CARD_ACTIVELINE"
        const val securityReportMainFilterText = "SECURITY_REPORT_MAIN_FILTER_TEXT"
        const val cyberaModalSubtitle = "CYBERA_MODAL_SUBTITLE"
        const val homeErrorCta = "HOME_ERROR_CTA"
        const val collectionEmptyMessageMdpWithPicker = "COLLECTION_EMPTY_MESSAGE_MDP_WITH_PICKER"

        const val collectionPaymentChannelWhitePostalBill = "COLLECTION_PAYMENT_CHANNEL_WHITE_POSTAL_BILL"
        const val pciMdpTopAdvise = "PCI_MDP_TOP_ADVISE"

        const val psd2TnkPagePaybillWkTitle = "PSD2_TNK_PAGE_PAYBILL_WK_TITLE"

        const val rpoRpoActiveStateMessage = "RPO_RPO_ACTIVE_STATE_MESSAGE"
        const val trackingCardLineinactivation = "TRACKING_CARD_LINEINACTIVATION"
        const val securityOffertaSospesaTitle = "SECURITY_OFFERTA_SOSPESA_TITLE"
        /**
         * The plain cyberaModalSubtitle has no digit. This key and cyberaModalSubtitle3 add the
         * digit directly to SUBTITLE without an underscore.
         */
        const val cyberaModalSubtitle2 = "CYBERA_MODAL_SUBTITLE2"
        const val homeOffertePerTe = "HOME_OFFERTE_PER_TE"
        const val collectionGenericServiceError = "COLLECTION_GENERIC_SERVICE_ERROR"

        const val collectionPaymentChannelWhitePostalBillDescription = "COLLECTION_PAYMENT_CHANNEL_WHITE_POSTAL_BILL_DESCRIPTION"
        const val pciMdpTerms = "PCI_MDP_TERMS"

        const val psd2TnkPagePaybillWkSubtitle = "PSD2_TNK_PAGE_PAYBILL_WK_SUBTITLE"

        const val rpoRpoSuspendedStateMessage = "RPO_RPO_SUSPENDED_STATE_MESSAGE"
        const val trackingCardInprogresschange = "TRACKING_CARD_INPROGRESSCHANGE"
        const val securityOffertaSospesaDescription = "SECURITY_OFFERTA_SOSPESA_DESCRIPTION"
        const val cyberaModalSubtitle3 = "CYBERA_MODAL_SUBTITLE3"
        const val homeCtaSicurezza = "HOME_CTA_SICUREZZA"
        const val collectionIdentifier = "COLLECTION_IDENTIFIER"

        const val collectionPaymentChannelWhitePostalBillDescriptionMb = "COLLECTION_PAYMENT_CHANNEL_WHITE_POSTAL_BILL_DESCRIPTION_MB"
        const val pciMdpBottomAdvise = "PCI_MDP_BOTTOM_ADVISE"

        const val psd2TnkPageTopupOkTitle = "PSD2_TNK_PAGE_TOPUP_OK_TITLE"

        /**
         * The RPO active and suspended keys come in several forms: RPO_RPO_ACTIVE_STATE,
         * RPO_RPO_ACTIVE_STATE_MESSAGE, RPO_RPO_ACTIVE_TITLE, and the matching SUSPENDED state,
         * state message and title. Each form needs its own constant.
         */
        const val rpoRpoActiveState = "RPO_RPO_ACTIVE_STATE"
        const val trackingCardContractKo = "TRACKING_CARD_CONTRACT_KO"
        const val securityOffertaSospesaCta = "SECURITY_OFFERTA_SOSPESA_CTA"
        const val cyberaModalOkButton = "CYBERA_MODAL_OK_BUTTON"
        const val homeCtaSmartphone = "HOME_CTA_SMARTPHONE"
        /**
         * This value sits between collectionInfoEmailPagamento, which has no ALERT, and
         * collectionInfoAlertEmailPagamentoNoMail, which adds _NO_MAIL. The three are separate
         * keys.
         */
        const val collectionInfoAlertEmailPagamento = "COLLECTION_INFO_ALERT_EMAIL_PAGAMENTO"

        const val collectionPaymentChannelBackHome = "COLLECTION_PAYMENT_CHANNEL_BACK_HOME"
        const val pciMdpEmailFieldPlaceholder = "PCI_MDP_EMAIL_FIELD_PLACEHOLDER"

        const val psd2TnkPageTopupOkSubtitle = "PSD2_TNK_PAGE_TOPUP_OK_SUBTITLE"

        const val rpoRpoActiveTitle = "RPO_RPO_ACTIVE_TITLE"
        const val trackingDisabledHeader = "TRACKING_DISABLED_HEADER"
        const val securityLutechInErrorDescription = "SECURITY_LUTECH_IN_ERROR_DESCRIPTION"
        const val cyberaModalModificaSogliaButton = "CYBERA_MODAL_MODIFICA_SOGLIA_BUTTON"
        /**
         * HOME_CTA_ keys are spread through the object. HOME_CTA_RPO and HOME_CTA_CYVIVO sit near
         * the top, HOME_CTA_CHANGE_LINE in the early groups, and HOME_CTA_SICUREZZA,
         * HOME_CTA_SMARTPHONE and this one at the end.
         */
        const val homeCtaDetails = "HOME_CTA_DETAILS"
    }

}
