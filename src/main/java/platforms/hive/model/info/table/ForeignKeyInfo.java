/*
 * Foreign keys of one child table, each map key holding its ordered list of column links.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;
import java.util.Map;

public record ForeignKeyInfo(
    Map<DbObjectName, List<ForeignKeyLink>> foreignKeys,
    DbObjectName childTableName,
    DbObjectName childDatabaseName) {}
