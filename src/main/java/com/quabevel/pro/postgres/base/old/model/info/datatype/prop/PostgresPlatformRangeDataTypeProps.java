/*
 * Describes a range data type, adding nothing to the common properties beyond fixing the kind to
 * RANGE.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;

@SuppressWarnings("java:S1541")
public class PostgresPlatformRangeDataTypeProps extends PostgresPlatformDataTypeProps {

  public PostgresPlatformRangeDataTypeProps() {
    super(PostgresDataTypeKind.RANGE);
  }
}
