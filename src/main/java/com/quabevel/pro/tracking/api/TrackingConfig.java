/*
 * Holds the settings used to send tracking events: the executor, the connection and read timeouts,
 * and the endpoint URL.
 */
package com.quabevel.pro.tracking.api;

import java.time.Duration;
import java.util.concurrent.ScheduledExecutorService;

public record TrackingConfig(ScheduledExecutorService sendExecutor,
                             Duration connectionTimeout, Duration readTimeout,
                             String trackingUrl) {
  private static final Duration DEFAULT_CONNECTION_TIMEOUT = Duration.ofSeconds(15);
  private static final Duration DEFAULT_READ_TIMEOUT = Duration.ofSeconds(30);
  private static final String DEFAULT_TRACKING_URL = "https://events.analytics.example";

  /**
   * Convenience constructor that keeps the given executor and fills in the defaults: a 15 second
   * connection timeout, a 30 second read timeout, and the default tracking URL.
   */
  public TrackingConfig(ScheduledExecutorService sendExecutor) {
    this(sendExecutor, DEFAULT_CONNECTION_TIMEOUT, DEFAULT_READ_TIMEOUT, DEFAULT_TRACKING_URL);
  }
}
