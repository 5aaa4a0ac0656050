/*
 * Lombok-built holder for one Hive database lookup: the database, a found flag, and the tables
 * grouped by type inside a Try.
 */
package platforms.hive.model.info.metadata;

import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.info.HiveTableInfo;

@SuppressWarnings({"unused", "RedundantSuppression"})
@Builder
@Getter
public class HiveDatabaseMetadata {
    private HiveDatabase database;
    private boolean databaseFound;
    @Builder.Default
    private Try<Map<TableType, List<HiveTableInfo>>> tablesByType = Try.success(Map.of());

    // A failed Try gives an empty list, and so does a builder that never set the field, because it
    // defaults to an empty success. Otherwise all per-type lists are flattened in the map's
    // iteration order.
    public List<HiveTableInfo> getAllTables() {
        return tablesByType.getOrElse(Map.of())
                .values()
                .stream()
                .flatMap(Collection::stream)
                .toList();
    }
}
