/*
 * Wires the user feature into Guice. The nested RepositoryModule supplies persistence, and
 * configure installs it before binding the mapper, the service interfaces and a start task that is
 * registered as a Lifecycle. ProUserClientService is created once and exposed through two
 * interfaces. The caching repository is reachable only under the @Cached qualifier.
 */
package com.quabevel.pro.user.di;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.user.api.CurrentUserProvider;
import com.quabevel.pro.user.api.UserApplicationService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.UserManagementClientService;
import com.quabevel.pro.user.api.UserMonitoringService;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.user.core.model.Cached;
import com.quabevel.pro.user.core.model.UserRepository;
import com.quabevel.pro.user.core.service.GroupServiceImpl;
import com.quabevel.pro.user.core.service.ProUserApplicationService;
import com.quabevel.pro.user.core.service.ProUserClientService;
import com.quabevel.pro.user.core.service.ProUserManagementClientService;
import com.quabevel.pro.user.core.service.ProUserMonitoringService;
import com.quabevel.pro.user.core.service.UserLoggedInStartTask;
import com.quabevel.pro.user.core.service.UserMapper;
import com.quabevel.pro.user.infrastructure.persistance.CachedInMemoryUserRepository;
import com.quabevel.pro.user.infrastructure.persistance.JdbiUserRepository;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import jakarta.inject.Singleton;

import java.util.List;

import org.mapstruct.factory.Mappers;

public class ProUserApiModule extends AbstractModule {

  public static class RepositoryModule extends AbstractModule {

    @Override
    protected void configure() {
      List<Class<?>> jdbiRepositories = List.of(JdbiUserRepository.class);
      // Installs JdbiRepositoryModule with JdbiUserRepository, which is the type the caching
      // repository's constructor takes.
      install(new JdbiRepositoryModule(jdbiRepositories));
      // Singleton scope matters here because the cache is held in the instance's AtomicReference,
      // so every @Cached UserRepository injection shares one cached user.
      bind(UserRepository.class)
          .annotatedWith(Cached.class)
          .to(CachedInMemoryUserRepository.class)
          .in(Scopes.SINGLETON);
    }
  }

  @Override
  protected void configure() {
    install(new RepositoryModule());
    // mappers
    bind(UserMapper.class).toInstance(Mappers.getMapper(UserMapper.class));

    // services
    bind(ProUserClientService.class).in(Scopes.SINGLETON);
    // These are linked to the singleton-scoped ProUserClientService, so UserClientService and
    // CurrentUserProvider both receive the same object.
    bind(UserClientService.class).to(ProUserClientService.class);
    bind(CurrentUserProvider.class).to(ProUserClientService.class);

    // No scope is set for these three bindings here, unlike GroupService below.
    bind(UserApplicationService.class).to(ProUserApplicationService.class);
    bind(UserManagementClientService.class).to(ProUserManagementClientService.class);
    bind(UserMonitoringService.class).to(ProUserMonitoringService.class);
    bind(GroupService.class).to(GroupServiceImpl.class).in(Scopes.SINGLETON);

    bind(UserLoggedInStartTask.class).in(Singleton.class);
    // Adds the task to the set of Lifecycle bindings. Because the task is a singleton, the set
    // member is the same instance that a direct injection of UserLoggedInStartTask gets.
    Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding().to(UserLoggedInStartTask.class);
  }
}
