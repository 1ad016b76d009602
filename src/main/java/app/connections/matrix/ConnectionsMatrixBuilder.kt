package app.connections.matrix

import app.log.AppLog
import app.ui.model.CardItem

/*
* Builds the rows of cards for the connections section, using a generator chosen by line type
* */
class ConnectionsMatrixBuilder(val data: ConnectionsUIData) {

    private val logTag = "ConnectionsMatrixGenera"

    private val matrix: ArrayList<List<CardItem>>

    /**
     * The matrix is built once, here in the constructor, so later changes to data are not
     * reflected.
     */
    init {
        with(data) {
            // A null line or any non-mobile line uses the fixed-line generator.
            val generator = if (line?.isMobile == true) {
                MobileMatrixGenerator(data)
            } else {
                FixMatrixGenerator(data)
            }
            AppLog.logWarning(
                logTag,
                "init: isGeneratorMobile ${generator is MobileMatrixGenerator}, isGeneratorFix ${generator is FixMatrixGenerator}"
            )
            generator.generate()
            matrix = generator.getGroups()
        }
    }

    fun getMatrix() = matrix

}
