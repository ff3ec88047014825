/*
 * Checks the object handlers type by type through the bridge: text and checked widgets,
 * containers, the drawer, popover and alert dialog, and the text codecs. The create helper hands
 * back the native object, so tests can assert on the Android view or dialog directly as well as
 * through bridge.get. After each open or close of the drawer, settle advances the looper and
 * pushes one scroll step before the drawer state is checked.
 */
package com.eclipsesource.tabris.android.internal.nativeobject

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.eclipsesource.tabris.android.*
import com.eclipsesource.tabris.android.TabrisActivity.Companion.CONTENT_VIEW_ID
import com.eclipsesource.tabris.android.internal.nativeobject.popover.Popover
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HandlersTest {

  private val activity = startActivity()
  private val bridge = activity.objectBridge

  /**
   * Returns whatever the registry holds under the id afterwards, which is null if create failed.
   */
  private fun create(id: String, type: String, vararg properties: Pair<String, Any?>): Any? {
    bridge.create(id, type, obj(*properties))
    return activity.nativeObject(id)
  }

  // Robolectric draws no frames: the drawer slides on as a frame would make it.
  private fun settle() {
    // Advances the main looper clock by one second, so delayed tasks that fall due within it run
    // before the scroll step.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    activity.drawerLayout.computeScroll()
    idle()
  }

  @Test
  fun textWidgetsSetAndGetText() {
    listOf("Button", "TextView").forEach { type ->
      val view = create(type, type, "parent" to CONTENT_VIEW_ID, "text" to "Hi") as TextView
      bridge.set(type, obj("text" to "Ho"))
      assertEquals("Ho", view.text.toString())
      assertEquals("Ho", bridge.get(type, "text"))
    }
  }

  @Test
  fun checkedWidgetsSetAndGetCheckedAndText() {
    listOf("CheckBox", "RadioButton", "Switch", "ToggleButton").forEach { type ->
      val view = create(type, type, "parent" to CONTENT_VIEW_ID, "checked" to true, "text" to "T") as CompoundButton
      assertTrue(view.isChecked)
      bridge.set(type, obj("checked" to false))
      assertEquals(false, bridge.get(type, "checked"))
      // ToggleButton reads its text back as null even though T was given, while the other three
      // types echo it.
      assertEquals(if (type == "ToggleButton") null else "T", bridge.get(type, "text"))
    }
  }

  @Test
  fun containersHoldChildrenAndDrawerAndPopoverOpenAndClose() {
    val composite = create("c", "Composite", "parent" to CONTENT_VIEW_ID)
    // A Tab whose parent is a Composite becomes that Composite's direct child.
    val tab = create("t", "Tab", "parent" to "c") as View
    assertSame(composite, tab.parent)
    assertSame(tab, (create("b", "Button", "parent" to "t") as View).parent)

    // No parent is given; isDrawerOpen below needs this view to be a drawer of
    // activity.drawerLayout.
    val drawer = create("d", "Drawer") as View
    bridge.call("d", "open", obj())
    settle()
    assertTrue(activity.drawerLayout.isDrawerOpen(drawer))
    bridge.call("d", "close", obj())
    settle()
    // Closing is checked with isDrawerVisible, which is false only once the drawer is entirely off
    // screen, not just while it is closing.
    assertFalse(activity.drawerLayout.isDrawerVisible(drawer))

    val popover = create("p", "Popover") as Popover
    bridge.call("p", "open", obj())
    // The popover shows its own dialog, so that dialog is the latest one shown.
    assertSame(popover.dialog, ShadowDialog.getLatestDialog())
    assertTrue(popover.dialog.isShowing)
    bridge.call("p", "close", obj())
    assertFalse(popover.dialog.isShowing)
  }

  @Test
  fun alertDialogShowsItsTitleAndMessageAndGoes() {
    // Title and message read back through get before the dialog has ever been opened.
    val dialog = create("a", "AlertDialog", "title" to "T", "message" to "M") as Dialog
    assertEquals(listOf("T", "M"), listOf(bridge.get("a", "title"), bridge.get("a", "message")))
    bridge.call("a", "open", obj())
    assertSame(dialog, ShadowDialog.getLatestDialog())
    assertTrue(dialog.isShowing)
    bridge.call("a", "close", obj())
    assertFalse(dialog.isShowing)
  }

  @Test
  fun codecsRoundTripBytesInTheirEncoding() {
    create("e", "TextEncoder")
    create("d", "TextDecoder")
    assertEquals("UTF-8", bridge.get("e", "encoding"))
    // encode returns raw bytes, and in the default UTF-8 encoding 'hé' takes three bytes.
    val bytes = bridge.call("e", "encode", obj("text" to "hé")) as ByteArray
    assertArrayEquals(byteArrayOf(0x68, 0xC3.toByte(), 0xA9.toByte()), bytes)
    // Bytes are masked with 0xFF, so the array holds unsigned 0 to 255 values: 0xC3.toByte() is
    // -61, and -61 and 0xFF is 195.
    assertEquals("hé", bridge.call("d", "decode", obj("data" to arr(*bytes.map { it.toInt() and 0xFF }.toTypedArray()))))

    // An encoding given at creation is kept and reported back through get.
    create("latin", "TextDecoder", "encoding" to "ISO-8859-1")
    assertEquals("ISO-8859-1", bridge.get("latin", "encoding"))
    // In ISO-8859-1 each byte is one character, so two bytes decode to two characters.
    assertEquals("hé", bridge.call("latin", "decode", obj("data" to arr(0x68, 0xE9))))
  }
}
