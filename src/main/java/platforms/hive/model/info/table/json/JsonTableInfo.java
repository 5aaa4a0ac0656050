/*
 * Receives Hive's JSON description of a table. Lombok @Data gives each field a getter and setter
 * through which the parsed values are set.
 */
package platforms.hive.model.info.table.json;

import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import platforms.hive.model.info.table.HiveTableType;

/**
 * Table-level metadata as Hive describes it in JSON.
 */
@Data
public class JsonTableInfo {
    private String tableName;
    private String dbName;
    private String owner;
    /**
     * Both times are java.util.Date values.
     */
    private Date createTime;
    private Date lastAccessTime;
    /**
     * A primitive int, so a value that is never set reads as 0, not null.
     */
    private int retention;
    private JsonStorageDescriptor sd;
    /**
     * Partition key columns reuse the same name/type/comment shape as ordinary columns.
     */
    private List<JsonColumnInfo> partitionKeys;
    private Map<String, String> parameters;
    private String viewOriginalText;
    private String viewExpandedText;
    private HiveTableType tableType;
    private String privileges;
    /**
     * Primitive booleans default to false when never set.
     */
    private boolean temporary;
    private boolean rewriteEnabled;
}
