/*
 * Collects metadata for a Netezza entity that has columns: its columns, primary-key columns,
 * column constraints, and foreign-key and referenced-by columns grouped by constraint name. Each
 * lookup is wrapped in Try so that a failed lookup can be told apart from an empty result.
 * SuperBuilder lets subclass builders extend this one.
 */
package platforms.netezza.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.info.NetezzaColumnConstraintInfo;
import platforms.netezza.model.info.NetezzaForeignKeyColumnInfo;
import platforms.netezza.model.info.NetezzaPrimaryKeyColumnInfo;
import platforms.netezza.model.info.NetezzaReferencedByColumnInfo;

@Getter
@SuperBuilder
public class NetezzaEntityWithColumnsMetadata {
    private NetezzaEntityWithColumns entity;

    /**
     * Defaults to found, so a builder that omits it reports the entity as present.
     */
    @Builder.Default
    private boolean entityFound = true;

    /**
     * Every Try field defaults to a success holding an empty list or map, never to a failure.
     */
    @Builder.Default
    private Try<List<BaseTableColumnInfo>> columns = Try.success(List.of());
    @Builder.Default
    private Try<List<NetezzaPrimaryKeyColumnInfo>> primaryKeyColumns = Try.success(List.of());
    @Builder.Default
    private Try<Map<DbObjectName, List<NetezzaForeignKeyColumnInfo>>> foreignKeyColumnsByFkName = Try.success(Map.of());

    @Builder.Default
    private Try<List<NetezzaColumnConstraintInfo>> columnConstraints = Try.success(List.of());

    @Builder.Default
    private Try<Map<DbObjectName, List<NetezzaReferencedByColumnInfo>>> referencedByColumnsByFkName = Try.success(Map.of());
}
