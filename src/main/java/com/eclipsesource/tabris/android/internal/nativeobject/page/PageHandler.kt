/*
 * Handles the "Page" type with a readable "title" on top of the base view properties. A page that
 * sits on a StackLayout is destroyed through the stack's removal with its finish actions, not by a
 * plain removal.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.page

import android.app.Activity
import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.StringProperty
import com.eclipsesource.tabris.android.internal.nativeobject.navigationview.NavigationView
import com.eclipsesource.tabris.android.internal.nativeobject.navigationview.StackLayout
import com.eclipsesource.tabris.android.internal.nativeobject.replaceOrAdd
import com.eclipsesource.tabris.android.internal.nativeobject.view.ViewHandler
import com.eclipsesource.tabris.android.internal.toolkit.view.Page
import com.eclipsesource.v8.V8Object
import java.util.EnumSet

class PageHandler(activity: Activity, tabrisContext: TabrisContext) : ViewHandler<Page>(activity, tabrisContext) {

  override val type = "Page"

  /**
   * Setting a title refreshes the toolbar of the NavigationView two levels up, because
   * NavigationView places pages inside its StackLayout.
   */
  private val pageProperties = super.getProperties()
    .replaceOrAdd(StringProperty<Page>("title", { page, title ->
      page.title = title
      (page.parent?.parent as? NavigationView)?.updateTitle()
    }, { it.title }))

  override fun create(id: String, properties: V8Object) = Page(activity)

  override fun getProperties(): List<Property<*, *>> = pageProperties

  /**
   * A page on a stack leaves it through its closing transition, which then destroys its children.
   */
  override fun destroy(obj: Page) {
    val stackLayout = obj.parent as? StackLayout
    if (stackLayout == null) {
      super.destroy(obj)
    } else {
      // The finish actions ask for the page to be removed and its children destroyed, while the
      // registry entry is dropped at once.
      stackLayout.removeView(obj, EnumSet.of(Page.FinishAction.REMOVE_PAGE, Page.FinishAction.DESTROY_CHILDREN))
      tabrisContext.objectRegistry.remove(obj)
    }
  }
}
