/*
 * Pairs a property name and value class with a setter lambda and a getter lambda. The defaults do
 * nothing on set and return null on get. A property given only a getter therefore ignores writes,
 * and one given only a setter reads back null. Each subclass fixes the value type and its KClass;
 * StringProperty, for example, uses String::class.
 */
package com.eclipsesource.tabris.android.internal.nativeobject

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlin.reflect.KClass

/**
 * A named property of a native object. The type tells ObjectBridge how to read the value.
 */
open class Property<T, V>(
  val name: String,
  val type: KClass<*>,
  private val setter: (T, V?) -> Unit = { _, _ -> },
  private val getter: (T) -> Any? = { null }
) {

  open fun set(obj: T, value: V?) = setter(obj, value)

  // Returns Any? rather than V, so a getter may hand back a value of another type than the setter
  // accepts.
  open fun get(obj: T): Any? = getter(obj)
}

open class StringProperty<T>(name: String, setter: (T, String?) -> Unit = { _, _ -> }, getter: (T) -> Any? = { null })
  : Property<T, String>(name, String::class, setter, getter)

open class BooleanProperty<T>(name: String, setter: (T, Boolean?) -> Unit = { _, _ -> }, getter: (T) -> Any? = { null })
  : Property<T, Boolean>(name, Boolean::class, setter, getter)

open class FloatProperty<T>(name: String, setter: (T, Float?) -> Unit = { _, _ -> }, getter: (T) -> Any? = { null })
  : Property<T, Float>(name, Float::class, setter, getter)

open class V8ObjectProperty<T>(name: String, setter: (T, V8Object?) -> Unit = { _, _ -> }, getter: (T) -> Any? = { null })
  : Property<T, V8Object>(name, V8Object::class, setter, getter)

open class V8ArrayProperty<T>(name: String, setter: (T, V8Array?) -> Unit = { _, _ -> }, getter: (T) -> Any? = { null })
  : Property<T, V8Array>(name, V8Array::class, setter, getter)
