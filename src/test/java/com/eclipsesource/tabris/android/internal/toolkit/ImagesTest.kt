/*
 * Checks how image tuples become drawables, both as a view background and as an ImageView image,
 * and how bad tuples are refused. A tuple is a path, a width, a height and an optional scale. A
 * null width or height keeps the file's own size, a given size replaces it, and a scale divides
 * the file's pixel size. Native graphics mode lets the PNG be written and decoded for real.
 */
package com.eclipsesource.tabris.android.internal.toolkit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.eclipsesource.tabris.android.TabrisActivity.Companion.CONTENT_VIEW_ID
import com.eclipsesource.tabris.android.arr
import com.eclipsesource.tabris.android.nativeObject
import com.eclipsesource.tabris.android.obj
import com.eclipsesource.tabris.android.startActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesTest {

  private val activity = startActivity()
  private val bridge = activity.objectBridge

  /**
   * Intrinsic size in pixels, or two nulls when there is no drawable.
   */
  private fun size(drawable: Drawable?) = listOf(drawable?.intrinsicWidth, drawable?.intrinsicHeight)

  @Test
  fun showsAWrittenImageFileAsBackgroundAndImage() {
    val path = File.createTempFile("image", ".png").apply { deleteOnExit() }.absolutePath
    // Writes a 20 by 10 pixel PNG into a temporary file that is deleted when the JVM exits.
    File(path).outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    bridge.create("c", "Composite", obj("parent" to CONTENT_VIEW_ID, "backgroundImage" to arr(path, null, null, 1)))
    bridge.create("i", "ImageView", obj("parent" to CONTENT_VIEW_ID, "image" to arr(path, 40, 20, 1)))
    val image = activity.nativeObject("i") as ImageView

    // A density of 1 makes pixel sizes equal the tuple's numbers, so the expected sizes need no
    // conversion.
    assertEquals(1f, activity.resources.displayMetrics.density)
    assertEquals(listOf(20, 10), size((activity.nativeObject("c") as View).background))
    bridge.set("c", obj("backgroundImage" to arr(path, 40, 20, 1)))
    assertEquals(listOf(40, 20), size((activity.nativeObject("c") as View).background))
    assertEquals(listOf(40, 20), size(image.drawable))
    bridge.set("i", obj("image" to arr(path, null, null, 2)))
    // Scale 2 halves the file's size, so 20 by 10 becomes 10 by 5.
    assertEquals(listOf(10, 5), size(image.drawable))
    bridge.set("i", obj("image" to arr("$path.missing", null, null)))
    // A path with no file behind it clears the image instead of keeping the previous one.
    assertNull(image.drawable)
  }

  @Test
  fun readsAnImageTupleAndRefusesABadOne() {
    // Returns the message of the IllegalArgumentException that fromV8Array throws; the cast fails
    // the test if something else is thrown, or nothing at all.
    fun refusal(vararg tuple: Any?) = runCatching { Image.fromV8Array(arr(*tuple)) }.exceptionOrNull()
      .let { (it as IllegalArgumentException).message }

    assertEquals("An image has to be a 3 or 4 element tuple but has 2 elements.", refusal("a.png", 1))
    assertEquals("The path element is not of type String.", refusal(5, null, null))
    // A path made only of whitespace counts as empty.
    assertEquals("The image path is empty.", refusal(" ", null, null))
    // A null width and height come back as Int.MAX_VALUE, and a missing scale comes back as 1.
    assertEquals(listOf("a.png", Int.MAX_VALUE, Int.MAX_VALUE, 1f), Image.fromV8Array(arr("a.png", null, null)).toList())

    bridge.create("i", "ImageView", obj("parent" to CONTENT_VIEW_ID))
    // Through the bridge the same refusal becomes a single console warning instead of an
    // exception.
    bridge.set("i", obj("image" to arr("", null, null)))
    val warning = ShadowLog.getLogsForTag("Tabris.console").single().msg
    assertTrue(warning, warning.startsWith("Could not process 'set'") && warning.contains("The image path is empty."))
  }
}
