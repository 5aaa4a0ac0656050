/*
 * Carries the inputs of one bulk load from BulkLoadApplicationServiceImpl to
 * BulkLoadJobDescriptor: target connection id, the uploaded stream, an optional upload template id
 * and the load settings.
 */
package com.quabevel.pro.bulkload.core.application.job;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.job.api.ExecutableJobParameters;

import java.io.InputStream;

import javax.annotation.Nullable;

public record BulkLoadJobParameters(String connectionId,
                                    InputStream file,
                                    @Nullable String templateId,
                                    BulkLoadParametersRepresentation parameters
) implements ExecutableJobParameters {
}
