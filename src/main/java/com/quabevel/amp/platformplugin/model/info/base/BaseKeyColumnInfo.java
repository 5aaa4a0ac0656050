/*
 * One column of a key constraint, holding the owning table name, the key's header, and the
 * column's name and position. It does not extend BaseEntityInfo, so getName returns the column's
 * name while the key's names come from keyHeader.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseKeyColumnInfo {
    private final String table;
    private EntityHeader keyHeader;
    private final String name;

    private final int position;

    public BaseKeyColumnInfo(final String tableName, final EntityHeader keyHeader, final String name, final int position) {
        this.keyHeader = keyHeader;
        this.table = tableName;
        this.name = name;
        this.position = position;
    }

    public BaseKeyColumnInfo(final String tableName, final String keyName, final String keyUnquotedName, final String name, final int position) {
        // Builds the key header from its name and unquoted name, then delegates to the
        // header-based constructor.
        this(tableName, new EntityHeader(keyName, keyUnquotedName), name, position);
    }

    /**
     * Reads through keyHeader, so a null header throws NullPointerException here and in
     * getKeyUnquotedName.
     */
    public String getKeyName() { return keyHeader.getName(); }

    public String getKeyUnquotedName() { return keyHeader.getUnquotedName(); }

    public String getTable() {
        return table;
    }

    public EntityHeader getKeyHeader() {
        return keyHeader;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
