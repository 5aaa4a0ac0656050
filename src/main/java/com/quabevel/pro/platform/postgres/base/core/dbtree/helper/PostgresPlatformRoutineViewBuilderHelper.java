/*
 * Builds the database-tree nodes for Postgres routines. It makes an arguments group, lists of
 * overloadable objects, and a "Characteristics" group of key-value rows. In the object lists, runs
 * of adjacent objects with equal names are folded into one "Overloads" group. The characteristics
 * rows depend on the runtime type of the properties object: function-only and aggregate-only
 * entries are added by instanceof checks. Enum values are turned into PostgresPlatformLabels text
 * by the toUi switches. Overload folding only merges neighbours, so callers must pass lists in
 * which equal names sit next to each other.
 */
package com.quabevel.pro.platform.postgres.base.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.node.TextNode;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.routine.HasArguments;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;
import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;
import com.quabevel.pro.platform.postgres.base.core.dbtree.PostgresPlatformLabels;
import com.quabevel.pro.platform.postgres.base.core.model.PostgresPlatformObjectAndSchema;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionProperties;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateKind;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformFunctionProperties;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformRoutineProperties;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformVolatileType;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Lombok makes the three instance fields private and final, and generates a public constructor
 * that takes them in declaration order.
 */
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@AllArgsConstructor(access = AccessLevel.PUBLIC)
public class PostgresPlatformRoutineViewBuilderHelper {

    /**
     * A LinkedHashMap keeps insertion order. That order fixes the order of the aggregate reference
     * rows under Characteristics, which a HashMap would not preserve. The map is filled once in
     * the static block and only read afterwards.
     */
    private static final Map<PostgresPlatformAggregateFunctionReference, String> AGGREGATE_REFERENCE_TO_UI = new LinkedHashMap<>();

