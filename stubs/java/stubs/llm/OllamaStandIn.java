package stubs.llm;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for an Ollama language-model server (the AI assistant's "ollama" provider), for tests and CI on
 * loopback. It speaks the part of Ollama's HTTP API the program calls: POST /api/show (model capabilities)
 * and POST /api/chat (streamed NDJSON or one JSON answer). It runs no model; each answer follows one rule,
 * the first that applies, built from the request alone:
 * <ol>
 * <li>the request offers the "structured_output" tool: a call of that tool whose arguments follow the
 * tool's schema (text from the last user message's words);</li>
 * <li>the last user message names, as whole words, tools the request offers, and some of these mentions are
 * not yet answered (a tool call in an assistant message after that user message answers the first open
 * mention of its tool): one call per open mention, all in one message, in order; a call's arguments are
 * the JSON object written right after the name in the message, else {}. So "skill {"name":"catalog"}
 * create_project {"projectPath":"/P"}" calls skill first, then create_project once the loaded skill
 * offers it;</li>
 * <li>otherwise (so also after the last tool result): text telling how many messages came and the first
 * line of the last user message.</li>
 * </ol>
 * Only the models it is started with exist; any other model is answered 404 as Ollama does.
 * Start: {@code java stubs.llm.OllamaStandIn [port] [model...]} (default 11434 and llama3.1).
 */
