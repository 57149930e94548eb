// Robolectric shadow standing in for React Native's native maps and arrays, which can't load on a
// JVM: JavaScript-bound values are built as React Native's own Java-only map and array.
package com.facebook.react.bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Arguments.class)
public class ShadowArguments {
  @Implementation
  protected static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  @Implementation
  protected static WritableArray createArray() {
    return new JavaOnlyArray();
  }
}
