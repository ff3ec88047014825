/*
 * Handles the "TextDecoder" type. It shares codec creation, the "encoding" property and destroy
 * with TextEncoderHandler, but answers only "decode".
 */
package com.eclipsesource.tabris.android.internal.nativeobject.textdecoder

import com.eclipsesource.tabris.android.TabrisContext
import com.eclipsesource.tabris.android.internal.nativeobject.textencoder.TextCodec
import com.eclipsesource.tabris.android.internal.nativeobject.textencoder.TextEncoderHandler
import com.eclipsesource.v8.V8Object

class TextDecoderHandler(tabrisContext: TabrisContext) : TextEncoderHandler(tabrisContext) {

  override val type = "TextDecoder"

  /** "data" is an array of byte values. */
  override fun call(obj: TextCodec, method: String, properties: V8Object): Any? {
    if (method != "decode") return null
    val data = properties.getArray("data")
    // Values above 127 wrap on toByte while keeping the same bits, so [195, 169] decodes as "é" in
    // UTF-8.
    return String(ByteArray(data.length()) { data.getInteger(it).toByte() }, obj.charset)
  }
}
