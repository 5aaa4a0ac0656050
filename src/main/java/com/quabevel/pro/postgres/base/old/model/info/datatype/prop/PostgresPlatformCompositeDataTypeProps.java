/*
 * Describes a composite data type whose field list is set after construction through setFields.
 */
package com.quabevel.pro.postgres.base.old.model.info.datatype.prop;

import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformCompositeDataTypeFieldInfo;

import java.util.Collection;
import java.util.List;

import lombok.Getter;

@SuppressWarnings({"java:S3776", "java:S3358", "java:S131", "checkstyle:SwitchDefault"})
public class PostgresPlatformCompositeDataTypeProps extends PostgresPlatformDataTypeProps {

  // Stays null until setFields is called, and afterwards always holds an unmodifiable list.
  @Getter private List<PostgresPlatformCompositeDataTypeFieldInfo> fields;

  public PostgresPlatformCompositeDataTypeProps() {
    super(PostgresDataTypeKind.COMPOSITE);
  }

  // A null argument gives an empty list; otherwise List.copyOf takes a snapshot, so later changes
  // to the caller's collection do not show here, and a null element makes it throw.
  public void setFields(final Collection<PostgresPlatformCompositeDataTypeFieldInfo> attributes) {
    this.fields = attributes == null ? List.of() : List.copyOf(attributes);
  }
}
