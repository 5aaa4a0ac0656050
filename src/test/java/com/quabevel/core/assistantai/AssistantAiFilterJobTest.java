package com.quabevel.core.assistantai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.rpc.RpcTestSupport;
import com.quabevel.core.assistantai.infrastructure.rpc.service.AssistantAiFilterRpcService;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.Injector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * /rpc/ai/assistant-ai-filter through AssistantAiFilterRpcService, the filter services and
 * JdbiAssistantAiFilterRepository on the program's schema.
 */
class AssistantAiFilterJobTest {

    private static final String TABLES_OF_C1 = "[{\"title\":\"c1\",\"optional\":false,\"children\":"
            + "[{\"title\":\"Tables\",\"optional\":false,\"children\":[{\"title\":\"orders\",\"optional\":false}]}]}]";

    private Injector injector;
    private AssistantAiFilterRpcService service;

    @BeforeEach
    void setUp() throws Exception {
        injector = AssistantAiTestSupport.filterInjector();
        service = injector.getInstance(AssistantAiFilterRpcService.class);
    }

    private JsonNode call(final String method, final String params) throws Exception {
        return RpcTestSupport.call(injector, service, method, params);
    }

    @Test
    void createsAppliesSwitchesAndDeletesFilters() throws Exception {
        final JsonNode first = call("create_and_apply", "{\"name\":\"orders\",\"filters\":" + TABLES_OF_C1 + "}").get("result");
        final String firstId = first.get("id").asText();
        assertEquals("orders", first.get("filters").get(0).get("children").get(0).get("children").get(0).get("title").asText());
        assertEquals(firstId, call("applied", "{}").get("result").asText());

        // A second filter is applied in the first one's place: one applied filter per user.
        final String secondId = call("create_and_apply", "{\"name\":\"all of c2\",\"filters\":"
                + "[{\"title\":\"c2\",\"optional\":false}]}").get("result").get("id").asText();
        assertEquals(secondId, call("applied", "{}").get("result").asText());
        assertEquals(2, call("list", "{}").get("result").size());

        call("apply", "{\"id\":\"" + firstId + "\"}");
        assertEquals(firstId, call("applied", "{}").get("result").asText());

        call("delete", "{\"id\":\"" + firstId + "\"}");
        assertTrue(call("applied", "{}").get("result").isNull());
        assertEquals(1, call("list", "{}").get("result").size());

        call("apply", "{\"id\":\"" + secondId + "\"}");
        call("reset", "{}");
        assertTrue(call("applied", "{}").get("result").isNull());
    }
}
