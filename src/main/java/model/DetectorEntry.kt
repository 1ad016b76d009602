package model

/**
 * One entry of the spam-number list read from the downloaded zip (a JSON array): the number and
 * the label shown for it; DetectorDbKt stores each as a DetectorData row.
 */
data class DetectorEntry(
    val data: String,
    val label: String
)
