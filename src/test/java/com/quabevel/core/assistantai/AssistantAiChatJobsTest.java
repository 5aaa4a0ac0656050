package com.quabevel.core.assistantai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amppersonal.rest.rpc.RpcTestSupport;
import com.quabevel.core.assistantai.agentv2.api.AgenticAIAssistant;
import com.quabevel.core.assistantai.agentv2.api.PromptRequest;
import com.quabevel.core.assistantai.api.history.AssistantAiHistoryApplicationService;
import com.quabevel.core.assistantai.infrastructure.rpc.service.AssistantAiHistoryRpcService;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.user.api.UserClientService;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.inject.Injector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The chat on a session (agent v2, with the Ollama provider served by the stand-in in stubs/llm)
 * and /rpc/ai/history through AssistantAiHistoryRpcService, on the program's schema.
 */
class AssistantAiChatJobsTest {

    private static Process ollama;
    private static String ollamaUrl;

    private Injector injector;
    private AgenticAIAssistant agent;
    private AssistantAiHistoryRpcService history;

    @BeforeAll
    static void startOllama() throws Exception {
        ollama = AssistantAiTestSupport.startOllamaStandIn();
        ollamaUrl = AssistantAiTestSupport.ollamaUrl(ollama);
    }

    @AfterAll
    static void stopOllama() {
        ollama.destroy();
    }

    @BeforeEach
    void setUp() throws Exception {
        injector = AssistantAiTestSupport.chatInjector(ollamaUrl);
        agent = injector.getInstance(AgenticAIAssistant.class);
        history = injector.getInstance(AssistantAiHistoryRpcService.class);
    }

    private JsonNode call(final String method, final String params) throws Exception {
        return RpcTestSupport.call(injector, history, method, params);
    }

    private String newSession() {
        return agent.createSession(injector.getInstance(UserClientService.class).existingCurrentUserId()).sessionId();
    }

    @Test
    void chatsOnASessionAndKeepsTheChatInTheHistory() throws Exception {
        final String sessionId = newSession();

        final var answer = agent.prompt(PromptRequest.defaultRequest(sessionId, "Explain SELECT 1", "ollama"));

        // The stand-in answers with the request it got, so the prompt went through the provider.
        assertTrue(answer.content().contains("Last request: Explain SELECT 1"), answer.content());
        final JsonNode chat = call("get_chat", "{\"chat_id\":\"" + sessionId + "\"}").get("result");
        assertEquals(sessionId, chat.get("chat_id").asText());
        assertTrue(chat.get("messages").size() >= 2, chat.toString());
        assertEquals(1, call("get_chats", "{\"limit\":10,\"offset\":0}").get("result").size());
    }

    @Test
    void renamesAndDeletesAChat() throws Exception {
        final String sessionId = newSession();
        agent.prompt(PromptRequest.defaultRequest(sessionId, "List the tables", "ollama"));

        call("rename_chat", "{\"chat_id\":\"" + sessionId + "\",\"title\":\"  Q3 plan \"}");
        assertEquals("Q3 plan", call("get_chats", "{\"limit\":10,\"offset\":0}").get("result").get(0).get("title").asText());
        // A blank title is refused and leaves the title as it is.
        assertTrue(call("rename_chat", "{\"chat_id\":\"" + sessionId + "\",\"title\":\" \"}").has("error"));

        call("delete_chat", "{\"chat_id\":\"" + sessionId + "\"}");
        assertEquals(0, call("get_chats", "{\"limit\":10,\"offset\":0}").get("result").size());
    }

    @Test
    void aChatOnASessionThatDoesNotExistIsRefused() {
        assertThrows(QuabevelRuntimeException.class,
                () -> agent.prompt(PromptRequest.defaultRequest("no-such-session", "Hello", "ollama")));
        assertFalse(injector.getInstance(AssistantAiHistoryApplicationService.class).getById("no-such-session").isPresent());
    }
}
