/*
 * Data holder of four mutable strings; equality compares all four fields.
 */
package app.quanedex

data class City(var comune:String, var provincia:String, var siglaProvincia:String, var cap:String)
