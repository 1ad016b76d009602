/*
 * Implements OptionsService by turning each call into one CyviVoApi request about a CPE. Each
 * request goes, with the shared error handler, to ApiCallHelper.execute, which reports back
 * through the caller's Callback2. Every request carries the line and contract ids, either as plain
 * arguments or inside a body object. Most enum arguments are converted with toLowerRoot. No state
 * is kept between calls.
 */
package options.remote

import app.api.model.BaseModel
import app.contract.util.toLowerRoot
import app.cpe.event.Cpe
import app.cpe.event.CpeCommand
import app.cpe.event.Event
import app.cpe.event.EventResponse
import app.cpe.event.LineContract
import app.cpe.event.ToggleState
import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.cpe.event.WifiConfig
import app.cpe.event.WifiMode
import app.cpe.event.WifiOptimizationContract
import app.cpe.event.WifiSecurity
import app.errors2.ResponseErrorHandler
import app.api.ApiCallHelper
import it.dalvara.windmanager.cyvivo.api.CyviVoApi
import it.dalvara.windmanager.service.WindService

class WifiRemoteDataSource(private val cyviVoApi: CyviVoApi, private val mErrorHandler: ResponseErrorHandler) : OptionsService {
    /**
     * Builds a WifiConfig body and sends it to changeWifiAccess for the interface at interfaceIdx.
     * ssid, password and security may be null and are passed on as they are.
     */
    override fun changeSubscription(cpeId: String, interfaceIdx: String, ssid: String?, password: String?, security: WifiSecurity?, lineId: String, contractId: String, listener: WindService.Callback2<BaseModel<Event>>) {
        val wifiConfig = WifiConfig(ssid, password, security, lineId, contractId)
        ApiCallHelper.execute(cyviVoApi.changeWifiAccess(cpeId, interfaceIdx, wifiConfig), mErrorHandler, listener)
    }

    override fun modifyOption(cpeId: String, domain: UserRole, meshIdx: String, ssid: String?, password: String?, security: WifiSecurity?, lineId: String, contractId: String, listener: WindService.Callback2<BaseModel<Event>>) {
        val wifiConfig = WifiConfig(ssid, password, security, lineId, contractId)
        // The domain is sent as its toString text after toLowerRoot, so the request depends on how
        // UserRole prints.
        ApiCallHelper.execute(cyviVoApi.changeMeshAccess(cpeId, domain.toString().toLowerRoot(), meshIdx, wifiConfig), mErrorHandler, listener)
    }

    override fun activateOption(cpeId: String, band: WifiBand, onOff: ToggleState, lineId: String, contractId: String, listener: WindService.Callback2<BaseModel<Event>>) {
        val contract = LineContract(lineId, contractId)
        // Both band and onOff go through toString and then toLowerRoot, so renaming an enum
        // constant changes the value that is sent.
        ApiCallHelper.execute(cyviVoApi.toggleWifiRadio(cpeId, band.toString().toLowerRoot(), onOff.toString().toLowerRoot(), contract), mErrorHandler, listener)
    }

    override fun renewOption(cpeId: String, interfaceIdx: String, onOff: ToggleState, lineId: String, contractId: String, listener: WindService.Callback2<BaseModel<Event>>) {
        val contract = LineContract(lineId, contractId)
        // Switches one interface by index rather than a whole band, converting onOff the same way
        // as activateOption.
        ApiCallHelper.execute(cyviVoApi.toggleWifiInterface(cpeId, interfaceIdx, onOff.toString().toLowerRoot(), contract), mErrorHandler, listener)
    }

    override fun fetchDetails(cli: String, lineId: String, contractId: String, listener: WindService.Callback2<BaseModel<Cpe>>) {
        // This is the only method that yields a Cpe model. It passes cli and the ids as plain
        // arguments with no body object.
        ApiCallHelper.execute(cyviVoApi.discover(cli, lineId, contractId), mErrorHandler, listener)
    }

    override fun requestPayment(cpeId: String, split: WifiMode, lineId: String, contractId: String, listener: WindService.Callback2<BaseModel<Event>>) {
        val contract = LineContract(lineId, contractId)
        // The WifiMode is converted with toString and toLowerRoot, then sent to splitMeshWifi with
        // a LineContract body.
        ApiCallHelper.execute(cyviVoApi.splitMeshWifi(cpeId, split.toString().toLowerRoot(), contract), mErrorHandler, listener)
    }

    override fun fetchList(eventType: CpeCommand, cpeId: String, tid:String?, lineId: String, contractId: String, listener: WindService.Callback2<BaseModel<EventResponse>>) {
        // eventType uses plain toString without toLowerRoot, unlike the other enum arguments, and
        // tid may be null.
        ApiCallHelper.execute(cyviVoApi.event(eventType.toString(), cpeId, tid, lineId, contractId), mErrorHandler, listener)
    }

    override fun deactivateOption(cpeId: String, lineId: String, contractId: String, value24Threshold: String, value5Threshold: String, listener: WindService.Callback2<BaseModel<Event>>) {
        // Both threshold strings are passed through unchecked and packed with the line and
        // contract ids into one body for optimizeWifi.
        val optimization = WifiOptimizationContract(value24Threshold, value5Threshold, lineId, contractId)
        ApiCallHelper.execute(cyviVoApi.optimizeWifi(cpeId, optimization), mErrorHandler, listener)
    }
}
