/*
 * Immutable line and character pair marking a point in script text; the whole-script range built
 * by TsFormatter starts at 0, 0.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing.format;

import java.beans.ConstructorProperties;

public class FormatPosition {
  private final int line;
  private final int character;

  public int getLine() {
    return line;
  }

  public int getCharacter() {
    return character;
  }

  @ConstructorProperties({"line", "character"})
  public FormatPosition(final int line, final int character) {
    this.line = line;
    this.character = character;
  }
}
