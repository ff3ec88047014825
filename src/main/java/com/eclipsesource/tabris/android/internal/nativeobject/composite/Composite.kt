/*
 * A plain container, a TabrisConstraintLayout that Popover extends and that several handlers
 * create.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.composite

import android.content.Context
import com.eclipsesource.tabris.android.internal.toolkit.view.TabrisConstraintLayout

open class Composite(context: Context) : TabrisConstraintLayout(context)
