/*
 * Represents a Yellowbrick view that starts unloaded, can be refreshed, and produces rename and
 * drop SQL from its SQL path through the shared default generators.
 */
package com.quabevel.pro.yellowbrick.model.entity.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

public class YellowbrickView extends AbstractView implements YellowbrickEntityWithColumns,
        RenameSqlGenerator,
        DropSqlGenerator {
    
    public YellowbrickView(final EntityHeader header, final ModelEntity parent) {
        super(header, parent);
        // Set after the base constructor runs, so the view begins unloaded whatever the base
        // assigned.
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        // Refresh is allowed in every case, with no check on state.
        return true;
    }

    @Override
    public String generateRename() {
        // Only the SQL path is passed; no signature is appended as for procedures.
        return DefaultRenameSqlGenerator.generateRenameViewSql(getSqlPath());
    }

    @Override
    public String generateDrop() {
        // The keyword VIEW and the bare SQL path go to the shared drop generator.
        return DefaultDropSqlGenerator.generateDrop("VIEW", getSqlPath());
    }

}
