/*
 * Handles the "NavigationView" type by adding toolbar and stack settings to the base view
 * properties. Colours arrive as [r, g, b, a] arrays and the navigation action as the id of a
 * registered Action.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.navigationview

import android.app.Activity
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.ktx.toColorInt
import com.eclipsesource.tabris.android.internal.nativeobject.BooleanProperty
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.StringProperty
import com.eclipsesource.tabris.android.internal.nativeobject.V8ArrayProperty
import com.eclipsesource.tabris.android.internal.nativeobject.replaceOrAdd
import com.eclipsesource.tabris.android.internal.nativeobject.view.ViewHandler
import com.eclipsesource.tabris.android.internal.toolkit.view.Action
import com.eclipsesource.v8.V8Object

class NavigationViewHandler(activity: Activity, tabrisContext: TabrisContext)
  : ViewHandler<NavigationView>(activity, tabrisContext) {

  override val type = "NavigationView"

  /**
   * Built once from the base list, which is initialised before this initializer runs. A null
   * colour passes null on to the toolbar. An unknown id, or the id of an object that is not an
   * Action, sets no navigation action. A null pageTransitionAnimated falls back to true.
   */
  private val navigationViewProperties = super.getProperties()
    .replaceOrAdd(V8ArrayProperty<NavigationView>("titleColor", { view, color ->
      view.toolbar.titleColor = color?.toColorInt()
    }))
    .replaceOrAdd(V8ArrayProperty<NavigationView>("actionColor", { view, color ->
      view.toolbar.actionColor = color?.toColorInt()
    }))
    .replaceOrAdd(V8ArrayProperty<NavigationView>("actionTextColor", { view, color ->
      view.toolbar.actionTextColor = color?.toColorInt()
    }))
    .replaceOrAdd(StringProperty<NavigationView>("navigationAction", { view, actionId ->
      view.toolbar.navigationAction = actionId?.let { tabrisContext.objectRegistry.getEntryById(it)?.`object` as? Action }
    }))
    .replaceOrAdd(BooleanProperty<NavigationView>("pageTransitionAnimated", { view, animated ->
      view.stackLayout.pageTransitionAnimated = animated ?: true
    }))

  override fun create(id: String, properties: V8Object) = NavigationView(activity)

  override fun getProperties(): List<Property<*, *>> = navigationViewProperties
}
