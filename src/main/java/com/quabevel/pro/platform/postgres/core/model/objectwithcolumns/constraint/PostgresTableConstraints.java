/*
 * Groups every constraint known for one Postgres table: at most one primary key, plus lists of
 * foreign keys, incoming references, unique keys, check constraints and exclude constraints.
 * Values are stored as given, with no checks or copies.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;

/**
 * The model class represents Postgres platform table constraint metadata.
 */
@Getter
public class PostgresTableConstraints {
  /**
   * A shared instance for tables with no constraints; its primary key is null and every list is
   * empty and immutable.
   */
  public static final PostgresTableConstraints EMPTY_TABLE_CONSTRAINTS = new PostgresTableConstraints(
      null, List.of(), List.of(), List.of(), List.of(), List.of());

  private final PostgresPrimaryKey primaryKey;
  private final List<PostgresForeignKey> foreignKeys;
  private final List<PostgresReferencedBy> referencedBys;
  private final List<PostgresUniqueKey> uniqueKeys;
  private final List<PostgresCheckConstraint> checkConstraints;
  private final List<PostgresExcludeConstraint> excludeConstraints;

  /**
   * Lets bean-aware tools map the constructor parameters by name, in this order.
   */
  @ConstructorProperties({"primaryKey", "foreignKeys", "referencedBys", "uniqueKeys",
      "checkConstraints", "excludeConstraints"})
  public PostgresTableConstraints(
      final PostgresPrimaryKey primaryKey,
      final List<PostgresForeignKey> foreignKeys,
      final List<PostgresReferencedBy> referencedBys,
      final List<PostgresUniqueKey> uniqueKeys,
      final List<PostgresCheckConstraint> checkConstraints,
      final List<PostgresExcludeConstraint> excludeConstraints) {
    // A null primary key means the table has none, as in EMPTY_TABLE_CONSTRAINTS.
    this.primaryKey = primaryKey;
    this.foreignKeys = foreignKeys;
    this.referencedBys = referencedBys;
    this.uniqueKeys = uniqueKeys;
    this.checkConstraints = checkConstraints;
    this.excludeConstraints = excludeConstraints;
  }
}
