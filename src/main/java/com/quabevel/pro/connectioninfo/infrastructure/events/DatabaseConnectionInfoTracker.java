/*
 * Reports each connection colour change to the tracking service, sending the platform name and the
 * id of the user who triggered it.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.tracking.api.TrackingService;

import jakarta.inject.Inject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseConnectionInfoTracker {
  private static final Logger log = LoggerFactory.getLogger(DatabaseConnectionInfoTracker.class);
  private static final String CONNECTION_COLOR_SET = "CONNECTION_COLOR_SET";

  private final TrackingService trackingService;

  @Inject
  public DatabaseConnectionInfoTracker(TrackingService trackingService) {
    this.trackingService = trackingService;
  }

  @Subscriber(type = SubscriptionType.UNICAST, name = "DatabaseConnectionInfoTracker#ConnectionColorSet")
  private void onConnectionColorSet(ConnectionColorSetEvent event) {
    // Map.of rejects null values, so an event with a null platform name throws
    // NullPointerException here and no tracking event is sent.
    var eventProperties = Map.<String, Object>of("platform_name", event.getPlatformName());

    trackingService.sendEvent(CONNECTION_COLOR_SET, event.getTriggeredByUserId(), eventProperties);
  }
}
