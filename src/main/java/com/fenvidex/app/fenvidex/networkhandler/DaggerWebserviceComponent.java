/*
 * Wires the dependency graph that hands out WebserviceHelper objects. The builder collects an
 * ApplicationComponent and a WebserviceModule, initialize turns them into a chain of providers,
 * and providesWebserviceHelper pulls from the end of that chain. The Application comes from the
 * application component and is passed through the module's factory. Nothing along the chain is
 * cached, so each request for a helper builds a new one.
 */
package com.fenvidex.app.fenvidex.networkhandler;

import android.app.Application;

import com.fenvidex.app.fenvidex.ApplicationComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWebserviceComponent implements WebserviceComponent {
  private Provider<WebserviceHelper> provideWebserviceHelperProvider;

  private Provider<Application> providesApplicationProvider;

  private DaggerWebserviceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The Application provider must be assigned first because the helper factory receives it as an
   * input when it is created.
   */
  private void initialize(final Builder builder) {

    this.providesApplicationProvider =
        new Factory<Application>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Application get() {
            return Preconditions.checkNotNull(
                applicationComponent.providesApplication(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideWebserviceHelperProvider =
        WebserviceModule_ProvideWebserviceHelperFactory.create(
            builder.webserviceModule, providesApplicationProvider);
  }

  @Override
  public final WebserviceHelper providesWebserviceHelper() {
    return provideWebserviceHelperProvider.get();
  }

  public static final class Builder {
    private WebserviceModule webserviceModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a default instance, but a missing ApplicationComponent fails
     * with IllegalStateException, since the Application can come from nowhere else.
     */
    public final WebserviceComponent build() {
      if (webserviceModule == null) {
        this.webserviceModule = new WebserviceModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWebserviceComponent(this);
    }

    public final Builder webserviceModule(WebserviceModule webserviceModule) {
      this.webserviceModule = Preconditions.checkNotNull(webserviceModule);
      return this;
    }

    public final Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
