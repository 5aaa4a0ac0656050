/*
 * Binds the detection service to its default implementation as one shared instance;
 * QuabevelScriptModule does not install this module, so callers add it themselves.
 */
package com.quabevel.script.di;

import com.quabevel.script.api.QuabevelScriptDetectionService;
import com.quabevel.script.core.DefaultQuabevelScriptDetectionService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class QuabevelScriptDetectorModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(QuabevelScriptDetectionService.class).to(DefaultQuabevelScriptDetectionService.class).in(Scopes.SINGLETON);
    }
}
