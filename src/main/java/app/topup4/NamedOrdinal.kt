/*
 * Pairs a name with an Int ordinal; toString returns only the name.
 */
package app.topup4

data class NamedOrdinal(val name:String, val ordinal:Int){

    fun getNameValue():String{
        return name
    }
    fun getOrdinalValue():Int{
        return ordinal
    }

    override fun toString(): String {
        return name
    }
}
