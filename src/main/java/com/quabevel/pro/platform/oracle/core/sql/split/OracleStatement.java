/*
 * Lists statement kinds as constants with no fields or behavior.
 */
package com.quabevel.pro.platform.oracle.core.sql.split;

public enum OracleStatement {
    WITH, CREATE_ROUTINE, CREATE_PACKAGE, CREATE_TYPE_BODY, CREATE_TRIGGER, CREATE_COMPOUND_TRIGGER,
    DECLARE_BEGIN_END, BEGIN_END
}
