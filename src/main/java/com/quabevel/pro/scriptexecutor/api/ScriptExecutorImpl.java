/*
 * Executes scripts by having an injected factory build a Long-producing transformer for the given
 * context, then returning that transformer's result for the script list.
 */
package com.quabevel.pro.scriptexecutor.api;

import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerFactory;

import java.util.List;

import jakarta.inject.Inject;

public class ScriptExecutorImpl implements ScriptExecutor {

    private final ResultTransformerFactory resultTransformerFactory;

    @Inject
    public ScriptExecutorImpl(ResultTransformerFactory resultTransformerFactory) {
        this.resultTransformerFactory = resultTransformerFactory;
    }

    @Override
    public long execute(List<String> scripts, ExecutionContext context) {
        ResultTransformer<Long> resultTransformer = resultTransformerFactory.create(context);
        // The Long is auto-unboxed to long, so a null result from transform throws
        // NullPointerException here.
        return resultTransformer.transform(scripts);
    }

}
