/*
 * Stand-in for the J2V8 V8Object (stubs/): the app's own replacement, not the maker's library. Values
 * are kept in a map by key; a function is a Java callback. No script engine runs here.
 */
package com.eclipsesource.v8;

import java.util.LinkedHashMap;
import java.util.Map;

public class V8Object {

  public static final int NULL = 0;
  public static final int INTEGER = 1;
  public static final int DOUBLE = 2;
  public static final int BOOLEAN = 3;
  public static final int STRING = 4;
  public static final int V8_ARRAY = 5;
  public static final int V8_OBJECT = 6;
  public static final int V8_FUNCTION = 7;
  public static final int UNDEFINED = 99;

  private final Map<String, Object> values = new LinkedHashMap<>();

  /**
   * The runtime argument is ignored, unlike J2V8, which binds the object to that runtime.
   */
  public V8Object(V8 runtime) {
  }

  static int typeOf(Object value) {
    if (value == null) return NULL;
    if (value instanceof Integer) return INTEGER;
    if (value instanceof Number) return DOUBLE;
    if (value instanceof Boolean) return BOOLEAN;
    if (value instanceof String) return STRING;
    if (value instanceof V8Array) return V8_ARRAY;
    if (value instanceof JavaVoidCallback) return V8_FUNCTION;
    return V8_OBJECT;
  }

  public boolean contains(String key) {
    return values.containsKey(key);
  }

  public Object get(String key) {
    return values.get(key);
  }

  public int getType(String key) {
    return contains(key) ? typeOf(values.get(key)) : UNDEFINED;
  }

  public String getString(String key) {
    return (String) values.get(key);
  }

  public int getInteger(String key) {
    return ((Number) values.get(key)).intValue();
  }

  public double getDouble(String key) {
    return ((Number) values.get(key)).doubleValue();
  }

  public boolean getBoolean(String key) {
    return (Boolean) values.get(key);
  }

  public V8Object getObject(String key) {
    return (V8Object) values.get(key);
  }

  public V8Array getArray(String key) {
    return (V8Array) values.get(key);
  }

  public String[] getKeys() {
    return values.keySet().toArray(new String[0]);
  }

  public V8Object add(String key, Object value) {
    values.put(key, value);
    return this;
  }

  /**
   * Unlike J2V8, no JavaScript function is created; the callback is stored under the name as a
   * plain value.
   */
  public void registerJavaMethod(JavaVoidCallback callback, String name) {
    values.put(name, callback);
  }

  /**
   * Only callbacks stored by registerJavaMethod can be called here, since no script runs, unlike
   * J2V8, which can call any JavaScript function.
   */
  public void executeVoidFunction(String name, V8Array parameters) {
    Object function = values.get(name);
    if (!(function instanceof JavaVoidCallback)) {
      throw new IllegalStateException("'" + name + "' is not a function");
    }
    ((JavaVoidCallback) function).invoke(this, parameters);
  }
}
