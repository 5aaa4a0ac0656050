/*
 * Guice module that binds TrackingService to the logging-only SilentTrackingService as a
 * singleton, with no client, interceptor or config bindings.
 */
package com.quabevel.pro.tracking.di;

import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tracking.core.service.SilentTrackingService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public final class SilentTrackingModule extends AbstractModule {

  @Override
  protected void configure() {
    bind(TrackingService.class).to(SilentTrackingService.class).in(Scopes.SINGLETON);
  }

}
