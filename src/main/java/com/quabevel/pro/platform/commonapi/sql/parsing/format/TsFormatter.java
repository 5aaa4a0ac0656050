/*
 * Formats SQL for one fixed dialect: the text is parsed into a CslNode tree, and the source and
 * tree go to BaseCslFormatter. The whole-script path formats all text and reports a range from 0,
 * 0 to the script's end position. The range path first extracts only the text inside the given
 * range and reports the result against that same range. Each call opens and closes its own parser,
 * so calls share no parser state.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing.format;

import com.quabevel.amp.platformplugin.csl.format.BaseCslFormatter;
import com.quabevel.pro.common.utils.StringPositionsUtils;
import com.cynerix.treesitter.BaseCslParser;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.SqlDialect;

import java.util.Collections;
import java.util.List;

public class TsFormatter implements Formatter {
  private final SqlDialect sqlDialect;

  public TsFormatter(SqlDialect sqlDialect) {
    this.sqlDialect = sqlDialect;
  }

  @Override
  public List<FormatSection> format(final CharSequence script) {
    // Try-with-resources closes the parser even when parsing or formatting throws.
    try (final var parser = new BaseCslParser()) {
      var src = script.toString();
      CslNode root = parser.parse(src, sqlDialect);
      var formatter = new BaseCslFormatter();
      return Collections.singletonList(new FormatSection(getFullRange(script), formatter.format(src, root)));
    }
  }

  @Override
  public List<FormatSection> formatRange(final CharSequence script, final FormatRange range) {
    // Only the fragment inside the range is parsed, so the formatted text replaces exactly that
    // range.
    var rangedScript = StringPositionsUtils.getContentAt(
        script,
        range.getStart().getLine(),
        range.getStart().getCharacter(),
        range.getEnd().getLine(),
        range.getEnd().getCharacter()
    );
    try (final var parser = new BaseCslParser()) {
      var src = rangedScript.toString();
      CslNode root = parser.parse(src, sqlDialect);
      var formatter = new BaseCslFormatter();
      return Collections.singletonList(new FormatSection(range, formatter.format(src, root)));
    }
  }

  private static FormatRange getFullRange(CharSequence content) {
    // Offset content.length() is one past the last character, so the end position covers the whole
    // text.
    var lineAndColumn = StringPositionsUtils.getLineAndColumn(content, content.length());
    return new FormatRange(new FormatPosition(0, 0), new FormatPosition(lineAndColumn[0], lineAndColumn[1]));
  }
}
