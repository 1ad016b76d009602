/*
 * Maps a ticket detail read by Gson, keeping price, fee and validity out of the parsed fields.
 * Each of their getters reruns extract over the info entries, which writes the backing fields
 * through the setters before the getter returns them. Delay status and the default bus value are
 * looked up from smsText on every read.
 */
package it.wind.valvoNix.windmanager.model.myticket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.StringTokenizer
import app.ticket.TicketDetail as MyTicketEntryDetailInfo
import app.ticket.StopName as DelayedTicketValidityCity
import app.ticket.BusLine

class MyTicketEntryDetail : Comparable<MyTicketEntryDetail>, Serializable {
    @Expose
    @SerializedName("id")
    var id: Int = 0
    @Expose
    @SerializedName("name")
    var name: String = ""
    @Expose
    @SerializedName("smsText")
    var smsText: String = ""
    @Expose
    @SerializedName("requestNumber")
    var requestNumber: String = ""
    @Expose
    @SerializedName("info")
    var infos: List<MyTicketEntryDetailInfo> = mutableListOf()
    @Expose
    @SerializedName("inputDinamico")
    var dynamicInput: Int = 0

    var price = 0f
        get() {
            extract()
            return field
        }

    var validity = ""
        get() {
            extract()
            return field
        }

    var fee = 0.0f
        get() {
            extract()
            return field
        }

    val isTicketValidityDelayed: Boolean
        get() {
            return DelayedTicketValidityCity.contains(this.smsText)
        }

    val defaultBusValue: String
        get() {
            return BusLine.getDefaultBusValue(smsText)
        }

    override fun compareTo(other: MyTicketEntryDetail) = compareValuesBy(this, other, { it.name }, { it.id })

    // Parses price, fee and validity out of the info entries
    private fun extract() {
        val values = Array(3) { "" }
        // Keys that match neither prefix are skipped. A later matching entry overwrites an earlier
        // one, and with no match the fields keep their previous values.
        infos.forEach { (k, v) ->
            when {
                k.startsWith("Costo") -> {
                    val tokenizer = StringTokenizer(v)
                    try {
                        // Tokens are split on whitespace and only the first and fourth are used,
                        // with commas turned into dots: "1,50 euro + 0,10" gives price 1.5 and fee
                        // 0.1.
                        values[0] = tokenizer.nextToken()
                        tokenizer.nextToken()
                        tokenizer.nextToken()
                        values[1] = tokenizer.nextToken()
                        price = values[0].replace(",".toRegex(), ".").toFloat()
                        fee = values[1].replace(",".toRegex(), ".").toFloat()
                    } catch (e: Exception) {
                        // Fewer than four tokens, or a token that isn't a number, sets both price
                        // and fee to zero.
                        price = 0f
                        fee = 0f
                    }
                }

                k.startsWith("Validit") -> {
                    values[2] = v
                    validity = values[2]
                }
            }
        }
    }
}
