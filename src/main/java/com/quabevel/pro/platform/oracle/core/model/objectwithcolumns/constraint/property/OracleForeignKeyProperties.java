package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleForeignKeyDeleteRule;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * A foreign key also names the key it references and its delete rule.
 */
@Getter
@SuperBuilder
public class OracleForeignKeyProperties extends OracleConstraintProperties {
    private final DbObjectName referencedConstraintName;
    private final OracleForeignKeyDeleteRule deleteRule;
}
