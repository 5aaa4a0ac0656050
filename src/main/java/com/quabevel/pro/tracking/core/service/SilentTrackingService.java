/*
 * TrackingService that sends nothing: events go to the info log, exceptions to the error log, and
 * tracking is reported as disabled.
 */
package com.quabevel.pro.tracking.core.service;

import com.quabevel.pro.tracking.api.TrackingService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SilentTrackingService implements TrackingService {

  private final static Logger log = LoggerFactory.getLogger(SilentTrackingService.class);

  @Override
  public void sendEvent(String eventType, String userId, Map<String, Object> properties) {
    log.info("User={} send event={}, event properties={}", userId, eventType, properties);
  }

  @Override
  public void sendException(String userId, String category, String action, Map<String, Object> properties, Throwable t) {
    // With the throwable as the extra final argument, SLF4J logs its stack trace after the
    // formatted message.
    log.error("User={} send exception={}:{}", userId, category, action, t);
  }

  @Override
  public boolean isTrackingEnabled(){
    return false;
  }
}
