/*
 * Turns a V8 array of path, width, height and optional scale factor into an Image after checking
 * its shape, and toList returns the fields in that same order.
 */
package com.eclipsesource.tabris.android.internal.toolkit

import com.eclipsesource.tabris.android.internal.ktx.getIntegerOrNull
import com.eclipsesource.v8.V8Array

data class Image private constructor(val url: String, val width: Int, val height: Int, val scaleFactor: Float) {
  companion object {
    fun fromV8Array(array: V8Array): Image {
      // Must run first, because the reads below assume there are at least three elements and that
      // element 0 is a non-blank string.
      validateInput(array)
      val url = array.getString(0)
      val width = array.getDimen(1)
      val height = array.getDimen(2)
      val scaleFactor = array.getScaleFactor(3)
      return Image(url, width, height, scaleFactor)
    }

    private fun validateInput(array: V8Array) {
      val length = array.length()
      require(length in 3..4) {
        "An image has to be a 3 or 4 element tuple but has ${array.length()} elements."
      }
      val path = array[0] as? CharSequence ?: throw IllegalArgumentException("The path element is not of type String.")
      require(path.trim().isNotEmpty()) { "The image path is empty." }
    }

    /**
     * A null from getIntegerOrNull becomes Int.MAX_VALUE.
     */
    private fun V8Array.getDimen(index: Int): Int = getIntegerOrNull(index) ?: Int.MAX_VALUE

    private fun V8Array.getScaleFactor(index: Int): Float {
      return when {
        // A 3-element array has no index 3, so the factor is 1, and a value that is not a number
        // also gives 1.
        index < 0 || index >= length() -> 1f
        else -> (get(index) as? Number)?.toFloat() ?: 1f
      }
    }
  }

  fun toList(): List<Any> {
    return listOf(url, width, height, scaleFactor)
  }
}
