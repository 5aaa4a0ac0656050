/*
 * Holds the columns of one Hive entity, built either from column objects that already exist or
 * from column names alone.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Collection;
import java.util.List;

import platforms.hive.model.entities.api.HiveEntityWithColumns;

public class HiveColumnSet extends BaseColumnSet<HiveEntityWithColumns, HiveColumn> {
    public HiveColumnSet(final List<HiveColumn> columns) {
        super(columns);
    }

    /**
     * Only the plain name string of each DbObjectName is kept, in the collection's iteration
     * order, and passed with the parent to the base set.
     */
    public HiveColumnSet(final Collection<DbObjectName> columnNames, final HiveEntityWithColumns parent) {
        super(columnNames.stream().map(DbObjectName::getName).toList(), parent);
    }
}
