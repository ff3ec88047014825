/*
 * Extends the support Toolbar with colors for the title, action text and action icons, a title
 * image view, and a navigation action bound to an Action object. Setting actionColor reruns
 * updateActions, which tints the navigation, overflow and menu item icons, recolors the text views
 * in menu views, and reapplies the navigation action's image, title and click listener. Unset
 * colors fall back to values read from the main toolbar theme. Clicking the navigation icon sends
 * a select notification to the remote object of the navigation action.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.navigationview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.AttrRes
import android.support.annotation.DrawableRes
import android.support.v4.graphics.ColorUtils
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.ActionMenuView
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.eclipsesource.tabris.android.R
import com.eclipsesource.tabris.android.internal.toolkit.util.ActivityUtil
import com.eclipsesource.tabris.android.internal.toolkit.util.ThemeUtil
import com.eclipsesource.tabris.android.internal.toolkit.view.Action
import kotlin.math.roundToInt

open class TabrisToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

  private var _actionTextColor: Int? = null
  /**
   * Created and added to the toolbar on first access, with a start margin of spacing_normal; the
   * margin is set on the layout params that addView assigned.
   */
  val titleImageView: ImageView by lazy {
    val imageView = ImageView(context)
    addView(imageView)
    val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
    params.marginStart = resources.getDimensionPixelOffset(R.dimen.spacing_normal)
    imageView.layoutParams = params
    imageView
  }

  /**
   * Setting null restores the theme's foreground color, so the stored value is never null after a
   * set.
   */
  open var titleColor: Int? = getToolbarColor(android.R.attr.colorForeground)
    set(value) {
      val intValue = value ?: getToolbarColor(android.R.attr.colorForeground)
      field = intValue
      super.setTitleTextColor(intValue)
    }


  /**
   * Reading falls back to the theme's action menu text color, but updateMenuItemTextColor uses
   * only the explicit value or actionColor.
   */
  var actionTextColor: Int?
    get() = _actionTextColor ?: getToolbarColor(android.R.attr.actionMenuTextColor)
    set(color) {
      _actionTextColor = color
      updateMenuItemTextColor()
    }

  var actionColor: Int? = null
    set(value) {
      field = value
      updateActions()
    }

  /**
   * Null or another action detaches the old action. The same action assigned again is not
   * re-attached.
   */
  var navigationAction: Action? = null
    set(value) {
      when {
        value == null -> field?.detach()
        value != field -> {
          field?.detach()
          value.attachToNavigationAction(this)
        }
      }
      field = value
      updateNavigationAction()
    }

  /**
   * Resolves the color attribute inside the mainToolbarTheme style; on API 23 and up the context
   * theme is passed to getColor.
   */
  private fun getToolbarColor(@AttrRes attrColor: Int): Int {
    val resId = ThemeUtil.getResIdFromStyle(context, R.attr.mainToolbarTheme, attrColor)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      context.resources.getColor(resId, context.theme)
    } else {
      @Suppress("DEPRECATION")
      context.resources.getColor(resId)
    }
  }

  private fun updateMenuItemIconTint() {
    val menu = getMenu()
    (0 until menu.size()).forEach {
      val item = menu.getItem(it)
      item.setIcon(tintActionDrawable(item.icon))
    }
  }


  private fun updateOverflowIconTint() {
    overflowIcon = tintActionDrawable(overflowIcon)
  }

  private fun updateNavigationIconTint() {
    // Calls super so the overridden setNavigationIcon below does not tint again and recurse.
    super.setNavigationIcon(tintActionDrawable(navigationIcon))
  }

  /**
   * An unwrapped drawable with no actionColor just has its tint cleared and is returned as is;
   * otherwise it is wrapped and tinted with actionColor, or given no tint when actionColor is
   * null, which clears an earlier tint.
   */
  private fun tintActionDrawable(drawable: Drawable?): Drawable? {
    if (drawable == null) {
      return null
    }
    if (DrawableCompat.unwrap<Drawable>(drawable) == drawable && actionColor == null) {
      DrawableCompat.setTintList(drawable, null)
      return drawable
    }
    val wrappedDrawable = DrawableCompat.wrap(drawable)
    DrawableCompat.setTintList(wrappedDrawable, actionColor?.let { ColorStateList.valueOf(it) })
    return wrappedDrawable
  }

  private fun updateMenuItemTextColor() {
    // The explicit action text color wins over actionColor; with neither set, text colors are left
    // untouched.
    val color = _actionTextColor ?: actionColor
    if (color != null) {
      for (index in 0 until getChildCount()) {
        val toolbarChild = getChildAt(index)
        if (toolbarChild is ActionMenuView) {
          for (menuIndex in 0 until toolbarChild.childCount) {
            val child = toolbarChild.getChildAt(menuIndex)
            if (child is TextView) {
              // Disabled items get the color at 40 percent of its alpha, so an opaque alpha of 255
              // becomes 102; all other states use the color unchanged.
              val colorStateList = ColorStateList(
                  arrayOf(
                      intArrayOf(-android.R.attr.state_enabled),
                      intArrayOf()),
                  intArrayOf(
                      ColorUtils.setAlphaComponent(
                          color,
                          (Color.alpha(color) * 0.40f).roundToInt()),
                      color))
              child.setTextColor(colorStateList)
            }
          }
        }
      }
    }
  }

  fun updateActions() {
    updateNavigationIconTint()
    updateOverflowIconTint()
    updateMenuItemIconTint()
    updateMenuItemTextColor()
    updateNavigationAction()
  }

  /**
   * Does nothing when no navigation action is set, so the earlier icon and listener stay in place.
   */
  private fun updateNavigationAction() {
    val action = navigationAction
    if (action != null) {
      // Assigning the icon goes through the overridden setNavigationIcon, which tints it with
      // actionColor.
      navigationIcon = action.image
      navigationContentDescription = action.title
      setNavigationOnClickListener(NavigationListener(action))
    }
  }

  override fun setNavigationIcon(@DrawableRes resId: Int) {
    super.setNavigationIcon(resId)
    updateNavigationIconTint()
  }

  override fun setNavigationIcon(icon: Drawable?) {
    super.setNavigationIcon(icon)
    updateNavigationIconTint()
  }

  class NavigationListener(private val navigationAction: Action) : View.OnClickListener {
    override fun onClick(v: View?) {
      // Finds the activity from the clicked view and notifies only if the action has a remote
      // object.
      val tabrisActivity = ActivityUtil.getTabrisActivity(v)
      val actionObject = tabrisActivity.getRemoteObject(navigationAction)
      actionObject?.notify("select")
    }
  }
}
