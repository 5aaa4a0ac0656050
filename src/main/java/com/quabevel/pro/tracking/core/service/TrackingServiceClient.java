/*
 * Sender for single tracking events, also managed as a Lifecycle; failed sends surface as
 * TrackingServiceException.
 */
package com.quabevel.pro.tracking.core.service;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.tracking.core.model.TrackingEvent;

public interface TrackingServiceClient extends Lifecycle {
  void sendEvent(TrackingEvent trackingEvent) throws TrackingServiceException;

  boolean isTrackingEnabled();
}
