/*
 * Reads an image synchronously and hands a resized drawable to the listener before load returns.
 * The Image overload turns density independent sizes into pixels and passes Int.MAX_VALUE through
 * unchanged; size() then replaces that marker with the image's own size.
 */
package com.eclipsesource.tabris.android.internal.toolkit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File
import java.io.IOException
import kotlin.math.roundToInt

/**
 * Loads images from the app's assets (a relative path) or from a file path.
 */
class ImageProvider(private val context: Context) {

  /** PHYSICAL: a size given as Int.MAX_VALUE is the image's own size by the scale factor, in pixels. */
  enum class ScaleMethod { PHYSICAL }

  fun interface ImageProviderListener {
    fun onImageLoaded(drawable: Drawable?)
  }

  /**
   * Hands the sized drawable to the listener, or null when the image can't be read.
   */
  fun load(url: String, width: Int, height: Int, scale: Float, listener: ImageProviderListener, scaleMethod: ScaleMethod) {
    // An IOException gives null, and a stream that isn't a decodable image also gives null from
    // decodeStream.
    val bitmap = try {
      (if (File(url).isAbsolute) File(url).inputStream() else context.assets.open(url)).use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
      null
    }
    listener.onImageLoaded(bitmap?.let {
      val sized = Bitmap.createScaledBitmap(it, size(width, it.width, scale), size(height, it.height, scale), true)
      // Marks the bitmap at the screen density so that the drawable is drawn at its pixel size
      // without further scaling.
      sized.density = context.resources.displayMetrics.densityDpi
      BitmapDrawable(context.resources, sized)
    })
  }

  /**
   * Loads an image tuple whose sizes are in device independent pixels.
   */
  fun load(image: Image, listener: ImageProviderListener) {
    val density = context.resources.displayMetrics.density
    // A size of 24 at a density of 2.625 gives 63 pixels.
    fun toPixel(size: Int) = if (size == Int.MAX_VALUE) size else (size * density).roundToInt()
    load(image.url, toPixel(image.width), toPixel(image.height), image.scaleFactor, listener, ScaleMethod.PHYSICAL)
  }

  /**
   * Each side is sized on its own; a 300 pixel side at a density of 2 and a scale of 3 gives 200.
   */
  private fun size(size: Int, ownSize: Int, scale: Float) =
    if (size == Int.MAX_VALUE) (ownSize * context.resources.displayMetrics.density / scale).roundToInt() else size
}
