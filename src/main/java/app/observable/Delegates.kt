/*
 * Builds property delegates. notNull returns a LateInitProperty, which throws if it is read before
 * the first write. observable and vetoable both extend ObservableProperty, calling onChange after
 * the value is stored or before it is stored.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("Unused", "MemberVisibilityCanBePrivate")
object Delegates {

    fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = LateInitProperty<T>()

    fun <T> observable(initialValue: T, onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Unit): ReadWriteProperty<Any?, T> =
            object : ObservableProperty<T>(initialValue) {
                override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) =
                        onChange(property, oldValue, newValue)
            }


    /**
     * When onChange returns false, the assignment is dropped and the old value stays.
     */
    fun <T> vetoable(initialValue: T, onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Boolean): ReadWriteProperty<Any?, T> =
            object : ObservableProperty<T>(initialValue) {
                override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean =
                        onChange(property, oldValue, newValue)
            }

}
