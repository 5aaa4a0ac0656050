/*
 * Guice module that wires the shared execution services: the result mapper and the data type
 * mapper as singletons, and one fixed system-default time zone service.
 */
package com.quabevel.pro.execution.common.di;

import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.execution.common.api.mappers.DataTypeMapper;
import com.quabevel.pro.execution.common.api.mappers.ScriptExecutionResultMapper;
import com.quabevel.pro.execution.common.core.ScriptExecutionResultMapperImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class ExecutionCommonModule extends AbstractModule {

  @Override
  protected void configure() {
    bind(ScriptExecutionResultMapper.class)
        .to(ScriptExecutionResultMapperImpl.class)
        .in(Scopes.SINGLETON);
    bind(TimeZoneService.class).toInstance(new TimeZoneService.SystemDefault());
    // Untargeted binding: Guice constructs DataTypeMapper itself, once per injector.
    bind(DataTypeMapper.class).in(Scopes.SINGLETON);
  }
}
