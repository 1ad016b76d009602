package app.esim.repository

import app.api.model.BaseModel
import app.esim.CodeImage
import it.dalvara.windmanager.service.WindService

/**
 * Asks the backend for the QR code of the line's eSIM; the answer goes to the listener.
 */
interface ESimRepository {
    fun fetchESimData(partyId: String?, lineId: String?, listener: WindService.Callback2<BaseModel<CodeImage>>)
}
