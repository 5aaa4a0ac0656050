/*
 * Orders referenced-by entries by their own name, then by the schema of the referencing table,
 * then by that table's name. Each step compares case-insensitively first and breaks ties
 * case-sensitively.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.constraint;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleReferencedBy;

import java.util.Comparator;

public final class OracleReferencedByComparator implements Comparator<OracleReferencedBy> {

  /**
   * The comparator keeps no state, so this one shared object can serve every caller.
   */
  public static final OracleReferencedByComparator ORACLE_REFERENCED_BY_COMPARATOR =
      new OracleReferencedByComparator();

  private OracleReferencedByComparator() {
    // no instance
  }

  @Override
  public int compare(final OracleReferencedBy rby1, final OracleReferencedBy rby2) {
    // by name
    int result =
        CommonStringUtils.compareCaseInsensitiveThenSensitive(
            rby1.getUnquotedName(), rby2.getUnquotedName());
    if (result != 0) {
      return result;
    }

    // Reached only when names tie, so entries with distinct names are ordered without reading
    // their fqns.
    final DbObjectFqn rby1TableFqn = rby1.getFqn().getExtraObjectOrThrow();
    final DbObjectFqn rby2TableFqn = rby2.getFqn().getExtraObjectOrThrow();

    // the referencing table's schema
    result =
        CommonStringUtils.compareCaseInsensitiveThenSensitive(
            rby1TableFqn.getParentObjectNameOrThrow().getUnquotedName(),
            rby2TableFqn.getParentObjectNameOrThrow().getUnquotedName());
    if (result != 0) {
      return result;
    }

    // the referencing table
    return CommonStringUtils.compareCaseInsensitiveThenSensitive(
        rby1TableFqn.getUnquotedNameOrThrow(), rby2TableFqn.getUnquotedNameOrThrow());
  }
}
