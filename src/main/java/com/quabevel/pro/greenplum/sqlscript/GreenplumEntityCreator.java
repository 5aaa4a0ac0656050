/*
 * Carries out Greenplum merges as delete-then-insert. It picks one of two shared strategy classes
 * and hands each the generator provider and the entity-exists checker held by the base creator.
 */
package com.quabevel.pro.greenplum.sqlscript;

import com.quabevel.pro.greenplum.sqlscript.provider.GreenplumSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalConditionalDeleteInsertStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalDeleteInsertStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

public class GreenplumEntityCreator extends AbstractEntityCreator<GreenplumSqlGeneratorProvider> {

    public GreenplumEntityCreator(GreenplumSqlGeneratorProvider sqlGeneratorHelper) {
        super(sqlGeneratorHelper);
    }

    /**
     * Each call builds a new strategy object. The result type T and the exception type E pass
     * through from the strategy's deleteInsert and the given service.
     */
    @Override
    public <T, E extends Exception> T mergeTo(Map<EntityCategory, DbObjectName> parentNames,
                                              String name, String selectStatement,
                                              RelationProperties properties,
                                              List<String> uniqueCols,
                                              List<String> onChangesCols,
                                              List<String> doNotUpdateCols,
                                              EntityCreator.EntityCreatorService<E> service) throws E {

        // A non-empty onChangesCols selects the conditional strategy, which also gets those
        // columns. A null or empty list uses the plain strategy, which receives the unique and
        // do-not-update columns only.
        if (onChangesCols != null && !onChangesCols.isEmpty()) {
            return new MergeIncrementalConditionalDeleteInsertStrategy<GreenplumSqlGeneratorProvider>(sqlGeneratorProvider, entityExistsChecker)
                    .deleteInsert(parentNames, name, selectStatement, uniqueCols, onChangesCols, doNotUpdateCols, service);
        } else {
            return new MergeIncrementalDeleteInsertStrategy<GreenplumSqlGeneratorProvider>(sqlGeneratorProvider, entityExistsChecker)
                    .deleteInsert(parentNames, name, selectStatement, uniqueCols, doNotUpdateCols, service);
        }
    }
}
