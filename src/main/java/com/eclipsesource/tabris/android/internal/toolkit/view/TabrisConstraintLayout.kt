/*
 * Turns Tabris layout inputs into ConstraintLayout constraints on a child's params. Neighbour ids
 * are resolved through the activity's object registry into Android view ids, and ids are generated
 * for views that have none. Each non-zero edge percentage becomes a new Guideline child that the
 * edge is tied to. Guidelines are kept per owning view, so removeGuidelines can take a view's
 * lines out before its params are applied again. Width and height are copied from the target
 * sizes, with ZERO_SIZE turned into a zero-percent match-constraint.
 */
package com.eclipsesource.tabris.android.internal.toolkit.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.Guideline
import android.view.View
import com.eclipsesource.tabris.android.TabrisActivity

/**
 * Lays out its children by the constraints that "layoutData" describes: edges tied to the parent,
 * to a neighbor's JavaScript id or to a percentage (through a guideline added for the child).
 */
open class TabrisConstraintLayout(context: Context) : ConstraintLayout(context) {

  /**
   * Guidelines created for each child. applyLayoutParams only ever adds to these lists, so
   * removeGuidelines must run first, or the earlier lines stay as extra children.
   */
  private val guidelines = HashMap<View, MutableList<Guideline>>()

  /**
   * Extends the ConstraintLayout params with the Tabris-side inputs; the inherited constraint
   * fields are the outputs that applyLayoutParams fills in.
   */
  class LayoutParams(width: Int, height: Int) : ConstraintLayout.LayoutParams(width, height) {
    var leftNeighborWidgetId: String? = null
    var rightNeighborWidgetId: String? = null
    var topNeighborWidgetId: String? = null
    var bottomNeighborWidgetId: String? = null
    var baselineNeighborWidgetId: String? = null
    // Percent fields are fractions passed straight to guidePercent. A value of 0 means no
    // guideline, so an edge at exactly 0 percent is not tied to a line.
    var leftMarginPercent = 0f
    var rightMarginPercent = 0f
    var topMarginPercent = 0f
    var bottomMarginPercent = 0f
    // With these defaults a child wraps its content unless a size is set.
    var targetWidth = WRAP_CONTENT
    var targetHeight = WRAP_CONTENT
  }

  // ConstraintLayout knows a child by the id it has when added, which a baseline neighbour needs.
  override fun onViewAdded(view: View) {
    ensureId(view)
    super.onViewAdded(view)
  }

  fun removeGuidelines(view: View) {
    // Removes the view's guidelines both from the map and from the children; for a view with none
    // this does nothing.
    guidelines.remove(view)?.forEach { removeView(it) }
  }

  fun applyLayoutParams(view: View, params: LayoutParams) {
    // The child needs an id before any constraint can refer to it.
    ensureId(view)
    // Each neighbour edge is tied to the opposite edge of the neighbour: left to its right, top to
    // its bottom, and baseline to its baseline. An id that the registry does not know, or whose
    // object is not a View, leaves that constraint as it was.
    params.leftNeighborWidgetId?.let { id -> findNeighbor(id)?.let { params.leftToRight = it } }
    params.rightNeighborWidgetId?.let { id -> findNeighbor(id)?.let { params.rightToLeft = it } }
    params.topNeighborWidgetId?.let { id -> findNeighbor(id)?.let { params.topToBottom = it } }
    params.bottomNeighborWidgetId?.let { id -> findNeighbor(id)?.let { params.bottomToTop = it } }
    params.baselineNeighborWidgetId?.let { id -> findNeighbor(id)?.let { params.baselineToBaseline = it } }
    // Example: leftMarginPercent 0.25 adds a vertical guideline at a quarter of the width and ties
    // the left edge to it. Any pixel margin in params then counts from that line, as LayoutTest's
    // left [25, 5] shows by landing at width / 4 + 5.
    if (params.leftMarginPercent != 0f) params.leftToLeft = addGuideline(view, VERTICAL, params.leftMarginPercent)
    if (params.rightMarginPercent != 0f) params.rightToRight = addGuideline(view, VERTICAL, params.rightMarginPercent)
    if (params.topMarginPercent != 0f) params.topToTop = addGuideline(view, HORIZONTAL, params.topMarginPercent)
    if (params.bottomMarginPercent != 0f) params.bottomToBottom = addGuideline(view, HORIZONTAL, params.bottomMarginPercent)
    // Width and height are always rewritten from the targets, so only the target fields decide the
    // size.
    params.width = params.targetWidth
    params.height = params.targetHeight
    // An explicit zero size (ZERO_SIZE): a match-constraint dimension of 0 percent, i.e. 0 pixels.
    if (params.targetWidth == ZERO_SIZE) {
      params.width = MATCH_CONSTRAINT
      params.matchConstraintDefaultWidth = MATCH_CONSTRAINT_PERCENT
      params.matchConstraintPercentWidth = 0f
    }
    if (params.targetHeight == ZERO_SIZE) {
      params.height = MATCH_CONSTRAINT
      params.matchConstraintDefaultHeight = MATCH_CONSTRAINT_PERCENT
      params.matchConstraintPercentHeight = 0f
    }
  }

  private fun findNeighbor(id: String): Int? {
    // The layout's context must be the TabrisActivity itself, or the cast throws. A missing entry
    // or an object that is not a View gives null.
    val neighbor = (context as TabrisActivity).widgetToolkit.objectRegistry.getEntryById(id)?.`object` as? View
    // A neighbour without an id gets a generated one now, so the constraint has an id to point at.
    return neighbor?.let { ensureId(it) }
  }

  private fun ensureId(view: View): Int {
    // An id set by anyone else is kept; otherwise generateViewId supplies one that does not clash
    // with other generated ids.
    if (view.id == View.NO_ID) {
      view.id = View.generateViewId()
    }
    return view.id
  }

  private fun addGuideline(view: View, orientation: Int, percent: Float): Int {
    // Each call makes a new guideline, even for the same view and percent; no guideline is ever
    // reused.
    val guideline = Guideline(context)
    guideline.id = View.generateViewId()
    val params = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    params.orientation = orientation
    params.guidePercent = percent
    // The guideline is a real child, so it counts in childCount, which LayoutTest's guidelines()
    // relies on.
    addView(guideline, params)
    guidelines.getOrPut(view) { mutableListOf() }.add(guideline)
    return guideline.id
  }

  companion object {
    /**
     * Lies outside the Android size values MATCH_PARENT (-1) and WRAP_CONTENT (-2), so a target of
     * -3 is never taken for either.
     */
    const val ZERO_SIZE = -3
    private const val VERTICAL = ConstraintLayout.LayoutParams.VERTICAL
    private const val HORIZONTAL = ConstraintLayout.LayoutParams.HORIZONTAL
    private const val WRAP_CONTENT = ConstraintLayout.LayoutParams.WRAP_CONTENT
    private const val MATCH_CONSTRAINT = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
    private const val MATCH_CONSTRAINT_PERCENT = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
  }
}
