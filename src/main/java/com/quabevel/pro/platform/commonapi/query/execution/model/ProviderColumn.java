/*
 * Describes one result column: its name, a type string and the original BaseDataType.
 */
package com.quabevel.pro.platform.commonapi.query.execution.model;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ProviderColumn {
  private final String name;
  private final String type;
  private final BaseDataType originalType;
}
