/*
 * Wires the comment feature into Guice. Public service interfaces are bound to their
 * implementations, the concrete helper services and the event handler are registered as
 * singletons, and the dispatcher resource is added to the shared set of auto-discovered resources.
 * Repository wiring lives in the nested RepositoryModule, which configure installs before anything
 * else.
 */
package com.quabevel.comment.di;

import com.quabevel.comment.api.CommentApplicationService;
import com.quabevel.comment.api.CommentBodyParser;
import com.quabevel.comment.api.CommentClientService;
import com.quabevel.comment.core.application.CommentApplicationServiceImpl;
import com.quabevel.comment.core.application.CommentClientServiceImpl;
import com.quabevel.comment.core.application.CommentMapper;
import com.quabevel.comment.core.application.CommentMentioningService;
import com.quabevel.comment.core.application.CommentPermissionChecker;
import com.quabevel.comment.core.application.CommentService;
import com.quabevel.comment.core.application.CommentTrackingService;
import com.quabevel.comment.core.application.parser.CommentBodyParserImpl;
import com.quabevel.comment.core.domain.CommentNotificationService;
import com.quabevel.comment.core.domain.CommentValidationService;
import com.quabevel.comment.infrastructure.CommentEventHandler;
import com.quabevel.comment.infrastructure.persistence.JdbiCommentRepository;
import com.quabevel.comment.infrastructure.resource.CommentDispatcherResource;
import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.tx.TransactionScope;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

import java.util.List;

import org.mapstruct.factory.Mappers;

public class CommentModule extends AbstractModule {
    /**
     * Public and static, so it can also be installed apart from CommentModule. It hands
     * TransactionScope and the single repository interface, JdbiCommentRepository, to
     * JdbiRepositoryModule.
     */
    public static class RepositoryModule extends AbstractModule {

        @Override
        protected void configure() {
            install(new JdbiRepositoryModule(TransactionScope.class,
                    List.of(JdbiCommentRepository.class)));
        }
    }

    @Override
    protected void configure() {
        install(new RepositoryModule());

        // Interface-to-implementation bindings in singleton scope, so every injection point shares
        // one instance of each implementation.
        bind(CommentApplicationService.class).to(CommentApplicationServiceImpl.class).in(Scopes.SINGLETON);
        bind(CommentBodyParser.class).to(CommentBodyParserImpl.class).in(Scopes.SINGLETON);
        bind(CommentClientService.class).to(CommentClientServiceImpl.class).in(Scopes.SINGLETON);
        // Guice does not construct the mapper; the instance returned by MapStruct's
        // Mappers.getMapper is bound as it is.
        bind(CommentMapper.class).toInstance(Mappers.getMapper(CommentMapper.class));
        // Eager, so the handler is built when the injector is created, even though nothing in this
        // module injects it.
        bind(CommentEventHandler.class).asEagerSingleton();
        // Untargetted bindings: these concrete classes are injected as themselves and limited to
        // one shared instance each.
        bind(CommentService.class).in(Scopes.SINGLETON);
        bind(CommentTrackingService.class).in(Scopes.SINGLETON);
        bind(CommentNotificationService.class).in(Scopes.SINGLETON);
        bind(CommentMentioningService.class).in(Scopes.SINGLETON);
        bind(CommentValidationService.class).in(Scopes.SINGLETON);
        bind(CommentPermissionChecker.class).in(Scopes.SINGLETON);

        // The Multibinder contributes to a Set<AutoDiscoveryResource> that other modules can also
        // add to; here it adds the dispatcher resource.
        Multibinder<AutoDiscoveryResource> uriBinder = Multibinder.newSetBinder(binder(), AutoDiscoveryResource.class);
        uriBinder.addBinding().to(CommentDispatcherResource.class).in(Scopes.SINGLETON);
    }
}
