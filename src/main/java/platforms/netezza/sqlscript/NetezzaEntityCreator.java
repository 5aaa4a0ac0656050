/*
 * Implements merge-into for Netezza by handing the work to the shared
 * MergeIncrementalMergeStrategy. The strategy is built from the provider and entity-exists checker
 * held by the base creator.
 */
package platforms.netezza.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.AbstractEntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.MergeIncrementalMergeStrategy;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;

import platforms.netezza.sqlscript.provider.NetezzaSqlGeneratorProvider;

@SuppressWarnings("unused")
public class NetezzaEntityCreator extends AbstractEntityCreator<NetezzaSqlGeneratorProvider> {
    public NetezzaEntityCreator(NetezzaSqlGeneratorProvider sqlGeneratorProvider) {
        super(sqlGeneratorProvider);
    }

    /**
     * The strategy receives the parent names, target table, source query, unique key,
     * change-tracking columns, excluded columns and the service. Any exception of type E raised
     * through the service propagates to the caller.
     */
    @Override
    public <T, E extends Exception> T mergeTo(
            final Map<EntityCategory, DbObjectName> parentNames,
            final String tableName,
            final String sourceQuery,
            final RelationProperties properties,
            final List<String> uniqueKey,
            final List<String> updateOnChangesIn,
            final List<String> excludeColumns,
            final EntityCreator.EntityCreatorService<E> service) throws E {

        // A new strategy instance is created on each call, so no merge state is shared between
        // calls.
        return new MergeIncrementalMergeStrategy<NetezzaSqlGeneratorProvider>(
                sqlGeneratorProvider,
                entityExistsChecker)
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
