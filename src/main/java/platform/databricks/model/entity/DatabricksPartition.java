/*
 * Represents a table's partitioning as its list of partition columns. It sits under an entity that
 * supports partitions, and its partition values appear as children that start unloaded.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platform.databricks.model.entity.api.DatabricksEntityWithPartition;

public class DatabricksPartition extends AbstractModelEntity {

    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_PARTITIONS);
    private final List<DatabricksColumn> columns;

    public DatabricksPartition(final List<DatabricksColumn> columns, final DatabricksEntityWithPartition parent) {
        super(EntityCategory.TABLE_PARTITION, new EntityHeader(""), parent, CHILD_CATEGORIES);
        // The column list is kept as passed, not copied, so later changes by the caller show
        // through getColumns.
        this.columns = columns;
        setLoaded(false);
    }

    @Override
    public DatabricksEntityWithPartition getParent() {
        return (DatabricksEntityWithPartition)super.getParent();
    }

    public List<DatabricksColumn> getColumns() {
        return columns;
    }
}
