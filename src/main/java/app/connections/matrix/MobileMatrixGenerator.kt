/*
 * Supplies the mobile-line parts of the connections matrix: one body row of at most two cards
 * chosen by the bundle, credit, share-giga and add-giga rules, and CTAs for the security,
 * smartphone and offer-details sections. The base generator calls both methods and splits the CTAs
 * into rows of two.
 */
package app.connections.matrix

import app.connections.rules.ConnectionRules
import app.log.AppLog
import app.ui.model.AddGigaInfo
import app.ui.model.AddGigaOption
import app.ui.model.CardItem
import app.ui.model.CardType
import app.ui.model.HubSection
import remoteconfig.CodeMapping

import it.wind.valvoNix.R

import java.util.ArrayList

internal class MobileMatrixGenerator(data: ConnectionsUIData) : MatrixGenerator(data) {

    /**
     * Cards are gathered in a fixed priority order because only the first two are kept. Example:
     * with a bundle, credit and share-giga all present, the row holds the bundle and credit cards
     * and share-giga is dropped. A row is added even when no rule matched, and it is then empty.
     */
    override fun appendSpecificCard(data: ConnectionsUIData) {
        AppLog.logWarning (logTag, "buildActiveLineRow: mobile")
        val line = data.line ?: return
        val cards = arrayListOf<CardItem>()
        if (ConnectionRules.hasBundle(line)) {
            val type = ConnectionRules.bundleType(line)
            // The card type comes from bundleType, so different lines can yield different bundle
            // cards.
            cards.add(CardItem(type, line))
        }
        if (ConnectionRules.hasNoBundle(line)) {
            cards.add(CardItem(CardType.NO_BUNDLE))
        }
        if (ConnectionRules.hasNoBundleZeroCredit(line)) {
            cards.add(CardItem(CardType.NO_BUNDLE_ZERO_CREDIT))
        }
        if (ConnectionRules.hasCredit(line)) {
            cards.add(CardItem(CardType.CREDIT, line))
        }
        if (ConnectionRules.hasShareGiga(line)) {
            cards.add(CardItem(CardType.SHARE_GIGA))
        }
        if (ConnectionRules.canAddGiga(line)) {
            cards.add(
                CardItem(
                    CardType.BUTTON,
                    AddGigaInfo(
                        option = AddGigaOption.ADD_GIGA,
                        text = CodeMapping(
                            code = R.string.dashboard_connections_add_giga_text,
                            remoteCode = "HOME_ADDON_CTA_ADD_GIGA"
                        )
                    )
                )
            )
        }
        // max two cards
        addRow(ArrayList(cards.take(2)))
    }

    /**
     * CTA order follows the checks: security, smartphone, then offer details. With no line, none
     * are returned, even when the security or smartphone flags are set.
     */
    override fun buildCtaList(data: ConnectionsUIData): ArrayList<CardItem> {
        AppLog.logWarning (logTag, "buildCtaList:")
        val ctas = arrayListOf<CardItem>()
        val line = data.line ?: return ctas
        if (data.hasSecurityEnabled) {
            ctas.add(
                createCta(
                    CodeMapping(
                        code = R.string.WSP_MINI_SHIELD_LABEL,
                        remoteCode = "HOME_CTA_SICUREZZA"
                    ),
                    R.drawable.ic_wsp_shield,
                    HubSection.SHIELD
                )
            )
        }
        if (data.hasSmartphoneEnabled) {
            ctas.add(
                createCta(
                    CodeMapping(
                        code = R.string.dashboard_connections_cta_smartphone,
                        remoteCode = "HOME_CTA_SMARTPHONE"
                    ),
                    R.drawable.ic_smartphone_purple,
                    HubSection.SMARTPHONE
                )
            )
        }
        // Only this CTA depends on the line and contract; the first two depend only on flags in
        // the UI data.
        if (ConnectionRules.hasYourOffer(line, data.contract)) {
            ctas.add(
                createCta(
                    CodeMapping(
                        code = R.string.dashboard_connections_cta_your_offer,
                        remoteCode = "HOME_CTA_DETAILS"
                    ),
                    R.drawable.ic_details_purple,
                    HubSection.YOUR_OFFER
                )
            )
        }
        return ctas
    }

}
