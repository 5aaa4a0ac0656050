/*
 * Metadata for a Netezza table, built through the inherited super-builder, adding distribution and
 * organization column maps keyed by Short position, each wrapped in a Try so a failed read can be
 * held next to successful ones.
 */
package platforms.netezza.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

import platforms.netezza.model.entities.NetezzaTable;

@SuperBuilder
@Getter
public class NetezzaTableMetadata extends NetezzaEntityWithColumnsMetadata {
    /**
     * Shared empty, unmodifiable default for both maps; callers cannot add entries to it.
     */
    public static final SortedMap<Short, DbObjectName> DEFAULT_SORTED_MAP =
            Collections.unmodifiableSortedMap(new TreeMap<Short, DbObjectName>());

    @Builder.Default
    private Try<SortedMap<Short, DbObjectName>> distributeOn = Try.success(DEFAULT_SORTED_MAP);
    @Builder.Default
    private Try<SortedMap<Short, DbObjectName>> organizeOn = Try.success(DEFAULT_SORTED_MAP);

    public NetezzaTable getTable() {
        return (NetezzaTable) super.getEntity();
    }
}
