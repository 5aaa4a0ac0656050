/*
 * A table's primary key: key columns under Integer map keys, plus the constraint, table and
 * database names.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Map;

public record KeyInfo(
    Map<Integer, DbObjectName> colNames,
    DbObjectName constraintName,
    DbObjectName tableName,
    DbObjectName databaseName) {}
