/*
 * Unchecked exception with a message. GoogleCloudStorageProperties.getProperty throws it when a
 * required option is missing.
 */
package com.quabevel.pro.externalfs.core.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class PropertyNotFoundException extends QuabevelRuntimeException {

  public PropertyNotFoundException(final String message) {
    super(message);
  }
}
