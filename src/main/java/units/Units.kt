package units

import app.model2.MeasureUnit

import java.math.BigDecimal
import java.math.RoundingMode

// Traffic amounts arrive from the backend in bytes (data) and seconds or minutes (voice).
private const val BYTES_PER_MB = 1048576.0
private const val BYTES_PER_GB = 1073741824.0
private const val SECONDS_PER_MINUTE = 60.0

fun Double.bytesToGigabytes(): Double = this / BYTES_PER_GB

fun Double.bytesToMegabytes(): Double = this / BYTES_PER_MB

fun Double.roundHalfDown(scale: Int): Double = BigDecimal(this).setScale(scale, RoundingMode.HALF_DOWN).toDouble()

fun Double.convertToMinutes(measureUnit: MeasureUnit?): Double =
    if (measureUnit == MeasureUnit.MINUTES) this else this / SECONDS_PER_MINUTE
