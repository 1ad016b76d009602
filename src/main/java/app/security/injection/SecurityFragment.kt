/*
 * Builds the security screen as one RecyclerView list of SecurityCardModel entries that several
 * LiveData sources fill in. Once the view exists, observeViewModelData waits for the current line;
 * validateSecurityState then either reroutes or starts showProtectionCard, which adds a title card
 * and chains observeSuspendedStatus into observeSettings to load the protection profile. Offer
 * cards arrive separately from getSecurityCards. Each source sets one of three nullable load
 * flags, and updateSecuritySettings sends the section-view analytics event only after all three
 * are non-null. Toggle and dialog choices update the local filter flags, and updateCardSetting
 * then pushes the full category set back through updateFilters.
 */
package app.security.injection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ProtectionCategory
import app.analytics.ProtectionProfileResponse
import app.analytics.SecurityCard
import app.analytics.SecurityOption
import app.base.BaseFragment2
import app.header.HeaderConfig
import app.launch.BusinessMessage
import app.launch.TitledMessage
import app.main.injection.CheckboxBottomSheet
import app.main.injection.InfoBottomSheetDialog
import app.model4.CardType
import app.model4.DescriptionRowModel
import app.model4.ExpandableRowModel
import app.model4.ValmeNexTab
import app.model4.ReportAction
import app.model4.RowModelHolder
import app.model4.SecurityCardModel
import app.model4.SettingsSection
import app.model8.Destination
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.security.viewmodel2.SecurityViewModel
import app.security.viewmodel3.SecurityViewModelFactory
import app.util.canShowOffer
import app.util.getActivityOrNull
import app.util.getBusinessMessage
import app.util.isAlwaysEnabled
import app.util.isResponseError
import app.util.isServiceError
import app.di2.DaggerManager
import entrypoint.SecurityFlowParam
import entrypoint.EntryPoint
import it.wind.valvoNix.R
import javax.inject.Inject
import security.cards.SecurityCardAdapter
import utils.NetworkUtils

class SecurityFragment : BaseFragment2() {

    /**
     * Must be injected before onAttachInit reads it to build the ViewModel, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: SecurityViewModelFactory
    /**
     * Built in setupList from the cards list; every change to cards is followed by update() so the
     * list redraws.
     */
    private lateinit var securityAdapter: SecurityCardAdapter
    private lateinit var viewModel: SecurityViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var subtitleView: TextView
    private lateinit var titleView: TextView
    /**
     * Null until the suspension check finishes; both true and false count as finished for
     * updateSecuritySettings.
     */
    var suspendedLoaded: Boolean? = null
    /**
     * Holds the profile response's parentalControl value; it is passed back with every category
     * update and copied into reportFlag.
     */
    private var sessionToken: Boolean = false
    /**
     * Set to the status text from getSecurityInfo; "OK" goes on to load settings, "KO" shows the
     * suspended card and counts as an error in analytics.
     */
    private var statusCode: String = ""
    private lateinit var origin: EntryPoint
    /**
     * Mirrors sessionToken after a profile response and is given to the web filter toggle row and
     * the view event; null until then.
     */
    private var reportFlag: Boolean? = null
    /**
     * Holds webFilterHighValue, webFilterLowValue or a radio value picked in the checkbox dialog.
     */
    private var webFilterMode: Int = 0
    private var antivirusEnabled: Boolean = false
    private var privacyEnabled: Boolean = false
    private var webFilterEnabled: Boolean = false
    /**
     * Set by the offer-card observer; null means that source has not answered yet.
     */
    private var settingsLoaded: Boolean? = null
    /**
     * Set by the protection-profile observer in observeSettings, and set false when protection is
     * inactive.
     */
    private var offersLoaded: Boolean? = null
    /**
     * Shared with the adapter; every loader removes its own card types before adding new ones, so
     * repeated emissions replace cards and do not duplicate them.
     */
    var cards = ArrayList<SecurityCardModel>()
    /**
     * Categories the server last reported, kept apart from the local enabled flags, which can
     * change before the server confirms.
     */
    private var activeFilters: List<ProtectionCategory> = ArrayList()
    /**
     * Web filter levels double as the radio values in the checkbox dialog: high is 1, low is 2.
     */
    private val webFilterHighValue = 1
    private val webFilterLowValue = 2
    /**
     * Privacy radio values: picking blockedTrackValue (2) enables privacy, because the dialog
     * listener tests which > 1.
     */
    private val activeTrackValue = 1
    private val blockedTrackValue = 2


