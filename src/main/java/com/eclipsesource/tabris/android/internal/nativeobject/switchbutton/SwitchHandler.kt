/*
 * Handles the "Switch" type with the same "text" and "checked" properties as CheckBoxHandler; only
 * the created widget differs.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.switchbutton

import android.app.Activity
import android.widget.Switch
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.checkbox.CheckBoxHandler
import com.eclipsesource.v8.V8Object

class SwitchHandler(activity: Activity, tabrisContext: TabrisContext) : CheckBoxHandler(activity, tabrisContext) {

  override val type = "Switch"

  override fun create(id: String, properties: V8Object) = Switch(activity)
}
