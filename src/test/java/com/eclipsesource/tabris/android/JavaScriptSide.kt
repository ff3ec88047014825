/*
 * Helpers that act as the JavaScript side in tests. They build V8 objects and arrays from Kotlin
 * values, start a TabrisActivity under Robolectric, run queued main-looper work, look native
 * objects up by id and record the events that arrive.
 */
package com.eclipsesource.tabris.android

import android.os.Looper
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The JavaScript side's part in the tests: its values, and the function that receives events.

fun obj(vararg entries: Pair<String, Any?>) = V8Object(null).apply { entries.forEach { add(it.first, it.second) } }

/**
 * Elements keep their argument order, so index 0 holds the first argument.
 */
fun arr(vararg values: Any?) = V8Array(null).apply { values.forEach { push(it) } }

/**
 * setup() takes the activity through create, start and resume, so its content view exists when a
 * test begins.
 */
fun startActivity(): TabrisActivity = Robolectric.buildActivity(TabrisActivity::class.java).setup().get()

/**
 * Runs every main-looper task that is already due, such as work posted through
 * WidgetToolkit.executeInUiThread; tasks that are delayed stay queued.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Null when no object is registered under that id.
 */
fun TabrisActivity.nativeObject(id: String) = widgetToolkit.objectRegistry.getEntryById(id)?.`object`

/** Registers the JavaScript side's event function; each event arrives as "id event". */
fun TabrisActivity.receiveEvents() = mutableListOf<String>().also { events ->
  runtime.registerJavaMethod(JavaVoidCallback { _, parameters ->
    events.add("${parameters.getString(0)} ${parameters.getString(1)}")
  }, RemoteObject.NOTIFY_FUNCTION)
}
