/*
 * Models a table-returning function in a Greenplum schema with its Postgres-style function
 * properties. The constructor picks the system or ordinary table-function category from the parent
 * schema. Only the ordinary category permits a rename, which uses the same function rename form as
 * scalar functions, built from the SQL path and signature.
 */
package com.quabevel.pro.greenplum.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithArguments;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionProperties;

public class GreenplumTableFunction extends AbstractTableFunction
    implements GreenplumEntityWithArguments, RenameSqlGenerator {
  private final PostgresPlatformFunctionProperties routineProperties;

  public GreenplumTableFunction(final EntityWithIdHeader header,
                                final PostgresPlatformFunctionProperties routineProperties,
                                final GreenplumSchema parent) {
    // A system parent schema gives SYSTEM_TABLE_FUNCTIONS, and any other gives TABLE_FUNCTIONS. A
    // null parent throws before the superclass call.
    super(parent.isSystemSchema() ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS,
        header, null, parent);
    this.routineProperties = routineProperties;
  }

  @Override
  public String generateRename() {
    return DefaultRenameSqlGenerator.generateRenameFunctionSql(getSqlPath(), getSignature());
  }

  @Override
  public boolean canGenerateRename() {
    // Returns false for any function built under a system schema, because the category chosen in
    // the constructor is never changed here.
    return getCategory() == EntityCategory.TABLE_FUNCTIONS;
  }

  @Override
  public PostgresPlatformFunctionProperties getRoutineProperties() {
    return routineProperties;
  }
}
