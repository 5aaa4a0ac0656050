/*
 * Serves OpenSearch-style REST calls from one in-memory map of index name to documents by id.
 * _bulk fills the map, and _search and _delete_by_query read it through the same scoring code.
 * Each request is split by path segment and routed, and a runtime failure becomes a 400 reply.
 */
package stubs.opensearch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Stand-in for the OpenSearch cluster that the search index talks to (setting index.endpoints), for machines
 * that have none: an in-memory HTTP server for the REST calls the project's ESClient makes, with real indexing
 * and search. It answers cluster health, index create/check/delete, _bulk (index and delete), _refresh,
 * _search and _delete_by_query. Queries: bool (must, filter, should with minimum_should_match, must_not),
 * match_all, term, terms, match, multi_match (best_fields and phrase_prefix, with field boosts), prefix,
 * wildcard and range; sort by _score or fields, from/size and top-level _source includes/excludes. Text is
 * split on non-letters/digits and lowercased, and keyword values are compared without case; the analyzers and
 * mappings sent with the index are accepted and not applied. Start: {@code java stubs.opensearch.OpenSearchStandIn [port]}
 * (default 9200).
 */
public final class OpenSearchStandIn {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern TOKEN_SPLIT = Pattern.compile("[^\\p{L}\\p{N}]+");

    private final Map<String, Map<String, JsonNode>> indices = new ConcurrentHashMap<>();

    private OpenSearchStandIn() {
    }

