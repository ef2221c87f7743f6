/*
 * Sets up LessonsFragment at attach time. Both onAttach overloads create the context wrapper once
 * and then inject once through the LessonsFragment injector cast. The component manager is built
 * lazily and backs both inject and generatedComponent. getContext, the inflater and the view-model
 * factory all build on that manager.
 */
package com.galvedex.feature_lessons.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of LessonsFragment: injects its fields through FragmentC when it is attached, wraps its
 * context so that views find this fragment's component, and hands out Hilt's view-model factory.
 */
public abstract class Hilt_LessonsFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Never reset, so a fragment instance keeps the wrapper of its first host.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile, which works together with the double null check in componentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject, since one attach can reach it twice.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // super.onAttach(context) must run first: it sets the context that gets wrapped and, for an
    // activity host, runs onAttach(Activity) below.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only a wrapper built for another activity fails this check; on a first attach
    // componentContext is still null.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Also reached from getContext, so whichever of attach or getContext comes first decides the
      // wrapper.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once, from the first context seen, and never checked again.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, super has no context: answer null as Fragment does, unless the fix is off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get their own wrapper, tied to this fragment, built around super's inflater.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before the injector call, so any later onAttach skips it.
      injected = true;
      ((LessonsFragment_GeneratedInjector) generatedComponent()).injectLessonsFragment(UnsafeCasts.<LessonsFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models come from the component; all others come from the default factory given
    // here.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
