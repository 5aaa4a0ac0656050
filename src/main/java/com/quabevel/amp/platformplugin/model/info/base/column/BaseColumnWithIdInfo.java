/*
 * Describes one column that carries its own string ID, keeping an original type string and a type
 * string alongside position, size, precision and nullability as final fields. Name, unquoted name
 * and description go to the three-string BaseEntityInfo constructor.
 */
package com.quabevel.amp.platformplugin.model.info.base.column;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import lombok.Getter;

@Getter
public class BaseColumnWithIdInfo extends BaseEntityInfo {

  private final String id;
  private final int position;
  private final String originalType;
  private final String type;
  private final Integer size;
  private final Integer precision;
  private final boolean nullable;

  public BaseColumnWithIdInfo(String id, String name, String unquotedName, int position,
      String originalType, String type, Integer size, Integer precision, boolean nullable,
      String description) {
    super(name, unquotedName, description);
    this.id = id;
    this.position = position;
    this.originalType = originalType;
    this.type = type;
    this.size = size;
    this.precision = precision;
    this.nullable = nullable;
  }
}
