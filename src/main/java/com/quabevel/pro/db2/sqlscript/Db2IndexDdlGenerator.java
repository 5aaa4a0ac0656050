/*
 * Renders a DB2 CREATE [UNIQUE] INDEX statement from a Db2Index. generate calls appendCreate and
 * then adds the closing semicolon. appendCreate writes the header, the table's SQL path and the
 * column list in that order through overridable protected appenders.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.pro.db2.model.entities.Db2Index;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

public class Db2IndexDdlGenerator {
    private final Db2Index index;

    public Db2IndexDdlGenerator(Db2Index index) {
        this.index = index;
    }

    /**
     * Example: a unique index IX on path T with column A gives "CREATE UNIQUE INDEX IX\nON T(A);".
     * The column list follows the path with no space.
     */
    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        sb.append(';');
        return sb.toString();
    }

    protected void appendCreate(StringBuilder sb) {
        sb.append("CREATE");
        if (index.isUnique()) {
            sb.append(' ').append("UNIQUE");
        }
        // The index name is appended as stored, with no quoting added here.
        sb.append(' ').append("INDEX").append(' ').append(index.getName()).append("\n")
                .append("ON").append(' ');
        appendTableQualifiedName(sb);
        appendColumns(sb);
    }

    protected void appendTableQualifiedName(StringBuilder sb) {
        sb.append(index.getEntity().getSqlPath());
    }

    protected void appendColumns(StringBuilder sb) {
        if (index.getColumns().isEmpty()) {
            // With no columns nothing is appended, so the statement ends right after the table
            // path.
            return;
        }
        sb.append('(');
        List<EntityWithColumnsItem<Db2EntityWithColumns>> columnSet = index.getColumns();
        int size = columnSet.size();
        // Columns A and B, with B descending, give "(A, B DESC)". Every column after the first
        // gets a leading space, and every column but the last gets a trailing comma.
        for (int i = 0; i < size; i++) {
            EntityWithColumnsItem<Db2EntityWithColumns> col = columnSet.get(i);
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(col.getName());
            // The order type is looked up by column position. Any type other than DESC or RANDOM
            // adds no keyword.
            OrderType type = index.getExistingColumnOrderType(i);
            if (type == OrderType.DESC) {
                sb.append(' ').append("DESC");
            }
            if (type == OrderType.RANDOM) {
                sb.append(' ').append("RANDOM");
            }
            if (i < size - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
    }
}
