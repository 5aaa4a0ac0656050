/*
 * Immutable holder for one index's metadata: kind, uniqueness, naming, partition expression, and
 * who created or last altered it and when. It is built through Lombok's SuperBuilder so that
 * subclass builders can extend it.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

import java.sql.Timestamp;

@SuperBuilder
@Getter
public class TeradataIndexProperties {
    private final TeradataIndexKind kind;
    private final boolean isUnique;
    private final boolean isNamed;
    /**
     * Only partitioned indexes would fill this in; otherwise it may be null.
     */
    private final String partitionExpression;
    private final DbObjectName creatorName;
    private final Timestamp createTimestamp;
    private final DbObjectName lastAlterName;
    private final Timestamp lastAlterTimestamp;
}
