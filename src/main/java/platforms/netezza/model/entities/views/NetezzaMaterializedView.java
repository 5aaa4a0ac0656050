/*
 * Models a materialized view tied to a base table, with separately set table and order column
 * sets, and supplies rename and DDL SQL. It reports the base table as an extra entity to lock and,
 * while that table is not yet loaded, as one to refresh with the view. Only the base table is
 * given at construction; the column sets start null and are filled later through setters, so
 * readers must allow for null.
 */
package platforms.netezza.model.entities.views;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractMaterializedViewWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.Collection;
import java.util.List;

import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;
import platforms.netezza.model.info.NetezzaEntityWithColumnsExtensionProvider;
import platforms.netezza.sqlscript.NetezzaMaterializedViewDdlGenerator;

public class NetezzaMaterializedView extends AbstractMaterializedViewWithId implements
        NetezzaEntityWithColumns, RenameSqlGenerator, DdlSqlGenerator, NetezzaEntityWithColumnsExtensionProvider {
    /**
     * Mutable and possibly null; both extension methods check it before wrapping it in a list.
     */
    private NetezzaTable baseTable;
    private NetezzaColumnSet tableColumns;
    private NetezzaColumnSet orderColumns;

    public NetezzaMaterializedView(final EntityWithIdHeader header, final NetezzaTable baseTable, final NetezzaSchema parent) {
        super(header, parent);
        this.baseTable = baseTable;
        // Starts unloaded; the inherited flag records that details have not yet been read.
        loaded = false;
    }

    @Override
    public Collection<NetezzaEntityWithColumns> getRefreshExtension() {
        // An unloaded base table gives a one-element list; a loaded or absent one gives an empty
        // list.
        return baseTable != null && !baseTable.isLoaded()
                ? List.of(baseTable)
                : List.of();
    }

    @Override
    public Collection<ModelEntity> getLockExtension() {
        // A present base table is locked together with the view whether or not it is loaded.
        return baseTable == null
                ? List.of()
                : List.of(baseTable);
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateRename() {
        // The rename statement is built from the SQL prefix and current name, with the path
        // enforced by the shared helper.
        return DefaultRenameSqlGenerator.generateRenameViewSqlWithEnforcedPath(getSqlPrefix(), getName());
    }

    @Override
    public String generateDdl() {
        // A new generator per call, built from this view and its current column sets.
        return new NetezzaMaterializedViewDdlGenerator(this).generate();
    }

    public NetezzaTable getBaseTable() {
        return baseTable;
    }

    public NetezzaColumnSet getTableColumns() {
        return tableColumns;
    }

    public NetezzaColumnSet getOrderColumns() {
        return orderColumns;
    }

    public void setBaseTable(final NetezzaTable baseTable) {
        this.baseTable = baseTable;
    }

    public void setTableColumns(final NetezzaColumnSet tableColumns) {
        this.tableColumns = tableColumns;
    }

    public void setOrderColumns(final NetezzaColumnSet orderColumns) {
        this.orderColumns = orderColumns;
    }
}
