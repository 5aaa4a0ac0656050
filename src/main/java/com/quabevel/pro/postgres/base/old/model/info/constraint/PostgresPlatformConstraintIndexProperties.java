/*
 * Immutable tablespace and storage-parameter settings for a constraint's backing index, with one
 * shared instance meaning nothing is set.
 */
package com.quabevel.pro.postgres.base.old.model.info.constraint;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

import java.util.List;

@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class PostgresPlatformConstraintIndexProperties {

    private final DbObjectName tableSpace;
    private final List<KeyValue> storageParameters;

    public boolean isEmpty() {
        // Empty means no tablespace and no storage parameters; storageParameters must be non-null
        // here.
        return tableSpace == null && storageParameters.isEmpty();
    }


    public static final PostgresPlatformConstraintIndexProperties EMPTY_CONSTRAINT_INDEX_PROPERTIES =
        new PostgresPlatformConstraintIndexProperties(null, List.of());

    /**
     * Returns the shared empty instance when there is no tablespace and the list is empty;
     * otherwise it keeps the list as passed, without copying it, and a null list throws.
     */
    public static PostgresPlatformConstraintIndexProperties create(DbObjectName tableSpace, List<KeyValue> storageParameters) {
        return tableSpace == null && storageParameters.isEmpty() ?
            EMPTY_CONSTRAINT_INDEX_PROPERTIES :
            new PostgresPlatformConstraintIndexProperties(tableSpace, storageParameters);
    }
}
