package com.quabevel.pro.platform.commonapi.tree;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Base data tree node.
 *
 * @param <E> node value type.
 * @param <ID> ID of the node.
 */
public class BaseTreeNodeView<E, ID> implements TreeNodeView<E, ID> {

  /** Id of the node which is set and managed from the tree. */
  private ID id;
  /** Value of the node. */
  private E value;
  /** Parent node. */
  protected BaseTreeNodeView<E, ID> parent;
  /** Tree which contains the node. */
  private BaseTreeView<E, ID> tree;

  /** Child nodes, created lazily. */
  private List<TreeNodeView<E, ID>> children;
  /**
   * Key of the node value.
   * Some nodes don't have values but should have keys.
   * Values of the same nodes can differ but if the key of two nodes are equal then they will be considered to be the same node.
   */
  private Object key;

  /** @param parent parent node */
  public BaseTreeNodeView(E value, BaseTreeNodeView<E, ID> parent, ID id) {
    // The parent must be non-null, because its tree is dereferenced. The child joins the parent's
    // tree.
    this(value, parent, parent.tree, id);
  }

  /**
   * Creates node.
   *
   * @param value value of a node.
   * @param parent parent of the node.
   * @param tree tree that contains the node.
   * @param id node id.
   */
  public BaseTreeNodeView(E value, BaseTreeNodeView<E, ID> parent, BaseTreeView<E, ID> tree, ID id) {
    this(value, parent, tree, id, null);
  }

  /**
   * Creates node.
   *
   * @param value value of a node.
   * @param parent parent of the node.
   * @param tree tree that contains the node.
   * @param id node id.
   * @param key key of the node value.
   */
  public BaseTreeNodeView(E value, BaseTreeNodeView<E, ID> parent, BaseTreeView<E, ID> tree, ID id, Object key) {
    // Only value-less nodes, such as roots, may exist without a tree.
    if (tree == null && value != null) {
      throw new IllegalArgumentException("Tree is null on creating tree node.");
    }
    this.value = value;
    this.key = key;
    // Registration happens before the parent link and before the tree field are set. A null id
    // with a tree gets a generated one. Without a tree, the id is kept as given.
    this.id = tree != null ? tree.registerNode(this, id) : id;
    this.parent = parent;
    if (parent != null) {
      // Adding to the parent runs the sibling duplicate check. If that check throws, the node is
      // already registered in the tree.
      parent.addChild(this);
    }
    this.tree = tree;
  }

  /** @return key or value if key is missing. */
  public Object getKeyOrValue() {
    return key == null ? value : key;
  }

  @Override
  public ID getId() {
    return id;
  }

  @Override
  public E getValue() {
    return value;
  }

  @Override
  public BaseTreeView<E, ID> getTree() {
    return tree;
  }

  /**
   * {@inheritDoc}
   *
   * <p>Also registers the node in a new tree.
   */
  @Override
  public void setTree(TreeView<E, ID> tree) {
    // Only BaseTreeView instances are accepted, because the cast fails otherwise. The current id
    // is kept, or one is generated when it is null.
    this.tree = (BaseTreeView<E, ID>) tree;
    // Re-register node in a new tree.
    id = this.tree.registerNode(this, id);
  }

  /** @return Parent node */
  @Override
  public BaseTreeNodeView<E, ID> getParent() {
    return parent;
  }

  /**
   * Sets the parent.
   *
   * @param parent parent to set
   */
  protected void setParent(BaseTreeNodeView<E, ID> parent) {
    this.parent = parent;
  }

  /** @return Children. Will never return null. */
  @Override
  public synchronized List<TreeNodeView<E, ID>> getChildren() {
    // Returns an immutable value on both paths, so callers cannot alter the internal list.
    if (isEmpty()) {
      return List.of();
    }
    return List.copyOf(children);
  }

  @Override
  public synchronized List<TreeNodeView<E, ID>> getAllChildren() {
    // The result lists direct children first, followed by the descendants of each child in order.
    return Stream.concat(getChildren().stream(), getChildren().stream()
        .flatMap(x -> x.getAllChildren().stream())).toList();
  }

  @Override
  public synchronized List<ID> getAllChildrenIds() {
    return getAllChildren()
        .stream()
        .map(TreeNodeView::getId)
        .toList();
  }

  @Override
  public int getChildrenCount() {
    return isEmpty() ? 0 : children.size();
  }

  /**
   * Adds a child.
   *
   * @param value Child value
   * @param id Child ID
   */
  @Override
  public synchronized BaseTreeNodeView<E, ID> addChild(E value, ID id) {
    return new BaseTreeNodeView<>(value, this, tree, id);
  }

  /**
   * Adds a child.
   *
   * @param value Child value
   * @param id Child ID
   */
  @Override
  public synchronized BaseTreeNodeView<E, ID> addChild(E value, ID id, Object key) {
    return new BaseTreeNodeView<>(value, this, tree, id, key);
  }

  /**
   * Adds a child. Child ID will be assigned automatically.
   *
   * @param value child value
   */
  @Override
  public synchronized BaseTreeNodeView<E, ID> addChild(E value) {
    // The tree must be non-null here, because it supplies the generated id.
    return new BaseTreeNodeView<>(value, this, tree, tree.consumeNextNodeId());
  }

  /**
   * Adds a child.
   *
   * @param child child
   */
  @Override
  public synchronized void addChild(TreeNodeView<E, ID> child) {
    // Only the list is updated. The child's parent field and its tree registration are left as
    // they are.
    BaseTreeNodeView<E, ID> typedChild = (BaseTreeNodeView<E, ID>) child;
    // Throws before insertion when a sibling has an equal value and an equal key.
    verifyValueIsNew(child);
    initAndGetChildren().add(typedChild);
  }

