/*
 * Holds a toolbar action's title and image. While the action is attached to a toolbar, every
 * change makes that toolbar rebuild its actions through updateActions.
 */
package com.eclipsesource.tabris.android.internal.toolkit.view

import android.graphics.drawable.Drawable
import com.eclipsesource.tabris.android.internal.nativeobject.navigationview.TabrisToolbar

/**
 * A toolbar action. While attached as navigation action, changes show in the toolbar.
 */
class Action {

  private var toolbar: TabrisToolbar? = null

  var title: String? = null
    set(value) {
      field = value
      toolbar?.updateActions()
    }

  var image: Drawable? = null
    set(value) {
      field = value
      toolbar?.updateActions()
    }

  /**
   * Only one toolbar is remembered, so attaching again replaces the old one, which then gets no
   * further updates.
   */
  fun attachToNavigationAction(toolbar: TabrisToolbar) {
    this.toolbar = toolbar
  }

  fun detach() {
    // Leaves the icon alone when the toolbar has moved on to another action.
    toolbar?.takeIf { it.navigationAction === this }?.navigationIcon = null
    toolbar = null
  }
}
