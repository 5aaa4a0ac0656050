package platforms.netezza.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.sqlgenerator.AbstractViewDdlGenerator;

import java.util.List;

import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.views.NetezzaMaterializedView;

/**
 * The view body is generated from the base table, the column aliases and the ORDER BY columns, not
 * from stored source text.
 */
public class NetezzaMaterializedViewDdlGenerator extends AbstractViewDdlGenerator<NetezzaMaterializedView> {

    public NetezzaMaterializedViewDdlGenerator(NetezzaMaterializedView entity) {
        super(entity);
    }

    @Override
    protected String getEntityType() {
        return "MATERIALIZED VIEW";
    }

    @Override
    protected void appendCreate(StringBuilder sb) {
        appendCreateStatement(sb);
        appendEntityName(sb);
    }

    @Override
    protected void appendViewOptions(StringBuilder sb) {
        // there is no support for options
    }

    @Override
    protected String getViewSource() {
        final StringBuilder sb = new StringBuilder("SELECT").append("\n");

        // With no table columns the SELECT list is left empty, but FROM is still appended.
        if (getEntity().getTableColumns() != null)
            appendBaseTableColumns(sb, getEntity().getTableColumns().getColumns(), getEntity().getColumnList());

        appendFromBaseTable(sb);

        appendOrderBy(sb);

        return sb.append(';').toString();
    }

    private void appendFromBaseTable(StringBuilder sb) {
        sb.append("\n").append("FROM").append("\n").append("    ");

        final NetezzaTable table = getEntity().getBaseTable();
        if (table != null)
            sb.append(table.getSqlPath());
    }

    /**
     * Columns are paired by index. The view column list must be at least as long as the table
     * column list.
     */
    private void appendBaseTableColumns(StringBuilder sb, List<NetezzaColumn> tableColumns, List<NetezzaColumn> viewColumns) {
        for (var i = 0; i < tableColumns.size(); i++) {
            if (i > 0)
                sb.append(',').append("\n");
            appendAliasedColumnName(sb, tableColumns.get(i), viewColumns.get(i));
        }
    }

    /**
     * Appends a single materialized view column name and optionally a column name alias to the output buffer. If the materialized view
     * column name doesn't match the base table column name this method will append the
     * <code>&lt;column name&gt; AS &lt;materialized view column name&gt;</code> expression.
     *
     * @param sb                     Output buffer.
     * @param tableColumn            Source base table column to get the column name from.
     * @param materializedViewColumn Column from materialized view metadata to get the column name (alias) from.
     */
    protected void appendAliasedColumnName(StringBuilder sb, AbstractColumn<?> tableColumn, AbstractColumn<?> materializedViewColumn) {
        sb.append("    ").append(tableColumn.getName());
        if (!tableColumn.getName().equals(materializedViewColumn.getName()))
            sb.append(' ').append("AS").append(' ').append(materializedViewColumn.getName());
    }

    private void appendOrderBy(StringBuilder sb) {
        if (getEntity().getOrderColumns() != null && getEntity().getOrderColumns().getSize() > 0) {
            sb.append("\n").append("ORDER BY").append("\n");
            // The same list is passed as both source and alias, so no AS clause is ever emitted
            // for order columns.
            appendBaseTableColumns(sb, getEntity().getOrderColumns().getColumns(), getEntity().getOrderColumns().getColumns());
        }
    }
}
