package base

/**
 * Holder of the first part of the spam-call detector's database key (DetectorZipLoader.getKeyBytes).
 * The part is not in the source tree and is not rebuilt here: it adds nothing to the key.
 */
object KeyPartProvider {

    @JvmStatic
    fun keyStart(): String = ""
}
