/*
 * Builds BigQuery DDL for script-defined tables and views and hands the generated statement to the
 * caller's service for execution, returning whatever the service returns. Table and view creation
 * parse the user-typed name with the service's user-input quoter, place it under the parent names
 * using the provider's schema-like category (datasets), and pass the path, properties and source
 * query to the matching generator. Merges are delegated to a shared merge strategy built from the
 * same provider and the inherited existence checker.
 */
package com.quabevel.pro.platform.bigquery.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptTableNames;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class BigQueryEntityCreator extends AbstractEntityCreator<BigQuerySqlGeneratorProvider> {

  public BigQueryEntityCreator(final BigQuerySqlGeneratorProvider sqlGeneratorHelper) {
    super(sqlGeneratorHelper);
  }

  @Override
  public <T, E extends Exception> T createTableAs(
      final Map<EntityCategory, DbObjectName> parentNames,
      final String tableName,
      final String sourceQuery,
      final @Nullable RelationProperties properties,
      final EntityCreator.EntityCreatorService<E> service)
      throws E {
    // The name is parsed with the user-input quoter before it is combined with parentNames, so
    // quoting rules apply only to what the user typed, not to the parent names that were already
    // resolved.
    CreateDbObject query =
        sqlGeneratorProvider
            .getCreateTableSqlGenerator()
            .generateTable(
                QuabevelScriptTableNames.toSqlPathSource(
                    DbObjectNameUtil.fromUserInput(
                        tableName, service.getSqlQuoterContainer().getUserInputSqlQuoter()),
                    parentNames,
                    sqlGeneratorProvider.schemaLikeCategory()),
                properties,
                sourceQuery);
    return service.execute(query);
  }

  @Override
  public <T, E extends Exception> T createViewAs(
      final Map<EntityCategory, DbObjectName> parentNames,
      final String viewName,
      final String sourceQuery,
      final RelationProperties properties,
      final EntityCreator.EntityCreatorService<E> service)
      throws E {
    // Path resolution is the same as in createTableAs; the provider's view generator wraps
    // sourceQuery in a CREATE OR REPLACE VIEW, so an existing view of that name is overwritten.
    CreateDbObject query =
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
    return service.execute(query);
  }

  @Override
  public <T, E extends Exception> T mergeTo(
      Map<EntityCategory, DbObjectName> parentNames,
      String tableName,
      String sourceQuery,
      RelationProperties properties,
      List<String> uniqueKey,
      List<String> updateOnChangesIn,
      List<String> excludeColumns,
      EntityCreator.EntityCreatorService<E> service)
      throws E {
    // A fresh strategy is built on each call from the provider and the inherited
    // entityExistsChecker, and the key and column lists are forwarded to mergeInto unchanged.
    return new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
        .mergeInto(
            parentNames,
            tableName,
            sourceQuery,
            uniqueKey,
            updateOnChangesIn,
            excludeColumns,
            service);
  }
}
