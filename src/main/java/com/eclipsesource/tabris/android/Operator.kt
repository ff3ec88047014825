/*
 * Declares one operation, destroying a given native object.
 */
package com.eclipsesource.tabris.android

interface Operator {

  fun destroy(obj: Any)
}
