/*
 * Gives every view type its common properties, its placement under a parent, click events and
 * removal. A view's place in the tree follows the "parent" id, which is looked up in the shared
 * registry.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectHandler
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.StringProperty

/**
 * The base of all view handlers. "parent" comes first, so that "layoutData" finds the parent.
 */
abstract class ViewHandler<V : View>(protected val activity: Activity, protected val tabrisContext: TabrisContext)
  : ObjectHandler<V> {

  private val viewProperties = listOf(
    StringProperty<View>("parent", { view, parentId -> setParent(view, parentId) }),
    LayoutDataProperty,
    BackgroundProperty,
    BackgroundImageProperty(tabrisContext),
    CornerRadiusProperty,
    TransformProperty
  )

  override fun getProperties(): List<Property<*, *>> = viewProperties

  private fun setParent(view: View, parentId: String?) {
    // The new parent is found first; an unknown id, or an object that is not a ViewGroup, leaves
    // the view detached.
    val parent = parentId?.let { tabrisContext.objectRegistry.getEntryById(it)?.`object` } as? ViewGroup
    (view.parent as? ViewGroup)?.removeView(view)
    // Runs after the view is removed from its old parent, because a ViewGroup throws when it is
    // given a child that already has a parent.
    parent?.addView(view)
  }

  override fun listen(id: String, obj: V, event: String, listen: Boolean) {
    if (event == "select") {
      // Listening installs a click listener that notifies "select" through the id's RemoteObject,
      // which forwards it only when that event is in its listened set. Stopping removes the
      // listener, and other events are ignored.
      obj.setOnClickListener(if (listen) View.OnClickListener {
        tabrisContext.objectRegistry.getEntryById(id)?.remoteObject?.notify("select")
      } else null)
    }
  }

  override fun destroy(obj: V) {
    (obj.parent as? ViewGroup)?.removeView(obj)
    tabrisContext.objectRegistry.remove(obj)
  }
}
