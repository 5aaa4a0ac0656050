/*
 * Gathers the attributes of one index, such as owner schema, kind, status, uniqueness, storage,
 * statistics and partitioning, into an object with no setters. It is built only through builder(),
 * which returns Lombok's generated SuperBuilder implementation. Each hand-written setter stores
 * its value and returns self(), so chained calls keep the concrete builder type. Boxed fields stay
 * null when their setter is never called, while the primitive flags isUnique, isJoinIndex and
 * orphanedEntries default to false.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexPartitionProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

import java.math.BigDecimal;
import java.sql.Timestamp;

@Getter
@SuperBuilder(builderMethodName = "")
public class OracleIndexProperties {
  private final DbObjectName indexSchema; //Owner;
  private final OracleIndexKind kind;
  /**
   * Lombok names getters for boxed Boolean fields like this one getIsConstraintIndex(), unlike
   * primitive booleans below.
   */
  private final Boolean isConstraintIndex; // CONSTRAINT_INDEX YES/NO
  private final Boolean isAuto;
  private final OracleIndexStatus status;
  /**
   * Primitive, so the getter is isUnique(); OracleIndex.getType reads it to build its
   * OracleIndexType.
   */
  private final boolean isUnique;
  private final Compression compression;
  private final DbObjectName tableSpace;
  private final Boolean logging;

  /**
   * BigDecimal keeps the statistic exact and allows null when none has been gathered.
   */
  private final BigDecimal distinctKeys; // DISTINCT_KEYS
  private final BigDecimal rowNumber; // NUM_ROWS
  private final Timestamp lastAnalyzed;

  private final Boolean isNameGenerated; // GENERATED

  private final DbObjectName iTypeOwner;
  private final DbObjectName iTypeName;

  /**
   * Primitive, so an unset value reads as false rather than null.
   */
  private final boolean isJoinIndex;
  private final Boolean isDropped; // DROPPED Y/N
  private final Boolean isVisibleToOptimizer; //VISIBILITY;
  private final boolean orphanedEntries;
  private final OracleIndexing indexing;

  /**
   * Stays null when the builder is not given partition properties.
   */
  private final OracleIndexPartitionProperties indexPartitionProperties;


  /**
   * builderMethodName is empty, so Lombok makes no builder() itself; this one returns the
   * generated implementation class.
   */
  public static OracleIndexPropertiesBuilder<?, ?> builder() {
    return new OracleIndexPropertiesBuilderImpl();
  }

  /**
   * C is the built class and B the builder's own type; self() returns B so subclass builders keep
   * their setters after any call here.
   */
  public static abstract class OracleIndexPropertiesBuilder<C extends OracleIndexProperties, B extends OracleIndexPropertiesBuilder<C, B>> {
    public B indexSchema(final DbObjectName indexSchema) {
      this.indexSchema = indexSchema;
      return self();
    }

    public B kind(final OracleIndexKind kind) {
      this.kind = kind;
      return self();
    }

    public B isConstraintIndex(final Boolean isConstraintIndex) {
      this.isConstraintIndex = isConstraintIndex;
      return self();
    }

    public B isAuto(final Boolean isAuto) {
      this.isAuto = isAuto;
      return self();
    }

    public B status(final OracleIndexStatus status) {
      this.status = status;
      return self();
    }

    public B isUnique(final boolean isUnique) {
      this.isUnique = isUnique;
      return self();
    }

    public B compression(final Compression compression) {
      this.compression = compression;
      return self();
    }

    public B tableSpace(final DbObjectName tableSpace) {
      this.tableSpace = tableSpace;
      return self();
    }

    public B logging(final Boolean logging) {
      this.logging = logging;
      return self();
    }

    public B distinctKeys(final BigDecimal distinctKeys) {
      this.distinctKeys = distinctKeys;
      return self();
    }

    public B rowNumber(final BigDecimal rowNumber) {
      this.rowNumber = rowNumber;
      return self();
    }

    public B lastAnalyzed(final Timestamp lastAnalyzed) {
      this.lastAnalyzed = lastAnalyzed;
      return self();
    }

    public B isNameGenerated(final Boolean isNameGenerated) {
      this.isNameGenerated = isNameGenerated;
      return self();
    }

    public B iTypeOwner(final DbObjectName iTypeOwner) {
      this.iTypeOwner = iTypeOwner;
      return self();
    }

    public B iTypeName(final DbObjectName iTypeName) {
      this.iTypeName = iTypeName;
      return self();
    }

    public B isJoinIndex(final boolean isJoinIndex) {
      this.isJoinIndex = isJoinIndex;
      return self();
    }

    public B isDropped(final Boolean isDropped) {
      this.isDropped = isDropped;
      return self();
    }

    public B isVisibleToOptimizer(final Boolean isVisibleToOptimizer) {
      this.isVisibleToOptimizer = isVisibleToOptimizer;
      return self();
    }

    public B orphanedEntries(final boolean orphanedEntries) {
      this.orphanedEntries = orphanedEntries;
      return self();
    }

    public B indexing(final OracleIndexing indexing) {
      this.indexing = indexing;
      return self();
    }

    public B indexPartitionProperties(final OracleIndexPartitionProperties indexPartitionProperties) {
      this.indexPartitionProperties = indexPartitionProperties;
      return self();
    }

  }
}
