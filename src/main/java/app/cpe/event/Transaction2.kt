/*
 * Holds a transaction result read by Gson: an AsyncContext, processed and completed times as text,
 * a success flag and a message, all nullable and read through getters.
 */
package app.cpe.event

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Transaction2(
    @SerializedName("asyncContext")
    @Expose
    private val asyncContext: AsyncContext?,
    @SerializedName("processed")
    @Expose
    private val processed: String?,
    @SerializedName("completed")
    @Expose
    private val completed: String?,
    @SerializedName("success")
    @Expose
    private val success: Boolean?,
    @SerializedName("message")
    @Expose
    private val message: String?,
) {
    fun getContext(): AsyncContext? {
        return asyncContext
    }

    fun getCompletedTime(): String? {
        return completed
    }

    fun getMessageText(): String? {
        return message
    }

    fun getProcessedTime(): String? {
        return processed
    }

    /**
     * Null when the JSON has no success key, so null is distinct from false.
     */
    fun getSuccessFlag(): Boolean? {
        return success
    }

    // Printed under the name "Transaction" rather than the class name
    override fun toString(): String {
        // Lists the five fields in declaration order.
        return "Transaction(asyncContext=$asyncContext, processed=$processed, completed=$completed, success=$success, message=$message)"
    }
}
