package platforms.netezza.model.info.reader.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

import lombok.Data;

/**
 * Distribution and organization key columns for every table in one schema, keyed by table name;
 * each inner map is sorted by the key's sequence number so iteration follows key order.
 */
@Data
public class NetezzaSchemaTableExtraMetadata {
    private final Map<
            DbObjectName, // table name
            SortedMap<Short, // index of distribution key columns
                    DbObjectName // key column name
                    >> distributeOnByTables = new HashMap<>();
    private final Map<
            DbObjectName, // table name
            SortedMap<Short, // index of organization key column
                    DbObjectName // key column name
                    >> organizeOnByTables = new HashMap<>();
}
