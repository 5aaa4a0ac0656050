/*
 * Checked exception signalling that a tracking event could not be sent.
 */
package com.quabevel.pro.tracking.core.service;

public class TrackingServiceException extends Exception {
  public TrackingServiceException(Throwable cause) {
    super(cause);
  }

  public TrackingServiceException(){}
}
