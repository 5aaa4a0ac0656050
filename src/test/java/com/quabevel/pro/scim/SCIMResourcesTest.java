package com.quabevel.pro.scim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.amppersonal.rest.rpc.RpcTestSupport;
import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.scim.api.representation.SCIMListResponseRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMNameRepresentation;
import com.quabevel.pro.scim.api.representation.SCIMUserRepresentation;
import com.quabevel.pro.scim.di.SCIMModule;
import com.quabevel.pro.scim.infrastructure.resource.SCIMGroupsResource;
import com.quabevel.pro.scim.infrastructure.resource.SCIMUsersResource;
import com.quabevel.pro.user.api.UserApplicationService;
import com.quabevel.pro.user.api.representations.UserPersonalDataRepresentation;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.google.inject.Injector;
import com.google.inject.name.Names;

import jakarta.ws.rs.core.Response;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The SCIM users and groups resources through SCIMModule and the single-user user module.
 */
class SCIMResourcesTest {

    private Injector injector;

    @BeforeEach
    void setUp() throws Exception {
        injector = RpcTestSupport.injector(new SCIMModule(), binder -> {
            binder.bind(String.class).annotatedWith(Names.named("publicUrl")).toInstance("http://localhost:8080");
            binder.bind(ActivityLoggingService.class).toInstance((ActivityLoggingService) Proxy.newProxyInstance(
                    ActivityLoggingService.class.getClassLoader(), new Class<?>[] {ActivityLoggingService.class},
                    (proxy, method, args) -> null));
        });
        final UserRepresentation user = new UserRepresentation();
        user.setPersonalData(new UserPersonalDataRepresentation("Ada", "Lovelace", "ada@example.org", null, null, "+44 20 7946 0000"));
        injector.getInstance(UserApplicationService.class).registerUser(user);
    }

    @Test
    void usersCannotBeProvisionedAndThereAreNoGroups() {
        assertEquals(404, injector.getInstance(SCIMUsersResource.class).retrieveUser("no-such-user").getStatus());
        final SCIMUserRepresentation newUser = new SCIMUserRepresentation(List.of("urn:ietf:params:scim:schemas:core:2.0:User"), null, "grace", true, null,
                new SCIMNameRepresentation("Grace", "Hopper", null, null), null, null, null, null, null);
        assertEquals(400, injector.getInstance(SCIMUsersResource.class).createUser(newUser).getStatus());

        final Response groups = injector.getInstance(SCIMGroupsResource.class).searchGroups(null, null, null);
        assertEquals(200, groups.getStatus());
        assertEquals(0, ((SCIMListResponseRepresentation) groups.getEntity()).getTotalResults());
    }
}
