/*
 * Rounds an Android view's corners for the "cornerRadius" property by clipping it to a rounded
 * outline, only on Lollipop and newer. A null value clears the clipping and the outline provider,
 * while a number is converted to pixels once, when it is set.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.view

import android.annotation.TargetApi
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import com.eclipsesource.tabris.android.internal.ktx.toPixel
import com.eclipsesource.tabris.android.internal.nativeobject.FloatProperty

object CornerRadiusProperty : FloatProperty<View>("cornerRadius") {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun set(view: View, cornerRadius: Float?) {
        // Below Lollipop the value is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (cornerRadius == null) {
                view.clipToOutline = false
                view.outlineProvider = null
            } else {
                val radius = cornerRadius.toPixel(view)
                // A zero or negative radius keeps the provider but turns clipping off.
                view.clipToOutline = radius > 0
                // Clips the view to a rounded rectangle covering its bounds
                view.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // The size is read on each outline query, so the rounding follows later
                        // resizes.
                        outline.setRoundRect(0, 0, view.width, view.height, radius)
                    }
                }
            }
        }
    }

}
