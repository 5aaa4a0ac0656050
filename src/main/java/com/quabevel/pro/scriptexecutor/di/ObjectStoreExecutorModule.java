/*
 * Contributes only an object-store file provider to the shared set; it skips configureCommon, so
 * the executor and factory bindings must come from another installed module.
 */
package com.quabevel.pro.scriptexecutor.di;

import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.ObjectStoreFileResultTransformerProvider;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

public class ObjectStoreExecutorModule extends AbstractModule {
    @Override
    protected void configure() {
        // Object store file transformer provider
        Multibinder.newSetBinder(binder(), ResultTransformerProvider.class)
            .addBinding().to(ObjectStoreFileResultTransformerProvider.class);
    }
}
