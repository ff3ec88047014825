/*
 * Writes JavaScript console messages to Android's log at the Log priority that each LogLevel
 * carries.
 */
package com.eclipsesource.tabris.android.internal.javascript

import android.util.Log

/**
 * The JavaScript console, printed to Android's log.
 */
class Console {

  enum class LogLevel(val priority: Int) {
    WARN(Log.WARN)
  }

  fun print(level: LogLevel, message: String) {
    Log.println(level.priority, "Tabris.console", message)
  }
}
