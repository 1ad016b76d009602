/*
 * Filters connected devices and classifies CpeCommand and RequestStatus values; a status counts as
 * complete for OK, FAIL or EXPIRED and as pending for NEW or WAITING.
 */
package app.cpe.event

/**
 * 1. Wybór tylko włączonych połączeń
 * 2. Wybór tylko Wifi/Ethernet
 */
fun selectWifiOrEthernet(devices: CpeDevicesConnected): List<DeviceInfo2> {
    // A null device list gives an empty list; a device stays only if it is on and its media is
    // WIFI or ETHERNET.
    return devices.devices
        ?.filter { it.connectionStatusEnum == ToggleState.on }
        ?.filter { it.mediaEnum == ConnectionType.WIFI || it.mediaEnum == ConnectionType.ETHERNET }
        ?: emptyList()
}

/**
 * Jest wybrany kiedy NIE JEST rebootEnum albo resetEnum
 * To tutaj może BYĆ coś jeszcze oprócz reset/reboot
 */
fun isNotRebootOrReset(command: CpeCommand): Boolean {
    return !isRebootOrFactoryReset(command)
}

fun isRebootOrFactoryReset(command: CpeCommand): Boolean {
    return command == CpeCommand.REBOOT_CPE || command == CpeCommand.FACTORY_RESET
}

fun mapStatus(status: RequestStatus?): TaskStatus {
    return when (status) {
        // A missing status counts as OK here, though isCompleteStatus and isPendingStatus both
        // return false for null.
        null -> TaskStatus.OK
        RequestStatus.EXPIRED -> TaskStatus.EXPIRED
        RequestStatus.FAIL -> TaskStatus.FAIL
        RequestStatus.NEW -> TaskStatus.NEW
        RequestStatus.OK -> TaskStatus.OK
        RequestStatus.WAITING -> TaskStatus.WAITING
    }
}

fun isCompleteStatus(status: RequestStatus?): Boolean {
    return when (status) {
        null -> false
        RequestStatus.OK, RequestStatus.FAIL, RequestStatus.EXPIRED -> true
        else -> false
    }
}

fun isPendingStatus(status: RequestStatus?): Boolean {
    return when (status) {
        null -> false
        RequestStatus.WAITING, RequestStatus.NEW -> true
        else -> false
    }
}
