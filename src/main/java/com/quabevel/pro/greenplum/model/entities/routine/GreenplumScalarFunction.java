/*
 * Models a scalar function in a Greenplum schema together with its Postgres-style function
 * properties. Its category is fixed at construction as a system or ordinary scalar function,
 * depending on the parent schema. Only the ordinary category allows a rename, which uses the
 * function rename form built from the SQL path and signature.
 */
package com.quabevel.pro.greenplum.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithArguments;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionProperties;

public class GreenplumScalarFunction extends AbstractScalarFunction
    implements GreenplumEntityWithArguments, RenameSqlGenerator {
  private final PostgresPlatformFunctionProperties routineProperties;

  public GreenplumScalarFunction(final EntityWithIdHeader header,
                                 final PostgresPlatformFunctionProperties routineProperties,
                                 final GreenplumSchema parent) {
    // A null parent throws before the superclass runs, since isSystemSchema is called on it first.
    super(parent.isSystemSchema() ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS,
        header, null, parent);
    this.routineProperties = routineProperties;
  }

  @Override
  public String generateRename() {
    return DefaultRenameSqlGenerator.generateRenameFunctionSql(getSqlPath(), getSignature());
  }

  @Override
  public boolean canGenerateRename() {
    // Returns false for any function built under a system schema, because the category is set once
    // in the constructor.
    return getCategory() == EntityCategory.SCALAR_FUNCTIONS;
  }

  @Override
  public PostgresPlatformFunctionProperties getRoutineProperties() {
    return routineProperties;
  }
}
