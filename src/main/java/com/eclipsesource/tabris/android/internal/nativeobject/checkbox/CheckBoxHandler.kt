/*
 * Adds a "checked" property to the text widget handling, and that property is shared with the
 * other CompoundButton handlers. Subclasses change only the type name and the widget they create.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.checkbox

import android.app.Activity
import android.widget.CheckBox
import android.widget.CompoundButton
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.BooleanProperty
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.replaceOrAdd
import com.eclipsesource.tabris.android.internal.nativeobject.textview.TextViewHandler
import com.eclipsesource.v8.V8Object

/**
 * A null value unchecks the button, because only true checks it.
 */
val checkedProperty = BooleanProperty<CompoundButton>("checked", { button, checked -> button.isChecked = checked == true }, { it.isChecked })

/**
 * The handler of CheckBox and the base of the other checked widgets with a text.
 */
open class CheckBoxHandler(activity: Activity, tabrisContext: TabrisContext) : TextViewHandler(activity, tabrisContext) {

  override val type = "CheckBox"

  override fun create(id: String, properties: V8Object): CompoundButton = CheckBox(activity)

  // Built on each call from the parent list, combined with checkedProperty through replaceOrAdd.
  override fun getProperties(): List<Property<*, *>> = super.getProperties().replaceOrAdd(checkedProperty)
}
