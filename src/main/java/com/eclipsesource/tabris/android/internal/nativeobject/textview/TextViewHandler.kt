/*
 * Handles the "TextView" type and is the base for ButtonHandler and CheckBoxHandler; it adds a
 * "text" property to the base view properties.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.textview

import android.app.Activity
import android.widget.TextView
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.StringProperty
import com.eclipsesource.tabris.android.internal.nativeobject.replaceOrAdd
import com.eclipsesource.tabris.android.internal.nativeobject.view.ViewHandler
import com.eclipsesource.v8.V8Object

/**
 * Reads back the current text as a plain String, whatever styled text the view holds.
 */
val textProperty = StringProperty<TextView>("text", { view, text -> view.text = text }, { it.text.toString() })

/**
 * The handler of TextView and the base of the other text widgets.
 */
open class TextViewHandler(activity: Activity, tabrisContext: TabrisContext) : ViewHandler<TextView>(activity, tabrisContext) {

  override val type = "TextView"

  override fun create(id: String, properties: V8Object) = TextView(activity)

  // Rebuilt on each call from the base list, combined with textProperty.
  override fun getProperties(): List<Property<*, *>> = super.getProperties().replaceOrAdd(textProperty)
}
