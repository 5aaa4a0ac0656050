/*
 * Pretty-prints SQL for one database vendor with a fixed formatting style, returning a single
 * section that covers the requested range. Catalog references of the form @{...} are wrapped in
 * double quotes before parsing and unwrapped in the output. When the whole text parses it is
 * formatted in one pass; otherwise it is split into raw statements, each is formatted on its own
 * where it parses, and the results are spliced back into the text by line and column.
 */
package com.quabevel.pro.platform.gsqlwrapper.core;

import com.quabevel.pro.common.utils.StringPositionsUtils;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatPosition;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatRange;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatSection;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.Formatter;
import com.google.common.collect.ImmutableList;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.para.GFmtOptFactory;
import evriro.gsqlparser.pp.para.styleenums.TAlignStyle;
import evriro.gsqlparser.pp.para.styleenums.TCaseOption;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import evriro.gsqlparser.pp.stmtformatter.FormatterFactory;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

public class GSqlParserFormatter implements Formatter {

  /**
   * Matches @{ followed by any non-brace characters up to the closing brace, capturing the whole
   * reference; the quoted pattern matches that same capture between double quotes.
   */
  private static final String CATALOG_REFERENCE_REGEX = "(@\\{[^}]*})";
  private static final Pattern CATALOG_REFERENCE = Pattern.compile(CATALOG_REFERENCE_REGEX);
  private static final Pattern CATALOG_REFERENCE_QUOTED =
      Pattern.compile("\"" + CATALOG_REFERENCE_REGEX + "\"");

  private final EDbVendor db;

  public GSqlParserFormatter(EDbVendor db) {
    this.db = db;
  }

  @Override
  public List<FormatSection> format(CharSequence script) {
    // The range is computed on the unquoted script, so it describes the caller's text even though
    // the text that is parsed has quotes added.
    return formatForDb(quoteCatalogFqns(script), getFullRange(script), db);
  }

  @Override
  public List<FormatSection> formatRange(CharSequence script, FormatRange range) {
    // Only the text between the range's start and end positions is formatted, and the returned
    // section carries that same range.
    CharSequence rangedScript =
        StringPositionsUtils.getContentAt(
            script,
            range.getStart().getLine(),
            range.getStart().getCharacter(),
            range.getEnd().getLine(),
            range.getEnd().getCharacter());
    return formatForDb(quoteCatalogFqns(rangedScript), range, db);
  }

  /**
   * Format the given string for the given db vendor, returning as a list of FormatSections{@link
   * FormatSection}.
   *
   * <p>The method first tries to format the text in full by feeding {@link FormatterFactory#pp}
   * the full, original text. If the parser is not able to parse it, the text is split into
   * individual statements using the 'getrawsqlstatements()' method; each statement is formatted on
   * its own and the results are put back into the original text.
   */
  private static List<FormatSection> formatForDb(String fullText, FormatRange range, EDbVendor db) {
    GFmtOpt fmtOpt = getFmtStyle();
    return formatForDbFull(fullText, range, db, fmtOpt)
      .orElseGet(() -> formatForDbSeparateStmts(fullText, range, db, fmtOpt));
  }

  private static GFmtOpt getFmtStyle() {
    GFmtOpt fmtOpt = GFmtOptFactory.newInstance();
    fmtOpt.caseIdentifier = TCaseOption.CoLowercase;
    fmtOpt.caseFuncname = TCaseOption.CoUppercase;
    fmtOpt.selectColumnlistComma = TLinefeedsCommaOption.LfbeforeCommaWithSpace;
    fmtOpt.alignAliasInSelectList = false;
    fmtOpt.fromClauseInNewLine = true;
    fmtOpt.selectFromclauseJoinOnInNewline = true;
    fmtOpt.alignJoinWithFromKeyword = true;
    fmtOpt.selectItemInNewLine = true;
    fmtOpt.indentLen = 2;
    fmtOpt.defaultAligntype = TAlignStyle.AsStacked;
    fmtOpt.defaultCommaOption = TLinefeedsCommaOption.LfbeforeCommaWithSpace;
    return fmtOpt;
  }

