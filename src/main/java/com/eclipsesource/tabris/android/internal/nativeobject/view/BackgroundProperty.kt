/*
 * Turns a script-side background object into a drawable for a view. Type "color" gives a
 * ColorDrawable, "linearGradient" gives a ShapeDrawable whose shader is rebuilt on every resize,
 * and any other type or a null object clears the background. Gradient colors arrive as [color,
 * stop] pairs, and a stop may be null. Missing stops are filled in by spreading them evenly
 * between their known neighbors, and all stops are then scaled to the gradient line for the
 * current size. The angle arrives in degrees and is converted to radians before it reaches
 * createGradientDrawable.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.view

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import com.eclipsesource.tabris.android.internal.ktx.getFloat
import com.eclipsesource.tabris.android.internal.ktx.toColorInt
import com.eclipsesource.tabris.android.internal.nativeobject.V8ObjectProperty
import com.eclipsesource.v8.V8Object
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * A background of the given type: "color" or "linearGradient". Null clears it.
 */
object BackgroundProperty : V8ObjectProperty<View>("background") {

  override fun set(view: View, background: V8Object?) {
    view.background = background?.let {
      when (it.getString("type")) {
        "color" -> createColorDrawable(it)
        "linearGradient" -> createLinearGradient(it)
        else -> null
      }
    }
  }
}

private fun createColorDrawable(background: V8Object): ColorDrawable {
  val array = background.getArray("color")
  return ColorDrawable(array.toColorInt())
}

private fun createLinearGradient(shader: V8Object): Drawable? {
  var drawable: Drawable? = null
  val colors = shader.getArray("colors")
  // A gradient needs at least two colors; with fewer, null is returned and the background is
  // cleared.
  if (colors.length() > 1) {
    val colorValues = IntArray(colors.length())
    val stops = ArrayList<Float?>()
    for (i in 0..colors.length() - 1) {
      val color = colors.getArray(i)
      colorValues[i] = color.getArray(0).toColorInt()
      // A missing stop stays null here, so calculateStopPercent can fill it in once the view size
      // is known.
      stops.add(i, color.getFloat(1, null))
    }
    drawable = createGradientDrawable(shader.getFloat("angle") * PI / 180, colorValues, stops)
  }
  return drawable
}

fun createGradientDrawable(angle: Double, colors: IntArray, stops: List<Float?>): Drawable {
  return ShapeDrawable().apply {
    this.shape = RectShape()
    this.shaderFactory = object : ShapeDrawable.ShaderFactory() {
      override fun resize(width: Int, height: Int): Shader {
        // This is the length of the gradient line across a width by height box at this angle. For
        // example, 100x50 at 90° (sin 1, cos 0) gives 100.
        val lineLength = (abs(width * sin(angle)) + abs(height * cos(angle))).toFloat()
        val stopPositions = calculateStopPositions(lineLength)
        val minAbsStop = abs(stopPositions.min() ?: throw IllegalArgumentException("No min found"))
        val maxAbsStop = abs(stopPositions.max() ?: throw IllegalArgumentException("No max found"))
        val scaledLineLength = minAbsStop + maxAbsStop
        val scaledLength = max(scaledLineLength, lineLength)
        // When the smallest and largest absolute positions differ, every position is shifted by
        // the smallest. All positions are then divided by scaledLength to give the fractions
        // LinearGradient expects.
        val scaledStopPercent = stopPositions
            .map { if (minAbsStop != maxAbsStop) it.plus(minAbsStop) else it }
            .map { it / scaledLength }
            .toFloatArray()

        // originOffset moves the gradient's center away from the box center along the gradient
        // direction.
        val originOffset: Float
        if (minAbsStop == maxAbsStop) {
          originOffset = if (lineLength / 2 > minAbsStop) {
            0f
          } else {
            -(lineLength / 2) + (lineLength - minAbsStop)
          }
        } else {
          originOffset = (minAbsStop / 2) - ((maxAbsStop - min(scaledLineLength, lineLength)) / 2)
        }
        // topAngle is the angle turned by 90°. Start and end lie radius away from the origin, in
        // opposite directions along it.
        val topAngle = angle + PI / 2
        val originX = (width / 2) + (originOffset * cos(topAngle))
        val originY = (height / 2) + (originOffset * sin(topAngle))
        val radius = scaledLength / 2
        val startX = (originX + (radius) * cos(topAngle)).toFloat()
        val startY = (originY + (radius) * sin(topAngle)).toFloat()
        val endX = (originX + (radius) * cos(topAngle + PI)).toFloat()
        val endY = (originY + (radius) * sin(topAngle + PI)).toFloat()
        // CLAMP paints the first and last color beyond the outermost stops.
        return LinearGradient(startX, startY, endX, endY, colors, scaledStopPercent, Shader.TileMode.CLAMP)
      }

      private fun calculateStopPositions(lineLength: Float): List<Float> {
        var prevStopPercent = 0f
        return stops.mapIndexed { index, stop ->
          prevStopPercent = stop ?: calculateStopPercent(index, prevStopPercent)
          prevStopPercent * lineLength
        }
      }

      // The first missing stop becomes 0, the last becomes 1, and inner ones step evenly toward
      // the next known stop, or toward 1 if there is none. Example: stops [0, null, null, 0.9]
      // give 0.3 at index 1 ((0.9-0)/3) and 0.6 at index 2 ((0.9-0.3)/2). Stops [0, null, null]
      // give 0.5, then 1.
      private fun calculateStopPercent(index: Int, beginStopPercent: Float): Float {
        val stopIncrement: Float
        if (index == 0) {
          stopIncrement = 0f
        } else if (index != stops.lastIndex) {
          val entry = stops.subList(index, stops.size).withIndex().firstOrNull { it.value != null }
          val stopGaps: Int = if (entry == null) stops.lastIndex - index + 1 else entry.index + 1
          stopIncrement = ((entry?.value ?: 1f) - beginStopPercent) / stopGaps
        } else {
          // For a starting fraction of at most 1, this increment brings the last stop to exactly
          // 1.
          stopIncrement = abs(beginStopPercent - 1f)
        }
        return beginStopPercent + stopIncrement
      }
    }
  }
}
