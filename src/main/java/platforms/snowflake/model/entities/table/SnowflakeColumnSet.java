/*
 * Ordered group of Snowflake columns, used for example as the column list of a
 * SnowflakeClusteringKey.
 */
package platforms.snowflake.model.entities.table;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;

import java.util.Collection;
import java.util.List;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;

public class SnowflakeColumnSet extends BaseColumnSet<SnowflakeEntityWithColumns, SnowflakeColumn> {

    /**
     * Built from column objects that are already resolved.
     */
    public SnowflakeColumnSet(final List<SnowflakeColumn> columns) {
        super(columns);
    }

    /**
     * Built from a parent and column names instead; note that the base constructor takes the names
     * first.
     */
    public SnowflakeColumnSet(final SnowflakeEntityWithColumns parent, final Collection<String> columnNames) {
        super(columnNames, parent);
    }
}
