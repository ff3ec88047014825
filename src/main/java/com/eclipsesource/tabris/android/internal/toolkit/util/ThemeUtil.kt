/*
 * Resolves an attribute through a theme style in two lookups: first the style resource that the
 * theme holds under styleAttr, then attr inside that style, with 0 as the fallback at each step.
 */
package com.eclipsesource.tabris.android.internal.toolkit.util

import android.content.Context
import android.support.annotation.AttrRes

object ThemeUtil {

  /**
   * The resource id that the theme's style under styleAttr gives to attr, or 0.
   */
  fun getResIdFromStyle(context: Context, @AttrRes styleAttr: Int, @AttrRes attr: Int): Int {
    val themeValues = context.obtainStyledAttributes(intArrayOf(styleAttr))
    val styleId = themeValues.getResourceId(0, 0)
    // Each TypedArray is recycled once it has been read and before the next one is obtained, so it
    // goes back to its pool.
    themeValues.recycle()
    val styleValues = context.obtainStyledAttributes(styleId, intArrayOf(attr))
    val resId = styleValues.getResourceId(0, 0)
    styleValues.recycle()
    return resId
  }
}
