/*
 * Holds one explain instance row as an immutable value. The constructor stores each of its
 * fourteen arguments unchanged in a final field. Lombok then generates a getter for each field,
 * plus equals, hashCode and toString computed over all of them. The names in
 * @ConstructorProperties let bean-aware mappers build an instance by matching property names to
 * constructor parameters.
 */
package com.quabevel.pro.db2.explainplan.info.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanCursorBlocking;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanDataJoiner;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanIsolation;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanOption;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanParallelism;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanSnapshotTaken;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanSqlType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanDatabaseConfiguration;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanSourceInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.beans.ConstructorProperties;
import java.sql.Timestamp;

/**
 * EXPLAIN_INSTANCE
 * The information in the EXPLAIN_INSTANCE table is required to qualify
 * and interpret explain information from the other explain tables.
 */
@Getter
@EqualsAndHashCode
@ToString
public class Db2PlanInstanceInfo {
   private final Db2PlanSourceInfo source;
   private final Db2PlanOption explainOption;
   private final Db2PlanSnapshotTaken snapshotTaken;
   private final String db2Version;     // EI_DB2VERSION
   private final Db2PlanSqlType sqlType;// EI_SQLTYPE
   /**
    * Boxed rather than int, so the value can be null instead of being forced to zero.
    */
   private final Integer queryOptimizationClass;
   // Cursor blocking
   private final Db2PlanCursorBlocking cursorBlocking;
   private final Db2PlanIsolation isolation;
   private final String remarks;
   private final Db2PlanDatabaseConfiguration dbConfiguration;
   private final Db2PlanParallelism parallelism;
   private final Db2PlanDataJoiner dataJoiner; // EI_ACCESS_DATA_JOINER
   private final String executableId; // EI_EXECUTABLE_ID
   /**
    * Lombok's equals compares this field with Timestamp.equals, which also checks the nanosecond
    * part. Two timestamps that differ only in nanos therefore make the objects unequal.
    */
   private final Timestamp sectionExecutionStart;

   /**
    * The listed names must stay in the same order as the parameters, because a mapper pairs them
    * by position. Reordering one list without the other would feed values into the wrong fields.
    */
   @ConstructorProperties({"source", "explainOption", "snapshotTaken", "db2Version", "sqlType",
                           "queryOptimizationClass", "cursorBlocking", "isolation", "remarks", "dbConfiguration",
                           "parallelism", "dataJoiner", "executableId", "sectionExecutionStart"})
   public Db2PlanInstanceInfo(final Db2PlanSourceInfo source, final Db2PlanOption explainOption,
                              final Db2PlanSnapshotTaken snapshotTaken, final String db2Version,
                              final Db2PlanSqlType sqlType, final Integer queryOptimizationClass,
                              final Db2PlanCursorBlocking cursorBlocking, final Db2PlanIsolation isolation,
                              final String remarks, final Db2PlanDatabaseConfiguration dbConfiguration,
                              final Db2PlanParallelism parallelism, final Db2PlanDataJoiner dataJoiner,
                              final String executableId, final Timestamp sectionExecutionStart) {
      // Each argument is stored as given, with no defaulting or validation. A null argument
      // therefore comes back from its getter as null and still takes part in equals and hashCode.
      this.source = source;
      this.explainOption = explainOption;
      this.snapshotTaken = snapshotTaken;
      this.db2Version = db2Version;
      this.sqlType = sqlType;
      this.queryOptimizationClass = queryOptimizationClass;
      this.cursorBlocking = cursorBlocking;
      this.isolation = isolation;
      this.remarks = remarks;
      this.dbConfiguration = dbConfiguration;
      this.parallelism = parallelism;
      this.dataJoiner = dataJoiner;
      this.executableId = executableId;
      this.sectionExecutionStart = sectionExecutionStart;
   }
}
