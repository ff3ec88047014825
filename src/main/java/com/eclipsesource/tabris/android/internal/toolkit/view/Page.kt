/*
 * Keeps a page's title and the set of actions to run when its transition ends. The setters replace
 * the whole set, and the queries only test membership, so the last setter call alone decides the
 * answers.
 */
package com.eclipsesource.tabris.android.internal.toolkit.view

import android.content.Context
import com.eclipsesource.tabris.android.internal.nativeobject.composite.Composite
import java.util.EnumSet

/**
 * A Composite on a StackLayout. The finish actions run when its current transition ends.
 */
open class Page(context: Context) : Composite(context) {

  enum class FinishAction { NONE, SHOW, HIDE_PAGE, REMOVE_PAGE, DESTROY_CHILDREN }

  var title: String? = null

  /**
   * Starts empty, so a page that was never given actions answers false to every query.
   */
  private var finishActions: EnumSet<FinishAction> = EnumSet.noneOf(FinishAction::class.java)

  /**
   * Stores the given set itself rather than a copy, so later changes made to that set show up
   * here.
   */
  fun setTransitionFinishActions(actions: EnumSet<FinishAction>) {
    finishActions = actions
  }

  fun setTransitionFinishAction(action: FinishAction) {
    // NONE clears the set instead of being stored, so hasTransitionFinishAction(NONE) is false
    // afterwards. Any other action replaces the whole set: after SHOW and HIDE_PAGE were set,
    // REMOVE_PAGE leaves only REMOVE_PAGE.
    finishActions = if (action == FinishAction.NONE) EnumSet.noneOf(FinishAction::class.java) else EnumSet.of(action)
  }

  fun hasTransitionFinishAction(action: FinishAction) = action in finishActions

  /**
   * True if the two sets share at least one element; an empty argument always gives false.
   */
  fun hasAnyTransitionFinishActions(actions: EnumSet<FinishAction>) = actions.any { it in finishActions }
}
