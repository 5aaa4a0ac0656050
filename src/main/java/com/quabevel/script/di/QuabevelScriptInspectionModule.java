package com.quabevel.script.di;

import com.quabevel.script.api.QuabevelScriptBlockInspectionService;
import com.quabevel.script.core.DefaultQuabevelScriptBlockInspectionService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

/**
 * Binds the inspection service as a singleton; also installed by QuabevelScriptModule.
 */
public class QuabevelScriptInspectionModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(QuabevelScriptBlockInspectionService.class).to(DefaultQuabevelScriptBlockInspectionService.class).in(Scopes.SINGLETON);
    }
}
