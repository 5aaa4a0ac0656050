/*
 * Guice module that wires the project review feature. It installs the nested RepositoryModule for
 * the JDBI repository and its entity mapper, binds each core service interface to an
 * infrastructure client class as a singleton, and creates the catalog event handler eagerly. It
 * also binds MapStruct mapper instances. Finally, it adds one entry each to four multibound sets:
 * auto-discovery resources, comment notification providers, comment permission providers and
 * activity validators.
 */
package com.quabevel.team.project.review.di;

import com.quabevel.comment.api.CommentNotificationProvider;
import com.quabevel.comment.api.CommentPermissionProvider;
import com.quabevel.pro.activity.core.service.ActivityValidator;
import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.tx.TransactionScope;
import com.quabevel.team.project.review.api.ProjectReviewService;
import com.quabevel.team.project.review.core.model.CatalogService;
import com.quabevel.team.project.review.core.model.CollaboratorService;
import com.quabevel.team.project.review.core.model.CommentService;
import com.quabevel.team.project.review.core.model.ProjectReviewActivityLoggingService;
import com.quabevel.team.project.review.core.model.ProjectReviewTrackingService;
import com.quabevel.team.project.review.core.service.ProjectReviewCommentNotificationProvider;
import com.quabevel.team.project.review.core.service.ProjectReviewCommentPermissionProvider;
import com.quabevel.team.project.review.core.service.ProjectReviewMapper;
import com.quabevel.team.project.review.core.service.ProjectReviewServiceImpl;
import com.quabevel.team.project.review.core.service.activity.ProjectReviewActivityValidator;
import com.quabevel.team.project.review.infrastructure.events.CatalogEventsHandler;
import com.quabevel.team.project.review.infrastructure.persistence.JdbiProjectReviewRepository;
import com.quabevel.team.project.review.infrastructure.persistence.ProjectReviewEntityMapper;
import com.quabevel.team.project.review.infrastructure.resource.ProjectReviewDispatcherResource;
import com.quabevel.team.project.review.infrastructure.service.ActivityLogClientService;
import com.quabevel.team.project.review.infrastructure.service.CatalogClientService;
import com.quabevel.team.project.review.infrastructure.service.CatalogProjectMapper;
import com.quabevel.team.project.review.infrastructure.service.CommentClientMapper;
import com.quabevel.team.project.review.infrastructure.service.ProjectReviewCommentClientService;
import com.quabevel.team.project.review.infrastructure.service.ProjectReviewTrackingClientService;
import com.quabevel.team.project.review.infrastructure.service.UserCollaboratorService;
import com.google.inject.AbstractModule;

import java.util.List;

import static com.google.inject.Scopes.SINGLETON;
import static com.google.inject.multibindings.Multibinder.newSetBinder;
import static org.mapstruct.factory.Mappers.getMapper;

public class ProjectReviewModule extends AbstractModule {
    /**
     * Public and static, so it can be installed on its own as well as through configure below.
     */
    public static class RepositoryModule extends AbstractModule {
        @Override
        protected void configure() {
            // Every SqlObject repository interface for this feature has to be listed here to be
            // handled by the JDBI module under TransactionScope.
            install(new JdbiRepositoryModule(TransactionScope.class, List.of(
                JdbiProjectReviewRepository.class
            )));

            // getMapper loads the implementation class named after the interface with an Impl
            // suffix, here ProjectReviewEntityMapperImpl. The repository's default methods fetch
            // this mapper through ServiceLookupConfig at call time rather than by injection.
            bind(ProjectReviewEntityMapper.class).toInstance(getMapper(ProjectReviewEntityMapper.class));
        }
    }

    @Override
    protected void configure() {
        install(new RepositoryModule());

        // Each interface gets one shared instance per injector. Replacing an implementation means
        // changing only the target class here.
        bind(ProjectReviewService.class).to(ProjectReviewServiceImpl.class).in(SINGLETON);
        bind(CatalogService.class).to(CatalogClientService.class).in(SINGLETON);
        bind(CollaboratorService.class).to(UserCollaboratorService.class).in(SINGLETON);
        bind(CommentService.class).to(ProjectReviewCommentClientService.class).in(SINGLETON);
        bind(ProjectReviewActivityLoggingService.class).to(ActivityLogClientService.class).in(SINGLETON);
        bind(ProjectReviewTrackingService.class).to(ProjectReviewTrackingClientService.class).in(SINGLETON);

        // Eager, so an instance exists from injector startup even though no shown class injects
        // the handler. Its event subscription depends on that instance existing.
        bind(CatalogEventsHandler.class).asEagerSingleton();

        // Each mapper is bound to a fixed instance obtained from MapStruct's class-name
        // convention, not constructed by Guice.
        bind(ProjectReviewMapper.class).toInstance(getMapper(ProjectReviewMapper.class));
        bind(CatalogProjectMapper.class).toInstance(getMapper(CatalogProjectMapper.class));
        bind(CommentClientMapper.class).toInstance(getMapper(CommentClientMapper.class));

        // Multibinder contributes to a set that other modules can also add to. Consumers inject
        // the whole Set<AutoDiscoveryResource> and see this resource alongside the others.
        var uriBinder = newSetBinder(binder(), AutoDiscoveryResource.class);
        uriBinder.addBinding().to(ProjectReviewDispatcherResource.class).in(SINGLETON);

        // Adds this feature's provider to the shared set of comment notification providers.
        var commentNotificationProvider = newSetBinder(binder(), CommentNotificationProvider.class);
        commentNotificationProvider.addBinding().to(ProjectReviewCommentNotificationProvider.class).in(SINGLETON);

        // Adds this feature's provider to the shared set of comment permission providers.
        var commentPermissionsProvider = newSetBinder(binder(), CommentPermissionProvider.class);
        commentPermissionsProvider.addBinding().to(ProjectReviewCommentPermissionProvider.class).in(SINGLETON);

        var activityValidatorBinder = newSetBinder(binder(), ActivityValidator.class);
        // Registers the validator in the shared ActivityValidator set. Its canHandle method
        // decides which activity types it answers for.
        activityValidatorBinder.addBinding().to(ProjectReviewActivityValidator.class).in(SINGLETON);
    }
}
