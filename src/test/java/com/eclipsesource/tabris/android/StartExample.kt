/*
 * Runs one scripted session through the object bridge and reports the outcome both as text and as
 * a picture. Creation order matters: the NavigationView must exist before the Page that names it
 * as parent, and the Page before the Button that names the page. Queued main-thread work is run
 * before the click, and the laid-out decor view then gives the size and content of the screenshot.
 */
package com.eclipsesource.tabris.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.eclipsesource.tabris.android.TabrisActivity.Companion.CONTENT_VIEW_ID
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app (README: Start). Plays the JavaScript side: a NavigationView with a Page and a
 * Button in it, then a click on the Button. Prints the events and the view tree, and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

  @Test
  fun start() {
    val activity = startActivity()
    val bridge = activity.objectBridge
    val events = activity.receiveEvents()
    // All four edges at 0 pixels make the navigation view fill its parent.
    val fill = obj("left" to 0, "top" to 0, "right" to 0, "bottom" to 0)

    bridge.create("nav", "NavigationView", obj("parent" to CONTENT_VIEW_ID, "layoutData" to fill))
    bridge.create("page", "Page", obj("parent" to "nav", "title" to "Hello from the start example"))
    // With only left and top given, the button keeps its wrapped size and sits 16 pixels in from
    // the page's corner.
    bridge.create("button", "Button", obj("parent" to "page", "text" to "Press me",
      "layoutData" to obj("left" to 16, "top" to 16)))
    bridge.listen("button", "select", true)
    // Runs the queued main-thread work, so that the posted work for these creates is done before
    // the click.
    idle()
    (activity.nativeObject("button") as View).performClick()

    println("Events: $events")
    val root = activity.window.decorView
    printTree(root, "")
    // The decor view's laid-out size becomes the picture size; a width or height of zero would
    // make createBitmap throw.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // The target directory must already exist, because outputStream does not create missing
    // directories.
    File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: target/start.png")
  }

  private fun printTree(view: View, indent: String) {
    // Views that the registry knows are printed with their JavaScript id in quotes. Views whose
    // context is not the TabrisActivity print without an id.
    val id = (view.context as? TabrisActivity)?.widgetToolkit?.objectRegistry?.getEntryByObject(view)?.id
    println("$indent${view.javaClass.simpleName}${id?.let { " '$it'" } ?: ""} ${view.width}x${view.height}")
    // Each level of depth adds two spaces of indent.
    if (view is ViewGroup) (0 until view.childCount).forEach { printTree(view.getChildAt(it), "$indent  ") }
  }
}
