/*
 * Wires the SCIM layer into Guice. The user and group application-service interfaces are bound to
 * their implementations, and the core management and activity-logging ports are bound to
 * infrastructure client adapters. The two mappers are bound as concrete classes. The Groups and
 * Users REST resources are added to a set of AutoDiscoveryResource, so whatever injects that set
 * picks them up without naming them. Every binding uses singleton scope, so each type gets one
 * shared instance per injector, and that instance serves every request.
 */
package com.quabevel.pro.scim.di;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.scim.api.service.SCIMGroupApplicationService;
import com.quabevel.pro.scim.api.service.SCIMUserApplicationService;
import com.quabevel.pro.scim.core.activity.SCIMActivityLoggingService;
import com.quabevel.pro.scim.core.mapper.UserSCIMMapper;
import com.quabevel.pro.scim.core.service.GroupManagementService;
import com.quabevel.pro.scim.core.service.SCIMGroupApplicationServiceImpl;
import com.quabevel.pro.scim.core.service.SCIMUserApplicationServiceImpl;
import com.quabevel.pro.scim.core.service.UserManagementService;
import com.quabevel.pro.scim.infrastructure.activity.ActivityLogClientService;
import com.quabevel.pro.scim.infrastructure.mapper.GroupMapper;
import com.quabevel.pro.scim.infrastructure.mapper.UserMapper;
import com.quabevel.pro.scim.infrastructure.resource.SCIMGroupsResource;
import com.quabevel.pro.scim.infrastructure.resource.SCIMUsersResource;
import com.quabevel.pro.scim.infrastructure.service.GroupsManagementClientService;
import com.quabevel.pro.scim.infrastructure.service.UsersManagementClientService;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public class SCIMModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SCIMGroupApplicationService.class)
            .to(SCIMGroupApplicationServiceImpl.class)
            .in(Scopes.SINGLETON);

        bind(SCIMUserApplicationService.class)
            .to(SCIMUserApplicationServiceImpl.class)
            .in(Scopes.SINGLETON);

        // Untargeted binding: the concrete class is its own implementation, and the binding exists
        // only to attach singleton scope.
        bind(UserSCIMMapper.class)
            .in(Scopes.SINGLETON);

        bind(GroupManagementService.class)
            .to(GroupsManagementClientService.class)
            .in(Scopes.SINGLETON);

        bind(UserManagementService.class)
            .to(UsersManagementClientService.class)
            .in(Scopes.SINGLETON);

        bind(SCIMActivityLoggingService.class)
            .to(ActivityLogClientService.class)
            .in(Scopes.SINGLETON);

        bind(GroupMapper.class)
            .in(Scopes.SINGLETON);

        bind(UserMapper.class)
            .in(Scopes.SINGLETON);

        // Contributes to a set binding that other modules may also add to; each addBinding call
        // below adds one element to the injected Set<AutoDiscoveryResource>.
        Multibinder<AutoDiscoveryResource> resourceBinder = Multibinder.newSetBinder(binder(), AutoDiscoveryResource.class);

        resourceBinder.addBinding()
            .to(SCIMGroupsResource.class)
            .in(Scopes.SINGLETON);

        resourceBinder.addBinding()
            .to(SCIMUsersResource.class)
            .in(Scopes.SINGLETON);
    }
}
