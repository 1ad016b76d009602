/*
 * Supplies the fixed-line parts of the connections card matrix: the body row for an active line
 * and the list of call-to-action cards that the base generator splits into rows of two.
 */
package app.connections.matrix

import app.connections.rules.ConnectionRules
import app.log.AppLog
import app.ui.model.CardItem
import app.ui.model.CardType
import app.ui.model.HubSection
import remoteconfig.CodeMapping

import it.wind.valvoNix.R

import java.util.ArrayList

internal class FixMatrixGenerator(data: ConnectionsUIData) : MatrixGenerator(data) {

    /**
     * Puts the fixed bundle and share-giga cards into one row; if neither rule is met, or there is
     * no line, no row is added.
     */
    override fun appendSpecificCard(data: ConnectionsUIData) {
        AppLog.logWarning (logTag, "buildActiveLineRow: fix")
        val line = data.line ?: return
        val cards = arrayListOf<CardItem>()
        if (ConnectionRules.hasFixBundle(line)) {
            cards.add(CardItem(CardType.FIX_BUNDLE, line))
        }
        if (ConnectionRules.hasShareGiga(line)) {
            cards.add(CardItem(CardType.SHARE_GIGA))
        }
        if (cards.isNotEmpty()) addRow(cards)
    }

    override fun buildCtaList(data: ConnectionsUIData): ArrayList<CardItem> {
        AppLog.logWarning (logTag, "buildCtaList:")
        val ctas = arrayListOf<CardItem>()
        val line = data.line ?: return ctas
        // A single CTA opening the MY_HUB section is offered only when the line and contract pass
        // the hasCyviVo rule.
        if (ConnectionRules.hasCyviVo(line, data.contract)) {
            ctas.add(
                createCta(
                    CodeMapping(
                        code = R.string.dashboard_connections_cta_my_hub,
                        remoteCode = "HOME_CTA_CYVIVO"
                    ),
                    R.drawable.ic_detail_landline,
                    HubSection.MY_HUB
                )
            )
        }
        return ctas
    }

}
