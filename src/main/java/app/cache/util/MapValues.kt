/*
 * Reads typed values from a String-keyed map, returning the caller's default (or null for
 * Parcelable and Serializable) when the key is missing, maps to null, or holds the wrong type. The
 * numeric readers call the value's toString() and parse the result, so a stored String such as
 * "42" converts just as a boxed number does.
 */
package app.cache.util

import android.os.Parcelable
import java.io.Serializable

/**
 * A missing key and a null value both skip the let block, so the default comes back unchanged; a
 * non-String value such as 5 fails the cast and also yields the default.
 */
fun Map<String,Any?>.getString(key:String,defaultValue:String): String {
    var data=defaultValue
    this[key]?.let {
        try {
            data= it as String
        }catch (e: ClassCastException){
            // keep the default
        }
    }
    return data
}
fun Map<String,Any?>.getInt(key:String,defValue:Int): Int {
    var data=defValue
    this[key]?.let {
        try {
            // Parsing text means a Double 4.0 becomes "4.0", which toInt rejects, so defValue is
            // returned rather than 4.
            data= it.toString().toInt()
        }catch (e: ClassCastException){
            // keep the default
        }catch (e: NumberFormatException){
            // keep the default
        }
    }
    return data
}
fun Map<String,Any?>.getLong(key:String,defValue:Long): Long {
    var data=defValue
    this[key]?.let {
        try {
            data= it.toString().toLong()
        }catch (e: ClassCastException){
            // keep the default
        }catch (e: NumberFormatException){
            // keep the default
        }
    }
    return data
}
fun Map<String,Any?>.getDouble(key:String,defValue:Double): Double {
    var data=defValue
    this[key]?.let {
        try {
            data= it.toString().toDouble()
        }catch (e: ClassCastException){
            // keep the default
        }catch (e: NumberFormatException){
            // keep the default
        }
    }
    return data
}
fun Map<String,Any?>.getFloat(key:String,defValue:Float): Float {
    var data=defValue
    this[key]?.let {
        try {
            data= it.toString().toFloat()
        }catch (e: ClassCastException){
            // keep the default
        }catch (e: NumberFormatException){
            // keep the default
        }
    }
    return data
}
/**
 * A value that is not Parcelable gives null rather than an exception.
 */
fun Map<String,Any?>.getParcelable(key:String): Parcelable? {
    var data:Parcelable?=null
    this[key]?.let {
        try {
            data= it as Parcelable
        }catch (e: ClassCastException){
            // keep null
        }
    }
    return data
}
fun Map<String,Any?>.getSerializable(key:String): Serializable? {
    var data:Serializable?=null
    this[key]?.let {
        try {
            data= it as Serializable
        }catch (e: ClassCastException){
            // keep null
        }
    }
    return data
}
