/*
 * A provider claims a context by returning a transformer, or declines with null so the factory
 * tries the next one.
 */
package com.quabevel.pro.scriptexecutor.core;

import com.quabevel.pro.scriptexecutor.api.ExecutionContext;

import javax.annotation.Nullable;

public interface ResultTransformerProvider {
    @Nullable
    ResultTransformer<Long> provide(ExecutionContext context);
}
