/*
 * Base activity that sets up dependency injection for DramasActivity. The constructor registers a
 * context-available listener that calls injectMembers, which casts the object returned by x() to
 * the generated injector and passes this activity to it. The component manager is created lazily
 * under a lock and is shared by every x() call.
 */
package com.telnovan.huangmei.compose;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DramasActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked null check in getComponentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Makes injectMembers run its injection only once, even if the context callback fires again.
   */
  private boolean injected = false;

  Hilt_DramasActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: once the field is set, the outer check skips the lock. The inner
    // check stops two threads that both passed the outer check from each creating a manager.
    if (componentManager == null) {
      synchronized (lock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook; getComponentManager calls it at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object x() {
    return getComponentManager().x();
  }

  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((DramasActivity_GeneratedInjector) x()).injectDramasActivity(UnsafeCasts.<DramasActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models are created through the activity's injection
    // setup.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
