/*
 * Carries the results of a whole-schema content read as separate vavr Try values, so a failed
 * query for one part, such as foreign keys, leaves the columns, keys and options of every other
 * part readable. The builder sets no defaults, so any field the caller leaves unset is null rather
 * than a failed Try.
 */
package platforms.netezza.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import lombok.Getter;
import platforms.netezza.model.info.NetezzaColumnConstraintInfo;
import platforms.netezza.model.info.NetezzaForeignKeyColumnInfo;
import platforms.netezza.model.info.NetezzaMaterializedViewExtraInfo;
import platforms.netezza.model.info.NetezzaPrimaryKeyColumnInfo;
import platforms.netezza.model.info.NetezzaReferencedByColumnInfo;

/**
 * The table content of a whole schema, keyed by table id or name, read with one query per part.
 */
@Getter
@lombok.Builder
public class NetezzaSchemaTableContentMetadata {
    /**
     * Column, primary key, foreign key, referenced-by and materialized view maps are keyed by a
     * table id string, while distribution, organization, external options and constraints are
     * keyed by the table's DbObjectName.
     */
    private final Try<Map<String, List<BaseTableColumnInfo>>> columnsByTableId;
    /**
     * Two levels: table id first, then the foreign key's name, then that key's columns.
     */
    private final Try<Map<String, Map<DbObjectName, List<NetezzaForeignKeyColumnInfo>>>> foreignKeyColumnsByTableIdAndFk;
    private final Try<Map<String, List<NetezzaPrimaryKeyColumnInfo>>> primaryKeyColumnsByTableId;
    /**
     * A SortedMap, so iterating a table's entries yields them in ascending Short key order.
     */
    private final Try<Map<DbObjectName, SortedMap<Short, DbObjectName>>> distributeOnByTable;
    private final Try<Map<DbObjectName, SortedMap<Short, DbObjectName>>> organizeOnByTable;
    private final Try<Map<DbObjectName, List<KeyValue>>> externalTableOptionsByTable;
    private final Try<Map<DbObjectName, List<NetezzaColumnConstraintInfo>>> columnConstraintsByTable;
    private final Try<Map<String, Map<DbObjectName, List<NetezzaReferencedByColumnInfo>>>> referencedByColumnsByTableIdAndFk;
    private final Try<Map<String, NetezzaMaterializedViewExtraInfo>> materializedViewsById;
}
