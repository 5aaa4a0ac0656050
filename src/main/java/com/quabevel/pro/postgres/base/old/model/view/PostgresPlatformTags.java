/*
 * Declares tag ids and builds the tag collections used by the tree for data types, constraints,
 * operators and triggers. Each getter returns a new immutable List.of. Most tags are built through
 * createTag, which sets the category to the same string as the id. The two constraint tags are
 * built with the Tag constructor instead. The id constants are public so other view code can refer
 * to the same strings; for example, the trigger view builder uses them as a category and to fetch
 * an existing tag.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.util.Collection;
import java.util.List;

import static com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager.ICON_SET_CHARACTERISTICS;
import static com.quabevel.pro.platform.commonapi.dbtree.icons.IconFiles.ICON_SET_ARGUMENT;
import static com.quabevel.pro.platform.commonapi.dbtree.icons.IconFiles.ICON_SET_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.OPERATORS;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind.BASE;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind.COMPOSITE;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind.DOMAIN;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind.ENUM;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind.PSEUDO;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind.RANGE;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIcons.ICON_SET_CONSTRAINT_TRIGGER;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIcons.ICON_SET_DATA_TYPE_BASE;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIcons.ICON_SET_DATA_TYPE_COMPOSITE;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIcons.ICON_SET_DATA_TYPE_ENUM;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIcons.ICON_SET_DATA_TYPE_ENUM_VALUE;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIcons.ICON_SET_DATA_TYPE_PSEUDO;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIcons.ICON_SET_DATA_TYPE_RANGE;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIcons.ICON_SET_DOMAIN;

/**
 * A final class with a private constructor, so it only holds static members and cannot be
 * instantiated.
 */
public final class PostgresPlatformTags {
    /**
     * createTag uses an id as both the tag's stringId and its category, so renaming one of these
     * constants changes both values.
     */
    public static final String TAG_ID_ENUM_VALUES = "EnumValues";
    public static final String TAG_ID_COMPOSITE_TYPE_FIELDS = "CompositeTypeFields";
    public static final String TAG_ID_DATA_TYPE_FUNCTIONS = "DataTypeFunctions";
    public static final String TAG_ID_STORAGE_PARAMETERS = "StorageParameters";
    public static final String TAG_ID_INDEX_CHARACTERISTICS = "IndexCharacteristics";

    public static final String TAG_ID_SUPPORTING_OPERATORS = "SupportingOperators";
    public static final String TAG_ID_OPERATOR_FUNCTIONS = "OperatorFunctions";

    /**
     * The trigger view builder uses this id as the category of the function-argument rows. It uses
     * the constraint-trigger id to fetch the tag it adds for triggers that have a constraint.
     */
    public static final String TAG_ID_TRIGGER_FUNCTION_ARGUMENTS = "TriggerFunctionArguments";
    public static final String TAG_ID_CONSTRAINT_TRIGGERS = "ConstraintTriggers";

    private PostgresPlatformTags() {
    }

    /**
     * The six data-type-kind tags take their id from the kind's getId and get no label. Only the
     * last three tags carry an explicit label.
     */
    public static Collection<Tag> getPostgresPlatformDataTypeTags() {
        return List.of(
                createTag(BASE.getId(), ICON_SET_DATA_TYPE_BASE),
                createTag(COMPOSITE.getId(), ICON_SET_DATA_TYPE_COMPOSITE),
                createTag(RANGE.getId(), ICON_SET_DATA_TYPE_RANGE),
                createTag(ENUM.getId(), ICON_SET_DATA_TYPE_ENUM),
                createTag(DOMAIN.getId(), ICON_SET_DOMAIN),
                createTag(PSEUDO.getId(), ICON_SET_DATA_TYPE_PSEUDO),
                createTag(TAG_ID_ENUM_VALUES, "Enum Values", ICON_SET_DATA_TYPE_ENUM_VALUE),
                createTag(TAG_ID_COMPOSITE_TYPE_FIELDS, "Fields", ICON_SET_COLUMNS),
                createTag(TAG_ID_DATA_TYPE_FUNCTIONS, "Functions", ICON_SET_CHARACTERISTICS)
        );
    }

    /**
     * Built with the three-argument Tag constructor rather than createTag, so no category is set
     * through the builder for these tags.
     */
    public static Collection<Tag> getPostgresPlatformConstraintTags() {
        return List.of(
                new Tag(TAG_ID_INDEX_CHARACTERISTICS, "Index Characteristics", ICON_SET_CHARACTERISTICS),
                new Tag(TAG_ID_STORAGE_PARAMETERS, "Storage Parameters", ICON_SET_CHARACTERISTICS)
        );
    }

    /**
     * The label of the supporting-operators tag is the plural name of the OPERATORS category, not
     * a literal string.
     */
    public static Collection<Tag> getPostgresPlatformOperatorTags() {
        return List.of(
                createTag(TAG_ID_SUPPORTING_OPERATORS, OPERATORS.getPluralName(), ICON_SET_CHARACTERISTICS),
                createTag(TAG_ID_OPERATOR_FUNCTIONS, "Functions", ICON_SET_CHARACTERISTICS)
        );
    }

    /**
     * The constraint-trigger tag uses the overload without a label.
     */
    public static Collection<Tag> getPostgresPlatformTriggerTags() {
        return List.of(
                createTag(TAG_ID_TRIGGER_FUNCTION_ARGUMENTS, "Function arguments", ICON_SET_ARGUMENT),
                createTag(TAG_ID_CONSTRAINT_TRIGGERS, ICON_SET_CONSTRAINT_TRIGGER)
        );
    }

    /**
     * Sets only the id, the icon set and a category equal to the id. The label is left unset.
     */
    private static Tag createTag(final String stringId, final IconSet iconSet) {
        return Tag.builder()
                .stringId(stringId)
                .iconSet(iconSet)
                .category(stringId)
                .build();
    }

    /**
     * Same as the two-argument overload, but also sets the label.
     */
    private static Tag createTag(final String stringId, final String label, final IconSet iconSet) {
        return Tag.builder()
                .stringId(stringId)
                .label(label)
                .iconSet(iconSet)
                .category(stringId)
                .build();
    }
}
