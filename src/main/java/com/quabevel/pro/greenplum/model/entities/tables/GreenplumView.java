/*
 * Ordinary view in a Greenplum schema that exposes columns. It starts unloaded, can be refreshed,
 * and builds its rename statement from its SQL path with the view variant of the shared generator.
 */
package com.quabevel.pro.greenplum.model.entities.tables;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractViewWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

public class GreenplumView extends AbstractViewWithId implements GreenplumEntityWithColumns, RenameSqlGenerator {
    public GreenplumView(EntityWithIdHeader header, GreenplumSchema parent) {
        super(header, parent);
        // Overrides the inherited loaded flag after base construction, so a new view always begins
        // as not loaded.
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
