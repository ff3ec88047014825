/*
 * Drives two Cordova plug-ins, ColorPicker and ValviRen, against a started activity, and checks
 * what each answers through one shared CallbackContext. The execute helper waits for the plug-in's
 * thread to finish, then idles the main looper so UI work the plug-in posted has run before the
 * test touches its dialog. Each test then clicks or cancels that dialog and idles again, so the
 * answer is in place before it is read.
 */
package com.telmeVio

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.eclipsesource.tabris.android.idle
import com.eclipsesource.tabris.android.startActivity
import com.thebluealliance.spectrum.R
import com.thebluealliance.spectrum.SpectrumDialog
import com.thebluealliance.spectrum.internal.ColorItem
import com.valviRen.ValviRen
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Plays the Cordova host: hands each plug-in the started app's activity and calls execute off the
 * UI thread, as the host does.
 */
@RunWith(RobolectricTestRunner::class)
class PluginsTest {

  private val activity = startActivity()
  /**
   * Read back through success or error; success stays null when only an error was sent.
   */
  private val callbackContext = CallbackContext()

  private fun execute(plugin: CordovaPlugin, action: String, args: String): Boolean {
    // The plug-in's CordovaInterface gives it this activity.
    plugin.cordova = CordovaInterface { activity }
    var handled = false
    // join() waits for execute to return; handled is written on that thread and read only after
    // join, which makes the write visible here.
    Thread { handled = plugin.execute(action, JSONArray(args), callbackContext) }.apply { start(); join() }
    return handled.also { idle() }
  }

  /**
   * The colour dialog is found by the fragment tag ColorPicker.
   */
  private fun colorDialog() = activity.supportFragmentManager.findFragmentByTag("ColorPicker") as SpectrumDialog

  /**
   * Collects ColorItem views depth first in child order, so index 1 is the palette's second
   * colour.
   */
  private fun colorItems(view: View): List<ColorItem> = when (view) {
    is ColorItem -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { colorItems(view.getChildAt(it)) }
    else -> emptyList()
  }

  /**
   * currentColor is the first listed colour, so picking index 1 changes the answer.
   */
  private val colors = """[{"title": "Pick", "colors": ["#FF0000", "#3366CC"], "currentColor": "#FF0000"}]"""

  @Test
  fun colorPickerAnswersThePickedColor() {
    execute(ColorPicker(), "color-picker", colors)

    colorItems(colorDialog().dialog!!.findViewById<View>(R.id.palette)!!)[1].performClick()
    idle()

    // The picked colour is answered as the same hex text that was listed.
    assertEquals("#3366CC", callbackContext.success)
  }

  @Test
  fun colorPickerClosedWithoutAPickAnswersEmpty() {
    execute(ColorPicker(), "color-picker", colors)

    // A cancel without a pick answers an empty string as success, not as an error.
    colorDialog().dialog!!.cancel()
    idle()

    assertEquals("", callbackContext.success)
  }

  @Test
  fun checkboxListAnswersTheCheckedStates() {
    val args = """[{"title": "Choose", "okbuttontext": "OK", "cancelbuttontext": "Cancel",
      "list": ["a", "b", "c"], "selected": [false, false, false]}]"""
    execute(ValviRen(), "dialog-checkbox-list", args)
    val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    // Item 1 is the middle entry; the answer has one 0 or 1 per item, separated by spaces.
    shadowOf(dialog.listView).performItemClick(1)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()

    assertEquals("0 1 0", callbackContext.success)
  }

  @Test
  fun checkboxListLeavesItemsPastTheSelectionUnchecked() {
    // selected is shorter than list: the given true stays checked, and the item with no entry
    // counts as unchecked.
    execute(ValviRen(), "dialog-checkbox-list", """[{"title": "Choose", "okbuttontext": "OK",
      "cancelbuttontext": "Cancel", "list": ["a", "b"], "selected": [true]}]""")

    (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()

    assertEquals("1 0", callbackContext.success)
  }

  @Test
  fun colorPickerAnswersABadCurrentColorAsAnError() {
    execute(ColorPicker(), "color-picker", """[{"title": "Pick", "colors": [], "currentColor": "nope"}]""")

    // An unparseable currentColor is answered as the error Unknown color.
    assertEquals("Unknown color", callbackContext.error)
  }

  @Test
  fun errorsAreAnsweredAsErrors() {
    // An unknown action makes execute return false and answers Invalid action through the error
    // callback, for both plug-ins.
    assertFalse(execute(ColorPicker(), "other", "[]"))
    assertEquals("Invalid action", callbackContext.error)
    assertFalse(execute(ValviRen(), "other", "[]"))
    assertEquals("Invalid action", callbackContext.error)

    // A bad palette colour also makes execute return false, and no success is ever sent.
    assertFalse(execute(ColorPicker(), "color-picker", """[{"title": "Pick", "colors": ["nope"], "currentColor": ""}]"""))
    assertEquals("Unknown color", callbackContext.error)
    assertNull(callbackContext.success)
  }
}
