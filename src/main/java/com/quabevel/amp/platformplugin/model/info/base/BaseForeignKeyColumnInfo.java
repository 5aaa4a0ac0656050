/*
 * One column of a foreign key. The inherited fields hold the referencing table, the key name and
 * the column with its position. This class adds the referenced table and column, plus the key's
 * actions and deferrability.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

public class BaseForeignKeyColumnInfo extends BaseKeyColumnInfo {

    private final String joinedTable;
    private final String joinedColumn;
    private ForeignKeyActions actions;
    private Short deferrability;

    public BaseForeignKeyColumnInfo(final String table, final String fkName, final String fkUnquotedName, final String name,
                                    final int position, String pkTable, String pkColumn, final ForeignKeyActions actions,
                                    final Short deferrability) {
        // fkName and fkUnquotedName become the key header through the five-argument superclass
        // constructor, and name is the column name.
        super(table, fkName, fkUnquotedName, name, position);

        // pkTable and pkColumn are stored as the joined table and column.
        this.joinedTable = pkTable;
        this.joinedColumn = pkColumn;
        this.actions = actions;
        // Deferrability is a boxed Short, so it may be null.
        this.deferrability = deferrability;
    }

    public String getJoinedTable() {
        return joinedTable;
    }

    public String getJoinedColumn() {
        return joinedColumn;
    }

    public ForeignKeyActions getActions() {
        return actions;
    }

    public Short getDeferrability() {
        return deferrability;
    }
}
