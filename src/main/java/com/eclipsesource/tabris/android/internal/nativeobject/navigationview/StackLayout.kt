/*
 * Keeps pages as a stack of children, with the last child as the top page, and animates them in
 * and out as they are added or removed. Adding a page shows it and hides the page below it.
 * Removing a page only starts a hide transition and marks the page with finish actions. The child
 * is taken out later by executePageTransitionFinishActions, either when the animator ends or,
 * without animation, in a task given to the UI thread. While a page's removal runs it stays a
 * child, so the alive queries skip any page whose finish actions include REMOVE_PAGE. A listener
 * is told of each added page and of each page about to be removed.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.navigationview

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.support.annotation.AttrRes
import android.support.annotation.VisibleForTesting
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.get
import com.eclipsesource.tabris.android.Operator
import com.eclipsesource.tabris.android.TabrisActivity
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectHandler
import com.eclipsesource.tabris.android.internal.toolkit.util.ThemeUtil
import com.eclipsesource.tabris.android.internal.toolkit.view.Page
import java.util.EnumSet

open class StackLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  var stackChangedListener: StackChangedListener? = null
  var pageTransitionAnimated: Boolean = true

  val topPage: Page?
    get() {
      return getPageAt(childCount - 1)
    }

  /**
   * Searches from the top child downward for the first page not marked for removal, so a page
   * still animating out is passed over; null when no such page exists.
   */
  val aliveTopPage: Page?
    get() {
      for (index in childCount - 1 downTo 0) {
        val page = getPageAt(index)
        if (page != null && !isPageRemoving(page)) {
          return page
        }
      }
      return null
    }

  val alivePagesCount: Int
    get() {
      var count = 0
      for (index in 0 until childCount) {
        val page = getPageAt(index)
        if (page != null && !isPageRemoving(page)) {
          count++
        }
      }
      return count
    }

  override fun addView(view: View, index: Int, params: ViewGroup.LayoutParams) {
    super.addView(view, index, params)
    if (view is Page) {
      showPage(view, android.R.attr.fragmentOpenEnterAnimation)
      val previousPage = getPreviousPage(view)
      // The page below is hidden only if it is not already being removed, so its pending
      // REMOVE_PAGE action is not replaced by HIDE_PAGE.
      if (previousPage != null && !previousPage.hasAnyTransitionFinishActions(EnumSet.of(Page.FinishAction.REMOVE_PAGE))) {
        hidePage(previousPage, android.R.attr.fragmentOpenExitAnimation,
                 EnumSet.of(Page.FinishAction.HIDE_PAGE))
      }
      stackChangedListener?.pageAdded(view)
    }
  }

  override fun removeView(view: View) {
    removeView(view, EnumSet.of(Page.FinishAction.REMOVE_PAGE))
  }

  fun removeView(view: View, finishActions: EnumSet<Page.FinishAction>) {
    if (view is Page) {
      hidePage(view, android.R.attr.fragmentCloseExitAnimation, finishActions)
      val previousPage = getPreviousAlivePage(view)
      // The page below is revealed only when the removed page was the top child or that page is
      // now the top alive page; removing a page from the middle of the stack leaves the visible
      // page as it is.
      if (previousPage != null && (isTopPage(view) || isAliveTopPage(previousPage)) && !isPageRemoving(previousPage)) {
        showPage(previousPage, android.R.attr.fragmentCloseEnterAnimation)
      }
      stackChangedListener?.pageToBeRemoved(view)
    }
  }

  /**
   * Takes the child out at once, with no transition and no listener call; used once a removal
   * transition has finished.
   */
  fun removeViewSilently(page: Page) {
    super.removeView(page)
  }

  fun getPreviousPage(page: Page): Page? {
    val index = indexOfChild(page)
    return if (index > 0) {
      getPageAt(index - 1)
    } else null
  }

  fun getPreviousAlivePage(page: Page): Page? {
    val index = indexOfChild(page)
    if (index > 0) {
      for (i in index - 1 downTo 0) {
        val previousPage = getPageAt(i)
        if (previousPage != null && !isPageRemoving(previousPage)) {
          return previousPage
        }
      }
    }
    return null
  }

  fun isTopPage(page: Page): Boolean {
    return topPage === page
  }

  fun isAliveTopPage(page: Page): Boolean {
    return aliveTopPage === page
  }

  private fun isPageRemoving(page: Page): Boolean {
    return page.hasAnyTransitionFinishActions(EnumSet.of(Page.FinishAction.REMOVE_PAGE))
  }

  private fun getPageAt(index: Int): Page? {
    val child = getChildAt(index)
    return if (child is Page) {
      child
    } else null
  }

  private fun showPage(page: Page, @AttrRes animation: Int) {
    page.visibility = View.VISIBLE
    transitionPage(page, animation, EnumSet.of(Page.FinishAction.SHOW))
  }

  private fun hidePage(page: Page, @AttrRes animation: Int, finishActions: EnumSet<Page.FinishAction>) {
    transitionPage(page, animation, finishActions)
  }

  @VisibleForTesting
  open fun transitionPage(page: Page, @AttrRes animation: Int, actions: EnumSet<Page.FinishAction>) {
    // Finish actions are stored on the page before the transition so the end handler knows what to
    // do; a later transition on the same page replaces them.
    page.setTransitionFinishActions(actions)
    if (pageTransitionAnimated) {
      animatePage(page, animation)
    } else {
      // Without animation the finish actions are handed to the toolkit's executeInUiThread instead
      // of running inline.
      executePageTransitionFinishActionsDeferred(page)
    }
  }

  private fun executePageTransitionFinishActionsDeferred(page: Page) {
    (context as TabrisActivity).widgetToolkit.executeInUiThread(Runnable { executePageTransitionFinishActions(page) })
  }

  private fun animatePage(page: Page, @AttrRes animation: Int) {
    // The animator resource is looked up in the theme's window animation style, for example
    // fragmentOpenEnterAnimation when a page is added.
    val animatorId = ThemeUtil.getResIdFromStyle(context, android.R.attr.windowAnimationStyle, animation)
    val animator = AnimatorInflater.loadAnimator(context, animatorId)
    animator.addListener(PageAnimationListener(page))
    animator.setTarget(page)
    animator.start()
  }

  @VisibleForTesting
  fun executePageTransitionFinishActions(page: Page) {
    if (page.hasTransitionFinishAction(Page.FinishAction.HIDE_PAGE)) {
      page.visibility = View.INVISIBLE
    }
    if (page.hasTransitionFinishAction(Page.FinishAction.REMOVE_PAGE)) {
      removeViewSilently(page)
    }
    if (page.hasTransitionFinishAction(Page.FinishAction.DESTROY_CHILDREN)) {
      destroyPageChildren(page)
    }
    if (page.hasTransitionFinishAction(Page.FinishAction.SHOW)) {
      page.alpha = 1f
    }
    // Resetting to NONE ends the transition state, so a page that stays in the stack counts as
    // alive again.
    page.setTransitionFinishAction(Page.FinishAction.NONE)
  }

  private fun destroyPageChildren(page: Page) {
    val widgetToolkit = (context as TabrisActivity).widgetToolkit
    // Walks the children from last to first, so lower indices stay valid if destroying a child
    // removes it; each registered child is destroyed by its type's operator, or else by an object
    // handler for that type, and unregistered children are left alone.
    for (childIndex in page.childCount - 1 downTo 0) {
      val child = page.get(childIndex)
      val entry = widgetToolkit.objectRegistry.getEntryByObject(child)
      if (entry != null) {
        val typeOperator: Operator? = widgetToolkit.operatorRegistry.get(entry.type)
        if (typeOperator != null) {
          typeOperator.destroy(child)
        } else {
          val objectHandler: ObjectHandler<Any>? = widgetToolkit.objectHandlerRegistry.findByType(entry.type)
          objectHandler?.destroy(child)
        }
      }
    }
  }

  interface StackChangedListener {

    fun pageAdded(page: Page)

    fun pageToBeRemoved(page: Page)
  }

  private inner class PageAnimationListener(private val page: Page) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      executePageTransitionFinishActions(page)
    }
  }
}
