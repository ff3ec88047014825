/*
 * Forwards native events for one object id to the JavaScript side, filtered by the set of event
 * names currently listened to.
 */
package com.eclipsesource.tabris.android

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array

/**
 * The JavaScript side of a native object. Events reach it only while they are listened to.
 */
class RemoteObject(private val id: String, private val runtime: V8) {

  private val listens = HashSet<String>()

  fun addListen(event: String) {
    listens.add(event)
  }

  fun removeListen(event: String) {
    listens.remove(event)
  }

  fun notify(event: String) {
    if (event in listens) {
      // Calls the runtime's global notify function with two arguments, the object id and then the
      // event name.
      runtime.executeVoidFunction(NOTIFY_FUNCTION, V8Array(runtime).push(id).push(event))
    }
  }

  companion object {
    /** The function that the JavaScript side registers on the runtime to receive events. */
    const val NOTIFY_FUNCTION = "_notify"
  }
}
