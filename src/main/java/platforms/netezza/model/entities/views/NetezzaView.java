/*
 * Models an ordinary view that keeps its source text, starts unloaded, can be refreshed and
 * produces rename and DDL SQL. Rename uses the shared view rename helper with an enforced path,
 * while DDL is delegated to a view generator built around this entity.
 */
package platforms.netezza.model.entities.views;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractViewWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.sqlscript.NetezzaViewDdlGenerator;

public class NetezzaView extends AbstractViewWithId implements NetezzaEntityWithColumns, RenameSqlGenerator, DdlSqlGenerator {
    /**
     * Stored as given in the constructor and returned unchanged by getSource.
     */
    private final String source;

    public NetezzaView(final EntityWithIdHeader header, final String source, final NetezzaSchema parent) {
        super(header, parent);
        this.source = source;
        // Starts unloaded like the other views here.
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameViewSqlWithEnforcedPath(getSqlPrefix(), getName());
    }

    @Override
    public String generateDdl() {
        // A new generator per call, built from this view.
        return new NetezzaViewDdlGenerator(this).generate();
    }

    public String getSource() {
        return source;
    }
}
