/*
 * Appends the characteristic rows shared by every object that lives in a Teradata database to a
 * group node supplied by the caller.
 */
package com.quabevel.pro.platform.teradata.core.dbtree.helper;

import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;

import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectInDatabase;
import com.quabevel.pro.platform.teradata.core.model.property.TeradataObjectInDatabaseProperties;

public final class TeradataObjectInDatabaseViewBuilderHelper {

  private TeradataObjectInDatabaseViewBuilderHelper() {
  }

  /**
   * Adds all six rows in one call, in a fixed order. The object supplies only the description; the
   * properties supply the creator, alter and access fields.
   */
  public static void addObjectInDatabaseCharacteristics(
      GroupNode groupNode,
      TeradataDbObjectInDatabase object,
      TeradataObjectInDatabaseProperties props
  ) {
    groupNode.add(
        kv("Description", object.getDescription()),
        kv("Created by", props.getCreatorName()),
        kv("Created", props.getCreateTimestamp()),
        kv("Last altered by", props.getLastAlterName()),
        kv("Last altered", props.getLastAlterTimestamp()),
        kv("Last accessed", props.getLastAccessTimestamp())
    );
  }

}
