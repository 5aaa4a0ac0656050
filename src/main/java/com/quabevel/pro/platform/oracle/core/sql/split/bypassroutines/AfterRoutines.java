/*
 * Holds the offset where the statement resumes after skipped routines and the matches still
 * following it.
 */
package com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines;

import java.util.List;

public record AfterRoutines(
    int pos,
    List<Match> beginEnds
) {
  public long count(MatchType type) {
    return beginEnds.stream().filter(m -> m.type == type).count();
  }

  public boolean hasPureBegin() {
    return beginEnds.stream().anyMatch(Match::isPureBegin);
  }
}
