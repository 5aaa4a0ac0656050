package com.quabevel.amppersonal.rest.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.Injector;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * /rpc/user-identity through UserIdentityService, the user module and the H2 schema: the removal and the
 * first-registration rule, which the started server (ServerStartTest) can't take, as its one identity is
 * shared by every test class.
 */
class UserIdentityServiceTest {

    private static final String NEW_USER = "{\"user_personal_data\":{\"first_name\":\"Ada\",\"last_name\":\"Lovelace\","
            + "\"email\":\"ada@example.org\",\"phone\":\"+44 20 7946 0000\"}}";

    private Injector injector;
    private UserIdentityService service;

    @BeforeEach
    void setUp() throws Exception {
        injector = RpcTestSupport.injector();
        service = injector.getInstance(UserIdentityService.class);
    }

    private JsonNode call(final String method, final String params) throws Exception {
        return RpcTestSupport.call(injector, service, method, params);
    }

    @Test
    void removesTheUserIdentity() throws Exception {
        call("save_user_identity", NEW_USER);
        call("remove_user_identity", "{}");
        assertTrue(call("get_user_identity", "{}").get("result").isNull());
        assertEquals(0, call("get_all_users", "{}").get("result").size());
    }

    @Test
    void theFirstRegistrationNeedsAPhone() throws Exception {
        assertTrue(call("save_user_identity", "{\"user_personal_data\":{\"first_name\":\"Ada\"}}").has("error"));
        assertTrue(call("get_user_identity", "{}").get("result").isNull());
    }
}
