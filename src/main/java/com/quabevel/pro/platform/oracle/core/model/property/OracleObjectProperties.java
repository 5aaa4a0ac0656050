/*
 * Immutable Oracle object properties, built through a Lombok SuperBuilder so subclasses can add
 * fields. Fields use boxed types, so each may stay null when not set.
 */
package com.quabevel.pro.platform.oracle.core.model.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

import java.sql.Timestamp;

@SuperBuilder
@Getter
public class OracleObjectProperties {

    /**
     * Null means unknown, and OracleObject.isUserMaintained treats that as not user maintained.
     */
    private final Boolean isOracleMaintained;
    private final Boolean isGeneratedName;
    private final Timestamp created;
    private final Timestamp lastDdlTime;
    private final Boolean isEditionable;
    private final DbObjectName editionName;
    private final String defaultCollation;
    private final Boolean isSharded;
    private final Boolean isDuplicatedOnThisShard;
}
