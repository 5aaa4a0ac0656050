/*
 * Guice module that binds TemplateService to TemplateServiceImpl, with one shared instance per
 * injector.
 */
package com.quabevel.pro.template.di;

import com.quabevel.pro.template.api.service.TemplateService;
import com.quabevel.pro.template.core.service.TemplateServiceImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ConnectionTemplateModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(TemplateService.class).to(TemplateServiceImpl.class).in(Scopes.SINGLETON);
  }
}
