package util

/**
 * Fresh empty lists for model defaults: each call returns a new mutable list, so two instances
 * never share one.
 */
object EmptyLists {
    @JvmStatic
    fun <T> emptyList(): MutableList<T> = ArrayList()
}
