package com.quabevel.amp.platformplugin.view.generator;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.sql.NameSource;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;

import java.beans.ConstructorProperties;

/**
 * Node name context for name generation.
 */
public final class NameContext {
  /**
   * Entity if applicable.
   */
  public final NameSource entity;

  /**
   * Parent entity.
   */
  public final BaseTreeNodeView<TreeEntityView, Long> parentNode;

  /**
   * If true, name resolvers should not create name.
   */
  public final boolean forceNullName;

  /**
   * Key used to build node in TreeEntityView data model. Is object and should be cast to appropriate type like Integer or
   * String in actual implementations.
   */
  public final Object nodeKey;

  @ConstructorProperties({"entity", "parentNode", "forceNullName", "nodeKey"})
  public NameContext(final NameSource entity, final BaseTreeNodeView<TreeEntityView, Long> parentNode,
      final boolean forceNullName, final Object nodeKey) {
    this.entity = entity;
    this.parentNode = parentNode;
    this.forceNullName = forceNullName;
    this.nodeKey = nodeKey;
  }

  public NameSource getEntity() {
    return entity;
  }

  public BaseTreeNodeView<TreeEntityView, Long> getParentNode() {
    return parentNode;
  }

  public boolean isForceNullName() {
    return forceNullName;
  }

  public Object getNodeKey() {
    return nodeKey;
  }
}
