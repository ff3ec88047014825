/*
 * Converts a script-side layoutData object into TabrisConstraintLayout.LayoutParams and installs
 * them on the view. Nothing happens for null data or when the parent is a scrolling view. An edge
 * value is either a plain number, which is an offset from the parent edge, or a [reference,
 * offset] array. The reference is a neighbor widget id string or a percentage, and a 0 reference
 * means the parent edge. The order of steps matters: edges are set first, width and height then
 * read those edge fields, and centerX and centerY finally override the matching parent ties and
 * margins.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.view

import android.support.constraint.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
import android.support.constraint.ConstraintLayout.LayoutParams.PARENT_ID
import android.support.constraint.ConstraintLayout.LayoutParams.UNSET
import android.support.v4.view.ScrollingView
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import com.eclipsesource.tabris.android.internal.ktx.getStringOrNull
import com.eclipsesource.tabris.android.internal.ktx.toPixel
import com.eclipsesource.tabris.android.internal.nativeobject.V8ObjectProperty
import com.eclipsesource.tabris.android.internal.nativeobject.composite.Composite
import com.eclipsesource.tabris.android.internal.toolkit.util.ViewTreeVisitor
import com.eclipsesource.tabris.android.internal.toolkit.view.TabrisConstraintLayout
import com.eclipsesource.tabris.android.internal.toolkit.view.TabrisConstraintLayout.Companion.ZERO_SIZE
import com.eclipsesource.tabris.android.internal.toolkit.view.TabrisConstraintLayout.LayoutParams
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlin.math.abs
import kotlin.math.roundToInt

object LayoutDataProperty : V8ObjectProperty<View>("layoutData") {

  override fun set(view: View, layoutData: V8Object?) {
    // Views inside ScrollingView or HorizontalScrollView parents keep their current layout params.
    if (layoutData != null && !hasScrollableParent(view)) {
      // Fresh WRAP_CONTENT params replace any earlier layout completely rather than merging with
      // it.
      val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      applyLeft(params, layoutData.get("left"), view)
      applyRight(params, layoutData.get("right"), view)
      applyTop(params, layoutData.get("top"), view)
      applyBottom(params, layoutData.get("bottom"), view)
      applyBaseline(params, layoutData.getStringOrNull("baseline"))
      applyWidth(params, layoutData, view)
      applyHeight(params, layoutData, view)
      applyCenterX(params, layoutData, view)
      applyCenterY(params, layoutData, view)
      // The parent drops the view's guidelines and takes the new params before the view is given
      // them.
      updateParent(view, params)
      view.layoutParams = params
      refreshChildComposites(view)
    }
  }

  private fun hasScrollableParent(view: View): Boolean {
    val parent = view.parent
    return parent is ScrollingView || parent is HorizontalScrollView
  }

  private fun updateParent(view: View, params: LayoutParams) {
    val parent = view.parent
    if (parent is TabrisConstraintLayout) {
      parent.removeGuidelines(view)
      parent.applyLayoutParams(view, params)
    }
  }

  private fun refreshChildComposites(view: View) {
    if (view is Composite) {
      // Each Composite found by ViewTreeVisitor from this view asks for a new layout, so nested
      // composites pick up the changed constraints.
      ViewTreeVisitor.accept(view, object : ViewTreeVisitor<Composite>(Composite::class.java) {
        override fun visit(composite: Composite) {
          composite.requestLayout()
        }
      })
    }
  }

  private fun applyWidth(params: LayoutParams, layoutData: V8Object, view: View) {
    params.targetWidth = getDimension(layoutData, "width", view)
    // An unset width (WRAP_CONTENT) or an explicit zero (ZERO_SIZE) with both horizontal edges
    // constrained becomes 0. An edge counts as constrained when it is tied to the parent, to a
    // neighbor, or to a percentage.
    if (params.targetWidth < 0
        && (
        params.leftToLeft == PARENT_ID
            || params.leftNeighborWidgetId != null
            || params.leftMarginPercent != 0f
        )
        && (
        params.rightToRight == PARENT_ID
            || params.rightNeighborWidgetId != null
            || params.rightMarginPercent != 0f
        )) {
      params.targetWidth = 0
    }
  }

  private fun applyHeight(params: LayoutParams, layoutData: V8Object, view: View) {
    params.targetHeight = getDimension(layoutData, "height", view)
    // Same rule as for width: an unset or zero height tied at both top and bottom becomes 0.
    if (params.targetHeight < 0
        && (
        params.topToTop == PARENT_ID
            || params.topNeighborWidgetId != null
            || params.topMarginPercent != 0f
        )
        && (
        params.bottomToBottom == PARENT_ID
            || params.bottomNeighborWidgetId != null
            || params.bottomMarginPercent != 0f
        )) {
      params.targetHeight = 0
    }
  }

  /**
   * The result is one of three kinds: WRAP_CONTENT when the key is absent, ZERO_SIZE for 0, or
   * else the rounded pixel value from toPixel.
   */
  private fun getDimension(layoutData: V8Object, property: String, view: View): Int {
    return if (layoutData.contains(property)) {
      val dimension = layoutData.getDouble(property)
      // An explicit 0 is mapped to ZERO_SIZE, so it stays distinct from an absent value
      // (WRAP_CONTENT).
      if (dimension == 0.0) ZERO_SIZE else dimension.toPixel(view).roundToInt()
    } else {
      ViewGroup.LayoutParams.WRAP_CONTENT
    }
  }

  private fun applyLeft(layoutParams: LayoutParams, data: Any?, view: View) {
    layoutParams.leftNeighborWidgetId = getNeighborWidgetId(data)
    // A plain number, or an array whose reference is 0, ties this edge to the parent.
    layoutParams.leftToLeft = getParentResId(data)
    layoutParams.leftMargin = getMarginPixel(data, view)
    layoutParams.leftMarginPercent = getMarginPercent(data)
  }

  private fun applyTop(layoutParams: LayoutParams, data: Any?, view: View) {
    layoutParams.topNeighborWidgetId = getNeighborWidgetId(data)
    layoutParams.topToTop = getParentResId(data)
    layoutParams.topMargin = getMarginPixel(data, view)
    layoutParams.topMarginPercent = getMarginPercent(data)
  }

  private fun applyRight(layoutParams: LayoutParams, data: Any?, view: View) {
    layoutParams.rightNeighborWidgetId = getNeighborWidgetId(data)
    layoutParams.rightToRight = getParentResId(data)
    layoutParams.rightMargin = getMarginPixel(data, view)
    // Right and bottom percentages are turned into distances from the left or top. For example, 25
    // becomes 0.25 and then 0.75.
    layoutParams.rightMarginPercent = invertMarginPercent(getMarginPercent(data))
  }

  private fun applyBottom(layoutParams: LayoutParams, data: Any?, view: View) {
    layoutParams.bottomNeighborWidgetId = getNeighborWidgetId(data)
    layoutParams.bottomToBottom = getParentResId(data)
    layoutParams.bottomMargin = getMarginPixel(data, view)
    layoutParams.bottomMarginPercent = invertMarginPercent(getMarginPercent(data))
  }

  private fun getNeighborWidgetId(data: Any?): String? {
    return if (data is V8Array && data.length() > 0) {
      (data[0] as? CharSequence)?.toString()
    } else {
      null
    }
  }

  /**
   * PARENT_ID ties the edge to the parent and UNSET leaves it untied. An array whose reference is a
   * string or a non-zero percentage gives UNSET.
   */
  private fun getParentResId(data: Any?): Int {
    return when (data) {
      is Number -> PARENT_ID
      is V8Array -> if (data.length() >= 1 && (data[0] as? Number)?.toInt() == 0) PARENT_ID else UNSET
      else -> UNSET
    }
  }

  private fun getMarginPixel(data: Any?, view: View): Int {
    val margin = when (data) {
      is Number -> data.toFloat()
      is V8Array -> if (data.length() >= 2 && data[1] is Number) (data[1] as Number).toFloat() else 0f
      else -> 0f
    }
    return margin.toPixel(view).roundToInt()
  }

  private fun getMarginPercent(data: Any?): Float {
    return when (data) {
      is V8Array -> if (data.length() >= 1 && data[0] is Number) (data[0] as Number).toFloat() / 100 else 0f
      else -> 0f
    }
  }

  private fun invertMarginPercent(percent: Float): Float {
    // Zero stays zero, so "no percentage" is never turned into 1.
    return if (percent != 0f) abs(percent - 1) else 0f
  }

  private fun applyBaseline(layoutParams: LayoutParams, layoutData: String?) {
    layoutParams.baselineNeighborWidgetId = layoutData
  }

  private fun applyCenterX(layoutParams: LayoutParams, layoutData: V8Object, view: View) {
    if (layoutData.contains("centerX")) {
      // The offset is doubled and put on one side only. centerX 10 gives leftMargin 20 and
      // rightMargin 0, which moves the center 10 to the right; -10 gives rightMargin 20 instead.
      val margin = getMarginPixel(layoutData.get("centerX"), view) * 2
      // The view is tied to both parent edges, replacing the leftToLeft, rightToRight and margins
      // set earlier. MATCH_CONSTRAINT_WRAP makes a match-constraint width wrap its content.
      layoutParams.matchConstraintDefaultWidth = MATCH_CONSTRAINT_WRAP
      layoutParams.leftToLeft = PARENT_ID
      layoutParams.rightToRight = PARENT_ID
      layoutParams.leftMargin = if (margin > 0) margin else 0
      layoutParams.rightMargin = if (margin < 0) -margin else 0
    }
  }

  private fun applyCenterY(layoutParams: LayoutParams, layoutData: V8Object, view: View) {
    if (layoutData.contains("centerY")) {
      // Vertical counterpart of centerX: the offset is doubled onto topMargin or bottomMargin.
      val margin = getMarginPixel(layoutData.get("centerY"), view) * 2
      layoutParams.matchConstraintDefaultHeight = MATCH_CONSTRAINT_WRAP
      layoutParams.topToTop = PARENT_ID
      layoutParams.bottomToBottom = PARENT_ID
      layoutParams.topMargin = if (margin > 0) margin else 0
      layoutParams.bottomMargin = if (margin < 0) -margin else 0
    }
  }

}
