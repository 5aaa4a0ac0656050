/*
 * Caches, per user, which tree-sitter linter applies to each catalog entity. reinit walks four
 * workspace trees from the catalog service. Each traversable folder gets a linter that it either
 * inherits or builds from a linter.toml asset, and every other child's id is mapped to its
 * folder's node in idToParent. findConfigNode reads that map and falls back to the user's global
 * linter. invalidate first checks whether the change concerns this user, then goes through a
 * throttled consumer to doInvalidate, which drops the roots and the map and publishes an update
 * event.
 */
package com.quabevel.pro.lsp.core.textservice.linter;

import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.common.utils.ThrottledConsumer;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.user.api.UserClientService;
import com.cynerix.treesitter.lab.linter.TsLinter;
import com.cynerix.treesitter.lab.linter.TsLinterConfigUtils;
import com.google.common.collect.ObjectArrays;

import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinterConfigTree {

    private static final Logger log = LoggerFactory.getLogger(LinterConfigTree.class);

    public static final String LINTER_TOML_FILENAME = "linter.toml";

    private final String userId;
    private final UserClientService userService;
    private final CatalogService catalogService;
    private final EventPublisher eventPublisher;

    /**
     * Built with invalidationRate and the diagnostics executor; invalidate hands requests to it
     * rather than calling doInvalidate itself.
     */
    private final Consumer<LinterConfigTree> invalidator;

    /**
     * The only root isValid looks at, so a user whose personal workspace tree is absent never
     * counts as valid.
     */
    private LinterConfigNode rootLcNode;
    private LinterConfigNode rootLcNodeLegacy;
    private LinterConfigNode rootLcNodeShared;
    private LinterConfigNode rootLcNodeProjectHub;

    private LinterConfigGlobalStore globalLinterConfigStore;

    /**
     * Maps the id of each non-traversable child (assets and other folder kinds) to the node of its
     * containing folder. A rebuild overwrites entries by id, and only doInvalidate empties the
     * map.
     */
    private Map<String, LinterConfigNode> idToParent = new HashMap<>();

    public LinterConfigTree(String userId, UserClientService userService, CatalogService catalogService,
                            EventPublisher eventPublisher, LinterConfigGlobalStore globalLinterConfigStore,
                            ExecutorService diagnosticsExecutor, Duration invalidationRate) {
        this.userId = userId;
        this.userService = userService;
        this.catalogService = catalogService;
        this.globalLinterConfigStore = globalLinterConfigStore;
        this.eventPublisher = eventPublisher;
        // The lambda ignores the tree it is given and always clears this instance.
        this.invalidator = new ThrottledConsumer<>("LinterConfigTree.invalidator",
                ignore -> doInvalidate(), invalidationRate, diagnosticsExecutor);
    }

    public boolean isValid() {
        return this.rootLcNode != null;
    }

    /**
     * Synchronized with reinit and doInvalidate, so the validity check and the rebuild cannot
     * interleave with a clear.
     */
    public synchronized void reinitIfNotValid() {
        if (!isValid()) {
            logDebug("{}: reinitIfNotValid / isValid == false");
            reinit();
        }
    }

    /**
     * Each workspace tree starts from DEFAULT_LINTER; a workspace the catalog does not list yields
     * a null root.
     */
    public synchronized void reinit() {
        log.debug("reinit");
        this.rootLcNode = calcWorkspace(CatalogTreeWorkspace.PERSONAL, "personal-root");
        this.rootLcNodeShared = calcWorkspace(CatalogTreeWorkspace.SHARED, "shared-root");
        this.rootLcNodeLegacy = calcWorkspace(CatalogTreeWorkspace.LEGACY, "legacy-root");
        this.rootLcNodeProjectHub = calcWorkspace(CatalogTreeWorkspace.PROJECT_HUB, "project-hub-root");
    }

    /**
     * With check false the relevance test is skipped. An invalid tree is never queued, because it
     * holds nothing to drop.
     */
    public synchronized void invalidate(boolean check, Collection<String> entityIds, Collection<String> userIds) {
        log.debug("invalidate");

        if (isValid() && (!check || shouldInvalidate(entityIds, userIds))) {
            invalidator.accept(this);
        }
    }

    public synchronized void doInvalidate() {
        log.debug("doInvalidate");

        // Nulling the personal root makes isValid false, so the next reinitIfNotValid rebuilds all
        // four trees.
        this.rootLcNode = null;
        this.rootLcNodeShared = null;
        this.rootLcNodeLegacy = null;
        this.rootLcNodeProjectHub = null;

        this.idToParent.clear();

        // Published after the state is cleared, so listeners that react to the event see the
        // emptied tree.
        eventPublisher.publish(new LinterConfigTreeUpdatedEvent(userId));
    }

    /**
     * Returns true at once if this user is among the changed users. Otherwise canView runs as this
     * tree's user, since the store calls this for every cached user's tree. An empty id collection
     * gives false.
     */
    private boolean shouldInvalidate(Collection<String> ids, Collection<String> userIds) {
        boolean userIdContains = userIds.contains(userId);

        logDebug("{}: shouldInvalidate / userIdContains {} ", userIdContains);

        if (userIdContains) {
            return true;
        }

        Boolean userCanView = userService.doAs(userId, () -> ids.stream().anyMatch(catalogService::canView));

        logDebug("{}: shouldInvalidate / userCanView any {} ", userCanView);

        return userCanView;
    }

    private LinterConfigNode calcWorkspace(CatalogTreeWorkspace workspace, String name) {
        logDebug("calcWorkspace / workspace {}", workspace);
        return catalogService.listWorkspaceTree(workspace)
                .map(node -> calcConfig(node, TsLinterConfigUtils.DEFAULT_LINTER, name))
                .orElse(null);
    }

    /**
     * Depth-first build: this node's linter comes from its parent's linter. Traversable child
     * folders recurse with that linter and are stored under their id, keeping catalog order. All
     * other children point at this node in idToParent.
     */
    private LinterConfigNode calcConfig(CatalogNodeRepresentation node, TsLinter parentLinter, String name) {

        log.debug("calcConfig entered for node: " + node.getName());

        final TsLinter linter = forCatalogNode(parentLinter, node);
        Map<String, LinterConfigNode> children = new LinkedHashMap<>();
        final LinterConfigNode result = new LinterConfigNode(linter, name, children);
        for (final CatalogNodeRepresentation child : node.getChildren()) {
            log.debug("calcConfig child.getName: " + child.getName() + " " + child.getId());
            if (isFolderTraversable(child)) {
                children.put(child.getId(), calcConfig(child, linter, child.getName()));
            } else {
                log.debug("calcConfig, putting idToParent: " + child.getId());
                idToParent.put(child.getId(), result);
            }
        }
        log.debug("calcConfig exiting from node: " + node.getName());
        return result;
    }

    /**
     * Only REGULAR, PROJECT and PUBLISHED_PROJECT folders are descended into. Any other folder is
     * mapped like an asset to its parent's config.
     */
    public static boolean isFolderTraversable(CatalogNodeRepresentation child) {
        return child.getEntityType() == CatalogNodeRepresentation.NodeEntityType.FOLDER &&
                (
                        child.getFolderType() == CatalogNodeRepresentation.NodeFolderType.REGULAR ||
                        child.getFolderType() == CatalogNodeRepresentation.NodeFolderType.PROJECT ||
                        child.getFolderType() == CatalogNodeRepresentation.NodeFolderType.PUBLISHED_PROJECT
                );
    }

    private TsLinter forCatalogNode(TsLinter parentLinter, CatalogNodeRepresentation rootCatalogNode) {
        log.debug("forCatalogNode checking linter configs for folder " + rootCatalogNode.getName());
        // A PROJECT folder resets inheritance to DEFAULT_LINTER, so settings from enclosing
        // folders do not reach it. PUBLISHED_PROJECT does not reset.
        if (rootCatalogNode.getFolderType() == CatalogNodeRepresentation.NodeFolderType.PROJECT) {
            parentLinter = TsLinterConfigUtils.DEFAULT_LINTER;
        }

        TsLinter result = parentLinter;

        // a linter.toml asset in this folder overrides the inherited linter
        for (final CatalogNodeRepresentation child : rootCatalogNode.getChildren()) {
            // Only an asset whose asset type reports isSql and whose name matches linter.toml
            // counts. If several match, the last one wins, since each override starts from the
            // same base rather than the previous result.
            if (child.getEntityType() == CatalogNodeRepresentation.NodeEntityType.ASSET && child.getAssetType().isSql()
                    && isLinterToml(child.getName())) {
                String configContent = catalogService.getAssetContent(child.getId());
                // A GLOBAL inherited linter is not used as a base; the override applies to
                // DEFAULT_LINTER instead. The result is always typed REGULAR.
                TsLinter linterForOverride = parentLinter.getType() == TsLinter.TsLinterType.GLOBAL
                        ? TsLinterConfigUtils.DEFAULT_LINTER : parentLinter;
                result = TsLinterConfigUtils.override(linterForOverride, configContent,
                        TsLinter.TsLinterType.REGULAR);
            }
        }

        return result;
    }

    /**
     * Matching ignores case, so "Linter.TOML" counts.
     */
    public static boolean isLinterToml(String name) {
        return LINTER_TOML_FILENAME.equalsIgnoreCase(name);
    }

    /**
     * Example: an asset in a folder with no linter.toml gets a DEFAULT linter, so the user's
     * global linter is returned if one exists. A folder with an override returns its REGULAR
     * linter. An unmapped id returns the global linter, which may be null.
     */
    @Nullable
    public TsLinter findConfigNode(String id) {
        logDebug("{}: findConfigNode / id {}", id);
        final LinterConfigNode node = idToParent.get(id);

        final TsLinter global = globalLinterConfigStore.getGlobalLinterForCurrentUser();

        if (node != null) {
            logDebug("{}: findConfigNode / {} node != null", id);
            final TsLinter linter = node.getLinter();

            if (linter.getType() == TsLinter.TsLinterType.DEFAULT && global != null) {
                logDebug("{}: findConfigNode / {} linter == DEFAULT & global != null", id);
                return global;
            }

            logDebug("{}: findConfigNode / {} linter", id);
            return linter;
        }

        logDebug("{}: findConfigNode / {} global", id);
        return global;
    }

    /**
     * Prepends userId to the arguments, so the first {} in every format receives the user id.
     */
    private void logDebug(String format, Object... args) {
        log.debug(format, ObjectArrays.concat(userId, args));
    }

    public String getUserId() {
        return userId;
    }

    public UserClientService getUserService() {
        return userService;
    }

    public CatalogService getCatalogService() {
        return catalogService;
    }

    public EventPublisher getEventPublisher() {
        return eventPublisher;
    }

    public Consumer<LinterConfigTree> getInvalidator() {
        return invalidator;
    }

    public LinterConfigNode getRootLcNode() {
        return rootLcNode;
    }

    public LinterConfigNode getRootLcNodeLegacy() {
        return rootLcNodeLegacy;
    }

    public LinterConfigNode getRootLcNodeShared() {
        return rootLcNodeShared;
    }

    public LinterConfigNode getRootLcNodeProjectHub() {
        return rootLcNodeProjectHub;
    }

    public LinterConfigGlobalStore getGlobalLinterConfigStore() {
        return globalLinterConfigStore;
    }

    public Map<String, LinterConfigNode> getIdToParent() {
        return idToParent;
    }

    public void setRootLcNode(final LinterConfigNode rootLcNode) {
        this.rootLcNode = rootLcNode;
    }

    public void setRootLcNodeLegacy(final LinterConfigNode rootLcNodeLegacy) {
        this.rootLcNodeLegacy = rootLcNodeLegacy;
    }

    public void setRootLcNodeShared(final LinterConfigNode rootLcNodeShared) {
        this.rootLcNodeShared = rootLcNodeShared;
    }

    public void setRootLcNodeProjectHub(final LinterConfigNode rootLcNodeProjectHub) {
        this.rootLcNodeProjectHub = rootLcNodeProjectHub;
    }

    public void setGlobalLinterConfigStore(final LinterConfigGlobalStore globalLinterConfigStore) {
        this.globalLinterConfigStore = globalLinterConfigStore;
    }

    /**
     * Replaces the map that calcConfig fills and findConfigNode reads.
     */
    public void setIdToParent(final Map<String, LinterConfigNode> idToParent) {
        this.idToParent = idToParent;
    }
}
