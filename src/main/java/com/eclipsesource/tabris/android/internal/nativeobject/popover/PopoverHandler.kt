/*
 * Handles the "Popover" type, a Composite that becomes the content of its own Dialog on create.
 * "open" and "close" show and dismiss that dialog.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.popover

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.composite.Composite
import com.eclipsesource.tabris.android.internal.nativeobject.view.ViewHandler
import com.eclipsesource.v8.V8Object

/**
 * A Composite shown in a dialog.
 */
class Popover(context: Context) : Composite(context) {
  /**
   * One dialog per popover, built with the same context.
   */
  val dialog = Dialog(context)
}

class PopoverHandler(activity: Activity, tabrisContext: TabrisContext) : ViewHandler<Popover>(activity, tabrisContext) {

  override val type = "Popover"

  override fun create(id: String, properties: V8Object) = Popover(activity).apply { dialog.setContentView(this) }

  override fun call(obj: Popover, method: String, properties: V8Object): Any? = when (method) {
    "open" -> obj.dialog.show()
    "close" -> obj.dialog.dismiss()
    else -> null
  }

  /**
   * Dismisses first; the base destroy then takes the view out of its parent and out of the
   * registry.
   */
  override fun destroy(obj: Popover) {
    obj.dialog.dismiss()
    super.destroy(obj)
  }
}
