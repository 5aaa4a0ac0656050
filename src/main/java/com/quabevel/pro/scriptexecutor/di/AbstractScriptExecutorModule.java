/*
 * Shared Guice setup for script executor modules: binds the executor, factory and record
 * transformer as singletons and starts the provider set with the default provider.
 */
package com.quabevel.pro.scriptexecutor.di;

import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;
import com.quabevel.pro.scriptexecutor.api.ScriptExecutor;
import com.quabevel.pro.scriptexecutor.core.ExecutorRecordTransformerImpl;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerFactory;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.core.ScriptExecutorImpl;
import com.quabevel.pro.scriptexecutor.infrastructure.DefaultResultTransformerProviderV0;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public abstract class AbstractScriptExecutorModule extends AbstractModule {
    /**
     * Guice does not call this itself; subclasses call it from configure(), then add their own
     * providers to the same set.
     */
    protected void configureCommon() {
        bind(ScriptExecutor.class).to(ScriptExecutorImpl.class).in(Scopes.SINGLETON);
        bind(ResultTransformerFactory.class).in(Scopes.SINGLETON);
        
        // Bound first, so in Guice's binding-order set this provider is offered a context before
        // any provider a subclass adds.
        Multibinder.newSetBinder(binder(), ResultTransformerProvider.class)
            .addBinding().to(DefaultResultTransformerProviderV0.class);

        bind(ExecutorRecordTransformer.class)
            .to(ExecutorRecordTransformerImpl.class)
            .in(Scopes.SINGLETON);
    }
}
