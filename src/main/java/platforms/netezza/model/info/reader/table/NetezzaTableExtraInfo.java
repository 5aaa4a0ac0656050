package platforms.netezza.model.info.reader.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.TreeMap;

import lombok.Value;
import lombok.experimental.NonFinal;

/**
 * Key columns of one table, ordered by sequence number; a table with only one kind of key gets a
 * shared empty map for the other.
 */
@Value
@NonFinal
public class NetezzaTableExtraInfo {
    TreeMap<Short, // index of distribution key columns
            DbObjectName> distributeOn; // key column name
    TreeMap<Short, // index of organization key column
            DbObjectName> organizeOn; // key column name
}
