/*
 * Places views inside a Composite that fills the content view, then checks their pixel bounds
 * after layout. A layoutData edge takes pixels, a [percent, pixels] pair or a [neighbour id,
 * pixels] pair. The tests read left, top, width and height back, and they count Guideline children
 * to see percentage lines appear and disappear.
 */
package com.eclipsesource.tabris.android.internal.toolkit.view

import android.support.constraint.Guideline
import android.view.View
import android.view.ViewGroup
import com.eclipsesource.tabris.android.TabrisActivity.Companion.CONTENT_VIEW_ID
import com.eclipsesource.tabris.android.arr
import com.eclipsesource.tabris.android.idle
import com.eclipsesource.tabris.android.nativeObject
import com.eclipsesource.tabris.android.obj
import com.eclipsesource.tabris.android.startActivity
import com.eclipsesource.v8.V8Object
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutTest {

  private val activity = startActivity()
  /**
   * The container is created while the test instance is built, so every test starts with an empty
   * 'c' that fills the content view.
   */
  private val bridge = activity.objectBridge.apply {
    create("c", "Composite", obj("parent" to CONTENT_VIEW_ID, "layoutData" to obj("left" to 0, "top" to 0, "right" to 0, "bottom" to 0)))
  }
  /**
   * Looked up afresh on every read.
   */
  private val c get() = view("c") as ViewGroup

  private fun place(id: String, type: String, layoutData: V8Object) =
    bridge.create(id, type, obj("parent" to "c", "layoutData" to layoutData))

  private fun view(id: String) = activity.nativeObject(id) as View

  private fun bounds(id: String) = view(id).run { listOf(left, top, width, height) }

  /**
   * Counts only the Guideline children, which are the lines made for percentage edges.
   */
  private fun guidelines() = (0 until c.childCount).count { c.getChildAt(it) is Guideline }

  @Test
  fun placesAViewByItsEdgesAndReplacesItOnASecondSet() {
    place("a", "Composite", obj("left" to 10, "top" to 20, "right" to 30, "bottom" to 40))
    idle()
    assertEquals(1f, activity.resources.displayMetrics.density)
    // Edges 10, 20, 30 and 40 give a width of c.width - 10 - 30 and a height of c.height - 20 -
    // 40.
    assertEquals(listOf(10, 20, c.width - 40, c.height - 60), bounds("a"))

    bridge.set("a", obj("layoutData" to obj("left" to arr(25, 5), "top" to 5, "width" to 30, "height" to 40)))
    idle()
    // left [25, 5] is a quarter of the width plus 5 pixels, and it is backed by one guideline.
    assertEquals(listOf(c.width / 4 + 5, 5, 30, 40), bounds("a"))
    assertEquals(1, guidelines())

    bridge.set("a", obj("layoutData" to obj("right" to 7, "bottom" to 8, "width" to 30, "height" to 40)))
    idle()
    // right 7 with width 30 puts left at c.width - 37, and bottom 8 with height 40 puts top at
    // c.height - 48.
    assertEquals(listOf(c.width - 37, c.height - 48, 30, 40), bounds("a"))
    // The new layoutData has no percentages and leaves no guideline behind, so the earlier line
    // was removed rather than kept.
    assertEquals(0, guidelines())
  }

  @Test
  fun placesByNeighbourPercentageSizeAndCentre() {
    place("a", "Composite", obj("left" to 10, "top" to 20, "width" to 30, "height" to 40))
    // n starts 5 pixels right of a's right edge (10 + 30 + 5 = 45) and 6 pixels below a's bottom
    // (20 + 40 + 6 = 66). With right 0 and height 0, its size comes out as c.width - 45 by 0.
    place("n", "Composite", obj("left" to arr("a", 5), "top" to arr("a", 6), "right" to 0, "height" to 0))
    // right [25, 0] puts the right edge a quarter of the width in from the right, so with width 20
    // its left is c.width * 3 / 4 - 20; the bottom works the same way.
    place("p", "Composite", obj("right" to arr(25, 0), "bottom" to arr(25, 0), "width" to 20, "height" to 20))
    // centerX 0 centres t horizontally, and centerY 10 moves its centre 10 pixels below the
    // middle.
    place("t", "TextView", obj("centerX" to 0, "centerY" to 10, "width" to 40, "height" to 20))
    place("b", "TextView", obj("left" to 0, "baseline" to "t"))
    idle()

    assertEquals(listOf(45, 66, c.width - 45, 0), bounds("n"))
    assertEquals(listOf(c.width * 3 / 4 - 20, c.height * 3 / 4 - 20), view("p").run { listOf(left, top) })
    assertEquals(listOf((c.width - 40) / 2, (c.height - 20) / 2 + 10, 40, 20), bounds("t"))
    // baseline ties b's text baseline to t's, so top plus baseline is the same for both views.
    assertEquals(view("t").top + view("t").baseline, view("b").top + view("b").baseline)
  }
}
