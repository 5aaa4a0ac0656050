/*
 * Adds nothing to RecordTransformer; it only gives executors their own type.
 */
package com.quabevel.pro.execution.common.api;

import com.quabevel.pro.dataio.api.RecordTransformer;

public interface ExecutorRecordTransformer extends RecordTransformer {
}
