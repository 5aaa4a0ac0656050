/*
 * Immutable tree-node view made by its nested builder, whose build passes raw values to the
 * constructor, and the constructor normalises them. Blank text becomes null, options and tags are
 * copied into fresh collections, and count is kept only for lazily loaded nodes. toString works
 * out the shown label, falling back from text to tag labels to the entity, then adds the extra
 * text and the count. equals treats tags as unordered, and hashCode hashes them as a set so that
 * it agrees with equals.
 */
package com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Base implementation of tree entity view:
 * <ul>
 *      <li>builder-based object construction (use the builder that can be in inherited classes),</li>
 *      <li>null value for text that contains only empty spaces,</li>
 *      <li>overridden "equals", "hashCode" and "toString" methods,<li>
 *      <li>defensive copying of incoming options <code>Set</code> and <code>Collection&ltTag&gt</code>, and copying the
 *          received <code>Collection&ltTag&gt</code> to final <code>List&ltTag&gt</code> at construct time.<li>
 * </ul>
 */
public class BaseTreeEntityView implements TreeEntityView {

    private final String text;

    private final String extraText;

    private final String tooltip;

    private final String iconPath;

    private final Object entity;

    private final String error;

    private final Set<TreeEntityOption> options;

    private final List<Tag> tags;

    private final Integer count;

    public BaseTreeEntityView(String text, String extraText, String tooltip, String iconPath, Object entity,
        String error, Set<TreeEntityOption> options, Collection<Tag> tags, Integer count) {
        // Only text is normalised; a blank extraText, tooltip or error is stored as given.
        this.text = CommonStringUtils.isBlank(text) ? null : text;
        this.extraText = extraText;
        this.tooltip = tooltip;
        this.iconPath = iconPath;
        this.entity = entity;
        this.error = error;
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet because it cannot
        // infer the enum type, so both empty and null options map to the shared NONE_SET.
        if (options == null || options.isEmpty()) {
            this.options = TreeEntityOption.NONE_SET;
        } else {
            this.options = EnumSet.copyOf(options);
        }
        // Count survives only when it is non-null, non-zero and TO_BE_LAZY_LOADED is present:
        // count 3 with {TO_BE_LAZY_LOADED} stays 3, count 3 with no options becomes null, and
        // count 0 always becomes null.
        this.count = (count != null) && (count == 0 || !this.options.contains(TreeEntityOption.TO_BE_LAZY_LOADED))
            ? null : count;
        // List.copyOf yields an unmodifiable list and rejects null elements, so a null tag fails
        // construction. A null collection becomes an empty list, which keeps tags non-null for
        // equals, hashCode and the label fallbacks.
        this.tags = tags != null ? List.copyOf(tags) : List.of();
    }


