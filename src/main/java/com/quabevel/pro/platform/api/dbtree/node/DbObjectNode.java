/*
 * Describes one database-object node of a tree view before it is rendered. A static factory or
 * DbObjectNodeBuilder collects the object, its tree path, display text, lazy and refresh state,
 * tags and warnings, and build(EvalContext) turns that description into a SpecTreeViewNode. Child
 * NodeBuilders added through add are built recursively in the same context and attached under the
 * produced node, so one call materialises a whole subtree. Extra text, tooltip, warnings and the
 * focus flag stay changeable after construction, and build reads whatever values are current when
 * it runs.
 */
package com.quabevel.pro.platform.api.dbtree.node;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOptionsKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LAZY;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LOADED;
import static com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus.NO_REFRESH;
import static com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus.REFRESHABLE;

/**
 * Implementing NodeBuilder lets one of these nodes be a child of another, and its build always
 * yields exactly one tree node.
 */
public final class DbObjectNode implements NodeBuilder {

    private final DbObject dbObject;
    private final TreePath treePath;
    /**
     * Passed unchanged to SpecTreeViewNode.buildForObject; among the factories only
     * refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn sets it, so elsewhere it is
     * null unless the builder supplies it.
     */
    private final TreePathComponent updatedTreePathComponent;
    private final String text;
    /**
     * Not final because setExtraText can replace it later, and it goes through the same
     * normalisation as in the constructor.
     */
    private String extraText;
    /**
     * Both statuses feed getOptions, which calls isLazy and isRefreshable on them, so they must be
     * non-null by the time build runs.
     */
    private LazyStatus lazy;
    private RefreshableStatus refreshable;
    private final boolean canNavigate;
    private final boolean sqlFqn;
    private final String errorMessage;
    /**
     * Filled by add and by the constructor's varargs; build processes children in this insertion
     * order.
     */
    private final List<NodeBuilder> children = new ArrayList<>();
    private final Tag categoryTag;
    /**
     * When non-null this key wins over categoryTag: build looks the tag up through the context's
     * tag manager instead of using categoryTag.
     */
    private final Object tagKey;
    /**
     * Held as an unmodifiable copy, or null when none was given.
     */
    private final List<Object> extraTagKeys;
    private String tooltip;
    /**
     * Stays null until a warning is appended or the builder supplies a map; the LinkedHashMap
     * keeps warnings in the order they were first added.
     */
    private LinkedHashMap<String, String> warnings;
    private boolean focused;

    /**
     * Private, so instances come only from the factories or DbObjectNodeBuilder.build, and that
     * path always passes an empty children array; children are attached afterwards with add.
     */
    private DbObjectNode(DbObject dbObject, TreePath treePath, TreePathComponent updatedTreePathComponent, String text,
                         String extraText, LazyStatus lazy, RefreshableStatus refreshable, boolean canNavigate,
                         boolean sqlFqn, String errorMessage, Tag categoryTag, Object tagKey,
                         List<Object> extraTagKeys, String tooltip, LinkedHashMap<String, String> warnings,
                         boolean focused,
                         NodeBuilder... children) {
        this.dbObject = dbObject;
        this.treePath = treePath;
        this.updatedTreePathComponent = updatedTreePathComponent;
        // Text and extraText are both normalised here, and setExtraText does the same, so each way
        // in stores the same form.
        this.text = ValueUtils.normalizeValue(text);
        this.extraText = ValueUtils.normalizeValue(extraText);
        this.lazy = lazy;
        this.refreshable = refreshable;
        this.canNavigate = canNavigate;
        this.sqlFqn = sqlFqn;
        this.errorMessage = errorMessage;
        this.categoryTag = categoryTag;
        this.tagKey = tagKey;
        // List.copyOf takes an unmodifiable snapshot, so later edits to the caller's list do not
        // reach this node; it throws NullPointerException if the list holds a null element.
        this.extraTagKeys = extraTagKeys == null ? null : List.copyOf(extraTagKeys);
        this.tooltip = tooltip;
        // Copying the map means appendWarning on this node never writes into a map that the caller
        // or the builder still holds.
        this.warnings = warnings == null ? null : new LinkedHashMap<>(warnings);
        this.focused = focused;
        Collections.addAll(this.children, children);
    }

