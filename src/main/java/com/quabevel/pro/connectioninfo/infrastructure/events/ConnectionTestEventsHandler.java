/*
 * Turns connection-test and connection-string outcome events into tracking events. Each handler
 * looks up the event's driver and, if it exists, builds a property map from it with
 * getDriverProperties. It then sends the map under one of four fixed event names, together with
 * the event's user id. When the driver id is unknown, nothing is sent.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.connectioninfo.api.event.ConnectionStringAcquireEvent;
import com.quabevel.pro.connectioninfo.api.event.ConnectionStringAcquireFailedEvent;
import com.quabevel.pro.connectioninfo.api.event.ConnectionTestEvent;
import com.quabevel.pro.driver.api.DriverApplicationService;
import com.quabevel.pro.driver.api.DriverRepresentation;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.tracking.api.TrackingService;
import com.google.common.annotations.VisibleForTesting;

import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class ConnectionTestEventsHandler {

  /**
   * The tracking event names are package-visible so tests can assert on them.
   */
  @VisibleForTesting static final String TEST_CONNECTION_SUCCEEDED_EVENT = "CONNECTION_SUCCEEDED_EVENT";

  @VisibleForTesting static final String TEST_CONNECTION_FAILED_EVENT = "CONNECTION_FAILED_EVENT";

  @VisibleForTesting
  static final String GET_CONNECTION_STRINGS_SUCCEEDED_EVENT =
      "GET_CONNECTION_STRINGS_SUCCEEDED_EVENT";

  @VisibleForTesting
  static final String GET_CONNECTION_STRINGS_FAILED_EVENT = "GET_CONNECTION_STRINGS_FAILED_EVENT";

  private final DriverApplicationService driverApplicationService;

  private final TrackingService trackingService;

  @Inject
  public ConnectionTestEventsHandler(
      DriverApplicationService driverApplicationService, TrackingService trackingService) {
    this.driverApplicationService = driverApplicationService;
    this.trackingService = trackingService;
  }

  @Subscriber(type = SubscriptionType.UNICAST, name = "ConnectionTestEventsHandler#onTestConnection")
  private void onTestConnection(final ConnectionTestEvent event) {
    driverApplicationService
        .getById(event.getDriverId())
        .ifPresent(
            driver -> {
              var props = getDriverProperties(driver);
              // Product details are merged into the map only for a successful test; a failed test
              // reports the driver properties alone.
              if (!event.isFailed()) {
                event.getProduct().addToMap(props);
              }
              trackingService.sendEvent(
                  event.isFailed() ? TEST_CONNECTION_FAILED_EVENT : TEST_CONNECTION_SUCCEEDED_EVENT,
                  event.getUserId(),
                  props);
            });
  }

  @Subscriber(type = SubscriptionType.UNICAST, name = "ConnectionTestEventsHandler#onConnectionStringAcquire")
  private void onConnectionStringAcquire(final ConnectionStringAcquireEvent event) {
    driverApplicationService
        .getById(event.getDriverId())
        .ifPresent(
            driver -> {
              var props = getDriverProperties(driver);
              trackingService.sendEvent(
                  GET_CONNECTION_STRINGS_SUCCEEDED_EVENT, event.getUserId(), props);
            });
  }

  @Subscriber(type = SubscriptionType.UNICAST, name = "ConnectionTestEventsHandler#onConnectionStringAcquireFailed")
  private void onConnectionStringAcquireFailed(
      final ConnectionStringAcquireFailedEvent event) {
    driverApplicationService
        .getById(event.getDriverId())
        .ifPresent(
            driver -> {
              var props = getDriverProperties(driver);
              trackingService.sendEvent(
                  GET_CONNECTION_STRINGS_FAILED_EVENT, event.getUserId(), props);
            });
  }

  /**
   * Returns a mutable HashMap because onTestConnection adds product entries to it afterwards.
   * driver_version is present only when the driver has a provided driver; for example, a
   * user-supplied driver yields five keys and a provided one six.
   */
  private static Map<String, Object> getDriverProperties(DriverRepresentation driver) {
    Map<String, Object> props = new HashMap<>();
    props.put("platform", driver.getPlatform());
    props.put("driver_name", driver.getName());
    props.put("driver_files_type", driver.getFilesMode());
    driver
        .getProvidedDriver()
        .ifPresent(providedDriver -> props.put("driver_version", providedDriver.getVersion()));
    props.put("driver_class_name", driver.getClassName());

    return props;
  }
}
