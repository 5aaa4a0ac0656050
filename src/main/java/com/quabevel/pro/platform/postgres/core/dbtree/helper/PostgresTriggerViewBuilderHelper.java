/*
 * Builds the database-tree branch that lists a table's triggers. triggers reads them through the
 * context's metadata reader, passing a callback that turns a column position into a name from the
 * supplied column list. It then creates one node per trigger, whose child is a Characteristics
 * group from triggerCharacteristics. That group holds key/value properties and, when present,
 * subgroups for the function arguments and for the columns the trigger names. The column subgroup
 * is built by the shared column view helper. Any exception while reading or building is logged and
 * turned into an error group.
 */
package com.quabevel.pro.platform.postgres.core.dbtree.helper;

import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.expandedByDefaultWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupExpandedByDefaultWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.api.dbtree.node.TextNode.text;
import static com.quabevel.pro.platform.api.model.ColumnUtil.getColumnNameForPosition;
import static com.quabevel.pro.platform.commonapi.dbtree.ExpandedByDefault.EXPANDED_BY_DEFAULT;
import static com.quabevel.pro.platform.postgres.core.dbtree.helper.PostgresUiUtil.toUi;
import static com.quabevel.pro.platform.postgres.core.dbtree.helper.PostgresViewBuilderTagUtil.TAG_ID_CONSTRAINT_TRIGGERS;
import static com.quabevel.pro.platform.postgres.core.dbtree.helper.PostgresViewBuilderTagUtil.TAG_ID_TRIGGER_FUNCTION_ARGUMENTS;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.dbtree.helper.PostgresPlatformColumnViewBuilderHelper;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInstance;
import com.quabevel.pro.platform.postgres.core.dbtree.PostgresExtraTextGenerator;
import com.quabevel.pro.platform.postgres.core.dbtree.treepath.PostgresFqnTreePathUtil;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresColumn;
import com.quabevel.pro.platform.postgres.core.model.trigger.PostgresTrigger;
import com.quabevel.pro.platform.postgres.core.model.trigger.PostgresTriggerProperties;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresMetadataReader;

import java.util.List;
import java.util.function.Function;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
public class PostgresTriggerViewBuilderHelper {

    private static final Logger log = LoggerFactory.getLogger(PostgresTriggerViewBuilderHelper.class);

    private final BaseDbTreeTagManager tagManager;
    private final PostgresExtraTextGenerator extraTextGenerator;
    /**
     * Builds the column subgroup for triggers that name specific columns.
     */
    private final PostgresPlatformColumnViewBuilderHelper columnUtil;

    /**
     * Returns a counted Triggers group on success; on any exception the error is logged and an
     * uncounted error group is returned instead, so a failing read still yields a node. tableFqn
     * must carry a category, since getCategoryOrThrow is called on both paths.
     */
    public NodeBuilder triggers(final DbObjectFqn tableFqn,
                                final List<PostgresColumn> columns,
                                final Function<DbObjectName, ColumnIconKey> getColumnTagKey,
                                final EvalContext<PostgresPlatformInstance, PostgresMetadataReader, PostgresExtraTextGenerator> ctx
    ) {
        try {
            // The callback resolves a position against this table's column list, with relevantFqn
            // passed through to the lookup.
            List<PostgresTrigger> triggers = ctx
                    .getReader()
                    .readTriggersForTable(tableFqn, (parentName, position, relevantFqn) -> getColumnNameForPosition(position, columns, relevantFqn)
            );
            GroupNode triggersGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.TRIGGERS, tableFqn.getCategoryOrThrow());

            triggers.forEach(trigger -> {
                TreePath triggerPath = PostgresFqnTreePathUtil.appendPostgresTreePath(ctx.getTreePath(), trigger);
                // Triggers that have a constraint get the constraint-trigger tag and icon; all
                // others use the plain Triggers category tag.
                DbObjectNode triggerNode = DbObjectNode.withExtraTextAndCategoryTag(
                        trigger,
                        extraTextGenerator.getTriggerExtraText(trigger),
                        tagManager.getExistingTag(trigger.getProperties().getConstraint() == null ? EntityCategory.TRIGGERS.getId() : TAG_ID_CONSTRAINT_TRIGGERS),
                        triggerPath
                );

                // The trigger's own path is handed down so column nodes under Characteristics
                // extend it.
                triggerNode.add(triggerCharacteristics(trigger, columns, getColumnTagKey, triggerPath));
                triggersGroupNode.add(triggerNode);
            });
            return triggersGroupNode;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.TRIGGERS, tableFqn.getCategoryOrThrow(), e);
        }
    }

    private NodeBuilder triggerCharacteristics(final PostgresTrigger trigger,
                                               final List<PostgresColumn> columns,
                                               final Function<DbObjectName, ColumnIconKey> getColumnTagKey,
                                               final TreePath parentTreePath) {
        PostgresTriggerProperties props = trigger.getProperties();
        // The database-and-schema part of the trigger's FQN; referenced tables and functions below
        // are shown with the path they share with it removed.
        DbObjectFqn schemaFqn = trigger.getFqn().getFragment(EntityCategory.DATABASES, EntityCategory.SCHEMAS);
        // Nullable properties are passed to kv as they are. The argument count is shown only when
        // no argument list was read but the count is positive, so it is not repeated next to the
        // arguments group.
        GroupNode characteristicsNode =
                withParentGroupExpandedByDefaultWithoutCount("Characteristics", trigger.getCategory(),
                        kv("Description", props.getDescription()),
                        kv("Level", props.getLevel()),
                        kv("When", props.getTime()),
                        kv("Event", toUi(props.getEvents())),
                        kv("Fires", props.getFires()),
                        kv("Deferrable", props.getDeferrable()),
                        kv("Origin", props.getIsInternal()),
                        kv("Old table reference", props.getReferencingOldTable()),
                        kv("New table reference", props.getReferencingNewTable()),
                        kv("Constraint", props.getConstraint()),
                        kv("Referenced table", toUi(props.getReferencedTable(), schemaFqn)),
                        kv("Index", props.getIndex()),
                        kv("Parent trigger", props.getParentTrigger()),
                        kv("Function", toUi(props.getFunction(), schemaFqn)),
                        kv("Function argument number", props.getArguments().isEmpty() && props.getFunctionArgumentNumber() > 0
                                ? props.getFunctionArgumentNumber()
                                : null)
                );

        // Each argument is shown wrapped in single quotes, e.g. abc becomes 'abc', in a group that
        // is expanded by default and shows its count.
        if (!props.getArguments().isEmpty()) {
            characteristicsNode.add(expandedByDefaultWithCount(TAG_ID_TRIGGER_FUNCTION_ARGUMENTS,
                    props
                            .getArguments()
                            .stream()
                            .map(argument -> text("'%s'".formatted(argument), tagManager.getExistingTag(TAG_ID_TRIGGER_FUNCTION_ARGUMENTS)))
                            .toArray(NodeBuilder[]::new)
            ));
        }

        // Each entry of the trigger's column list is resolved by getColumnForName against the
        // table columns and cast to PostgresColumn. The shared helper then renders them under the
        // trigger's path, expanded by default.
        if (!props.getColumns().isEmpty()) {
            characteristicsNode.add(
                    columnUtil.columns(trigger,
                            props
                                    .getColumns()
                                    .stream()
                                    .map(position -> (PostgresColumn) ColumnUtil.getColumnForName(position, columns, trigger.getFqn()))
                                    .toList(),
                            getColumnTagKey,
                            EXPANDED_BY_DEFAULT,
                            parentTreePath
                    )
            );
        }

        return characteristicsNode;
    }
}
