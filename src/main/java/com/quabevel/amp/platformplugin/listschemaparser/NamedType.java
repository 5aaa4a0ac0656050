package com.quabevel.amp.platformplugin.listschemaparser;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A name and the data type given for it in a parsed schema list, e.g. "id" and int.
 */
@Getter
@EqualsAndHashCode
@ToString
public class NamedType {
  private final String name;
  private final BaseDataType type;

  public NamedType(final String name, final BaseDataType type) {
    this.name = name;
    this.type = type;
  }
}
