/*
 * Combines the individual generator providers into one interface that a platform implements, and
 * adds defaults on top of them. By default there are no platform-specific publication properties,
 * schemas are the schema-like category, merge is supported, and a view's existence is checked the
 * same way as a table's. Dropping a table if it exists builds the statement and hands it to a
 * runner supplied by the caller.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.MergeTransactionControl;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.DropTableSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.SqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TableExistsSqlGeneratorProvider;

import java.util.Map;

import javax.annotation.Nullable;

public interface QuabevelScriptSqlGeneratorProvider
    extends SqlGeneratorProvider,
        InsertSelectSqlGeneratorProvider,
        CreateTableSqlGeneratorProvider,
        CreateViewSqlGeneratorProvider,
        RenameTableWithNewNameSqlGeneratorProvider,
        RenameViewWithNewNameSqlGeneratorProvider,
        DropTableSqlGeneratorProvider,
        DropViewSqlGeneratorProvider,
        TableExistsSqlGeneratorProvider,
        ViewExistsSqlGeneratorProvider,
        SelectAllSqlGeneratorProvider,
        SelectNewOrUpdatedSqlGeneratorProvider,
        SelectInnerJoinTwoTablesSqlGeneratorProvider,
        UpdateFromUsingUniqueKeysSqlGeneratorProvider,
        UpdateSetNullWhereNotExistsSqlGeneratorProvider {
  /**
   * Returns null by default, so callers must handle a null result.
   */
  @Nullable
  default PlatformSpecificPublicationProperties platformSpecificPublication() {
    return null;
  }

  default EntityCategory schemaLikeCategory() {
    return EntityCategory.SCHEMAS;
  }

  @Override
  default ViewExistsSqlGenerator getViewExistsGenerator(
      DbObjectName viewName,
      Map<EntityCategory, DbObjectName> parentNames,
      SqlQuoter platformSqlQuoter) {
    // The returned generator is a lambda that builds the table-exists generator for the view name
    // on each call and forwards the driver-version supplier. As a result, a view is checked with
    // the same query as a table.
    return driverVersion ->
        getTableExistsGenerator(viewName, parentNames, platformSqlQuoter)
            .generateTableExists(driverVersion);
  }

  default boolean isMergeSupported() {
    return true;
  }

  /**
   * The runner's exception type propagates unchanged, so callers can use a runner that throws
   * checked exceptions without wrapping them.
   */
  default <E extends Exception> void dropTableIfExists(
      SqlPathSource table, MergeTransactionControl.SqlRunner<E> runner) throws E {
    runner.run(getDropTableSqlGeneratorForTable(table).generateDropTableIfExists());
  }
}
