/*
 * Keeps the session state for one gateway reached through cyviVoService, and turns its
 * asynchronous replies into LiveData streams held by deviceLiveData. Reading getDiscoveredDevices
 * derives a device key, access token and session key from the current line. When they differ from
 * the stored ones, it clears state and runs discoverDevices, which stores cpeId and starts a
 * CPE_INFO request. Each command method sends its change, keeps the returned event tid in
 * pendingEventTokens and polls through scheduleEvent and sendCpeEvent, timeoutSeconds apart, while
 * the event stays pending. toggleInterfaces tracks two parallel toggles in its own first and
 * second fields and publishes one combined result. Device lists are cached locally as JSON under a
 * per-line key.
 */
package cyvivo

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.model.BaseModel
import app.brand.SessionState
import app.cpe.event.Cpe
import app.cpe.event.CpeCommand
import app.cpe.event.CpeDevicesConnected
import app.cpe.event.CpeInfo
import app.cpe.event.DeviceInfo2
import app.cpe.event.Event
import app.cpe.event.EventResponse
import app.cpe.event.RequestStatus
import app.cpe.event.TaskStatus
import app.cpe.event.ToggleState
import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode
import app.cpe.event.WifiSecurity
import app.cpe.event.mapStatus
import app.cpe.event.isCompleteStatus
import app.cpe.event.isNotRebootOrReset
import app.cpe.event.isPendingStatus
import app.cpe.event.selectWifiOrEthernet
import app.db.device.DeviceCacheDao as DeviceCacheRepository
import app.db.device.CyviVoRepositoryImpl as DeviceCacheRepositoryImpl
import cyvivo.devices.CyviVoRepository
import app.db.device.DeviceCustomData
import app.db.device.CyviVoCache
import app.errors2.ErrorMessages
import app.errors2.WindErrorHandler
import app.errors2.WindErrorHandlerImpl
import app.model2.Line
import app.repository.SingleLiveEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.resource.ServerError
import firebase.FirebaseError
import firebase.Resource2
import analytics.UsageLabels.ResultCode
import firebase.Success
import it.dalvara.windmanager.service.WindService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Request
import options.remote.OptionsService
import viewmodel2.LandingViewModel

/**
 * timeoutSeconds is the delay before every poll and retry. retrieveCurrentLine is read on demand,
 * so every key derivation sees the line that is current at that moment. context is used only to
 * build the local cache. None of the request methods block. Each returns at once and delivers its
 * result later through a stream of deviceLiveData.
 */
