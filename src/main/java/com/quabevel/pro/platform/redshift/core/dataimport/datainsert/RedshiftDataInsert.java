/*
 * Adapts the generic data insert flow to Redshift. The base class drives the import and calls back
 * here for the SQL generator, target and auxiliary table names, an insertability check and a
 * metadata reader. Table names are resolved with Redshift quoting rules, and the database and
 * schema are read from the connection parameters. Temporary imports skip database and schema
 * entirely, so target and auxiliary tables both land in the temporary namespace.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator.DataInsertSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInfo;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInstance;
import com.quabevel.pro.platform.redshift.core.dataimport.RedshiftDataImportUtil;
import com.quabevel.pro.platform.redshift.core.dataimport.datainsert.sqlgenerator.RedshiftDataInsertSqlGenerator;
import com.quabevel.pro.platform.redshift.core.identifier.RedshiftUserInputSqlQuoter;
import com.quabevel.pro.platform.redshift.core.model.RedshiftDatabase;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RedshiftDataInsert extends AbstractDataInsert {
  /**
   * Created once per instance and returned on every call, so all statements of one insert come
   * from the same generator.
   */
  private final RedshiftDataInsertSqlGenerator sqlGenerator = new RedshiftDataInsertSqlGenerator();

  public RedshiftDataInsert(@Nonnull RedshiftPlatformInstance platformInstance,
      @Nonnull IdGenerator idGenerator, @Nullable AbortTracker abortTracker) {
    super(platformInstance, idGenerator, abortTracker);
  }

  @Override
  protected DataInsertSqlGenerator getDataInsertSqlGenerator() {
    return sqlGenerator;
  }

  @Override
  protected DataInsertParams fixOverridesAndExtraProperties(DataInsertParams params) {
    return fixOverridesAndExtraProperties(
        params,
        RedshiftPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
        RedshiftPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName());
  }

  @Override
  protected DbObjectFqn getAuxTableFqn(String tableName, DataInsertParams params) {
    return getTargetTableFqn(tableName, params);
  }

  @Override
  protected boolean isInsertable(DbObjectFqn targetTableFqn, DataProvider provider) {
    // No objects in Redshift are not insertable
    return true;
  }

  @Override
  protected DbObjectFqn getTargetTableFqn(String tableName, DataInsertParams params) {
    DbObjectName tableDbObjectName =
        DbObjectNameUtil.fromUserInput(tableName, RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER);

    if (params.isTemporary()) {
      // Temporary tables carry no database or schema part.
      return RedshiftTable.tempFqn(tableDbObjectName);
    } else {
      // The database name comes from the connection overrides and the schema name from the extra
      // properties, and the table is nested in the schema, which is nested in the database.
      return RedshiftTable.fqn(
          RedshiftSchema.fqn(
              RedshiftDatabase.fqn(
                  RedshiftDataImportUtil.getDatabaseName(params.connectionOverrides()),
                  EntityCategory.DATABASES),
              RedshiftDataImportUtil.getSchemaName(params.connectionExtraProperties()),
              EntityCategory.SCHEMAS),
          tableDbObjectName);
    }
  }

  @Override
  protected MetadataReader getTableMetadataReader(DbObjectFqn tableFqn, DataInsertParams params,
      DateTimeOptions dateTimeOptions) {
    return RedshiftDataImportUtil.fillMetadataReaderWithTable(
        tableFqn,
        params.advancedTableConfiguration(),
        params.schema());
  }
}
