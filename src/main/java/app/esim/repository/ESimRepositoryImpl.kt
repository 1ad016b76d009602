package app.esim.repository

import app.api.ApiCallHelper
import app.api.model.BaseModel
import app.errors2.ResponseErrorHandler
import app.esim.CodeImage
import it.dalvara.windmanager.esim.service.ESimApi
import it.dalvara.windmanager.service.WindService

class ESimRepositoryImpl(
    private val eSimApi: ESimApi,
    private val errorHandler: ResponseErrorHandler
) : ESimRepository {

    /**
     * getESimData takes the contract (party) id first, then lineId. Either may be null and is passed
     * on unchanged.
     */
    override fun fetchESimData(partyId: String?, lineId: String?, listener: WindService.Callback2<BaseModel<CodeImage>>) {
        ApiCallHelper.call(eSimApi.getESimData(partyId, lineId), errorHandler, listener)
    }
}
