/*
 * Runs a Teradata merge as delete-then-insert by picking one of two shared strategies. mergeTo
 * chooses the conditional strategy when updateOnChangesIn has entries and the plain strategy
 * otherwise. Both strategies get this creator's SQL generator provider, the inherited
 * entityExistsChecker and a Teradata transaction control.
 */
package com.quabevel.pro.platform.teradata.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalConditionalDeleteInsertStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalDeleteInsertStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

public class TeradataEntityCreator extends AbstractEntityCreator<TeradataQuabevelScriptSqlGeneratorProvider> {

  public TeradataEntityCreator(TeradataQuabevelScriptSqlGeneratorProvider sqlGeneratorProvider) {
    super(sqlGeneratorProvider);
  }

  @Override
  public <T, E extends Exception> T mergeTo(Map<EntityCategory, DbObjectName> parentNames,
      String tableName,
      String sourceQuery,
      RelationProperties properties,
      List<String> uniqueKey,
      List<String> updateOnChangesIn,
      List<String> excludeColumns,
      EntityCreator.EntityCreatorService<E> service) throws E {

    // A fresh control is built on each call, so no transaction state carries over between merges.
    TeradataMergeTransactionControl transactionControl = new TeradataMergeTransactionControl();
    // Null and empty lists both fall through to the plain strategy. A list such as ["status"]
    // selects the conditional one, which also receives that list.
    if (updateOnChangesIn != null && !updateOnChangesIn.isEmpty()) {
      return new MergeIncrementalConditionalDeleteInsertStrategy<>(
          sqlGeneratorProvider, entityExistsChecker, transactionControl)
          .deleteInsert(parentNames, tableName, sourceQuery,
              uniqueKey, updateOnChangesIn, excludeColumns, service);
    }
    // The plain strategy takes the same arguments minus updateOnChangesIn.
    return new MergeIncrementalDeleteInsertStrategy<>(
        sqlGeneratorProvider, entityExistsChecker, transactionControl)
        .deleteInsert(parentNames, tableName, sourceQuery, uniqueKey, excludeColumns, service);
  }
}
