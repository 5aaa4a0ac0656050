/*
 * Creates Redshift entities for scripts by reusing the shared creator base with a Redshift SQL
 * generator provider. The one override, mergeTo, picks an incremental strategy by whether
 * change-tracking columns were given and returns that strategy's result unchanged.
 */
package com.quabevel.pro.platform.redshift.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalConditionalDeleteInsertStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedshiftEntityCreator extends AbstractEntityCreator<RedshiftSqlGeneratorProvider> {
    private static final Logger log = LoggerFactory.getLogger(RedshiftEntityCreator.class);

    public RedshiftEntityCreator(RedshiftSqlGeneratorProvider sqlGeneratorProvider) {
        super(sqlGeneratorProvider);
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
            EntityCreator.EntityCreatorService<E> service
    ) throws E {
        // updateOnChangesIn must not be null because isEmpty is called on it. A list such as
        // [updated_at] sends the call to the conditional delete-insert strategy, while an empty
        // list uses a MERGE INTO strategy. Both strategies get the same arguments, plus the
        // inherited sqlGeneratorProvider and entityExistsChecker.
        if (!updateOnChangesIn.isEmpty()) {
            return new MergeIncrementalConditionalDeleteInsertStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                    .deleteInsert(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
        } else {
            return new MergeIncrementalMergeStrategy<>(sqlGeneratorProvider, entityExistsChecker)
                    .mergeInto(parentNames, tableName, sourceQuery, uniqueKey, updateOnChangesIn, excludeColumns, service);
        }
    }
}
