/*
 * Wires the permission feature into Guice: the nested module registers the JDBI permission
 * repository under TransactionScope, the mapper is bound to a MapStruct-generated instance, and
 * the service interface resolves to its implementation.
 */
package com.quabevel.pro.permission.di;

import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.permission.api.PermissionService;
import com.quabevel.pro.permission.core.service.PermissionServiceImpl;
import com.quabevel.pro.permission.core.service.mappers.PermissionMapper;
import com.quabevel.pro.permission.infrastructure.persistence.JdbiPermissionRepository;
import com.quabevel.pro.tx.TransactionScope;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import java.util.List;

import org.mapstruct.factory.Mappers;

public class PermissionServiceModule extends AbstractModule {
  @Override
  protected void configure() {
    install(new RepositoryModule());
    // The mapper is created once here at configure time, and every injection point receives that
    // same object.
    bind(PermissionMapper.class).toInstance(Mappers.getMapper(PermissionMapper.class));
    // Singleton scope gives one shared service instance per injector.
    bind(PermissionService.class).to(PermissionServiceImpl.class).in(Scopes.SINGLETON);
  }

  public static class RepositoryModule extends AbstractModule {
    @Override
    protected void configure() {
      install(new JdbiRepositoryModule(
          TransactionScope.class, List.of(JdbiPermissionRepository.class)));
    }
  }
}
