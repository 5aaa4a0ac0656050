/*
 * Looks up tokens in a SQL script using the GSql parser, which splits the script into raw
 * statements once at construction and has its tokens adjusted by GSqlTokenFixer. Offset lookups
 * pick the statement containing the offset, then the token within it; name lookups scan every
 * statement. Each hit becomes a GSqlToken holding this lexer, the statement's token list, the
 * token's index and the script.
 */
package com.quabevel.pro.platform.gsqlwrapper.core;

import com.quabevel.pro.common.utils.StringPositionsUtils;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TStatementList;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Delegates to GSql parser. */
public final class GSqlLexer implements Lexer {
  // fields

  private final EDbVendor dbVendor;
  private final String script;
  private final TGSqlParser parser;

  // construction

  public GSqlLexer(EDbVendor dbVendor, String script) {
    this.dbVendor = dbVendor;
    this.script = script;

    // The parser is built eagerly, so all lookups share one split of this script; createNewFor
    // makes a lexer for other text.
    parser = parser();
  }

  private TGSqlParser parser() {
    TGSqlParser sqlProcessor = new TGSqlParser(dbVendor);
    sqlProcessor.setSqltext(script);
    sqlProcessor.getrawsqlstatements();
    GSqlTokenFixer.fixTokens(sqlProcessor);

    return sqlProcessor;
  }

  // Lexer

  @Override
  public Lexer createNewFor(String script) {
    return new GSqlLexer(dbVendor, script);
  }

  @Override
  public Optional<Token> atOffset(int offset) {
    return findToken(offset);
  }

  private Optional<Token> findToken(int offset) {
    return findStatement(offset)
        .flatMap(
            stmt -> {
              TSourceTokenList stmtTokenList = stmt.sourcetokenlist;
              stmtTokenList.resetiterator();
              TSourceToken token = null;
              int index = 0;
              // For a non-zero offset the loop keeps the last token starting at or before it: with
              // tokens at offsets 0, 7 and 12, offset 9 gives the token at 7, index 1.
              if (offset != 0) {
                for (int i = 0; i < stmtTokenList.size(); i++) {
                  var current = stmtTokenList.get(i);
                  if (current.offset > offset) {
                    break;
                  }
                  token = current;
                  index = i;
                }
              } else {
                token = stmtTokenList.size() > 0 ? stmtTokenList.get(0) : null;
              }

              if (token != null) {
                return Optional.of(new GSqlToken(this, stmtTokenList, token, index, script));
              }

              return Optional.empty();
            });
  }

  static int getOffsetStart(TSourceToken startToken, String text) {
    int startLineNo = (int) startToken.lineNo - 1;
    int startColumnNo = (int) startToken.columnNo - 1;

    return StringPositionsUtils.getOffset(text, startLineNo, startColumnNo);
  }

  static int getOffsetEnd(TSourceToken endToken, String text) {
    int endLineNo = (int) endToken.lineNo - 1;
    // Adding the token length to the one-based column and subtracting one lands just past the
    // token: 'abc' at column 5 ends at zero-based column 7.
    int endColumnNo = (int) endToken.columnNo + endToken.astext.length() - 1;

    return StringPositionsUtils.getOffset(text, endLineNo, endColumnNo);
  }

  @Override
  public List<Token> byName(String name) {
    return findTokens(name);
  }

  private List<Token> findTokens(String name) {
    List<Token> result = new ArrayList<>();

    TStatementList stmts = parser.getSqlstatements();
    stmts.resetiterator();
    while (stmts.hasNext()) {
      var current = stmts.next();

      TSourceTokenList stmtTokenList = current.sourcetokenlist;
      for (int i = 0; i < stmtTokenList.size(); i++) {
        var token = stmtTokenList.get(i);
        // Matching ignores case, and every occurrence across all statements is returned.
        if (name.equalsIgnoreCase(token.astext)) {
          result.add(new GSqlToken(this, stmtTokenList, token, i, script));
        }
      }
    }

    return result;
  }

  private Optional<TCustomSqlStatement> findStatement(int offset) {
    TStatementList stmts = parser.getSqlstatements();
    stmts.resetiterator();

    TCustomSqlStatement stmt = null;
    // Otherwise the last statement whose start offset is strictly below the target wins, so an
    // offset equal to a statement's start resolves to the one before it.
    if (offset == 0) {
      stmt = stmts.hasNext() ? stmts.next() : null;
    } else {
      while (stmts.hasNext()) {
        var current = stmts.next();
        if (current.getStartToken().offset < offset) {
          stmt = current;
        }
      }
    }
    return Optional.ofNullable(stmt);
  }
}
