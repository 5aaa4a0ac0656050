package com.quabevel.pro.db2.explainplan.info.reading;

import java.sql.Timestamp;

import lombok.Value;

/**
 * Where a found plan lives: the schema of the explain tables and the explain time.
 */
@Value
public class Db2PlanSchemaAndTimeInfo {
    String schema;
    Timestamp timestamp;
}
