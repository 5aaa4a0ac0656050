/*
 * Holds the results of reading one table-like entity's details, each part a vavr Try, so a failed
 * query is kept as a failure instead of aborting the whole read. Lombok's SuperBuilder lets
 * subclasses add their own parts on the same builder chain, and the factory picks which subclass
 * builder to start from. Only getters are generated, so after building the fields are not
 * reassigned from outside.
 */
package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.info.Db2CheckConstraintInfo;
import com.quabevel.pro.db2.model.info.Db2ForeignKeyColumnInfo;
import com.quabevel.pro.db2.model.info.Db2IndexColumnInfo;
import com.quabevel.pro.db2.model.info.Db2PrimaryKeyColumnInfo;
import com.quabevel.pro.db2.model.info.Db2TableColumnInfo;
import com.quabevel.pro.db2.model.info.Db2TriggerInfo;
import com.quabevel.pro.db2.model.info.Db2UniqueKeyInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Details of one table-like entity. Each part is its own Try, so one failed read leaves the others
 * usable; a part the builder never sets is an empty success.
 */
@Getter
@SuperBuilder
public class Db2EntityWithColumnsMetadata {
    private Db2EntityWithColumns entity;
    @Builder.Default
    private boolean isEntityFound = true;
    /**
     * Each Try part below follows the same rule: if it is left unset it becomes Try.success of an
     * empty immutable List or Map, so callers read it without null checks.
     */
    @Builder.Default
    private Try<List<Db2TableColumnInfo>> columns = Try.success(List.of());
    @Builder.Default
    private Try<List<Db2PrimaryKeyColumnInfo>> primaryKeyColumns = Try.success(List.of());
    @Builder.Default
    private Try<List<Db2UniqueKeyInfo>> uniqueKeys = Try.success(List.of());
    /**
     * Keyed by foreign key name; each value lists that key's columns.
     */
    @Builder.Default
    private Try<Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>> foreignKeyColumnsByFkName = Try.success(Map.of());
    @Builder.Default
    private Try<Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>> referencedKeyColumnsByFkName = Try.success(Map.of());
    @Builder.Default
    private Try<Map<DbObjectName, List<Db2IndexColumnInfo>>> indexColumnsByIndexName = Try.success(Map.of());
    @Builder.Default
    private Try<Map<DbObjectName, List<Db2CheckConstraintInfo>>> checkConstrainsByName = Try.success(Map.of());
    @Builder.Default
    private Try<List<Db2TriggerInfo>> triggers = Try.success(List.of());

    protected Db2EntityWithColumnsMetadata(final Db2EntityWithColumns entity) {
        this.entity = entity;
        this.isEntityFound = true;
        this.columns = Try.success(List.of());
        this.primaryKeyColumns = Try.success(List.of());
        this.uniqueKeys = Try.success(List.of());
        this.foreignKeyColumnsByFkName = Try.success(Map.of());
        this.referencedKeyColumnsByFkName = Try.success(Map.of());
        this.indexColumnsByIndexName = Try.success(Map.of());
        this.checkConstrainsByName = Try.success(Map.of());
        this.triggers = Try.success(List.of());
    }
}
