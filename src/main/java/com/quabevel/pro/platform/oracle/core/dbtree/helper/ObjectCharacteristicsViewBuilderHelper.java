/*
 * Static helpers that turn Oracle object property models into key-value tree node builders and
 * display strings. Enum and application values get readable text before they are shown, and absent
 * inputs mostly yield null rather than a node or string.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import static com.quabevel.pro.common.utils.CommonStringUtils.joinIfNotBlank;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;

import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleApplicationObjectSharing;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;

import java.util.ArrayList;

public final class ObjectCharacteristicsViewBuilderHelper {

  private ObjectCharacteristicsViewBuilderHelper() {
  }

  /**
   * The schema prefix is added only when schema is non-null and differs from currentSchema. For
   * example, schema HR, current SCOTT and name EMP give "HR.EMP", while schema SCOTT gives "EMP".
   * currentSchema must be non-null because equals is called on it, and a null name returns null.
   */
  public static String prefixWithNotCurrentSchema(DbObjectName schema, DbObjectName name, DbObjectName currentSchema) {
    if (name == null) {
      return null;
    }
    return !currentSchema.equals(schema) && schema != null
        ? schema.getName() + "." + name.getName()
        : name.getName();
  }

  /**
   * Returns null when there are no application properties, so callers must allow for a missing
   * group.
   */
  public static NodeBuilder objectApplicationCharacteristics(EntityCategory category, OracleObjectApplicationProperties properties) {
    if (properties == null) {
      return null;
    }
    return GroupNode.withParentGroupExpandedByDefaultWithoutCount(
        "ObjectApplicationCharacteristics",
        category,
        kv("Sharing type", toUi(properties.sharing())),
        kv("Created in", toUi(properties.createdInApplication(), properties.createdInVersion())),
        kv("Modified in", toUi(properties.modifiedInApplication(), properties.modifiedInVersion()))
    );
  }

  /**
   * properties must be non-null. Rows are added in a fixed order, which is the order they are
   * returned in.
   */
  public static NodeBuilder[] objectCharacteristics(OracleObjectProperties properties) {
    ArrayList<NodeBuilder> result = new ArrayList<>();
    result.add(kv("Oracle maintained", properties.getIsOracleMaintained()));
    result.add(kv("Generated name", properties.getIsGeneratedName()));
    result.add(kv("Created", properties.getCreated()));
    result.add(kv("Last DDL time", properties.getLastDdlTime()));
    result.add(kv("Editionable", properties.getIsEditionable()));
    result.add(kv("Edition name", properties.getEditionName()));

    result.add(kv("Default collation", properties.getDefaultCollation()));
    result.add(kv("Sharded", properties.getIsSharded()));
    // The shard duplication row appears only when sharded is TRUE; the null check avoids unboxing
    // a null Boolean.
    if (properties.getIsSharded() != null && properties.getIsSharded()) {
      result.add(kv("Duplicated on this shard", properties.getIsDuplicatedOnThisShard()));
    }

    return result.toArray(NodeBuilder[]::new);
  }


  private static String toUi(OracleApplicationObjectSharing sharing) {
    if (sharing == null) {
      return null;
    }
    // This switch expression has no default, so a new OracleApplicationObjectSharing constant will
    // not compile until a case is added here.
    return switch (sharing) {
      case NONE -> "None";
      case DATA_LINK -> "Data link";
      case METADATA_LINK -> "Metadata link";
      case EXTENDED_DATA_LINK -> "Extended data Link";
    };
  }

  private static String toUi(DbObjectName application, String version) {
    if (application == null) {
      return null;
    }
    // A null application gives null whatever the version; otherwise the application and version go
    // through joinIfNotBlank with a space.
    return joinIfNotBlank(" ", application, version);
  }
}
