/*
 * Appends a row limit clause to the plain SELECT statements of a query. The query is parsed as a
 * whole when possible; if that fails, the code lexer splits it into statements that are parsed one
 * at a time. Only SELECT statements that have tokens and lack the LIMIT, INTO, TOP, FETCH and
 * OFFSET keywords are changed, each getting the suffix for the configured limit type before any
 * trailing semicolon. Any exception is logged and the query is returned unchanged.
 */
package com.quabevel.pro.platform.gsqlwrapper.core;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.core.model.StatementToken;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlQueryTransformer;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GSqlQueryTransformer implements SqlQueryTransformer {

  private static final Logger log = LoggerFactory.getLogger(GSqlQueryTransformer.class);

  private final EDbVendor dbVendor;
  private final CodeLexer codeLexer;
  private final LimitType limitType;

  public GSqlQueryTransformer(EDbVendor dbVendor, CodeLexer codeLexer) {
    this(dbVendor, codeLexer, LimitType.LIMIT);
  }

  public GSqlQueryTransformer(EDbVendor dbVendor, CodeLexer codeLexer, LimitType limitType) {
    this.dbVendor = dbVendor;
    this.codeLexer = codeLexer;
    this.limitType = limitType;
  }

  @Override
  public String applyRowLimit(String query, int rowsToFetch) {
    try {
      // A zero or negative row count means no limit, so the query is returned as is.
      if (rowsToFetch <= 0) {
        return query;
      }

      List<Statement> affectedStatements = affectedStatements(query);
      return transformQuery(query, limitType, rowsToFetch, affectedStatements);
    } catch (Exception ex) {
      log.error(String.format(
        "Unable to apply row limit to %s because of following error %s", query, ex.getMessage()));
    }
    return query;
  }

  private List<Statement> affectedStatements(String query) {
    TGSqlParser sqlParser = new TGSqlParser(dbVendor);
    sqlParser.setSqltext(query);
    if (sqlParser.parse() != 0) {
      return splitAndParse(query);
    }
    // After a successful parse, each allowed statement's position comes from its start token
    // offset plus the length of its text.
    sqlParser.getrawsqlstatements();

    var allStatements = sqlParser.getSqlstatements();
    allStatements.resetiterator();
    var affectedStatements = new ArrayList<Statement>();
    while (allStatements.hasNext()) {
      var statement = allStatements.next();
      if (isAllowed(statement)) {
        affectedStatements.add(Statement.fromTSelectSqlStatement(statement));
      }
    }

    return affectedStatements;
  }

  private List<Statement> splitAndParse(String query) {
    // Keeps only statement tokens whose body parses into allowed SELECTs alone, using the lexer's
    // start and end positions.
    return codeLexer.scan(query).stream()
        .filter(StatementToken.class::isInstance)
        .filter(token -> parseAndCheck(token.getBody()))
        .map(token -> new Statement(token.getBody(), token.getStartPos(), token.getEndPos()))
        .toList();
  }

  private boolean parseAndCheck(String stmt) {
    TGSqlParser sqlParser = new TGSqlParser(dbVendor);
    sqlParser.setSqltext(stmt);

    if (sqlParser.parse() != 0) {
      return false;
    }

    sqlParser.getrawsqlstatements();
    var allStatements = sqlParser.getSqlstatements();
    allStatements.resetiterator();
    // Starts false so a body yielding no statements is rejected; any disallowed statement rejects
    // the whole body.
    boolean isAllowed = false;
    while (allStatements.hasNext()) {
      if (!isAllowed(allStatements.next())) {
        return false;
      }
      isAllowed = true;
    }

    return isAllowed;
  }

  private static boolean isAllowed(TCustomSqlStatement statement) {
    if (!(statement instanceof TSelectSqlStatement)) {
      return false;
    }
    var tokenList = statement.sourcetokenlist;
    tokenList.resetiterator();
    // skip if Select with no tokens
    if (!tokenList.hasNext()) {
      return false;
    }
    while (tokenList.hasNext()) {
      var token = tokenList.next();
      // Only keyword tokens are checked, so tokens of other types with the same text do not block
      // the limit.
      if (token.tokentype == ETokenType.ttkeyword && isRestrictedKeyword(token.astext)) {
        return false;
      }
    }
    return true;
  }

  private static boolean isRestrictedKeyword(String keyword) {
    return Stream.of("LIMIT", "INTO", "TOP", "FETCH", "OFFSET")
        .anyMatch(keyword::equalsIgnoreCase);
  }

  private static String transformQuery(
      String query, LimitType limitType, int rowFetched, List<Statement> affectedStatements) {
    int offsetShift = 0;
    String limitSuffix = getLimitSuffix(limitType, rowFetched);
    String transformedQuery = query;

    for (Statement statement : affectedStatements) {
      String statementBody = statement.body();
      int startPos = statement.startPos();
      int endPos = statement.endPos();
      String transformedBody;

      // The suffix goes before a trailing semicolon: 'SELECT a FROM t;' with LIMIT 10 becomes
      // 'SELECT a FROM t LIMIT 10;'.
      if (statementBody.endsWith(";")) {
        transformedBody =
            statementBody.substring(0, statementBody.length() - 1) + limitSuffix + ";";
      } else {
        transformedBody = statementBody + limitSuffix;
      }

      // Positions refer to the original query, so each is moved by the length added so far: with
      // statements at 0 and 20 and the 9-character suffix ' LIMIT 10', the second is spliced at
      // 29.
      transformedQuery =
          transformedQuery.substring(0, startPos + offsetShift)
              + transformedBody
              + transformedQuery.substring(endPos + offsetShift);

      offsetShift += limitSuffix.length();
    }

    return transformedQuery;
  }

  private static String getLimitSuffix(LimitType limitType, int rowFetched) {
    return switch (limitType) {
      case LIMIT -> " LIMIT %s".formatted(rowFetched);
      case FETCH_FIRST -> " FETCH FIRST %s ROW ONLY".formatted(rowFetched);
    };
  }

  public record Statement(String body, int startPos, int endPos) {
    public static Statement fromTSelectSqlStatement(TCustomSqlStatement statement) {
      var body = statement.toString();
      // The end position is the start token's offset plus the length of the statement's text.
      var startPos = (int) statement.getStartToken().offset;
      var endPos = startPos + body.length();
      return new Statement(body, startPos, endPos);
    }
  }
}
