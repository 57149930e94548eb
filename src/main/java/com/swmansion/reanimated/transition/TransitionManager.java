/*
 * Schedules Android transitions on a React Native view from a map of transition descriptors.
 * applyTransitions queues a UI block that, on the UI thread, resolves the view by its tag and
 * starts one delayed transition per descriptor, each built by TransitionUtils.inflate.
 */
package com.swmansion.reanimated.transition;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

/** Implements transitions for Reanimated */
public class TransitionManager {

  private final UIManagerModule uiManager;

  public TransitionManager(UIManagerModule uiManager) {
    this.uiManager = uiManager;
  }

  public void applyTransitions(final int tag, final ReadableMap transitions) {
    // Prepending puts this block ahead of view updates already queued, so the transitions begin
    // before those updates are applied and can animate them.
    uiManager.prependUIBlock(
        new UIBlock() {
          @Override
          public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
            try {
              // resolveView throws IllegalViewOperationException when no view has this tag; the
              // catch below ignores it, and a view that is not a ViewGroup is skipped as well.
              View v = nativeViewHierarchyManager.resolveView(tag);
              if (v instanceof ViewGroup) {
                ReadableArray transitionsArray = transitions.getArray("transitions");
                int count = transitionsArray.size();
                for (int i = 0; i < count; i++) {
                  ReadableMap transitionDescriptor = transitionsArray.getMap(i);
                  androidx.transition.TransitionManager.beginDelayedTransition(
                      (ViewGroup) v,
                      TransitionUtils.inflate(transitionDescriptor));
                }
              }
            } catch (IllegalViewOperationException e) {
              // do nothing
            }
          }
        });
  }
}
