package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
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
) : Serializable
