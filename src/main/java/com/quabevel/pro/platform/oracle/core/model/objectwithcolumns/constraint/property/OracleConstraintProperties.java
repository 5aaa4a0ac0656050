package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property;

import com.quabevel.pro.platform.commonapi.model.Deferrable;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Properties every constraint has in ALL_CONSTRAINTS; boxed values are null when not reported.
 */
@Getter
@SuperBuilder
public class OracleConstraintProperties {
    private final OracleConstraintStatus status;
    private final Timestamp lastChange;
    private final Deferrable defferable;
    private final Boolean validated;
    private final Boolean rely;
    private final boolean isNameGenerated;
    private final Boolean invalid;
}
