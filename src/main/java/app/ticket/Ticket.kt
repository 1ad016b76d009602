/*
 * Holds one ticket that Gson reads from JSON, together with its detail rows in info. The cost and
 * validity values are not stored on their own. Instead, parseCosts derives them again from info
 * each time one of their getters runs. Tickets sort by name, then by ticketId.
 */
package app.ticket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.StringTokenizer

class Ticket : Comparable<Ticket>, Serializable {


    @SerializedName("id")
    @Expose
    var ticketId: Int = 0

    @SerializedName("inputDinamico")
    @Expose
    var dynamicInput: Int = 0

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("smsText")
    @Expose
    var smsText: String = ""

    @SerializedName("requestNumber")
    @Expose
    var requestNumber: String = ""

    @SerializedName("info")
    @Expose
    var info: List<TicketDetail> = ArrayList<TicketDetail>()


    /**
     * Every read calls parseCosts first, so the value follows the current info list. If no row
     * matches, the value last assigned stays.
     */
    var costFirst: Float = 0.0f
    get() {
        parseCosts()
        return field
    }

    var costSecond: Float = 0.0f
    get() {
        parseCosts()
        return field
    }

    var validity: String = ""
    get() {
        parseCosts()
        return field
    }

    override fun compareTo(other: Ticket): Int {
        return compareValuesBy(this, other, { it.name }, { it.ticketId })
    }

    /**
     * Later matching rows overwrite values set by earlier ones.
     */
    fun parseCosts() {
        var costs = arrayOf("" , "" , "")
        for (x in info) {
            if (x!!.name.contains("Costo")) {
                val value = x!!.value
                // The tokenizer splits on whitespace and keeps the first and fourth tokens. For
                // example, "1,50 a b 2,00" gives 1.5 and 2.0.
                val tokenizer = StringTokenizer(value)
                try {
                    costs[0] = tokenizer.nextToken()
                    tokenizer.nextToken()
                    tokenizer.nextToken()
                    costs[1] = tokenizer.nextToken()

                    costFirst = costs[0].replace((",").toRegex(), ".").toFloat()
                    costSecond = costs[1].replace((",").toRegex(), ".").toFloat()
                } catch (ex: Exception) {
                    costFirst = 0.0f
                    costSecond = 0.0f
                }
            } else if (x!!.name.contains("Validit")) {
                costs[2] = x!!.value
                validity = x!!.value
            }
        }
    }

    val busValue: String
        get() = BusLine.getDefaultBusValue(smsText)

    val isSmsTextKnown: Boolean
        get() {
            return StopName.contains(smsText)
        }
}
