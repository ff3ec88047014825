/*
 * Sets or clears a view's background image from a script-side array. A null array clears the
 * background. Otherwise the URL at index 0, the optional width and height at indexes 1 and 2, and
 * an optional scale at index 3 are read and passed to the context's image provider. Width and
 * height go through toPixel.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.view

import android.view.View
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.ktx.getFloat
import com.eclipsesource.tabris.android.internal.ktx.toPixel
import com.eclipsesource.tabris.android.internal.nativeobject.V8ArrayProperty
import com.eclipsesource.tabris.android.internal.toolkit.ImageProvider
import com.eclipsesource.v8.V8Array
import kotlin.math.roundToInt

class BackgroundImageProperty(private val tabrisContext: TabrisContext) : V8ArrayProperty<View>("backgroundImage") {

  override fun set(view: View, backgroundImage: V8Array?) {
    if (backgroundImage == null) {
      view.background = null
    } else {
      loadImage(view, backgroundImage)
    }
  }

  private fun loadImage(view: View, params: V8Array) {
    val imageUrl = params.getString(0)
    val width = getSize(view, params, 1)
    val height = getSize(view, params, 2)
    // Scale is 1 when the array has fewer than four entries, so a three-element array loads at
    // scale 1.
    val scale = if (params.length() >= 4) params.getFloat(3) else 1f
    // The background is assigned inside the listener, not here, so the view changes only when the
    // provider hands back a drawable.
    tabrisContext.imageProvider
        .load(imageUrl, width, height, scale,
            ImageProvider.ImageProviderListener { drawable -> view.background = drawable },
            ImageProvider.ScaleMethod.PHYSICAL)
  }

  // type 1 is a V8 integer value, type 2 a V8 double value
  private fun getSize(view: View, params: V8Array, index: Int) =
      if (params.getType(index) in 1..2) {
        params.getDouble(index).toPixel(view).roundToInt()
      } else {
        // Any size entry that is not a number, such as a missing one, is passed on as
        // Int.MAX_VALUE.
        Int.MAX_VALUE
      }

}
