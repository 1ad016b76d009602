/*
 * Backs the modem dashboard screens: it exposes the repository's LiveData for modem status,
 * connected devices and the combined incident lists, sorts connected devices into Ethernet and
 * per-Wi-Fi-interface sections, and forwards user actions to the repository, to navigation and to
 * analytics. The result of discovery flows through getDiscoverLiveData into discoverState, which
 * the security, password and operation-status getters and many tracking calls then read.
 * Capabilities and interface data are computed on first use and cached in fields until resetState
 * or clearInterfaceCache empties them. openDashboard arms pendingRefresh, and resetState only
 * clears state when that flag is set.
 */
package dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import analytics2.AnalyticsHandler
import it.wind.dalvara.arch.NavigationViewModel as BaseViewModel
import app.cyvivo.NetworkKind
import app.cpe.event.ConnectionType
import app.cpe.event.Cpe
import app.cpe.event.CpeAction
import app.cpe.event.DeviceInfo2
import app.cpe.event.TaskStatus
import app.cpe.event.WifiBand
import app.cpe.event.UserRole as WifiDomain
import app.cpe.event.WiFiInterface as WifiInterface
import app.cpe.event.WifiMode
import app.cpe.event.WifiSecurity
import app.cpe.event.ToggleState
import cyvivo.flow.DeviceCustomIconType
import cyvivo.flow.CyviVoFlowParam as FragmentParam
import cyvivo.flow.CyviVoSource
import analytics.TrackingData
import extensions.combineLiveData
import extensions.getConnectedWifiDevices
import extensions.getWlanSsid
import app.incident.Incident
import app.incident.IncidentAlert
import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta
import it.wind.valvoNix.helpers.debug.LoggerHelper
import app.dashboard.state.DashboardStore
import app.layouts.DeviceSplitSection
import app.cyvivo.CyviVoCustomIconsData
import app.config2.SimpleValueHolder
import firebase.Resource2 as Resource
import firebase.Failure as ResourceError
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
/**
 * windManager and rootCoordinator are not kept as fields of their own; init hands them to the
 * inherited repository and coordinator, which every repository call and every navigation below
 * goes through.
 */
