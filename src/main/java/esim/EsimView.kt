package esim

import app.esim.CodeImage
import app.repository.SingleLiveEvent
import firebase.Resource2

/**
 * The eSIM activation code of the current line: requestEsimData loads it, getCodeImageEvent publishes
 * it. ESimImpl implements it.
 */
interface EsimView {
    fun requestEsimData()

    fun getCodeImageEvent(): SingleLiveEvent<Resource2<CodeImage>>

    fun clear()
}
