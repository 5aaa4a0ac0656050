/*
 * Adds the Arrow stream provider to the shared provider set and binds nothing else; Multibinder
 * merges it with the contributions of other installed modules.
 */
package com.quabevel.pro.scriptexecutor.di;

import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.ArrowStreamResultTransformerProvider;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

public class ArrowResultTransformerModule extends AbstractModule {
    
    @Override
    protected void configure() {
        Multibinder.newSetBinder(binder(), ResultTransformerProvider.class)
            .addBinding().to(ArrowStreamResultTransformerProvider.class);
    }
}
