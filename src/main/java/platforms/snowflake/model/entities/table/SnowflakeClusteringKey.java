/*
 * Clustering key of a Snowflake table, modelled as a key over a set of the table's columns.
 */
package platforms.snowflake.model.entities.table;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;

public class SnowflakeClusteringKey extends AbstractKey<SnowflakeEntityWithColumns, SnowflakeColumn> {

    public SnowflakeClusteringKey(SnowflakeColumnSet columns) {
        // Every instance gets the fixed label Clustering Key in both text arguments, so keys are
        // not told apart by name.
        super(EntityCategory.CLUSTERING_KEY, "Clustering Key", "Clustering Key", null, columns);

    }
}
