/*
 * Holds the tablespace and storage parameters of a constraint's index in final fields; the
 * constructor is private, so instances come only from create or the shared empty constant.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@ToString
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class PostgresPlatformConstraintIndexProperties {

  /**
   * Shared instance for the case with no tablespace and no parameters; create returns it instead
   * of allocating.
   */
  public static final PostgresPlatformConstraintIndexProperties EMPTY_CONSTRAINT_INDEX_PROPERTIES =
      new PostgresPlatformConstraintIndexProperties(null, List.of());

  private final DbObjectName tableSpace;
  private final List<KeyValue> storageParameters;

  public boolean isEmpty() {
    return tableSpace == null && storageParameters.isEmpty();
  }

  public static PostgresPlatformConstraintIndexProperties create(DbObjectName tableSpace,
                                                                 List<KeyValue> storageParameters) {
    // Uses the same test as isEmpty, so storageParameters must not be null. Example: create(null,
    // List.of()) returns EMPTY_CONSTRAINT_INDEX_PROPERTIES.
    return tableSpace == null && storageParameters.isEmpty()
        ? EMPTY_CONSTRAINT_INDEX_PROPERTIES
        : new PostgresPlatformConstraintIndexProperties(tableSpace, storageParameters);

  }
}
