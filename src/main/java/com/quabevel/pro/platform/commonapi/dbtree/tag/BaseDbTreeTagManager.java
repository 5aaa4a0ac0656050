/*
 * Keeps a registry of Tag objects in one map, keyed by strings, column icon keys, node-action keys
 * and category-in-category keys, and looks tags up by key. The constructor first registers the
 * custom tags, sorted by stringId. It then registers 32 column icon tags, the characteristics tag,
 * the security tag if asked for, one tag per node-action entry and the category-in-category tags.
 * registerTag sets each tag's integer id to the map size at that moment, so ids follow
 * registration order, start at 0, and a repeated key throws. Missing keys make getExistingTag
 * throw, while the category-in-category lookup skips them.
 */
package com.quabevel.pro.platform.commonapi.dbtree.tag;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dbtree.Messages;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconManager;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class BaseDbTreeTagManager {
    public static final String TAG_ID_CHARACTERISTICS = "Characteristics";
    public static final String TAG_ID_SECURITY = "Security";
    public static final String TAG_ID_INDEX_EXPRESSION = "IndexExpression";
    public static final String CATEGORY_OVERLOADS = "Overloads";
    public static final IconSet ICON_SET_CHARACTERISTICS =
        new IconSet("/assets/common/characteristic.svg",
            "/assets/common/characteristic_error.svg");
    public static final IconSet INDEX_EXPRESSION_ICON_SET =
        new IconSet("/assets/common/index_expression.svg",
            "/assets/common/index_expression_error.svg");
    public static final IconSet ICON_SET_SECURITY =
        new IconSet("/assets/common/security.svg", "/assets/common/security_error.svg");
    private static final String ERROR_UNSUPPORTED_TAG = "The \"%s\" tag is not registered as supported.";
    /**
     * The category-in-category lookup builds a new key object for each query, so keys must compare
     * by value. registerTag writes the id into each tag stored here.
     */
    protected final Map<Object, Tag> tags = new HashMap<>();

    /**
     * All custom tag collections are merged and registered before the built-in tags, so they get
     * the lowest ids. A custom stringId equal to "Characteristics" or "Security" makes the later
     * built-in registration throw. A null stringId fails in the sort comparator.
     */
    @SafeVarargs
    public BaseDbTreeTagManager(final boolean supportSecurity,
        final NodeActionManager<NodeActionGroup> nodeActionManager, final Set<EntityCategory> overloadableCategories,
        final Collection<CategoryInCategoryTagKey> customCategoryInCategoryKeys,
        final Collection<Tag>... customTags) {
        final List<Tag> allCustomTags = new ArrayList<>();
        for (final Collection<Tag> tagList : customTags) {
            allCustomTags.addAll(tagList);
        }
        addCustomTags(allCustomTags);
        addTags(supportSecurity, nodeActionManager, overloadableCategories, customCategoryInCategoryKeys);
    }

    /**
     * Adds the tag only to the caller's collection, not to this registry. It is registered only
     * when that collection reaches registerTag, for example as one of the constructor's custom tag
     * collections.
     */
    public static void addIndexExpressionTag(final Collection<Tag> tags) {
        tags.add(new Tag(TAG_ID_INDEX_EXPRESSION, INDEX_EXPRESSION_ICON_SET));
    }

    /**
     * Five nested false/true loops give 2^5 = 32 key combinations. Each gets its icon set from
     * IconManager and the table-columns category id.
     */
    protected void addColumnImageTags() {
        final var booleans = List.of(Boolean.FALSE, Boolean.TRUE);
        for (Boolean isPrimaryKey : booleans) {
            for (Boolean isForeignKey : booleans) {
                for (Boolean isIndex : booleans) {
                    for (Boolean isUnique : booleans) {
                        for (Boolean isPartitioned : booleans) {
                            final var columnImageTagKey = ColumnIconKey.builder()
                                .isPk(isPrimaryKey)
                                .isFk(isForeignKey)
                                .isIndex(isIndex)
                                .isUnique(isUnique)
                                .isPartition(isPartitioned)
                                .build();
                            registerTag(columnImageTagKey,
                                Tag.builder()
                                    .iconSet(IconManager.getExistingIconSet(columnImageTagKey))
                                    .category(EntityCategory.TABLE_COLUMNS.getId())
                                    .build());
                        }
                    }
                }
            }
        }
    }

    /**
     * The order of these calls decides the ids, because registerTag numbers tags by the map size
     * at the time of each call.
     */
    private void addTags(final boolean supportSecurity, final NodeActionManager<NodeActionGroup> nodeActionManager,
        final Set<EntityCategory> overloadableCategories,
        final Collection<CategoryInCategoryTagKey> categoryInCategoryKeys) {
        addColumnImageTags();
        addCharacteristicTag();
        if (supportSecurity) {
            addSecurityTag();
        }
        // Every action-map key becomes a registry key, so an action key that equals an existing
        // key throws.
        addSqlMenuTags(nodeActionManager);
        addCategoryInCategoryTags(overloadableCategories, categoryInCategoryKeys);
    }

    private void addCharacteristicTag() {
        registerTag(TAG_ID_CHARACTERISTICS,
            Tag.builder()
                .label(TAG_ID_CHARACTERISTICS)
                .iconSet(ICON_SET_CHARACTERISTICS)
                .category(TAG_ID_CHARACTERISTICS)
                .build());
    }

    private void addSecurityTag() {
        registerTag(TAG_ID_SECURITY, new Tag(TAG_ID_SECURITY, TAG_ID_SECURITY, ICON_SET_SECURITY, TAG_ID_SECURITY));
    }

    private void addSqlMenuTags(final NodeActionManager<NodeActionGroup> nodeActionManager) {
        nodeActionManager.getActions()
            .entrySet()
            .stream()
            .forEach(e -> registerTag(e.getKey(), Tag.builder().actions(e.getValue()).build()));
    }

    private void addCustomTags(final Collection<Tag> tags) {
        // Sorting by stringId makes the custom tags' ids independent of the order in which the
        // collections are iterated. Two tags with the same stringId throw on the second
        // registration.
        tags.stream().sorted(Comparator.comparing(Tag::getStringId)).forEach(tag -> registerTag(tag.getStringId(), tag));
    }

    public List<Tag> getAllTags() {
        // Because ids are assigned densely from 0, this returns the tags in registration order.
        return tags.values().stream().sorted(Comparator.comparing(Tag::getId)).toList();
    }

    public List<Tag> getCategoryTags(final EntityCategory category) {
        return getCategoryTags(category, null);
    }

    public List<Tag> getCategoryTags(final EntityCategory category, final EntityCategory parentCategory) {
        return getCategoryTags(category, parentCategory, null);
    }

    /**
     * getExistingTag throws when the category's tag is missing, so addTag always gets a tag and
     * returns a non-null list. A registered tag for the category-and-parent pair, if any, is then
     * added second; with a null parent the list holds one tag.
     */
    private List<Tag> getCategoryTags(final EntityCategory category, final EntityCategory parentCategory,
        List<Tag> result) {
        final Tag tag = getExistingTag(category.getId());
        return addCategoryInCategoryTags(category, parentCategory, addTag(tag, result));
    }

    protected int getSize(final List<Tag> tags) {
        // Treats a null list as empty.
        return tags == null ? 0 : tags.size();
    }

    /**
     * Builds new, unregistered tags, with the category id as stringId and as category and the
     * plural name as label, falling back to the singular name. Passed to the constructor as custom
     * tags, they are registered under the category id, the key that getExistingTagForCategory
     * looks up.
     */
    public static List<Tag> getCategoryTags(final Collection<EntityCategory> categories) {
        return categories.stream()
            .map(c -> new Tag(c.getId(), c.getPluralName() == null ? c.getName() : c.getPluralName(), c.getIconSet(),
                c.getId()))
            .collect(Collectors.toCollection(ArrayList::new));
    }

    public Tag getExistingTagForCategory(final EntityCategory category) {
        return getExistingTag(category.getId());
    }

    /**
     * Fails fast with IllegalArgumentException and never returns null.
     */
    public Tag getExistingTag(final Object id) {
        final Tag tag = tags.get(id);
        if (tag == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNSUPPORTED_TAG, id));
        }
        return tag;
    }

    public List<Tag> getExistingTags(final Object... ids) {
        return Arrays.stream(ids).map(this::getExistingTag).toList();
    }

    public Tag getExistingTagForCategoryOrKey(final Object key) {
        // An EntityCategory is looked up by its id string, and any other key is looked up as
        // given.
        return key instanceof EntityCategory category ? getExistingTagForCategory(category) : getExistingTag(key);
    }

    public static Collection<CategoryInCategoryTagKey> getCategoryInCategoriesTagKeys(final List<Object> categories,
        final Object... parentCategories) {
        final ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>();
        for (Object category : categories) {
            result.addAll(getCategoryInCategoriesTagKeys(category, parentCategories));
        }
        return result;
    }

    public static Collection<CategoryInCategoryTagKey> getCategoryInCategoriesTagKeys(final Object category,
        final Object... parentCategories) {
        return getCategoryInCategoriesTagKeys(category, List.of(parentCategories));
    }

    /**
     * A null tag leaves the result as it was, which may be null. Otherwise a list is created when
     * needed.
     */
    protected static List<Tag> addTag(final Tag tag, List<Tag> result) {
        if (tag == null) {
            return result;
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        result.add(tag);
        return result;
    }

    public void registerTag(final Object key, final Tag tag) {
        if (tags.containsKey(key)) {
            throw new QuabevelRuntimeException(Messages.getTagIsAlreadyRegistered(key));
        }
        // The id is taken before the put, so the first tag gets 0 and the next gets 1. Registering
        // the same Tag object under a second key overwrites its earlier id.
        tag.setId(tags.size());
        tags.put(key, tag);
    }

    /**
     * Collectors.toMap throws IllegalStateException if a custom key equals one of the built-in
     * Characteristics or Overloads keys. Tags are then registered in the order of their category
     * strings.
     */
    private void addCategoryInCategoryTags(final Set<EntityCategory> overloadableCategories,
        final Collection<CategoryInCategoryTagKey> customCategoryInCategoryKeys) {
        final ArrayList<CategoryInCategoryTagKey> allKeys = new ArrayList<>(customCategoryInCategoryKeys);
        allKeys.addAll(getCategoryInCategoriesTagKeys(TAG_ID_CHARACTERISTICS, EntityCategory.SERVERS));
        allKeys.addAll(overloadableCategories.stream().map(c -> new CategoryInCategoryTagKey(CATEGORY_OVERLOADS, c))
            .toList());
        final Map<CategoryInCategoryTagKey, String> categoryByKey =
            allKeys.stream().collect(Collectors.toMap(Function.identity(), BaseDbTreeTagManager::getTagCategory));
        categoryByKey.entrySet()
            .stream()
            .sorted(Map.Entry.comparingByValue())
            .forEach(e -> registerTag(e.getKey(), Tag.builder().category(e.getValue()).build()));
    }

    private static Collection<CategoryInCategoryTagKey> getCategoryInCategoriesTagKeys(final Object category,
        final Collection<Object> parentCategories) {
        return parentCategories.stream()
            .map(parentCategory -> new CategoryInCategoryTagKey(category, parentCategory))
            .toList();
    }

    private static String categoryToString(final Object category) {
        // Objects other than EntityCategory use toString, so a null category throws.
        return category instanceof EntityCategory entityCategory ? entityCategory.getId() : category.toString();
    }

    private static String getTagCategory(final CategoryInCategoryTagKey key) {
        // The parent comes first. For the key ("Overloads", c) the tag category is c's id followed
        // by "Overloads"; for Characteristics under SERVERS it is the SERVERS id followed by
        // "Characteristics".
        return categoryToString(key.parentCategory()) + categoryToString(key.category());
    }

    private List<Tag> addCategoryInCategoryTags(final EntityCategory category, final EntityCategory parentCategory,
        final List<Tag> result) {
        // The lookup runs only when a parent is given, and a pair with no registered tag is
        // skipped.
        if (parentCategory != null) {
            Optional.ofNullable(tags.get(new CategoryInCategoryTagKey(category, parentCategory))).ifPresent(result::add);
        }
        return result;
    }
}
