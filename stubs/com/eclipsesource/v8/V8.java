/*
 * Stand-in for the J2V8 runtime (stubs/): the app's own replacement, not the maker's library. The
 * runtime is the global object, on which the JavaScript side registers its functions; no script
 * engine runs here.
 */
package com.eclipsesource.v8;

public class V8 extends V8Object {

  private V8() {
    super(null);
  }

  /**
   * Unlike J2V8, no JavaScript engine starts; the runtime only holds values.
   */
  public static V8 createV8Runtime() {
    return new V8();
  }
}
