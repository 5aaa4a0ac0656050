/*
 * Chooses the tracking setup when the injector is built, from environment and system settings.
 * When tracking is disabled it binds only the silent service. When it is enabled it binds the
 * queued service, one shared Snowplow client, the supplied config and the exception-tracking
 * interceptor.
 */
package com.quabevel.pro.tracking.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.tracking.api.TrackExceptions;
import com.quabevel.pro.tracking.api.TrackingConfig;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tracking.core.interceptor.TrackExceptionsInterceptor;
import com.quabevel.pro.tracking.core.service.SilentTrackingService;
import com.quabevel.pro.tracking.core.service.TrackingServiceClient;
import com.quabevel.pro.tracking.core.service.TrackingServiceImpl;
import com.quabevel.pro.tracking.infrastructure.client.SnowplowTrackingServiceClient;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.matcher.Matcher;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.Multibinder;

import java.lang.reflect.AnnotatedElement;

import org.aopalliance.intercept.MethodInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrackingModule extends AbstractModule {

  private final static Logger log = LoggerFactory.getLogger(TrackingModule.class);
  public static final String CYNERIX_ENABLE_TRACKING = "CYNERIX_ENABLE_TRACKING";

  private static final String LEGACY_QUABEVEL_ENABLE_PENDO_TRACKING = "QUABEVEL_ENABLE_PENDO_TRACKING";

  private final TrackingConfig config;

  public TrackingModule(TrackingConfig config) {
    this.config = config;
  }

  @Override
  protected void configure() {
    // The early return means TrackingConfig, the client and the interceptor are absent from the
    // injector when tracking is off.
    if (!isTrackingEnabled()) {
      bind(TrackingService.class).to(SilentTrackingService.class).in(Scopes.SINGLETON);
      return;
    }

    bind(TrackingService.class).to(TrackingServiceImpl.class).in(Scopes.SINGLETON);

    // The concrete class is a singleton, so the TrackingServiceClient binding and the Lifecycle
    // set entry both resolve to that same instance.
    bind(SnowplowTrackingServiceClient.class).in(Scopes.SINGLETON);
    bind(TrackingServiceClient.class).to(SnowplowTrackingServiceClient.class).in(Scopes.SINGLETON);
    Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(SnowplowTrackingServiceClient.class).in(Scopes.SINGLETON);

    bind(TrackingConfig.class).toInstance(config);

    Matcher<AnnotatedElement> trackExceptions = Matchers.annotatedWith(TrackExceptions.class);
    // The interceptor is created outside Guice, so requestInjection is needed to fill its injected
    // fields.
    MethodInterceptor trackExceptionsInterceptor = new TrackExceptionsInterceptor();
    requestInjection(trackExceptionsInterceptor);

    // Matches methods annotated with TrackExceptions on any class; Guice can intercept only
    // instances it constructs itself.
    bindInterceptor(Matchers.any(), trackExceptions, trackExceptionsInterceptor);

  }

  /**
   * @return false if tracking disabled, true otherwise
   */
  private static boolean isTrackingEnabled() {
    // Lookup order is the env variable, then the system property of the same name, then the legacy
    // env variable; the first one set decides, and with none set tracking is on.
    String isTrackingEnabled = System.getenv(CYNERIX_ENABLE_TRACKING);
    if (isTrackingEnabled != null) {
      // parseBoolean is true only for "true" in any letter case, so a value such as "yes" or "1"
      // disables tracking.
      return Boolean.parseBoolean(isTrackingEnabled);
    }

    isTrackingEnabled = System.getProperty(CYNERIX_ENABLE_TRACKING);
    if (isTrackingEnabled != null) {
      return Boolean.parseBoolean(isTrackingEnabled);
    }

    String isPendoEnabled = System.getenv(LEGACY_QUABEVEL_ENABLE_PENDO_TRACKING);
    if (isPendoEnabled != null) {
      log.warn("Usage of {} env variable is deprecated, please use {} instead",
               LEGACY_QUABEVEL_ENABLE_PENDO_TRACKING, CYNERIX_ENABLE_TRACKING);
      return Boolean.parseBoolean(isPendoEnabled);
    }

    return true;
  }
}
