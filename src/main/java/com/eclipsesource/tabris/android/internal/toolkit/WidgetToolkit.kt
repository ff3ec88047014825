/*
 * Holds the object registry, the handler registry and a map of operators by type. It also lets any
 * thread queue work for the main looper.
 */
package com.eclipsesource.tabris.android.internal.toolkit

import android.os.Handler
import android.os.Looper
import com.eclipsesource.tabris.android.ObjectRegistry
import com.eclipsesource.tabris.android.Operator
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectHandlerRegistry

class WidgetToolkit(val objectRegistry: ObjectRegistry, val objectHandlerRegistry: ObjectHandlerRegistry) {

  /** Types destroyed by an operator instead of their handler; none are registered by default. */
  val operatorRegistry = HashMap<String, Operator>()

  /**
   * Bound to the main looper, so posted runnables run on the UI thread in the order they were
   * posted, after post has returned.
   */
  private val uiHandler = Handler(Looper.getMainLooper())

  fun executeInUiThread(runnable: Runnable) {
    uiHandler.post(runnable)
  }
}
