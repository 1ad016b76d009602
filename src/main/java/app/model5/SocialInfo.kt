/*
 * Carries a social profile plus an email and token, serialisable by Gson and Java serialization,
 * and acts as its own flow parameter through FlowParam.
 */
package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.wind.valvoNix.arch.FlowParam
import java.io.Serializable

data class SocialInfo constructor(
    @field:Expose
    @field:SerializedName("userFacebookId")
    var userFacebookId: String = "",

    @field:Expose
    @field:SerializedName("name")
    var name: String = "",

    @field:Expose
    @field:SerializedName("pictureAbsoluteUrl")
    var pictureAbsoluteUrl: String = "",

    var email: String = "",

    var token: String = ""
) : Serializable, FlowParam<SocialInfo> {

    /** The sign-up flow passes the Facebook profile itself as its flow parameter. */
    override fun getParam(): SocialInfo = this

    /**
     * Copies all five fields from the given instance into this one, so holders of this object see
     * the new values without replacing it.
     */
    override fun setParam(`object`: SocialInfo) {
        userFacebookId = `object`.userFacebookId
        name = `object`.name
        pictureAbsoluteUrl = `object`.pictureAbsoluteUrl
        email = `object`.email
        token = `object`.token
    }
}
