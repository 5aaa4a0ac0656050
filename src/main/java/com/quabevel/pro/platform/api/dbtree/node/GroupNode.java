/*
 * Describes a grouping node for the database tree and turns it, together with its child node
 * builders, into at most one SpecTreeViewNode, or into its children's nodes in its place.
 * Instances come from GroupNodeBuilder, usually through the static factories, which set a few
 * flags, call build() and then append children with add. build(EvalContext) builds each child
 * recursively. It then either drops the group when it is empty and a hiding rule applies, returns
 * the children directly when the group is unnecessary and preferences hide such groups, or
 * attaches the children beneath the new group node. The node's flags are also translated into a
 * TreeEntityOption set that the view node carries.
 */
package com.quabevel.pro.platform.api.dbtree.node;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.Messages;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOptionsKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Group node is a virtual tree node to structure your tree.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class GroupNode implements NodeBuilder {
    private final String label;
    private final String extraText;
    private final String tooltip;
    // Identity of this group handed to SpecTreeViewNode.buildForGroup; parentGroup below is passed
    // the same way and may be null.
    private final Object group;
    private final Object parentGroup;
    private final boolean withCount;
    // Holds the value returned by ValueUtils.normalizeIntegerValue; if that value is non-null, an
    // empty group is never hidden in build, because the hiding test requires count == null.
    private final Integer count;
    private final boolean expandByDefault;
    // When set, build may return the children in place of this group; validateNode forbids it
    // together with a root tree path.
    private final boolean unnecessary;
    private LazyStatus lazy;
    private RefreshableStatus refreshable;
    // Not final because withParentGroupAlwaysHiddenIfEmptyWithCount sets it after construction;
    // when true, an empty loaded group is dropped regardless of preferences or tree path.
    private boolean alwaysHideIfEmpty;
    // Exempts the group from both empty-hiding rules in build.
    private boolean alwaysShow;
    // Non-blank text keeps an otherwise empty group visible in build.
    private final String errorMessage;
    // Filled by the constructor and by add, both of which skip null entries.
    private final List<NodeBuilder> children = new ArrayList<>();
    private List<Object> extraTagKeys;
    // May be null; a root path exempts the group from the hide-empty-categories preference and
    // forbids unnecessary.
    private final TreePath treePath;
    // When true, build records this group's view node id as the focused node in the context.
    private final boolean focused;

    // Private, so every instance goes through GroupNodeBuilder; the builder passes no children, so
    // factory children arrive later through add. Validation runs last, after every field is
    // assigned.
    private GroupNode(String label,
                      String extraText,
                      String tooltip,
                      Object group,
                      Object parentGroup,
                      boolean withCount,
                      Integer count,
                      boolean expandByDefault,
                      boolean unnecessary,
                      LazyStatus lazy,
                      RefreshableStatus refreshable,
                      boolean alwaysHideIfEmpty,
                      boolean alwaysShow,
                      String errorMessage,
                      List<Object> extraTagKeys,
                      TreePath treePath,
                      boolean focused,
                      NodeBuilder... children) {
        this.label = label;
        this.extraText = extraText;
        this.tooltip = tooltip;
        this.group = group;
        this.parentGroup = parentGroup;
        this.withCount = withCount;
        this.count = ValueUtils.normalizeIntegerValue(count);
        this.expandByDefault = expandByDefault;
        this.unnecessary = unnecessary;
        this.lazy = lazy;
        this.refreshable = refreshable;
        this.alwaysHideIfEmpty = alwaysHideIfEmpty;
        this.alwaysShow = alwaysShow;
        this.errorMessage = errorMessage;
        // Skips a null varargs array as well as null elements.
        if (children != null) {
            Collections.addAll(this.children,
                    Stream.of(children)
                            .filter(Objects::nonNull)
                            .toArray(NodeBuilder[]::new));
        }
        // Null becomes an empty list; otherwise List.copyOf makes an unmodifiable copy, so later
        // changes to the caller's list do not reach the node, and it throws NullPointerException
        // if the list contains a null element.
        this.extraTagKeys = extraTagKeys == null ? List.of() : List.copyOf(extraTagKeys);
        this.treePath = treePath;
        this.focused = focused;
        // Throws for an illegal flag combination before the instance leaves the constructor.
        validateNode();
    }

    // Lazy status used by GroupNodeBuilder.build when lazy was never called.
    private static LazyStatus defaultLazy() {
        return LazyStatus.LOADED;
    }

    // Refresh status used when refreshable was never called on the builder.
    private static RefreshableStatus defaultRefreshable() {
        return RefreshableStatus.NO_REFRESH;
    }

    // Tag keys used when extraTagKeys was never called; an explicit null is instead turned into an
    // empty list by the constructor.
    private static List<Object> defaultExtraTagKeys() {
        return List.of();
    }

    // Top-level group with no parent group, no label and no count.
    public static GroupNode withoutCount(Object group, NodeBuilder... children) {
        return withParentGroupWithoutCount(group, null, children);
    }

    // Builds through withParentGroupWithCount and then sets the flag directly on the instance;
    // validateNode has already run, so the flag does not take part in validation. The result
    // disappears whenever it ends up empty and loaded.
    public static GroupNode withParentGroupAlwaysHiddenIfEmptyWithCount(Object group, Object parentGroup, NodeBuilder... children) {
        GroupNode result = withParentGroupWithCount(group, parentGroup, children);
        result.alwaysHideIfEmpty = true;
        return result;
    }

    // Delegates with a null label.
    public static GroupNode withParentGroupWithoutCount(Object group, Object parentGroup, NodeBuilder... children) {
        return withParentGroupAndLabelWithoutCount(group, parentGroup, null, children);
    }

    public static GroupNode withParentGroupAndExtraTextAndTooltipWithoutCount(Object group, Object parentGroup,
                                                                             String extraText, String tooltip,
                                                                             NodeBuilder... children) {
        // Children are appended after build() instead of passing through the constructor, so add
        // does the null filtering.
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .extraText(extraText)
                .tooltip(tooltip)
                .build()
                .add(children);
    }

    // Same as the previous factory, but the group starts expanded; expandByDefault only reaches
    // the option set built by getOptions.
    public static GroupNode withParentGroupAndExtraTextAndTooltipExpandedByDefaultWithoutCount(Object group,
                                                                                              Object parentGroup,
                                                                                              String extraText, String tooltip,
                                                                                              NodeBuilder... children) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .extraText(extraText)
                .tooltip(tooltip)
                .expandByDefault(true)
                .build()
                .add(children);
    }

    // Like the three-argument overload, but also records the tree path, which changes root
    // handling in build and validateNode.
    public static GroupNode withParentGroupWithoutCount(Object group, Object parentGroup, TreePath treePath, NodeBuilder... children) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .treePath(treePath)
                .build()
                .add(children);
    }

    public static GroupNode withParentGroupExpandedByDefaultWithoutCount(Object group, Object parentGroup, NodeBuilder... children) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .expandByDefault(true)
                .build()
                .add(children);
    }

    public static GroupNode withLabelWithoutCount(Object group, String label, NodeBuilder... children) {
        return builder()
                .group(group)
                .label(label)
                .build()
                .add(children);
    }

    // withoutCount and the three-argument withParentGroupWithoutCount both end in this chain.
    public static GroupNode withParentGroupAndLabelWithoutCount(Object group, Object parentGroup, String label, NodeBuilder... children) {
        return builder()
                .label(label)
                .group(group)
                .parentGroup(parentGroup)
                .build()
                .add(children);
    }

    public static GroupNode withLabelAndExtraTextWithoutCount(Object group, String label, String extraText, NodeBuilder... children) {
        return builder()
                .label(label)
                .extraText(extraText)
                .group(group)
                .build()
                .add(children);
    }

    public static GroupNode withExtraTextWithoutCount(Object group, String extraText, NodeBuilder... children) {
        return builder()
                .extraText(extraText)
                .group(group)
                .build()
                .add(children);
    }

    public static GroupNode withExtraTextWithCount(Object group, String extraText, NodeBuilder... children) {
        return builder()
                .group(group)
                .extraText(extraText)
                .withCount(true)
                .build()
                .add(children);
    }

    // Sets expandByDefault and withCount, both of which only affect the options from getOptions,
    // not which nodes build returns.
    public static GroupNode expandedByDefaultWithCount(Object group, NodeBuilder... children) {
        return builder()
                .group(group)
                .expandByDefault(true)
                .withCount(true)
                .build()
                .add(children);
    }

    public static GroupNode withParentGroupExpandedByDefaultWithCount(Object group, Object parentGroup, NodeBuilder... children) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .expandByDefault(true)
                .withCount(true)
                .build()
                .add(children);
    }

    public static GroupNode withCount(Object group, NodeBuilder... children) {
        return withParentGroupWithCount(group, null, children);
    }

    public static GroupNode withoutCount(Object group, TreePath treePath, NodeBuilder... children) {
        return builder()
                .group(group)
                .treePath(treePath)
                .build()
                .add(children);
    }

    public static GroupNode withParentGroupAndExtraTextWithoutCount(Object group,
                                                                    Object parentGroup,
                                                                    String extraText,
                                                                    TreePath treePath,
                                                                    NodeBuilder... children) {
        // withCount(false) restates the builder default.
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .extraText(extraText)
                .withCount(false)
                .treePath(treePath)
                .build()
                .add(children);
    }

    // withCount and withLabelWithCount also end in withParentGroupAndLabelWithCount, with the
    // missing arguments passed as null.
    public static GroupNode withParentGroupWithCount(Object group, Object parentGroup, NodeBuilder... children) {
        return withParentGroupAndLabelWithCount(group, parentGroup, null, children);
    }

    public static GroupNode withLabelWithCount(Object group, String label, NodeBuilder... children) {
        return withParentGroupAndLabelWithCount(group, null, label, children);
    }

    public static GroupNode withParentGroupAndLabelWithCount(Object group, Object parentGroup, String label, NodeBuilder... children) {
        return builder()
                .label(label)
                .group(group)
                .parentGroup(parentGroup)
                .withCount(true)
                .build()
                .add(children);
    }

    public static GroupNode withLabelAndExtraTagKeysWithCount(Object group, String label, List<Object> extraTagKeys, NodeBuilder... children) {
        return builder()
                .label(label)
                .group(group)
                .withCount(true)
                .extraTagKeys(extraTagKeys)
                .build()
                .add(children);
    }

    // The lazy status comes from LazyStatus.of with true only for a positive count: count 5 passes
    // true, while null, 0 or -1 pass false. No children are taken; the node carries only the count
    // and tree path.
    public static GroupNode lazyWithParentGroupWithCount(Object group, Object parentGroup, Integer count, TreePath treePath) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .lazy(LazyStatus.of(count != null && count > 0))
                .refreshable(RefreshableStatus.REFRESHABLE)
                .withCount(true)
                .count(count)
                .treePath(treePath)
                .build();
    }

    // Same lazy rule without a parent group; any non-null stored count, including zero, also stops
    // build from hiding the group as empty.
    public static GroupNode lazyWithCount(Object group, Integer count, TreePath treePath) {
        return builder()
                .group(group)
                .lazy(LazyStatus.of(count != null && count > 0))
                .refreshable(RefreshableStatus.REFRESHABLE)
                .withCount(true)
                .count(count)
                .treePath(treePath)
                .build();
    }

    // LAZY is used unconditionally and no count is set, so whether build can hide it depends only
    // on what isLoaded reports for LAZY.
    public static GroupNode lazyWithoutCount(Object group, TreePath treePath) {
        return builder()
                .group(group)
                .lazy(LazyStatus.LAZY)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .build();
    }

    public static GroupNode lazyWithParentGroupWithoutCount(Object group, Object parentGroup, TreePath treePath) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .lazy(LazyStatus.LAZY)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .build();
    }

    public static GroupNode lazyWithLabelWithoutCount(Object group, String label, TreePath treePath) {
        return lazyWithLabelAndExtraTextWithoutCount(group, label, null, treePath);
    }

    public static GroupNode lazyWithLabelAndExtraTextWithoutCount(Object group, String label, String extraText, TreePath treePath) {
        return builder()
                .label(label)
                .extraText(extraText)
                .group(group)
                .lazy(LazyStatus.LAZY)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .build();
    }

    // Sets LOADED explicitly, which matches the default, alongside REFRESHABLE.
    public static GroupNode refreshableWithLabelWithoutCount(Object group, String label, TreePath treePath, NodeBuilder... children) {
        return builder()
                .group(group)
                .label(label)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .build()
                .add(children);
    }

    // alwaysShow keeps this group visible even when it renders no children.
    public static GroupNode refreshableWithLabelAndAlwaysShowWithoutCount(Object group,
                                                                          String label,
                                                                          TreePath treePath,
                                                                          NodeBuilder... children) {
        return builder()
                .group(group)
                .label(label)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .alwaysShow(true)
                .build()
                .add(children);
    }

    public static GroupNode refreshableWithCount(Object group, TreePath treePath, NodeBuilder... children) {
        // Passes an empty tag-key list, which matches the builder default.
        return refreshableWithExtraTagKeysWithCount(group, List.of(), treePath, children);
    }

    public static GroupNode refreshableWithExtraTagKeysWithCount(Object group,
                                                                 List<Object> extraTagKeys,
                                                                 TreePath treePath,
                                                                 NodeBuilder... children) {
        return builder()
                .group(group)
                .withCount(true)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .extraTagKeys(extraTagKeys)
                .build()
                .add(children);
    }

    // Takes no children at creation, unlike the varargs overload further down; add can still
    // append them.
    public static GroupNode refreshableWithoutCount(Object group, TreePath treePath) {
        return builder()
                .group(group)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .build();
    }

    public static GroupNode refreshableWithParentGroupWithCount(Object group, Object parentGroup, TreePath treePath) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .withCount(true)
                .treePath(treePath)
                .build();
    }

    public static GroupNode refreshableExpandedByDefaultWithCount(Object group, TreePath treePath) {
        return builder()
                .group(group)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .expandByDefault(true)
                .withCount(true)
                .treePath(treePath)
                .build();
    }

    public static GroupNode refreshableWithParentGroupWithoutCount(Object group,
                                                                   Object parentGroup,
                                                                   TreePath treePath,
                                                                   NodeBuilder... children) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .build()
                .add(children);
    }

    public static GroupNode refreshableWithoutCount(Object group, TreePath treePath, NodeBuilder... children) {
        return builder()
                .group(group)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .treePath(treePath)
                .build()
                .add(children);
    }

    public static GroupNode refreshableWithErrorWithoutCount(Object group,
                                                             TreePath treePath,
                                                             Throwable error) {
        // Delegates with no parent group.
        return refreshableWithParentGroupAndErrorWithoutCount(group, null, treePath, error);
    }

    public static GroupNode refreshableWithParentGroupAndErrorWithoutCount(Object group,
                                                                           Object parentGroup,
                                                                           TreePath treePath,
                                                                           Throwable error) {
        // A null Throwable yields a null message, so the group does not get the visibility that
        // non-blank error text gives.
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .errorMessage(toErrorMessage(error))
                .treePath(treePath)
                .build();
    }

    public static GroupNode withParentGroupAndErrorWithoutCount(Object group,
                                                                Object parentGroup,
                                                                Throwable error) {
        // Converts the Throwable and uses the String overload, which, unlike the refreshable
        // variant, marks the node NO_REFRESH and sets no tree path.
        return withParentGroupAndErrorWithoutCount(group, parentGroup, toErrorMessage(error));
    }

    public static GroupNode withParentGroupAndErrorWithoutCount(Object group,
                                                                Object parentGroup,
                                                                String error) {
        return builder()
                .group(group)
                .parentGroup(parentGroup)
                .lazy(LazyStatus.LOADED)
                .refreshable(RefreshableStatus.NO_REFRESH)
                .errorMessage(error)
                .build();
    }

    // Appends non-null children in order and returns this for chaining; the varargs array itself
    // must not be null. Because it changes the node, calling it after build(EvalContext) affects
    // any later build.
    public GroupNode add(NodeBuilder... children) {
        for (NodeBuilder child : children) {
            if (child != null) {
                this.children.add(child);
            }
        }
        return this;
    }

    // Creates the group's own view node before building any child. Each child may return no node,
    // one node or several nodes, and these are concatenated in child order.
    @Override
    public List<SpecTreeViewNode> build(EvalContext ctx) {
        SpecTreeViewNode treeNode = SpecTreeViewNode.buildForGroup(
                ctx,
                label,
                extraText,
                tooltip,
                group,
                parentGroup,
                errorMessage,
                extraTagKeys,
                getOptions(),
                count,
                treePath);
        ArrayList<SpecTreeViewNode> subNodes = new ArrayList<>();
        for (NodeBuilder n : children) {
            if (n != null) {
                subNodes.addAll(n.build(ctx));
            }
        }
        // Hiding is considered only when no sub-node was produced, there is no error text, no
        // count, alwaysShow is off and the node is loaded. For example, a loaded group whose only
        // child is a KeyValueNode with blank value and error gets an empty subNodes list and
        // passes this test.
        if (subNodes.isEmpty() &&
                CommonStringUtils.isBlank(errorMessage) &&
                count == null &&
                !alwaysShow &&
                lazy.isLoaded()) {

            // Drops the group even at the root path and regardless of preferences.
            if (alwaysHideIfEmpty) {
                return List.of();
            }
            // Otherwise the user preference decides, but a group at the root tree path is never
            // hidden here; a null treePath counts as non-root.
            if ((treePath == null || !treePath.isRootPath()) && ctx.getPreferences().isHideEmptyCategories()) {
                return List.of();
            }
        }
        // Flattens an unnecessary group: its children's nodes are returned at its own level and
        // the group's view node is discarded. This never happens in a FILTER tree or when the
        // preference is off, and validateNode keeps root groups out of this branch.
        if (unnecessary && ctx.getDbTreeType() != DbTreeType.FILTER && ctx.getPreferences().isHideUnnecessaryCategories()) {
            return subNodes;
        }
        // Links each child both ways so the view tree can be walked up and down.
        for (SpecTreeViewNode subNode : subNodes) {
            treeNode.addChild(subNode);
            subNode.setParent(treeNode);
        }
        // Focus is recorded only when the group itself is returned, not when it is hidden or
        // flattened.
        if (focused) {
            ctx.setFocusedNodeId(treeNode.getId());
        }
        return List.of(treeNode);
    }

    // Maps the node's flags to its option set; isCategory is always true and fqn always false for
    // groups.
    private Set<TreeEntityOption> getOptions() {
        return TreeEntityOption.getTreeViewEntityOptionSet(
                TreeEntityOptionsKey.builder()
                        .isCategory(true)
                        .toBeLazyLoaded(lazy.isLazy())
                        .canBeRefreshed(refreshable.isRefreshable())
                        .showCount(withCount)
                        .expandByDefault(expandByDefault)
                        .unnecessary(unnecessary)
                        .fqn(false)
                        .build());
    }

    // A root group cannot be unnecessary, because build would then replace it with its children.
    private void validateNode() {
        if (treePath != null && treePath.isRootPath() && unnecessary) {
            throw new QuabevelRuntimeException(Messages.rootNodeCannotBeMarkedAsUnnecessary(treePath.toString()));
        }
    }

    // Returns null for a null Throwable. A message that CommonStringUtils.isBlank rejects falls
    // back to the class's simple name; for example, an IllegalStateException with message " "
    // gives "IllegalStateException".
    private static String toErrorMessage(Throwable error) {
        if (error == null) {
            return null;
        }
        return CommonStringUtils.isBlank(error.getMessage()) ? error.getClass().getSimpleName() : error.getMessage();
    }

    public static GroupNodeBuilder builder() {
        return new GroupNodeBuilder();
    }

    public Object getGroup() {
        return group;
    }

    // Returns the node's own list, not a copy, so changes made through it alter what build
    // renders.
    public List<NodeBuilder> getChildren() {
        return children;
    }

    // Fields start at Java defaults, null or false. lazy, refreshable and extraTagKeys each have a
    // *Set flag, so build can tell an explicit value, even null, from no call, and applies
    // GroupNode's defaults only when there was no call.
    public static class GroupNodeBuilder {
        private String label;
        private String extraText;
        private String tooltip;
        private Object group;
        private Object parentGroup;
        private boolean withCount;
        private Integer count;
        private boolean expandByDefault;
        private boolean unnecessary;
        private boolean lazySet;
        private LazyStatus lazyValue;
        private boolean refreshableSet;
        private RefreshableStatus refreshableValue;
        private boolean alwaysHideIfEmpty;
        private boolean alwaysShow;
        private String errorMessage;
        private boolean extraTagKeysSet;
        private List<Object> extraTagKeysValue;
        private TreePath treePath;
        private boolean focused;

        GroupNodeBuilder() {}

        public GroupNodeBuilder label(final String label) {
            this.label = label;
            return this;
        }

        public GroupNodeBuilder extraText(final String extraText) {
            this.extraText = extraText;
            return this;
        }

        public GroupNodeBuilder tooltip(final String tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public GroupNodeBuilder group(final Object group) {
            this.group = group;
            return this;
        }

        public GroupNodeBuilder parentGroup(final Object parentGroup) {
            this.parentGroup = parentGroup;
            return this;
        }

        public GroupNodeBuilder withCount(final boolean withCount) {
            this.withCount = withCount;
            return this;
        }

        /**
         * Raw count; the GroupNode constructor normalizes it.
         */
        public GroupNodeBuilder count(final Integer count) {
            this.count = count;
            return this;
        }

        public GroupNodeBuilder expandByDefault(final boolean expandByDefault) {
            this.expandByDefault = expandByDefault;
            return this;
        }

        /**
         * Only the builder sets this flag; together with a root tree path it makes build() throw.
         */
        public GroupNodeBuilder unnecessary(final boolean unnecessary) {
            this.unnecessary = unnecessary;
            return this;
        }

        /**
         * Marks lazy as explicitly set, so even a null argument suppresses the LOADED default.
         */
        public GroupNodeBuilder lazy(final LazyStatus lazy) {
            lazyValue = lazy;
            lazySet = true;
            return this;
        }

        public GroupNodeBuilder refreshable(final RefreshableStatus refreshable) {
            refreshableValue = refreshable;
            refreshableSet = true;
            return this;
        }

        public GroupNodeBuilder alwaysHideIfEmpty(final boolean alwaysHideIfEmpty) {
            this.alwaysHideIfEmpty = alwaysHideIfEmpty;
            return this;
        }

        public GroupNodeBuilder alwaysShow(final boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public GroupNodeBuilder errorMessage(final String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        /**
         * Accepts an explicit null, which the GroupNode constructor later replaces with an empty
         * list.
         */
        public GroupNodeBuilder extraTagKeys(final List<Object> extraTagKeys) {
            extraTagKeysValue = extraTagKeys;
            extraTagKeysSet = true;
            return this;
        }

        public GroupNodeBuilder treePath(final TreePath treePath) {
            this.treePath = treePath;
            return this;
        }

        public GroupNodeBuilder focused(final boolean focused) {
            this.focused = focused;
            return this;
        }

        /**
         * Fills in defaults for unset lazy, refreshable and extraTagKeys, then constructs a node
         * with no children; the constructor's validation may throw QuabevelRuntimeException.
         */
        public GroupNode build() {
            LazyStatus lazy = this.lazyValue;
            if (!lazySet) {
                lazy = GroupNode.defaultLazy();
            }
            RefreshableStatus refreshable = this.refreshableValue;
            if (!refreshableSet) {
                refreshable = GroupNode.defaultRefreshable();
            }
            List<Object> extraTagKeys = this.extraTagKeysValue;
            if (!extraTagKeysSet) {
                extraTagKeys = GroupNode.defaultExtraTagKeys();
            }
            return new GroupNode(label, extraText, tooltip, group, parentGroup, withCount, count, expandByDefault,
                    unnecessary, lazy, refreshable, alwaysHideIfEmpty, alwaysShow, errorMessage,
                    extraTagKeys, treePath, focused);
        }

        @Override
        public String toString() {
            // Prints the raw stored values, so unset lazy, refreshable and tag keys show as null
            // rather than as their defaults.
            return "GroupNode.GroupNodeBuilder(label=" + label + ", extraText=" + extraText + ", tooltip=" + tooltip
                    + ", group=" + group + ", parentGroup=" + parentGroup + ", withCount=" + withCount + ", count="
                    + count + ", expandByDefault=" + expandByDefault + ", unnecessary=" + unnecessary + ", lazy$value="
                    + lazyValue + ", refreshable$value=" + refreshableValue + ", alwaysHideIfEmpty="
                    + alwaysHideIfEmpty + ", alwaysShow=" + alwaysShow + ", errorMessage=" + errorMessage
                    + ", extraTagKeys$value=" + extraTagKeysValue + ", treePath=" + treePath + ", focused=" + focused
                    + ")";
        }
    }
}
