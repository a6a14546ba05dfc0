/*
 * Builds the application-level component. Builder takes an ApplicationModule, and build() checks
 * that it was set. initialize wraps the module's factory in DoubleCheck, so the first
 * providesApplication call asks the module and later calls return that same cached Application.
 */
package com.fenvidex.app.fenvidex;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that exposes the Application through ApplicationModule. The provider is a singleton,
 * as ApplicationComponent is.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Assigned once in initialize; because DoubleCheck memoizes, the module is asked at most once
   * per component instance.
   */
  private Provider<Application> providesApplicationProvider;

  private DaggerApplicationComponent(Builder builder) {
    // The assert runs only with JVM assertions enabled; build() is the only caller and always
    // passes its own Builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.providesApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));
  }

  @Override
  public final Application providesApplication() {
    return providesApplicationProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * ApplicationModule has no default constructor, so it must be set before build().
     */
    public final ApplicationComponent build() {
      // Without this check the factory would hold a null module and fail only at the first
      // providesApplication call, far from the cause.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public final Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