public final class OllamaStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final int CONTEXT_LENGTH = 8192;

    private OllamaStandIn() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 11434,
                args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[] {"llama3.1"});
    }

    /**
     * Starts the server on loopback at the given port (0 picks a free one), serving the given models.
     */
    public static HttpServer start(int port, String... modelNames) throws IOException {
        Set<String> models = Set.of(modelNames);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/show", exchange -> handle(exchange, models, false));
        server.createContext("/api/chat", exchange -> handle(exchange, models, true));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Set<String> models, boolean chat) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("method not allowed"));
                return;
            }
            JsonNode request = MAPPER.readTree(exchange.getRequestBody());
            String model = request.path("model").asText("");
            if (!models.contains(model) && !models.contains(model.replaceFirst(":latest$", ""))) {
                send(exchange, 404, error("model '" + model + "' not found"));
                return;
            }
            if (!chat) {
                send(exchange, 200, show());
            } else {
                chat(exchange, request, model);
            }
        }
    }

    private static String show() throws IOException {
        ObjectNode show = MAPPER.createObjectNode();
        show.putArray("capabilities").add("completion").add("tools");
        show.putObject("model_info").put("general.architecture", "llama").put("llama.context_length", CONTEXT_LENGTH);
        show.put("parameters", "num_ctx " + CONTEXT_LENGTH);
        return MAPPER.writeValueAsString(show);
    }

    private static void chat(HttpExchange exchange, JsonNode request, String model) throws IOException {
        JsonNode messages = request.path("messages");
        String lastUser = "";
        List<String> called = new ArrayList<>();
        int promptWords = 0;
        for (JsonNode message : messages) {
            String content = message.path("content").asText("");
            promptWords += words(content).size();
            if ("user".equals(message.path("role").asText())) {
                lastUser = content;
                called.clear();
            }
            message.path("tool_calls").forEach(call -> called.add(call.path("function").path("name").asText()));
        }
        JsonNode structuredTool = null;
        for (JsonNode tool : request.path("tools")) {
            if ("structured_output".equals(tool.path("function").path("name").asText())) {
                structuredTool = tool.path("function");
            }
        }

        List<ObjectNode> chunks = new ArrayList<>();
        int answerWords;
        ArrayNode calls = structuredTool == null ? openToolCalls(request.path("tools"), lastUser, called)
                : MAPPER.createArrayNode();
        if (!calls.isEmpty()) {
            ObjectNode message = assistantMessage("");
            message.set("tool_calls", calls);
            chunks.add(chunk(model, message));
            answerWords = calls.size();
        } else if (structuredTool != null) {
            ObjectNode arguments = fill(structuredTool.path("parameters"), words(lastUser));
            ObjectNode message = assistantMessage("");
            message.putArray("tool_calls").addObject().putObject("function")
                    .put("name", "structured_output").set("arguments", arguments);
            chunks.add(chunk(model, message));
            answerWords = arguments.size();
        } else {
            String firstLine = lastUser.strip().lines().findFirst().orElse("");
            if (firstLine.length() > 300) {
                firstLine = firstLine.substring(0, 300);
            }
            String answer = "Stand-in model " + model + " received " + messages.size() + " message(s). Last request: "
                    + firstLine;
            List<String> answerParts = words(answer);
            for (int i = 0; i < answerParts.size(); i++) {
                chunks.add(chunk(model, assistantMessage((i == 0 ? "" : " ") + answerParts.get(i))));
            }
            answerWords = answerParts.size();
        }
        ObjectNode done = chunk(model, assistantMessage(""));
        done.put("done", true).put("done_reason", "stop")
                .put("prompt_eval_count", promptWords).put("eval_count", answerWords);

        boolean stream = request.path("stream").asBoolean(true);
        if (stream) {
            exchange.getResponseHeaders().add("Content-Type", "application/x-ndjson");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (ObjectNode chunk : chunks) {
                    out.write((MAPPER.writeValueAsString(chunk) + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                out.write((MAPPER.writeValueAsString(done) + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } else {
            // One answer: the chunks' contents and tool calls joined into the final message.
            StringBuilder content = new StringBuilder();
            ObjectNode message = assistantMessage("");
            for (ObjectNode chunk : chunks) {
                content.append(chunk.path("message").path("content").asText());
                if (chunk.path("message").has("tool_calls")) {
                    message.set("tool_calls", chunk.path("message").path("tool_calls"));
                }
            }
            message.put("content", content.toString());
            done.set("message", message);
            send(exchange, 200, MAPPER.writeValueAsString(done));
        }
    }

    /**
     * One call per whole-word mention of an offered tool in the text that no call made since answers; arguments:
     * the JSON object right after the mention. Calls are numbered by function.index, as Ollama streams them.
     */
    private static ArrayNode openToolCalls(JsonNode tools, String text, List<String> called) throws IOException {
        List<String> names = new ArrayList<>();
        for (JsonNode tool : tools) {
            names.add(Pattern.quote(tool.path("function").path("name").asText()));
        }
        ArrayNode calls = MAPPER.createArrayNode();
        Matcher mention = Pattern.compile("\\b(" + String.join("|", names) + ")\\b").matcher(text);
        for (int from = 0; !names.isEmpty() && mention.find(from); ) {
            from = mention.end();
            JsonNode arguments = MAPPER.createObjectNode();
            String rest = text.substring(from).stripLeading();
            if (rest.startsWith("{")) {
                try (JsonParser parser = MAPPER.createParser(rest)) {
                    arguments = MAPPER.readTree(parser);
                    from = text.length() - rest.length() + (int) parser.currentLocation().getCharOffset();
                }
            }
            if (!called.remove(mention.group(1))) {
                int index = calls.size();
                calls.addObject().putObject("function").put("index", index).put("name", mention.group(1))
                        .set("arguments", arguments);
            }
        }
        return calls;
    }

    /** Arguments that follow a JSON schema: text from the request's words, zero, false, empty lists. */
    private static ObjectNode fill(JsonNode schema, List<String> words) {
        ObjectNode result = MAPPER.createObjectNode();
        for (var field : schema.path("properties").properties()) {
            JsonNode property = field.getValue();
            switch (property.path("type").asText("string")) {
                case "integer", "number" -> result.put(field.getKey(), 0);
                case "boolean" -> result.put(field.getKey(), false);
                case "array" -> result.set(field.getKey(), MAPPER.createArrayNode());
                case "object" -> result.set(field.getKey(), fill(property, words));
                default -> {
                    JsonNode values = property.path("enum");
                    result.put(field.getKey(), values.isArray() && !values.isEmpty() ? values.get(0).asText()
                            : String.join(" ", words.subList(0, Math.min(6, words.size()))));
                }
            }
        }
        return result;
    }

    private static ObjectNode assistantMessage(String content) {
        ObjectNode message = MAPPER.createObjectNode();
        message.put("role", "assistant").put("content", content);
        return message;
    }

    private static ObjectNode chunk(String model, ObjectNode message) {
        ObjectNode chunk = MAPPER.createObjectNode();
        chunk.put("model", model).put("created_at", Instant.now().toString());
        chunk.set("message", message);
        chunk.put("done", false);
        return chunk;
    }

    private static List<String> words(String text) {
        String stripped = text.strip();
        return stripped.isEmpty() ? List.of() : List.of(stripped.split("\\s+"));
    }

    private static String error(String message) throws IOException {
        return MAPPER.writeValueAsString(MAPPER.createObjectNode().put("error", message));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
