/*
 * Declares one operation that loads an input stream using a bulk load request's connection,
 * optional template and parameters.
 */
package com.quabevel.pro.application.copyunload.api;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadRequestRepresentation;

import java.io.InputStream;

import javax.annotation.Nonnull;

public interface BulkLoadApplicationService {
  void load(@Nonnull BulkLoadRequestRepresentation loadRequest,
            @Nonnull InputStream inProgressFile);
}
