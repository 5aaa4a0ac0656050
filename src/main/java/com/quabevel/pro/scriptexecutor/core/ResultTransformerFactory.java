/*
 * Picks the result transformer for a context by asking each injected provider in turn.
 */
package com.quabevel.pro.scriptexecutor.core;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;

import jakarta.inject.Inject;

import java.util.Objects;
import java.util.Set;

public class ResultTransformerFactory {
    private final Set<ResultTransformerProvider> providers;

    @Inject
    public ResultTransformerFactory(Set<ResultTransformerProvider> providers) {
        this.providers = providers;
    }

    /**
     * findFirst stops at the first non-null answer, so later providers are not asked; an empty set
     * or all-null answers end in ExecutionException.
     */
    public ResultTransformer<Long> create(ExecutionContext context) {
        return providers.stream()
            .map(provider -> provider.provide(context)) // ResultTransformer<Long> or null
            .filter(Objects::nonNull)
            .findFirst()
            .orElseThrow(() -> new ExecutionException("No suitable result provider found"));
    }
}
