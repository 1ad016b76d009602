package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter

import g.a.a.w0.j.b
import g.a.a.w0.j.p
import g.a.a.w0.p.w0
import g.a.a.w0.t.a1

/**
 * Truncates: 1 of 3 gives 33. A zero total gives 0 or Int.MAX_VALUE.
 */
fun Long.getPercent(total: Long): Int =
  ((this.toDouble() / total.toDouble()) * 100).toInt()

fun p.getUnitOfMeasure(): w0 {
  return when (trafficType) {
    a1.SHARED_DATA_TRAFFIC -> w0.BYTE
    a1.ISOLATED_DATA_TRAFFIC -> w0.BYTE
    a1.DATA -> w0.BYTE
    a1.DATA_TRAFFIC -> w0.BYTE
    a1.SMS -> w0.NUMBER
    a1.VOICE -> w0.SECONDS
    a1.TIME -> w0.MINUTES
    a1.OTHER -> unitOfMeasure ?: w0.NONE
    else -> w0.NONE
  }
}

/**
 * Null or unmatched names map to b.NONE instead of throwing.
 */
fun String?.safeParseCasaTreTypeEnum(): b = try {
  this
  ?.let { b.valueOf(it) }
           ?: b.NONE
} catch (ex: Exception) {
  b.NONE
}