  /**
   * Finds a child with the specified ID and removes it.
   *
   * @param id ID of the child node.
   * @return true if child was removed.
   */
  @Override
  public synchronized boolean removeChild(ID id) {
    if (isEmpty()) {
      return false;
    }

    for (int i = 0; i < children.size(); i++) {
      // Objects.equals tolerates null ids. Only the first matching child is removed.
      if (Objects.equals(children.get(i).getId(), id)) {
        removeChildWithIndex(i);
        return true;
      }
    }

    return false;
  }

  /**
   * Finds children with the specified IDs and removes them.
   *
   * @param ids IDs of the children nodes.
   * @return true if at least one child was removed.
   */
  @Override
  public synchronized boolean removeChildren(Collection<ID> ids) {
    if (isEmpty()) {
      return false;
    }

    boolean result = false;

    // Every id is tried, and each one removes at most one child.
    for (ID childId : ids) {
      if (removeChild(childId)) {
        result = true;
      }
    }

    return result;
  }

  @Override
  public synchronized boolean removeChildNode(TreeNodeView<E, ID> childNode) {
    if (childNode == null || isEmpty()) {
      return false;
    }

    // Matching is by identity, not by equals.
    int i = getIndexOf(children, childNode);
    if (i == -1) {
      return false;
    }

    removeChildWithIndex(i);
    return true;
  }

  /**
   * Adds a child and registers it together with its children in the tree.
   *
   * @param child child
   */
  public synchronized void addChildRecursively(TreeNodeView<E, ID> child) {
    // The child is added before registration, so a duplicate is rejected before it is registered.
    addChild(child);
    registerNodeWithChildren(child);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void replaceNodeWithChildren(ID nodeId, TreeNodeView<E, ID> newNode) {
    if (isEmpty()) {
      return;
    }

    for (int i = 0; i < children.size(); i++) {
      TreeNodeView<E, ID> oldChild = children.get(i);
      // Ids here must be non-null. The new node takes the old node's slot index, and its parent
      // field is not set here.
      if (oldChild.getId().equals(nodeId)) {
        children.set(i, newNode);
        // The old node is unregistered before the new one is registered. This stops a shared id
        // from being removed from the tree after the new node has registered it.
        unregisterNodeWithChildren(oldChild);
        registerNodeWithChildren(newNode);
        break;
      }
    }
  }

  /** Unregisters the specified node without affecting parent's child nodes. */
  private void unregisterNodeWithChildren(TreeNodeView<E, ID> node) {
    // getAllChildren already returns every descendant, so deeper nodes are visited again. Repeated
    // removal from the map has no further effect.
    tree.unregisterNode(node.getId());

    for (TreeNodeView<E, ID> child : node.getAllChildren()) {
      unregisterNodeWithChildren(child);
    }
  }

  /** Registers the specified node and its children in the tree. */
  private void registerNodeWithChildren(TreeNodeView<E, ID> node) {
    // Setting tree registers itself.
    node.setTree(tree);

    for (TreeNodeView<E, ID> child : node.getAllChildren()) {
      registerNodeWithChildren(child);
    }
  }

  /**
   * Log string
   *
   * @return Logging string
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    BaseTreeNodeView<E, ID> node = this;
    // Walks up to the root and prepends each level, so the text reads from the root down, for
    // example "[1]root ● [5]a".
    while (node != null) {
      String text = node.value == null ? "root" : node.value.toString();
      sb.insert(0, "[%s]%s".formatted(node.getId(), text));
      node = node.parent;
      if (node != null) {
        sb.insert(0, " \u25cf ");
      }
    }
    return sb.toString();
  }

  /**
   * Removes a child with the specified index.
   *
   * @param index index of the child.
   */
  private void removeChildWithIndex(int index) {
    if (isEmpty()) {
      return;
    }

    TreeNodeView<E, ID> child = children.get(index);
    // Unregister the child node.
    tree.unregisterNode(child.getId());
    children.remove(index);
  }

  @SuppressWarnings({"checkstyle:FinalParameters", "checkstyle:NeedBraces"})
  @Override
  public synchronized boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    BaseTreeNodeView<?, ?> that = (BaseTreeNodeView<?, ?>) o;
    // id must be non-null on this side. Parent and children take no part in equality.
    return id.equals(that.id) &&
        Objects.equals(value, that.value);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal nodes hash equally.
    return Objects.hash(id, value);
  }

  private boolean isEmpty() {
    return children == null || children.isEmpty();
  }

  private List<TreeNodeView<E, ID>> initAndGetChildren() {
    if (children == null) {
      children = new ArrayList<>();
    }
    return children;
  }

  private int getIndexOf(List<TreeNodeView<E, ID>> children, TreeNodeView<E, ID> childNode) {
    for (int i = 0; i < children.size(); i++) {
      if (children.get(i) == childNode) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Verifies that the new node has unique value among the childrens of the current node.
   *
   * @param newNode a new child node.
   */
  private void verifyValueIsNew(TreeNodeView<E, ID> newNode) {
    if (children != null) {
      // A duplicate means equal value and equal key, and two nulls count as equal.
      children.stream()
          .filter(n -> Objects.equals(n.getValue(), newNode.getValue()) && Objects.equals(n.getKey(), newNode.getKey()))
          .findFirst()
          .ifPresent(oldNode -> {
            throw new QuabevelRuntimeException(Messages.getNodeAlreadyExistsWithTheSameValueMessage(
                newNode.toString(),
                oldNode.toString()
            ));
          });
    }
  }

  @Override
  public Object getKey() {
    return key;
  }
}
