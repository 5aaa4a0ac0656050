/*
 * Keeps data-type entries in the model at two levels: system data types under the server and
 * user-defined ones under each schema. The register methods only set a child count from a Try, or
 * mark the category with a list error when the Try failed. The refresh methods replace the
 * category's contents with freshly built entities.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.datatype.GreenplumSystemDataType;
import com.quabevel.pro.greenplum.model.entities.datatype.GreenplumUserDefinedDataType;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;

import io.vavr.control.Try;

import java.util.List;

public final class GreenplumDataTypeBuilder {
  private GreenplumDataTypeBuilder() {}

  /**
   * No data-type entities are created here. Only the count is set, and only on success.
   */
  public static void registerSystemDataTypeCount(Try<Integer> tryCount, GreenplumServer server) {
    tryCount.onSuccess(i -> server.getChildren().forceCount(EntityCategory.SYSTEM_DATA_TYPES, i))
        .onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.SYSTEM_DATA_TYPES));
  }

  public static void registerUserDefinedDataTypeCount(Try<Integer> tryCount, GreenplumSchema schema) {
    // System schemas are skipped entirely, so they get neither a count nor an error mark for this
    // category.
    if (!schema.isSystemSchema()) {
      tryCount.onSuccess(i -> schema.getChildren().forceCount(EntityCategory.USER_DEFINED_DATA_TYPES, i))
          .onFailure(BaseModelBuilder.addListErrorProperty(schema, EntityCategory.USER_DEFINED_DATA_TYPES));
    }
  }

  public static void refreshSystemDataTypes(List<PostgresPlatformDataTypeInfo> dataTypes,
      GreenplumServer server) {
    // Clearing first means a refresh replaces rather than appends. An empty list leaves the
    // category empty.
    server.clear(EntityCategory.SYSTEM_DATA_TYPES);
    for (PostgresPlatformDataTypeInfo info : dataTypes) {
      // The new entity is not held here; the server passed as parent is its only link into the
      // model.
      new GreenplumSystemDataType(info.getHeader(), info.getProps(), server);
    }
  }

  public static void refreshUserDefinedDataTypes(List<PostgresPlatformDataTypeInfo> dataTypes,
      GreenplumSchema schema) {
    schema.clear(EntityCategory.USER_DEFINED_DATA_TYPES);
    for (PostgresPlatformDataTypeInfo info : dataTypes) {
      // Built the same way as system types, but with the schema as parent.
      new GreenplumUserDefinedDataType(info.getHeader(), info.getProps(), schema);
    }
  }

}
