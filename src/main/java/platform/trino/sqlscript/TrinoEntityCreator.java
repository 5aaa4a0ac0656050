/*
 * Creates Trino views and incremental merges on behalf of an entity-creator service. A view is
 * built by resolving the user-entered name into a SQL path, generating the statement, and handing
 * it to the service to run. Merges are handed to the shared merge strategy. Paths are rendered
 * with SqlPathSource::getSqlPath, which is passed to the base class.
 */
package platform.trino.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.Map;

import platform.trino.sqlscript.provider.TrinoSqlGeneratorProvider;

public class TrinoEntityCreator extends AbstractEntityCreator<TrinoSqlGeneratorProvider> {
  public TrinoEntityCreator(final TrinoSqlGeneratorProvider sqlGeneratorProvider) {
    super(sqlGeneratorProvider, SqlPathSource::getSqlPath);
  }

  @Override
  public <T, E extends Exception> T createViewAs(
      final Map<EntityCategory, DbObjectName> parentNames,
      final String viewName,
      final String sourceQuery,
      final RelationProperties properties,
      final EntityCreator.EntityCreatorService<E> service)
      throws E {

    // The view name is parsed with the service's user-input quoter, then placed under the parent
    // names for the provider's schema-like category to form the path.
    final CreateDbObject query =
        sqlGeneratorProvider
            .getCreateViewSqlGenerator()
            .generateView(
                QuabevelScriptTableNames.toSqlPathSource(
                    DbObjectNameUtil.fromUserInput(
                        viewName, service.getSqlQuoterContainer().getUserInputSqlQuoter()),
                    parentNames,
                    sqlGeneratorProvider.schemaLikeCategory()),
                properties,
                sourceQuery);

    // The service runs the statement and decides the returned type T; its exception type E passes
    // through unchanged.
    return service.execute(query);
  }

  @Override
  public <T, E extends Exception> T mergeTo(
      final Map<EntityCategory, DbObjectName> parentNames,
      final String tableName,
      final String sourceQuery,
      final RelationProperties properties,
      final List<String> uniqueKey,
      final List<String> updateOnChangesIn,
      final List<String> excludeColumns,
      final EntityCreator.EntityCreatorService<E> service)
      throws E {

    // A new strategy is created on each call and shares this creator's generator provider and the
    // inherited entityExistsChecker.
    return new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
        .mergeInto(
            parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
  }
}