  private static Optional<List<FormatSection>> formatForDbFull(String fullText, FormatRange range, EDbVendor db, GFmtOpt fmtOpt) {
    TGSqlParser sqlProcessor = new TGSqlParser(db);
    sqlProcessor.setSqltext(fullText);
    // parse returns 0 on success; any other value leaves the result empty, which sends formatForDb
    // to the per-statement fallback.
    if (sqlProcessor.parse() == 0) {
      return Optional.of(ImmutableList.of(new FormatSection(range, unquoteCatalogFqns(FormatterFactory.pp(sqlProcessor, fmtOpt)))));
    } else {
      return Optional.empty();
    }
  }

  private static List<FormatSection> formatForDbSeparateStmts(String fullText, FormatRange range, EDbVendor db, GFmtOpt fmtOpt) {
    TStatementList sqlStatements = parseIntoStatements(fullText, db);
    ImmutableList.Builder<Tuple2<String, FormatRange>> rangeEditsToApply = ImmutableList.builder();
    while (sqlStatements.hasNext()) {
      TCustomSqlStatement stmt = sqlStatements.next();
      FormatRange stmtRange = getRangeForStmt(stmt);
      String fmtStmt = parseAndFormatStatement(stmt, db, fmtOpt);
      rangeEditsToApply.add(Tuple.of(fmtStmt, stmtRange));
    }
    String formattedFullText = applyRangeEdits(fullText, rangeEditsToApply.build());
    return ImmutableList.of(new FormatSection(range, unquoteCatalogFqns(formattedFullText)));
  }

  private static String applyRangeEdits(String fullText, ImmutableList<Tuple2<String, FormatRange>> editsToApply) {
    // Edits are applied in reverse statement order so that replacing a later statement never
    // shifts the line and column positions recorded for earlier ones. The combiner just returns
    // the first builder; with this sequential stream every edit mutates the one StringBuilder.
    return editsToApply.reverse().stream()
      .reduce(new StringBuilder(fullText),
        (accText, tuple) -> tuple.apply((fmtStmt, range) -> {
            FormatPosition start = range.getStart();
            FormatPosition end = range.getEnd();

            return StringPositionsUtils.replaceRange(
              accText, fmtStmt, start.getLine(), start.getCharacter(), end.getLine(), end.getCharacter());
          }),
        (s1, s2) -> s1)
      .toString();
  }

  private static FormatRange getRangeForStmt(TCustomSqlStatement stmt) {
    TSourceToken startToken = stmt.getStartToken();
    int startLineNo = (int) startToken.lineNo - 1;
    int startColumnNo = (int) startToken.columnNo - 1;
    TSourceToken endToken = stmt.getEndToken();
    int endLineNo = (int) endToken.lineNo - 1;
    int endColumnNo = (int) endToken.columnNo + endToken.astext.length() - 1;
    return new FormatRange(new FormatPosition(startLineNo, startColumnNo), new FormatPosition(endLineNo, endColumnNo));
  }

  private static TStatementList parseIntoStatements(String text, EDbVendor db) {
    TGSqlParser sqlProcessor = new TGSqlParser(db);
    sqlProcessor.setSqltext(text);
    sqlProcessor.getrawsqlstatements();
    return sqlProcessor.getSqlstatements();
  }

  private static String parseAndFormatStatement(TCustomSqlStatement stmt, EDbVendor db, GFmtOpt fmtOpt) {
    TGSqlParser stmtSqlParser = new TGSqlParser(db);
    // Each statement is reparsed from its own text; if that fails its original text is kept, so
    // one unparseable statement does not stop the others from being formatted.
    String stmtValue = stmt.toString();
    stmtSqlParser.setSqltext(stmtValue);
    if (stmtSqlParser.parse() == 0) {
      return FormatterFactory.pp(stmtSqlParser, fmtOpt);
    }
    return stmtValue;
  }

  private static String quoteCatalogFqns(CharSequence text) {
    // Each catalog reference gets double quotes so it reads as one quoted identifier, e.g. select
    // * from @{a.b} becomes select * from "@{a.b}".
    return CATALOG_REFERENCE.matcher(text).replaceAll("\"$1\"");
  }

  private static String unquoteCatalogFqns(CharSequence text) {
    return CATALOG_REFERENCE_QUOTED.matcher(text).replaceAll("$1");
  }

  private static FormatRange getFullRange(CharSequence content) {
    // The end position is the line and column of the offset one past the last character, so the
    // range spans the whole content.
    int[] lineAndColumn = StringPositionsUtils.getLineAndColumn(content, content.length());
    return new FormatRange(
      new FormatPosition(0, 0),
      new FormatPosition(lineAndColumn[0], lineAndColumn[1]));
  }
}
