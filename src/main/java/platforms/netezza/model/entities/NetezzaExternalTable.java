/*
 * Models an external table inside a schema, holding its option key/value pairs alongside its
 * columns. Insert SQL is built from the table's SQL path and the column names of the children
 * passed in. Rename SQL is built from the schema prefix and the bare table name. Options start as
 * an empty list until setOptions replaces them.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.SqlColumnContext;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTableWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.InsertSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;

/**
 * Netezza External Table Entity
 */
public class NetezzaExternalTable extends AbstractExternalTableWithId implements NetezzaEntityWithColumns, RenameSqlGenerator, InsertSqlGenerator {
    /**
     * Starts as an immutable empty list, so getOptions returns an empty list rather than null
     * until setOptions is called.
     */
    private List<KeyValue> options = List.of();

    public NetezzaExternalTable(final EntityWithIdHeader header, final NetezzaSchema parent) {
        super(header, parent);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateInsert(final List<ModelEntity> children) {
        // Column names come from the children given by the caller and are rendered in an INSERT
        // context, so the statement's column list follows that argument rather than the table's
        // full column set.
        return InsertSqlBuilder.generate(this.getSqlPath(), columnNames(children, new SqlColumnContext(SqlKind.INSERT)));
    }

    @Override
    public String generateRename() {
        // The prefix and the bare name are passed separately to the enforced-path variant, not the
        // full SQL path.
        return DefaultRenameSqlGenerator.generateRenameTableSqlWithEnforcedPath(getSqlPrefix(), getName());
    }

    public List<KeyValue> getOptions() {
        return options;
    }

    public void setOptions(final List<KeyValue> options) {
        // The list is stored as given, without a copy, so later changes to the caller's list show
        // through getOptions.
        this.options = options;
    }
}
