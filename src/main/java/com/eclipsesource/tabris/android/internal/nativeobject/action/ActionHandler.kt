/*
 * Creates Action objects for the JavaScript "Action" type and maps its "title" and "image"
 * properties onto them. Neither property has a getter, so both read back null. Destroy detaches
 * the action before it removes the action from the registry.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.action

import android.app.Activity
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectHandler
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.StringProperty
import com.eclipsesource.tabris.android.internal.nativeobject.V8ArrayProperty
import com.eclipsesource.tabris.android.internal.toolkit.Image
import com.eclipsesource.tabris.android.internal.toolkit.ImageProvider
import com.eclipsesource.tabris.android.internal.toolkit.view.Action
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

class ActionHandler(activity: Activity, private val tabrisContext: TabrisContext) : ObjectHandler<Action> {

  override val type = "Action"

  private val actionProperties = listOf(
    StringProperty<Action>("title", { action, title -> action.title = title }),
    V8ArrayProperty<Action>("image", { action, image -> setImage(action, image) })
  )

  /**
   * The creation properties are not used here.
   */
  override fun create(id: String, properties: V8Object) = Action()

  override fun getProperties(): List<Property<*, *>> = actionProperties

  private fun setImage(action: Action, image: V8Array?) {
    // A null value clears the image. Otherwise ImageProvider calls the listener before load
    // returns; a file that can't be read passes null, which also clears the image.
    if (image == null) {
      action.image = null
    } else {
      tabrisContext.imageProvider.load(Image.fromV8Array(image), ImageProvider.ImageProviderListener { action.image = it })
    }
  }

  override fun destroy(obj: Action) {
    obj.detach()
    tabrisContext.objectRegistry.remove(obj)
  }
}
