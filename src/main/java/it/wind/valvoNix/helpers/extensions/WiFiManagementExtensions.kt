package it.wind.valvoNix.helpers.extensions

import app.cpe.event.WiFiInterface
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode

/**
 * The rows that one group of the modem's Wi-Fi interfaces (principal or guest) gets on the Wi-Fi
 * management screen, and the first interface of each of its sections: (meshed, other 2.4 GHz,
 * other 5 GHz), "" for an empty section. Interfaces sharing a meshIdx are meshed; in mesh mode a
 * meshed pair is one row (its first interface), in split mode only the interfaces of the chosen
 * band are listed.
 */
fun getWiFiManagementDataGroupsAndIndexes(
    interfaces: List<WiFiInterface>,
    band: WifiBand,
    mode: WifiMode
): Pair<List<WiFiInterface>, Triple<String, String, String>> {
    val meshIdxs = interfaces.filter { !it.meshIdx.isNullOrEmpty() }.groupBy { it.meshIdx }
        .filterValues { it.size > 1 }.keys
    val shown = if (mode == WifiMode.split) interfaces.filter { it.bandType == band } else interfaces
    val meshed = shown.filter { it.meshIdx in meshIdxs }
        .let { list -> if (mode == WifiMode.mesh) list.distinctBy { it.meshIdx } else list }
    val others = shown.filter { it.meshIdx !in meshIdxs }
    val others24 = others.filter { it.bandType == WifiBand.f24ghz }
    val others5 = others.filter { it.bandType != WifiBand.f24ghz }
    return Pair(
        meshed + others24 + others5,
        Triple(
            meshed.firstOrNull()?.interfaceIdx ?: "",
            others24.firstOrNull()?.interfaceIdx ?: "",
            others5.firstOrNull()?.interfaceIdx ?: ""
        )
    )
}
