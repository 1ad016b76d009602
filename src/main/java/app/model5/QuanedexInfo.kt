package app.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The issue field is kept as text and turned into an enum by parseIssue.
 */
data class QuanedexInfo(
    @Expose
    @SerializedName("email")
    var email: String = "",

    //Boolean to see if quanedex is activated
    @Expose
    @SerializedName("active")
    var isActive: Boolean = false,

    //Specifies the types of issues related to facturing produced
    @Expose
    @SerializedName("issue")
    var issue: String = QuanedexIssue.NONE.name,

    //Specifies the type of quanedex
    @Expose
    @SerializedName("type")
    var type: String = ""
) {
    /**
     * Any text that is not exactly an QuanedexIssue constant name, including empty, yields NONE
     * rather than throwing.
     */
    fun parseIssue(): QuanedexIssue {
        return try {
            QuanedexIssue.valueOf(issue)
        } catch (ex: Throwable) {
            QuanedexIssue.NONE
        }
    }
}