    /**
     * Returns this so it can be chained onto a factory call, for example object(o,
     * path).setFocused(true).
     */
    public DbObjectNode setFocused(boolean focused) {
        this.focused = focused;
        return this;
    }

    public void setExtraText(String extraText) {
        this.extraText = ValueUtils.normalizeValue(extraText);
    }

    /**
     * Falls back to the simple class name when the exception has no message; a bare new
     * IllegalStateException() is stored as "IllegalStateException".
     */
    public void appendWarning(String name, Throwable throwable) {
        appendWarning(name,
                throwable.getMessage() == null ? throwable.getClass().getSimpleName() : throwable.getMessage());
    }

    /**
     * The map is created on first use, and a second warning under the same name replaces the text
     * but keeps the entry's original position in iteration order.
     */
    public void appendWarning(String name, String warning) {
        if (this.warnings == null) {
            this.warnings = new LinkedHashMap<>();
        }
        this.warnings.put(name, warning);
    }

    /**
     * Lazy factories set LAZY together with REFRESHABLE, so the node is built without loaded
     * content and the refresh option is enabled.
     */
    public static DbObjectNode lazy(DbObject dbObject, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).lazy(LAZY).refreshable(REFRESHABLE).treePath(treePath)
                .build();
    }

    /**
     * The tag key list is copied when the node is constructed, so the caller may reuse its list
     * afterwards.
     */
    public static DbObjectNode lazyWithExtraTextAndExtraTagKeys(DbObject dbObject, String extraText,
                                                                List<Object> extraTagKeys, TreePath treePath
    ) {
        return DbObjectNode.builder().dbObject(dbObject).lazy(LAZY).refreshable(REFRESHABLE).extraText(extraText)
                .extraTagKeys(extraTagKeys).treePath(treePath).build();
    }

    public static DbObjectNode lazyWithExtraText(DbObject dbObject, String extraText, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).extraText(extraText).lazy(LAZY).refreshable(REFRESHABLE)
                .treePath(treePath).build();
    }

    /**
     * SqlFqn variants turn on the fqn entry of the options passed to buildForObject; every other
     * flag is the same as the matching non-SqlFqn factory.
     */
    public static DbObjectNode lazyWithExtraTextWithSqlFqn(DbObject dbObject, String extraText, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).extraText(extraText).lazy(LAZY).refreshable(REFRESHABLE)
                .treePath(treePath).sqlFqn(true).build();
    }

    public static DbObjectNode lazyWithSqlFqn(DbObject dbObject, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).lazy(LAZY).refreshable(REFRESHABLE).treePath(treePath)
                .sqlFqn(true).build();
    }

    /**
     * Refreshable factories pair LOADED with REFRESHABLE, so the node can be refreshed but does
     * not defer its loading.
     */
    public static DbObjectNode refreshable(DbObject dbObject, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).lazy(LOADED).refreshable(REFRESHABLE).treePath(treePath)
                .build();
    }

    public static DbObjectNode refreshableWithExtraTextWithSqlFqn(DbObject dbObject, String extraText,
                                                                  TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).lazy(LOADED).refreshable(REFRESHABLE).extraText(extraText)
                .sqlFqn(true).treePath(treePath).build();
    }

    public static DbObjectNode refreshableWithExtraTextAndExtraTagKeys(DbObject dbObject, String extraText,
                                                                       List<Object> extraTagKeys, TreePath treePath
    ) {
        return DbObjectNode.builder().dbObject(dbObject).lazy(LOADED).refreshable(REFRESHABLE).extraText(extraText)
                .extraTagKeys(extraTagKeys).treePath(treePath).build();
    }

    public static DbObjectNode refreshableWithSqlFqn(DbObject dbObject, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).lazy(LOADED).refreshable(REFRESHABLE).treePath(treePath)
                .sqlFqn(true).build();
    }

    public static DbObjectNode refreshableWithExtraTextAndUpdatedTreePathComponentWithSqlFqn(DbObject dbObject,
                                                                                             String extraText,
                                                                                             TreePath treePath,
                                                                                             TreePathComponent updatedTreePathComponent) {
        return DbObjectNode.builder().dbObject(dbObject).extraText(extraText).lazy(LOADED).refreshable(REFRESHABLE)
                .sqlFqn(true).treePath(treePath).updatedTreePathComponent(updatedTreePathComponent).build();
    }

    /**
     * Sets neither status, so the builder defaults apply: LOADED and NO_REFRESH, with sqlFqn and
     * canNavigate left false.
     */
    public static DbObjectNode object(DbObject dbObject, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).treePath(treePath).build();
    }

    public static DbObjectNode withExtraText(DbObject dbObject, String extraText, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).extraText(extraText).treePath(treePath).build();
    }

    /**
     * Category-tag factories set LOADED and NO_REFRESH explicitly, which matches the builder
     * defaults, and pass the tag directly, with no tagKey lookup.
     */
    public static DbObjectNode withExtraTextAndCategoryTagAndExtraTagKeys(DbObject dbObject, String extraText,
                                                                          Tag categoryTag, List<Object> extraTagKeys,
                                                                          TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).extraText(extraText).lazy(LOADED)
                .refreshable(NO_REFRESH).categoryTag(categoryTag).extraTagKeys(extraTagKeys)
                .treePath(treePath).build();
    }

    public static DbObjectNode withExtraTextAndCategoryTag(DbObject dbObject, String extraText, Tag categoryTag,
                                                           TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).extraText(extraText).lazy(LOADED)
                .refreshable(NO_REFRESH).categoryTag(categoryTag).treePath(treePath).build();
    }

    public static DbObjectNode withTextAndExtraTextAndCategoryTagAndSqlFqn(DbObject dbObject, String text,
                                                                           String extraText, Tag categoryTag,
                                                                           TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).text(text).extraText(extraText).lazy(LOADED)
                .refreshable(NO_REFRESH).sqlFqn(true).categoryTag(categoryTag).treePath(treePath).build();
    }

    public static DbObjectNode withTextAndExtraTextAndCategoryTagAndExtraTagKeysAndSqlFqn(DbObject dbObject,
                                                                                          String text, String extraText,
                                                                                          Tag categoryTag,
                                                                                          List<Object> extraTagKeys,
                                                                                          TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).text(text).extraText(extraText).lazy(LOADED)
                .refreshable(NO_REFRESH).sqlFqn(true).categoryTag(categoryTag).treePath(treePath)
                .extraTagKeys(extraTagKeys).build();
    }

    public static DbObjectNode withTextAndExtraTextAndCategoryTag(DbObject dbObject, String text, String extraText,
                                                                  Tag categoryTag, TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).treePath(treePath).text(text).extraText(extraText)
                .lazy(LOADED).refreshable(NO_REFRESH).categoryTag(categoryTag).build();
    }

    public static DbObjectNode withTextAndExtraTextAndCategoryTagAndExtraTagKeys(DbObject dbObject, String text,
                                                                                 String extraText, Tag categoryTag,
                                                                                 List<Object> extraTagKeys,
                                                                                 TreePath treePath) {
        return DbObjectNode.builder().dbObject(dbObject).treePath(treePath).text(text).extraText(extraText)
                .lazy(LOADED).refreshable(NO_REFRESH).categoryTag(categoryTag).extraTagKeys(extraTagKeys)
                .build();
    }

    /**
     * Null arguments are skipped, so callers can pass optional children as they are; returns this
     * for chaining.
     */
    public DbObjectNode add(NodeBuilder... nodeBuilders) {
        for (NodeBuilder nodeBuilder : nodeBuilders) {
            if (nodeBuilder != null) {
                children.add(nodeBuilder);
            }
        }
        return this;
    }

    /**
     * Builds this node first, then its whole subtree depth first through each child's own build,
     * using one shared context throughout.
     */
    @Override
    public List<SpecTreeViewNode> build(final EvalContext ctx) {
        // For example, a builder given both tagKey and categoryTag ends up using the tag that the
        // tag manager finds for the key, and categoryTag is ignored.
        var actualTag = tagKey != null ? ctx.getTagManager().getExistingTagForCategoryOrKey(tagKey) : categoryTag;
        var dbObjectNode = SpecTreeViewNode.buildForObject(ctx,
                dbObject,
                treePath,
                updatedTreePathComponent,
                text,
                extraText,
                errorMessage,
                tooltip,
                warnings,
                actualTag,
                extraTagKeys,
                getOptions(),
                ctx.getReader());
        // Every child is built before any is attached; a single child builder may return several
        // nodes, and all of them are flattened into one list in order.
        var subNodes = new ArrayList<SpecTreeViewNode>();
        for (var n : children) {
            subNodes.addAll(n.build(ctx));
        }
        for (var subNode : subNodes) {
            // The link is set in both directions: the parent lists the child, and the child points
            // back to this parent.
            dbObjectNode.addChild(subNode);
            subNode.setParent(dbObjectNode);
        }

        // Runs after all children are built, so this call comes after any setFocusedNodeId made by
        // a focused descendant.
        if (focused) {
            ctx.setFocusedNodeId(dbObjectNode.getId());
        }

        // List.of returns an immutable single-element list, so callers cannot append to it.
        return List.of(dbObjectNode);
    }

    /**
     * Only three flags vary per node: the two statuses and canNavigate/sqlFqn; isCategory,
     * showCount, expandByDefault and unnecessary are always false for object nodes.
     */
    private Set<TreeEntityOption> getOptions() {
        return TreeEntityOption.getTreeViewEntityOptionSet(TreeEntityOptionsKey.builder()
                .isCategory(false)
                .toBeLazyLoaded(lazy.isLazy())
                .canBeRefreshed(refreshable.isRefreshable())
                .canNavigate(canNavigate)
                .showCount(false)
                .expandByDefault(false)
                .unnecessary(false)
                .fqn(sqlFqn)
                .build());
    }

    /**
     * Used by the builder only when lazy() was never called.
     */
    private static LazyStatus defaultLazy() {
        return LOADED;
    }

    /**
     * Used by the builder only when refreshable() was never called.
     */
    private static RefreshableStatus defaultRefreshable() {
        return NO_REFRESH;
    }

    public static DbObjectNodeBuilder builder() {
        return new DbObjectNodeBuilder();
    }

    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Stores references as given, with no copying; the defensive copies of extraTagKeys and
     * warnings happen in the DbObjectNode constructor.
     */
    public static class DbObjectNodeBuilder {
        private DbObject dbObject;
        private TreePath treePath;
        private TreePathComponent updatedTreePathComponent;
        private String text;
        private String extraText;
        /**
         * Each set flag records whether the setter was called, which is separate from the value
         * itself, so the defaults are applied only to statuses that were never set.
         */
        private boolean lazySet;
        private LazyStatus lazyValue;
        private boolean refreshableSet;
        private RefreshableStatus refreshableValue;
        private boolean canNavigate;
        private boolean sqlFqn;
        private String errorMessage;
        private Tag categoryTag;
        private Object tagKey;
        private List<Object> extraTagKeys;
        private String tooltip;
        private LinkedHashMap<String, String> warnings;
        private boolean focused;

        /**
         * Package-private, so code in other packages has to go through DbObjectNode.builder().
         */
        DbObjectNodeBuilder() {
        }

        public DbObjectNodeBuilder dbObject(final DbObject dbObject) {
            this.dbObject = dbObject;
            return this;
        }

        public DbObjectNodeBuilder treePath(final TreePath treePath) {
            this.treePath = treePath;
            return this;
        }

        public DbObjectNodeBuilder updatedTreePathComponent(final TreePathComponent updatedTreePathComponent) {
            this.updatedTreePathComponent = updatedTreePathComponent;
            return this;
        }

        public DbObjectNodeBuilder text(final String text) {
            this.text = text;
            return this;
        }

        public DbObjectNodeBuilder extraText(final String extraText) {
            this.extraText = extraText;
            return this;
        }

        /**
         * Marks the status as set even for a null argument, so no default replaces it and the null
         * later reaches getOptions.
         */
        public DbObjectNodeBuilder lazy(final LazyStatus lazy) {
            this.lazyValue = lazy;
            this.lazySet = true;
            return this;
        }

        public DbObjectNodeBuilder refreshable(final RefreshableStatus refreshable) {
            this.refreshableValue = refreshable;
            this.refreshableSet = true;
            return this;
        }

        public DbObjectNodeBuilder canNavigate(final boolean canNavigate) {
            this.canNavigate = canNavigate;
            return this;
        }

        public DbObjectNodeBuilder sqlFqn(final boolean sqlFqn) {
            this.sqlFqn = sqlFqn;
            return this;
        }

        public DbObjectNodeBuilder errorMessage(final String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public DbObjectNodeBuilder categoryTag(final Tag categoryTag) {
            this.categoryTag = categoryTag;
            return this;
        }

        public DbObjectNodeBuilder tagKey(final Object tagKey) {
            this.tagKey = tagKey;
            return this;
        }

        public DbObjectNodeBuilder extraTagKeys(final List<Object> extraTagKeys) {
            this.extraTagKeys = extraTagKeys;
            return this;
        }

        public DbObjectNodeBuilder tooltip(final String tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public DbObjectNodeBuilder warnings(final LinkedHashMap<String, String> warnings) {
            this.warnings = warnings;
            return this;
        }

        public DbObjectNodeBuilder focused(final boolean focused) {
            this.focused = focused;
            return this;
        }

        /**
         * For example, builder().dbObject(o).lazy(LAZY).build() yields LAZY with NO_REFRESH,
         * because refreshableSet stayed false.
         */
        public DbObjectNode build() {
            var lazyValue = this.lazyValue;
            if (!lazySet) {
                lazyValue = DbObjectNode.defaultLazy();
            }
            var refreshableValue = this.refreshableValue;
            if (!refreshableSet) {
                refreshableValue = DbObjectNode.defaultRefreshable();
            }
            // No children are passed, so the built node always starts with an empty child list.
            return new DbObjectNode(dbObject,
                    treePath,
                    updatedTreePathComponent,
                    text,
                    extraText,
                    lazyValue,
                    refreshableValue,
                    canNavigate,
                    sqlFqn,
                    errorMessage,
                    categoryTag,
                    tagKey,
                    extraTagKeys,
                    tooltip,
                    warnings,
                    focused);
        }

        /**
         * Prints the raw stored statuses, so an unset status shows as null even though build would
         * substitute LOADED or NO_REFRESH.
         */
        @Override
        public String toString() {
            return "DbObjectNode.DbObjectNodeBuilder(dbObject=" + dbObject
                    + ", treePath=" + treePath
                    + ", updatedTreePathComponent=" + updatedTreePathComponent
                    + ", text=" + text
                    + ", extraText=" + extraText
                    + ", lazy$value=" + lazyValue
                    + ", refreshable$value=" + refreshableValue
                    + ", canNavigate=" + canNavigate
                    + ", sqlFqn=" + sqlFqn
                    + ", errorMessage=" + errorMessage
                    + ", categoryTag=" + categoryTag
                    + ", tagKey=" + tagKey
                    + ", extraTagKeys=" + extraTagKeys
                    + ", tooltip=" + tooltip
                    + ", warnings=" + warnings
                    + ", focused=" + focused
                    + ")";
        }
    }
}
