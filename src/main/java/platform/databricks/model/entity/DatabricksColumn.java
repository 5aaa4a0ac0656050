/*
 * Models a column of a Databricks entity with columns. It answers whether the column belongs to
 * its entity's partition, and it offers a rename statement only for columns of tables and external
 * tables.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.api.DatabricksEntityWithPartition;

public class DatabricksColumn extends AbstractColumn<DatabricksEntityWithColumns> implements RenameSqlGenerator,
        ColumnInsertSqlGenerator, ColumnUpdateSqlGenerator {

    public DatabricksColumn(final EntityHeader header, final int position, final BaseDataType dataType,
            final boolean isNullable, final String defaultValue,
            final DatabricksEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
    }

    @Override public DatabricksEntityWithColumns getParent() {
        return (DatabricksEntityWithColumns)super.getParent();
    }

    @Override public boolean isPartitionColumn() {
        // True only when three things hold: the parent supports partitions, it has a partition
        // child, and that partition lists this column. For example, a table partitioned on year
        // reports true for year and false for its other columns.
        return getParent() instanceof DatabricksEntityWithPartition entityWithPartition &&
                entityWithPartition.getPartition().map(partition -> partition.getColumns().contains(this)).orElse(false);
    }

    @Override
    public boolean canGenerateRename() {
        // Views and other categories are excluded, so only columns of TABLES or EXTERNAL_TABLES
        // entities get a rename action.
        return getParent().getCategory() == EntityCategory.TABLES
                || getParent().getCategory() == EntityCategory.EXTERNAL_TABLES;
    }

    @Override
    public String generateRename() {
        // The new column name is left blank for the user to fill in
        return "ALTER TABLE %s RENAME COLUMN %s TO ;".formatted(getEntity().getSqlPath(), getName());
    }
}
