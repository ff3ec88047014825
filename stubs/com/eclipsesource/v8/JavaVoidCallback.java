/* Stand-in for the J2V8 JavaVoidCallback (stubs/): a function given as a Java callback. */
package com.eclipsesource.v8;

public interface JavaVoidCallback {

  void invoke(V8Object receiver, V8Array parameters);
}
