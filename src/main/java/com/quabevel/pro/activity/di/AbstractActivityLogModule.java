/*
 * Holds the Guice bindings shared by activity-log module variants. Subclasses implement configure,
 * call configureCommon to pick up these bindings, and then add their own. The logging,
 * subscription and application services are bound to their implementations as singletons. The
 * repository bindings come from the nested RepositoryModule.
 */
package com.quabevel.pro.activity.di;

import com.quabevel.pro.activity.api.ActivityLoggingApplicationService;
import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.ActivitySubscriptionService;
import com.quabevel.pro.activity.core.service.ActivityLoggingApplicationServiceImpl;
import com.quabevel.pro.activity.core.service.ActivityLoggingServiceImpl;
import com.quabevel.pro.activity.core.service.ActivityRetrievalService;
import com.quabevel.pro.activity.core.service.ActivitySubscriptionServiceImpl;
import com.quabevel.pro.activity.core.service.mappers.ActivityMapper;
import com.quabevel.pro.activity.infrastructure.persistence.JdbiActivityRepository;
import com.quabevel.pro.activity.infrastructure.persistence.JdbiSubscriptionRepository;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.tx.TransactionScope;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

import java.util.List;

import org.mapstruct.factory.Mappers;

public abstract class AbstractActivityLogModule extends AbstractModule {
    /**
     * Does nothing unless a subclass's configure calls it, and it must be called exactly once per
     * injector, because Guice rejects duplicate bindings.
     */
    protected void configureCommon() {
        install(new RepositoryModule());

        bind(ActivityLoggingService.class)
                .to(ActivityLoggingServiceImpl.class)
                .in(Scopes.SINGLETON);

        bind(ActivitySubscriptionService.class)
                .to(ActivitySubscriptionServiceImpl.class)
                .in(Scopes.SINGLETON);

        bind(ActivityLoggingApplicationService.class)
                .to(ActivityLoggingApplicationServiceImpl.class)
                .in(Scopes.SINGLETON);

        // Mappers.getMapper creates one mapper instance by reflection, and that single instance is
        // shared by every injection point instead of being built by Guice.
        bind(ActivityMapper.class)
                .toInstance(Mappers.getMapper(ActivityMapper.class));

        // An untargeted binding, so Guice constructs ActivityRetrievalService itself and keeps one
        // instance.
        bind(ActivityRetrievalService.class).in(Scopes.SINGLETON);
    }

    @Override
    protected abstract void configure();

    public static class RepositoryModule extends AbstractModule {
        @Override
        protected void configure() {
            // Passes both Jdbi repository interfaces, together with TransactionScope, to
            // JdbiRepositoryModule in a single installation.
            install(new JdbiRepositoryModule(TransactionScope.class,
                    List.of(JdbiSubscriptionRepository.class, JdbiActivityRepository.class)
            ));
        }
    }
}
