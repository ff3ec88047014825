package com.eclipsesource.tabris.android.internal.nativeobject

/**
 * Builds a new list and leaves the receiver unchanged. A property with the same name is replaced
 * at its position; otherwise it is appended.
 */
fun List<Property<*, *>>.replaceOrAdd(property: Property<*, *>): List<Property<*, *>> {
    return mutableListOf<Property<*, *>>().also { list ->
        list.addAll(this)
        find { it.name == property.name }
                ?.let { value -> list[list.indexOf(value)] = property }
                ?: let { list.add(property) }
    }
}
