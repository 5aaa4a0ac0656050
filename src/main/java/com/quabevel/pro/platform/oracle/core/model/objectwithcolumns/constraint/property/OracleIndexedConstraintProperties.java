package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Primary and unique keys also name the index that enforces them (null when there is none).
 */
@Getter
@SuperBuilder
public class OracleIndexedConstraintProperties extends OracleConstraintProperties {
    private final DbObjectName indexOwnerName;
    private final DbObjectName indexName;
}
