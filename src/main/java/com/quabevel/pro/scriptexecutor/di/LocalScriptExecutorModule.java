/*
 * Executor setup for local runs: the common bindings plus a provider for local files.
 */
package com.quabevel.pro.scriptexecutor.di;

import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.LocalFileResultTransformerProvider;
import com.google.inject.multibindings.Multibinder;

public class LocalScriptExecutorModule extends AbstractScriptExecutorModule {
    @Override
    protected void configure() {
        // Called before the local provider is added, so the default provider stays ahead of it in
        // the set the factory searches.
        configureCommon();
        
        // Local file transformer provider
        Multibinder.newSetBinder(binder(), ResultTransformerProvider.class)
            .addBinding().to(LocalFileResultTransformerProvider.class);
    }
}
