/*
 * Builds the index-related parts of a database tree view. The static tag-key list places a
 * "StorageParameters" category inside seven key, constraint and index categories, and a
 * "Characteristics" category inside indexes only. The instance methods work only when the given
 * key is a PostgresPlatformIndexPropertySource. One of them appends the index's type and
 * properties to a key-value list. The other passes the index's storage parameters to the injected
 * characteristic builder, which turns them into a "StorageParameters" node under a parent node
 * that is supplied lazily.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotBlank;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotNull;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CHECK_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXCLUDE_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.INDEXES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.util.PlatformKeyValueUtils;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicViewBuilder;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexProperties;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexPropertySource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import lombok.AllArgsConstructor;

/**
 * Lombok generates a constructor taking the single characteristic builder field.
 */
@AllArgsConstructor
public class PostgresPlatformIndexViewBuilderUtils {

  private final CharacteristicViewBuilder characteristicViewBuilder;

  /**
   * Each call builds a new mutable list: the "StorageParameters" keys for all seven categories
   * come first, then the one "Characteristics" key for INDEXES.
   */
  public static Collection<CategoryInCategoryTagKey> getTagKeys() {
    var tagKeys = new ArrayList<CategoryInCategoryTagKey>();
    tagKeys.addAll(
        DbTreeTagManager.getCategoryInCategoriesTagKeys(
            "StorageParameters",
            CHECK_CONSTRAINTS,
            EXCLUDE_CONSTRAINTS,
            FOREIGN_KEYS,
            PRIMARY_KEYS,
            REFERENCED_BY,
            UNIQUE_KEYS,
            INDEXES));
    tagKeys.add(new CategoryInCategoryTagKey("Characteristics", INDEXES));

    return tagKeys;
  }

  /**
   * Returns the same list it was given. A new list is created only when props is null and the key
   * is an index source, so a null list with any other key comes back as null.
   */
  public List<KeyValue> addIndexProperties(final Key key, List<KeyValue> props) {
    if (key instanceof PostgresPlatformIndexPropertySource) {
      if (props == null) {
        props = new ArrayList<>();
      }
      addIndexProps((PostgresPlatformIndexPropertySource) key, props);
    }
    return props;
  }

  /**
   * Entries are appended in a fixed order: Type, Access method, Predicate, Valid, Tablespace.
   */
  private void addIndexProps(
      final PostgresPlatformIndexPropertySource propertySource, final List<KeyValue> props) {
    PostgresPlatformIndexProperties indexProps = propertySource.getIndexProperties();

    // Called unconditionally, unlike the four calls below it, so getType() must not return null
    // here.
    CommonPlatformKeyValueUtils.add(props, "Type", propertySource.getType().getName());

    addIfNotBlank(props, "Access method", indexProps.getAccessMethod());

    addIfNotBlank(props, "Predicate", indexProps.getPredicate());

    addIfNotNull(props, "Valid", indexProps.getValidIndex());

    // Tablespace goes through PlatformKeyValueUtils rather than the statically imported
    // CommonPlatformKeyValueUtils helper used for the other entries.
    PlatformKeyValueUtils.addIfNotBlank(props, "Tablespace", indexProps.getTableSpace());
  }

  public void addStorageParameters(
      final List<KeyValue> storageParameters,
      final Supplier<NodeWithOriginalNode> parentNode,
      final EntityCategory parentCategory) {
    // A null or empty list skips the builder entirely, and parentNode.get() is only called inside
    // this branch.
    if (storageParameters != null && !storageParameters.isEmpty()) {
      characteristicViewBuilder.addCharacteristics(
          storageParameters,
          CharacteristicContext.builder()
              .parentNode(parentNode.get())
              .category("StorageParameters")
              .parentCategory(parentCategory)
              .build());
    }
  }

  /**
   * Returns true for any index source, even when it has no storage parameters and nothing was
   * added. False means only that the key is not an index source.
   */
  public boolean addStorageParameters(
      final Key key,
      final Supplier<NodeWithOriginalNode> parentNode,
      final EntityCategory parentCategory) {
    var result = false;
    if (key instanceof PostgresPlatformIndexPropertySource) {
      var indexProps = ((PostgresPlatformIndexPropertySource) key).getIndexProperties();
      addStorageParameters(indexProps.getStorageParameters(), parentNode, parentCategory);
      result = true;
    }
    return result;
  }
}
