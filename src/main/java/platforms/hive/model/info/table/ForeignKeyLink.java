/*
 * One child-to-parent column pairing of a foreign key, with the parent table and database and a
 * position.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record ForeignKeyLink(
    DbObjectName parentTableName,
    DbObjectName parentDatabaseName,
    DbObjectName parentColName,
    DbObjectName childColName,
    Integer position) {}
