/*
 * Handles the "Drawer" type. Each created Composite is added at once to the activity's
 * DrawerLayout at the start edge, and "open" and "close" move it. The handler requires the
 * activity to be a TabrisActivity.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.drawer

import android.app.Activity
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import com.eclipsesource.tabris.android.TabrisActivity
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.composite.Composite
import com.eclipsesource.tabris.android.internal.nativeobject.composite.CompositeHandler
import com.eclipsesource.v8.V8Object

/**
 * A Composite placed as the start drawer of the activity's root DrawerLayout.
 */
class DrawerHandler(activity: Activity, tabrisContext: TabrisContext) : CompositeHandler(activity, tabrisContext) {

  override val type = "Drawer"

  /**
   * Read on each use; the cast fails if the handler was given another Activity.
   */
  private val drawerLayout get() = (activity as TabrisActivity).drawerLayout

  override fun create(id: String, properties: V8Object) = Composite(activity).also {
    val match = DrawerLayout.LayoutParams.MATCH_PARENT
    drawerLayout.addView(it, DrawerLayout.LayoutParams(match, match, Gravity.START))
  }

  /**
   * Animates only once the drawer has been laid out; before that it opens or closes without
   * animation. An unknown method returns null.
   */
  override fun call(obj: Composite, method: String, properties: V8Object): Any? = when (method) {
    "open" -> drawerLayout.openDrawer(obj, obj.isLaidOut)
    "close" -> drawerLayout.closeDrawer(obj, obj.isLaidOut)
    else -> null
  }
}
