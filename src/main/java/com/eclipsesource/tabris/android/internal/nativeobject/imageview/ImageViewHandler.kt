/*
 * Handles the "ImageView" type with an "image" property on top of the base view properties. The
 * image tuple is loaded through the shared ImageProvider into the view's drawable.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.imageview

import android.app.Activity
import android.widget.ImageView
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.V8ArrayProperty
import com.eclipsesource.tabris.android.internal.nativeobject.replaceOrAdd
import com.eclipsesource.tabris.android.internal.nativeobject.view.ViewHandler
import com.eclipsesource.tabris.android.internal.toolkit.Image
import com.eclipsesource.tabris.android.internal.toolkit.ImageProvider
import com.eclipsesource.v8.V8Object

class ImageViewHandler(activity: Activity, tabrisContext: TabrisContext) : ViewHandler<ImageView>(activity, tabrisContext) {

  override val type = "ImageView"

  /**
   * Write-only, so reading it gives null. A null value clears the drawable, and a failed load
   * passes null to the listener, which clears it too. The listener runs before load returns.
   */
  private val imageProperty = V8ArrayProperty<ImageView>("image", { view, image ->
    if (image == null) {
      view.setImageDrawable(null)
    } else {
      tabrisContext.imageProvider.load(Image.fromV8Array(image), ImageProvider.ImageProviderListener { view.setImageDrawable(it) })
    }
  })

  override fun create(id: String, properties: V8Object) = ImageView(activity)

  override fun getProperties(): List<Property<*, *>> = super.getProperties().replaceOrAdd(imageProperty)
}
