/*
 * Handles the "RadioButton" type. Because a RadioButton is a CompoundButton, it inherits "text"
 * and "checked" from CheckBoxHandler and changes only the widget it creates.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.radiobutton

import android.app.Activity
import android.widget.RadioButton
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.checkbox.CheckBoxHandler
import com.eclipsesource.v8.V8Object

class RadioButtonHandler(activity: Activity, tabrisContext: TabrisContext) : CheckBoxHandler(activity, tabrisContext) {

  override val type = "RadioButton"

  override fun create(id: String, properties: V8Object) = RadioButton(activity)
}
