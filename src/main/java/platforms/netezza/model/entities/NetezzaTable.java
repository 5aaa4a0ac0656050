/*
 * Models a user table under a schema, declaring the child categories it groups, whether it is row
 * secure and which zone maps belong to it. DDL text comes from a table DDL generator built anew on
 * each call. Rename SQL is built from the schema name and the table name.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTableWithIdWithKeys;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.info.zonemap.NetezzaZoneMap;
import platforms.netezza.sqlscript.NetezzaTableDdlGenerator;

public class NetezzaTable extends AbstractTableWithIdWithKeys implements
        NetezzaEntityWithColumns,
        DdlSqlGenerator {
    /**
     * Passed to the base constructor, so every table gets the same child categories in this order.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY,
            EntityCategory.UNIQUE_KEYS,
            EntityCategory.DISTRIBUTION_KEY,
            EntityCategory.ORGANIZE_ON);
    /**
     * Not set by the constructor, so it stays null until setZoneMaps is called; the getter returns
     * the stored list as it is.
     */
    private List<NetezzaZoneMap> zoneMaps;
    private final boolean rowSecure;

    public NetezzaTable(EntityWithIdHeader header, boolean rowSecure, NetezzaSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        this.rowSecure = rowSecure;
        // Begins with the inherited loaded flag false, as the system table does.
        this.loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateDdl() {
        return new NetezzaTableDdlGenerator(this).generate();
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameTableSqlWithEnforcedPath(getSqlPrefix(), getName());
    }

    public List<NetezzaZoneMap> getZoneMaps() {
        return zoneMaps;
    }

    public boolean isRowSecure() {
        return rowSecure;
    }

    public void setZoneMaps(final List<NetezzaZoneMap> zoneMaps) {
        this.zoneMaps = zoneMaps;
    }
}
