package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;

import java.util.Collection;
import java.util.List;

import lombok.Getter;

/**
 * Properties of an enum data type: its labels, in sort order.
 */
public class PostgresPlatformEnumDataTypeProps extends PostgresPlatformDataTypeProps {

  @Getter private List<String> values;

  public PostgresPlatformEnumDataTypeProps() {
    super(PostgresDataTypeKind.ENUM);
  }

  // A null collection becomes an empty list.
  public void setValues(final Collection<String> values) {
    this.values = values == null ? List.of() : List.copyOf(values);
  }
}
