/*
 * Exercises the object bridge, which turns JavaScript-side create, set, get, listen, destroy and
 * register requests into native objects. Every test runs against its own freshly started activity.
 * It acts through the bridge and then checks the object registry, the view tree, the recorded
 * events or the console log.
 */
package com.eclipsesource.tabris.android

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.eclipsesource.tabris.android.TabrisActivity.Companion.CONTENT_VIEW_ID
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectHandler
import com.eclipsesource.tabris.android.internal.nativeobject.composite.Composite
import com.eclipsesource.v8.V8Object
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ObjectBridgeTest {

  /**
   * JUnit makes a new instance for each test, so every test gets its own activity and registry.
   */
  private val activity = startActivity()
  private val bridge = activity.objectBridge

  @Test
  fun createsEveryRegisteredTypeAndNothingForAnUnknownOne() {
    // Each type is created under the id 'o' plus its name, such as 'oButton', so ids never clash
    // within the loop.
    val types = listOf("AlertDialog", "Button", "CheckBox", "Composite", "Drawer", "ImageView", "NavigationView",
      "Popover", "RadioButton", "Switch", "Tab", "TextView", "TextDecoder", "TextEncoder", "ToggleButton", "Page", "Action")
    types.forEach { type ->
      assertEquals(Unit, bridge.create("o$type", type, obj()))
      assertEquals(type, activity.widgetToolkit.objectRegistry.getObjectType("o$type"))
      assertTrue(bridge.supportsId("o$type"))
    }
    // An unknown type registers nothing and is not reported as supported.
    assertNull(bridge.create("x", "Unknown", obj()))
    assertNull(activity.nativeObject("x"))
    assertFalse(bridge.supportsType("Unknown"))
  }

  @Test
  fun setsAndGetsPropertiesOfAViewInItsParent() {
    // parent names the content view by its JavaScript id, so the button becomes that view's child.
    bridge.create("b", "Button", obj("parent" to CONTENT_VIEW_ID, "text" to "Hi"))
    val button = activity.nativeObject("b") as Button
    assertSame(activity.nativeObject(CONTENT_VIEW_ID), button.parent)

    // The colour is an RGBA array of four 0 to 255 ints, here fully opaque red.
    bridge.set("b", obj("text" to "Ho", "background" to obj("type" to "color", "color" to arr(255, 0, 0, 255))))

    assertEquals("Ho", bridge.get("b", "text"))
    // Unknown properties and unknown ids both read back as null instead of failing.
    assertNull(bridge.get("b", "unknown"))
    assertNull(bridge.get("missing", "text"))
  }

  @Test
  fun deliversAListenedSelectToTheJavaScriptSide() {
    // Events arrive synchronously during performClick, so no idle is needed before the final
    // assert.
    val events = activity.receiveEvents()
    bridge.create("b", "Button", obj("parent" to CONTENT_VIEW_ID))
    val button = activity.nativeObject("b") as View

    bridge.listen("b", "select", true)
    button.performClick()
    // Turning listening off stops delivery, so the second click adds nothing and exactly one event
    // is recorded.
    bridge.listen("b", "select", false)
    button.performClick()

    assertEquals(listOf("b select"), events)
  }

  @Test
  fun destroyRemovesTheObjectFromItsParentAndTheRegistry() {
    bridge.create("b", "Button", obj("parent" to CONTENT_VIEW_ID))
    val content = activity.nativeObject(CONTENT_VIEW_ID) as ViewGroup

    // Destroy takes the view out of the content view and drops its id, so supportsId turns false.
    bridge.destroy("b")

    assertEquals(0, content.childCount)
    assertFalse(bridge.supportsId("b"))
  }

  @Test
  fun aFailingOperationIsAWarningOnTheConsole() {
    // No parent is given, so the button is created but not added to any view.
    bridge.create("b", "Button", obj())

    // A colour given as a string is refused, yet set still returns Unit. The failure shows only as
    // a console warning that names the operation, the properties, the type and the id.
    assertEquals(Unit, bridge.set("b", obj("background" to obj("type" to "color", "color" to "red"))))
    // A failing create also only warns, and it leaves no object under the id.
    assertEquals(Unit, bridge.create("e", "TextEncoder", obj("encoding" to "no-such-encoding")))

    // Warnings are logged under the tag Tabris.console in the order the failures happened, so
    // index 0 is the set and index 1 the create.
    val warnings = ShadowLog.getLogsForTag("Tabris.console").map { it.msg }
    assertTrue(warnings[0].startsWith("Could not process 'set' with {background: {type: 'color', color: 'red'}} on Button ('b')"))
    assertTrue(warnings[1].startsWith("Could not process 'create'"))
    assertNull(activity.nativeObject("e"))
  }

  @Test
  fun registerMakesANewTypeCreatable() {
    // A handler registered at run time is found by its type string, and its create supplies the
    // new Composite.
    activity.widgetToolkit.objectHandlerRegistry.register(object : ObjectHandler<Any> {
      override val type = "Custom"
      override fun create(id: String, properties: V8Object) = Composite(activity)
    })

    assertNotNull(bridge.create("c", "Custom", obj()))
    assertTrue(bridge.supportsType("Custom"))
    assertTrue(activity.nativeObject("c") is Composite)
  }
}
