/*
 * Pairs a name with an Int index; toString returns only the name.
 */
package app.topup4

data class NamedIndex(val name:String, val index:Int){

    fun getNameValue():String{
        return name
    }
    fun getIndexValue():Int{
        return index
    }

    override fun toString(): String {
        return name
    }
}
