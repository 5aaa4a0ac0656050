/*
 * Holds the settings for turning one category of key/value entries into tree nodes: the category,
 * the parent node, original nodes whose ids can be reused, formatters for entry text, and optional
 * providers for tags, options, tooltips and per-node customization. Lombok generates the builder
 * and getters, and the nested builder class adds configure methods that collect options into a
 * set. Entry tags fall back in order: explicit entry tags, then the entry tag provider, then the
 * category tags. Category tags come either from a provider or from keys looked up in the tag
 * manager.
 */
package com.quabevel.amp.platformplugin.view.characteristic;

import com.quabevel.amp.platformplugin.view.CharacteristicNodeContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.amp.platformplugin.view.viewbuilder.EntryFormatter;
import com.quabevel.amp.platformplugin.view.viewbuilder.EntryOptionProvider;
import com.quabevel.amp.platformplugin.view.viewbuilder.EntryTagProvider;
import com.quabevel.amp.platformplugin.view.viewbuilder.TagProvider;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import lombok.Builder;
import lombok.Getter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

@Builder
@Getter
public class CharacteristicContext {
    private final Object category;
    private final NodeWithOriginalNode parentNode;
    private final BaseTreeNodeView<Object, Long> originalCategoryNode;
    private final Map<Object, BaseTreeNodeView<Object, Long>> originalEntryNodes;
    /**
     * An empty list means no explicit entry tags are set, which makes getEntryTags fall back to a
     * provider or to the category tags.
     */
    @Builder.Default
    private final List<Tag> entryTags = List.of();
    @Builder.Default
    private final EntryFormatter entryTextFormatter = CharacteristicViewBuilder.KEY_VALUE_FORMATTER;
    @Builder.Default
    private final EntryFormatter entryExtraTextFormatter = CharacteristicViewBuilder.NULL_FORMATTER;
    private final Function<KeyValue, String> entryTooltipProvider;
    private final TagProvider categoryTagProvider;
    private final EntryTagProvider entryTagProvider;
    private final EntryOptionProvider entryOptionProvider;
    private final Consumer<CharacteristicNodeContext> entryNodeCustomizer;
    @Builder.Default
    private final Set<TreeEntityOption> categoryViewOptions = Set.of();
    private final String error;
    private final DbTreeType dbTreeType;
    @Builder.Default
    private Set<CharacteristicOption> options = Set.of();
    private Object parentCategory;

    /**
     * Substitutes the label "Characteristics" when CommonStringUtils.isBlank reports the category
     * as blank, so the category node gets a readable entity.
     */
    public Object getCategory() {
        return CommonStringUtils.isBlank(category) ? "Characteristics" : category;
    }

    /**
     * Without a provider, the first key is the category id for an EntityCategory, or otherwise the
     * display category. A second key that wraps the first with the parent category is added when a
     * parent is set. Each key is resolved with getExistingTag. For example, category "Sizes" with
     * a parent gives two tags, for "Sizes" and for CategoryInCategoryTagKey("Sizes", parent).
     */
    public List<Tag> getCategoryTags(DbTreeTagManager tagManager) {
        if (categoryTagProvider == null) {
            var tagKeys = new ArrayList<>();
            if (category instanceof EntityCategory entityCategory){
                tagKeys.add(entityCategory.getId());
                if(parentCategory != null){
                    tagKeys.add(combineWithParentCategory(entityCategory));
                }
            } else {
                Object tagId = getCategory();
                tagKeys.add(tagId);
                if(parentCategory != null){
                    tagKeys.add(combineWithParentCategory(tagId));
                }
            }
            return tagKeys.stream().map(tagManager::getExistingTag).toList();
        } else {
            return categoryTagProvider.getTags();
        }
    }

    public List<Tag> getEntryTags(KeyValue entry, DbTreeTagManager tagManager) {
        // This local shadows the field so it can be replaced without changing the context.
        var entryTags = this.entryTags;
        // Each call with an empty explicit list recomputes the tags, either per entry from the
        // provider or from the category tags.
        if (this.entryTags.isEmpty()) {
            entryTags = entryTagProvider == null ? getCategoryTags(tagManager) : entryTagProvider.getTags(entry);
        }
        return entryTags;
    }

    public Set<TreeEntityOption> getEntryOptions(KeyValue entry) {
        return entryOptionProvider != null ? entryOptionProvider.getOptions(entry) : Set.of();
    }

    public String getTooltip(KeyValue entry) {
        return entryTooltipProvider == null ? null : entryTooltipProvider.apply(entry);
    }

    /**
     * Callers already check parentCategory for null, so here it always produces the combined key.
     * A null parent would return tagId unchanged.
     */
    private Object combineWithParentCategory(Object tagId) {
        return Optional.ofNullable(parentCategory).<Object>map(parCat -> new CategoryInCategoryTagKey(tagId, parentCategory)).orElse(tagId);
    }

    public static class CharacteristicContextBuilder {
        /**
         * Passing false leaves the options collected so far untouched, so this method can only add
         * options, never remove them.
         */
        public CharacteristicContextBuilder configure(CharacteristicOption option, boolean set) {
            if (set) {
                configure(option);
            }
            return this;
        }

        public CharacteristicContextBuilder configure(CharacteristicOption option) {
            // options$value is the builder's backing field for the defaulted options. A fresh
            // HashSet replaces the missing default so that repeated calls accumulate. Setting
            // options$set makes build() use this set instead of Set.of().
            if (options$value == null) {
                options$value = new HashSet<>();
            }
            options$value.add(option);
            options$set = true;
            return this;
        }
    }
}
