/*
 * Backs the JavaScript "AlertDialog" type with a TabrisAlertDialog whose title and message can be
 * both written and read back. "open" and "close" show and dismiss the dialog, and destroy
 * dismisses it before it drops the dialog from the registry.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.alertdialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectHandler
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.StringProperty
import com.eclipsesource.v8.V8Object

/**
 * An AlertDialog that keeps its title and message to be read back.
 */
class TabrisAlertDialog(context: Context) : AlertDialog(context) {
  var titleText: String? = null
    set(value) {
      // The value is stored before it is passed on to the dialog, so the getter returns exactly
      // what was last set, null included.
      field = value
      setTitle(value)
    }
  var messageText: String? = null
    set(value) {
      field = value
      setMessage(value)
    }
}

class AlertDialogHandler(private val activity: Activity, private val tabrisContext: TabrisContext) : ObjectHandler<TabrisAlertDialog> {

  override val type = "AlertDialog"

  private val dialogProperties = listOf(
    StringProperty<TabrisAlertDialog>("title", { dialog, title -> dialog.titleText = title }, { it.titleText }),
    StringProperty<TabrisAlertDialog>("message", { dialog, message -> dialog.messageText = message }, { it.messageText })
  )

  override fun create(id: String, properties: V8Object) = TabrisAlertDialog(activity)

  override fun getProperties(): List<Property<*, *>> = dialogProperties

  /**
   * An unknown method name returns null; the known ones return Unit from show or dismiss.
   */
  override fun call(obj: TabrisAlertDialog, method: String, properties: V8Object): Any? = when (method) {
    "open" -> obj.show()
    "close" -> obj.dismiss()
    else -> null
  }

  override fun destroy(obj: TabrisAlertDialog) {
    obj.dismiss()
    tabrisContext.objectRegistry.remove(obj)
  }
}
