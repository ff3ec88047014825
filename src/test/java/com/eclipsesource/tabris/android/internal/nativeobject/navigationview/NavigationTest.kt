/*
 * Drives a NavigationView through the bridge to check its page stack, its toolbar and its
 * navigation action. Each page is created with the navigation view as parent and gets its id as
 * title, so the toolbar title shows which page is on top. Destroying a page updates the title at
 * once, but removing it and destroying its children wait for the end of its transition. Tests let
 * that end run with idle() or by advancing the looper clock.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.navigationview

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.core.view.children
import com.eclipsesource.tabris.android.*
import com.eclipsesource.tabris.android.TabrisActivity.Companion.CONTENT_VIEW_ID
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

  private val activity = startActivity()
  private val bridge = activity.objectBridge

  private fun navigationView(vararg properties: Pair<String, Any?>): NavigationView {
    bridge.create("nav", "NavigationView", obj("parent" to CONTENT_VIEW_ID, *properties))
    return activity.nativeObject("nav") as NavigationView
  }

  private fun page(id: String): View {
    bridge.create(id, "Page", obj("parent" to "nav", "title" to id))
    return activity.nativeObject(id) as View
  }

  @Test
  fun pagesFollowTheStackAndAPoppedPageDestroysItsChildrenAfterItsTransition() {
    // Even without animation the transition's end is posted, so idle() is needed before the stack
    // is checked.
    val nav = navigationView("pageTransitionAnimated" to false)
    val one = page("one")
    page("two")
    bridge.create("child", "Button", obj("parent" to "two"))
    idle()
    assertEquals("two", nav.toolbar.title)
    // Pushing a page makes the one below it INVISIBLE, not GONE.
    assertEquals(View.INVISIBLE, one.visibility)

    bridge.destroy("two")
    assertEquals("one", nav.toolbar.title)
    // The popped page's child still exists until the posted end of the transition has run.
    assertNotNull(activity.nativeObject("child"))
    idle()
    // After idle the popped page is gone from the stack layout, and the page below is visible
    // again.
    assertEquals(listOf(one), nav.stackLayout.children.toList())
    assertNull(activity.nativeObject("child"))
    assertEquals(View.VISIBLE, one.visibility)

    // An animated removal needs looper time rather than a bare idle(); one second covers the
    // transition here.
    bridge.set("nav", obj("pageTransitionAnimated" to true))
    page("three")
    bridge.create("child", "Button", obj("parent" to "three"))
    // The page is destroyed straight after it was created, with no idle in between.
    bridge.destroy("three")
    assertNotNull(activity.nativeObject("child"))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    assertEquals(listOf(one), nav.stackLayout.children.toList())
    assertNull(activity.nativeObject("child"))
    assertEquals("one", nav.toolbar.title)
  }

  @Test
  fun toolbarAppliesColoursAndSendsSelectOfTheNavigationAction() {
    // Colours are RGBA arrays: red, green and blue, each at full alpha, map to the matching Color
    // constants.
    val toolbar = navigationView("titleColor" to arr(255, 0, 0, 255), "actionColor" to arr(0, 255, 0, 255),
      "actionTextColor" to arr(0, 0, 255, 255)).toolbar
    assertEquals(listOf(Color.RED, Color.GREEN, Color.BLUE), listOf(toolbar.titleColor, toolbar.actionColor, toolbar.actionTextColor))

    val events = activity.receiveEvents()
    // A real 8 by 8 pixel PNG file is written, because an image is read from its path.
    val png = File.createTempFile("action", ".png").apply { deleteOnExit() }
    png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    // The image tuple is the path followed by a null width and a null height.
    bridge.create("back", "Action", obj("image" to arr(png.path, null, null)))
    bridge.listen("back", "select", true)
    // Setting the action as navigation action puts a single image button into the toolbar, and a
    // click on it sends select for the action's id.
    bridge.set("nav", obj("navigationAction" to "back"))
    toolbar.children.filterIsInstance<ImageButton>().single().performClick()
    assertEquals(listOf("back select"), events)

    // Clearing the navigation action also removes the toolbar's navigation icon.
    bridge.set("nav", obj("navigationAction" to null))
    assertNull(toolbar.navigationIcon)
  }

  @Test
  fun removalSkipsPagesAlreadyRemovingAndRevealsOnlyFromTheTop() {
    val stack = navigationView("pageTransitionAnimated" to false).stackLayout
    val one = page("one")
    page("two")
    val three = page("three")
    idle()

    // Destroying a page that is not on top leaves the page below it hidden; only removing the top
    // page reveals the one beneath.
    bridge.destroy("two")
    assertEquals(View.INVISIBLE, one.visibility)
    assertSame(three, stack.aliveTopPage)
    // A page being removed no longer counts as alive, so two pages are alive here.
    assertEquals(2, stack.alivePagesCount)

    bridge.destroy("three")
    assertEquals(View.VISIBLE, one.visibility)
    assertSame(one, stack.aliveTopPage)
    // One alive page against three children: the two removed pages stay children until their
    // transition ends are run.
    assertEquals(listOf(1, 3), listOf(stack.alivePagesCount, stack.childCount))

    val four = page("four")
    idle()
    // After idle the removed pages are gone, and the new page sits above page one.
    assertEquals(listOf(one, four), stack.children.toList())
  }
}
