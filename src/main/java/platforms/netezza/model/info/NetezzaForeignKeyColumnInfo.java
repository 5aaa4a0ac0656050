/*
 * Describes one column of a foreign key: the owning table id, the key id and name, the local
 * column and its position, the database, schema, table and column it joins to, and the key's
 * referential actions. The fields are not final, but the class exposes only Lombok-generated
 * getters, so values stay as the constructor copied them.
 */
package platforms.netezza.model.info;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.beans.ConstructorProperties;

import lombok.Getter;

/**
 * Netezza foreign key column info.
 */
@Getter
public class NetezzaForeignKeyColumnInfo {
    private String tableId;
    private String fkId;
    private DbObjectName fkName;
    private DbObjectName columnName;
    /**
     * Position is a boxed Integer and can hold null, unlike the primitive short used in the column
     * constraint info.
     */
    private Integer position;
    private DbObjectName joinedDatabase;
    private DbObjectName joinedSchema;
    private DbObjectName joinedTable;
    private DbObjectName joinedColumn;
    private ForeignKeyActions actions;

    /**
     * Property names follow the parameter order, which lets name-based builders fill this
     * constructor.
     */
    @ConstructorProperties({"tableId", "fkId", "fkName", "columnName", "position", "joinedDatabase", "joinedSchema", "joinedTable", "joinedColumn", "actions"})
    public NetezzaForeignKeyColumnInfo(
            final String tableId,
            final String fkId,
            final DbObjectName fkName,
            final DbObjectName columnName,
            final Integer position,
            final DbObjectName joinedDatabase,
            final DbObjectName joinedSchema,
            final DbObjectName joinedTable,
            final DbObjectName joinedColumn,
            final ForeignKeyActions actions) {
        this.tableId = tableId;
        this.fkId = fkId;
        this.fkName = fkName;
        this.columnName = columnName;
        this.position = position;
        this.joinedDatabase = joinedDatabase;
        this.joinedSchema = joinedSchema;
        this.joinedTable = joinedTable;
        this.joinedColumn = joinedColumn;
        this.actions = actions;
    }
}
