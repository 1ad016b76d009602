package it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import app.repository.SingleLiveEvent
import firebase.ErrorDetail2
import firebase.Resource2
import firebase.Failure
import app.incident.Incident
import app.incident.IncidentAlert
import app.cpe.event.WiFiInterface
import app.cpe.event.Cpe
import app.cpe.event.CpeDevicesConnected
import app.cpe.event.CpeInfo
import app.cpe.event.Event
import app.cpe.event.ConnectionType
import app.cpe.event.TaskStatus
import app.cpe.event.ToggleState
import app.cpe.event.WifiMode
import app.cpe.event.DeviceInfo2
import app.cpe.event.WifiBand
import app.cpe.event.UserRole

import it.wind.valvoNix.NavigationFlowParam
import it.wind.valvoNix.analyticsmanager.AnalyticsManager
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator.Route
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel
import cyvivo.flow.DeviceCustomIconType as CyviVoDestination
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch.data.CyviVoFlowParam
import cyvivo.flow.CyviVoSource
import app.cyvivo.NetworkKind as CyviVoDeviceConnectionType
import app.cpe.event.CpeAction
import app.db.device.DeviceCustomData
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter.DeviceSplitSection
import it.wind.valvoNix.helpers.debug.LoggerHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.managers.ValvoNixManager

/**
 * windManager and rootCoordinator are plain constructor parameters, not properties; init copies
 * them into mWindManager and mRootCoordinator, which every method below calls through.
 * analyticsManager is a public property.
 */
