package com.quabevel.amppersonal.rest.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.Injector;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * /rpc/user-identity through UserIdentityService, the user module and the H2 schema.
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
    void savesReadsAndRemovesTheUserIdentity() throws Exception {
        assertTrue(call("get_user_identity", "{}").get("result").isNull());

        final JsonNode saved = call("save_user_identity", NEW_USER).get("result");
        final String id = saved.get("unique_id").asText();
        assertEquals("Ada", saved.get("personal_data").get("first_name").asText());
        assertEquals("ADMIN", saved.get("user_role").asText());

        final JsonNode read = call("get_user_identity", "{}").get("result");
        assertEquals(id, read.get("unique_id").asText());
        assertEquals("ada@example.org", read.get("personal_data").get("email").asText());
        assertEquals(1, call("get_all_users", "{}").get("result").size());

        call("remove_user_identity", "{}");
        assertTrue(call("get_user_identity", "{}").get("result").isNull());
        assertEquals(0, call("get_all_users", "{}").get("result").size());
    }

    @Test
    void firstRegistrationNeedsAPhoneAndARegistrationAgainKeepsTheId() throws Exception {
        final String withoutPhone = "{\"user_personal_data\":{\"first_name\":\"Ada\"}}";
        assertTrue(call("save_user_identity", withoutPhone).has("error"));
        assertTrue(call("get_user_identity", "{}").get("result").isNull());

        final String id = call("save_user_identity", NEW_USER).get("result").get("unique_id").asText();
        final JsonNode again = call("save_user_identity", "{\"user_personal_data\":{\"first_name\":\"Grace\"}}").get("result");
        assertEquals(id, again.get("unique_id").asText());
        assertEquals("Grace", call("get_user_identity", "{}").get("result").get("personal_data").get("first_name").asText());
    }
}
