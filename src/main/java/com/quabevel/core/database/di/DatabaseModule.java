/*
 * Guice module that binds the Dbms chosen by the caller as one instance, so everything injected
 * receives it.
 */
package com.quabevel.core.database.di;

import com.quabevel.core.database.api.Dbms;
import com.google.inject.AbstractModule;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class DatabaseModule extends AbstractModule {

  private final Dbms currentDbms;

  @Override
  protected void configure() {
    bind(Dbms.class).toInstance(currentDbms);
  }
}
