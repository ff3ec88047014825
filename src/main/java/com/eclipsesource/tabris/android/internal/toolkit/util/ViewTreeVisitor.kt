/*
 * Walks a view tree depth first, parent before children, and calls the subclass's visit for each
 * view of the visitor's class. Views of other classes are skipped, but their children are still
 * walked, so matches nested under a non-matching group are found too.
 */
package com.eclipsesource.tabris.android.internal.toolkit.util

import android.view.View
import android.view.ViewGroup

/**
 * Visits a view and all its descendants that are instances of the given class.
 */
abstract class ViewTreeVisitor<T : View>(private val viewClass: Class<T>) {

  abstract fun visit(view: T)

  private fun visitIfMatching(view: View) {
    if (viewClass.isInstance(view)) {
      visit(viewClass.cast(view))
    }
  }

  companion object {

    fun accept(view: View, visitor: ViewTreeVisitor<*>) {
      visitor.visitIfMatching(view)
      if (view is ViewGroup) {
        for (index in 0 until view.childCount) {
          accept(view.getChildAt(index), visitor)
        }
      }
    }
  }
}
