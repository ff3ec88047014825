/*
 * Creates a Composite for the "Composite" type with only the base view properties; DrawerHandler
 * and TabHandler build on it.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.composite

import android.app.Activity
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.view.ViewHandler
import com.eclipsesource.v8.V8Object

open class CompositeHandler(activity: Activity, tabrisContext: TabrisContext) : ViewHandler<Composite>(activity, tabrisContext) {

  override val type = "Composite"

  override fun create(id: String, properties: V8Object) = Composite(activity)
}
