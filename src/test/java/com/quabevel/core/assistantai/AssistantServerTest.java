/*
 * Exercises the assistant RPC services end to end against the shared started server, with a local
 * model stub on an OS-chosen port. chooseOllama() runs first and stores three USER-scoped
 * preferences that route the assistant to that stub; every test depends on them. Synchronous calls
 * go through result(), which fails on any JSON-RPC error, while chat replies and agent pauses
 * arrive as notifications on the /command websocket, which CommandChannel queues and filters by
 * method and session. pauseAndReply() holds the shared pattern of chatting, answering one pause
 * and reading the completed history.
 */
package com.quabevel.core.assistantai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.quabevel.amppersonal.rest.server.StartedServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.net.http.WebSocket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.llm.OllamaStandIn;

/**
 * The assistant's jobs on the started server: /rpc/ai, /rpc/ai/assistant-ai-filter and /rpc/ai/history, with the
 * user's AI platform set to Ollama through /rpc/preference and pointed at the Ollama stand-in. A chat answers
 * asynchronously: the client reads it, and the agent's requests for permission, an answer or a confirmation,
 * from the /command websocket.
 */
class AssistantServerTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * One connection node "c1" holding a Tables group with the single table orders; none of the
     * nodes is optional.
     */
    private static final String FILTERS = "[{\"title\":\"c1\",\"optional\":false,\"children\":"
            + "[{\"title\":\"Tables\",\"optional\":false,\"children\":[{\"title\":\"orders\",\"optional\":false}]}]}]";

    private static StartedServer server;
    private static HttpServer ollama;

    /**
     * The user identity must exist before the USER-scoped preferences are set.
     */
    @BeforeAll
    static void chooseOllama() throws Exception {
        server = StartedServer.get();
        server.currentUser();
        // The model name given to the stub matches the ollama.model preference below and the text
        // the tests look for in answers.
        ollama = OllamaStandIn.start(0, "llama3.1");
        // All three preferences go in one call; the platform list names only ollama.
        final JsonNode set = server.rpc("preference", "set_preference_values", "{\"preferences\":["
                + preference("supported-platforms", "ollama") + ","
                + preference("ollama.base-url", "http://127.0.0.1:" + ollama.getAddress().getPort()) + ","
                + preference("ollama.model", "llama3.1") + "]}");
        assertTrue(set.has("result"), set.toString());
    }

    @AfterAll
    static void stopOllama() {
        // get() may skip the class before the stub starts, and this method still runs, so ollama
        // can be null.
        if (ollama != null) {
            ollama.stop(0);
        }
    }

    private static String preference(final String key, final String value) {
        // Every key gets the "assistant-ai." prefix, USER scope and STRING type; values are
        // inserted unescaped.
        return "{\"id\":\"assistant-ai." + key + "\",\"scope\":\"USER\",\"data_type\":\"STRING\",\"value\":\"" + value + "\"}";
    }

    private static JsonNode result(final String service, final String method, final String params) throws Exception {
        final JsonNode response = server.rpc(service, method, params);
        // Any JSON-RPC error fails the test, showing the whole response.
        assertFalse(response.has("error"), response.toString());
        return response.get("result");
    }

    @Test
    void chatsOnASessionAndAnswersOverTheCommandChannel() throws Exception {
        // These three calls answer synchronously and need no websocket.
        assertFalse(result("ai", "commands", "{}").isEmpty());
        assertTrue(result("ai", "platform_descriptions", "{}").findValuesAsText("id").contains("ollama"));
        assertFalse(result("ai", "get_assistant_personality", "{}").get("name").asText().isBlank());

        // The channel is opened before the chat, so notifications pushed right after it are
        // already queued.
        try (CommandChannel channel = CommandChannel.open()) {
            final String sessionId = result("ai", "create_session", "{}").get("session_id").asText();
            chat(sessionId, "Which tables are there?");
            // The answer arrives as a completeResponse notification for this session, not as the
            // RPC result.
            final JsonNode answer = channel.next("ai.agentic.completeResponse", sessionId).get("data");
            // The second message of the pushed history is expected to carry the request text.
            assertTrue(answer.get("messages").get(1).toString().contains("Last request: Which tables are there?"),
                    answer.toString());
            // Cancels the session before the next chat on the same channel.
            result("ai", "cancel", "{\"session_id\":\"" + sessionId + "\"}");

            // A chat on a session that does not exist is refused by the code's own error.
            chat("no-such-session", "Hello");
            // An unknown session is reported as an error notification keyed by the id that was
            // sent, not as a JSON-RPC error.
            assertTrue(channel.next("ai.agentic.error", "no-such-session").get("message").asText().contains("Session"));
        }
    }

    @Test
    void explainsCodeErrorsAndPlans() throws Exception {
        // Unlike chat, these calls answer with their result directly.
        final JsonNode code = result("ai", "explain_code", "{\"platform\":\"ollama\",\"request\":{\"message_id\":\"m1\","
                + "\"code\":\"SELECT * FROM orders\",\"cursor_position\":0,\"created_at\":0}}");
        assertTrue(code.get("messages").get(1).toString().contains("SELECT * FROM orders"), code.toString());
        final JsonNode error = result("ai", "explain_error", "{\"platform\":\"ollama\",\"request\":{\"message_id\":\"m2\","
                + "\"query\":\"SELEC 1\",\"error\":\"syntax error at SELEC\",\"created_at\":0}}");
        assertEquals("explain_error_message", error.get("messages").get(0).get("type").asText());
        assertTrue(error.get("messages").get(1).toString().contains("Stand-in model llama3.1"), error.toString());
        final JsonNode plan = result("ai", "explain_plan", "{\"platform\":\"ollama\",\"request\":{"
                + "\"explain_plan\":\"Seq Scan on orders\",\"query\":\"SELECT * FROM orders\",\"operator\":\"Seq Scan\"}}");
        assertTrue(plan.get(0).toString().contains("Stand-in model llama3.1"), plan.toString());
        final JsonNode optimized = result("ai", "optimize_code", "{\"platform\":\"ollama\",\"request\":{\"message_id\":\"m3\","
                + "\"code\":\"SELECT * FROM orders\",\"cursor_position\":0,\"created_at\":0}}");
        assertEquals("optimize", optimized.get("messages").get(0).get("action").asText());
        final JsonNode inline = result("ai", "inline_chat", "{\"request\":{\"message\":{\"content\":\"add a where clause\"},"
                + "\"context_resources\":[],\"ai_platform\":\"ollama\"}}");
        assertTrue(inline.get("messages").get(0).toString().contains("Last request: add a where clause"), inline.toString());
        // In "SELECT 1;\nSELECT 2;" the first statement spans indices 0 to 8 and the newline is 9,
        // so cursor 12 lies in the second statement and only it is expected back.
        assertEquals("SELECT 2;", result("ai", "extract_query", "{\"code\":\"SELECT 1;\\nSELECT 2;\",\"cursor_position\":12}")
                .get("code").asText().strip());
    }

    @Test
    void createsAppliesAndDeletesFilters() throws Exception {
        // A random suffix keeps the name unique among filters left by earlier runs.
        final String name = "orders " + UUID.randomUUID();
        final String id = result("ai/assistant-ai-filter", "create_and_apply",
                "{\"name\":\"" + name + "\",\"filters\":" + FILTERS + "}").get("id").asText();
        // create_and_apply makes the new filter the applied one.
        assertEquals(id, result("ai/assistant-ai-filter", "applied", "{}").asText());
        assertTrue(result("ai/assistant-ai-filter", "list", "{}").findValuesAsText("name").contains(name));

        result("ai/assistant-ai-filter", "reset", "{}");
        // After a reset no filter is applied and the result is a JSON null.
        assertTrue(result("ai/assistant-ai-filter", "applied", "{}").isNull());
        result("ai/assistant-ai-filter", "apply", "{\"id\":\"" + id + "\"}");
        assertEquals(id, result("ai/assistant-ai-filter", "applied", "{}").asText());

        result("ai/assistant-ai-filter", "delete", "{\"id\":\"" + id + "\"}");
        // Deleting the applied filter also clears the applied state.
        assertTrue(result("ai/assistant-ai-filter", "applied", "{}").isNull());
        assertFalse(result("ai/assistant-ai-filter", "list", "{}").findValuesAsText("id").contains(id));
    }

    @Test
    void listsRenamesSharesAndDeletesChats() throws Exception {
        final String sessionId = result("ai", "create_session", "{}").get("session_id").asText();
        // The channel is closed once the chat completes; the history calls below are plain RPCs.
        try (CommandChannel channel = CommandChannel.open()) {
            chat(sessionId, "List the tables");
            channel.next("ai.agentic.completeResponse", sessionId);
        }
        final String chat = "{\"chat_id\":\"" + sessionId + "\"";
        // Two messages are expected: the request and the answer.
        assertEquals(2, result("ai/history", "get_chat", chat + "}").get("messages").size());

        // The padded title is expected back trimmed, as "Q3 plan".
        result("ai/history", "rename_chat", chat + ",\"title\":\"  Q3 plan \"}");
        assertTrue(chats().contains("Q3 plan"), chats().toString());
        // A blank title is refused.
        assertTrue(server.rpc("ai/history", "rename_chat", chat + ",\"title\":\" \"}").has("error"));

        // The token is the only key to the shared chat; after revoke_share the same token gives an
        // error.
        final String token = result("ai/history", "share_chat", chat + "}").get("share_token").asText();
        final String shared = "{\"share_token\":\"" + token + "\"}";
        assertEquals("Q3 plan", result("ai/history", "get_shared_chat", shared).get("title").asText());
        result("ai/history", "revoke_share", chat + "}");
        assertTrue(server.rpc("ai/history", "get_shared_chat", shared).has("error"));

        result("ai/history", "delete_chat", chat + "}");
        // A large limit takes in every chat, so absence in the list means the chat is gone.
        assertFalse(result("ai/history", "get_chats", "{\"limit\":1000,\"offset\":0}").findValuesAsText("chat_id").contains(sessionId));
    }

    @Test
    void asksPermissionForAToolAndRunsItOnTheReply() throws Exception {
        // A random eight-character suffix gives each run its own project path.
        final String project = "/AiProject" + UUID.randomUUID().toString().substring(0, 8);
        final JsonNode done = pauseAndReply("skill {\"name\":\"catalog\"} create_project {\"projectPath\":\"" + project + "\"}",
                "ai.agentic.permissionAsked", "reply_permission", asked -> {
                    assertEquals("create_project", asked.get("toolName").asText());
                    return "{\"request_id\":\"" + asked.get("requestId").asText() + "\",\"action\":\"ONCE\"}";
                });
        // The escaped quotes match the status as it appears inside the serialized history text.
        assertTrue(done.toString().contains("status: \\\"created\\\""), done.toString());
    }

    @Test
    void asksTheUserAQuestionAndGoesOnWithTheAnswer() throws Exception {
        final JsonNode done = pauseAndReply("ask_question {\"questions\":[{\"question\":\"Which schema?\"}]}",
                "ai.agentic.questionAsked", "reply_answer", asked -> "{\"request_id\":\"" + asked.get("requestId").asText()
                        + "\",\"answers\":[{\"ids\":[],\"free_text\":\"public\",\"question\":" + asked.get("questions").get(0) + "}]}");
        assertTrue(done.toString().contains("Which schema?\\nA1:\\npublic"), done.toString());
    }

    @Test
    void confirmsARepeatedToolCallBeforeRunningItAgain() throws Exception {
        // The same tool is requested three times in a row; the agent is expected to ask for
        // confirmation before repeating it.
        final JsonNode done = pauseAndReply("skill {\"name\":\"database\"} list_connections list_connections list_connections",
                "ai.agentic.confirmationAsked", "reply_confirmation", asked -> {
                    assertTrue(asked.get("content").asText().contains("list_connections"), asked.toString());
                    return "{\"request_id\":\"" + asked.get("requestId").asText() + "\",\"action\":\"CONFIRM\"}";
                });
        // Counts blocks having a tool_name field that are completed list_connections tool calls;
        // all three must have run after CONFIRM.
        assertEquals(3, done.findParents("tool_name").stream().filter(block -> "tool_call_content".equals(block.get("type").asText())
                && "list_connections".equals(block.get("tool_name").asText()) && "completed".equals(block.get("state").asText())).count(),
                done.toString());
    }

    /**
     * Chats on a new session, waits for the pause pushed over /command, answers it with the reply method and
     * returns the history pushed when the chat completes.
     */
    private static JsonNode pauseAndReply(final String message, final String asked, final String replyMethod,
            final Function<JsonNode, String> reply) throws Exception {
        // A new session per call keeps the pause and completion notifications of different tests
        // apart.
        final String sessionId = result("ai", "create_session", "{}").get("session_id").asText();
        try (CommandChannel channel = CommandChannel.open()) {
            chat(sessionId, message);
            // Order matters: the reply is sent only after the pause notification arrives, and its
            // request id comes from that notification.
            result("ai", replyMethod, "{\"request\":" + reply.apply(channel.next(asked, sessionId)) + "}");
            // The completed history is read on the same open channel before it closes.
            return channel.next("ai.agentic.completeResponse", sessionId).get("data");
        }
    }

    private static List<String> chats() throws Exception {
        return result("ai/history", "get_chats", "{\"limit\":1000,\"offset\":0}").findValuesAsText("title");
    }

    private static void chat(final String sessionId, final String message) throws Exception {
        // The message is JSON-escaped with Jackson, so quotes and braces in it are safe to embed.
        result("ai", "chat", "{\"request\":{\"message\":{\"content\":" + JSON.writeValueAsString(message) + "},\"context_resources\":[],"
                + "\"ai_platform\":\"ollama\"},\"client_id\":\"test\",\"connection_id\":\"none\",\"session_id\":\""
                + sessionId + "\"}");
    }

    /** The /command websocket as the browser holds it: JSON-RPC notifications pushed to the user. */
    private static final class CommandChannel implements AutoCloseable {

        /**
         * Filled by the websocket listener on its own thread and drained by next().
         */
        private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        private WebSocket socket;

        static CommandChannel open() throws Exception {
            final CommandChannel channel = new CommandChannel();
            // The socket is connected before open() returns, so the channel receives from then on.
            channel.socket = server.websocket("/command", channel.received);
            return channel;
        }

        /** The params of the next notification of this method for the session, within 30 seconds. */
        JsonNode next(final String method, final String sessionId) throws Exception {
            // Each poll waits up to 30 seconds, and notifications for other methods or sessions
            // are read and dropped, so the total wait can run longer while others keep arriving.
            for (String text; (text = received.poll(30, TimeUnit.SECONDS)) != null; ) {
                final JsonNode message = JSON.readTree(text);
                // path() gives a missing node whose text is empty, so a notification without a
                // sessionId never matches a real session.
                if (method.equals(message.get("method").asText())
                        && sessionId.equals(message.get("params").path("sessionId").asText())) {
                    return message.get("params");
                }
            }
            // fail() throws, so nothing is returned; its generic return type only satisfies the
            // compiler.
            return fail("No " + method + " for session " + sessionId);
        }

        @Override
        public void close() {
            // Sends a normal close frame and waits for the send to complete.
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join();
        }
    }
}
