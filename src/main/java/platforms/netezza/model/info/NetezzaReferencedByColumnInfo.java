/*
 * Describes one column of a key that another table references. It links the key header and its
 * table id to the joined database, schema, table, column and table id, together with the
 * referential actions. The base class receives the entity header. Instances order themselves by
 * column position, so a sorted collection lists the columns in sequence.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

public class NetezzaReferencedByColumnInfo extends BaseEntityInfo implements Comparable<NetezzaReferencedByColumnInfo> {
    /**
     * Only the last six fields are final; tableId, keyHeader and position are set once in the
     * constructor and have no setters in this class.
     */
    private String tableId;
    private EntityWithIdHeader keyHeader;
    private Integer position;
    private final DbObjectName joinedDatabase;
    private final DbObjectName joinedSchema;
    private final DbObjectName joinedTable;
    private final DbObjectName joinedColumn;
    /**
     * Identifies the joined table by id, alongside its qualified name parts above.
     */
    private final String joinedTableId;
    private final ForeignKeyActions actions;

    public NetezzaReferencedByColumnInfo(EntityHeader header,
                                         String tableId,
                                         EntityWithIdHeader keyHeader,
                                         Integer position,
                                         DbObjectName joinedDatabase,
                                         DbObjectName joinedSchema,
                                         DbObjectName joinedTable,
                                         DbObjectName joinedColumn,
                                         String joinedTableId,
                                         ForeignKeyActions actions) {
        super(header);
        this.tableId = tableId;
        this.keyHeader = keyHeader;
        this.position = position;
        this.joinedDatabase = joinedDatabase;
        this.joinedSchema = joinedSchema;
        this.joinedTable = joinedTable;
        this.joinedColumn = joinedColumn;
        this.joinedTableId = joinedTableId;
        this.actions = actions;
    }

    /**
     * Compares by position only, so columns of different keys that share a position compare as
     * equal. For example, positions 2 and 5 give a negative result, which places 2 first.
     * Integer.compare unboxes both positions, so a null position on either side throws a
     * NullPointerException.
     */
    @Override
    public int compareTo(NetezzaReferencedByColumnInfo o) {
        return Integer.compare(this.position, o.position);
    }

    public String getTableId() {
        return tableId;
    }

    public EntityWithIdHeader getKeyHeader() {
        return keyHeader;
    }

    public Integer getPosition() {
        return position;
    }

    public DbObjectName getJoinedDatabase() {
        return joinedDatabase;
    }

    public DbObjectName getJoinedSchema() {
        return joinedSchema;
    }

    public DbObjectName getJoinedTable() {
        return joinedTable;
    }

    public DbObjectName getJoinedColumn() {
        return joinedColumn;
    }

    public String getJoinedTableId() {
        return joinedTableId;
    }

    public ForeignKeyActions getActions() {
        return actions;
    }
}
