/*
 * Guice module that builds one snake_case, subtype-aware ObjectMapper, registers any extra Jackson
 * modules on it, and binds it as the shared instance.
 */
package com.quabevel.core.json.di;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;

public class JsonModule extends AbstractModule {
  private final Module[] modules;

  public JsonModule() {
    this(new Module[0]);
  }

  public JsonModule(final Module... modules) {
    this.modules = modules;
  }

  @Override
  protected void configure() {
    // Extra modules are registered after all built-in configuration.
    final ObjectMapper objectMapper =
        ObjectMapperConfig.buildSnakeCaseSerializationAwareMapper().registerModules(modules);
    bind(ObjectMapper.class).toInstance(objectMapper);
  }
}
