/*
 * Builds the bridge on startup. onCreate creates the V8 runtime, one ObjectRegistry shared by the
 * TabrisContext and the WidgetToolkit, and the ObjectBridge, then wraps the content Composite in a
 * DrawerLayout and shows that as the screen. The registry must exist before the toolkit is built
 * and before the content view is registered under CONTENT_VIEW_ID.
 */
package com.eclipsesource.tabris.android

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.util.Log
import com.eclipsesource.tabris.android.internal.javascript.Console
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectBridge
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectHandlerRegistry
import com.eclipsesource.tabris.android.internal.nativeobject.composite.Composite
import com.eclipsesource.tabris.android.internal.toolkit.ImageProvider
import com.eclipsesource.tabris.android.internal.toolkit.WidgetToolkit
import com.eclipsesource.v8.V8

/**
 * The launcher activity. It joins the JavaScript runtime to the native widgets: the JavaScript side
 * calls objectBridge and receives events through the functions it registers on the runtime.
 */
class TabrisActivity : AppCompatActivity() {

  /**
   * These are set only in onCreate; reading any of these lateinit properties earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var runtime: V8
    private set
  lateinit var widgetToolkit: WidgetToolkit
    private set
  lateinit var objectBridge: ObjectBridge
    private set
  /** The root view: the content Composite with room for a drawer. */
  lateinit var drawerLayout: DrawerLayout
    private set

  /**
   * True when the app is built debuggable; the infix and is evaluated before the comparison with
   * zero.
   */
  val isDebugMode: Boolean
    get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    runtime = V8.createV8Runtime()
    val objectRegistry = ObjectRegistry(runtime)
    val tabrisContext = TabrisContext(objectRegistry, ImageProvider(this))
    widgetToolkit = WidgetToolkit(objectRegistry, ObjectHandlerRegistry(this, tabrisContext))
    objectBridge = ObjectBridge(this, Console())
    val contentView = Composite(this)
    // Registered so that a widget whose "parent" is this id is added to the content view by
    // ViewHandler.
    objectRegistry.register(CONTENT_VIEW_ID, contentView, "Composite")
    drawerLayout = DrawerLayout(this)
    drawerLayout.addView(contentView, DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT)
    setContentView(drawerLayout)
  }

  fun logError(message: String, throwable: Throwable) {
    Log.e("Tabris", message, throwable)
  }

  /**
   * Finds the entry by identity, so an object that is not registered yields null.
   */
  fun getRemoteObject(obj: Any): RemoteObject? = widgetToolkit.objectRegistry.getEntryByObject(obj)?.remoteObject

  companion object {
    /** The id under which top-level widgets find the content view as their parent. */
    const val CONTENT_VIEW_ID = "tabris.contentView"
  }
}
