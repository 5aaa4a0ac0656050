package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicViewBuilder;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformConstraintPropertySource;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintIndexProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * View builder utils for <code>PostgresPlatformConstraintPropertySource</code> entities.
 */
public class PostgresPlatformConstraintViewBuilderUtils {

    private final CharacteristicViewBuilder characteristicViewBuilder;
    private final PostgresPlatformIndexViewBuilderUtils indexViewBuilderUtils;

    /**
     * Creates component instance.
     *
     * @param characteristicViewBuilder - View builder for characteristic nodes.
     * @param indexViewBuilderUtils     - View builder's utils for index nodes.
     */
    public PostgresPlatformConstraintViewBuilderUtils(CharacteristicViewBuilder characteristicViewBuilder,
                                                      PostgresPlatformIndexViewBuilderUtils indexViewBuilderUtils) {
        this.characteristicViewBuilder = characteristicViewBuilder;
        this.indexViewBuilderUtils = indexViewBuilderUtils;
    }

    /**
     * Get db tree tag keys.
     *
     * @return collection of category in category tag keys
     */
    public static Collection<CategoryInCategoryTagKey> getTagKeys() {
        // The category names here must match the ones used when building nodes
        // ("IndexCharacteristics" in addIndexProps), or the tags will not line up with the nodes.
        return DbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of("IndexCharacteristics",
                        "Characteristics"),
                EntityCategory.CHECK_CONSTRAINTS,
                EntityCategory.FOREIGN_KEYS,
                EntityCategory.EXCLUDE_CONSTRAINTS,
                EntityCategory.PRIMARY_KEYS,
                EntityCategory.UNIQUE_KEYS,
                EntityCategory.REFERENCED_BY);
    }

    /**
     * Builds the custom nodes of a constraint node.
     *
     * @param context the context
     * @return true if the parent entity is a constraint property source
     */
    public boolean addConstraintCustomNodes(AddCustomNodesContext context) {
        // Returning false lets the caller try other builders for parent entities that are not
        // constraint property sources.
        if (context.parentEntity instanceof PostgresPlatformConstraintPropertySource) {
            var parentEntity = (PostgresPlatformConstraintPropertySource) context.parentEntity;
            var constraintProps = parentEntity.getConstraintProperties();
            addIndexProps(constraintProps, context, parentEntity.getCategory());
            return true;
        }
        return false;
    }

    /**
     * Construct the general constraint properties list.
     *
     * @param key   - key source.
     * @param props - properties list.
     * @return list of KeyValue properties fulfilled by constraint properties.
     */
    public List<KeyValue> addConstraintProperties(Key key, List<KeyValue> props) {
        // A null props list is only replaced when a property is actually added; for other keys the
        // input, possibly null, is returned unchanged.
        if (key instanceof PostgresPlatformConstraintPropertySource) {
            var constraintProps = ((PostgresPlatformConstraintPropertySource) key).getConstraintProperties();
            if (props == null) {
                props = new ArrayList<>();
            }
            CommonPlatformKeyValueUtils.add(props, "Deferrable",
                    constraintProps.getDeferrable());
        }
        return props;
    }

    /**
     * Construct the foreign key properties list.
     *
     * @param key     - key source.
     * @param props - properties list.
     * @return list of KeyValue properties fulfilled by foreign key properties.
     */
    public List<KeyValue> addForeignKeyProperties(Key key, List<KeyValue> props) {
        //NOTE: It is important to get foreign key properties from the constraint properties,
        // because this model is used for both FKs and referenced bys.
        if (key instanceof PostgresPlatformConstraintPropertySource) {
            var constraintProps = ((PostgresPlatformConstraintPropertySource) key).getConstraintProperties();
            if (constraintProps instanceof PostgresPlatformForeignKeyProperties) {
                if (props == null) {
                    props = new ArrayList<>();
                }
                var fkProps = (PostgresPlatformForeignKeyProperties) constraintProps;
                // The same foreign key properties serve both directions, so the label depends on
                // the node category: for a referenced-by node, the other schema is the one that
                // references this table.
                CommonPlatformKeyValueUtils.add(props, key.getCategory() == EntityCategory.REFERENCED_BY
                        ? "Referenced by schema"
                        : "Referenced schema", fkProps.getOtherSchemaName());
            }
        }
        return props;
    }

    /**
     * Append to the foreign key properties list.
     *
     * @param key   - key source.
     * @param props - properties list.
     * @return list of KeyValue properties fulfilled by foreign key properties.
     */
    public List<KeyValue> appendForeignKeyProperties(Key key, List<KeyValue> props) {
        //NOTE: It is important to get foreign key properties from the constraint properties,
        // because this model is used for both FKs and referenced bys.
        if (key instanceof PostgresPlatformConstraintPropertySource) {
            var constraintProps = ((PostgresPlatformConstraintPropertySource) key).getConstraintProperties();
            if (constraintProps instanceof PostgresPlatformForeignKeyProperties) {
                if (props == null) {
                    props = new ArrayList<>();
                }
                var fkProps = (PostgresPlatformForeignKeyProperties) constraintProps;
                // Adds the match type label; a null match type fails inside matchTypeToString.
                CommonPlatformKeyValueUtils.add(props, "Match type",
                        matchTypeToString(fkProps.getMatchType()));
            }
        }
        return props;
    }

    private void addIndexProps(PostgresPlatformConstraintProperties constraintProps,
                               AddCustomNodesContext context,
                               EntityCategory parentCategory) {
        // Only indexed constraints carry index properties; other constraint kinds add no index
        // characteristic nodes.
        if (!(constraintProps instanceof PostgresPlatformIndexedConstraintProperties)) {
            return;
        }

        PostgresPlatformConstraintIndexProperties indexProps = ((PostgresPlatformIndexedConstraintProperties) constraintProps)
                .getIndexProperties();
        // No "IndexCharacteristics" category node is created when there is nothing to show under
        // it.
        if (indexProps == null || indexProps.isEmpty()) {
            return;
        }

        // The category node is created first so that the tablespace and storage parameter nodes
        // below can both attach to it.
        var categoryNodeWithOriginalNode = characteristicViewBuilder.addCharacteristicsNode(
                CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .category("IndexCharacteristics")
                        .parentCategory(parentCategory)
                        .build());

        if (indexProps.getTableSpace() != null) {
            List<KeyValue> props = new ArrayList<>();
            CommonPlatformKeyValueUtils.add(props, "Tablespace",
                    indexProps.getTableSpace().getName());

            // NO_CATEGORY_NODE stops a second "IndexCharacteristics" category node being created,
            // since the parent passed is already that category node.
            characteristicViewBuilder.addCharacteristics(
                    props,
                    CharacteristicContext.builder()
                            .parentNode(categoryNodeWithOriginalNode)
                            .configure(CharacteristicOption.NO_CATEGORY_NODE)
                            .category("IndexCharacteristics")
                            .parentCategory(parentCategory)
                            .build());
        }
        // The index builder is optional, so storage parameters are skipped when it is null.
        if (indexViewBuilderUtils != null) {
            indexViewBuilderUtils.addStorageParameters(indexProps.getStorageParameters(),
                    () -> categoryNodeWithOriginalNode, parentCategory);
        }
    }

    private static String matchTypeToString(ForeignKeyMatch matchType) {
        // The switch has no default, so a null matchType throws NullPointerException, and a new
        // ForeignKeyMatch constant will not compile until it gets a label here.
        return switch (matchType) {
            case FULL -> "Full";
            case PARTIAL -> "Partial";
            case SIMPLE -> "Simple";
        };
    }
}
