package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Properties of a key or constraint: whether it has a user-given name, whether it is the table's
 * primary index, and who created and last altered it.
 */
@Getter
@SuperBuilder
public class TeradataConstraintProperties {
    private final boolean isNamed;
    private final boolean isPrimaryIndex;
    private final DbObjectName creatorName;
    private final Timestamp createTimestamp;
    private final DbObjectName lastAlterName;
    private final Timestamp lastAlterTimestamp;
}
