/*
 * Executor setup for remote runs: the common bindings plus remote file, external, external file
 * and Arrow stream providers, with ArrowResultTransformerModule installed as well. The factory
 * tries providers in binding order, so the default provider comes first and the ones below follow
 * in the order written.
 */
package com.quabevel.pro.scriptexecutor.di;

import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.ArrowStreamResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.ExternalFileResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.ExternalResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.RemoteFileResultTransformerProvider;
import com.google.inject.multibindings.Multibinder;

public class RemoteScriptExecutorModule extends AbstractScriptExecutorModule {
    @Override
    protected void configure() {
        // Runs first so the default provider leads the set; if it returns a transformer for a
        // context, none of the providers below is asked.
        configureCommon();

        // Remote file transformer provider
        Multibinder.newSetBinder(binder(), ResultTransformerProvider.class)
            .addBinding().to(RemoteFileResultTransformerProvider.class);

        // External transformer providers
        Multibinder.newSetBinder(binder(), ResultTransformerProvider.class)
            .addBinding().to(ExternalResultTransformerProvider.class);

        Multibinder.newSetBinder(binder(), ResultTransformerProvider.class)
            .addBinding().to(ExternalFileResultTransformerProvider.class);

        Multibinder.newSetBinder(binder(), ResultTransformerProvider.class)
            .addBinding().to(ArrowStreamResultTransformerProvider.class);

        // Install Arrow module
        install(new ArrowResultTransformerModule());
    }
}
