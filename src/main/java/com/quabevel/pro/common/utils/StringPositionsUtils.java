package com.quabevel.pro.common.utils;

public final class StringPositionsUtils {

  private StringPositionsUtils() {

  }

  // LF => line feed
  public static final char LF = '\n';
  // CR => Carriage Return
  public static final char CR = '\r';

  public static CharSequence getContentAt(
      CharSequence text, int startLine, int startChar, int endLine, int endChar) {
    int start = getOffset(text, startLine, startChar);
    int end = getOffset(text, endLine, endChar);
    return text.subSequence(start, end);
  }

  public static String getCharAt(CharSequence text, int positionLine, int positionCharacter) {
    return String.valueOf(text.charAt(getOffset(text, positionLine, positionCharacter)));
  }

  /**
   * Maps a zero-based line and column to a char offset. Only LF ends a line, so a CR counts as a
   * column.
   */
  public static int getOffset(CharSequence content, int positionLine, int positionCharacter) {
    var contentLength = content.length();
    int line = 0;
    int column = 0;
    for (int i = 0; i < contentLength; i++) {
      // Checked before reading the char, so a column just past a line's last char maps to that
      // line's LF.
      if (positionLine == line && positionCharacter == column) {
        return i;
      }
      char ch = content.charAt(i);
      if (ch == LF) {
        line++;
        column = 0;
      } else {
        column++;
      }
    }
    // we might get position at the last offset of the
    // input text
    if (positionLine == line && positionCharacter == column) {
      return contentLength;
    }
    // A column beyond its line's end is never clamped onto the next line; it throws instead.
    throw newIOOBException(
        String.format("line: %s, char: %s", positionLine, positionCharacter), content);
  }

  /**
   * Returns the line without CR or LF; a line index past the last LF throws, but the empty line
   * after a trailing LF is allowed.
   */
  public static String getLineContent(CharSequence text, int lineNumber) {
    if (lineNumber < 0) throw newIOOBException(lineNumber, text);

    int l = text.length();
    StringBuilder lineContent = new StringBuilder();
    int line = 0;
    for (int i = 0; i < l; i++) {
      // Stops early once the wanted line has been fully read.
      if (line > lineNumber) return lineContent.toString();
      char ch = text.charAt(i);
      if (line == lineNumber && ch != CR && ch != LF) {
        lineContent.append(ch);
      }
      if (ch == LF) line++;
    }

    if (line < lineNumber) throw newIOOBException(lineNumber, text);
    return lineContent.toString();
  }

  /**
   * Edits content in place and returns the same builder; offsets are resolved before any change so
   * both refer to the original text.
   */
  public static StringBuilder replaceRange(
      StringBuilder content,
      String newText,
      int startLine,
      int startCharacter,
      int endLine,
      int endCharacter) {
    int start = getOffset(content, startLine, startCharacter);
    int end = getOffset(content, endLine, endCharacter);
    if (CommonStringUtils.isNullOrEmpty(newText)) {
      // if there is an empty range -> 'newText' is meant as empty replacement of range
      // start == end == no change
      if (start < end) {
        content.delete(start, end);
      }
    } else {
      // An empty range with non-empty text is an insertion at start.
      if (start < end) {
        content.replace(start, end, newText);
      } else {
        content.insert(start, newText);
      }
    }
    return content;
  }

  /**
   * Find line and column for the given offset.
   *
   * @param text - the CharSequence instance that we want to find position in
   * @param offset - the offset in text that we want to map
   * @return the mapping pair (line, column) for the offset
   */
  public static int[] getLineAndColumn(CharSequence text, int offset) {
    return getLineAndColumn(text, offset, 0, 0, 0);
  }

  /**
   * Find line and column for the given offset, starting from known offset and line/column
   * information
   *
   * @param text - the CharSequence instance that we want to find position in
   * @param targetOffset - the offset in text that we want to map
   * @param startOffset - the offset in the input text that we want to start at
   * @param startLine - the line to start from
   * @param startColumn - the column to start from
   * @return the mapping pair (line, column) for the offset
   */
  public static int[] getLineAndColumn(
      CharSequence text, int targetOffset, int startOffset, int startLine, int startColumn) {
    var length = text.length();
    if (targetOffset < 0 || targetOffset > length) {
      throw newIOOBException(targetOffset, text);
    }
    int line = startLine;
    int column = startColumn;
    // startOffset must match startLine and startColumn, or the result is shifted by the same
    // error; a target before startOffset returns the start position unchanged.
    for (int i = startOffset; i < length; i++) {
      if (i == targetOffset) {
        return new int[] {line, column};
      }
      char ch = text.charAt(i);
      if (ch == LF) {
        line++;
        column = 0;
      } else {
        column++;
      }
    }
    // we might get position at the last offset of the
    // input text
    return new int[] {line, column};
  }

  private static IndexOutOfBoundsException newIOOBException(Object reason, CharSequence text) {
    return new IndexOutOfBoundsException(String.format("%s, text was : [%s]", reason, text));
  }
}
