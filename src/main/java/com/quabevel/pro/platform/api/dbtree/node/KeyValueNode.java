/*
 * Describes a single key/value or key-only entry for the database tree. It builds the entry into
 * one SpecTreeViewNode, or into nothing when there is no value, no error and the entry is not
 * key-only. The static helpers go through KeyValueNodeBuilder and default the tag key to
 * "Characteristics". Some helpers return null instead of a node, and GroupNode skips null
 * children.
 */
package com.quabevel.pro.platform.api.dbtree.node;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

/**
 * KeyValueNode node allow you to specify a key-value pair in your tree
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class KeyValueNode implements NodeBuilder {
    private final String key;
    private final Object value;
    private final String error;
    private final boolean keyOnly;
    private final Object tagKey;
    private final String tooltip;
    private final boolean focused;

    public KeyValueNode(String key, Object value, String error, boolean keyOnly, Object tagKey, String tooltip,
                        boolean focused) {
        this.key = key;
        this.value = value;
        this.error = error;
        this.keyOnly = keyOnly;
        this.tagKey = tagKey;
        this.tooltip = tooltip;
        this.focused = focused;
    }

    // A key-only entry is rendered even though it has no value.
    public static NodeBuilder key(String key) {
        return key(key, "Characteristics");
    }

    public static NodeBuilder key(String key, Object tagKey) {
        return KeyValueNode.builder().key(key).keyOnly(true).tagKey(tagKey).build();
    }

    public static NodeBuilder kv(String key, Object value) {
        return kv(key, value, "Characteristics");
    }

    // A null name yields null rather than a node, so the enclosing group simply gets no entry.
    public static NodeBuilder kv(String key, DbObjectName value) {
        if (value == null) {
            return null;
        }
        return kv(key, value.getName(), "Characteristics");
    }

    // Returns null when condition is false, which drops the entry from any group it is passed to.
    public static NodeBuilder kv(String key, Object value, boolean condition) {
        return condition ? kv(key, value, "Characteristics") : null;
    }

    public static NodeBuilder kv(String key, Object value, Object tagKey) {
        return KeyValueNode.builder().key(key).value(value).tagKey(tagKey).build();
    }

    public static NodeBuilder kvWithTooltip(String key, Object value, String tooltip) {
        return KeyValueNode.builder().key(key).value(value).tagKey("Characteristics").tooltip(tooltip).build();
    }

    @Override
    public List<SpecTreeViewNode> build(EvalContext ctx) {
        // An entry whose value and error are both blank according to CommonStringUtils.isBlank
        // produces an empty list, unless it is key-only.
        if (CommonStringUtils.isBlank(value) && CommonStringUtils.isBlank(error) && !keyOnly) {
            return List.of();
        }
        List<SpecTreeViewNode> result = List.of(SpecTreeViewNode.buildForKeyValue(ctx, key, value, error, tagKey, tooltip));
        // Records the new node's id as the focused node in the context.
        if (focused) {
            ctx.setFocusedNodeId(result.get(0).getId());
        }
        return result;
    }

    public static KeyValueNodeBuilder builder() {
        return new KeyValueNodeBuilder();
    }

    public static class KeyValueNodeBuilder {
        private String key;
        private Object value;
        private String error;
        private boolean keyOnly;
        private Object tagKey;
        private String tooltip;
        private boolean focused;

        KeyValueNodeBuilder() {}

        public KeyValueNodeBuilder key(final String key) {
            this.key = key;
            return this;
        }

        public KeyValueNodeBuilder value(final Object value) {
            this.value = value;
            return this;
        }

        public KeyValueNodeBuilder error(final String error) {
            this.error = error;
            return this;
        }

        public KeyValueNodeBuilder keyOnly(final boolean keyOnly) {
            this.keyOnly = keyOnly;
            return this;
        }

        public KeyValueNodeBuilder tagKey(final Object tagKey) {
            this.tagKey = tagKey;
            return this;
        }

        public KeyValueNodeBuilder tooltip(final String tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public KeyValueNodeBuilder focused(final boolean focused) {
            this.focused = focused;
            return this;
        }

        public KeyValueNode build() {
            // Unset fields stay null or false; unlike the static helpers, this applies no default
            // tag key.
            return new KeyValueNode(key, value, error, keyOnly, tagKey, tooltip, focused);
        }

        @Override
        public String toString() {
            return "KeyValueNode.KeyValueNodeBuilder(key=" + key + ", value=" + value + ", error=" + error
                    + ", keyOnly=" + keyOnly + ", tagKey=" + tagKey + ", tooltip=" + tooltip + ", focused=" + focused
                    + ")";
        }
    }
}
