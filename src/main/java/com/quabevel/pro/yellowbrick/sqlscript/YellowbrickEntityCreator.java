/*
 * Chooses between two incremental merge strategies for Yellowbrick, both based on deleting and
 * then inserting rows, and runs the chosen one. The chosen strategy receives the SQL generator
 * provider and the entity existence checker held by the base creator.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalConditionalDeleteInsertStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalDeleteInsertStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.yellowbrick.sqlscript.provider.YellowbrickSqlGeneratorProvider;

import java.util.List;
import java.util.Map;

/**
 * Common users interface for DB objects creation aka DDL.
 */
public class YellowbrickEntityCreator extends AbstractEntityCreator<YellowbrickSqlGeneratorProvider> {

  public YellowbrickEntityCreator(YellowbrickSqlGeneratorProvider sqlGeneratorHelper) {
    super(sqlGeneratorHelper);
  }

  @Override
  public <T, E extends Exception> T mergeTo(Map<EntityCategory, DbObjectName> parentNames, String tableName, String sourceQuery,
      RelationProperties properties, List<String> uniqueKey,
      List<String> updateOnChangesIn, List<String> excludeColumns,
      EntityCreator.EntityCreatorService<E> service) throws E {
    // A null or empty updateOnChangesIn takes the unconditional strategy, which gets only
    // uniqueKey and excludeColumns. A non-empty list takes the conditional strategy, which also
    // receives those columns. For example, updateOnChangesIn = [] takes the first branch and
    // ["amount"] takes the second.
    if ((updateOnChangesIn == null) || updateOnChangesIn.isEmpty()) {
      return new MergeIncrementalDeleteInsertStrategy<>(sqlGeneratorProvider, entityExistsChecker)
          .deleteInsert(parentNames, tableName, sourceQuery, uniqueKey, excludeColumns, service);
    } else {
      return new MergeIncrementalConditionalDeleteInsertStrategy<>(sqlGeneratorProvider, entityExistsChecker)
          .deleteInsert(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
    }
  }

}
