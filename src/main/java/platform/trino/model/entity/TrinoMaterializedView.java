/*
 * Models a Trino materialized view inside a schema. It starts marked not loaded, allows refresh,
 * and builds its rename SQL with the default generator.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractMaterializedView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platform.trino.model.entity.api.TrinoEntityWithColumns;

public class TrinoMaterializedView extends AbstractMaterializedView implements TrinoEntityWithColumns {

    public TrinoMaterializedView(EntityHeader header, TrinoSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateRename() {
        // Passes the SQL path rather than the bare name, unlike the schema's rename.
        return DefaultRenameSqlGenerator.generateRenameMaterializedViewSql(getSqlPath());
    }
}