    public static void main(final String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 9200);
    }

    /**
     * Starts the server on localhost at the given port (0 picks a free one).
     */
    public static HttpServer start(final int port) throws IOException {
        OpenSearchStandIn standIn = new OpenSearchStandIn();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String[] path = Arrays.stream(exchange.getRequestURI().getPath().split("/")).filter(s -> !s.isEmpty())
                    .toArray(String[]::new);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                route(exchange, method, path, body);
            } catch (RuntimeException e) {
                reply(exchange, 400, JSON.createObjectNode().put("status", 400).put("error", String.valueOf(e.getMessage())));
            }
        }
    }

    private void route(final HttpExchange exchange, final String method, final String[] path, final String body)
            throws IOException {
        ObjectNode result = JSON.createObjectNode();
        if (path.length > 0 && path[0].equals("_cluster")) {
            reply(exchange, 200, result.put("status", "green"));
            return;
        }
        if (path.length == 0) {
            reply(exchange, 200, result.put("name", "opensearch-stand-in"));
            return;
        }
        String index = path[0];
        if (path.length == 1) {
            switch (method) {
                case "PUT" -> {
                    if (indices.putIfAbsent(index, new ConcurrentHashMap<>()) != null) {
                        reply(exchange, 400, result.put("status", 400).put("error", "resource_already_exists_exception"));
                    } else {
                        reply(exchange, 200, result.put("acknowledged", true).put("index", index));
                    }
                }
                // A missing index gives 404 with an acknowledged body here, unlike OpenSearch,
                // which answers with an index_not_found_exception error.
                case "DELETE" -> reply(exchange, indices.remove(index) != null ? 200 : 404, result.put("acknowledged", true));
                default -> {
                    if (indices.containsKey(index)) {
                        // Only an empty object is returned under the index name, unlike
                        // OpenSearch, which lists the index's aliases, mappings and settings.
                        result.putObject(index);
                        reply(exchange, 200, result);
                    } else {
                        reply(exchange, 404, result.put("status", 404).put("error", "index_not_found_exception"));
                    }
                }
            }
            return;
        }
        Map<String, JsonNode> docs = indices.get(index);
        if (docs == null) {
            reply(exchange, 404, result.put("status", 404).put("error", "index_not_found_exception"));
            return;
        }
        switch (path[1]) {
            case "_bulk" -> reply(exchange, 200, bulk(docs, body));
            // Refresh does nothing here, and bulk writes are searchable at once, unlike
            // OpenSearch, where new documents become visible to search only after a refresh.
            case "_refresh" -> reply(exchange, 200, result.putObject("_shards").put("failed", 0));
            case "_search" -> reply(exchange, 200, search(index, docs, body.isBlank() ? JSON.createObjectNode() : JSON.readTree(body)));
            case "_delete_by_query" -> {
                JsonNode query = JSON.readTree(body).path("query");
                List<String> ids = docs.entrySet().stream().filter(e -> score(query, e.getValue()) != null)
                        .map(Map.Entry::getKey).toList();
                ids.forEach(docs::remove);
                reply(exchange, 200, result.put("deleted", ids.size()).put("timed_out", false));
            }
            default -> reply(exchange, 404, result.put("status", 404).put("error", "no handler for " + path[1]));
        }
    }

    private static ObjectNode bulk(final Map<String, JsonNode> docs, final String body) throws IOException {
        Iterator<String> lines = body.lines().filter(l -> !l.isBlank()).iterator();
        ArrayNode items = JSON.createArrayNode();
        while (lines.hasNext()) {
            JsonNode action = JSON.readTree(lines.next());
            String type = action.fieldNames().next();
            String id = action.get(type).path("_id").asText();
            if (type.equals("delete")) {
                docs.remove(id);
            } else {
                // Any action other than delete stores the next line as the whole document, so an
                // update line is stored unchanged with its doc wrapper, unlike OpenSearch, which
                // merges it into the existing document.
                docs.put(id, JSON.readTree(lines.next()));
            }
            // Every action gets status 200 and errors stays false, unlike OpenSearch, which gives
            // 201 for a new document and 404 for deleting an absent one.
            items.addObject().putObject(type).put("_id", id).put("status", 200);
        }
        ObjectNode result = JSON.createObjectNode().put("errors", false);
        result.set("items", items);
        return result;
    }

    private static ObjectNode search(final String index, final Map<String, JsonNode> docs, final JsonNode request) {
        JsonNode query = request.path("query");
        List<Map.Entry<String, Double>> hits = new ArrayList<>();
        docs.forEach((id, doc) -> {
            Double score = score(query, doc);
            if (score != null) {
                hits.add(Map.entry(id, score));
            }
        });
        hits.sort(comparator(request.path("sort"), docs));
        int from = request.path("from").asInt(0);
        int size = request.path("size").asInt(10);
        ObjectNode result = JSON.createObjectNode().put("took", 0).put("timed_out", false);
        ObjectNode hitsNode = result.putObject("hits");
        // The total is always the exact count with relation eq, unlike OpenSearch, which by
        // default stops counting at 10,000 and then reports gte.
        hitsNode.putObject("total").put("value", hits.size()).put("relation", "eq");
        ArrayNode array = hitsNode.putArray("hits");
        hits.stream().skip(from).limit(size).forEach(hit -> {
            // Each hit keeps its score even when sorting by a field, and it carries no sort
            // values, unlike OpenSearch, which gives a null score there and adds a sort array to
            // each hit.
            ObjectNode h = array.addObject().put("_index", index).put("_id", hit.getKey()).put("_score", hit.getValue());
            JsonNode source = source(docs.get(hit.getKey()), request.get("_source"));
            if (source != null) {
                h.set("_source", source);
            }
        });
        return result;
    }

    private static Comparator<Map.Entry<String, Double>> comparator(final JsonNode sort,
                                                                    final Map<String, JsonNode> docs) {
        Comparator<Map.Entry<String, Double>> result = (a, b) -> 0;
        List<JsonNode> keys = new ArrayList<>();
        sort.forEach(keys::add);
        if (keys.isEmpty()) {
            keys.add(JSON.getNodeFactory().textNode("_score"));
        }
        for (JsonNode key : keys) {
            String field = key.isTextual() ? key.asText() : key.fieldNames().next();
            JsonNode spec = key.isTextual() ? null : key.get(field);
            String order = spec == null ? (field.equals("_score") ? "desc" : "asc")
                    : spec.isTextual() ? spec.asText() : spec.path("order").asText("asc");
            boolean missingFirst = spec != null && spec.path("missing").asText().equals("_first");
            Comparator<Map.Entry<String, Double>> next;
            if (field.equals("_score")) {
                next = Comparator.comparing(Map.Entry::getValue);
                next = order.equals("desc") ? next.reversed() : next;
            } else {
                Comparator<JsonNode> values = (x, y) -> compare(x, y) * (order.equals("desc") ? -1 : 1);
                next = (a, b) -> {
                    JsonNode x = first(values(docs.get(a.getKey()), field));
                    JsonNode y = first(values(docs.get(b.getKey()), field));
                    if (x == null || y == null) {
                        return x == y ? 0 : (x == null) == missingFirst ? -1 : 1;
                    }
                    return values.compare(x, y);
                };
            }
            result = result.thenComparing(next);
        }
        return result;
    }

    private static JsonNode source(final JsonNode doc, final JsonNode spec) {
        if (spec == null || spec.isNull() || spec.isBoolean() && spec.asBoolean()) {
            return doc;
        }
        if (spec.isBoolean()) {
            return null;
        }
        List<String> includes = new ArrayList<>();
        List<String> excludes = new ArrayList<>();
        (spec.isArray() ? spec : spec.path("includes")).forEach(n -> includes.add(n.asText()));
        spec.path("excludes").forEach(n -> excludes.add(n.asText()));
        ObjectNode result = JSON.createObjectNode();
        doc.fields().forEachRemaining(e -> {
            boolean included = includes.isEmpty() || includes.stream().anyMatch(i -> globMatches(i, e.getKey()));
            boolean excluded = excludes.stream().anyMatch(x -> globMatches(x, e.getKey()));
            if (included && !excluded) {
                result.set(e.getKey(), e.getValue());
            }
        });
        return result;
    }

    private static boolean globMatches(final String pattern, final String field) {
        // Excluding a dotted path such as a.b drops the whole top field a here, unlike OpenSearch,
        // which removes only that sub field.
        String top = pattern.contains(".") ? pattern.substring(0, pattern.indexOf('.')) : pattern;
        return glob(top).matcher(field).matches();
    }

    /**
     * The score of the document for the query, or null when it does not match.
     */
    static Double score(final JsonNode query, final JsonNode doc) {
        if (query == null || query.isMissingNode() || query.isEmpty()) {
            return 1.0;
        }
        String type = query.fieldNames().next();
        JsonNode body = query.get(type);
        return switch (type) {
            case "bool" -> bool(body, doc);
            case "match_all" -> boost(body, 1.0);
            case "term", "terms", "prefix", "wildcard", "range", "match" -> fieldQuery(type, body, doc);
            case "multi_match" -> multiMatch(body, doc);
            default -> throw new IllegalArgumentException("unsupported query " + type);
        };
    }

    private static Double bool(final JsonNode bool, final JsonNode doc) {
        double total = 0;
        for (String clause : List.of("must", "filter")) {
            for (JsonNode q : clauses(bool.get(clause))) {
                Double s = score(q, doc);
                if (s == null) {
                    return null;
                }
                total += clause.equals("must") ? s : 0;
            }
        }
        for (JsonNode q : clauses(bool.get("must_not"))) {
            if (score(q, doc) != null) {
                return null;
            }
        }
        List<JsonNode> should = clauses(bool.get("should"));
        int matched = 0;
        for (JsonNode q : should) {
            Double s = score(q, doc);
            if (s != null) {
                matched++;
                total += s;
            }
        }
        boolean onlyShould = clauses(bool.get("must")).isEmpty() && clauses(bool.get("filter")).isEmpty();
        // Only a plain number is read for minimum_should_match here, while OpenSearch also accepts
        // percentages.
        int required = bool.has("minimum_should_match") ? bool.get("minimum_should_match").asInt()
                : onlyShould && !should.isEmpty() ? 1 : 0;
        // A bool with only filter clauses scores 1.0 here, unlike OpenSearch, where filter clauses
        // add no score and such a query scores 0.
        return matched < required ? null : boost(bool, total == 0 ? 1.0 : total);
    }

    private static List<JsonNode> clauses(final JsonNode node) {
        List<JsonNode> result = new ArrayList<>();
        if (node != null && node.isArray()) {
            node.forEach(result::add);
        } else if (node != null && node.isObject()) {
            result.add(node);
        }
        return result;
    }

    private static Double fieldQuery(final String type, final JsonNode body, final JsonNode doc) {
        Iterator<Map.Entry<String, JsonNode>> fields = body.fields();
        Map.Entry<String, JsonNode> entry = fields.next();
        if (entry.getKey().equals("boost") && fields.hasNext()) {
            entry = fields.next();
        }
        String field = entry.getKey();
        JsonNode spec = entry.getValue();
        List<JsonNode> values = values(doc, field);
        Double score = switch (type) {
            case "term" -> values.stream().anyMatch(v -> same(v, spec.isObject() ? spec.get("value") : spec)) ? 1.0 : null;
            case "terms" -> {
                List<JsonNode> wanted = new ArrayList<>();
                spec.forEach(wanted::add);
                yield values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> same(v, w))) ? 1.0 : null;
            }
            case "prefix" -> {
                String prefix = (spec.isObject() ? spec.get("value") : spec).asText().toLowerCase(Locale.ROOT);
                yield values.stream().anyMatch(v -> text(v).startsWith(prefix)
                        || tokens(v.asText()).stream().anyMatch(t -> t.startsWith(prefix))) ? 1.0 : null;
            }
            case "wildcard" -> {
                Pattern pattern = glob((spec.isObject() ? spec.get("value") : spec).asText().toLowerCase(Locale.ROOT));
                yield values.stream().anyMatch(v -> pattern.matcher(text(v)).matches()
                        || tokens(v.asText()).stream().anyMatch(t -> pattern.matcher(t).matches())) ? 1.0 : null;
            }
            case "range" -> values.stream().anyMatch(v -> inRange(v, spec)) ? 1.0 : null;
            default -> matchScore(tokens((spec.isObject() ? spec.get("query") : spec).asText()), values, false);
        };
        return score == null ? null : boost(spec.isObject() ? spec : body, score);
    }

    private static Double multiMatch(final JsonNode body, final JsonNode doc) {
        List<String> queryTokens = tokens(body.path("query").asText());
        boolean phrasePrefix = body.path("type").asText().equals("phrase_prefix");
        Double best = null;
        for (JsonNode f : body.path("fields")) {
            String[] parts = f.asText().split("\\^");
            double fieldBoost = parts.length > 1 ? Double.parseDouble(parts[1]) : 1.0;
            Double s = matchScore(queryTokens, values(doc, parts[0]), phrasePrefix);
            if (s != null && (best == null || s * fieldBoost > best)) {
                best = s * fieldBoost;
            }
        }
        return best == null ? null : boost(body, best);
    }

    /**
     * Number of query words found in the field (any word), or, for a phrase prefix, 1 when the words
     * follow each other in the field with the last one as a prefix.
     */
    private static Double matchScore(final List<String> queryTokens, final List<JsonNode> values,
                                     final boolean phrasePrefix) {
        if (queryTokens.isEmpty()) {
            return null;
        }
        double best = 0;
        for (JsonNode value : values) {
            List<String> tokens = tokens(value.asText());
            if (phrasePrefix) {
                for (int i = 0; i + queryTokens.size() <= tokens.size(); i++) {
                    boolean ok = true;
                    for (int j = 0; j < queryTokens.size() && ok; j++) {
                        String t = tokens.get(i + j);
                        String q = queryTokens.get(j);
                        ok = j == queryTokens.size() - 1 ? t.startsWith(q) : t.equals(q);
                    }
                    if (ok) {
                        best = Math.max(best, 1.0);
                    }
                }
            } else {
                // The score is a count of matched words rather than OpenSearch's BM25 relevance,
                // so rankings are coarse and ties are common.
                best = Math.max(best, queryTokens.stream().filter(tokens::contains).count());
            }
        }
        return best > 0 ? best : null;
    }

    private static boolean inRange(final JsonNode value, final JsonNode spec) {
        return (!spec.has("gt") || compare(value, spec.get("gt")) > 0)
                && (!spec.has("gte") || compare(value, spec.get("gte")) >= 0)
                && (!spec.has("lt") || compare(value, spec.get("lt")) < 0)
                && (!spec.has("lte") || compare(value, spec.get("lte")) <= 0);
    }

    private static int compare(final JsonNode a, final JsonNode b) {
        if (a.isNumber() && b.isNumber()) {
            return Double.compare(a.asDouble(), b.asDouble());
        }
        return a.asText().compareTo(b.asText());
    }

    private static boolean same(final JsonNode value, final JsonNode wanted) {
        if (value.isNumber() && wanted.isNumber()) {
            return value.asDouble() == wanted.asDouble();
        }
        return value.asText().equalsIgnoreCase(wanted.asText());
    }

    private static Double boost(final JsonNode spec, final double score) {
        return spec != null && spec.has("boost") && !spec.get("boost").isNull() ? score * spec.get("boost").asDouble() : score;
    }

    /**
     * The values at a dotted path; a path that names a sub field (e.g. "name.words") falls back to its field.
     */
    private static List<JsonNode> values(final JsonNode doc, final String path) {
        List<JsonNode> result = new ArrayList<>();
        collect(doc, path.split("\\."), 0, result);
        if (result.isEmpty() && path.contains(".")) {
            collect(doc, path.substring(0, path.lastIndexOf('.')).split("\\."), 0, result);
        }
        return result;
    }

    private static void collect(final JsonNode node, final String[] path, final int i, final List<JsonNode> result) {
        if (node == null || node.isNull() || node.isMissingNode()) {
            return;
        }
        if (node.isArray()) {
            node.forEach(n -> collect(n, path, i, result));
        } else if (i == path.length) {
            result.add(node);
        } else {
            collect(node.get(path[i]), path, i + 1, result);
        }
    }

    private static JsonNode first(final List<JsonNode> values) {
        return values.isEmpty() ? null : values.get(0);
    }

    private static String text(final JsonNode value) {
        return value.asText().toLowerCase(Locale.ROOT);
    }

    private static List<String> tokens(final String text) {
        return Arrays.stream(TOKEN_SPLIT.split(text.toLowerCase(Locale.ROOT))).filter(t -> !t.isEmpty()).toList();
    }

    private static Pattern glob(final String glob) {
        StringBuilder regex = new StringBuilder();
        for (char c : glob.toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    private static void reply(final HttpExchange exchange, final int status, final JsonNode body) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
