/*
 * Handles the "ToggleButton" type directly on ViewHandler, not on TextViewHandler. It therefore
 * gets the base view properties and the shared "checked" property, but no "text".
 */
package com.eclipsesource.tabris.android.internal.nativeobject.togglebutton

import android.app.Activity
import android.widget.CompoundButton
import android.widget.ToggleButton
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.checkbox.checkedProperty
import com.eclipsesource.tabris.android.internal.nativeobject.replaceOrAdd
import com.eclipsesource.tabris.android.internal.nativeobject.view.ViewHandler
import com.eclipsesource.v8.V8Object

class ToggleButtonHandler(activity: Activity, tabrisContext: TabrisContext) : ViewHandler<CompoundButton>(activity, tabrisContext) {

  override val type = "ToggleButton"

  override fun create(id: String, properties: V8Object) = ToggleButton(activity)

  /**
   * Built on each call through replaceOrAdd, using the checkedProperty defined beside
   * CheckBoxHandler.
   */
  override fun getProperties(): List<Property<*, *>> = super.getProperties().replaceOrAdd(checkedProperty)
}
