/*
 * A closeable session that also holds traceable data providers.
 */
package com.quabevel.pro.execution.common.api.model;

import com.quabevel.pro.execution.common.api.TraceableDataProviderContainer;

public interface ExecutionSession extends AutoCloseable, TraceableDataProviderContainer {
}
