/*
 * Column icon key for Oracle that adds four final boolean flags to ColumnIconKey; Lombok generates
 * its builder, its toString, and an equality check that also compares the inherited fields.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.icons;

import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@ToString
@EqualsAndHashCode(callSuper = true)
@SuperBuilder
public class OracleColumnIconKey extends ColumnIconKey {
  public final boolean isVirtual;
  public final boolean isHidden;
  public final boolean isRef;
  public final boolean isSubpartition;
}