    static {
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_TRANSITION, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_STATE_TRANSITION);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_PRELIMINARY, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_PRELIMINARY);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_FINAL, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_FINAL);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_COMBINE, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_COMBINE);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_SERIALIZATION, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_SERIALIZATION);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_DESERIALIZATION, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_DESERIALIZATION);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_FORWARD_TRANSITION, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_FORWARD_TRANSITION);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_INVERSE_TRANSITION, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_INVERSE_TRANSITION);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_MOVING_FINAL, PostgresPlatformLabels.UI_AGGREGATE_FUNCTION_MOVING_FINAL);
        AGGREGATE_REFERENCE_TO_UI.put(PostgresPlatformAggregateFunctionReference.AGGREGATE_OPERATOR_SORT, PostgresPlatformLabels.UI_AGGREGATE_OPERATOR_SORT);
    }

    BaseDbTreeTagManager tagManager;
    BaseExtraTextGenerator extraTextGenerator;
    Function<DbObjectFqn, TreePath> mapFqnToTreePath;

    /**
     * This record lets showOverloads return the finished group together with the first index past
     * the run of equal names. The caller's loop then skips the objects already consumed.
     */
    private record GroupNodeAndNextObjectIndex(GroupNode node, Integer nextObjectIndex) { }

    /**
     * Each argument gets one text node, in getArguments order, labelled with its bare name rather
     * than a qualified one. Every argument node shares the single ARGUMENTS category tag.
     */
    public NodeBuilder arguments(HasArguments routineWithArguments) {
        var argumentsGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.ARGUMENTS, routineWithArguments.getCategory());
        for (var arg : routineWithArguments.getArguments()) {
            var argNode = TextNode.withExtraText(
                    arg.getObjectName().getName(),
                    extraTextGenerator.getRoutineArgumentExtraText(arg),
                    tagManager.getExistingTagForCategory(EntityCategory.ARGUMENTS)
            );
            argumentsGroupNode.add(argNode);
        }
        return argumentsGroupNode;
    }

    /**
     * Trace for names [f, f, g]: at i=0 the neighbour matches, so showOverloads consumes indexes 0
     * and 1 and returns 2. At i=2, g is last and becomes a plain lazy node. The result is two
     * nodes: an overload group with two children, and g. For [f, g, f], nothing is adjacent, so
     * the result is three plain nodes.
     */
    public <T extends DbObject> List<NodeBuilder> showOverloadableObjects(List<T> objects, TreePath parentTreePath) {
        var nodes = new ArrayList<NodeBuilder>();
        // The loop header has no increment because each branch advances i itself. The overload
        // branch moves i by at least two, since i and i+1 share a name.
        for (int i = 0; i < objects.size();) {
            if (isNextObjectWithTheSameName(objects, i)) {
                var nodeAndNextIndex = showOverloads(objects, i, parentTreePath);
                i = nodeAndNextIndex.nextObjectIndex;
                nodes.add(nodeAndNextIndex.node);
            } else {
                nodes.add(DbObjectNode.lazyWithExtraTextWithSqlFqn(
                        objects.get(i),
                        extraTextGenerator.getOverloadableObjectExtraText(objects.get(i)),
                        FqnTreePathUtil.appendTreePath(parentTreePath, objects.get(i), mapFqnToTreePath)
                ));
                ++i;
            }
        }
        return nodes;
    }

    /**
     * Rows come in this fixed order: Description, Owner, then Behavior and strictness for
     * functions, then Language and Executed as owner. Aggregates then add their properties and
     * references. After those come the caller's extraProperties, and finally one key-only row per
     * entry of getSets. A null volatility or aggregate kind becomes a row with a null value.
     */
    public GroupNode routineCharacteristis(
            PostgresPlatformRoutineProperties routineProperties,
            String description,
            EntityCategory routineCategory,
            NodeBuilder... extraProperties
    ) {
        // The immutable List.of result is copied into an ArrayList because rows are appended
        // below.
        var kvNodes = new ArrayList<NodeBuilder>(List.of(
                KeyValueNode.kv("Description", description),
                KeyValueNode.kv("Owner", routineProperties.getOwner())
        ));
        // The function check and the aggregate check are independent. A properties object that
        // matched both types would receive both blocks, with the language rows between them.
        if (routineProperties instanceof PostgresPlatformFunctionProperties funcProps) {
            kvNodes.addAll(List.of(
                    KeyValueNode.kv(PostgresPlatformLabels.UI_BEHAVIOR, toUi(funcProps.getVolatileType())),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_RETURNS_NULL_ON_A_NULL_ARGUMENT, funcProps.getIsStrict())
            ));
        }
        kvNodes.addAll(List.of(
                KeyValueNode.kv(PostgresPlatformLabels.UI_LANGUAGE, routineProperties.getLanguage()),
                KeyValueNode.kv("Executed as owner", routineProperties.getExecuteAsOwner())
        ));
        if (routineProperties instanceof PostgresPlatformAggregateFunctionProperties aggProps) {
            kvNodes.addAll(List.of(
                    KeyValueNode.kv(PostgresPlatformLabels.UI_AGGREGATE_KIND, toUi(aggProps.getAggregateKind())),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_INITIAL_STATE_VALUE, aggProps.getInitialStateValue()),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_MOVING_INITIAL_STATE_VALUE, aggProps.getMovingInitialStateValue()),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_STATE_DATA_TYPE, aggProps.getInternalDataType()),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_MOVING_STATE_DATA_TYPE, aggProps.getMovingInternalDataType()),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_AGGREGATE_DIRECT_ARG_NUMBER, aggProps.getDirectArgumentNumber()),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_PASS_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION, aggProps.getPassExtraDummyArgumentsToFinalFunction()),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_PASS_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION, aggProps.getPassExtraDummyArgumentsToMovingFinalFunction()),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_APROXIMATE_TRANSITION_STATE_SIZE, aggProps.getAproximateTransitionStateSize()),
                    KeyValueNode.kv(PostgresPlatformLabels.UI_APROXIMATE_MOVING_TRANSITION_STATE_SIZE, aggProps.getAproximateMovingTransitionStateSize())
            ));

            // If the references map is null, all ten reference rows are left out. If the map
            // exists, every entry of AGGREGATE_REFERENCE_TO_UI yields a row in map order. A
            // reference with no entry is shown as an empty string rather than being skipped.
            if (aggProps.getReferences() != null) {
                for (var entry : AGGREGATE_REFERENCE_TO_UI.entrySet()) {
                    kvNodes.add(KeyValueNode.kv(
                            entry.getValue(),
                            Optional.ofNullable(aggProps.getReferences().get(entry.getKey()))
                                    .map(PostgresPlatformObjectAndSchema::prefixWithNotPgCatalogSchema)
                                    .orElse("")
                    ));
                }
            }
        }
        // Caller-supplied nodes follow the built-in rows, in the order they were given.
        for (var node: extraProperties) {
            kvNodes.add(node);
        }
        // Each entry of getSets becomes a key-only row with no value, and these rows always come
        // last.
        for (var set: routineProperties.getSets()) {
            kvNodes.add(KeyValueNode.key(set));
        }
        return GroupNode.withParentGroupWithoutCount(
                "Characteristics",
                routineCategory,
                kvNodes.toArray(NodeBuilder[]::new)
        );
    }

    /**
     * Only the immediate neighbour at index+1 is compared. The first condition keeps that index in
     * range, so the last element of a list returns false.
     */
    private static <T extends DbObject> boolean isNextObjectWithTheSameName(List<T> objects, int currentObjectIndex) {
        return (currentObjectIndex < objects.size() - 1) &&
                objects.get(currentObjectIndex+1).getName().equals(objects.get(currentObjectIndex).getName());
    }

    /**
     * The scan starts at objectIndex itself, so the first object is included. It stops at the
     * first different name or at the end of the list. Example: for [f, f, f, h] starting at 0,
     * three children are added and the returned index is 3.
     */
    private <T extends DbObject> GroupNodeAndNextObjectIndex showOverloads(List<T> objects, int objectIndex, TreePath parentTreePath) {
        var overloadObject = objects.get(objectIndex);
        // The group is labelled with the shared name. It is tagged with a category-in-category
        // "Overloads" key for the object's category.
        var overloadNode = GroupNode.withLabelAndExtraTagKeysWithCount(
                overloadObject.getCategory(),
                overloadObject.getName(),
                List.of(new CategoryInCategoryTagKey("Overloads", overloadObject.getCategory()))
        );
        while (objectIndex < objects.size()) {
            var nextObject = objects.get(objectIndex);
            if (nextObject.getName().equals(overloadObject.getName())) {
                var objectNode = DbObjectNode.lazyWithExtraTextWithSqlFqn(
                        nextObject,
                        extraTextGenerator.getOverloadableObjectExtraText(nextObject),
                        FqnTreePathUtil.appendTreePath(parentTreePath, nextObject, mapFqnToTreePath)
                );
                overloadNode.add(objectNode);
            } else {
                break;
            }
            objectIndex++;
        }
        return new GroupNodeAndNextObjectIndex(overloadNode, objectIndex);
    }

    /**
     * A null kind returns null, so the row shows a null value instead of the switch throwing.
     * Because the switch expression has no default, any constant added to the enum must be handled
     * here before the class compiles.
     */
    private static String toUi(PostgresPlatformAggregateKind aggregateKind) {
        if (aggregateKind == null) {
            return null;
        }
        return switch (aggregateKind) {
            case NORMAL -> PostgresPlatformLabels.UI_AGGREGATE_KIND_NORMAL;
            case ORDERED_SET -> PostgresPlatformLabels.UI_AGGREGATE_KIND_ORDERED_SET;
            case HYPOTHETICAL_SET -> PostgresPlatformLabels.UI_AGGREGATE_KIND_HYPOTHETICAL_SET;
        };
    }

    /**
     * This follows the same rules as the aggregate toUi: null passes through, and every enum
     * constant needs its own case.
     */
    public static String toUi(PostgresPlatformVolatileType volatileType) {
        if (volatileType == null) {
            return null;
        }
        return switch (volatileType) {
            case VOLATILE -> PostgresPlatformLabels.UI_VOLATILE;
            case IMMUTABLE -> PostgresPlatformLabels.UI_IMMUTABLE;
            case STABLE -> PostgresPlatformLabels.UI_STABLE;
        };
    }
}