class CyviVoViewModel(
    windManager: ValvoNixManager,
    val analyticsManager: AnalyticsManager,
    rootCoordinator: RootCoordinator
) : UnfoldedViewModel() {

    /**
     * Each flag is true only when the discovered Cpe's capabilities contain the matching
     * CpeAction. The all-false default is what calculateCapabilities returns when discover has not
     * produced an OK result with a Cpe.
     */
    data class CpeCapabilities(
        val modemCanBeRebooted: Boolean = false,
        val modemCanBeResetToFactorySettings: Boolean = false,
        val accessPasswordCanBeReset: Boolean = false,
        val canSplitMeshWifiBands: Boolean = false,
        val canToggleWifi: Boolean = false,
        val canToggleWifiRadio: Boolean = false,
        val canChangeSsidPassword: Boolean = false,
        val canChangeMeshedSsidPassword: Boolean = false
    )

    /**
     * Cleared to null by checkCyviVoDataValidity whenever invalidated data is refetched.
     */
    var temporaryIconPicker: Pair<String, Int?>? = null
    /**
     * Built once in init from the manager's incidents and incidentAlerts streams. It is set to
     * null by resetAllIncidents, so observers must accept a null value.
     */
    var allIncidents: MutableLiveData<Pair<Resource2<List<Incident>>, Resource2<List<IncidentAlert>>>>
    /**
     * Set by invalidateDataAndGoToFixDashboardFragment. It is read and reset inside the
     * synchronized checkCyviVoDataValidity.
     */
    var dataInvalid: Boolean = false
    /**
     * Backing cache for capabilities. Null means the next read recomputes from discoverLiveData.
     */
    private var _capabilities: CpeCapabilities? = null
    /**
     * Stays TaskStatus.WAITING until the discover mapping has run at least once.
     */
    var cpeData: Pair<TaskStatus, Cpe?> = TaskStatus.WAITING to null

    var temporaryDeviceName: String = ""

    /**
     * Cache for wiFiManagementViewData. Null makes the next read rebuild it from the current
     * cpeInfo value.
     */
    private var _wiFiManagementViewData: CyviVoWiFiManagementViewData? = null
    /**
     * Null until discover() is first called. calculateCapabilities reads its current value
     * directly, so capabilities stay all false until discover() has been called and its mapping
     * has produced an OK pair.
     */
    private var discoverLiveData: LiveData<Pair<TaskStatus, Cpe?>>? = null
    /**
     * Created lazily by devicesCustomData(). retrieveDeviceData reads this field's value directly,
     * so lookups give null until that method has run and the mapped LiveData holds a value.
     */
    private var devicesCustomData: LiveData<Map<String, Pair<String, Int?>>>? = null

    init {
        LoggerHelper.windLog("MYHUBCONSTR", "costruttore " + this)
        // The manager must be assigned before the next statement, because incidents() and
        // incidentAlerts() call through mWindManager.
        mWindManager = windManager
        mRootCoordinator = rootCoordinator

        allIncidents = Extensions.combineWith(incidents(), incidentAlerts())
    }

    /**
     * The first read caches its result in _capabilities. If discover has not yet reached TaskStatus.OK, an
     * all-false CpeCapabilities is cached and returned until checkCyviVoDataValidity clears
     * _capabilities.
     */
    val capabilities: CpeCapabilities
        get() = if (_capabilities != null) _capabilities!! else calculateCapabilities().also {
            _capabilities = it
        }

    /**
     * Gets its result from the current discover value without waiting. Example: a value of (OK,
     * Cpe with capabilities [REBOOT_CPE, TOGGLE_WIFI]) gives modemCanBeRebooted = true and
     * canToggleWifi = true, with every other flag false. WAITING, FAIL, a null Cpe or null
     * capabilities all give the all-false default.
     */
    private fun calculateCapabilities(): CpeCapabilities {

        val optionalCpeData =
            if (discoverLiveData == null || discoverLiveData?.value?.first != TaskStatus.OK) {
                null
            } else {
                discoverLiveData?.value?.second?.capabilities
            }

        // The eight contains checks are passed positionally, so their order must match the order
        // of the CpeCapabilities constructor parameters.
        return optionalCpeData?.let { data ->

            CpeCapabilities(
                data.contains(CpeAction.REBOOT_CPE),
                data.contains(CpeAction.FACTORY_RESET),
                data.contains(CpeAction.RESET_CPE_UI_PWD),
                data.contains(CpeAction.SPLIT_WIFI_BANDS),
                data.contains(CpeAction.TOGGLE_WIFI),
                data.contains(CpeAction.TOGGLE_WIFI_RADIO),
                data.contains(CpeAction.CHANGE_WIFI_SSID_AND_PWD),
                data.contains(CpeAction.CHANGE_MESH_WIFI_SSID_AND_PWD)
            )
        } ?: CpeCapabilities()
    }

    /**
     * False when there is no current app config, when it has no iSolve entry, or when enabled is
     * null.
     */
    val canShowTechnicalReports: Boolean
        get() = mWindManager
            .getCurrentAppConfig()
            ?.iSolve
            ?.enabled ?: false

    /**
     * Clears the manager's iSolve data before starting both fetches. The results arrive through
     * incidents() and incidentAlerts(), and so through allIncidents.
     */
    fun fetchAllIncidents() {
        mWindManager.clearISolveData()
        fetchIncidents()
        fetchIncidentAlerts()
    }

    fun invalidateDataAndGoToFixDashboardFragment() {
        // The next checkCyviVoDataValidity call will see this flag and refetch the CPE info.
        dataInvalid = true
        // Navigates to the dashboard route with no flow parameter.
        goToWithParam(Route.DASHBOARD, null)
    }

    /**
     * Observers of allIncidents receive this null as a regular update.
     */
    fun resetAllIncidents() {
        allIncidents.value = null
    }

    /**
     * Starts the reset only. Its outcome is observed through factoryResetCpeResult.
     */
    fun factoryResetCpe() = mWindManager.factoryResetCpe()

    fun clearWiFiManagementViewData() {
        _wiFiManagementViewData = null
    }

    /**
     * Returns the manager's result stream for factoryResetCpe. The Event is nullable in the pair,
     * so it may be absent.
     */
    fun factoryResetCpeResult(): SingleLiveEvent<Pair<TaskStatus, Event?>> {
        return mWindManager.factoryResetCpeResult()
    }

    /**
     * When the data has been invalidated, clears the cached CPE data and capabilities
     * and fetches the CPE info again.
     */
    @Synchronized
    fun checkCyviVoDataValidity() {
        // Because the flag is tested and cleared under the same lock, concurrent callers start at
        // most one refetch per invalidation. When the flag is false, the call does nothing.
        if (dataInvalid) {
            temporaryIconPicker = null
            dataInvalid = false
            // The next capabilities read recomputes from discoverLiveData. cpeData itself is not
            // reset here and keeps its last mapped pair.
            _capabilities = null
            // The manager's CPE data is cleared before the new fetch is started.
            mWindManager.clearCpeData()
            fetchCpeInfo()
        }
    }

    /**
     * Starts a reboot. Its outcome is observed through rebootCpeResult.
     */
    fun rebootCpe() = mWindManager.rebootCpe()

    fun rebootCpeResult(): SingleLiveEvent<Pair<TaskStatus, Event?>> {
        return mWindManager.rebootCpeResult()
    }

    /**
     * Starts the UI password reset. Its outcome is observed through resetUiPasswordCpeResult.
     */
    fun resetUiPwdCpe() = mWindManager.resetUiPwdCpe()

    fun resetUiPasswordCpeResult(): SingleLiveEvent<Pair<TaskStatus, Event?>> {
        return mWindManager.resetUiPwdCpeResult()
    }

    /**
     * Each fetch method only triggers the manager. Results arrive through the LiveData returned by
     * the matching accessor.
     */
    private fun fetchIncidents() = mWindManager.fetchIncidents()
    fun incidents(): MutableLiveData<Resource2<List<Incident>>> = mWindManager.incidents()

    private fun fetchIncidentAlerts() = mWindManager.fetchIncidentAlerts()
    fun incidentAlerts(): MutableLiveData<Resource2<List<IncidentAlert>>> = mWindManager.incidentAlerts()

    /**
     * The result is read back through cpeInfo(), which wiFiManagementViewData, the section
     * builders and the isCpeInfo checks all consult.
     */
    fun fetchCpeInfo() = mWindManager.fetchCpeInfo()
    fun cpeInfo(): MutableLiveData<Pair<TaskStatus, CpeInfo?>> = mWindManager.cpeInfo()

    fun fetchCpeDevices() = mWindManager.fetchCpeDevices()
    fun cpeDevices(): MutableLiveData<Pair<TaskStatus, CpeDevicesConnected?>> = mWindManager.cpeDevices()

    /**
     * The result reaches this class only through discover(), which maps it and updates cpeData.
     */
    fun fetchDiscover() = mWindManager.fetchDiscover()

    fun discover(): LiveData<Pair<TaskStatus, Cpe?>> {
        if (discoverLiveData == null) {
            discoverLiveData =
                mWindManager.discover().map { result ->
                    LoggerHelper.windLog(TAG, "viewmodel discover $result")

                    // Null is tested first, then Failure, and any other value is treated as
                    // success.
                    val cpeResult: Pair<TaskStatus, Cpe?> = when {
                        // No result yet: the screen stays in WAITING with no Cpe.
                        result == null -> {
                            TaskStatus.WAITING to null
                        }
                        // When the result is a Failure, its error is read as ErrorDetail2 and its code is parsed as an
                        // integer. A null error or a null code gives 0, which maps to TaskStatus.FAIL like
                        // any code other than 404.
                        result is Failure -> {

                            val error: ErrorDetail2? = result.error
                            val code: String? = error?.code
                            val errorCode: Int = code?.let { Integer.parseInt(it) } ?: 0

                            // a 404 means that no modem was found
                            if (errorCode != 404) {
                                TaskStatus.FAIL to null
                            } else TaskStatus.OK to null
                        }
                        else -> {
                            // A success always yields OK. A null data gives the same (OK, null)
                            // pair as a 404, so modemExists is false in both cases.
                            val cpe = result.data
                            if (cpe == null) TaskStatus.OK to null else TaskStatus.OK to cpe
                        }
                    }
                    // The pair is stored as a side effect of the mapping, which is how
                    // modemExists, getModemName and the analytics modem name see the latest
                    // result.
                    cpeData = cpeResult
                    cpeResult
                }
        }
        // map runs the mapping only while the returned LiveData has an active
        // observer, so cpeData is refreshed only while discover() is being observed. The mapped
        // LiveData is created once per ViewModel and reused on every later call.
        return discoverLiveData!!
    }

    /**
     * Built from cpeInfo's value at the time of the first read, which may be null, and then kept
     * even if cpeInfo changes later. Example: a read before cpeInfo arrives caches data built from
     * null until clearWiFiManagementViewData runs.
     */
    val wiFiManagementViewData: CyviVoWiFiManagementViewData
        get() {
            return _wiFiManagementViewData ?: CyviVoWiFiManagementViewData.build(
                cpeInfo().value?.second
            ).also {
                _wiFiManagementViewData = it
            }
        }

    /**
     * If the manager returns null, the field stays null, the method returns null, and the next
     * call tries again. The local val shadows the field, hence the explicit this on assignment.
     */
    fun devicesCustomData(): LiveData<Map<String, Pair<String, Int?>>>? {
        if (devicesCustomData == null) {
            val devicesCustomData = mWindManager.getCustomsDevicesData()
            devicesCustomData?.let {
                this.devicesCustomData = it.map { devicesCustomDataMapper(it) }
            }
        }
        return devicesCustomData
    }

    /** MAC address -> (description, icon) of the saved devices; a MAC address saved twice keeps its last entry. */
    private fun devicesCustomDataMapper(list: List<DeviceCustomData>): Map<String, Pair<String, Int?>> =
        list.associate { it.deviceId to (it.description to it.icon) }

    /**
     * Returns the manager's cached device list with its Long, unchanged.
     */
    fun getDevicesCache(): Pair<List<DeviceInfo2>, Long>? {
        return mWindManager.retrieveUserDevicesCached()
    }

    /**
     * Saves through the manager only. The devicesCustomData map reflects the change only when the
     * manager's LiveData emits again.
     */
    fun insert(
        deviceMacAddress: String,
        description: String,
        icon: Int
    ) {
        mWindManager.saveCustomDeviceData(deviceMacAddress, description, icon)
    }

    /**
     * Reads the field rather than calling devicesCustomData(), so it never creates the LiveData.
     */
    fun retrieveDeviceData(deviceMacAddress: String): Pair<String?, Int?>? {
        return devicesCustomData?.value?.get(deviceMacAddress)
    }

    /**
     * Gives -1 when the MAC address has no entry or its icon is null.
     */
    fun retrieveDeviceDataIconId(deviceMacAddress: String): Int {
        return retrieveDeviceData(deviceMacAddress)?.second ?: -1
    }

    /**
     * The stored description is non-null, so the default is used only when the MAC address has no
     * entry.
     */
    fun retrieveDeviceDataDeviceDescription(
        deviceMacAddress: String,
        defaultDescription: String
    ): String {
        return retrieveDeviceData(deviceMacAddress)?.first ?: defaultDescription
    }

    /**
     * Example: after a 404, cpeData is (OK, null), so this is false. A Cpe with an empty or null
     * cpeId is also false.
     */
    val modemExists: Boolean
        get() = cpeData.second?.cpeId?.isEmpty() == false

    /**
     * Null until discover's mapping has stored a Cpe.
     */
    fun getModemName(): String? {
        return cpeData.second?.modemName
    }

    // get singleDevice
    fun getDeviceByMacAddress(macAddress: String?): DeviceInfo2? {
        return cpeDevices().value?.second?.devices?.firstOrNull { it.mac == macAddress }
    }

    fun getDevicesAccordingToSection(connectionType: CyviVoDeviceConnectionType): List<DeviceSplitSection>? {

        // Returns null when cpeInfo has no wifiStatus yet. A missing band status is treated as WifiMode.split.
        val wifiInfo = cpeInfo().value?.second?.wifiStatus ?: return null
        val wifiBandStatus = wifiInfo.wifiModeType ?: WifiMode.split
        var filteredDeviceList = getFilteredDeviceList(connectionType)

        // ETHERNET gives a single open, inactive section titled with the enum name, or null when
        // no device matches. The Wi-Fi types always give a list, which may be empty. Example: two
        // ethernet devices give one section holding both.
        return when (connectionType) {
            CyviVoDeviceConnectionType.ETHERNET -> {
                if (filteredDeviceList.isNotEmpty()) {
                    listOf(
                        DeviceSplitSection(
                            false,
                            connectionType.name,
                            connectionType.name,
                            filteredDeviceList,
                            isOpen = true,
                            isActive = false
                        )
                    )
                } else {
                    null
                }
            }
            CyviVoDeviceConnectionType.PRINCIPAL -> {
                split(true, wifiBandStatus, filteredDeviceList)
            }
            CyviVoDeviceConnectionType.GUEST -> {
                split(false, wifiBandStatus, filteredDeviceList)
            }
        }
    }

    /**
     * Only WifiMode.mesh takes the merged path. Every other mode, including split, groups per
     * interface.
     */
    private fun split(
        isPrincipal: Boolean,
        wifiBandStatus: WifiMode,
        filteredList: List<DeviceInfo2>,
    ): List<DeviceSplitSection> {
        return if (WifiMode.mesh == wifiBandStatus) splitModeMeshed(
            isPrincipal,
            filteredList
        ) else splitModeSplitted(isPrincipal, filteredList)
    }

    /**
     * Sections follow the order of the domain's interfaces, and only interfaces with devices get
     * one. Example: interfaces w0 (ssid "A", on) and w1 (off) with devices d1@w0, d2@w1, d3@w2
     * give [w0 "A" (d1) active] and [w1 "" (d2) inactive]; d3 matches no interface and is dropped.
     */
    private fun splitModeSplitted(
        isPrincipal: Boolean,
        list: List<DeviceInfo2>,
    ): List<DeviceSplitSection> {

        val wifi = cpeInfo().value?.second?.wifiStatus ?: return emptyList()

        // associateBy keeps the last interface for a repeated interfaceIdx and preserves
        // first-seen key order.
        val interfacesMap = (if (isPrincipal) {
            wifi.principalInterfaces
        } else {
            wifi.guestInterfaces
        } ?: return emptyList()).associateBy { it.interfaceIdx }

        // A LinkedHashMap keeps the devices of each interface in their input order.
        val devicesMap = LinkedHashMap<String?, MutableList<DeviceInfo2>>()
        list.forEach {
            devicesMap.getOrPut(it.wlanInterface) { mutableListOf() }.add(it)
        }
        // Devices whose wlanInterface is null or empty are dropped and never appear in any section.
        val filteredDevicesMap =
            mutableMapOf<String?, MutableList<DeviceInfo2>>().also { map ->
                devicesMap.forEach {
                    if (!it.key.isNullOrEmpty()) {
                        map[it.key] = it.value
                    }
                }
            }

        val sectionsMap = mutableListOf<DeviceSplitSection>()
        interfacesMap.keys.forEach { key ->
            if (key == null) return@forEach

            val devices = filteredDevicesMap[key] ?: emptyList()
            val interfaceData = interfacesMap[key] ?: return@forEach

            if (devices.isEmpty()) {
                return@forEach
            }

            // The fifth and sixth positional arguments are isOpen and isActive, as in the ethernet
            // section. Each section is open, and it is active only when the interface status is
            // on.
            sectionsMap.add(
                DeviceSplitSection(
                    true, key, interfaceData.ssid ?: Constants.EMPTY_STRING, devices, true,
                    ToggleState.on == interfaceData.statusType
                )
            )
        }
        return sectionsMap
    }

    /**
     * Meshed 5 GHz interfaces get no section of their own. Their devices and on state are folded
     * into the section of the interface sharing their meshIdx. Example: w0 (2.4 GHz, mesh "1",
     * off, d1) and w1 (5 GHz, mesh "1", on, d2) give one section keyed w0 with w0's ssid, devices
     * [d1, d2] and isOn true.
     */
    private fun splitModeMeshed(
        isPrincipal: Boolean,
        list: List<DeviceInfo2>,
    ): List<DeviceSplitSection> {

        val wifi = cpeInfo().value?.second?.wifiStatus ?: return emptyList()

        val interfacesList =
            (if (isPrincipal) wifi.principalInterfaces else wifi.guestInterfaces) ?: return emptyList()

        // meshed 5GHz interfaces are shown together with their 2.4GHz counterpart
        val interfacesMap = interfacesList
            .filterNot { WifiBand.f5ghz == it.bandType && it.meshIdx != null }
            .associateBy { it.interfaceIdx }

        val devicesMap = LinkedHashMap<String?, MutableList<DeviceInfo2>>()
        list.forEach {
            devicesMap.getOrPut(it.wlanInterface) { mutableListOf() }.add(it)
        }
        val filteredDevicesMap =
            mutableMapOf<String?, MutableList<DeviceInfo2>>().also { map ->
                devicesMap.forEach {
                    if (!it.key.isNullOrEmpty()) {
                        map[it.key] = it.value
                    }
                }
            }

        val sectionsMap = mutableListOf<DeviceSplitSection>()
        interfacesMap.keys.forEach { key ->
            if (key == null) return@forEach

            // A fresh list is used so that merging the partner's devices does not change the lists
            // held in filteredDevicesMap.
            val devices = mutableListOf<DeviceInfo2>()
            filteredDevicesMap[key]?.let { devices.addAll(it) }

            val wiFiInterfaceData = interfacesMap[key] ?: return@forEach
            var isOn = ToggleState.on == wiFiInterfaceData.statusType

            // Searches the unfiltered list, so the removed 5 GHz interface can be found. Only the
            // first other interface with the same meshIdx is merged.
            wiFiInterfaceData.meshIdx?.let { meshIdx ->
                interfacesList.firstOrNull { meshIdx == it.meshIdx && key != it.interfaceIdx }?.let {
                    filteredDevicesMap[it.interfaceIdx]?.let { devices.addAll(it) }
                    isOn = isOn || ToggleState.on == it.statusType
                }
            }

            if (devices.isNotEmpty()) {
                sectionsMap.add(
                    DeviceSplitSection(
                        true,
                        key,
                        wiFiInterfaceData.ssid ?: Constants.EMPTY_STRING,
                        devices,
                        true,
                        isOn
                    )
                )
            }
        }
        return sectionsMap
    }

    /**
     * Returns an empty list when there is no device data yet. The equals calls are made on the
     * constants, so a null mediaEnum or wifiDomainEnum simply fails the match.
     */
    private fun getFilteredDeviceList(type: CyviVoDeviceConnectionType): List<DeviceInfo2> {
        val connectedDevice =
            cpeDevices().value?.second?.let { cpeDevice -> Extensions.getConnectedDevice(cpeDevice) }
                ?: return emptyList()

        // ETHERNET matches on mediaEnum alone. PRINCIPAL and GUEST also need the matching
        // wifiDomainEnum.
        return connectedDevice.filter { device ->
            when (type) {
                CyviVoDeviceConnectionType.ETHERNET -> {
                    ConnectionType.ETHERNET.equals(device.mediaEnum)
                }
                CyviVoDeviceConnectionType.PRINCIPAL -> {
                    ConnectionType.WIFI.equals(device.mediaEnum) && UserRole.principal.equals(device.wifiDomainEnum)
                }
                CyviVoDeviceConnectionType.GUEST -> {
                    ConnectionType.WIFI.equals(device.mediaEnum) && UserRole.guest.equals(device.wifiDomainEnum)
                }
            }
        }
    }

    fun getChannelForDevice(device: DeviceInfo2): String? {
        // Null when the device has no wlanInterface, without consulting cpeInfo.
        val channelNumber = device.wlanInterface?.let {
            // The CpeInfo passed may be null when cpeInfo has no value yet.
            Extensions.getWifiChannel(cpeInfo().value?.second, it)
        }
        return channelNumber
    }

    /**
     * Empty string when no interface matches or its ssid is null.
     */
    fun getSsidForInterface(interfaceId: String?): String {
        return getWifiInterfaceForInterfaceIdx(interfaceId)?.ssid ?: Constants.EMPTY_STRING
    }

    /**
     * return the Wi-Fi interface for a given index, searching both in the principal
     * and guest interfaces domains
     */
    fun getWifiInterfaceForInterfaceIdx(interfaceIdx: String?): WiFiInterface? {
        var wifiInterface: WiFiInterface? = null

        // Reads the cached wiFiManagementViewData snapshot, building it on this call if it is not
        // cached. Principal interfaces are searched first, so an index present in both domains
        // resolves to the principal one. A null interfaceIdx matches an interface whose
        // interfaceIdx is null.
        wiFiManagementViewData.getPrincipalInterfaces()?.let { interfaces ->
            wifiInterface = interfaces.firstOrNull { interfaceIdx == it.interfaceIdx }
        }

        if (wifiInterface == null) {
            wiFiManagementViewData.getGuestInterfaces().let { interfaces ->
                wifiInterface = interfaces.firstOrNull { interfaceIdx == it.interfaceIdx }
            }
        }
        return wifiInterface
    }

    /**
     * Turns the radio of the given band on or off
     */
    fun toggleWifiRadio(bandMode: WifiBand, on: Boolean) =
        mWindManager.toggleWifiRadio(bandMode, on)

    /**
     * Result stream for toggleWifiRadio.
     */
    fun toggleWifiRadioResult(): SingleLiveEvent<Pair<TaskStatus, Event?>> {
        return mWindManager.toggleWifiRadioResult()
    }

    /**
     * Turns a single Wi-Fi interface on or off
     */
    fun toggleWifiInterface(interfaceIdx: String, on: Boolean) =
        mWindManager.toggleWifiInterface(interfaceIdx, on)

    /**
     * Result stream for toggleWifiInterface.
     */
    fun toggleWifiInterfaceResult(): SingleLiveEvent<Pair<TaskStatus, Event?>> {
        return mWindManager.toggleWifiInterfaceResult()
    }

    /**
     * Passes both indexes to the manager in one call. The result stream carries two (String,
     * TaskStatus) pairs instead of a single status and Event.
     */
    fun toggleMeshedWifiInterface(
        interfaceIdx1: String,
        interfaceIdx2: String,
        on: Boolean
    ) =
        mWindManager.toggleMeshedWifiInterface(interfaceIdx1, interfaceIdx2, on)

    fun toggleMeshedWifiInterfaceResult(): SingleLiveEvent<Pair<Pair<String, TaskStatus>, Pair<String, TaskStatus>>> {
        return mWindManager.toggleMeshedWifiInterfaceResult()
    }

    /**
     * A null ssid or password is passed to the manager unchanged.
     */
    fun changeWifiAccess(interfaceIdx: String, ssid: String?, password: String?) =
        mWindManager.changeWifiAccess(interfaceIdx, ssid, password)

    fun changeWifiAccessResult(): SingleLiveEvent<Pair<TaskStatus, Event?>> {
        return mWindManager.changeWifiAccessResult()
    }

    /**
     * Changes SSID and password of a meshed Wi-Fi network, identified by its mesh index
     */
    fun changeMeshAccess(
        wifiDomain: UserRole,
        meshIdx: String,
        ssid: String?,
        password: String?
    ) =
        mWindManager.changeMeshAccess(wifiDomain, meshIdx, ssid, password)

    /**
     * Result stream for changeMeshAccess.
     */
    fun changeMeshAccessResult(): SingleLiveEvent<Pair<TaskStatus, Event?>> {
        return mWindManager.changeMeshAccessResult()
    }

    /**
     * Starts the change. Its outcome is observed through splitMeshWifiResult.
     */
    fun splitMeshWifi(on: Boolean) =
        mWindManager.splitMeshWifi(on)

    fun splitMeshWifiResult(): SingleLiveEvent<Pair<TaskStatus, Event?>> {
        return mWindManager.splitMeshWifiResult()
    }

    /**
     * Unlike the other navigation methods, this calls the root coordinator directly instead of
     * goToWithParam. The source is left at CyviVoFlowParam's default.
     */
    fun goToAllDevices() {
        val data = NavigationFlowParam(
            CyviVoFlowParam(
                destination = CyviVoDestination.DEVICES
            )
        )
        mRootCoordinator.switchFlowByItemWithFlowParam(Route.MY_HUB_DETAILS, data)
    }

    fun goToIncidents() {
        goToWithParam(
            Route.MY_HUB_DETAILS,
            NavigationFlowParam(
                CyviVoFlowParam(
                    destination = CyviVoDestination.INCIDENTS
                )
            )
        )
    }

    fun goToModemInfo(source: CyviVoSource? = null) {
        // A null source defaults to CyviVoSource.FIX_DASHBOARD.
        goToWithParam(
            Route.MY_HUB_DETAILS,
            NavigationFlowParam(
                CyviVoFlowParam(
                    source = source ?: CyviVoSource.FIX_DASHBOARD,
                    destination = CyviVoDestination.MODEM_INFO
                )
            )
        )
    }

    /**
     * A null deviceMacAddress is passed through to the flow param as is.
     */
    fun goToSingleDeviceDetails(deviceMacAddress: String?, source: CyviVoSource) {
        goToWithParam(
            Route.MY_HUB_DETAILS,
            NavigationFlowParam(
                CyviVoFlowParam(
                    source = source,
                    destination = CyviVoDestination.SINGLE_DEVICE_DETAILS,
                    deviceMacAddress = deviceMacAddress
                )
            )
        )
    }

    fun goToWiFiManagementFromFixDashboard() {
        // force a refresh of the data
        clearWiFiManagementViewData()
        // The fifth positional argument is the Wi-Fi mode read from wiFiManagementViewData.
        // Because the cache was cleared just before, the mode comes from the current cpeInfo;
        // reading it before the clear could pass a stale mode.
        goToWithParam(
            Route.MY_HUB_DETAILS,
            NavigationFlowParam(
                CyviVoFlowParam(
                    CyviVoSource.FIX_DASHBOARD,
                    CyviVoDestination.WIFI_MANAGEMENT,
                    null,
                    null,
                    this.wiFiManagementViewData.getWifiMode()
                )
            )
        )
    }

    /**
     * Same steps as goToWiFiManagementFromFixDashboard, with DEVICES_LIST as the source.
     */
    fun goToWiFiManagementFromDevicesList() {
        // force a refresh of the data
        clearWiFiManagementViewData()
        goToWithParam(
            Route.MY_HUB_DETAILS,
            NavigationFlowParam(
                CyviVoFlowParam(
                    CyviVoSource.DEVICES_LIST,
                    CyviVoDestination.WIFI_MANAGEMENT,
                    null,
                    null,
                    this.wiFiManagementViewData.getWifiMode()
                )
            )
        )
    }

    /**
     * Source is left at CyviVoFlowParam's default. meshIdx and interfaceIdx may be null and are
     * passed as given.
     */
    fun goToWiFiManagementNetworkEditName(
        wiFiBandMode: WifiBand,
        wiFiDomain: UserRole,
        meshIdx: String?,
        interfaceIdx: String?
    ) {
        goToWithParam(
            Route.MY_HUB_DETAILS,
            NavigationFlowParam(
                CyviVoFlowParam(
                    destination = CyviVoDestination.WIFI_MANAGEMENT_NETWORK_EDIT_NAME,
                    wiFiManagementBand = wiFiBandMode,
                    wiFiDomain = wiFiDomain,
                    meshIdx = meshIdx,
                    interfaceIdx = interfaceIdx
                )
            )
        )
    }

    /**
     * Same parameters as the edit-name route, with the edit-password destination.
     */
    fun goToWiFiManagementNetworkEditPassword(
        wiFiBandMode: WifiBand,
        wiFiDomain: UserRole,
        meshIdx: String?,
        interfaceIdx: String?
    ) {
        goToWithParam(
            Route.MY_HUB_DETAILS,
            NavigationFlowParam(
                CyviVoFlowParam(
                    destination = CyviVoDestination.WIFI_MANAGEMENT_NETWORK_EDIT_PASSWORD,
                    wiFiManagementBand = wiFiBandMode,
                    wiFiDomain = wiFiDomain,
                    meshIdx = meshIdx,
                    interfaceIdx = interfaceIdx
                )
            )
        )
    }

    /**
     * A null band is passed through to the flow param.
     */
    fun goToWiFiManagementNetworkOptimize(wiFiManagementBand: WifiBand?) {
        goToWithParam(
            Route.MY_HUB_DETAILS,
            NavigationFlowParam(
                CyviVoFlowParam(
                    destination = CyviVoDestination.WIFI_MANAGEMENT_NETWORK_OPTIMIZE,
                    wiFiManagementBand = wiFiManagementBand
                )
            )
        )
    }

    /**
     * Null when no interface matches or the interface has no meshIdx.
     */
    fun getMeshIdxForInterfaceIdx(interfaceIdx: String?): String? {
        return getWifiInterfaceForInterfaceIdx(interfaceIdx)?.meshIdx
    }

    /**
     * Falls back to interfaceIdx when the nullable variant finds no partner. Example: an interface
     * with mesh "1" but no other interface carrying mesh "1" gives back its own index.
     */
    fun findWifiInterfaceMeshed(
        interfaceIdx: String,
        status: ToggleState? = null
    ) = findWifiInterfaceMeshedNullable(interfaceIdx, status) ?: interfaceIdx


    /**
     * Returns interfaceIdx when it is unknown or when status equals the interface's statusType. Returns
     * the interface's own interfaceIdx when it has no mesh index. Otherwise returns the interfaceIdx of the other
     * interface with the same mesh index in the same domain, or null if there is none.
     */
    fun findWifiInterfaceMeshedNullable(
        interfaceIdx: String,
        status: ToggleState? = null
    ): String? {
        // When the index is not among the principal interfaces, both the match and the list
        // searched for a partner switch to the guest domain.
        var mainAccess = wiFiManagementViewData.getPrincipalInterfaces()?.firstOrNull {
            interfaceIdx == it.interfaceIdx
        }
        var accesses = wiFiManagementViewData.getPrincipalInterfaces()
        if (mainAccess == null) {
            mainAccess = wiFiManagementViewData.getGuestInterfaces().firstOrNull {
                interfaceIdx == it.interfaceIdx
            }
            accesses = wiFiManagementViewData.getGuestInterfaces()
        }
        mainAccess ?: return interfaceIdx
        // Example: status on with an interface already on returns interfaceIdx at once, without
        // looking for a partner.
        if (status != null && status == mainAccess.statusType) return interfaceIdx
        val mesh = mainAccess.meshIdx ?: return mainAccess.interfaceIdx


        // Example: w0 and w1 both carry mesh "1", so asking for w0 returns "w1".
        return accesses?.firstOrNull {
            mesh == it.meshIdx && interfaceIdx != it.interfaceIdx
        }?.interfaceIdx
    }

    /**
     * Returns the manager's stream of dashboard CTA selections.
     */
    fun getLandlineModemDashboardCtaSelected(): SingleLiveEvent<DashboardCta.DashboardCtaType> {
        return mWindManager.getLandlineModemDashboardCtaSelected()
    }

    /**
     * False while cpeInfo has no value.
     */
    fun isCpeInfoOk(): Boolean {
        return TaskStatus.OK == cpeInfo().value?.first
    }

    /**
     * True only for EXPIRED or FAIL. While a fetch is pending, both this and isCpeInfoOk are
     * false.
     */
    fun isCpeInfoFailed(): Boolean {
        return cpeInfo().value?.first.let {
            TaskStatus.EXPIRED == it || TaskStatus.FAIL == it
        }
    }

    /**
     * The modem name is null until discover has stored a Cpe.
     */
    fun trackCyviVoDashboardOK() {

        val event = AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.CYVIVO_DASHBOARD_OK)
            .addModemName(getModemName()).build()

        // The contextual value comes from the app config's willContextual and is null when no
        // config is loaded.
        analyticsManager.trackContextualEvent(
            event,
            mWindManager.getCurrentAppConfig()?.willContextual
        )
    }

    /**
     * Records the failed call and its reason along with the modem name.
     */
    fun trackCyviVoDashboardKO(
        callKO: String,
        reasonKO: String
    ) {

        val event = AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.CYVIVO_DASHBOARD_KO)
            .addModemName(getModemName())
            .addKOCall(callKO)
            .addKOReason(reasonKO)
            .build()

        analyticsManager.trackEvent(
            event
        )
    }

    /**
     * Maps each known CTA to an event type and API name. Any other type falls back to
     * CYVIVO_MENU_INFO_MODEM with an empty API name.
     */
    fun trackCyviVoKebabActions(
        dashboardCtaType: DashboardCta.DashboardCtaType,
        result: String
    ) {

        val (actionEventName: AnalyticsEvent.AnalyticsEventType, apiName) = when (dashboardCtaType) {
            DashboardCta.DashboardCtaType.LANDLINE_MODEM_REBOOT_MODEM -> AnalyticsEvent.AnalyticsEventType.CYVIVO_MENU_RESTART to "REBOOT_CPE"
            DashboardCta.DashboardCtaType.LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD -> AnalyticsEvent.AnalyticsEventType.CYVIVO_MENU_RESET_ADMIN_PSW to "RESET_CPE_UI_PWD"
            DashboardCta.DashboardCtaType.LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS -> AnalyticsEvent.AnalyticsEventType.CYVIVO_MENU_FACTORY_SETTING to "FACTORY_RESET"
            DashboardCta.DashboardCtaType.LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM -> AnalyticsEvent.AnalyticsEventType.CYVIVO_MENU_INFO_MODEM to "MODEM_INFO"
            else ->
                AnalyticsEvent.AnalyticsEventType.CYVIVO_MENU_INFO_MODEM to ""
        }


        // Only the info CTA sends just the modem name and ignores result. Every other type,
        // including the fallback, also sends the call name and result, so an unknown CTA is
        // tracked as the info event with call name "".
        val event =
            if (dashboardCtaType == DashboardCta.DashboardCtaType.LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM) {
                AnalyticsEvent.Builder(actionEventName)
                    .addModemName(getModemName())
                    .build()
            } else {
                AnalyticsEvent.Builder(actionEventName)
                    .addModemName(getModemName())
                    .addCallName(apiName)
                    .addCyviVoResult(result)
                    .build()

            }


        analyticsManager.trackEvent(
            event
        )
    }

    /**
     * Sends an event and returns true only for OK, FAIL or EXPIRED. For any other status nothing
     * is sent and it returns false.
     */
    fun trackErrorDevicesRetryResult(result: TaskStatus): Boolean {
        val eventType = when (result) {
            TaskStatus.OK -> AnalyticsEvent.AnalyticsEventType.CYVIVO_DASHBOARD_DEVICES_OK
            TaskStatus.FAIL, TaskStatus.EXPIRED -> AnalyticsEvent.AnalyticsEventType.CYVIVO_DASHBOARD_DEVICES_KO
            else -> null
        }

        if (eventType != null) {
            analyticsManager.trackEvent(
                AnalyticsEvent.Builder(eventType)
                    .addModemName(getModemName()).build()
            )

            return true
        }

        return false
    }

    /**
     * Same rule as trackErrorDevicesRetryResult, using the Wi-Fi event types.
     */
    fun trackErrorConnectionsRetryResult(result: TaskStatus): Boolean {
        val eventType = when (result) {
            TaskStatus.OK -> AnalyticsEvent.AnalyticsEventType.CYVIVO_DASHBOARD_WIFI_OK
            TaskStatus.FAIL, TaskStatus.EXPIRED -> AnalyticsEvent.AnalyticsEventType.CYVIVO_DASHBOARD_WIFI_KO
            else -> null
        }

        if (eventType != null) {
            analyticsManager.trackEvent(
                AnalyticsEvent.Builder(eventType)
                    .addModemName(getModemName()).build()
            )

            return true
        }

        return false
    }

    /**
     * Only the retried section name is attached, not the modem name.
     */
    fun trackErrorRetry(section: String) {
        analyticsManager.trackEvent(
            AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.CYVIVO_DASHBOARD_RELOAD)
                .addRetrySection(section).build()
        )
    }

    fun trackWiFiManagementSection() {
        analyticsManager.trackEvent(
            AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.CYVIVO_WIFI_MANAGEMENT_SECTION)
                .build()
        )
    }

    /**
     * isPopUp both selects the event type and is passed on to addCtaPressed.
     */
    fun trackWiFiManagementEditSettingsAndPopUp(action: String, cta: String, isPopUp: Boolean) {

        val analyticsEventType = if (isPopUp)
            AnalyticsEvent.AnalyticsEventType.CYVIVO_WIFI_MANAGEMENT_ACTIONS_POPUP
        else
            AnalyticsEvent.AnalyticsEventType.CYVIVO_WIFI_MANAGEMENT_ACTIONS

        analyticsManager.trackEvent(
            AnalyticsEvent.Builder(analyticsEventType)
                .addUserAction(action)
                .addCtaPressed(cta, isPopUp)
                .build()
        )
    }


    /**
     * Records the user action, the API called and its result.
     */
    fun trackWiFiManagementEditResult(
        action: String,
        api: String,
        result: String
    ) {
        analyticsManager.trackEvent(
            AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.CYVIVO_WIFI_MANAGEMENT_ACTIONS_RESULT)
                .addUserAction(action).addCallName(api).addCyviVoResult(result)
                .build()
        )
    }

    /**
     * All four values may be null and are passed to the builder as given.
     */
    fun trackISolveCall(
        error: String?,
        typeIncidentAlert: String?,
        typeIncident: String?,
        status: String?
    ) {
        analyticsManager.trackEvent(
            AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.I_SOLVE_CALL)
                .addISolveError(error)
                .addISolveTypeIncidentAlert(typeIncidentAlert)
                .addISolveTypeIncident(typeIncident)
                .addISolveIsOK(status).build()
        )
    }

    /**
     * Matches only the exact strings "OK" and "KO", case-sensitive. Any other value sends nothing
     * and returns false.
     */
    fun trackISolveRetry(result: String): Boolean {
        val eventType = when (result) {
            "OK" -> AnalyticsEvent.AnalyticsEventType.I_SOLVE_RETRY_OK
            "KO" -> AnalyticsEvent.AnalyticsEventType.I_SOLVE_RETRY_KO
            else -> null
        }
        if (eventType != null) {
            analyticsManager.trackEvent(
                AnalyticsEvent.Builder(eventType)
                    .addISolveRetryResult(result).build()
            )
            return true
        }
        return false
    }

    /**
     * Carries no extra attributes.
     */
    fun trackISolveCtaOversla() {
        analyticsManager.trackEvent(
            AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.I_SOLVE_CTA_OVERSLA)
                .build()
        )
    }

    /**
     * Carries no extra attributes.
     */
    fun trackISolveCtaNotDetected() {
        analyticsManager.trackEvent(
            AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.I_SOLVE_CTA_NOT_DETECTED)
                .build()
        )
    }

    /**
     * The icon id is sent as a string.
     */
    fun trackDeviceNameIcon(name: String, iconId: String) {
        analyticsManager.trackEvent(
            AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.CYVIVO_DEVICE_EDIT)
                .addDeviceName(name).addDeviceIcon(iconId).build()
        )
    }

    companion object {
        /**
         * Log tag used by the discover mapping.
         */
        private const val TAG = "MYHUBFLOW"
    }

}
