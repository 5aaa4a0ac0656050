/*
 * Models an aggregate function in a Greenplum schema together with its Postgres-style aggregate
 * properties. The constructor picks a system or ordinary aggregate category depending on whether
 * the parent schema is a system schema. That choice later decides whether a rename may be
 * produced: canGenerateRename gates generateRename, which builds the statement from the SQL path
 * and signature.
 */
package com.quabevel.pro.greenplum.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithArguments;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformAggregateFunctionProperties;

public class GreenplumAggregateFunction extends AbstractAggregateFunction
    implements GreenplumEntityWithArguments, RenameSqlGenerator {
  private final PostgresPlatformAggregateFunctionProperties routineProperties;

  public GreenplumAggregateFunction(final EntityWithIdHeader header,
                                    final PostgresPlatformAggregateFunctionProperties routineProperties,
                                    final GreenplumSchema parent) {
    // A schema for which isSystemSchema is true gives SYSTEM_AGGREGATE_FUNCTIONS, and any other
    // gives AGGREGATE_FUNCTIONS. The parent must be non-null, because it is dereferenced before
    // the superclass call.
    super(parent.isSystemSchema() ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS,
        header, null, parent);
    this.routineProperties = routineProperties;
  }

  @Override
  public String argumentToString(final Argument argument) {
    // Each argument is rendered by its data type alone, using the default data-type formatting.
    return DataTypeUtils.defaultFormatDataType(argument.getDataType());
  }

  @Override
  public String generateRename() {
    return DefaultRenameSqlGenerator.generateRenameAggregateSql(getSqlPath(), getSignature());
  }

  @Override
  public boolean canGenerateRename() {
    return getCategory() == EntityCategory.AGGREGATE_FUNCTIONS;
  }

  @Override
  public PostgresPlatformAggregateFunctionProperties getRoutineProperties() {
    return routineProperties;
  }
}
