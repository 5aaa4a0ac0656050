/*
 * Collects the constraint records read for one table, sorting each kind into its own list by
 * runtime type and keeping at most one primary key. A reader calls add for each record, may call
 * sort to put the lists in DB_OBJECT_COMPARATOR order, and then reads the getters. isEmpty tells
 * whether anything was collected. The getters hand out the live lists, so callers see later adds
 * and sorts.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info;

import static com.quabevel.pro.platform.api.model.DbObjectComparator.DB_OBJECT_COMPARATOR;

import com.quabevel.pro.platform.api.model.DbObject;

import java.util.ArrayList;
import java.util.List;

public class PostgresPlatformTableConstraintInfos {
    public static final PostgresPlatformTableConstraintInfos EMPTY_TABLE_CONSTRAINT_INFOS
      = new PostgresPlatformTableConstraintInfos();

  private PostgresPlatformPrimaryKeyInfo primaryKey;
  private final List<PostgresPlatformForeignKeyInfo> foreignKeys = new ArrayList<>();
  private final List<PostgresPlatformReferencedByInfo> referencedBys = new ArrayList<>();
  private final List<PostgresPlatformUniqueKeyInfo> uniqueKeys = new ArrayList<>();
  private final List<PostgresPlatformCheckConstraintInfo> checkConstraints = new ArrayList<>();
  private final List<PostgresPlatformExcludeConstraintInfo> excludeConstraints = new ArrayList<>();

  /**
   * Dispatches on the concrete type, and each branch returns, so only one list receives the
   * object. A second primary key replaces the first. Anything else, including null (every
   * instanceof test fails), ends in UnsupportedOperationException with the object's text in the
   * message.
   */
  public void add(DbObject dbObject) {
    if (dbObject instanceof PostgresPlatformForeignKeyInfo) {
      foreignKeys.add((PostgresPlatformForeignKeyInfo) dbObject);
      return;
    }
    if (dbObject instanceof PostgresPlatformReferencedByInfo) {
      referencedBys.add((PostgresPlatformReferencedByInfo) dbObject);
      return;
    }
    if (dbObject instanceof PostgresPlatformPrimaryKeyInfo) {
      primaryKey = (PostgresPlatformPrimaryKeyInfo) dbObject;
      return;
    }
    if (dbObject instanceof PostgresPlatformUniqueKeyInfo) {
      uniqueKeys.add((PostgresPlatformUniqueKeyInfo) dbObject);
      return;
    }
    if (dbObject instanceof PostgresPlatformCheckConstraintInfo) {
      checkConstraints.add((PostgresPlatformCheckConstraintInfo) dbObject);
      return;
    }
    if (dbObject instanceof PostgresPlatformExcludeConstraintInfo) {
      excludeConstraints.add((PostgresPlatformExcludeConstraintInfo) dbObject);
      return;
    }
      throw new UnsupportedOperationException(("Object is not supported on reading constraints:\n%s"
        .formatted(dbObject)));
  }

  /**
   * True only when no primary key is set and all five lists are empty.
   */
  public boolean isEmpty() {
    return primaryKey == null
            && foreignKeys.isEmpty()
            && referencedBys.isEmpty()
            && uniqueKeys.isEmpty()
            && checkConstraints.isEmpty()
            && excludeConstraints.isEmpty();
  }

  /**
   * The primary key is a single value and is left out. Each list is sorted in place.
   */
  public void sort() {
    foreignKeys.sort(DB_OBJECT_COMPARATOR);
    referencedBys.sort(DB_OBJECT_COMPARATOR);
    uniqueKeys.sort(DB_OBJECT_COMPARATOR);
    checkConstraints.sort(DB_OBJECT_COMPARATOR);
    excludeConstraints.sort(DB_OBJECT_COMPARATOR);
  }

  /**
   * Null when no primary key was added.
   */
  public PostgresPlatformPrimaryKeyInfo getPrimaryKey() {
    return primaryKey;
  }

  public List<PostgresPlatformForeignKeyInfo> getForeignKeys() {
    return foreignKeys;
  }

  public List<PostgresPlatformReferencedByInfo> getReferencedBys() {
    return referencedBys;
  }

  public List<PostgresPlatformUniqueKeyInfo> getUniqueKeys() {
    return uniqueKeys;
  }

  public List<PostgresPlatformCheckConstraintInfo> getCheckConstraints() {
    return checkConstraints;
  }

  public List<PostgresPlatformExcludeConstraintInfo> getExcludeConstraints() {
    return excludeConstraints;
  }
}
