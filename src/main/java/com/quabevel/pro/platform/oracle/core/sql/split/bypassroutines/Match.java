/*
 * Wraps one regex hit with its kind, start, trimmed text and an end offset that the routine
 * bypasser may push forward.
 */
package com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines;

import static com.quabevel.pro.platform.oracle.core.sql.split.bypassroutines.MatchType.BEGIN;

import java.util.regex.MatchResult;

public class Match {
  public final MatchType type;
  public final int start;
  private int end;
  public final String text;

  public Match(MatchType type, MatchResult matchResult) {
    this.type = type;
    this.start = matchResult.start();
    this.end = matchResult.end();
    // Only the text is trimmed; start and end still span any surrounding whitespace the pattern
    // matched.
    this.text = matchResult.group().trim();
  }

  public boolean is(MatchType type) {
    return this.type == type;
  }

  @Override
  public String toString() {
    return "%s(%s:%s)%s".formatted(type, start, end, text);
  }

  /**
   * A begin counts as pure if its text holds "<<", "{{" or BEGIN in any letter case.
   */
  public boolean isPureBegin() {
    return this.type == BEGIN && (this.text.contains("<<")
        || this.text.contains("{{")
        || this.text.toUpperCase().contains("BEGIN"));
  }

  public int getEnd() {
    return end;
  }

  public void setEnd(final int end) {
    this.end = end;
  }
}
