/*
 * Bundles the shared registry and image loader that every handler receives.
 */
package com.eclipsesource.tabris.android

import com.eclipsesource.tabris.android.internal.toolkit.ImageProvider

class TabrisContext(val objectRegistry: ObjectRegistry, val imageProvider: ImageProvider)
