/*
 * Finds where a statement continues past nested routine definitions by walking regex matches for
 * routine headers, external-language clauses, begin markers and end markers. The constructor
 * merges the four match streams into one list ordered by start offset. bypassRoutines scans that
 * list and hands each routine header without an external-language clause to diveIntoRoutine, which
 * recursively balances begin and end matches. diveIntoRoutine may move a closing match's end to
 * the next semicolon, and bypassRoutines later reads that changed Match to get its position.
 */
package com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines;

import static com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.MatchType.BEGIN;
import static com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.MatchType.END;
import static com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.MatchType.EXTERNAL_ROUTINE_LANGUAGE;
import static com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.MatchType.INTERNAL_ROUTINE;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.stream.Stream;

public class InternalRoutineBypasser {

  /**
   * Steps over a routine header and the external-language match right after it, so that pair is
   * skipped without balancing any body.
   */
  private static final int AFTER_ROUTINE_HEADER_AND_EXTERNAL_LANGUAGE_SHIFT = 2;
  private final String clearedStatement;
  private final List<Match> matches;

  public InternalRoutineBypasser(String clearedStatement, Stream<MatchResult> routineMatches,
      Stream<MatchResult> externalRoutineLanguageMatches, Stream<MatchResult> beginMatches,
      Stream<MatchResult> endMatches) {
    this.clearedStatement = clearedStatement;
    // The list is ordered by start offset, and the sort is stable, so hits at the same offset keep
    // stream order: routine, external language, begin, end.
    this.matches = Stream.of(
            routineMatches.map(mr -> new Match(INTERNAL_ROUTINE, mr)),
            externalRoutineLanguageMatches.map(mr -> new Match(EXTERNAL_ROUTINE_LANGUAGE, mr)),
            beginMatches.map(mr -> new Match(BEGIN, mr)),
            endMatches.map(mr -> new Match(END, mr)))
        .flatMap(Function.identity())
        .sorted(Comparator.comparingInt(m -> m.start))
        .toList();
  }

  /**
   * Returns null when a routine header's body never closes; otherwise pos is the end of the match
   * that closed the last skipped routine. Example: for matches ROUTINE, BEGIN, END, BEGIN where
   * the first BEGIN is pure, afterRoutineInd becomes 3, so pos is the END match's end and one
   * BEGIN remains.
   */
  public AfterRoutines bypassRoutines() {
    int afterRoutineInd = 0;
    for (int i = 0; i < matches.size(); ) {
      var match = matches.get(i);
      if (match.type == INTERNAL_ROUTINE) {
        if (i + 1 < matches.size() && matches.get(i + 1).type == EXTERNAL_ROUTINE_LANGUAGE) {
          i += AFTER_ROUTINE_HEADER_AND_EXTERNAL_LANGUAGE_SHIFT;
          afterRoutineInd = i;
        } else { // internal routine
          afterRoutineInd = diveIntoRoutine(i + 1);
          // diveIntoRoutine returns its own start index when nothing closed, which means the
          // header did not open a routine body.
          if (afterRoutineInd == i + 1) { // definitely not a routine
            return null;
          }
          i = afterRoutineInd;
        }
      } else {
        i++;
      }
    }
    // Zero means no routine was skipped, so the statement starts at 0 and every match is still
    // pending.
    if (afterRoutineInd > 0) {
      // Routines consumed every match, so no matches follow the last one.
      if (afterRoutineInd >= matches.size()) {
        return new AfterRoutines(matches.get(matches.size() - 1).getEnd(), List.of());
      }
      return new AfterRoutines(matches.get(afterRoutineInd - 1).getEnd(),
          matches.subList(afterRoutineInd, matches.size()));
    }
    return new AfterRoutines(0, matches);
  }

  /**
   * Depth rises on each begin and falls on each end or external-language match. The routine closes
   * once depth reaches zero or less after at least one pure begin, and the method then returns the
   * index past the closing match. Otherwise it returns matchInd.
   */
  private int diveIntoRoutine(int matchInd) {
    int depth = 0;
    int i = matchInd;
    boolean isPureBeginDetected = false;
    for (; i < matches.size(); ) {
      var match = matches.get(i);
      if (match.is(INTERNAL_ROUTINE)) {
        // A nested routine that fails to close makes the enclosing routine fail too.
        int newInd = diveIntoRoutine(i + 1);
        if (newInd == i + 1) { // false routine started
          return matchInd;
        }
        i = newInd;
      } else if (match.is(BEGIN)) {
        if (match.isPureBegin()) {
          isPureBeginDetected = true;
        }
        depth++;
        i++;
      } else { // END or external routine language
        // Until a pure begin is seen, ends keep lowering depth, even below zero, and scanning goes
        // on.
        if (--depth <= 0 && isPureBeginDetected) {
          // If the closing match does not already end with a semicolon, its end moves past the
          // next semicolon so the terminator is included; with no later semicolon the end stays
          // where it is.
          if (clearedStatement.charAt(match.getEnd() - 1) != ';') {
            int nextSemicolon = clearedStatement.indexOf(';', match.getEnd());
            if (nextSemicolon != -1) {
              match.setEnd(nextSemicolon + 1);
            }
          }
          i++;
          return i;
        }
        i++;
      }
    }
    return matchInd;
  }
}
