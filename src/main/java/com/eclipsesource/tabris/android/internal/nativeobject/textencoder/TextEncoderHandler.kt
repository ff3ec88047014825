/*
 * Handles the "TextEncoder" type. Create builds a TextCodec from the given "encoding", "encode"
 * turns a string into bytes in that charset, and destroy only drops the codec from the registry.
 */
package com.eclipsesource.tabris.android.internal.nativeobject.textencoder

import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.ktx.getStringOrNull
import com.eclipsesource.tabris.android.internal.nativeobject.ObjectHandler
import com.eclipsesource.tabris.android.internal.nativeobject.Property
import com.eclipsesource.tabris.android.internal.nativeobject.StringProperty
import com.eclipsesource.v8.V8Object
import java.nio.charset.Charset

/**
 * Holds the charset given as "encoding" on create, UTF-8 by default. An unknown encoding fails the
 * create.
 */
class TextCodec(properties: V8Object) {
  val charset: Charset = Charset.forName(properties.getStringOrNull("encoding") ?: "UTF-8")
}

/**
 * Read-only, because the setter is the default no-op, so writing "encoding" after create has no
 * effect. Reading gives the charset's canonical name.
 */
val encodingProperty = StringProperty<TextCodec>("encoding", getter = { it.charset.name() })

open class TextEncoderHandler(private val tabrisContext: TabrisContext) : ObjectHandler<TextCodec> {

  override val type = "TextEncoder"

  override fun create(id: String, properties: V8Object) = TextCodec(properties)

  override fun getProperties(): List<Property<*, *>> = listOf(encodingProperty)

  // In UTF-8, "é" becomes two bytes, 0xC3 and 0xA9. Any other method gives null.
  override fun call(obj: TextCodec, method: String, properties: V8Object): Any? =
    if (method == "encode") properties.getString("text").toByteArray(obj.charset) else null

  override fun destroy(obj: TextCodec) {
    tabrisContext.objectRegistry.remove(obj)
  }
}
