/*
 * Typed, null-tolerant reads from J2V8 objects and arrays, plus a colour conversion and a debug
 * printer. A value of the wrong type reads as null instead of throwing.
 */
package com.eclipsesource.tabris.android.internal.ktx

import android.graphics.Color
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

/**
 * Checks for the key first, so a missing key gives null.
 */
fun V8Object.getOrNull(key: String): Any? = if (contains(key)) get(key) else null

fun V8Object.getStringOrNull(key: String): String? = get(key) as? String

fun V8Object.getBooleanOrNull(key: String): Boolean? = get(key) as? Boolean

/**
 * Any number is accepted and truncated toward zero, so 2.7 reads as 2.
 */
fun V8Object.getIntegerOrNull(key: String): Int? = (get(key) as? Number)?.toInt()

fun V8Object.getDoubleOrNull(key: String): Double? = (get(key) as? Number)?.toDouble()

fun V8Object.getFloatOrNull(key: String): Float? = (get(key) as? Number)?.toFloat()

fun V8Object.getObjectOrNull(key: String): V8Object? = get(key) as? V8Object

fun V8Object.getArrayOrNull(key: String): V8Array? = get(key) as? V8Array

fun V8Object.getFloat(key: String, default: Float = 0f): Float = getFloatOrNull(key) ?: default

/**
 * Returns only a value that the runtime types as an integer; anything else gives null.
 */
fun V8Array.getIntegerOrNull(index: Int): Int? = if (getType(index) == V8Object.INTEGER) getInteger(index) else null

/**
 * The default of 0f makes the result non-null, so the assertion never fails.
 */
fun V8Array.getFloat(index: Int): Float = getFloat(index, 0f)!!

fun V8Array.getFloat(index: Int, default: Float?): Float? = (get(index) as? Number)?.toFloat() ?: default

/**
 * An [r, g, b, a] array with each channel from 0 to 255.
 */
fun V8Array.toColorInt(): Int = Color.argb(getInteger(3), getInteger(0), getInteger(1), getInteger(2))

/**
 * Strings are quoted and nested objects are printed in the same form, for example {name: 'a',
 * count: 1}.
 */
fun V8Object.toDebugString(): String = keys.joinToString(", ", "{", "}") { "$it: ${get(it).toDebugValue()}" }

private fun Any?.toDebugValue(): String = when (this) {
  is V8Object -> toDebugString()
  is V8Array -> (0 until length()).joinToString(", ", "[", "]") { get(it).toDebugValue() }
  is String -> "'$this'"
  else -> toString()
}
