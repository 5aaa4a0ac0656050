/*
 * Carries the save session's settings together with the iterator that streams row chunks into the
 * insert.
 */
package com.quabevel.pro.savedataset.core.application.job;

import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.savedataset.api.StartSessionRepresentation;
import com.quabevel.pro.savedataset.core.application.iterator.RowChunkIterator;

public record SaveDatasetJobParameters(
        StartSessionRepresentation session,
        RowChunkIterator rows
) implements ExecutableJobParameters {
}
