/*
 * Stand-in for the J2V8 V8Array (stubs/): the app's own replacement, not the maker's library. Values
 * are kept in a list by index.
 */
package com.eclipsesource.v8;

import java.util.ArrayList;
import java.util.List;

public class V8Array {

  private final List<Object> values = new ArrayList<>();

  /**
   * The runtime argument is ignored.
   */
  public V8Array(V8 runtime) {
  }

  public int length() {
    return values.size();
  }

  public Object get(int index) {
    return index >= 0 && index < values.size() ? values.get(index) : null;
  }

  public int getType(int index) {
    return index >= 0 && index < values.size() ? V8Object.typeOf(values.get(index)) : V8Object.UNDEFINED;
  }

  public String getString(int index) {
    return (String) get(index);
  }

  public int getInteger(int index) {
    return ((Number) get(index)).intValue();
  }

  public double getDouble(int index) {
    return ((Number) get(index)).doubleValue();
  }

  public boolean getBoolean(int index) {
    return (Boolean) get(index);
  }

  public V8Object getObject(int index) {
    return (V8Object) get(index);
  }

  public V8Array getArray(int index) {
    return (V8Array) get(index);
  }

  public V8Array push(Object value) {
    values.add(value);
    return this;
  }
}
