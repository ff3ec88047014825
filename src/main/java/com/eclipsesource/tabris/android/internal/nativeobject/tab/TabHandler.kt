/*
 * Handles the "Tab" type exactly like a Composite, under another type name.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.tab

import android.app.Activity
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.composite.CompositeHandler

class TabHandler(activity: Activity, tabrisContext: TabrisContext) : CompositeHandler(activity, tabrisContext) {

  override val type = "Tab"
}
