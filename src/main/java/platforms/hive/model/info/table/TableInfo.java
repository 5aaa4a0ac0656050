/*
 * Table-level Hive metadata from HiveTableMetadataMapper: parsed table, database and owner names,
 * times and retention, the storage descriptor, partition key columns, view texts, type and flags.
 * HiveTableMetadata.isPartitioned reads partitionKeys to decide partitioning.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public record TableInfo(
        DbObjectName tableName,
        DbObjectName dbName,
        DbObjectName owner,
        Date createTime,
        Date lastAccessTime,
        int retention,
        StorageDescriptor sd,
        List<ColumnInfo> partitionKeys,
        Map<String, String> parameters,
        String viewOriginalText,
        String viewExpandedText,
        HiveTableType tableType,
        String privileges,
        boolean temporary,
        boolean rewriteEnable) {}
