/*
 * Converts device independent sizes to pixels; 8 at a density of 2.5 gives 20.
 */
package com.eclipsesource.tabris.android.internal.ktx

import android.view.View

/**
 * Device independent pixels to pixels by the display density.
 */
fun Float.toPixel(view: View): Float = this * view.resources.displayMetrics.density

fun Double.toPixel(view: View): Double = this * view.resources.displayMetrics.density
