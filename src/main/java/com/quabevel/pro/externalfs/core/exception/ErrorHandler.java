/*
 * Contract for turning a runtime exception, together with the call's options and context, into the
 * exception the caller should see. The default method rethrows its argument unchanged.
 */
package com.quabevel.pro.externalfs.core.exception;

import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;

public interface ErrorHandler {

  default void throwException(final RuntimeException exception) {
    throw exception;
  }

  RuntimeException handleException(RuntimeException exception,
                              ExternalFSOptionsRepresentation options,
                              Context context);
}
