/*
 * Runs scripts by choosing a transformer for the context through the factory and returning that
 * transformer's Long result.
 */
package com.quabevel.pro.scriptexecutor.core;

import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.api.ScriptExecutor;

import jakarta.inject.Inject;

import java.util.List;

public class ScriptExecutorImpl implements ScriptExecutor {
    private final ResultTransformerFactory resultTransformerFactory;

    @Inject
    public ScriptExecutorImpl(ResultTransformerFactory resultTransformerFactory) {
        this.resultTransformerFactory = resultTransformerFactory;
    }

    @Override
    public long execute(List<String> scripts, ExecutionContext context) {
        // A transformer is chosen on each call, not cached, so different contexts can pick
        // different providers; ExecutionException from the factory propagates.
        var resultTransformer = resultTransformerFactory.create(context);
        return resultTransformer.transform(scripts);
    }
}
