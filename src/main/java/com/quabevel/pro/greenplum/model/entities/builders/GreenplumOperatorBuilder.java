/*
 * Keeps operator entries in the model: system operators under the server and user-defined
 * operators under each schema. The register methods only set a child count from a Try, or mark a
 * list error when the Try failed. The fill methods replace the category with freshly built
 * operators and then fill each operator's child entries from the same properties.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.operator.GreenplumSystemOperator;
import com.quabevel.pro.greenplum.model.entities.operator.GreenplumUserDefinedOperator;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorBuilder;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorInfo;

import io.vavr.control.Try;

import java.util.List;

public final class GreenplumOperatorBuilder {

  private GreenplumOperatorBuilder() {}

  public static void registerSystemOperatorCount(Try<Integer> tryCount, GreenplumServer server) {
    // Only the count is set; no operator entities are created here.
    tryCount.onSuccess(i -> server.getChildren().forceCount(EntityCategory.SYSTEM_OPERATORS, i))
        .onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.SYSTEM_OPERATORS));
  }

  public static void registerUserDefinedOperatorCount(Try<Integer> tryCount, GreenplumSchema schema) {
    // System schemas are skipped, so they get neither a count nor an error for user-defined
    // operators.
    if (!schema.isSystemSchema()) {
      tryCount.onSuccess(i -> schema.getChildren().forceCount(EntityCategory.USER_DEFINED_OPERATORS, i))
          .onFailure(BaseModelBuilder.addListErrorProperty(schema, EntityCategory.USER_DEFINED_OPERATORS));
    }
  }

  public static void fillSystemOperators(List<PostgresPlatformOperatorInfo> operators, GreenplumServer server) {
    // Clearing first makes a fill replace the previous operators. An empty list leaves the
    // category empty.
    server.clear(EntityCategory.SYSTEM_OPERATORS);
    for (PostgresPlatformOperatorInfo info : operators) {
      GreenplumSystemOperator operator =
          new GreenplumSystemOperator(info.getHeader(), info.getOperatorProperties(), server);
      // The operator must exist before this call, which receives both the operator and the
      // properties it was built from.
      PostgresPlatformOperatorBuilder.fillOperatorChildren(info.getOperatorProperties(), operator);
    }
  }

  public static void fillUserDefinedOperators(List<PostgresPlatformOperatorInfo> operators, GreenplumSchema schema) {
    // Same replace-then-build order as the system fill, with the schema as parent.
    schema.clear(EntityCategory.USER_DEFINED_OPERATORS);
    for (PostgresPlatformOperatorInfo info : operators) {
      GreenplumUserDefinedOperator operator =
          new GreenplumUserDefinedOperator(info.getHeader(), info.getOperatorProperties(), schema);
      PostgresPlatformOperatorBuilder.fillOperatorChildren(info.getOperatorProperties(), operator);
    }
  }

}
