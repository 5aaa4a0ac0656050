/*
 * Builds a tree of IdInfo values by depth-first calls. A stack of open nodes starts with the tree
 * root, and each added node is attached under whichever node is on top. startParent pushes a new
 * node and finishParent or addChildrenAndFinishParent pops it, so calls must be balanced before
 * build. Each node's id is built from the ids of the open parents, which is why the stack's
 * contents matter at the moment a node is added.
 */
package com.quabevel.pro.platform.commonapi.tree;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Builds a tree by keeping a stack of open parents; new nodes become children of the parent on top
 * of the stack. Every started parent must be finished before build.
 *
 * @param <NODE_ID> node id type of the built tree: the ids are the nodes' String paths.
 */
public class IdInfoTreeBuilder<T extends IdInfo, NODE_ID extends String> {
    private static final String PATH_DELIMITER = "/";

    private final BaseTreeView<T, String> tree = new BaseTreeView<>(IdInfo::getId, "");
    /**
     * Deque used as a stack: push and poll both work on the head, so peek always returns the
     * innermost open parent.
     */
    private final Deque<BaseTreeNodeView<T, String>> path = new ArrayDeque<>();

    public IdInfoTreeBuilder() {
        // The root stays at the bottom for the builder's lifetime, and build later checks that it
        // is the only entry left.
        path.push(tree.getRoot());
    }

    public BaseTreeView<T, String> build() {
        verifyParentsClosedOnBuild();

        return tree;
    }

    public IdInfoTreeBuilder<T, NODE_ID> startParent(T value) {
        path.push(addNode(value));

        return this;
    }

    public IdInfoTreeBuilder<T, NODE_ID> startParentOrUseExisting(T value) {
        // Reuses an existing direct child of the current parent whose value id equals the new
        // value's id, so repeated calls for the same parent merge into one node instead of adding
        // a sibling.
        var node = getCurrentNode().getChildren().stream()
                .filter(c -> c.getValue().getId().equals(value.getId()))
                .findFirst()
                .map(n -> (BaseTreeNodeView<T, String>)n)
                .orElseGet(() -> addNode(value));

        path.push(node);

        return this;
    }

    public IdInfoTreeBuilder<T, NODE_ID> addParentWithChildren(T parent, T... children) {
        startParent(parent);
        return addChildrenAndFinishParent(children);
    }

    public IdInfoTreeBuilder<T, NODE_ID> addParentWithChildren(T parent, Collection<T> children) {
        startParent(parent);
        return addChildrenAndFinishParent(children);
    }

    public IdInfoTreeBuilder<T, NODE_ID> addChildren(Collection<T> values) {
        for (var value : values) {
            addNode(value);
        }

        return this;
    }

    public IdInfoTreeBuilder<T, NODE_ID> addChildren(T... values) {
        for (var value : values) {
            addNode(value);
        }

        return this;
    }

    public IdInfoTreeBuilder<T, NODE_ID> addChildrenAndFinishParent(Collection<T> values) {
        addChildren(values);
        path.poll();
        return this;
    }

    public IdInfoTreeBuilder<T, NODE_ID> addChildrenAndFinishParent(T... values) {
        addChildren(values);
        path.poll();
        return this;
    }

    public IdInfoTreeBuilder<T, NODE_ID> finishParent(T value) {
        // Compares by reference, not equals, so the caller must pass the same instance it gave to
        // startParent.
        if (getCurrentValue() == value) {
            path.poll();
        } else {
            throw new IllegalArgumentException(Messages.getWrongParentFinishedMessage(value.getId(), getCurrentValueId()));
        }

        return this;
    }

    private BaseTreeNodeView<T, String> addNode(T value) {
        // The node is attached to the current top-of-stack node, and its id is computed from the
        // stack as it is now. For example, after startParent with id "db", adding "t1" gives
        // "db/t1".
        return new BaseTreeNodeView<>(value, getCurrentNode(), buildUniqueId(value.getId()));
    }

    private BaseTreeNodeView<T, String> getCurrentNode() {
        return path.peek();
    }

    private T getCurrentValue() {
        return getCurrentNode().getValue();
    }

    private String getCurrentValueId() {
        // A null value marks the root, which has no id of its own, so error messages print "root"
        // instead.
        return getCurrentValue() == null ? "root" : getCurrentValue().getId();
    }

    // The node id is the path of parent ids followed by the node's own id
    private String buildUniqueId(String id) {
        return CommonStringUtils.joinIfNotBlank(PATH_DELIMITER, pathToString(), id);
    }

    private void verifyParentsClosedOnBuild() {
        // Build succeeds only when exactly the root is left on the stack, meaning every started
        // parent was finished.
        if (!(path.size() == 1 && path.peek() == tree.getRoot())) {
            throw new IllegalArgumentException(Messages.getPathIsNoClosedOnBuildMessage(pathToString()));
        }
    }

    private String pathToString() {
        // ArrayDeque iterates from head (innermost) to tail, so the list is reversed to read from
        // the outermost parent down. Nodes with a null value are dropped, which leaves the root
        // out of the path.
        final List<BaseTreeNodeView<T, String>> pathList = new ArrayList<>(path);
        Collections.reverse(pathList);

        return pathList.stream()
                .filter(p -> p.getValue() != null)
                .map(n -> n.getValue().getId())
                .collect(Collectors.joining(PATH_DELIMITER));
    }
}
