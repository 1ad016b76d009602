/*
 * Builds the connections matrix as an ordered list of card rows and leaves the body cards and CTA
 * list for each line type to subclasses. generate() must run before getGroups() because it creates
 * the lateinit matrix, then adds a phone-number header row and the body. The body is either an
 * error card alone, or one status card (activation, fixed info or inactive) or the subclass's
 * cards, followed by CTA rows of at most two.
 */
package app.connections.matrix

import app.connections.rules.ConnectionRules
import app.dashboard2.TrackingCardHolder
import app.log.AppLog
import app.ui.model.CardItem
import app.ui.model.CardType
import app.ui.model.CtaInfo
import app.ui.model.HubSection
import app.ui.model.InfoCardFactory
import app.ui.model.ToggleState
import remoteconfig.CodeMapping

internal abstract class MatrixGenerator(protected val data: ConnectionsUIData) : ItemSource {

    protected val logTag = "MatrixGenerator"

    /**
     * Created by generate(); reading it earlier throws UninitializedPropertyAccessException, and a
     * second generate() call starts again from an empty list.
     */
    protected lateinit var matrix: ArrayList<MatrixRow>

    /**
     * Unwraps each row into its item list, keeping the row order.
     */
    override fun getGroups(): ArrayList<List<CardItem>> =
        ArrayList(matrix.map { it.items })

    override fun generate() {
        matrix = createMatrix()
        appendCardHeader()
        appendCardBody()
    }

    private fun createMatrix() = arrayListOf<MatrixRow>()

    private fun appendCardHeader() {
        AppLog.logWarning(logTag, "buildCardHeader:")
        addRow(
            arrayListOf(
                phoneNumberCard()
            )
        )
    }

    protected fun addRow(items: ArrayList<CardItem>) {
        matrix.add(MatrixRow(items))
    }

    private fun appendCardBody() {
        AppLog.logWarning(logTag, "buildCardBody:")
        // An error skips every other body card and all CTAs.
        if (data.error) {
            addRow(
                arrayListOf(createErrorCard())
            )
        } else {
            // With no line, the body and CTA rows are omitted, leaving only the header.
            val line = data.line ?: return
            if (ConnectionRules.isActivation(line, data.hasTrackingEnabled, data.contract)) {
                // Only the IN_ACTIVATION and ACTIVATION_KO statuses produce a card; any other
                // status, or a null contract, adds no row here, but the CTAs still follow.
                createActivationCard()?.let { card ->
                    addRow(arrayListOf(card))
                }
            } else {
                if (ConnectionRules.isFixedInfo(line)) {
                    addRow(arrayListOf(fixedInfoCard()))
                } else {
                    if (ConnectionRules.isInactive(line, data.contract)) {
                        addRow(arrayListOf(inactiveCard()))
                    } else {
                        appendSpecificCard(data)
                    }
                }
            }
            appendCtas(data)
        }
    }

    private fun appendCtas(data: ConnectionsUIData) {
        val cta = buildCtaList(data)
        if (cta.isNotEmpty()) {
            divideInRows(cta)
        }
    }

    protected abstract fun appendSpecificCard(data: ConnectionsUIData)

    protected abstract fun buildCtaList(data: ConnectionsUIData): ArrayList<CardItem>

    private fun divideInRows(items: ArrayList<CardItem>) {
        // Example: five CTAs give chunks of 2, 2 and 1, so three rows.
        val chunks = ArrayList(items.chunked(2))
        AppLog.logWarning(logTag, "divideInRows: n couples = ${chunks.size}")
        for (chunk in chunks) {
            addRow(arrayListOf<CardItem>().apply { addAll(chunk) })
        }
    }

    /**
     * The toggle is on only when a profile exists and reports multiple SIMs.
     */
    private fun phoneNumberCard() = CardItem(
        CardType.PHONE_NUMBER,
        ToggleState(data.profile?.isMultiSim() ?: false)
    )

    private fun inactiveCard() =
        CardItem(
            CardType.INFO,
            InfoCardFactory.InfoCardKind.inactive()
        )

    private fun fixedInfoCard() =
        CardItem(
            CardType.INFO,
            InfoCardFactory.InfoCardKind.fixedInfo()
        )

    private fun inActivationCard() =
        CardItem(
            CardType.INFO,
            InfoCardFactory.InfoCardKind.inActivation()
        )

    private fun activationKoCard() =
        CardItem(
            CardType.INFO,
            InfoCardFactory.InfoCardKind.activationKo()
        )

    private fun createActivationCard() = when (
        data.contract?.let { ConnectionRules.getLineStatus(it) }
    ) {
        TrackingCardHolder.Companion.LineStatus.IN_ACTIVATION -> inActivationCard()
        TrackingCardHolder.Companion.LineStatus.ACTIVATION_KO -> activationKoCard()
        else -> null
    }

    /**
     * Wraps a label, icon and target section into a CTA card; subclasses call it from
     * buildCtaList.
     */
    protected fun createCta(
        label: CodeMapping,
        iconRes: Int,
        ctaType: HubSection
    ) =
        CardItem(
            CardType.CTA,
            CtaInfo(
                label = label,
                iconRes = iconRes,
                ctaType = ctaType
            )
        )

    private fun createErrorCard() =
        CardItem(CardType.ERROR)
}
