/*
 * Lays out a toolbar above a StackLayout that fills the remaining height. Pages added to this view
 * are redirected onto the stack, and the stack reports additions and removals back so the toolbar
 * title follows the top page.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.navigationview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.eclipsesource.tabris.android.R
import com.eclipsesource.tabris.android.internal.toolkit.view.Page

/**
 * A toolbar over a stack of pages. Pages added as children go on the stack; the toolbar shows the
 * title of the top page.
 */
class NavigationView(context: Context) : LinearLayout(context), StackLayout.StackChangedListener {

  val toolbar = TabrisToolbar(context, null)
  val stackLayout = StackLayout(context, null)

  init {
    orientation = VERTICAL
    toolbar.setBackgroundResource(R.color.toolbar_background)
    // Applies the theme's title colour.
    toolbar.titleColor = null
    stackLayout.stackChangedListener = this
    addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    // A height of 0 with a weight of 1 gives the stack all the space left below the toolbar.
    addView(stackLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
  }

  /**
   * For pages, ignores index and params and always sizes them to fill the stack. Other children,
   * the toolbar and the stack included, are added the normal way.
   */
  override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
    if (child is Page) {
      stackLayout.addView(child, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    } else {
      super.addView(child, index, params)
    }
  }

  override fun pageAdded(page: Page) = updateTitle()

  override fun pageToBeRemoved(page: Page) = updateTitle()

  fun updateTitle() {
    // Gives a null title when there is no live top page.
    toolbar.title = stackLayout.aliveTopPage?.title
  }
}
