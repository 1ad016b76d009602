/*
 * Describes Retrofit calls to a modem (CPE) service. discover looks up a device by cli, line and
 * contract, and event queries a named event. The remaining calls switch Wi-Fi radios or
 * interfaces, split mesh Wi-Fi, change mesh or interface access, or ask for optimization. Every
 * call returns a BaseModel-wrapped Call that sends nothing until it is executed or enqueued. Path
 * and query names come from the companion constants, whose values must match the placeholders in
 * the path strings.
 */
package it.dalvara.windmanager.cyvivo.api

import app.api.model.BaseModel
import app.cpe.event.Cpe
import app.cpe.event.Event
import app.cpe.event.EventResponse
import app.cpe.event.LineContract
import app.cpe.event.WifiConfig
import app.cpe.event.WifiOptimizationContract
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CyviVoApi {

    @GET(discoverPath)
    fun discover(
        @Query(cliParam) cli: String,
        @Query(lineIdParam) lineId: String,
        @Query(contractIdParam) contractId: String
    ): Call<BaseModel<Cpe>>

    /**
     * The event name fills the {event} segment of eventPath. transactionId is nullable, and
     * Retrofit drops a null query parameter, so the tid key is left out entirely rather than sent
     * empty.
     */
    @GET(eventPath)
    fun event(
        @Path(eventParam) event: String,
        @Query(cpeIdParam) cpeId: String,
        @Query(tidParam) transactionId: String?,
        @Query(lineIdParam) lineId: String,
        @Query(contractIdParam) contractId: String
    ): Call<BaseModel<EventResponse>>

    /**
     * Retrofit URL-encodes path values and substitutes them by name. For example, cpeId "c1", band
     * "b" and onOff "on" give v0/ch/cpe/modem/cpe/c1/band/b/wifi/on.
     */
    @PUT(radioPath)
    fun toggleWifiRadio(
        @Path(cpeIdParam) cpeId: String,
        @Path(bandModeParam) band: String,
        @Path(onoffParam) onOff: String,
        @Body cyviVoRequest: LineContract
    ): Call<BaseModel<Event>>

    /**
     * Takes the same LineContract body as toggleWifiRadio, but addresses one interface index
     * instead of a band.
     */
    @PUT(wifiTogglePath)
    fun toggleWifiInterface(
        @Path(cpeIdParam) cpeId: String,
        @Path(interfaceIndexParam) interfaceIdx: String,
        @Path(onoffParam) onOff: String,
        @Body cyviVoRequest: LineContract
    ): Call<BaseModel<Event>>

    @PUT(wifiSplitPath)
    fun splitMeshWifi(
        @Path(cpeIdParam) cpeId: String,
        @Path(splitParam) split: String,
        @Body cyviVoRequest: LineContract
    ): Call<BaseModel<Event>>
    @POST(meshChangePath)
    fun changeMeshAccess(
        @Path(cpeIdParam) cpeId: String,
        @Path(domainParam) domain: String,
        @Path(meshIdxParam) meshIdx: String,
        @Body body: WifiConfig
    ): Call<BaseModel<Event>>

    @POST(accessChangePath)
    fun changeWifiAccess(
        @Path(cpeIdParam) cpeId: String,
        @Path(interfaceIndexParam) interfaceIdx: String,
        @Body body: WifiConfig
    ): Call<BaseModel<Event>>

    @POST(wifiOptimizePath)
    fun optimizeWifi(
        @Path(cpeIdParam) cpeId: String,
        @Body body: WifiOptimizationContract
    ): Call<BaseModel<Event>>

    /**
     * These values must be const so they can appear in annotations. Retrofit rejects a method
     * whose Path name has no matching placeholder in its URL.
     */
    companion object {
        private const val cliParam = "cli"
        // Unlike most of the names here, these two are public, so other code can refer to the same
        // query keys.
        const val lineIdParam = "lineId"
        const val contractIdParam = "contractId"
        private const val eventParam = "event"
        private const val cpeIdParam = "cpeId"
        private const val tidParam = "tid"
        private const val domainParam = "domain"
        private const val interfaceIndexParam = "interfaceIndex"
        private const val bandModeParam = "bandMode"
        private const val onoffParam = "onoff"
        private const val splitParam = "split"
        private const val meshIdxParam = "meshIdx"
        private const val emptyPrefix = ""

        const val discoverPath = "${emptyPrefix}v0/ch/cpe/modem/discover"
        const val eventPath = "${emptyPrefix}v0/ch/cpe/modem/{event}"
        const val meshChangePath = "${emptyPrefix}v0/ch/cpe/modem/change/mesh/wifi/{cpeId}/domain/{domain}/mesh/{meshIdx}"
        const val accessChangePath = "${emptyPrefix}v0/ch/cpe/modem/change/access/wifi/{cpeId}/interface/{interfaceIndex}"
        const val radioPath = "${emptyPrefix}v0/ch/cpe/modem/cpe/{cpeId}/band/{bandMode}/wifi/{onoff}"
        const val wifiTogglePath = "${emptyPrefix}v0/ch/cpe/modem/toggle/wifi/{cpeId}/interface/{interfaceIndex}/{onoff}"
        const val wifiSplitPath = "${emptyPrefix}v0/ch/cpe/modem/wifi/{cpeId}/split/{split}"
        const val wifiOptimizePath = "${emptyPrefix}v0/ch/cpe/modem/wifi/{cpeId}/optimization"
    }
}
