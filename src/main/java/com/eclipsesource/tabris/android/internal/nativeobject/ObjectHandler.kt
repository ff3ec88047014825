/*
 * Lets the bridge create native objects of one type and pass property, call, listen and destroy
 * operations to them. Every member except type and create has a no-op default, and a list helper
 * lets a handler override inherited properties by name.
 */
package com.eclipsesource.tabris.android.internal.nativeobject

import com.eclipsesource.v8.V8Object

/**
 * Creates the native objects of one type and applies the operations on them.
 */
interface ObjectHandler<T> {

  val type: String

  fun create(id: String, properties: V8Object): T?

  fun postCreate(id: String, obj: T) {}

  fun getProperties(): List<Property<*, *>> = emptyList()

  fun call(obj: T, method: String, properties: V8Object): Any? = null

  fun listen(id: String, obj: T, event: String, listen: Boolean) {}

  fun destroy(obj: T) {}
}

/**
 * Returns a new list in which a property with the same name is replaced at its position, or the
 * property is added at the end. For example, [a, b] with a new b gives [a, b'], and with c gives
 * [a, b, c].
 */
fun List<Property<*, *>>.replaceOrAdd(property: Property<*, *>): List<Property<*, *>> {
    return mutableListOf<Property<*, *>>().also { list ->
        list.addAll(this)
        find { it.name == property.name }
                ?.let { value -> list[list.indexOf(value)] = property }
                ?: let { list.add(property) }
    }
}
