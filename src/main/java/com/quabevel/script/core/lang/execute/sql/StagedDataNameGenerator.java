/*
 * Produces a name for staged data from a suffix that may be null.
 */
package com.quabevel.script.core.lang.execute.sql;

import javax.annotation.Nullable;

public interface StagedDataNameGenerator {
  String generate(@Nullable String suffix);
}
