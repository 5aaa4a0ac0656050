/*
 * Expands catalog references in a SQL script recursively. substitute lexes the input and finds
 * every catalog reference token at any depth. For each reference it fetches the entity's SQL,
 * records the parent-to-child edge, notifies the listener, and expands that SQL with a fresh
 * substitutor whose parent is the reference's fqn. The expanded text then replaces the reference
 * token in the output. All instances in one run share the cache, graph, listener and lexer, so
 * each entity is fetched once per run, and a chain of references that loops back is stopped by the
 * cycle check before it recurses further.
 */
package com.quabevel.pro.catalog.substitutor.core;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.exceptions.CodeLexerException;
import com.quabevel.lexer.core.model.CatalogReferenceToken;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutionListener;
import com.quabevel.pro.catalog.substitutor.api.SubstitutionOpts;
import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.common.utils.DigraphCycleDetector;
import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessorException;
import com.quabevel.pro.user.api.UserClientService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.lang.String.format;
import static java.util.stream.Collectors.toMap;

class CatalogSubstitutor {
    private static final Logger log = LoggerFactory.getLogger(CatalogSubstitutor.class);

    static final String ERROR_CATALOG_REF_NOT_FOUND = "Catalog reference not found: %s";
    static final String ERROR_CIRCULAR_REF_FOUND = "Circular reference found: %s";

    private final String input;
    private final SubstitutionOpts opts;
    private final String parentFqn;
    private final CatalogFqnApplicationService catalogFqnApplicationService;
    private final CatalogCache catalogCache;
    private final Digraph<String> catalogGraph;
    private final UserClientService userService;
    private final CodeLexer codeLexer;
    private final CatalogSubstitutionListener listener;

    public CatalogSubstitutor(
        String script, SubstitutionOpts opts, String parentFqn,
        CatalogFqnApplicationService catalogFqnApplicationService, CatalogCache catalogCache,
        Digraph<String> catalogGraph, UserClientService userService, CatalogSubstitutionListener listener,
        CodeLexer codeLexer
    ) {
        this.input = script;
        this.opts = opts;
        this.parentFqn = parentFqn;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
        this.catalogCache = catalogCache;
        this.catalogGraph = catalogGraph;
        this.userService = userService;
        this.listener = listener;
        this.codeLexer = codeLexer;
    }

    public String substitute() {
        try {
            List<Token> tokens = codeLexer.scan(input);

            // Values are computed eagerly while collecting, so every nested expansion, fetch and
            // listener call happens here, depth first, before any text is rebuilt.
            final Map<CatalogReferenceToken, String> refToSql = tokens.stream()
                    .flatMap(token -> token.getChildrenRecursively(CatalogReferenceToken.class)
                            .stream())
                    .collect(toMap(ref -> ref,
                            ref -> surroundWithComments(ref.getName())));

            // With no references, the input string is returned unchanged and the rebuild from
            // tokens is skipped.
            return refToSql.isEmpty() ? input : applyTransformation(tokens, refToSql);
        } catch (CodeLexerException e) {
            log.error("Can't process script: '%s'", e);
            // Only lexer failures are wrapped here; the not-found and cycle exceptions from nested
            // substitutions propagate unchanged.
            throw new SqlPreprocessorException(format("Can't process script: '%s'", input));
        }
    }

    /**
     * Rebuilds the script: each top-level token replaces any mapped reference inside its body with
     * the expanded SQL, and the results are concatenated.
     */
    private static String applyTransformation(List<Token> tokens, Map<CatalogReferenceToken, String> refToSql) {
        return tokens.stream()
                .map(t -> t.replaceTokensInBody(refToSql))
                .collect(Collectors.joining());
    }

    /**
     * With indicateWithComments set, fqn a.b yields a line separator, "-- start 'a.b'", a
     * separator, the expanded SQL, a separator, "-- end 'a.b'" and a final separator; %n is the
     * platform line separator.
     */
    private String surroundWithComments(String fqn){
        if (opts.indicateWithComments()) {
            return
                new StringBuilder()
                    .append(String.format("%n-- start '%s'%n", fqn))

                    .append(processSqlEntity(fqn))

                    .append(String.format("%n-- end '%s'%n", fqn))
                    .toString();
        }

        return processSqlEntity(fqn);

    }

    /**
     * The order matters: fetching first makes an unknown fqn fail before any edge is added, and
     * adding the edge and checking for a cycle before recursing reports a loop instead of
     * recursing without end.
     */
    private String processSqlEntity(String fqn) {
        SqlEntityRepresentation sqlEntityRepresentation = getOrPutCachedSqlEntity(fqn);
        putToGraphAndCheckCycle(fqn);
        // The listener is notified every time an entity is referenced, even when the entity came
        // from the cache.
        listener.onSqlEntitySubstituted(sqlEntityRepresentation);

        CatalogSubstitutor catalogSubstitutor = new CatalogSubstitutor(
            sqlEntityRepresentation.getContent(), opts, fqn,
            catalogFqnApplicationService, catalogCache, catalogGraph, userService, listener, codeLexer
        );
        return catalogSubstitutor.substitute();
    }

    /**
     * Returns the cached entity, or loads it by fqn and caches it; an unknown fqn throws
     * IllegalArgumentException with the reference shown as @{fqn}.
     */
    private SqlEntityRepresentation getOrPutCachedSqlEntity(String fqn) {
        SqlEntityRepresentation sqlEntityRepresentation = catalogCache.getSqlContentByFqn(fqn);

        if (sqlEntityRepresentation == null) {
            sqlEntityRepresentation = catalogFqnApplicationService.getSqlEntityByFqn(CatalogFqnRequest.fqn(fqn)).orElseThrow(
                () -> new IllegalArgumentException(format(ERROR_CATALOG_REF_NOT_FOUND, format("@{%s}", fqn)))
            );
            catalogCache.setSqlContentByFqn(fqn, sqlEntityRepresentation);
        }
        return sqlEntityRepresentation;
    }

    private void putToGraphAndCheckCycle(String fqn) {
        // References in the top-level script have no parent, so they add no edge and skip the
        // cycle check.
        if (parentFqn != null) {
            catalogGraph.add(parentFqn, fqn);

            // The whole shared graph is checked again after each new edge, so the cost grows with
            // the number of references already expanded.
            DigraphCycleDetector<String> digraphCycleDetector = new DigraphCycleDetector<>(catalogGraph);
            if (digraphCycleDetector.hasCycle()) {
                throw new IllegalStateException(format(ERROR_CIRCULAR_REF_FOUND, digraphCycleDetector.cycle()));
            }
        }
    }

}
