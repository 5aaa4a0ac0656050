/*
 * Carries an index's access method, predicate, validity flag, source text, tablespace and storage
 * parameters, plus two sets of in-index positions marked as included or nulls-first. The six
 * constructor values are fixed, while the two sets grow through setColumnIncluded and
 * setNullsFirstColumn and are read back with the matching is methods.
 */
package com.quabevel.pro.postgres.base.old.model.info.index;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import lombok.Getter;

import java.beans.ConstructorProperties;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Getter
public class PostgresPlatformIndexProperties {
    private final String accessMethod;
    private final String predicate;
    private final Boolean validIndex;
    private final String source;
    private final DbObjectName tableSpace;
    private final List<KeyValue> storageParameters;

    // Shared immutable empty sets until the first index is marked
    private Set<Integer> includedColumnsIndexes = Set.of();
    private Set<Integer> nullsFirstColumnIndexes = Set.of();

    /**
     * Answers by set membership: after setColumnIncluded(2), position 2 reports true and position
     * 1 false. While nothing is marked the set is Set.of(), whose contains throws
     * NullPointerException for a null argument.
     */
    public boolean isColumnIncluded(final Integer inIndexIndex) {
        return includedColumnsIndexes.contains(inIndexIndex);
    }

    public boolean isNullsFirstColumn(final Integer inIndexIndex) {
        return nullsFirstColumnIndexes.contains(inIndexIndex);
    }

    public void setColumnIncluded(final Integer inIndexIndex) {
        // Set.of() rejects add, so the first mark swaps in a HashSet; marking the same position
        // twice leaves a single entry.
        if (includedColumnsIndexes.isEmpty()) {
            includedColumnsIndexes = new HashSet<>();
        }
        includedColumnsIndexes.add(inIndexIndex);
    }

    public void setNullsFirstColumn(final Integer inIndexIndex) {
        if (nullsFirstColumnIndexes.isEmpty()) {
            nullsFirstColumnIndexes = new HashSet<>();
        }
        nullsFirstColumnIndexes.add(inIndexIndex);
    }

    /**
     * The two position sets are not constructor parameters, so a newly built instance starts with
     * both empty.
     */
    @ConstructorProperties({"accessMethod", "predicate", "validIndex", "source", "tableSpace", "storageParameters"})
    public PostgresPlatformIndexProperties(final String accessMethod,
                                           final String predicate,
                                           final Boolean validIndex,
                                           final String source,
                                           final DbObjectName tableSpace,
                                           final List<KeyValue> storageParameters) {
        this.accessMethod = accessMethod;
        this.predicate = predicate;
        this.validIndex = validIndex;
        this.source = source;
        this.tableSpace = tableSpace;
        this.storageParameters = storageParameters;
    }
}