class CyviVoViewModel(
    windManager: DashboardStore,
    private val analyticsManager: AnalyticsHandler,
    rootCoordinator: RootCoordinator
) : BaseViewModel() {
    /**
     * Set by openDashboard and checked by resetState; while it is false resetState does nothing,
     * so a reset only follows a trip to the dashboard or an explicit setPendingRefresh(true).
     */
    private var pendingRefresh: Boolean = false
    /**
     * Filled lazily by getCpeCapabilities and dropped by resetState; once set, later discovery
     * results do not change it. If it is read while neither discovery source has capabilities, it
     * caches all-false flags that stay until the next resetState.
     */
    private var cpeCapabilities: CpeCapabilities? = null
    /**
     * The LiveData last returned by getDiscoverLiveData; buildCpeCapabilities prefers its current
     * value over the repository's raw discovery result.
     */
    private var discoverLiveData: LiveData<Pair<TaskStatus, Cpe?>>? = null
    /**
     * Built once by getCustomDataLiveData; findCustomData returns null for every device until that
     * call has happened and the mapped LiveData holds a value.
     */
    private var customDataLiveData: LiveData<Map<String, Pair<String, Int>>>? = null
    /**
     * Carried between screens through getSelectedDevice and setSelectedDevice, and set back to
     * null by resetState.
     */
    private var selectedDevice: Pair<String, Int>? = null
    /**
     * Computed from the modem status on the first getInterfaceCache call; cleared only by
     * clearInterfaceCache, which both Wi-Fi management openers call so they read current data.
     */
    private var interfaceCache: CellType? = null

    init {
        LoggerHelper.windLog("MYHUBCONSTR", "costruttore $this")
        // These assignments must stay above the devicesLiveData initializer, because Kotlin runs
        // initializers and init blocks in declaration order and that initializer already reaches
        // the repository through getLineOffers and getDiscoverOffers.
        this.repository = windManager
        this.coordinator = rootCoordinator
    }

    /**
     * Starts as WAITING with no modem, so getSecurityType gives WPA2 and hasWifiPassword gives
     * false until a discovery result has been mapped.
     */
    private var discoverState: Pair<TaskStatus, Cpe?> = TaskStatus.WAITING to null
    private var searchText: String = ""

    /**
     * Joins the repository's offers and items LiveData into one pair stream at construction time;
     * setDevicesLiveData can swap the instance, and clearDevicesValue nulls the value of whichever
     * instance is current.
     */
    private var devicesLiveData: MutableLiveData<Pair<Resource<List<Incident>>, Resource<List<IncidentAlert>>>> =
        combineLiveData(getLineOffers(), getDiscoverOffers())


    fun getDevicesLiveData(): MutableLiveData<Pair<Resource<List<Incident>>, Resource<List<IncidentAlert>>>> {
        return devicesLiveData
    }

    fun setDevicesLiveData(liveData: MutableLiveData<Pair<Resource<List<Incident>>, Resource<List<IncidentAlert>>>>) {
        devicesLiveData = liveData
    }

    /**
     * These four getters hand back the repository's LiveData as is; the grouping and lookup
     * methods below read their current values without observing them.
     */
    fun getLineOffers() = repository.getOffersLiveData()

    fun getDiscoverOffers() = repository.getItemsLiveData()

    fun getConnectedDevicesLiveData() = repository.getCpeStatusLiveData()

    fun getModemStatusLiveData() = repository.getCpeInfoLiveData()

    fun getAnalyticsManager(): AnalyticsHandler {
        return analyticsManager
    }

    /**
     * A value set here lasts only until the next mapped emission of getDiscoverLiveData, which
     * overwrites discoverState.
     */
    fun setDiscoverState(state: Pair<TaskStatus, Cpe?>) {
        discoverState = state
    }

    fun getDiscoverState(): Pair<TaskStatus, Cpe?> {
        return discoverState
    }

    fun setSearchText(text: String) {
        searchText = text
    }

    fun getSearchText(): String {
        return searchText
    }

    /**
     * Computes once and reuses the result; resetState sets the field back to null, so the next
     * call rebuilds from the latest discovery data.
     */
    fun getCpeCapabilities(): CpeCapabilities {
        val currentCapabilities = cpeCapabilities
        if (currentCapabilities == null) {
            val computed = buildCpeCapabilities()
            cpeCapabilities = computed
            return computed
        }
        return currentCapabilities
    }

    /**
     * Builds from the second element of the modem status value present at the first call and keeps
     * that result; callers that need current data call clearInterfaceCache first, as the Wi-Fi
     * management openers do.
     */
    fun getInterfaceCache(): CellType {
        val cache = interfaceCache
        if (cache == null) {
            val config = getModemStatusLiveData().value?.second
            val computed = CellType.from(config)
            interfaceCache = computed
            return computed!!
        }
        return cache
    }

    /**
     * Null when the device reports no wlanInterface; otherwise the SSID is looked up in the
     * current modem info through getWlanSsid.
     */
    fun getDeviceLabel(device: DeviceInfo2) =
        device.wlanInterface?.let { getModemStatusLiveData().value?.second.getWlanSsid(it) }

    /**
     * Exact match on mac; a null argument matches the first device whose mac is also null, and the
     * result is null while no device list has arrived.
     */
    fun findDevice(macAddress: String?): DeviceInfo2? =
        getConnectedDevicesLiveData().value?.second?.devices?.firstOrNull { it.mac == macAddress }

    /**
     * Returns null when the modem info has no wifiStatus, even for ETHERNET, whose branch does not
     * read it.
     */
    fun getGroupsForConnection(connectionType: NetworkKind): List<DeviceSplitSection>? {
        val wifiInfo = getModemStatusLiveData().value?.second?.wifiStatus ?: return null
        // A modem that reports no mode is treated as split, so its devices are grouped per single
        // interface.
        val wifiMode = wifiInfo.wifiModeType ?: WifiMode.split
        val devices = getDevices(connectionType)

        return when (connectionType) {
            // Ethernet devices form one section or none: an empty device list yields null rather
            // than an empty list.
            NetworkKind.ETHERNET -> {
                if (devices.isNotEmpty()) {
                    return listOf(
                        DeviceSplitSection(
                            false, "ETHERNET", "ETHERNET", devices, true, false
                        )
                    )
                }
                null
            }

            NetworkKind.PRINCIPAL -> {
                buildGroups(true, wifiMode, devices)
            }

            NetworkKind.GUEST -> {
                buildGroups(false, wifiMode, devices)
            }
        }
    }

    private fun getDevices(type: NetworkKind): List<DeviceInfo2> {
        // Returns an empty list while no device status has arrived, so every connection type then
        // gets no devices.
        val connectedDevices = getConnectedDevicesLiveData().value?.second?.getConnectedWifiDevices()
            ?: return emptyList()
        // Ethernet is matched on medium alone, Wi-Fi on medium plus domain; a Wi-Fi device in the
        // guest domain appears only under GUEST.
        return connectedDevices.filter {
            when (type) {
                NetworkKind.ETHERNET -> ConnectionType.ETHERNET == it.mediaEnum
                NetworkKind.PRINCIPAL -> ConnectionType.WIFI == it.mediaEnum && WifiDomain.principal == it.wifiDomainEnum
                NetworkKind.GUEST -> ConnectionType.WIFI == it.mediaEnum && WifiDomain.guest == it.wifiDomainEnum
            }
        }
    }

    /**
     * Only an explicit mesh mode selects mesh grouping; split and null both go to
     * buildSimpleGroups.
     */
    fun buildGroups(
        principalSSid: Boolean, wifiMode: WifiMode?, devices: List<DeviceInfo2>
    ): List<DeviceSplitSection> {
        return if (WifiMode.mesh == wifiMode) {
            buildMeshGroups(principalSSid, devices)
        } else {
            buildSimpleGroups(principalSSid, devices)
        }
    }

    /**
     * Builds one section per kept interface and merges in the devices of the interface paired with
     * it through the same meshIdx, so the paired 5 GHz band does not show as a separate section.
     */
    fun buildMeshGroups(
        principalSSid: Boolean, devices: List<DeviceInfo2>
    ): List<DeviceSplitSection> {
        val wifiInfo = getModemStatusLiveData().value?.second?.wifiStatus ?: return emptyList()
        // A missing principal or guest interface list gives no sections instead of null.
        val meshes = (
                if (principalSSid) wifiInfo.principalInterfaces else wifiInfo.guestInterfaces
                ) ?: return emptyList()

        // 5 GHz interfaces paired to another one are shown through their partner
        val meshDictionary = meshes
            .filter { WifiBand.f5ghz != it.bandType || it.meshIdx == null }
            .associateBy { it.interfaceIdx }

        // Devices whose wlanInterface is null or empty are dropped here, so they appear in no
        // Wi-Fi section.
        val devicesByMesh = devices.groupBy { it.wlanInterface }
            .filterNot { it.key.isNullOrEmpty() }

        val result = mutableListOf<DeviceSplitSection>()
        // Iterates in the interfaces' list order, since associateBy keeps insertion order;
        // interfaces with a null index are skipped, and when two share an index the later entry's
        // data is used.
        meshDictionary.keys.forEach { interfaceId ->
            if (interfaceId == null) return@forEach
            val meshDevices = mutableListOf<DeviceInfo2>()
            devicesByMesh[interfaceId]?.let {
                meshDevices.addAll(it)
            }

            val interfaceInfo = meshDictionary[interfaceId] ?: return@forEach
            // A var because a partner interface that is on also marks the merged section as on.
            var wifiEnabled = ToggleState.on == interfaceInfo.statusType

            // Example: interfaces A (2.4 GHz, meshIdx m1, off) and B (5 GHz, meshIdx m1, on), two
            // devices on A and three on B. B was filtered out above, so only A is visited; the
            // partner search over the unfiltered list finds B, and the section keyed A holds all
            // five devices and shows as enabled because B is on.
            interfaceInfo.meshIdx?.let { groupId ->
                val pair = meshes.firstOrNull { groupId == it.meshIdx && interfaceId != it.interfaceIdx }
                if (pair != null) {
                    devicesByMesh[pair.interfaceIdx]?.let {
                        meshDevices.addAll(it)
                    }
                    wifiEnabled = wifiEnabled || ToggleState.on == pair.statusType
                }
            }

            // An interface with no devices on either side produces no section.
            if (meshDevices.isNotEmpty()) {
                // A missing SSID gives the section an empty title rather than dropping it.
                val ssid = interfaceInfo.ssid ?: ""
                result.add(
                    DeviceSplitSection(
                        true, interfaceId, ssid, meshDevices, true, wifiEnabled
                    )
                )
            }
        }

        return result
    }

    /**
     * One section per interface that has devices, with no partner merging; ordering, null indexes
     * and duplicate indexes behave as in buildMeshGroups.
     */
    fun buildSimpleGroups(
        principalSSid: Boolean, devices: List<DeviceInfo2>
    ): List<DeviceSplitSection> {
        val wifiInfo = getModemStatusLiveData().value?.second?.wifiStatus ?: return emptyList()
        val interfaces = (
                if (principalSSid) wifiInfo.principalInterfaces else wifiInfo.guestInterfaces
                ) ?: return emptyList()

        val interfaceDictionary = interfaces.associateBy { it.interfaceIdx }
        val devicesByInterface = devices.groupBy { it.wlanInterface }
            .filterNot { it.key.isNullOrEmpty() }

        val result = mutableListOf<DeviceSplitSection>()
        interfaceDictionary.keys.forEach { interfaceId ->
            if (interfaceId == null) return@forEach
            val groupDevices = devicesByInterface[interfaceId] ?: emptyList()
            val interfaceInfo = interfaceDictionary[interfaceId] ?: return@forEach

            // Interfaces without devices are left out, so the result can be empty even when
            // interfaces exist.
            if (groupDevices.isEmpty()) return@forEach

            val ssid = interfaceInfo.ssid ?: ""
            result.add(
                DeviceSplitSection(
                    true,
                    interfaceId,
                    ssid,
                    groupDevices,
                    true,
                    ToggleState.on == interfaceInfo.statusType
                )
            )
        }

        return result
    }

    /**
     * Creates the mapped LiveData on the first call and returns the same instance afterwards; if
     * repository.getCachedDevicesLiveData() returns null, the field stays null and the next call
     * tries again.
     */
    fun getCustomDataLiveData(): LiveData<Map<String, Pair<String, Int>>>? {
        if (customDataLiveData == null) {
            customDataLiveData = repository.getCachedDevicesLiveData()?.map { list ->
                LoggerHelper.windLog(TAG, "devicesCustomData $list")

                // Keyed by deviceId, which findCustomData looks up with its deviceMacAddress
                // argument; a repeated deviceId keeps the last entry's description and icon.
                val devicesCustomData = list
                    .associate { it.deviceId to (it.description to it.icon) }

                devicesCustomData
            }
        }
        return customDataLiveData
    }

    /**
     * Reads the current value only; it neither subscribes nor triggers any loading.
     */
    fun findCustomData(deviceMacAddress: String): Pair<String, Int>? {
        val devicesCustomData = customDataLiveData?.value
        return devicesCustomData?.get(deviceMacAddress)
    }

    /** The name and icon the user gave the device; "" and the default icon when none. */
    fun retrieveDeviceData(deviceMacAddress: String): Pair<String, Int> =
        findCustomData(deviceMacAddress) ?: ("" to CyviVoCustomIconsData.DEFAULT_ICON_ID)

    /**
     * Falls back only when no entry is stored; a stored empty description is returned as it is.
     */
    fun getDescriptionOrDefault(deviceMacAddress: String, defaultDescription: String): String {
        val existing = findCustomData(deviceMacAddress)
        return existing?.first
            ?: defaultDescription
    }

    /**
     * Never null: when resolution yields nothing, the index passed in is returned.
     */
    fun getInterfaceName(interfaceIdx: String, status: ToggleState? = null): String {
        val name = resolveInterfaceName(interfaceIdx, status)
        return name ?: interfaceIdx
    }

    /**
     * Returns the stored icon number, or -1 when none is stored; unlike retrieveDeviceData it does
     * not fall back to the default icon id.
     */
    fun getMacValue(deviceMacAddress: String): Int {
        val existing = findCustomData(deviceMacAddress)
        return existing?.second
            ?: -1
    }

    /**
     * Maps an interface index to the index to show, searching principal interfaces before guest
     * ones. An unknown index, or one whose state equals the given status, comes back unchanged.
     * Otherwise a meshed interface resolves to its partner: for "b" with meshIdx m1 and partner
     * "a", the result is "a"; with no partner it is null, which getInterfaceName turns back into
     * "b". An interface without meshIdx returns itself.
     */
    fun resolveInterfaceName(interfaceIdx: String, status: ToggleState? = null): String? {
        val cache = getInterfaceCache()

        var interfaceItem = cache.principalInterfaces.firstOrNull { interfaceIdx == it.interfaceIdx }
        // Tracks which list the match came from, so the partner search stays in the same domain.
        var networkGroup = cache.principalInterfaces

        if (interfaceItem == null) {
            interfaceItem = cache.guestInterfaces.firstOrNull { interfaceIdx == it.interfaceIdx }
            networkGroup = cache.guestInterfaces
        }

        if (interfaceItem == null) return interfaceIdx
        if (status != null && status == interfaceItem.statusType) return interfaceIdx

        val groupId = interfaceItem.meshIdx
        if (groupId != null) {
            interfaceItem = networkGroup.firstOrNull { groupId == it.meshIdx && interfaceIdx != it.interfaceIdx }
        }

        return interfaceItem?.interfaceIdx
    }

    /**
     * A principal interface wins over a guest one with the same index; a null index matches an
     * interface whose index is null.
     */
    fun findInterface(interfaceIdx: String?): WifiInterface? {
        return getInterfaceCache().principalInterfaces.firstOrNull { interfaceIdx == it.interfaceIdx }
            ?: getInterfaceCache().guestInterfaces.firstOrNull { interfaceIdx == it.interfaceIdx }
    }

    /**
     * Null for a null index, for an unknown interface and for one that is not meshed.
     */
    fun getInterfaceGroupId(interfaceIdx: String?): String? {
        if (interfaceIdx == null) return null
        return findInterface(interfaceIdx)?.meshIdx
    }

    /**
     * Gives an empty string rather than null when the interface is unknown or has no SSID.
     */
    fun getInterfaceSsid(interfaceIdx: String?): String = findInterface(interfaceIdx)?.ssid ?: ""

    fun isPendingRefresh(): Boolean = pendingRefresh

    fun setPendingRefresh(value: Boolean) {
        pendingRefresh = value
    }

    fun getSelectedDevice(): Pair<String, Int>? = selectedDevice

    fun setSelectedDevice(value: Pair<String, Int>?) {
        selectedDevice = value
    }

    /**
     * Defaults to WPA2 when the discovery result holds no modem or no encryption value to read.
     */
    fun getSecurityType(): WifiSecurity = discoverState.second?.encryption ?: WifiSecurity.WPA2

    /**
     * False both with no discovered modem and with an OPEN one, so the two cases give the same
     * answer.
     */
    fun hasWifiPassword(): Boolean {
        val cpe = discoverState.second
        return cpe != null && cpe.encryption != WifiSecurity.OPEN
    }

    /** Whether the modem lets a Wi-Fi network go without a password (OPEN among its encryption types). */
    fun hasOpenAccess(): Boolean =
        getModemStatusLiveData().value?.second?.wifiStatus?.availableEncryptionTypes?.contains(WifiSecurity.OPEN) == true

    /**
     * Feeds the operationStatus field of the dashboard and menu events; null until discovery
     * yields a modem.
     */
    fun getOperationStatus(): String? = discoverState.second?.modemName

    fun getCachedDevices(): Pair<List<DeviceInfo2>, Long>? = repository.getCachedCpeDevices()

    /**
     * Each call builds a new mapped LiveData and replaces discoverLiveData with it. Mapping: null
     * gives WAITING; an error with code 404 gives OK with no modem; any other error, including a
     * missing code read as 0, gives FAIL; data gives OK with that data. Each mapped emission also
     * overwrites discoverState, which therefore only updates while the returned LiveData is
     * observed.
     */
    fun getDiscoverLiveData(): LiveData<Pair<TaskStatus, Cpe?>> {
        val data = repository.getDiscoveredDevices().map { resource ->
            LoggerHelper.windLog(TAG, "viewmodel discover $resource")
            val result: Pair<TaskStatus, Cpe?> = when (resource) {
                null -> TaskStatus.WAITING to null
                is ResourceError<*> -> {
                    val code = resource.error?.code?.toInt() ?: 0
                    // a missing modem is not a failure
                    if (code == 404) TaskStatus.OK to null else TaskStatus.FAIL to null
                }
                else -> {
                    val cpe = resource.data
                    // Both branches give OK, so a success without data ends up like the 404 case.
                    if (cpe == null) TaskStatus.OK to null else TaskStatus.OK to cpe
                }
            }
            discoverState = result
            result
        }
        discoverLiveData = data
        return data
    }

    /**
     * False when there is no app config or no iSolve section in it.
     */
    fun isFeatureEnabled(): Boolean = repository.getAppConfig()?.iSolve?.enabled ?: false

    /**
     * Same check as hasOpenAccess; missing modem info or a missing encryption list gives false.
     */
    fun isOpenAccess(): Boolean = getModemStatusLiveData().value?.second
        ?.wifiStatus?.availableEncryptionTypes?.contains(WifiSecurity.OPEN) ?: false

    /**
     * Acts on whichever instance devicesLiveData holds now, including one installed through
     * setDevicesLiveData.
     */
    fun clearDevicesValue() {
        devicesLiveData.value = null
    }

    /**
     * Only the status half of the modem pair is checked; a missing value counts as not OK.
     */
    fun isDashboardOk(): Boolean = TaskStatus.OK == getModemStatusLiveData().value?.first

    /**
     * resetState relies on this request to refill the modem status after clearing the repository's
     * CPE state.
     */
    fun reloadWifi() {
        repository.requestCpeInfo()
    }

    fun reloadDevices() {
        repository.requestCpeDevice()
    }

    /**
     * With clearFirst false and items already holding a non-empty list, only loadIncidents runs.
     * With null or empty items, the state is cleared (a second time when clearFirst is true) and
     * loadIncidentAlerts runs before loadIncidents.
     */
    fun refreshDevices(clearFirst: Boolean = false) {
        if (clearFirst) repository.clearState()

        // Reads the same items LiveData that feeds the second half of devicesLiveData.
        val result = repository.getItemsLiveData().value
        if (result == null || result.data.isNullOrEmpty()) {
            repository.clearState()
            loadIncidentAlerts()
        }

        loadIncidents()
    }

    fun loadIncidentAlerts() {
        repository.loadData()
    }

    fun loadIncidents() {
        repository.retry()
    }

    fun loadModemDetails() {
        repository.discoverDevices()
    }

    fun resetAll() {
        repository.requestReboot()
    }

    fun refreshDeviceList() {
        repository.requestFactoryReset()
    }

    fun disconnect() {
        repository.disconnect()
    }

    fun updateWifiCredentials() {
        repository.requestResetCpeUi()
    }

    /**
     * Only the first call after openDashboard does any work, because the flag is cleared inside
     * the same synchronized method and a concurrent second caller then sees false. It clears the
     * selection and cached capabilities but leaves interfaceCache alone.
     */
    @Synchronized
    fun resetState() {
        if (pendingRefresh) {
            selectedDevice = null
            pendingRefresh = false
            cpeCapabilities = null
            repository.resetCpeState()
            reloadWifi()
        }
    }

    fun clearInterfaceCache() {
        interfaceCache = null
    }

    fun openDashboard() {
        // Set before navigating, so the next resetState performs a full reset.
        pendingRefresh = true
        navigate(RootCoordinator.Route.DASHBOARD, null)
    }

    fun openDevicesList() {
        // Unlike the other openers, goes through the coordinator's switchFlowByItemWithFlowParam
        // rather than navigate.
        coordinator.switchFlowByItemWithFlowParam(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = DeviceCustomIconType.DEVICES,
                )
            )
        )
    }

    fun openIncidents() {
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = DeviceCustomIconType.INCIDENTS
                )
            )
        )
    }

    fun openModemInfo(cyviVoSource: CyviVoSource? = null) {
        // Without an explicit source, the detail screen is told the request came from
        // FIX_DASHBOARD.
        val source = cyviVoSource ?: CyviVoSource.FIX_DASHBOARD

        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    source = source,
                    destination = DeviceCustomIconType.MODEM_INFO
                )
            )
        )
    }

    fun openModemSettings() {
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = DeviceCustomIconType.MODEM_SETTINGS
                )
            )
        )
    }

    fun openOptimizeWifi() {
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = DeviceCustomIconType.OPTIMIZE_WIFI_TYP
                )
            )
        )
    }

    fun openWifiManagement() {
        // Clearing first makes wiFiManagementMode come from the modem status present now rather
        // than from an earlier read.
        clearInterfaceCache()
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    source = CyviVoSource.DEVICES_LIST,
                    destination = DeviceCustomIconType.WIFI_MANAGEMENT,
                    wiFiManagementMode = getInterfaceCache().wifiMode
                )
            )
        )
    }

    /**
     * Same as openWifiManagement except that the recorded source is FIX_DASHBOARD.
     */
    fun openFixWifiManagement() {
        clearInterfaceCache()
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    source = CyviVoSource.FIX_DASHBOARD,
                    destination = DeviceCustomIconType.WIFI_MANAGEMENT,
                    wiFiManagementMode = getInterfaceCache().wifiMode
                )
            )
        )
    }

    fun openSingleDevice(deviceMacAddress: String?, source: CyviVoSource) {
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    source = source,
                    destination = DeviceCustomIconType.SINGLE_DEVICE_DETAILS,
                    deviceMacAddress = deviceMacAddress
                )
            )
        )
    }

    fun openCta(cta: DashboardCta) {
        // Only the optimize-Wi-Fi CTA type leads to OPTIMIZE_WIFI; every other type lands on
        // MODEM_SETTING_MANAGEMENT, with the CTA itself passed along.
        val iconType =
            if (cta.type == DashboardCta.CtaType.LANDLINE_MODEM_OPTIMIZE_WIFI) DeviceCustomIconType.OPTIMIZE_WIFI else DeviceCustomIconType.MODEM_SETTING_MANAGEMENT
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = iconType,
                    cta = cta
                )
            )
        )
    }

    fun openOptimizeNetwork(bandMode: WifiBand?) {
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = DeviceCustomIconType.WIFI_MANAGEMENT_NETWORK_OPTIMIZE,
                    wiFiManagementBand = bandMode
                )
            )
        )
    }

    fun openEditNetworkName(wiFiBandMode: WifiBand, wiFiDomain: WifiDomain, meshIdx: String?, interfaceIdx: String?) {
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = DeviceCustomIconType.WIFI_MANAGEMENT_NETWORK_EDIT_NAME,
                    wiFiManagementBand = wiFiBandMode,
                    wiFiDomain = wiFiDomain,
                    meshIdx = meshIdx,
                    interfaceIdx = interfaceIdx
                )
            )
        )
    }

    fun openEditPassword(
        wiFiBandMode: WifiBand,
        wiFiDomain: WifiDomain,
        meshIdx: String?,
        interfaceIdx: String?,
        security: WifiSecurity?
    ) {
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = DeviceCustomIconType.WIFI_MANAGEMENT_NETWORK_EDIT_PASSWORD,
                    wiFiManagementBand = wiFiBandMode,
                    wiFiDomain = wiFiDomain,
                    meshIdx = meshIdx,
                    interfaceIdx = interfaceIdx,
                    encryptionType = security
                )
            )
        )
    }

    /**
     * Unlike the edit-name and edit-password openers, also passes the Wi-Fi mode to the target
     * screen.
     */
    fun openRemovePassword(
        wiFiBandMode: WifiBand, wiFiDomain: WifiDomain, wifiMode: WifiMode,
        meshIdx: String?, interfaceIdx: String?
    ) {
        navigate(
            RootCoordinator.Route.MY_HUB_DETAILS, SimpleValueHolder(
                FragmentParam(
                    destination = DeviceCustomIconType.WIFI_MANAGEMENT_NETWORK_REMOVE_PASSWORD,
                    wiFiManagementBand = wiFiBandMode,
                    wiFiManagementMode = wifiMode,
                    wiFiDomain = wiFiDomain,
                    meshIdx = meshIdx,
                    interfaceIdx = interfaceIdx
                )
            )
        )
    }

    fun trackDeviceEdit(name: String, iconId: String) {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.CYVIVO_DEVICE_EDIT)
            .deviceName(name)
            .iconId(iconId)
            .build()
        analyticsManager.trackEvent(data)
    }

    fun trackEvent(type: TrackingData.EventName) {
        val data = TrackingData.TrackingDataBuilder(type).build()
        analyticsManager.trackEvent(data)
    }

    /**
     * Returns whether an event was sent: OK maps to the OK event, FAIL and EXPIRED both map to KO,
     * and any other status, such as WAITING, sends nothing and returns false.
     */
    fun trackDashboardWifi(result: TaskStatus): Boolean {
        val event = when (result) {
            TaskStatus.OK -> TrackingData.EventName.CYVIVO_DASHBOARD_WIFI_OK
            TaskStatus.FAIL,
            TaskStatus.EXPIRED -> TrackingData.EventName.CYVIVO_DASHBOARD_WIFI_KO
            else -> return false
        }
        val data = TrackingData.TrackingDataBuilder(event)
            .operationStatus(getOperationStatus())
            .build()
        analyticsManager.trackEvent(data)
        return true
    }

    /**
     * Same status mapping as trackDashboardWifi, with the devices section's own event names.
     */
    fun trackDashboardDevices(result: TaskStatus): Boolean {
        val event = when (result) {
            TaskStatus.OK -> TrackingData.EventName.CYVIVO_DASHBOARD_DEVICES_OK
            TaskStatus.FAIL,
            TaskStatus.EXPIRED -> TrackingData.EventName.CYVIVO_DASHBOARD_DEVICES_KO
            else -> return false
        }
        val data = TrackingData.TrackingDataBuilder(event)
            .operationStatus(getOperationStatus())
            .build()
        analyticsManager.trackEvent(data)
        return true
    }

    fun trackReload(section: String) {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.CYVIVO_DASHBOARD_RELOAD)
            .section(section)
            .build()
        analyticsManager.trackEvent(data)
    }

    fun trackSolveCall(
        callType: String?, callResult: String?, code: String?, status: String?, message: String?, detail: String?
    ) {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.I_SOLVE_CALL)
            .iSolveCallType(callType)
            .iSolveCallResult(callResult)
            .iSolveDetail(detail)
            .iSolveCode(code)
            .iSolveMessage(message)
            .iSolveStatus(status)
            .build()
        analyticsManager.trackEvent(data)
    }

    fun trackCtaNotDetected() {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.I_SOLVE_CTA_NOT_DETECTED)
            .build()
        analyticsManager.trackEvent(data)
    }

    fun trackCtaOverSla() {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.I_SOLVE_CTA_OVERSLA)
            .build()
        analyticsManager.trackEvent(data)
    }

    /**
     * Matches the exact strings "OK" and "KO"; anything else, such as "ok", tracks nothing and
     * returns false.
     */
    fun trackRetryResult(result: String): Boolean {
        when (result) {
            "OK" -> {
                val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.I_SOLVE_RETRY_OK)
                    .iSolveRetryResult(result)
                    .build()
                analyticsManager.trackEvent(data)
                return true
            }
            "KO" -> {
                val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.I_SOLVE_RETRY_KO)
                    .iSolveRetryResult(result)
                    .build()
                analyticsManager.trackEvent(data)
                return true
            }
        }
        return false
    }

    /**
     * The callKO and reasonKO strings and the possibly null card list are passed to the builder as
     * they are.
     */
    fun trackDashboardKo(callKO: String, reasonKO: String, list: List<String>?) {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.CYVIVO_DASHBOARD_KO)
            .operationStatus(getOperationStatus())
            .callKo(callKO)
            .reasonKo(reasonKO)
            .cards(list)
            .build()
        analyticsManager.trackEvent(data)
    }

    fun trackDashboardOk(cards: List<String>?) {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.CYVIVO_DASHBOARD_OK)
            .operationStatus(getOperationStatus())
            .cards(cards)
            .build()
        // Sent through checkContextual (tracked, then checked for a contextual message).
        analyticsManager.checkContextual(data)
    }

    fun trackMenuCta(dashboardCtaType: DashboardCta.CtaType, result: String) {
        // Starts as the modem-info event and each mapped CTA type overwrites it. Types outside the
        // when keep this default event and an empty api string, yet still send api and result;
        // only the modem-info type itself drops them. Example: REBOOT_MODEM with result "OK" sends
        // CYVIVO_MENU_RESTART with api REBOOT_CPE and result OK.
        var eventName = TrackingData.EventName.CYVIVO_MENU_INFO_MODEM
        val operationType = when (dashboardCtaType) {
            DashboardCta.CtaType.LANDLINE_MODEM_REBOOT_MODEM -> {
                eventName = TrackingData.EventName.CYVIVO_MENU_RESTART
                "REBOOT_CPE"
            }
            DashboardCta.CtaType.LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD -> {
                eventName = TrackingData.EventName.CYVIVO_MENU_RESET_ADMIN_PSW
                "RESET_CPE_UI_PWD"
            }
            DashboardCta.CtaType.LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS -> {
                eventName = TrackingData.EventName.CYVIVO_MENU_FACTORY_SETTING
                "FACTORY_RESET"
            }
            DashboardCta.CtaType.LANDLINE_MODEM_OPTIMIZE_WIFI -> {
                eventName = TrackingData.EventName.CYVIVO_MENU_OPTIMIZE_WIFI
                "OPTIMIZE_WIFI"
            }
            DashboardCta.CtaType.LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM -> "MODEM_INFO"
            else -> ""
        }

        val data = if (dashboardCtaType == DashboardCta.CtaType.LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM) {
            TrackingData.TrackingDataBuilder(eventName)
                .operationStatus(getOperationStatus())
                .build()
        } else {
            TrackingData.TrackingDataBuilder(eventName)
                .operationStatus(getOperationStatus())
                .api(operationType)
                .result(result)
                .build()
        }
        analyticsManager.trackEvent(data)
    }

    fun trackWifiManagementResult(action: String, api: String, result: String) {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.CYVIVO_WIFI_MANAGEMENT_ACTIONS_RESULT)
            .action(action)
            .api(api)
            .result(result)
            .build()
        analyticsManager.trackEvent(data)
    }

    fun trackWifiManagementAction(action: String, cta: String, res: Boolean) {
        // res selects the popup event and is also handed to cta.
        val eventName = if (res)
            TrackingData.EventName.CYVIVO_WIFI_MANAGEMENT_ACTIONS_POPUP
        else
            TrackingData.EventName.CYVIVO_WIFI_MANAGEMENT_ACTIONS
        val data = TrackingData.TrackingDataBuilder(eventName)
            .action(action)
            .cta(cta, res)
            .build()
        analyticsManager.trackEvent(data)
    }

    fun trackWifiManagementSection() {
        val data = TrackingData.TrackingDataBuilder(TrackingData.EventName.CYVIVO_WIFI_MANAGEMENT_SECTION)
            .build()
        analyticsManager.trackEvent(data)
    }

    /**
     * Changes settings at the mesh level, keyed by domain and meshIdx, whereas
     * applyInterfaceSettings targets one interface; null ssid, password and security are passed
     * through unchanged.
     */
    fun applyWifiSettings(
        wifiDomain: WifiDomain, meshIdx: String, ssid: String?, password: String?, security: WifiSecurity?
    ) {
        repository.changeMeshWifiWithOptions(wifiDomain, meshIdx, ssid, password, security)
    }

    fun applyInterfaceSettings(interfaceIdx: String, ssid: String?, password: String?, security: WifiSecurity?) {
        repository.changeWifiAccessWithOptions(interfaceIdx, ssid, password, security)
    }

    /**
     * Only forwards the flag; the repository streams below report the outcome.
     */
    fun setWifiEnabled(enabled: Boolean) {
        repository.toggleWifiSplitBands(enabled)
    }

    fun setInterfaceEnabled(interfaceIdx: String, enabled: Boolean) {
        repository.toggleWifi(interfaceIdx, enabled)
    }

    fun setBandMode(bandMode: WifiBand, enabled: Boolean) {
        repository.toggleWifiRadio(bandMode, enabled)
    }

    fun linkInterfaces(interfaceIdx1: String, interfaceIdx2: String, linked: Boolean) {
        repository.toggleInterfaces(interfaceIdx1, interfaceIdx2, linked)
    }

    fun setDeviceDescription(deviceMacAddress: String, description: String, iconType: Int) {
        repository.addDevice(deviceMacAddress, description, iconType)
    }

    /**
     * Each observer returns a repository stream as it is, with no mapping or caching done here.
     */
    fun observeWifiUpdate() = repository.getWifiStatusStream()

    fun observeSsid() = repository.getPasswordStream()

    fun observeRebootStatus() = repository.getWifiSplitStream()

    fun observeResetStatus() = repository.getWifiRadioStream()

    fun observeResetPassword() = repository.getChannelStream()

    fun observeUpdatePassword() = repository.getInterfaceStream()

    fun observeBandResult() = repository.getWifiPairStream()

    fun observeOptimizeStatus() = repository.getMeshStatusStream()

    fun observeWifiStatus() = repository.getMeshStream()

    fun observeCpeStatus() = repository.getBandStream()

    companion object {
        const val TAG = "MYHUBFLOW"
    }

    /**
     * Every flag defaults to false, so CpeCapabilities() means no action is offered;
     * buildCpeCapabilities sets each flag from exactly one CpeAction.
     */
    data class CpeCapabilities(
        val modemCanBeRebooted: Boolean = false,
        val modemCanBeResetToFactorySettings: Boolean = false,
        val accessPasswordCanBeReset: Boolean = false,
        val canSplitMeshWifiBands: Boolean = false,
        val canToggleWifi: Boolean = false,
        val canToggleWifiRadio: Boolean = false,
        val canChangeSsidPassword: Boolean = false,
        val canChangeMeshedSsidPassword: Boolean = false,
        val canShowPassword: Boolean = false,
        val canOptimizeWiFi: Boolean = false,
    )

    /**
     * Uses discoverLiveData's modem when its value is OK, otherwise the repository's discovery
     * value unless it is an error. The elvis covers both branches, so an OK result with no modem
     * or no capabilities gives all-false flags without trying the repository.
     */
    private fun buildCpeCapabilities(): CpeCapabilities {
        val features = if (TaskStatus.OK == discoverLiveData?.value?.first) {
            discoverLiveData?.value?.second?.capabilities
        } else {
            // a screen's own view model that never observed the discovery (the Wi-Fi settings) reads the modem's last one
            repository.getDiscoveredDevices().value?.takeIf { it !is ResourceError<*> }?.data?.capabilities
        } ?: return CpeCapabilities()
        /**
         * Example: capabilities holding only REBOOT_CPE and OPTIMIZE_WIFI give modemCanBeRebooted
         * and canOptimizeWiFi true and every other flag false.
         */
        return CpeCapabilities(
            modemCanBeRebooted = features.contains(CpeAction.REBOOT_CPE),
            modemCanBeResetToFactorySettings = features.contains(CpeAction.FACTORY_RESET),
            accessPasswordCanBeReset = features.contains(CpeAction.RESET_CPE_UI_PWD),
            canSplitMeshWifiBands = features.contains(CpeAction.SPLIT_WIFI_BANDS),
            canToggleWifi = features.contains(CpeAction.TOGGLE_WIFI),
            canToggleWifiRadio = features.contains(CpeAction.TOGGLE_WIFI_RADIO),
            canChangeSsidPassword = features.contains(CpeAction.CHANGE_WIFI_SSID_AND_PWD),
            canChangeMeshedSsidPassword = features.contains(CpeAction.CHANGE_MESH_WIFI_SSID_AND_PWD),
            canShowPassword = features.contains(CpeAction.CLEARTEXT_PASSWORD),
            canOptimizeWiFi = features.contains(CpeAction.OPTIMIZE_WIFI))
    }
}
