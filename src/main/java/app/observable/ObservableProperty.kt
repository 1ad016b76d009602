package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    /**
     * The callback which is called after the change of the property is made. The value of the property
     * has already been changed when this callback is invoked.
     */
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V): Unit {}

    /**
     * The callback which is called before the change of the property is made. The value of the property
     * has not been changed yet when this callback is invoked.
     * Any subsequent attempt to get the value of this property from within the callback
     * returns the old value of the property.
     * If the callback returns `false`, the operation is cancelled and the property value is not changed.
     */
    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // Read before beforeChange so both callbacks receive the same previous value.
        val oldValue = this.value
        // A veto returns here, so neither the store nor afterChange happens.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is stored before afterChange, so reads inside afterChange see the new value.
        // Nothing compares old and new, so setting an equal value still runs both callbacks.
        this.value = value
        afterChange(property, oldValue, value)
    }
}
