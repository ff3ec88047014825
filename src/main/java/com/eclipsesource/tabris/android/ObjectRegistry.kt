/*
 * Maps JavaScript ids to native objects, their type and a RemoteObject on the shared runtime.
 * Handlers register an object on create, look it up by id or by identity, and remove it on
 * destroy.
 */
package com.eclipsesource.tabris.android

import com.eclipsesource.v8.V8

/**
 * The native objects by their JavaScript ids, in creation order.
 */
class ObjectRegistry(private val runtime: V8) {

  class ObjectRegistryEntry(val id: String, val `object`: Any, val type: String, val remoteObject: RemoteObject)

  private val entries = LinkedHashMap<String, ObjectRegistryEntry>()

  fun register(id: String, `object`: Any, type: String) {
    entries[id] = ObjectRegistryEntry(id, `object`, type, RemoteObject(id, runtime))
  }

  fun remove(`object`: Any) {
    // Compares by identity and drops every entry that holds the object, even when it was
    // registered under several ids.
    entries.values.removeAll { it.`object` === `object` }
  }

  fun getEntryById(id: String): ObjectRegistryEntry? = entries[id]

  fun getEntryByObject(`object`: Any): ObjectRegistryEntry? = entries.values.firstOrNull { it.`object` === `object` }

  fun getObjectType(id: String): String? = entries[id]?.type
}
