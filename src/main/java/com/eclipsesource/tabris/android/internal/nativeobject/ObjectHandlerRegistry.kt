/*
 * Maps type strings to the handlers that the bridge uses for each native object type. By default
 * it builds seventeen built-in handlers, each given the activity and the Tabris context, except
 * the text decoder and encoder, which get only the context. findByType scans the list in order and
 * returns the first handler whose type matches. register appends, so a handler added for a type
 * the list already covers is never returned by findByType. The list is replaced with a copy on
 * each register rather than changed in place.
 */
package com.eclipsesource.tabris.android.internal.nativeobject

import android.app.Activity
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.action.ActionHandler
import com.eclipsesource.tabris.android.internal.nativeobject.alertdialog.AlertDialogHandler
import com.eclipsesource.tabris.android.internal.nativeobject.button.ButtonHandler
import com.eclipsesource.tabris.android.internal.nativeobject.checkbox.CheckBoxHandler
import com.eclipsesource.tabris.android.internal.nativeobject.composite.CompositeHandler
import com.eclipsesource.tabris.android.internal.nativeobject.drawer.DrawerHandler
import com.eclipsesource.tabris.android.internal.nativeobject.imageview.ImageViewHandler
import com.eclipsesource.tabris.android.internal.nativeobject.navigationview.NavigationViewHandler
import com.eclipsesource.tabris.android.internal.nativeobject.page.PageHandler
import com.eclipsesource.tabris.android.internal.nativeobject.popover.PopoverHandler
import com.eclipsesource.tabris.android.internal.nativeobject.radiobutton.RadioButtonHandler
import com.eclipsesource.tabris.android.internal.nativeobject.switchbutton.SwitchHandler
import com.eclipsesource.tabris.android.internal.nativeobject.tab.TabHandler
import com.eclipsesource.tabris.android.internal.nativeobject.textdecoder.TextDecoderHandler
import com.eclipsesource.tabris.android.internal.nativeobject.textencoder.TextEncoderHandler
import com.eclipsesource.tabris.android.internal.nativeobject.textview.TextViewHandler
import com.eclipsesource.tabris.android.internal.nativeobject.togglebutton.ToggleButtonHandler

class ObjectHandlerRegistry @JvmOverloads constructor(
  activity: Activity,
  tabrisContext: TabrisContext,
  private var handlers: List<ObjectHandler<*>> = listOf(
    ActionHandler(activity, tabrisContext),
    AlertDialogHandler(activity, tabrisContext),
    ButtonHandler(activity, tabrisContext),
    CheckBoxHandler(activity, tabrisContext),
    CompositeHandler(activity, tabrisContext),
    DrawerHandler(activity, tabrisContext),
    ImageViewHandler(activity, tabrisContext),
    NavigationViewHandler(activity, tabrisContext),
    PageHandler(activity, tabrisContext),
    PopoverHandler(activity, tabrisContext),
    RadioButtonHandler(activity, tabrisContext),
    SwitchHandler(activity, tabrisContext),
    TabHandler(activity, tabrisContext),
    TextViewHandler(activity, tabrisContext),
    TextDecoderHandler(tabrisContext),
    TextEncoderHandler(tabrisContext),
    ToggleButtonHandler(activity, tabrisContext)
  )
) {
  /**
   * Because of type erasure, the cast to ObjectHandler<Any> does not check T, so null comes only
   * from a missing type.
   */
  fun findByType(type: String): ObjectHandler<Any>? {
    @Suppress("UNCHECKED_CAST")
    return handlers
      .firstOrNull { it.type == type } as? ObjectHandler<Any>
  }

  fun register(handler: ObjectHandler<Any>) {
    // toMutableList makes a new list, so a list passed into the constructor is never modified.
    handlers = handlers.toMutableList().apply {
      add(handler)
    }
  }
}
