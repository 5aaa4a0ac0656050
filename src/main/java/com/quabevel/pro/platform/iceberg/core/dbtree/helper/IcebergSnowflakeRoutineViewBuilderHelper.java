/*
 * Builds tree nodes for routine views: a group of argument nodes, a Characteristics group of
 * key-value entries, and a list of object nodes in which consecutive objects sharing a name are
 * folded into one overload group. The IcebergExtraTextGenerator passed to the constructor supplies
 * the secondary text for every argument and object node. Each object node gets its tree path by
 * appending the object to the caller's parent path through IcebergFqnTreePathUtil.
 * showOverloadableObjects walks the list with a manual index, and showOverloads advances that
 * index past each run of equal names, handing the new position back in a small record.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.node.TextNode;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.routine.HasArguments;
import com.quabevel.pro.platform.api.model.routine.RoutineArgument;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;
import com.quabevel.pro.platform.iceberg.core.dbtree.treepath.IcebergFqnTreePathUtil;
import com.quabevel.pro.platform.iceberg.core.dbtree.treeview.IcebergExtraTextGenerator;
import com.quabevel.pro.platform.iceberg.core.model.IcebergMetadataReader;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeRoutineProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class IcebergSnowflakeRoutineViewBuilderHelper {

    public static final String UI_SECURE = "Secure";
    public static final String UI_ANSI = "Part of the ANSI SQL standard";
    public static final String UI_CREATED_ON = "Created on";
    private final IcebergExtraTextGenerator extraTextGenerator;

    public IcebergSnowflakeRoutineViewBuilderHelper(IcebergExtraTextGenerator extraTextGenerator) {
        this.extraTextGenerator = extraTextGenerator;
    }

    /**
     * Creates one text node per argument, in the order getArguments returns them, under a counted
     * group whose parent is the routine's own category. Every argument node receives the tag that
     * the context's tag manager already holds for ARGUMENTS. An empty argument list still yields
     * the group, just with no children.
     */
    public NodeBuilder arguments(EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> ctx, HasArguments routineWithArguments) {
        GroupNode argumentsGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.ARGUMENTS, routineWithArguments.getCategory());
        for (RoutineArgument arg : routineWithArguments.getArguments()) {
            TextNode argNode = TextNode.withExtraText(arg.getObjectName().getName(), extraTextGenerator.getRoutineArgumentExtraText(arg), ctx.getTagManager().getExistingTagForCategory(EntityCategory.ARGUMENTS));
            argumentsGroupNode.add(argNode);
        }
        return argumentsGroupNode;
    }

    public GroupNode createRoutineCharacteristics(IcebergSnowflakeRoutineProperties properties, EntityCategory routineCategory) {
        // Builds the four entries and drops any that KeyValueNode.kv returned as null, so the
        // group holds only the entries that got a node. The survivors keep the order Built-in,
        // Secure, ANSI, Created on.
        var children = new ArrayList<NodeBuilder>(Stream.<NodeBuilder>of(KeyValueNode.kv("Built-in", properties.isBuiltIn()),
                                                            KeyValueNode.kv(UI_SECURE, properties.isSecure()),
                                                            KeyValueNode.kv(UI_ANSI, properties.isAnsi()),
                                                            KeyValueNode.kv(UI_CREATED_ON, properties.createdOn())
                                                        )
                                                        .filter(Objects::nonNull)
                                                        .toList());
        // The Characteristics label is the same one IcebergViewBuilderTagUtil registers under the
        // routine categories, and the group shows no count.
        return GroupNode.withParentGroupWithoutCount("Characteristics", routineCategory, children.toArray(NodeBuilder[]::new));
    }

    public <T extends DbObject> List<NodeBuilder> showOverloadableObjects(List<T> objects, TreePath parentTreePath) {
        ArrayList<NodeBuilder> nodes = new ArrayList<>();
        // The index is advanced inside the body, either by one for a single object or to the
        // position after a run of equal names. Only neighbours are compared, so names [a, b, b, c]
        // give a leaf for a, one group holding both b objects, then a leaf for c. With [b, a, b]
        // the two b objects stay separate leaves.
        for (int i = 0; i < objects.size(); ) {
            if (isNextObjectWithTheSameName(objects, i)) {
                GroupNodeAndNextObjectIndex nodeAndNextIndex = showOverloads(objects, i, parentTreePath);
                i = nodeAndNextIndex.nextObjectIndex;
                nodes.add(nodeAndNextIndex.node);
            } else {
                nodes.add(DbObjectNode.lazyWithExtraTextWithSqlFqn(objects.get(i), extraTextGenerator.getOverloadableObjectExtraText(objects.get(i)), IcebergFqnTreePathUtil.appendIcebergTreePath(parentTreePath, objects.get(i))));
                i++;
            }
        }
        return nodes;
    }

    /**
     * Starts at objectIndex itself, so the first object of the run is included. It adds a child
     * for each following object until a name differs or the list ends. Called at index 1 on [a, b,
     * b, c], it adds two children and returns 3, where the caller resumes. The group is labelled
     * with the shared name and carries an extra Overloads tag key within the object's category.
     */
    private <T extends DbObject> GroupNodeAndNextObjectIndex showOverloads(List<T> objects, int objectIndex, TreePath parentTreePath) {
        T overloadObject = objects.get(objectIndex);
        GroupNode overloadNode = GroupNode.withLabelAndExtraTagKeysWithCount(overloadObject.getCategory(), overloadObject.getName(),
            List.of(new CategoryInCategoryTagKey("Overloads", overloadObject.getCategory())));
        while (objectIndex < objects.size()) {
            T nextObject = objects.get(objectIndex);
            if (!nextObject.getName().equals(overloadObject.getName())) {
                break;
            }
            DbObjectNode objectNode = DbObjectNode.lazyWithExtraTextWithSqlFqn(nextObject, extraTextGenerator.getOverloadableObjectExtraText(nextObject), IcebergFqnTreePathUtil.appendIcebergTreePath(parentTreePath, nextObject));
            overloadNode.add(objectNode);
            objectIndex++;
        }
        return new GroupNodeAndNextObjectIndex(overloadNode, objectIndex);
    }

    /**
     * True only when a next element exists and has an equal name; the size - 1 bound keeps the
     * last index from reading past the end of the list.
     */
    private static <T extends DbObject> boolean isNextObjectWithTheSameName(List<T> objects, int currentObjectIndex) {
        return ((currentObjectIndex < objects.size() - 1) && objects.get(currentObjectIndex + 1).getName().equals(objects.get(currentObjectIndex).getName()));
    }

    private record GroupNodeAndNextObjectIndex(GroupNode node, Integer nextObjectIndex) {

    }
}
