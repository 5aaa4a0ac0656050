/*
 * Models a regular Trino table in a schema, using the base table's child categories. It starts
 * marked not loaded and allows refresh.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platform.trino.model.entity.api.TrinoEntityWithColumns;

public class TrinoTable extends AbstractTable implements TrinoEntityWithColumns {

    public TrinoTable(final EntityHeader header, final TrinoSchema parent) {
        super(header, parent, AbstractTable.CHILD_CATEGORIES);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateRename() {
        // Passes the full SQL path so the rename refers to the qualified table.
        return DefaultRenameSqlGenerator.generateRenameTableSql(getSqlPath());
    }
}
