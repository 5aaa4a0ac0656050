/*
 * Guice module that binds ApplicationInfoService to ApplicationInfoServiceImpl as a singleton, so
 * the product lookup and the version read in its constructor happen once per injector.
 */
package com.quabevel.pro.common.appinfo.di;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ApplicationInfoServiceModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ApplicationInfoService.class).to(ApplicationInfoServiceImpl.class).in(Scopes.SINGLETON);
    }
}
