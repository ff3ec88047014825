/*
 * Handles the "Button" type. Because a Button is a TextView, it inherits the view properties and
 * "text" from TextViewHandler and changes only the widget it creates.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.button

import android.app.Activity
import android.widget.Button
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.textview.TextViewHandler
import com.eclipsesource.v8.V8Object

class ButtonHandler(activity: Activity, tabrisContext: TabrisContext) : TextViewHandler(activity, tabrisContext) {

  override val type = "Button"

  override fun create(id: String, properties: V8Object) = Button(activity)
}
