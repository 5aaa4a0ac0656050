/*
 * Holds one immutable row of column-level constraint metadata for a Netezza table: the constraint,
 * schema, table and column names, the constraint type code, deferral flags, nullability, the
 * column's position, the match rule, and the update and delete actions. Lombok's @Getter generates
 * a getter for every field. The constructor only copies its arguments and does no validation.
 */
package platforms.netezza.model.info;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class NetezzaColumnConstraintInfo {
    private final DbObjectName constraintName;
    private final DbObjectName schemaName;
    private final DbObjectName tableName;
    private final DbObjectName columnName;
    private final String deferrable;
    private final String deferred;
    private final boolean nullable;
    private final String constraintType;
    private final short position;
    private final String match;
    private final String onUpdate;
    private final String onDelete;

    @ConstructorProperties({"constraintName", "schemaName", "tableName", "columnName", "deferrable", "deferred", "nullable",
            "constraintType", "position", "match", "onUpdate", "onDelete"})
    public NetezzaColumnConstraintInfo(
            final DbObjectName constraintName,
            final DbObjectName schemaName,
            final DbObjectName tableName,
            final DbObjectName columnName,
            final String deferrable,
            final String deferred,
            final boolean nullable,
            final String constraintType,
            final short position,
            final String match,
            final String onUpdate,
            final String onDelete) {
        this.constraintName = constraintName;
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.columnName = columnName;
        this.deferrable = deferrable;
        this.deferred = deferred;
        this.nullable = nullable;
        this.constraintType = constraintType;
        this.position = position;
        this.match = match;
        this.onUpdate = onUpdate;
        this.onDelete = onDelete;
    }
}
