/*
 * Builds the tree nodes under a trigger: a characteristics node holding property rows, with child
 * nodes for the function arguments and the watched columns. It also supplies the tag keys for
 * triggers, and for triggers that have a constraint it returns their menu tags plus the
 * constraint-trigger tag. In addCustomNodes and addTriggerNodes, the characteristics node returned
 * by addEnforcedCharacteristics is the parent of both child nodes, so it must be created first.
 * The toUi overloads turn enums and references into display text; the two public ones are also
 * used by the extra-text helper.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.util.PlatformKeyValueUtils;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.postgres.base.old.model.entity.trigger.PostgresPlatformTrigger;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEnabled;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEvent;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerIsInternal;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerLevel;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerTime;
import com.quabevel.pro.postgres.base.old.model.info.EntityAndSchema;
import com.quabevel.pro.postgres.base.old.model.info.trigger.PostgresPlatformTriggerProperties;
import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import static com.quabevel.amp.platformplugin.view.characteristic.CharacteristicViewBuilder.VALUE_ONLY_FORMATTER;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.EXPAND_BY_DEFAULT_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.EXPAND_BY_DEFAULT_SHOW_COUNT_SET;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.add;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIf;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotBlank;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TRIGGERS;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformTags.TAG_ID_CONSTRAINT_TRIGGERS;
import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformTags.TAG_ID_TRIGGER_FUNCTION_ARGUMENTS;
import static java.lang.String.format;
import static java.util.Optional.empty;
import static java.util.Optional.of;
import static java.util.Optional.ofNullable;
import static java.util.stream.Collectors.joining;

@RequiredArgsConstructor
public class PostgresPlatformTriggerViewBuilderUtils {
    private final AbstractViewBuilder viewBuilder;

    /**
     * Asks the tag manager for keys for the "Characteristics" and table-columns categories nested
     * inside the TRIGGERS category.
     */
    public static Collection<CategoryInCategoryTagKey> getTagKeys() {
        return DbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of(
                        "Characteristics",
                        TABLE_COLUMNS),
                TRIGGERS
        );
    }

    /**
     * Returns true only when the parent entity is a trigger, after adding its nodes. It returns
     * false otherwise, and false for a null parent entity.
     */
    public boolean addCustomNodes(final AddCustomNodesContext context) {
        if (context.parentEntity instanceof PostgresPlatformTrigger) {
            addTriggerNodes((PostgresPlatformTrigger) context.parentEntity, context);
            return true;
        }

        return false;
    }

    /**
     * Only a trigger with a non-blank constraint gets a list. That list holds the menu tags the
     * tag manager collects for the trigger, followed by the constraint-trigger tag. Every other
     * entity gets an empty Optional.
     */
    public Optional<List<Tag>> getTriggerTags(final Object entity) {
        if (entity instanceof PostgresPlatformTrigger
                && !isBlank(((PostgresPlatformTrigger) entity).getTriggerProperties().getConstraint())) {
            final var result = new ArrayList<Tag>();
            viewBuilder.tagManager.getMenuTags((PostgresPlatformTrigger) entity, result);
            result.add(viewBuilder.tagManager.getExistingTag(TAG_ID_CONSTRAINT_TRIGGERS));
            return of(result);
        }

        return empty();
    }

    private void addTriggerNodes(
            final PostgresPlatformTrigger trigger,
            final AddCustomNodesContext context) {
        final EntityWithColumns parent = trigger.getParent();
        PostgresPlatformTriggerProperties properties = trigger.getTriggerProperties();

        final var props = new ArrayList<KeyValue>();
        // The schema is the name of the trigger's grandparent, which is the parent of the table.
        // It is passed to the reference formatting below as the current schema.
        final DbObjectName schema = parent.getParent().getDbObjectName();

        addIfNotBlank(props, KEY_DESCRIPTION, trigger.getDescription());
        // These rows use add and are always present. A switch on a null enum throws
        // NullPointerException, so level, time and fires must be set. A trigger with no events
        // still gets an Event row, whose value is "".
        add(props, KEY_LEVEL, toUi(properties.getLevel()));
        add(props, KEY_TIME, toUi(properties.getTime()));
        add(props, KEY_TRIGGERING_EVENTS, toUi(properties.getEvents()));
        add(props, KEY_FIRES, toUi(properties.getFires()));
        add(props, KEY_DEFERRABLE, properties.getDeferrable());
        // UNSUPPORTED maps to "", so addIfNotBlank drops the Origin row.
        addIfNotBlank(props, KEY_ORIGIN, toUi(properties.getIsInternal()));
        // These two rows go through PlatformKeyValueUtils.addIfNotBlank rather than the statically
        // imported CommonPlatformKeyValueUtils version.
        PlatformKeyValueUtils.addIfNotBlank(props, KEY_REFERENCING_OLD_TABLE_AS, properties.getReferencingOldTable());
        PlatformKeyValueUtils.addIfNotBlank(props, KEY_REFERENCING_NEW_TABLE_AS, properties.getReferencingNewTable());
        // Absent references map to "", so their rows are dropped.
        addIfNotBlank(props, KEY_CONSTRAINT, toUi(properties.getConstraint()));
        addIfNotBlank(props, KEY_REFERENCED_TABLE, toUi(properties.getReferencedTable(), schema));
        addIfNotBlank(props, KEY_INDEX, toUi(properties.getIndex()));
        addIfNotBlank(props, KEY_PARENT_TRIGGER, toUi(properties.getParentTrigger()));
        addIfNotBlank(props, KEY_FUNCTION, toUi(properties.getFunction(), schema));
        // The count row appears only when no argument strings are present and the count is
        // positive. For example, a count of 2 with an empty argument list gives a row. A count of
        // 2 with arguments ["a", "b"] gives no row, and an arguments node is shown instead.
        addIf(props, KEY_FUNCTION_ARGUMENT_NUMBER, properties.getFunctionArgumentNumber(),
                properties.getArguments().isEmpty()
                        && properties.getFunctionArgumentNumber() > 0);

        // The characteristics node is expanded by default. The node returned here becomes the
        // parent of the argument and column nodes added next.
        final NodeWithOriginalNode characteristicsNode = viewBuilder.characteristicViewBuilder
                .addEnforcedCharacteristics(
                        props,
                        CharacteristicContext.builder()
                                .parentNode(context.parentNode)
                                .categoryViewOptions(EXPAND_BY_DEFAULT_SET)
                                .parentCategory(trigger.getCategory())
                                .build());

        // Arguments are added before columns, which sets the order of the two child nodes.
        addFunctionArguments(properties.getArguments(), characteristicsNode);
        addColumns(parent, properties.getColumnPositions(), characteristicsNode, context);
    }

    private void addColumns(
            final EntityWithColumns parent,
            final List<Integer> columnPositions, final NodeWithOriginalNode characteristicsNode,
            final AddCustomNodesContext context) {
        // No columns node is created when the trigger watches no specific columns.
        if (!columnPositions.isEmpty()) {
            final NodeWithOriginalNode columnsNode = viewBuilder.characteristicViewBuilder.addCharacteristicsNode(
                    CharacteristicContext.builder()
                            .parentNode(characteristicsNode)
                            .category(TABLE_COLUMNS)
                            .categoryViewOptions(EXPAND_BY_DEFAULT_SHOW_COUNT_SET)
                            .parentCategory(TRIGGERS)
                            .build());

            // The column context is rooted at the new columns node, with the table as its entity
            // and the children of the node's original node. The refresh settings and tree type are
            // copied from the incoming context.
            final var columnContext = new AddCustomNodesContext(
                    parent, columnsNode,
                    ViewBuilderUtils.getChildrenByEntity(columnsNode.originalNode()),
                    context.objectToRefresh, context.forceObjectToRefresh, context.dbTreeType);
            // Positions are resolved to columns in list order.
            viewBuilder.addColumns(
                    columnPositions.stream()
                            .map(p -> parent.getColumnByPosition(p))
                            .toList(),
                    columnContext);
        }
    }

    private void addFunctionArguments(
            final List<String> arguments,
            final NodeWithOriginalNode characteristicsNode) {
        if (!arguments.isEmpty()) {
            final var props = new ArrayList<KeyValue>();
            // Keys are zero-based indices and each value is wrapped in single quotes. For example,
            // ["x", "y"] gives rows 0 → 'x' and 1 → 'y'. VALUE_ONLY_FORMATTER then displays only
            // the quoted value.
            for (int index = 0; index < arguments.size(); index++) {
                props.add(new KeyValue(index, format("'%s'", arguments.get(index))));
            }
            viewBuilder.characteristicViewBuilder.addCharacteristics(
                    props,
                    CharacteristicContext.builder()
                            .parentNode(characteristicsNode)
                            .category(TAG_ID_TRIGGER_FUNCTION_ARGUMENTS)
                            .categoryViewOptions(EXPAND_BY_DEFAULT_SHOW_COUNT_SET)
                            .entryTextFormatter(VALUE_ONLY_FORMATTER)
                            .build()
            );
        }
    }

    /**
     * An exhaustive switch expression: adding a constant to the enum stops this compiling until
     * the new constant is handled.
     */
    private static String toUi(final PostgresTriggerLevel scope) {
        return switch (scope) {
            case STATEMENT -> "Statement";
            case ROW -> "Row";
        };
    }

    private static String toUi(final PostgresTriggerEvent event) {
        return switch (event) {
            case INSERT -> "Insert";
            case UPDATE -> "Update";
            case DELETE -> "Delete";
            case TRUNCATE -> "Truncate";
        };
    }

    /**
     * The two replication-related modes are shown as text that names the session modes in which
     * the trigger fires.
     */
    private static String toUi(final PostgresTriggerEnabled fires) {
        return switch (fires) {
            case DISABLED -> "Disabled";
            case ENABLED -> "Enabled";
            case FIRES_IN_ORIGIN_AND_LOCAL_MODES -> "In \"origin\" and \"local\" modes";
            case FIRES_IN_REPLICA_MODE -> "In \"replica\" mode";
            case FIRES_ALWAYS -> "Always";
        };
    }

    /**
     * Returns "" for a null reference; otherwise the reference formats itself relative to the
     * current schema.
     */
    private static String toUi(final EntityAndSchema reference, final DbObjectName currentSchema) {
        return ofNullable(reference)
                .map(ref -> ref.toString(currentSchema))
                .orElse("");
    }

    /**
     * Returns "" for a null name; otherwise the plain name without its schema.
     */
    private static String toUi(final DbObjectName reference) {
        return ofNullable(reference)
                .map(DbObjectName::getName)
                .orElse("");
    }

    /**
     * Public so the extra-text helper can use it. A null time throws NullPointerException.
     */
    public static String toUi(final PostgresTriggerTime time) {
        return switch (time) {
            case BEFORE -> "Before";
            case AFTER -> "After";
            case INSTEAD_OF -> "Instead of";
        };
    }

    /**
     * Iterates the enum constants rather than the set, so the output follows declaration order
     * whatever order the set has. For example, {UPDATE, INSERT} gives "Insert, Update", and an
     * empty set gives "".
     */
    public static String toUi(final Set<PostgresTriggerEvent> events) {
        return Arrays.stream(PostgresTriggerEvent.values())
                .filter(events::contains)
                .map(PostgresPlatformTriggerViewBuilderUtils::toUi)
                .collect(joining(", "));
    }

    /**
     * UNSUPPORTED yields "" so that the caller's addIfNotBlank leaves out the Origin row.
     */
    private static String toUi(final PostgresTriggerIsInternal value) {
        return switch (value) {
            case UNSUPPORTED -> "";
            case INTERNAL -> "Internal";
            case USER_DEFINED -> "User-Defined";
        };
    }

    /**
     * These strings are both the row keys and the displayed labels for trigger characteristics.
     */
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_LEVEL = "Level";
    private static final String KEY_TIME = "When";
    private static final String KEY_TRIGGERING_EVENTS = "Event";
    private static final String KEY_FIRES = "Fires";
    private static final String KEY_DEFERRABLE = "Deferrable";
    private static final String KEY_ORIGIN = "Origin";
    private static final String KEY_REFERENCING_OLD_TABLE_AS = "Old table reference";
    private static final String KEY_REFERENCING_NEW_TABLE_AS = "New table reference";
    private static final String KEY_CONSTRAINT = "Constraint";
    private static final String KEY_REFERENCED_TABLE = "Referenced table";
    private static final String KEY_INDEX = "Index";
    private static final String KEY_PARENT_TRIGGER = "Parent trigger";
    private static final String KEY_FUNCTION = "Function";
    private static final String KEY_FUNCTION_ARGUMENT_NUMBER = "Function argument number";
}
