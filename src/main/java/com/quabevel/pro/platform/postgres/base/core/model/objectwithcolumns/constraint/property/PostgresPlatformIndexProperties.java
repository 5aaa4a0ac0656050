package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.postgres.base.core.model.index.Valid;
import lombok.Getter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Index properties for Platform Postgres.
 */
@Getter
public class PostgresPlatformIndexProperties {

  private final String description;
  private final String accessMethod;
  private final String predicate;

  private final Valid valid;
  private final String source;

  private final DbObjectName tableSpace;
  private final List<KeyValue> storageParameters;

  /**
   * Lazily created: null until the first setter call, so reads must go through the null-checking
   * helpers.
   */
  private Set<Integer> includedColumnsIndexes;
  private Set<Integer> nullsFirstColumnIndexes;

  /**
   * PostgresPlatformIndexProperties Constructor.
   *
   * @param description       the index's description.
   * @param accessMethod      the access method.
   * @param predicate         the index's predicate.
   * @param valid             value telling if an index is valid or not.
   * @param source            the source.
   * @param tableSpace        the table space.
   * @param storageParameters list of KeyValue pair with the storage parameters.
   */
  public PostgresPlatformIndexProperties(String description, String accessMethod, String predicate,
                                         Valid valid, String source, DbObjectName tableSpace,
                                         List<KeyValue> storageParameters) {
    // The two index sets are not set here and start as null.
    this.description = description;
    this.accessMethod = accessMethod;
    this.predicate = predicate;
    this.valid = valid;
    this.source = source;
    this.tableSpace = tableSpace;
    this.storageParameters = storageParameters;
  }


  /**
   * Returns false when no column was ever marked, without allocating the set.
   */
  public boolean isColumnIncluded(Integer inIndexIndex) {
    return includedColumnsIndexes != null && includedColumnsIndexes.contains(inIndexIndex);
  }

  public boolean isNullsFirstColumn(Integer inIndexIndex) {
    return nullsFirstColumnIndexes != null && nullsFirstColumnIndexes.contains(inIndexIndex);
  }

  /**
   * Marks a position once; adding the same index twice leaves the set unchanged. Mutates an
   * otherwise final-field object.
   */
  public void setColumnIncluded(Integer inIndexIndex) {
    if (includedColumnsIndexes == null) {
      includedColumnsIndexes = new HashSet<>();
    }
    includedColumnsIndexes.add(inIndexIndex);
  }

  /**
   * Same lazy creation as setColumnIncluded, for positions sorted with nulls first.
   */
  public void setNullsFirstColumn(Integer inIndexIndex) {
    if (nullsFirstColumnIndexes == null) {
      nullsFirstColumnIndexes = new HashSet<>();
    }
    nullsFirstColumnIndexes.add(inIndexIndex);
  }

}
