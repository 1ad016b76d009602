package changeline

import androidx.lifecycle.MutableLiveData
import firebase.Resource2
import zaltevel.BaseConfigurationResponses

/**
 * Loads the configuration of the current line (or of a given number) and publishes it on
 * getLineResult. CurrentLinePresenter implements it.
 */
interface CurrentLineContract {
    fun loadCurrentLine()

    fun loadLine(msisdn: String)

    fun reset()

    fun getLineResult(): MutableLiveData<Resource2<BaseConfigurationResponses>>
}