class CyviVoRepositoryImpl(
    context: Context,
    private val timeoutSeconds: Int,
    private val cyviVoService: OptionsService,
    private val mErrorHandler: WindErrorHandler,
    val retrieveCurrentLine: Function0<out Line?>
) : CyviVoRepository {

    /**
     * These three values are set together only by currentDeviceProvider. deviceKey is the line's
     * lineAdslId, or its lineIdValue when that is null or empty. accessToken is lineIdValue and
     * sessionKey is contractId. A request method returns without sending anything while a value it
     * needs is null, and clearState nulls all three.
     */
    private var deviceKey: String? = null
    private var accessToken: String? = null
    private var sessionKey: String? = null
    /**
     * cpeId is filled only by a successful discoverDevices reply. Until then, every command and
     * poll method returns at its first guard.
     */
    private var cpeId: String? = null

    /**
     * State of the first interface of a toggleInterfaces pair: its index, the event tid currently
     * being polled, and its final status. publishWifiStatus needs the index and the status to be
     * non-null before it emits.
     */
    private var firstInterfaceIndex: String? = null
    private var firstPendingTid: String? = null
    private var firstInterfaceStatus: TaskStatus? = null

    /**
     * The same three values for the second interface of the pair. resetPendingState clears both
     * sides before a new pair starts and again after a combined result has been published.
     */
    private var secondInterfaceIndex: String? = null
    private var secondPendingTid: String? = null
    private var secondInterfaceStatus: TaskStatus? = null

    /**
     * Delays polls and retries. The scheduled tasks run on this pool's threads, not on the main
     * thread.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(10)
    /**
     * Holds every result stream that this repository writes and hands out. clearState and
     * discoverDevices call clear(), and resetCpeState calls clear(false).
     */
    private val deviceLiveData: LandingViewModel = LandingViewModel()
    /**
     * Local store for two kinds of data: custom device entries keyed by customer and contract, and
     * serialized device lists keyed by buildCacheKey.
     */
    private val cache: DeviceCacheRepository = DeviceCacheRepositoryImpl(context)
    /**
     * Holds at most one event tid per command, and a later put replaces the earlier one.
     * scheduleEvent sends a fresh request when the command has no entry and schedules a delayed
     * poll when it has one. Delayed polls read this map when they fire, not when they are
     * scheduled.
     */
    private val pendingEventTokens = HashMap<CpeCommand, String>()

    /**
     * Builds the client key as customerIdValue, an underscore, then contractId. For example,
     * customer "C7" and contract "K2" give "C7_K2". The result is null when there is no current
     * line. It is separate from the deviceKey field, which comes from the line ids.
     */
    private fun getDeviceKey(): String? {
        val lineValue = retrieveCurrentLine.invoke()
        return if (lineValue == null) {
            null
        } else "${lineValue.customerIdValue}_${lineValue.contractId}"
    }

    /**
     * Runs a new cache query on every read, keyed by getDeviceKey rather than by the deviceKey
     * field. The result is null when there is no current line.
     */
    private val deviceKeyLiveData: LiveData<List<DeviceCustomData>>?
        get() {
            val deviceKey = getDeviceKey()
            return if (deviceKey != null) cache.getDevicesByClient(deviceKey) else null
        }

    override fun getCachedDevicesLiveData(): LiveData<List<DeviceCustomData>>? = deviceKeyLiveData

    override fun addDevice(deviceId: String, description: String, deviceType: Int) {
        val deviceKey = getDeviceKey()
        // With no current line there is no client key, so the entry is dropped without any error.
        if (deviceKey != null) {
            cache.insertDeviceData(
                DeviceCustomData(
                    deviceKey,
                    deviceId,
                    description,
                    deviceType
                )
            )
        }
    }

    /**
     * Forgets the session identity, cpeId and all pending tokens, so the next
     * currentDeviceProvider read finds no matching session and discovers again. The first and
     * second interface toggle fields are left unchanged.
     */
    override fun clearState() {
        deviceKey = null
        accessToken = null
        sessionKey = null
        cpeId = null
        pendingEventTokens.clear()
        deviceLiveData.clear()
    }

    /**
     * All three session values must be set. Clearing the streams before the request stops
     * observers from seeing results that belong to the previous gateway.
     */
    override fun discoverDevices() {
        val deviceKey = deviceKey ?: return
        val accessToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        deviceLiveData.clear()
        cyviVoService.fetchDetails(
            deviceKey,
            accessToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<Cpe>?>() {
                // A transport failure is reported with the request's details when a request
                // exists. It is then always passed to mErrorHandler together with resultLiveData,
                // which is the stream that observers of discovery watch.
                override fun onFailure(error: ServerError, request: Request?) {
                    request?.let {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/discover",
                            it,
                            error
                        )
                    }
                    mErrorHandler.handleServerError(
                        request,
                        error,
                        deviceLiveData.resultLiveData
                    )
                }

                override fun onSuccess(model: BaseModel<Cpe>?, request: Request?) {
                    // A reply that arrives but has no model or a status other than ResultCode.OK
                    // is handled as an error and not as a result.
                    if (model == null || model.statusValue != ResultCode.OK) {
                        request?.let {
                            // When model is null, the report carries an empty status and the
                            // message that extractErrorMessage returns for null, which is empty.
                            reportError(
                                "v0/ch/cpe/modem/discover",
                                it,
                                model?.httpStatus ?: "",
                                extractErrorMessage(model)
                            )
                        }
                        mErrorHandler.handleModelError(
                            request,
                            ErrorMessages.getInstance().errorMessages,
                            model,
                            deviceLiveData.resultLiveData
                        )
                    } else {
                        val dataValue = model.dataValue
                        // From this point on, the command methods and polls can run, because they
                        // all return early while cpeId is null.
                        cpeId = dataValue?.cpeId
                        val eventTid: String? = dataValue?.event?.getEventTid()
                        // If the discover reply already carries an event tid, cpe info is marked
                        // NEW and the tid is stored under CPE_INFO. requestCpeInfo below then
                        // finds that token and takes scheduleEvent's token branch instead of
                        // sending a fresh info request at once.
                        if (eventTid != null) {
                            deviceLiveData.cpeInfoLiveData.value = Pair(TaskStatus.NEW, null)
                            putPendingToken(CpeCommand.CPE_INFO, eventTid)
                        }
                        // The discovered Cpe is posted before requestCpeInfo runs, so observers
                        // receive the device before any info update.
                        deviceLiveData.resultLiveData.value = Success<Cpe?>(model.dataValue)
                        requestCpeInfo()
                    }
                }
            })
    }

    /**
     * Reading this property can start network work. Example: a line with lineAdslId "" and
     * lineIdValue "L9" under contract "K2" gives deviceKey "L9", accessToken "L9" and sessionKey
     * "K2". If all three equal the stored values, the existing stream is returned without any
     * request.
     */
    private val currentDeviceProvider: MutableLiveData<Resource2<Cpe?>?>
        get() {
            val lineValue: Line? = retrieveCurrentLine.invoke()
            // With no current line, the stored session and its stream are returned unchanged.
            if (lineValue == null) {
                return deviceLiveData.resultLiveData
            }
            val lineId = lineValue.lineIdValue
            val contractId = lineValue.contractId
            var deviceKey: String? = lineValue.lineAdslId
            if (deviceKey.isNullOrEmpty()) {
                deviceKey = lineValue.lineIdValue
            }
            // isSameSession also returns false when any stored value is null, so the first read
            // after construction or clearState always discovers.
            if (!isSameSession(deviceKey, lineId, contractId)) {
                clearState()
                this.deviceKey = deviceKey
                accessToken = lineId
                sessionKey = contractId
                discoverDevices()
            }
            return deviceLiveData.resultLiveData
        }

    /**
     * Every call goes through currentDeviceProvider, so calling this is what triggers discovery
     * after the line changes.
     */
    override fun getDiscoveredDevices(): MutableLiveData<Resource2<Cpe?>?> = currentDeviceProvider

    /**
     * Drops pending tokens so the next scheduleEvent for each command sends a fresh request. The
     * session values and cpeId are kept. Polls that are already scheduled still fire, and they
     * then read an empty map.
     */
    override fun resetCpeState() {
        pendingEventTokens.clear()
        deviceLiveData.clear(false)
    }

    /**
     * Shared flow for the single-event commands. Drop the command's old token, reset its stream to
     * null, then send the request. On success, handleResponseForEvent stores the new tid and
     * starts polling. On failure, the token is cleared and the stream gets (FAIL, null).
     */
    override fun changeWifiAccessWithOptions(
        interfaceIdx: String,
        value: String?,
        option: String?,
        wifiSecurity: WifiSecurity?
    ) {
        val command = CpeCommand.CHANGE_WIFI_ACCESS
        val cpeId = cpeId ?: return
        val bearerToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        removePendingToken(command)
        // getLiveDataFor picks the stream for the command. The cast lets one code path write Pair
        // values into streams of different declared types, so values written here must keep the
        // Pair shape that the stream's observers read.
        val liveDataFor = deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>
        liveDataFor.value = null
        cyviVoService.changeSubscription(
            cpeId,
            interfaceIdx,
            value,
            option,
            wifiSecurity,
            bearerToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<Event?>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/change/access/wifi/{cpeId}/interface/{interfaceIndex}",
                            request,
                            error
                        )
                    }
                    // Clearing the token means the next scheduleEvent for this command sends a
                    // fresh request instead of polling.
                    removePendingToken(command)
                    postFailure(liveDataFor)
                }

                override fun onSuccess(model: BaseModel<Event?>?, request: Request?) {
                    handleResponseForEvent(
                        command,
                        liveDataFor,
                        request,
                        model,
                        "v0/ch/cpe/modem/change/access/wifi/{cpeId}/interface/{interfaceIndex}"
                    )
                }
            })
    }

    /**
     * Same flow as changeWifiAccessWithOptions, sent through modifyOption with the role domain and
     * the mesh index. Its route appears in any error report.
     */
    override fun changeMeshWifiWithOptions(
        domain: UserRole,
        meshIdx: String,
        option: String?,
        option2: String?,
        wifiSecurity: WifiSecurity?
    ) {
        val command = CpeCommand.CHANGE_MESH_WIFI
        val cpeId = cpeId ?: return
        val bearerToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        removePendingToken(command)
        val liveDataFor = deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>
        liveDataFor.value = null
        cyviVoService.modifyOption(
            cpeId,
            domain,
            meshIdx,
            option,
            option2,
            wifiSecurity,
            bearerToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<Event?>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/change/mesh/wifi/{cpeId}/domain/{domain}/mesh/{meshIdx}",
                            request,
                            error
                        )
                    }
                    removePendingToken(command)
                    postFailure(liveDataFor)
                }

                override fun onSuccess(model: BaseModel<Event?>?, request: Request?) {
                    handleResponseForEvent(
                        command,
                        liveDataFor,
                        request,
                        model,
                        "v0/ch/cpe/modem/change/mesh/wifi/{cpeId}/domain/{domain}/mesh/{meshIdx}"
                    )
                }
            })
    }

    /**
     * Same single-event flow, for one interface. onoff selects ToggleState.on or ToggleState.off,
     * and the request goes through renewOption.
     */
    override fun toggleWifi(
        interfaceIdx: String,
        onoff: Boolean
    ) {
        val cpeId: String = cpeId ?: return
        val bearerToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        val command = CpeCommand.TOGGLE_WIFI
        removePendingToken(command)
        val liveDataFor = deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>
        liveDataFor.value = null
        val toggleState =
            if (onoff) ToggleState.on else ToggleState.off
        cyviVoService.renewOption(
            cpeId,
            interfaceIdx,
            toggleState,
            bearerToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<Event?>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/toggle/wifi/{cpeId}/interface/{interfaceIndex}/{onoff}",
                            request,
                            error
                        )
                    }
                    removePendingToken(command)
                    postFailure(liveDataFor)
                }

                override fun onSuccess(model: BaseModel<Event?>?, request: Request?) {
                    handleResponseForEvent(
                        command,
                        liveDataFor,
                        request,
                        model,
                        "v0/ch/cpe/modem/toggle/wifi/{cpeId}/interface/{interfaceIndex}/{onoff}"
                    )
                }
            })
    }

    /**
     * Sends two toggles back to back without waiting for the first reply. The pair does not use
     * pendingEventTokens: each side records its tid and status in its own fields, and
     * wifiCredentialsRequests gets one combined value only after both sides have a status.
     */
    override fun toggleInterfaces(
        interfaceIdx1: String,
        interfaceIdx2: String,
        onoff: Boolean
    ) {
        val cpeId: String = cpeId ?: return
        val bearerToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        // The reset happens before the new indexes are stored. Polls still running for an earlier
        // pair then fail isCurrentToggle, because the stored tids are null or new, and they stop.
        resetPendingState()
        deviceLiveData.wifiCredentialsRequests.cancelPending()
        this.firstInterfaceIndex = interfaceIdx1
        this.secondInterfaceIndex = interfaceIdx2
        val toggleState =
            if (onoff) ToggleState.on else ToggleState.off
        cyviVoService.renewOption(
            cpeId,
            interfaceIdx1,
            toggleState,
            bearerToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<Event?>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/toggle/wifi/{cpeId}/interface/{interfaceIndex}/{onoff}",
                            request,
                            error
                        )
                    }
                    // A transport failure sets FAIL for the first side. Nothing is published until
                    // the second side also has a status.
                    setWifiStatus(true, TaskStatus.FAIL)
                }

                override fun onSuccess(model: BaseModel<Event?>?, request: Request?) {
                    onToggleWifiResponse(true, request, model)
                }
            })
        // The second request goes out at once, so the two replies, and their later polls, may
        // finish in either order.
        cyviVoService.renewOption(
            cpeId,
            interfaceIdx2,
            toggleState,
            bearerToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<Event?>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/toggle/wifi/{cpeId}/interface/{interfaceIndex}/{onoff}",
                            request,
                            error
                        )
                    }
                    setWifiStatus(false, TaskStatus.FAIL)
                }

                override fun onSuccess(model: BaseModel<Event?>?, request: Request?) {
                    onToggleWifiResponse(false, request, model)
                }
            })
    }

    /**
     * onoff true selects WifiMode.split and false selects WifiMode.mesh. The rest follows the
     * single-event flow through requestPayment.
     */
    override fun toggleWifiSplitBands(onoff: Boolean) {
        val cpeId: String = cpeId ?: return
        val bearerToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        val command = CpeCommand.WIFI_SPLIT_BANDS
        removePendingToken(command)
        val liveDataFor = deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>
        liveDataFor.value = null
        val wifiMode =
            if (onoff) WifiMode.split else WifiMode.mesh
        cyviVoService.requestPayment(
            cpeId,
            wifiMode,
            bearerToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<Event?>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/wifi/{cpeId}/split/{split}",
                            request,
                            error
                        )
                    }
                    removePendingToken(command)
                    postFailure(liveDataFor)
                }

                override fun onSuccess(model: BaseModel<Event?>?, request: Request?) {
                    handleResponseForEvent(
                        command,
                        liveDataFor,
                        request,
                        model,
                        "v0/ch/cpe/modem/wifi/{cpeId}/split/{split}"
                    )
                }
            })
    }

    /**
     * Unlike the other commands, no token is stored and no poll is scheduled. The stream's value
     * is decided by the first reply alone. A transport failure is reported, while a reply without
     * usable data only posts FAIL and is not passed to reportError.
     */
    override fun optimizeWifi(value24Threshold: String, value5Threshold: String) {
        val cpeId: String = cpeId ?: return
        val bearerToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        val command = CpeCommand.OPTIMIZE_WIFI
        removePendingToken(command)
        val liveDataFor = deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>
        liveDataFor.value = null
        cyviVoService.deactivateOption(
            cpeId,
            bearerToken,
            sessionKey,
            value24Threshold,
            value5Threshold,
            object : WindService.Callback2<BaseModel<Event?>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/wifi/{cpeId}/optimization",
                            request,
                            error
                        )
                    }
                    removePendingToken(command)
                    liveDataFor.value = Pair(TaskStatus.FAIL, null)
                }

                override fun onSuccess(model: BaseModel<Event?>?, request: Request?) {
                    // Example: status OK but no data gives (FAIL, first server message), or (FAIL,
                    // "") when the reply has no messages.
                    if (model?.dataValue == null || model.statusValue != ResultCode.OK) {
                        liveDataFor.value = Pair(
                            TaskStatus.FAIL,
                            extractErrorMessage(model)
                        )
                        return
                    }
                    val pendingToken = model.dataValue?.getEventTid()
                    val requestStatus = model.dataValue?.getEventStatus()
                    // The request counts as accepted only when it has a non-empty tid and status
                    // NEW. Anything else posts (FAIL, null). Acceptance posts NEW with the route
                    // text as the second value.
                    if (pendingToken == null || pendingToken.isEmpty() || RequestStatus.NEW != requestStatus) {
                        liveDataFor.value =
                            Pair(
                                TaskStatus.FAIL, null
                            )
                    } else liveDataFor.value =
                        Pair(
                            TaskStatus.NEW,
                            "v0/ch/cpe/modem/wifi/{cpeId}/optimization"
                        )
                }
            })
    }

    override fun getPasswordStream(): SingleLiveEvent<Pair<TaskStatus, String?>?> = deviceLiveData.optimizeWifiRequests

    /**
     * Delegates with a null wifiSecurity, so the request carries no security setting.
     */
    override fun changeWifiAccess(
        interfaceIdx: String,
        value: String?,
        option: String?
    ) {
        changeWifiAccessWithOptions(interfaceIdx, value, option, null)
    }

    override fun changeMeshWifi(
        domain: UserRole,
        meshIdx: String,
        option: String?,
        option2: String?
    ) {
        // Delegates with a null wifiSecurity, keeping the other arguments as given.
        changeMeshWifiWithOptions(domain, meshIdx, option, option2, null)
    }

    /**
     * The stream getters hand out deviceLiveData's streams as they are. Which command writes into
     * which stream is decided by deviceLiveData.getLiveDataFor, not here.
     */
    override fun getWifiSplitStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?> = deviceLiveData.toggleWifiRadioRequests

    override fun getWifiPairStream(): SingleLiveEvent<Pair<Pair<String, TaskStatus>, Pair<String, TaskStatus>>> = deviceLiveData.wifiCredentialsRequests

    override fun getMeshStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?> = deviceLiveData.resetCpeUiPwdRequests

    override fun getWifiStatusStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?> = deviceLiveData.wifiSplitBandsRequests

    override fun getWifiRadioStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?> = deviceLiveData.changeWifiAccessRequests

    override fun getInterfaceStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?> = deviceLiveData.factoryResetRequests

    override fun getBandStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?> = deviceLiveData.toggleWifiRequests

    /**
     * The band and the on/off state go through activateOption. The rest is the single-event flow
     * of changeWifiAccessWithOptions.
     */
    override fun toggleWifiRadio(band: WifiBand, onoff: Boolean) {
        val cpeId: String = cpeId ?: return
        val bearerToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        val command = CpeCommand.TOGGLE_WIFI_RADIO
        removePendingToken(command)
        val liveDataFor = deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>
        liveDataFor.value = null
        val toggleState =
            if (onoff) ToggleState.on else ToggleState.off
        cyviVoService.activateOption(
            cpeId,
            band,
            toggleState,
            bearerToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<Event?>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails(
                            "v0/ch/cpe/modem/cpe/{cpeId}/band/{bandMode}/wifi/{onoff}",
                            request,
                            error
                        )
                    }
                    removePendingToken(command)
                    postFailure(liveDataFor)
                }

                override fun onSuccess(model: BaseModel<Event?>?, request: Request?) {
                    handleResponseForEvent(
                        command,
                        liveDataFor,
                        request,
                        model,
                        "v0/ch/cpe/modem/cpe/{cpeId}/band/{bandMode}/wifi/{onoff}"
                    )
                }
            })
    }

    override fun getChannelStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?> = deviceLiveData.changeMeshWifiRequests

    override fun getMeshStatusStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?> = deviceLiveData.rebootCpeRequests

    override fun getCpeStatusLiveData(): MutableLiveData<Pair<TaskStatus, CpeDevicesConnected?>?> = deviceLiveData.cpeDeviceLiveData

    override fun getCpeInfoLiveData(): MutableLiveData<Pair<TaskStatus, CpeInfo?>?> = deviceLiveData.cpeInfoLiveData

    /**
     * The request methods below go through scheduleEvent. With no pending token for the command
     * they send at once. With a token they only schedule a delayed poll, and only for commands
     * that isNotRebootOrReset accepts.
     */
    override fun requestCpeInfo() {
        scheduleEvent(CpeCommand.CPE_INFO)
    }

    override fun requestReboot() {
        scheduleEvent(CpeCommand.REBOOT_CPE)
    }

    override fun requestCpeDevice() {
        scheduleEvent(CpeCommand.CPE_DEVICE)
    }

    override fun requestResetCpeUi() {
        scheduleEvent(CpeCommand.RESET_CPE_UI_PWD)
    }

    override fun requestFactoryReset() {
        scheduleEvent(CpeCommand.FACTORY_RESET)
    }

    /**
     * Returns the cached devices together with their insert time in milliseconds, for example
     * insertAt "12345" gives 12345L. The result is null when there is no cache key or no entry.
     * Any failure, including a parse error or a null devices list hitting the !! assertion, is
     * printed and also gives null.
     */
    override fun getCachedCpeDevices(): Pair<List<DeviceInfo2>, Long>? {
        return try {
            val cacheKey = buildCacheKey() ?: return null
            cache.getUserDeviceCache(cacheKey)?.let { cached ->
                val fromJson = createGson()
                    .fromJson(cached.cacheData, CpeDevicesConnected::class.java)
                Pair(
                    fromJson.devices!!,
                    java.lang.Long.valueOf(cached.insertAt.toLong())
                )
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
    }

    override fun getErrorReportStream(): SingleLiveEvent<FirebaseError?> = deviceLiveData.messages

    /**
     * Checks for info, then a device list, then an event reference, and the first non-null one
     * wins. Info always clears the CPE_INFO token and a device list the CPE_DEVICE token, whatever
     * command was passed in. When all three are null, nothing is posted and the stream keeps its
     * current value.
     */
    private fun handleCpeResult(
        command: CpeCommand,
        response: EventResponse,
        liveData: MutableLiveData<Any?>
    ) {
        val info = response.getInfo()
        if (info != null) {
            removePendingToken(CpeCommand.CPE_INFO)
            liveData.value = Pair(TaskStatus.OK, info)
            return
        }
        val device = response.getDevice()
        if (device != null) {
            removePendingToken(CpeCommand.CPE_DEVICE)
            // The cache is written before the stream is set, so observers reacting to the new list
            // find the same list in getCachedCpeDevices.
            cacheCpeDevices(device)
            liveData.value = Pair(TaskStatus.OK, device)
            return
        }
        val eventRef = response.getEventRef()
        if (eventRef != null) {
            removePendingToken(command)
            liveData.value = Pair(TaskStatus.OK, eventRef)
        }
    }

    /**
     * Sends either a fresh event request, when there is no token, or a poll carrying the stored
     * tid. The reply then decides whether the command is finished, still pending or failed.
     */
    private fun sendCpeEvent(command: CpeCommand) {
        val cpeId = cpeId ?: return
        if (deviceKey == null) return
        val accessToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        val pendingToken = getPendingToken(command)
        // Without a pending request the result for this command starts over
        if (pendingToken.isNullOrBlank()) {
            (deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>).value = null
        }
        cyviVoService.fetchList(
            command,
            cpeId,
            pendingToken,
            accessToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<EventResponse>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails("v0/ch/cpe/modem/{event}", request, error)
                    }
                    removePendingToken(command)
                    postFailure(deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>)
                }

                override fun onSuccess(model: BaseModel<EventResponse>?, request: Request?) {
                    val liveDataFor = deviceLiveData.getLiveDataFor(command) as MutableLiveData<Any?>
                    var dataValue: EventResponse? = null
                    // Only a reply with status ResultCode.OK provides data. Any other status falls
                    // into the failure branch below.
                    if (ResultCode.OK == model?.statusValue) {
                        dataValue = model?.dataValue
                    }
                    if (dataValue == null) {
                        if (request != null) {
                            reportError(
                                "v0/ch/cpe/modem/{event}",
                                request,
                                model?.httpStatus ?: "",
                                extractErrorMessage(model)
                            )
                        }
                        postFailure(liveDataFor)
                        return
                    }
                    val eventRef = dataValue.getEventRef()
                    // A reply without an event reference carries the result itself, so it goes
                    // straight to handleCpeResult.
                    if (eventRef == null) {
                        handleCpeResult(command, dataValue, liveDataFor)
                    } else {
                        // A complete status clears the token. Otherwise the tid is stored and, for
                        // pending commands that isNotRebootOrReset accepts, scheduleEvent finds
                        // the token and schedules the next poll. Example: tid "T1" with a pending
                        // status stores T1 and polls again after timeoutSeconds using T1.
                        val statusValue = mapStatus(eventRef.getEventStatus())
                        val eventTid = eventRef.getEventTid()
                        if (isCompleteStatus(eventRef.getEventStatus())) {
                            removePendingToken(command)
                        } else if (eventTid != null) {
                            putPendingToken(command, eventTid)
                            if (isNotRebootOrReset(command) && isPendingStatus(
                                    eventRef.getEventStatus()
                                )
                            ) {
                                scheduleEvent(command)
                            }
                        }
                        // Runs in every event-reference case, so observers see intermediate
                        // statuses as well as the final one.
                        handleCpeStatus(command, statusValue, dataValue, liveDataFor)
                    }
                }
            })
    }

    /**
     * Returns both sides of a toggleInterfaces pair to empty. Any reply still arriving for the old
     * tids then fails isCurrentToggle.
     */
    private fun resetPendingState() {
        firstInterfaceIndex = null
        firstPendingTid = null
        firstInterfaceStatus = null
        secondInterfaceIndex = null
        secondPendingTid = null
        secondInterfaceStatus = null
    }

    /**
     * Example: the first side is polling "T1" and a reply for "T0" arrives. This returns false, so
     * the old reply is ignored.
     */
    private fun isCurrentToggle(iface: Boolean, tid: String): Boolean =
        tid == (if (iface) firstPendingTid else secondPendingTid)

    private fun getPendingToken(name: CpeCommand): String? = pendingEventTokens[name]

    /**
     * Overwrites any earlier tid for the same command, so only the latest event is polled.
     */
    private fun putPendingToken(name: CpeCommand, token: String) {
        pendingEventTokens[name] = token
    }

    private fun removePendingToken(name: CpeCommand) {
        pendingEventTokens.remove(name)
    }

    /**
     * The delay does not depend on command: every poll waits timeoutSeconds seconds. For example,
     * 5 gives (5L, SECONDS).
     */
    private fun getRetryDelay(command: CpeCommand): Pair<Long, TimeUnit> {
        val delay =
            Pair(timeoutSeconds, TimeUnit.SECONDS)
        return Pair(delay.first.toInt().toLong(), delay.second)
    }

    /**
     * Checks the same session values as sendCpeEvent before choosing a branch. With a token and a
     * command that isNotRebootOrReset rejects, nothing is sent or scheduled.
     */
    private fun scheduleEvent(command: CpeCommand) {
        if (cpeId == null) return
        if (accessToken == null) return
        if (sessionKey == null) return
        if (getPendingToken(command) == null) {
            sendCpeEvent(command)
        } else if (isNotRebootOrReset(command)) {
            val retryDelay = getRetryDelay(command)
            // The delayed send is posted back to the main looper, because LiveData.value may only
            // be set on the main thread, and sendCpeEvent's callbacks set it.
            scheduler.schedule(Runnable { Handler(Looper.getMainLooper()).post { sendCpeEvent(command) } }, retryDelay.first, retryDelay.second)
        }
    }

    /**
     * Returns false whenever a stored value is null. Otherwise all three must be equal to the
     * given values.
     */
    private fun isSameSession(
        deviceKey: String?,
        bearer: String?,
        sessionKey: String?
    ): Boolean {
        val currentDeviceKey = this.deviceKey ?: return false
        val currentAccessToken = accessToken ?: return false
        val currentSessionKey = this.sessionKey ?: return false
        return currentDeviceKey == deviceKey && currentAccessToken == bearer && currentSessionKey == sessionKey
    }

    /**
     * A status that maps to OK unpacks the result through handleCpeResult. Any other status is
     * posted with no payload, so observers see progress such as NEW or a failure.
     */
    private fun handleCpeStatus(
        command: CpeCommand,
        status: TaskStatus,
        response: EventResponse,
        liveData: MutableLiveData<Any?>
    ) {
        if (status == TaskStatus.OK) {
            handleCpeResult(command, response, liveData)
        } else {
            liveData.value = Pair(status, null)
        }
    }

    /**
     * iface true means the first interface and false the second. A tid is recorded and polled only
     * for a non-empty tid with status NEW. Any other reply records FAIL for that side.
     */
    private fun onToggleWifiResponse(
        iface: Boolean,
        request: Request?,
        model: BaseModel<Event?>?
    ) {
        val `data`: Event? = if (ResultCode.OK == model?.statusValue) model?.dataValue else null
        val eventTid: String? = data?.getEventTid()
        val status: RequestStatus? = data?.getEventStatus()
        if (eventTid != null && !eventTid.isEmpty() && RequestStatus.NEW == status) {
            if (iface) {
                firstPendingTid = eventTid
            } else {
                secondPendingTid = eventTid
            }
            scheduleToggleWifiResult(iface, eventTid)
        } else {
            // Only a reply with no usable data is reported. A reply that has data but the wrong
            // tid or status just records FAIL.
            if (data == null && request != null) {
                val httpStatus: String = model?.httpStatus ?: ""
                reportError(
                    "v0/ch/cpe/modem/toggle/wifi/{cpeId}/interface/{interfaceIndex}/{onoff}",
                    request,
                    httpStatus,
                    extractErrorMessage(model)
                )
            }
            setWifiStatus(iface, TaskStatus.FAIL)
        }
    }

    /**
     * Schedules sendToggleWifi to run directly on a scheduler thread, without the main-looper hop
     * that scheduleEvent uses.
     */
    private fun scheduleToggleWifiResult(iface: Boolean, tidResponse: String) {
        val delay: Pair<Long, TimeUnit> = getRetryDelay(CpeCommand.TOGGLE_WIFI)
        scheduler.schedule(
            Runnable { sendToggleWifi(iface, tidResponse) }, delay.first, delay.second
        )
    }

    /**
     * Polls one side of a toggleInterfaces pair by its tid. Results for a tid that is no longer
     * current are dropped, so a newer pair is never overwritten by an older one.
     */
    private fun sendToggleWifi(iface: Boolean, tidResponse: String) {
        val cpeId: String = cpeId ?: return
        val bearerToken = accessToken ?: return
        val sessionKey = sessionKey ?: return
        cyviVoService.fetchList(
            CpeCommand.TOGGLE_WIFI,
            cpeId,
            tidResponse,
            bearerToken,
            sessionKey,
            object : WindService.Callback2<BaseModel<EventResponse>?>() {
                override fun onFailure(error: ServerError, request: Request?) {
                    if (request != null) {
                        reportErrorDetails("v0/ch/cpe/modem/{event}", request, error)
                    }
                    // Only the side whose tid is still current may record a failure and publish.
                    if (!isCurrentToggle(iface, tidResponse)) return
                    setWifiStatus(iface, TaskStatus.FAIL)
                    publishWifiStatus()
                }

                override fun onSuccess(model: BaseModel<EventResponse>?, request: Request?) {
                    // This check runs before anything else, so a stale reply is neither reported
                    // nor recorded.
                    if (!isCurrentToggle(iface, tidResponse)) return
                    val `data`: EventResponse? =
                        if (ResultCode.OK == model?.statusValue) model?.dataValue else null
                    if (data == null) {
                        if (request != null) {
                            val httpStatus: String = model?.httpStatus ?: ""
                            reportError(
                                "v0/ch/cpe/modem/{event}",
                                request,
                                httpStatus,
                                extractErrorMessage(model)
                            )
                        }
                        setWifiStatus(iface, TaskStatus.FAIL)
                        return
                    }
                    val eventRef: Event? = data.getEventRef()
                    val requestStatus: RequestStatus? = eventRef?.getEventStatus()
                    if (requestStatus != null) {
                        // OK, FAIL and EXPIRED are final and are mapped to a TaskStatus. WAITING
                        // schedules another poll after the same delay. Any other status, or a
                        // reply with no event reference, records FAIL.
                        when (requestStatus) {
                            RequestStatus.OK, RequestStatus.FAIL, RequestStatus.EXPIRED -> {
                                setWifiStatus(iface, mapStatus(requestStatus))
                                return
                            }
                            RequestStatus.WAITING -> {
                                scheduleToggleWifiResult(iface, tidResponse)
                                return
                            }
                            else -> {
                                setWifiStatus(iface, TaskStatus.FAIL)
                                return
                            }
                        }
                    }
                    setWifiStatus(iface, TaskStatus.FAIL)
                }
            })
    }

    /**
     * Every status change tries to publish. publishWifiStatus emits only once the other side has
     * its status too.
     */
    private fun setWifiStatus(iface: Boolean, status: TaskStatus?) {
        if (iface) {
            firstInterfaceStatus = status
        } else {
            secondInterfaceStatus = status
        }
        publishWifiStatus()
    }

    // Publishes only once both interfaces have reported a status
    @Synchronized
    private fun publishWifiStatus() {
        // The fields are copied into locals so the null checks hold for the values used below.
        // Example: first ("1", OK) and second ("2", FAIL) publish Pair(Pair("1", OK), Pair("2",
        // FAIL)). The state is then reset, so later calls publish nothing until a new pair is
        // fully reported.
        val firstInterfaceIndex: String? = firstInterfaceIndex
        val secondInterfaceIndex: String? = secondInterfaceIndex
        val firstInterfaceStatus: TaskStatus? = firstInterfaceStatus
        val secondInterfaceStatus: TaskStatus? = secondInterfaceStatus
        if (firstInterfaceIndex != null && firstInterfaceStatus != null && secondInterfaceIndex != null && secondInterfaceStatus != null) {
            val firstPair: Pair<String, TaskStatus> =
                Pair(
                    firstInterfaceIndex,
                    firstInterfaceStatus
                )
            val secondPair: Pair<String, TaskStatus> =
                Pair(
                    secondInterfaceIndex,
                    secondInterfaceStatus
                )
            deviceLiveData.wifiCredentialsRequests.value = Pair(firstPair, secondPair)
            resetPendingState()
        }
    }

    /**
     * Stores only the devices that selectWifiOrEthernet returns, as JSON stamped with the current
     * time in milliseconds as text. Without a cache key, nothing is written.
     */
    private fun cacheCpeDevices(devices: CpeDevicesConnected) {
        val cacheKey = buildCacheKey()
        if (cacheKey != null) {
            val res: List<DeviceInfo2> = selectWifiOrEthernet(devices)
            val cpeDevicesConnected = CpeDevicesConnected(res, null)
            val json: String = createGson().toJson(cpeDevicesConnected)
            val l: Long = System.currentTimeMillis()
            val valueOf = l.toString()
            val cyviVoCache = CyviVoCache(cacheKey, json, valueOf)
            cache.insertUserDeviceCache(cyviVoCache)
        }
    }

    /**
     * A reply is accepted only when the tid is non-empty, the event type equals command and the
     * status is NEW. scheduleEvent then finds the new token and schedules the first poll after
     * timeoutSeconds. Any other reply posts (FAIL, null), and it is reported only when it has no
     * data.
     */
    private fun handleResponseForEvent(
        command: CpeCommand,
        liveData: MutableLiveData<Any?>,
        request: Request?,
        model: BaseModel<Event?>?,
        str: String
    ) {
        val `data`: Event? = if (ResultCode.OK == model?.statusValue) model?.dataValue else null
        val eventTid: String? = data?.getEventTid()
        val eventType: CpeCommand? = data?.getEventType()
        val eventStatus: RequestStatus? = data?.getEventStatus()
        if (eventTid != null && !eventTid.isEmpty() && command == eventType && RequestStatus.NEW == eventStatus) {
            putPendingToken(command, eventTid)
            scheduleEvent(command)
            return
        }
        if (data == null && request != null) {
            val httpStatus: String = model?.httpStatus ?: ""
            reportError(str, request, httpStatus, extractErrorMessage(model))
        }
        postFailure(liveData)
    }

    /**
     * Returns the first server message, or "" when the model, its list or that message is null or
     * empty. For example, messages "Busy" and "Retry" give "Busy".
     */
    private fun extractErrorMessage(model: BaseModel<*>?): String {
        val messageList = model?.messageList
        return if (messageList == null || messageList.isEmpty()) "" else messageList.get(0).message ?: ""
    }

    /**
     * Turns a transport failure into a report using the ServerError's HTTP status and message as
     * text.
     */
    private fun reportErrorDetails(method: String, request: Request, error: ServerError) {
        reportError(
            method,
            request,
            error.getHttpStatus().toString(),
            error.getMessage().toString()
        )
    }

    /**
     * Builds a FirebaseError and posts it to deviceLiveData.messages, which getErrorReportStream
     * exposes. The report includes the request's error code, the stack label, manufacturer and
     * model joined by an underscore, the encoded query or "", and the request body's text. The
     * status is passed in two positions. Example: method "v0/ch/cpe/modem/{event}" gives apiPath
     * "api/v0/ch/cpe/modem/{event}".
     */
    private fun reportError(
        method: String,
        request: Request,
        status: String,
        description: String
    ) {
        val errorCode: String = WindErrorHandlerImpl.getErrorCode(request)
        val stackLabel: String = SessionState.instance.getStackLabel()
        val deviceDescription = Build.MANUFACTURER + "_" + Build.MODEL
        val encodedQuery = request.url.encodedQuery
        val message: String = encodedQuery ?: ""
        val requestDescription = request.body.toString()
        val apiPath = "api/$method"
        deviceLiveData.messages.value = FirebaseError(
            "",
            errorCode,
            stackLabel,
            "10.1.0",
            deviceDescription,
            status,
            description,
            status,
            "My Hub Error",
            message,
            requestDescription,
            "",
            "",
            method,
            apiPath
        )
    }

    private fun createGson(): Gson = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .create()

    /**
     * The session device key is used first, then the current line's lineAdslId, then its
     * lineIdValue. Only a null lineAdslId falls back, not an empty one. Example: deviceKey "A1"
     * gives "cyvivo_devices_A1".
     */
    private fun buildCacheKey(): String? {
        val userId: String? = deviceKey
        val deviceKey: String? = if (userId.isNullOrEmpty()) {
            retrieveCurrentLine.invoke()?.lineAdslId ?: retrieveCurrentLine.invoke()?.lineIdValue
        } else userId
        return if (deviceKey == null) null else CACHE_KEY_PREFIX + deviceKey
    }

    /**
     * (FAIL, null) is the failure shape that every event stream in this class receives.
     */
    private fun postFailure(liveData: MutableLiveData<Any?>) {
        liveData.value = Pair(TaskStatus.FAIL, null)
    }

    companion object {
        /**
         * Prepended by buildCacheKey to the device key for device-list cache rows.
         */
        const val CACHE_KEY_PREFIX = "cyvivo_devices_"
    }
}
