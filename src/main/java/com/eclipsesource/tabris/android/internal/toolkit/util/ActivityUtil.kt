/*
 * Finds the TabrisActivity behind a view by unwrapping ContextWrapper base contexts until it
 * reaches that activity.
 */
package com.eclipsesource.tabris.android.internal.toolkit.util

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.eclipsesource.tabris.android.TabrisActivity

object ActivityUtil {

  fun getTabrisActivity(view: View?): TabrisActivity {
    var context: Context? = view?.context
    // Precondition: the chain must reach a TabrisActivity, because any context on the way that is
    // not a ContextWrapper makes the cast throw.
    while (context !is TabrisActivity) {
      context = (context as ContextWrapper).baseContext
    }
    return context
  }
}