    /**
     * Wires the two entry observers; each one first removes observers from viewLifecycleOwner so
     * that a repeated call leaves one observer per source.
     */
    private fun observeViewModelData() {

        viewModel.currentLineLiveData.run {
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner) {
                // Each non-null line value runs the whole validate-and-load chain again.
                if (it != null) {
                    validateSecurityState()
                }
            }
        }

        viewModel.getSecurityCards().removeObservers(viewLifecycleOwner)
        viewModel.getSecurityCards().observe(viewLifecycleOwner) { response ->
            cards.removeAll(cards.filter { item -> item.cardType == CardType.OFFER_CARD }.toList())
            if (response.isResponseError()) {
                // Collects the offer types to hide. Example: on a phone with permission granted,
                // privacy off, navigation on and no always-enabled flag, it holds RPO,
                // SECURITY_FULL_ON and SECURITY_BASE, so only SECURITY_FULL_OF and other types
                // pass.
                val excludedCards = mutableListOf<SecurityOption>()
                if (isAlwaysEnabled()) {
                    excludedCards.add(SecurityOption.SECURITY_FULL_OF)
                    excludedCards.add(SecurityOption.SECURITY_FULL_ON)
                }
                // On tablets RPO is always hidden; on phones it is hidden only when
                // NetworkUtils.hasPermission returns true.
                if (!requireContext().resources.getBoolean(R.bool.isTablet)) {
                    if (NetworkUtils.hasPermission(getActivityOrNull(), viewModel.repository))
                        excludedCards.add(SecurityOption.RPO)
                } else excludedCards.add(SecurityOption.RPO)
                // The privacy state selects which of SECURITY_FULL_ON, SECURITY_FULL_OF and
                // SECURITY_BASE may appear.
                if (viewModel.isPrivacyActive()) {
                    excludedCards.add(SecurityOption.SECURITY_BASE)
                    excludedCards.add(SecurityOption.SECURITY_FULL_OF)
                } else {
                    excludedCards.add(SecurityOption.SECURITY_FULL_ON)
                    if (viewModel.isNavigationActive()) {
                        excludedCards.add(SecurityOption.SECURITY_BASE)
                    }
                }
                val filteredSecurityCards: List<SecurityCard>? = response.data?.filter {
                    !excludedCards.contains(it.cardType)
                }
                filteredSecurityCards?.forEach {
                    cards.add(SecurityCardModel(CardType.OFFER_CARD, it))
                }
                // With no offers left, the title card is removed too, so no heading stands above
                // an empty section.
                if (filteredSecurityCards.isNullOrEmpty()) {
                    cards.removeAll(cards.filter { item ->
                        item.cardType == CardType.TITLE_CARD
                    }.toList())
                }
                // Both outcomes mark this source as answered, so the combined analytics event can
                // still fire.
                settingsLoaded = true
                updateSecuritySettings()
            } else if (response.isServiceError()) {
                // Adds a retry card for the offers section; onErrorRetry with OFFERS removes it
                // again.
                cards.add(SecurityCardModel(CardType.ERROR_OFFERS_CARD, RowModelHolder(ValmeNexTab.OFFERS)))
                settingsLoaded = true
                updateSecuritySettings()
            }
            // Runs after every emission, whatever branch was taken.
            securityAdapter.update()
        }
    }

      /**
       * Sets the header texts and builds the adapter with its listener; onViewCreated calls it
       * after resetting cards so the adapter gets the fresh list.
       */
      private fun setupList() {
          titleView.text = requireContext().getBusinessMessage("SECURITY_MAIN_TITLE", R.string.SECURITY_MAIN_TITLE)
          subtitleView.text = requireContext().getBusinessMessage("SECURITY_MAIN_SUBTITLE", R.string.SECURITY_MAIN_SUBTITLE)
          val listener = object : SecurityCardAdapter.SecurityCardListener {
              override fun onGenericActionClick(rowModelType: ReportAction) {
                  when (rowModelType) {
                      // Only SHOW_REPORT has an action; other row actions do nothing.
                      ReportAction.SHOW_REPORT -> reportSecurity()
                      else -> StringBuilder().append("ItemClickListener: showRowDetail: ").append(rowModelType)
                  }
              }

              override fun onSuspendedCtaClick() {
                viewModel.trackCardInteraction("offerta sospesa")
                viewModel.openTopUp()
              }

              // Handles the inline switch: it updates one local flag and then sends the whole
              // category set, not only the changed one.
              override fun onSettingToggled(rowModelType: SettingsSection, newStatus: Boolean) {
                  StringBuilder().append("ItemClickListener: toggleSettings new status: ").append(newStatus)
                  when (rowModelType) {
                      SettingsSection.WEB_FILTER -> {
                          webFilterEnabled = newStatus
                          // Enabling the switch keeps the high level if the server already has it;
                          // otherwise it picks low, for example on first activation.
                          webFilterMode = if (activeFilters.contains(ProtectionCategory.WEB_FILTER_HIGH_W3)) {
                              webFilterHighValue
                          } else {
                              webFilterLowValue
                          }
                      }
                      SettingsSection.NAVIGATION -> antivirusEnabled = newStatus
                      SettingsSection.PRIVACY -> privacyEnabled = newStatus
                      else -> {}
                  }
                  // Sends every currently enabled category built from all three flags through
                  // updateCardSetting.
                  updateCardSetting(rowModelType, newStatus)
              }

              override fun onOfferClick(link: String?, offerType: SecurityOption) {
                  // Each offer type sends its own tracking label before navigating.
                  when(offerType) {
                      SecurityOption.SECURITY_FULL_ON -> viewModel.trackCardInteraction("link store")
                      SecurityOption.SECURITY_FULL_OF -> viewModel.trackOfferClick("plus")
                      SecurityOption.SECURITY_BASE -> viewModel.trackOfferClick("base")
                      SecurityOption.RPO -> viewModel.trackOfferClick("rpo")
                      else -> {}
                  }
                  // SECURITY_FULL_ON opens the link in an outside app through an ACTION_VIEW
                  // intent; the other types go to the in-app security screen.
                  if (offerType == SecurityOption.SECURITY_FULL_ON) {
                      val intent = Intent(Intent.ACTION_VIEW)
                      intent.data = Uri.parse(link)
                      startActivity(intent)
                  } else {
                      viewModel.openSecurityScreen(link)
                  }
              }

              override fun onSettingSwitchClicked(rowModelType: SettingsSection, newStatus: Boolean) {
                  // The tracked level comes from the server-reported activeFilters, not from the
                  // local webFilterMode.
                  val selectedFilter = getFilterLevelName()
                  viewModel.trackCardCta(rowModelType, newStatus, selectedFilter)
                  when (rowModelType) {
                      // The web filter dialog offers two radios; the one matching the active
                      // server category is pre-checked.
                      SettingsSection.WEB_FILTER -> showCheckboxDialog(
                          BusinessMessage(R.string.SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_TITLE, "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_TITLE", true),
                          BusinessMessage(R.string.SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_DESCRIPTION, "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_DESCRIPTION", true),
                          arrayListOf(
                              TitledMessage(
                                  "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_LOW_TITLE",
                                  R.string.SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_LOW_TITLE,
                                  "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_LOW_DESCRIPTION",
                                  R.string.SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_LOW_DESCRIPTION,
                                  webFilterLowValue,
                                  activeFilters.contains(ProtectionCategory.WEB_FILTER_LOW)
                              ),
                              TitledMessage(
                                  "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_HIGH_TITLE",
                                  R.string.SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_HIGH_TITLE,
                                  "SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_HIGH_DESCRIPTION",
                                  R.string.SECURITY_FILTRO_CONTENUTI_WEB_DETAIL_RADIO_HIGH_DESCRIPTION,
                                  webFilterHighValue,
                                  activeFilters.contains(ProtectionCategory.WEB_FILTER_HIGH_W3)
                              )),
                          rowModelType
                      )

                      // Navigation has no choice to make, so only an info sheet is shown.
                      SettingsSection.NAVIGATION -> showInfoDialog(
                          BusinessMessage(R.string.SECURITY_NAVIGAZIONE_PROTETTA_DETAIL_TITLE, "SECURITY_NAVIGAZIONE_PROTETTA_DETAIL_TITLE", true),
                          BusinessMessage(R.string.SECURITY_NAVIGAZIONE_PROTETTA_DETAIL_DESCRIPTION, "SECURITY_NAVIGAZIONE_PROTETTA_DETAIL_DESCRIPTION", true)
                      )

                      // The privacy radios are checked from the local privacyEnabled flag: active
                      // tracking when off, blocked tracking when on.
                      SettingsSection.PRIVACY -> showCheckboxDialog(
                          BusinessMessage(R.string.SECURITY_PROTEZIONE_PRIVACY_DETAIL_TITLE, "SECURITY_PROTEZIONE_PRIVACY_DETAIL_TITLE", true),
                          BusinessMessage(R.string.SECURITY_PROTEZIONE_PRIVACY_DETAIL_DESCRIPTION, "SECURITY_PROTEZIONE_PRIVACY_DETAIL_DESCRIPTION", true),
                          arrayListOf(
                              TitledMessage(
                                  "SECURITY_PROTEZIONE_PRIVACY_ACTIVE_TRACK_RADIO",
                                  R.string.SECURITY_PROTEZIONE_PRIVACY_ACTIVE_TRACK_RADIO,
                                  "SECURITY_PROTEZIONE_PRIVACY_ACTIVE_TRACK_DESC",
                                  R.string.SECURITY_PROTEZIONE_PRIVACY_ACTIVE_TRACK_DESC,
                                  activeTrackValue,
                                  !privacyEnabled),

                              TitledMessage(
                                  "SECURITY_PROTEZIONE_PRIVACY_BLOCKED_TRACK_RADIO",
                                  R.string.SECURITY_PROTEZIONE_PRIVACY_BLOCKED_TRACK_RADIO,
                                  "SECURITY_PROTEZIONE_PRIVACY_BLOCKED_TRACK_DESC",
                                  R.string.SECURITY_PROTEZIONE_PRIVACY_BLOCKED_TRACK_DESC,
                                  blockedTrackValue,
                                  privacyEnabled)),
                          rowModelType
                      )

                      else -> {}
                  }
              }

            // Retry clears only the failed section's cards and reloads that section.
            override fun onErrorRetry(type: ValmeNexTab) {
                viewModel.run {
                    when (type) {
                        ValmeNexTab.SETTINGS -> {
                            StringBuilder().append("reloadApi: ").append(type)
                            // Settings retry also removes the suspended card, because
                            // observeSuspendedStatus may add it again.
                            cards.removeAll(
                                cards.filter { item ->
                                    item.cardType == CardType.TOGGLE_CARD || item.cardType ==
                                            CardType.ERROR_SETTINGS_CARD ||
                                            item.cardType == CardType.SUSPENDED_CARD
                                }.toList())
                            securityAdapter.update()
                            observeSuspendedStatus()
                            viewModel.trackSectionRetry(ValmeNexTab.SETTINGS)
                        }
                        ValmeNexTab.OFFERS -> {
                            StringBuilder().append("reloadApi: ").append(type)
                            cards.removeAll(
                                cards.filter { item ->
                                    item.cardType == CardType.OFFER_CARD || item.cardType == CardType.ERROR_OFFERS_CARD
                                }.toList())
                            securityAdapter.update()
                            // Resolves to viewModel.fetchSecurityConfig through the run receiver.
                            fetchSecurityConfig()
                            viewModel.trackSectionRetry(ValmeNexTab.OFFERS)
                        }
                        else -> {}
                    }
                }
            }
        }
        securityAdapter = SecurityCardAdapter(
            requireContext(),
            cards,
            listener
        )
        // Orders cards by the declaration order of CardType, which sets the vertical order of the
        // sections.
        if (cards.size > 1)
            cards.sortWith(Comparator { o1: SecurityCardModel, o2: SecurityCardModel ->
                compareValues(o1.cardType.ordinal, o2.cardType.ordinal)
            })
        recyclerView.adapter = securityAdapter
    }
    /**
     * Shows a radio-style bottom sheet whose choice is applied to the section given as dialodType.
     */
    fun showCheckboxDialog(
        title: BusinessMessage,
        body: BusinessMessage,
        checkboxes: ArrayList<TitledMessage>,
        dialodType: SettingsSection
    ) {
        val dlg = CheckboxBottomSheet.newInstance(
            title,
            body,
            checkboxes,
            object : CheckboxBottomSheet.Listener {
                override fun onCheckedChange(which: Int, dialog: Any?) {
                    StringBuilder().append("onRadioButtonSelected: ").append(which).append(", ").append(dialog)
                    if (dialog != null) {
                        // The listener expects the returned tag to be a SettingsSection; a null
                        // tag is ignored.
                        when (dialog as SettingsSection) {
                            SettingsSection.WEB_FILTER -> {
                                // The picked radio value becomes the mode directly; any value
                                // above 0 enables the filter, so both low (2) and high (1) enable
                                // it.
                                webFilterMode = which
                                webFilterEnabled = which > 0
                                updateCardSetting(dialog, which > 0)
                            }

                            SettingsSection.PRIVACY -> {
                                // Example: picking the blocked radio (2) gives 2 > 1, so privacy
                                // is enabled; the active radio (1) disables it.
                                privacyEnabled = which > 1
                                updateCardSetting(dialog, privacyEnabled)
                            }

                            else -> {}
                        }
                    }
                }

                override fun onDismiss(which: Int, any: Any?) {
                    StringBuilder().append("onDismiss: ").append(which)
                }
            }, true, dialodType
        )
        // Shown on the activity's fragment manager, tagged with the sheet's class name.
        dlg.show(requireActivity().supportFragmentManager, CheckboxBottomSheet::class.java.name)
    }

    fun showInfoDialog(
        title: BusinessMessage,
        body: BusinessMessage
    ) {
        val dlg = InfoBottomSheetDialog.newInstance(title, body, null)
        dlg.show(requireActivity().supportFragmentManager, InfoBottomSheetDialog::class.java.name)
    }
    private fun reportSecurity() {
        viewModel.trackCardInteraction("report sicurezza")
        // The report row only tracks the tap and asks the view model to refresh the coordinator.
        viewModel.refreshCoordinator()
    }
    private fun updateSecuritySettings() {
        // Fires only after settings, offers and suspension have each answered, whatever the
        // outcome, so the view event carries the complete state.
        if (settingsLoaded != null && offersLoaded != null && suspendedLoaded != null) {
            val navigationEnabled = viewModel.isNavigationActive()
            val originString = origin.toString().lowercase()
            // This local value is the view model's privacy state; the field this.privacyEnabled,
            // the toggle state, is passed separately.
            val privacyEnabled = viewModel.isPrivacyActive()
            val isDevice = !resources.getBoolean(R.bool.isTablet)
            // A suspended line ("KO") is reported as an error.
            val hasError = statusCode == "KO"
            val activeWebFilterName = getFilterLevelName()
            viewModel.trackSectionView(isDevice, navigationEnabled, privacyEnabled, webFilterEnabled, this.privacyEnabled, antivirusEnabled,
                hasError, activeWebFilterName, originString, reportFlag)
        }
    }

    /**
     * Builds the categories to keep active from the three local flags. Example: privacy on,
     * antivirus off, web filter on with mode 1 gives PRIVACY and WEB_FILTER_HIGH_W3.
     */
    fun updateCardSetting(cardType: SettingsSection, newStatus: Boolean) {
        val filtersToActivate = ArrayList<ProtectionCategory>()
        if (privacyEnabled) {
            filtersToActivate.add(ProtectionCategory.PRIVACY)
        }
        if (antivirusEnabled) {
            filtersToActivate.add(ProtectionCategory.ANTIVIRUS)
        }
        if (webFilterEnabled) {
            // With the web filter on but a mode that is neither 1 nor 2, no web filter category is
            // sent.
            if (webFilterMode == webFilterLowValue)
                filtersToActivate.add(ProtectionCategory.WEB_FILTER_LOW)
            if (webFilterMode == webFilterHighValue)
                filtersToActivate.add(ProtectionCategory.WEB_FILTER_HIGH_W3)
        }

        updateFilters(filtersToActivate, cardType, newStatus)
    }

    private fun applySettingsResponse(settingsResponse: ProtectionProfileResponse) {
        // Only the first profile is read; with null or no profiles, the cards and flags stay as
        // they were.
        settingsResponse.profiles?.firstOrNull()?.run {
            // Drops the settings section, error card and report row so the rebuilt rows replace
            // them and do not stack.
            cards.removeAll(cards.filter { item -> item.cardType == CardType.TOGGLE_CARD ||
                    item.cardType == CardType.ERROR_SETTINGS_CARD || item.cardType == CardType.GENERIC_CARD }.toList())
            activeFilters = categories
            sessionToken = settingsResponse.parentalControl
            // abilita switch se WEB_FILTER_LOW o WEB_FILTER_HIGH_W3 presente
            webFilterEnabled = activeFilters.contains(ProtectionCategory.WEB_FILTER_HIGH_W3)
                    || categories.contains(ProtectionCategory.WEB_FILTER_LOW)
            privacyEnabled = activeFilters.contains(ProtectionCategory.PRIVACY)
            antivirusEnabled = activeFilters.contains(ProtectionCategory.ANTIVIRUS)
            reportFlag = sessionToken
            // High wins when both levels are present; with neither, webFilterMode keeps its
            // previous value.
            if (categories.contains(ProtectionCategory.WEB_FILTER_HIGH_W3)) webFilterMode = webFilterHighValue
            else if (categories.contains(ProtectionCategory.WEB_FILTER_LOW)) webFilterMode = webFilterLowValue
            // Rows are added navigation, then web filter, then privacy, then the report row; that
            // order is the order within the settings section.
            cards.add(
                SecurityCardModel(
                    CardType.TOGGLE_CARD,
                    ExpandableRowModel(
                        antivirusEnabled,
                        SettingsSection.NAVIGATION),
                ))
            cards.add(
                SecurityCardModel(
                    CardType.TOGGLE_CARD,
                    ExpandableRowModel(
                        webFilterEnabled,
                        SettingsSection.WEB_FILTER, reportFlag),
                ))
            // The privacy row is left out while navigation is active.
            if (!viewModel.isNavigationActive()) {
                cards.add(
                    SecurityCardModel(
                        CardType.TOGGLE_CARD,
                        ExpandableRowModel(
                            privacyEnabled,
                            SettingsSection.PRIVACY),
                    ))
            }
            cards.add(
                SecurityCardModel(
                    CardType.GENERIC_CARD,
                    DescriptionRowModel(
                        requireContext().getBusinessMessage("SECURITY_REPORT_SICUREZZA", R.string.SECURITY_REPORT_SICUREZZA),
                        R.drawable.ic_security_report,
                        ReportAction.SHOW_REPORT
                    ),
                ))
            securityAdapter.update()
        }
    }

    /**
     * Replaces the whole settings section, report row included, with one retry card.
     */
    private fun showSettingsError() {
        cards.removeAll(cards.filter { item ->
            item.cardType == CardType.TOGGLE_CARD
                    || item.cardType == CardType.ERROR_SETTINGS_CARD
                    || item.cardType == CardType.GENERIC_CARD
        }.toList())
        cards.add(SecurityCardModel(CardType.ERROR_SETTINGS_CARD, RowModelHolder(ValmeNexTab.SETTINGS)))
        securityAdapter.update()
    }

    /**
     * Starts the security config fetch, then loads the protection section only when protection is
     * active.
     */
    private fun showProtectionCard() {
        viewModel.fetchSecurityConfig()
        if (viewModel.isProtectionActive()) {
            // Removes any earlier title card so repeated line changes keep one.
            cards.removeAll(cards.filter { item -> item.cardType == CardType.TITLE_CARD }.toList())

            cards.add(
                SecurityCardModel(
                    CardType.TITLE_CARD,
                    DescriptionRowModel(
                        requireContext().getBusinessMessage("SECURITY_PROTEZIONE_DEVICE_TITLE",
                        R.string.SECURITY_PROTEZIONE_DEVICE_TITLE),
                        null,
                        null
                    )
                )
            )
            observeSuspendedStatus()
        } else {
            // With no protection there is nothing more to load, so both flags are marked answered
            // as false, letting the view event fire once offers return.
            offersLoaded = false
            suspendedLoaded = false
        }
    }

    /**
     * The line must allow the security offer; otherwise the view model is sent the wrong-route
     * signal for SECURITY.
     */
    private fun validateSecurityState() {
        viewModel.run {
            val canBeShown = accountSettings.canShowOffer(selectedLine, optionsList, currentLine, true)
            if (canBeShown) {
                showProtectionCard()
            } else {
                onWrongRoute(Destination.SECURITY)
            }
        }
    }

    /**
     * Checks suspension only when the web filter is active; otherwise it goes straight to loading
     * settings.
     */
    private fun observeSuspendedStatus() {

        if (viewModel.isWebFilterActive()) {
            viewModel.getSecurityInfo().run {
                removeObservers(viewLifecycleOwner)
                observe(viewLifecycleOwner) { status ->
                    if (status.isResponseError()) {
                        status.data?.run {
                            statusCode = this
                            // Only "OK" goes on to load the settings; "KO" stops at the suspended
                            // card.
                            if (statusCode == "OK") {
                                observeSettings()
                            } else if (statusCode == "KO") {
                                // Keeps one suspended card even if the status emits again.
                                cards.removeAll(cards.filter { item ->
                                    item.cardType == CardType.SUSPENDED_CARD
                                }.toList())
                                cards.add(SecurityCardModel(CardType.SUSPENDED_CARD, null))
                                // Disables the toggle and report cards present at this moment; in
                                // this branch settings are not loaded again.
                                cards.filter { item ->
                                    item.cardType == CardType.TOGGLE_CARD || item.cardType == CardType.GENERIC_CARD
                                }.toList().forEach { it.enabled = false }
                                securityAdapter.update()
                            }
                        }
                        // Set even when data is null, so this source still counts as answered.
                        suspendedLoaded = true
                        updateSecuritySettings()
                    } else if (status.isServiceError()) {
                        // Uses the same retry card as a settings failure, so retrying settings
                        // repeats this check.
                        cards.add(
                            SecurityCardModel(
                                CardType.ERROR_SETTINGS_CARD,
                                RowModelHolder(ValmeNexTab.SETTINGS)
                            )
                        )
                        securityAdapter.update()
                        // False still counts as answered for updateSecuritySettings.
                        suspendedLoaded = false
                        updateSecuritySettings()
                    }
                }
            }
        } else {
            suspendedLoaded = false
            observeSettings()
            updateSecuritySettings()
        }
    }

    /**
     * Observers are removed after the first final response, so each call handles one profile
     * result.
     */
    private fun observeSettings() {
        viewModel.getProtectionProfile().run {
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner) { response ->
                if (response.isResponseError()) {
                    removeObservers(viewLifecycleOwner)
                    // A null payload leaves the cards alone but still marks the source as loaded.
                    response.data?.run { applySettingsResponse(this) }
                    offersLoaded = true
                    updateSecuritySettings()
                } else if (response.isServiceError()) {
                    removeObservers(viewLifecycleOwner)
                    showSettingsError()
                    offersLoaded = false
                    updateSecuritySettings()
                }
            }
        }
    }

    /**
     * Sends the categories with sessionToken and applies the returned profile, which rebuilds the
     * settings rows from server state.
     */
    private fun updateFilters(
        filtersToActivate: ArrayList<ProtectionCategory>,
        cardType: SettingsSection,
        newState: Boolean
    ) {
        viewModel.updateProtectionCategories(filtersToActivate, sessionToken).run {
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner) { response ->
                if (response.isResponseError()) {
                    removeObservers(viewLifecycleOwner)
                    response.data?.run {
                        applySettingsResponse(this)
                    }
                    // The level is read after applySettingsResponse has updated webFilterMode, so
                    // it reports the confirmed level.
                    viewModel.trackChangeSettings(cardType, newState, getWebFilterLevelName())
                } else if (response.isServiceError()) {
                    removeObservers(viewLifecycleOwner)
                    // On failure the local flags are not rolled back; the error goes to postError
                    // and the change is tracked with a null state.
                    viewModel.postError(archActivity, response)
                    viewModel.trackChangeSettings(cardType, null, getWebFilterLevelName())
                }
            }
        }
    }

    /**
     * Reads server-reported filters; when both levels are present, "low" is returned first, and ""
     * when neither is.
     */
    private fun getFilterLevelName(): String {
        return if (activeFilters.contains(ProtectionCategory.WEB_FILTER_LOW)) "low"
        else if (activeFilters.contains(ProtectionCategory.WEB_FILTER_HIGH_W3)) "high"
        else ""
    }

    /**
     * Reads the local mode: 2 gives "low", 1 gives "high", anything else "".
     */
    private fun getWebFilterLevelName(): String {
        return if (webFilterMode == webFilterLowValue) "low"
        else if (webFilterMode == webFilterHighValue) "high"
        else ""
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        titleView = view.findViewById(it.wind.valvoNix.R.id.title)
        subtitleView = view.findViewById(R.id.subtitle)
    }

    private fun setupListeners() {}

    /**
     * The ViewModel is scoped to this fragment and built with the injected factory.
     */
    override fun onAttachInit() {
        super.onAttachInit()
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            SecurityViewModel::class.java
        )
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getSimComponent().injectDetector(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.security_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the route and header are set again after returning from other
        // screens.
        viewModel.showRoute(RootCoordinator.Route.SECURITY)
        viewModel.setHeader(HeaderConfig.Builder().withChangeLineNumber().build())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Resets all load flags and local state so a recreated view starts from an empty list and
     * repeats the full loading chain.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        cards = ArrayList()
        settingsLoaded = null
        offersLoaded = null
        suspendedLoaded = null
        antivirusEnabled = false
        privacyEnabled = false
        webFilterEnabled = false
        cards = ArrayList()
        activeFilters = ArrayList()
        statusCode = ""
        // Expects the ORIGIN argument written by create; its text, lowercased, becomes the origin
        // in analytics.
        origin = arguments?.getSerializable(ORIGIN_KEY) as EntryPoint
        bindViews(view)
        setupList()
        setupListeners()
        observeViewModelData()
    }

    companion object {

        /** Log tag. */
        private const val TAG = "SecurityFragment"


        private const val ORIGIN_KEY = "ORIGIN"

        /** Creates a new [SecurityFragment] for the given flow parameter. */
        @JvmStatic
        fun create(flowParam: SecurityFlowParam? = SecurityFlowParam(EntryPoint.MENU)): SecurityFragment {
            val fragment = SecurityFragment()
            val dialodType = flowParam?.origin

            val args = Bundle()
            args.putSerializable(getOriginKey(), dialodType)

            fragment.arguments = args
            return fragment
        }

        /**
         * Exposes the argument key so other code can build or read the same bundle entry.
         */
        fun getOriginKey(): String = ORIGIN_KEY
    }
}
