/*
 * Holds one LinterConfigTree per user id, created lazily for the current user with shared
 * services. getLinterConfigNode resolves a document's linter and rebuilds the tree when a catalog
 * document is unmapped or the tree is invalid. invalidateTrees fans a change out to every cached
 * tree, each of which decides whether the change concerns it.
 */
package com.quabevel.pro.lsp.core.textservice.linter;

import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.lsp.api.DiagnosticExecutor;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.user.api.UserClientService;
import com.cynerix.treesitter.lab.linter.TsLinter;
import com.cynerix.treesitter.lab.linter.TsLinterConfigUtils;
import com.google.common.collect.ObjectArrays;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinterConfigTreeStore {

    private static final Logger log = LoggerFactory.getLogger(LinterConfigTreeStore.class);

    private final CatalogService catalogService;
    private final UserClientService userService;
    private final EventPublisher eventPublisher;
    private final LinterConfigGlobalStore globalLinterConfigStore;

    private final Duration invalidationRate;

    private final ExecutorService diagnosticsExecutor;

    /**
     * Keyed by user id; entries are removed only by clear.
     */
    private final Map<String, LinterConfigTree> linterConfigTrees;

    @Inject
    public LinterConfigTreeStore(CatalogService catalogService, UserClientService userService,
                                 EventPublisher eventPublisher, LinterConfigGlobalStore globalLinterConfigStore,
                                 @DiagnosticExecutor ExecutorService diagnosticsExecutor,
                                 @LinterConfigTreeInvalidationRate Duration invalidationRate) {
        this.catalogService = catalogService;
        this.userService = userService;
        this.eventPublisher = eventPublisher;
        this.diagnosticsExecutor = diagnosticsExecutor;
        this.globalLinterConfigStore = globalLinterConfigStore;
        this.invalidationRate = invalidationRate;

        this.linterConfigTrees = new ConcurrentHashMap<>();
    }

    public LinterConfigTree currentUserLinterConfigTree() {
        // computeIfAbsent creates at most one tree per user even under concurrent first calls.
        return linterConfigTrees.computeIfAbsent(userService.existingCurrentUserId(), userId ->
                new LinterConfigTree(userId, userService, catalogService, eventPublisher, globalLinterConfigStore,
                        diagnosticsExecutor, invalidationRate)
        );
    }

    /**
     * Example: a non-catalog URI with no mapping returns DEFAULT_LINTER without touching the tree.
     * An unmapped catalog URI forces a rebuild and a second lookup, which can still be null if the
     * id stays unmapped and no global linter exists.
     */
    public TsLinter getLinterConfigNode(String docUri, Predicate<String> isCatalog) {
        log.debug("getLinterConfigNode " + docUri);
        LinterConfigTree linterConfigTree = currentUserLinterConfigTree();

        logDebug("{}: getLinterConfigNode {} / linterConfigTree.isValid {}", docUri, linterConfigTree.isValid());

        TsLinter configNode = linterConfigTree.findConfigNode(docUri);
        // After an invalidation the map is empty, so the lookup may return a non-null global
        // linter and skip this branch. reinitIfNotValid below still rebuilds before the final
        // lookup.
        if (configNode == null) {
            if (isCatalog.test(docUri)) {
                log.debug("Not found mapping for catalog entity, reiniting linter config tree " + docUri);
                linterConfigTree.reinit();
            } else {
                return TsLinterConfigUtils.DEFAULT_LINTER;
            }
        }

        logDebug("{}: getLinterConfigNode {} / linterConfigTree.isValid {}", docUri, linterConfigTree.isValid());
        linterConfigTree.reinitIfNotValid();

        return linterConfigTree.findConfigNode(docUri);
    }

    /**
     * Defaults to checking relevance, so each tree queues an invalidation only if the change
     * concerns its user.
     */
    public void invalidateTrees(Collection<String> entityIds, Collection<String> userIds) {

        logDebug("{}: invalidateTrees / userIds {}", String.join(", ", userIds));

        invalidateTrees(true, entityIds, userIds);
    }

    public void invalidateTrees(boolean check, Collection<String> entityIds, Collection<String> userIds) {
        log.debug("invalidateTrees linterConfigTrees.values() = " + linterConfigTrees.values());
        linterConfigTrees.values().forEach(
                linterConfigTree -> linterConfigTree.invalidate(check,entityIds,userIds));
    }

    /**
     * Uses null as the first argument when there is no current user.
     */
    private void logDebug(String format, Object... args) {
        log.debug(format, ObjectArrays.concat(userService.currentUserId().orElse(null), args));
    }

    public void clear() {
        linterConfigTrees.clear();
    }
}
