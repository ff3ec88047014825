/*
 * Copies a script-side transform object onto a view's translation, rotation and scale.
 * Translations go through toPixel, rotations arrive in radians and are converted to the degrees
 * View uses, and scales default to 1. A null transform leaves the view unchanged.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.view

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import com.eclipsesource.tabris.android.internal.ktx.getFloat
import com.eclipsesource.tabris.android.internal.ktx.toPixel
import com.eclipsesource.tabris.android.internal.nativeobject.V8ObjectProperty
import com.eclipsesource.v8.V8Object
import kotlin.math.PI

object TransformProperty : V8ObjectProperty<View>("transform") {

  /**
   * TargetApi covers translationZ; the runtime SDK check below keeps it from running before
   * Lollipop.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  override fun set(view: View, transform: V8Object?) {
    if (transform != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        view.translationZ = transform.getFloat("translationZ").toPixel(view)
      }
      view.translationX = transform.getFloat("translationX").toPixel(view)
      view.translationY = transform.getFloat("translationY").toPixel(view)
      view.rotation = toDegrees(transform.getFloat("rotation"))
      view.rotationX = toDegrees(transform.getFloat("rotationX"))
      view.rotationY = toDegrees(transform.getFloat("rotationY"))
      view.scaleX = transform.getFloat("scaleX", 1f)
      view.scaleY = transform.getFloat("scaleY", 1f)
    }
  }

  /**
   * Converts radians to degrees, so PI/2 becomes 90.
   */
  private fun toDegrees(value: Float) = (value * 180f / PI).toFloat()

}