    @Override
    public String toString() {
        // The output is the text, then a middle-dot separator and the extra text only when the
        // extra text is non-blank, then the count in parentheses. For example, text users, extra
        // text public and count 5 give users·public (5), and a node with no text, tags or entity
        // starts with null through %s.
        String textToShow = getTextToShow();
        String extraTextToShow = getExtraTextToShow();
        boolean isExtraTextPresent = !CommonStringUtils.isBlank(extraTextToShow);
        return String.format("%s%s%s%s",
            textToShow,
            isExtraTextPresent
                ? "\u00b7"
                : "",
            isExtraTextPresent
                ? extraTextToShow
                : "",
            count != null ? String.format(" (%s)", count) : ""
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Because classes are compared with getClass, a subclass instance never equals a
        // BaseTreeEntityView with the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseTreeEntityView that = (BaseTreeEntityView) o;

        // Options compare as sets, and count is read through getCount, so a subclass that
        // overrides getCount changes equality.
        return Objects.equals(text, that.text)
            && Objects.equals(extraText, that.extraText)
            && Objects.equals(tooltip, that.tooltip)
            && Objects.equals(iconPath, that.iconPath)
            && Objects.equals(entity, that.entity)
            && Objects.equals(options, that.options)
            && Objects.equals(error, that.error)
            && tags.size() == that.tags.size() //order-independent comparison of tags
            && tags.containsAll(that.tags)
            && Objects.equals(count, that.getCount());
    }

    @Override
    public int hashCode() {
        // Count is not hashed, which still agrees with equals. Tags go in as a HashSet, so
        // reordering them leaves the hash unchanged, matching the order-independent tag
        // comparison.
        return Objects.hash(text, extraText, tooltip, iconPath, entity, error, options, new HashSet<>(tags));
    }

    /**
     * @return Text to be shown for the given tree node.
     */
    private String getTextToShow() {
        // The fallback order is own text, then the label of the last tag with a non-blank label,
        // then the entity's toString in square brackets. For example, no text and tags labelled a
        // then b give b.
        if (!CommonStringUtils.isBlank(text)) {
            return text;
        }

        if (tags != null) {
            for (int i = tags.size() - 1; i >= 0; --i) {
                String tagLabel = tags.get(i).getLabel();
                if (!CommonStringUtils.isBlank(tagLabel)) {
                    return tagLabel;
                }
            }
        }

        if (entity != null) {
            return String.format("[%s]", entity.toString());
        }

        return null;
    }

    /**
     * @return Extra text to be shown for the given tree node.
     */
    private String getExtraTextToShow() {
        // Same fallback as the main text, but over tag sublabels and with no entity fallback; a
        // null result makes toString omit the separator.
        if (!CommonStringUtils.isBlank(extraText)) {
            return extraText;
        }

        if (tags != null) {
            for (int i = tags.size() - 1; i >= 0; --i) {
                String tabSublabel = tags.get(i).getSublabel();
                if (!CommonStringUtils.isBlank(tabSublabel)) {
                    return tabSublabel;
                }
            }
        }

        return null;
    }

    public static BaseTreeEntityViewBuilder builder() {
        return new BaseTreeEntityViewBuilder();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getExtraText() {
        return extraText;
    }

    @Override
    public String getTooltip() {
        return tooltip;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public Object getEntity() {
        return entity;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public Set<TreeEntityOption> getOptions() {
        return options;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }

    @Override
    public Integer getCount() {
        return count;
    }

    /**
     * The builder holds raw values without checks; normalisation and copying happen only in build
     * through the constructor, so one builder can produce several independent views.
     */
    public static class BaseTreeEntityViewBuilder {
        private String text;
        private String extraText;
        private String tooltip;
        private String iconPath;
        private Object entity;
        private String error;
        private Set<TreeEntityOption> options;
        private List<Tag> tags;
        private Integer count;

        /**
         * @param tag The single <code>Tag</code> to be set as the tags of the view.
         * @return Builder instance for chain-building.
         */
        public BaseTreeEntityViewBuilder tag(Tag tag) {
            // Replaces any list set earlier by tags, and tags replaces this, since both write the
            // same field; List.of rejects a null tag.
            this.tags = List.of(tag);
            return this;
        }

        BaseTreeEntityViewBuilder() {
        }

        public BaseTreeEntityViewBuilder text(final String text) {
            this.text = text;
            return this;
        }

        public BaseTreeEntityViewBuilder extraText(final String extraText) {
            this.extraText = extraText;
            return this;
        }

        public BaseTreeEntityViewBuilder tooltip(final String tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public BaseTreeEntityViewBuilder iconPath(final String iconPath) {
            this.iconPath = iconPath;
            return this;
        }

        public BaseTreeEntityViewBuilder entity(final Object entity) {
            this.entity = entity;
            return this;
        }

        public BaseTreeEntityViewBuilder error(final String error) {
            this.error = error;
            return this;
        }

        public BaseTreeEntityViewBuilder options(final Set<TreeEntityOption> options) {
            this.options = options;
            return this;
        }

        public BaseTreeEntityViewBuilder tags(final List<Tag> tags) {
            this.tags = tags;
            return this;
        }

        public BaseTreeEntityViewBuilder count(final Integer count) {
            this.count = count;
            return this;
        }

        public BaseTreeEntityView build() {
            return new BaseTreeEntityView(text, extraText, tooltip, iconPath, entity, error, options, tags, count);
        }

        @Override
        public String toString() {
            return "BaseTreeEntityView.BaseTreeEntityViewBuilder(text=" + this.text + ", extraText=" + this.extraText
                + ", tooltip=" + this.tooltip + ", iconPath=" + this.iconPath + ", entity=" + this.entity
                + ", error=" + this.error + ", options=" + this.options + ", tags=" + this.tags + ", count="
                + this.count + ")";
        }
    }

}
