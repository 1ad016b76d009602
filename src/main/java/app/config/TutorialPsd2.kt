/*
 * Holds two Gson-mapped switches, enable and multistack, each read and written through a getter
 * and setter pair.
 */
package app.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TutorialPsd2(
    @Expose @SerializedName("enable")
    private var enable:Boolean = true,

    @Expose @SerializedName("multistack")
    private var multistack: Boolean = true
){
    fun getEnableValue(): Boolean{
        return enable
    }

    fun setEnableValue(value: Boolean) {
        enable = value
    }

    fun getMultistackValue():Boolean{
        return multistack
    }

    fun setMultistackValue(value: Boolean) {
        multistack = value
    }

    override fun toString(): String {
        return "TutorialPsd2(enable=$enable, multistack=$multistack)"
    }
}
