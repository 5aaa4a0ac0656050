/*
 * Models a regular Trino view in a schema. It starts marked not loaded, allows refresh, and builds
 * its rename SQL from its SQL path with the default generator.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platform.trino.model.entity.api.TrinoEntityWithColumns;

public class TrinoView extends AbstractView implements TrinoEntityWithColumns {
    public TrinoView(EntityHeader header, TrinoSchema schema) {
        super(header, schema);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameViewSql(getSqlPath());
    }

}
