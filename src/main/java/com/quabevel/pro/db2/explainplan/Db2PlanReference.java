/*
 * Immutable value naming a stored plan by explain schema, unquoted user name and explain time.
 */
package com.quabevel.pro.db2.explainplan;

import lombok.Data;

import java.sql.Timestamp;

@Data
public class Db2PlanReference {
    private final String planSchema;
    private final String unquotedUser;
    private final Timestamp time;
}
