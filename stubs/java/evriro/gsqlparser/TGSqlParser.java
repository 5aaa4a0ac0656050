// Stand-in (stubs/): replaces the outside SQL parser library, which can't be had. Written from the
// callers in com.quabevel.pro.platform.gsqlwrapper. It tokenizes and splits scripts itself
// (quotes, comments, dollar quotes where the dialect has them, BEGIN ... END blocks, MS SQL "GO"
// lines and Oracle "/" lines) and hands the parsing of each statement to JSqlParser.
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;

/**
 * Splits a script into statements and tokens, and checks the statements' syntax.
 */
public class TGSqlParser {
    private static final long PARSE_TIMEOUT_MILLIS = 6000L;

    /**
     * Words the tokenizer marks as keywords (the common reserved words of the SQL dialects); any
     * other word is an identifier.
     */
    static final Set<String> KEYWORDS = Set.of(
            "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "BEGIN", "BETWEEN", "BY", "CASCADE", "CASE", "CAST",
            "CHECK", "COLLATE", "COLUMN", "COMMIT", "CONSTRAINT", "CREATE", "CROSS", "CURRENT", "CURRENT_DATE",
            "CURRENT_TIME", "CURRENT_TIMESTAMP", "CURRENT_USER", "DATABASE", "DECLARE", "DEFAULT", "DELETE", "DESC",
            "DISTINCT", "DROP", "ELSE", "END", "ESCAPE", "EXCEPT", "EXEC", "EXECUTE", "EXISTS", "FALSE", "FETCH",
            "FIRST", "FOR", "FOREIGN", "FROM", "FULL", "FUNCTION", "GRANT", "GROUP", "HAVING", "IF", "ILIKE", "IN",
            "INDEX", "INNER", "INSERT", "INTERSECT", "INTERVAL", "INTO", "IS", "JOIN", "KEY", "LATERAL", "LEFT",
            "LIKE", "LIMIT", "LOOP", "MERGE", "MINUS", "NATURAL", "NEXT", "NOT", "NULL", "OFFSET", "ON", "ONLY",
            "OR", "ORDER", "OUTER", "OVER", "PARTITION", "PRIMARY", "PROCEDURE", "QUALIFY", "RECURSIVE",
            "REFERENCES", "REPLACE", "RETURN", "RETURNS", "REVOKE", "RIGHT", "ROLLBACK", "ROW", "ROWS", "SCHEMA",
            "SELECT", "SET", "SOME", "TABLE", "THEN", "TO", "TOP", "TRANSACTION", "TRIGGER", "TRUE", "TRUNCATE",
            "UNION", "UNIQUE", "UPDATE", "USING", "VALUES", "VIEW", "WHEN", "WHERE", "WHILE", "WINDOW", "WITH");

    private static final Set<String> MULTI_CHAR_OPERATORS = Set.of(
            "<=", ">=", "<>", "!=", "||", "::", ":=", "=>", "->>", "->", "==", "**", "!<", "!>", "<<", ">>");

    private static final Set<String> NOT_BLOCK_BEGIN_FOLLOWERS = Set.of("TRANSACTION", "TRAN", "WORK", "DISTRIBUTED", ";");
    private static final Set<String> NOT_BLOCK_END_FOLLOWERS = Set.of("IF", "LOOP", "WHILE", "FOR", "REPEAT");
    private static final Set<String> PLSQL_UNITS = Set.of("PROCEDURE", "FUNCTION", "TRIGGER", "PACKAGE");
    private static final Set<String> CREATE_MODIFIERS = Set.of("OR", "REPLACE", "EDITIONABLE", "NONEDITIONABLE");

    private final EDbVendor dbVendor;
    private String sqltext = "";

    public TSourceTokenList sourcetokenlist = new TSourceTokenList();
    public TStatementList sqlstatements = new TStatementList();

    public TGSqlParser(EDbVendor dbVendor) {
        this.dbVendor = dbVendor;
    }

    public EDbVendor getDbVendor() {
        return dbVendor;
    }

    public String getSqltext() {
        return sqltext;
    }

    public void setSqltext(String sqltext) {
        this.sqltext = sqltext == null ? "" : sqltext;
    }

    public TStatementList getSqlstatements() {
        return sqlstatements;
    }

    /**
     * Tokenizes the text and splits it into statements, without checking their syntax.
     *
     * @return 0; the split itself has no errors
     */
    public int getrawsqlstatements() {
        sourcetokenlist = tokenize();
        sqlstatements = split(sourcetokenlist);
        return 0;
    }

    /**
     * Splits the text and parses every statement.
     *
     * @return the number of statements that do not parse (0 when all do)
     */
    public int parse() {
        getrawsqlstatements();
        int errors = 0;
        sqlstatements.resetiterator();
        while (sqlstatements.hasNext()) {
            if (!parses(sqlstatements.next())) {
                errors++;
            }
        }
        sqlstatements.resetiterator();
        return errors;
    }

    private boolean parses(TCustomSqlStatement statement) {
        String text = statement.toString();
        TSourceToken end = statement.getEndToken();
        if (end != null && end.tokentype == ETokenType.ttsemicolon) {
            text = text.substring(0, text.length() - 1);
        }
        try {
            // Syntax is checked with JSqlParser's grammar and a 6000 ms limit, so a statement
            // counts as an error here when JSqlParser rejects it or runs past that limit; the
            // library checks each statement with its own grammar for the chosen vendor.
            CCJSqlParserUtil.parse(text, parser -> parser
                    .withSquareBracketQuotation(dbVendor == EDbVendor.dbvmssql)
                    .withBackslashEscapeCharacter(dbVendor.hasBackslashEscapes())
                    .withTimeOut(PARSE_TIMEOUT_MILLIS));
            return true;
        } catch (JSQLParserException | RuntimeException e) {
            return false;
        }
    }

    // tokenizer

    private TSourceTokenList tokenize() {
        TSourceTokenList list = new TSourceTokenList();
        String s = sqltext;
        int n = s.length();
        int i = 0;
        int line = 1;
        int lineStart = 0;
        while (i < n) {
            char c = s.charAt(i);
            char next = i + 1 < n ? s.charAt(i + 1) : '\0';
            int end;
            ETokenType type;
            boolean dollar = false;
            if (c == '\r' || c == '\n') {
                end = c == '\r' && next == '\n' ? i + 2 : i + 1;
                type = ETokenType.ttreturn;
            } else if (Character.isWhitespace(c)) {
                end = i + 1;
                while (end < n && Character.isWhitespace(s.charAt(end)) && s.charAt(end) != '\r' && s.charAt(end) != '\n') {
                    end++;
                }
                type = ETokenType.ttwhitespace;
            } else if (c == '-' && next == '-') {
                end = i + 2;
                while (end < n && s.charAt(end) != '\r' && s.charAt(end) != '\n') {
                    end++;
                }
                type = ETokenType.ttsimplecomment;
            } else if (c == '/' && next == '*') {
                int close = s.indexOf("*/", i + 2);
                end = close < 0 ? n : close + 2;
                type = ETokenType.ttbracketedcomment;
            } else if (c == '\'') {
                end = quoted(s, i, '\'', dbVendor.hasBackslashEscapes());
                type = ETokenType.ttsqstring;
            } else if (c == '"') {
                end = quoted(s, i, '"', dbVendor.hasBackslashEscapes());
                type = dbVendor.hasDoubleQuotedStrings() ? ETokenType.ttsqstring : ETokenType.ttdqstring;
            } else if (c == '`') {
                end = quoted(s, i, '`', false);
                type = ETokenType.ttdbstring;
            } else if (c == '[' && dbVendor == EDbVendor.dbvmssql) {
                end = quoted(s, i, ']', false);
                type = ETokenType.ttdbstring;
            } else if (c == '$' && dbVendor.hasDollarQuotes() && dollarTagEnd(s, i) > 0) {
                int tagEnd = dollarTagEnd(s, i);
                String tag = s.substring(i, tagEnd);
                int close = s.indexOf(tag, tagEnd);
                end = close < 0 ? n : close + tag.length();
                type = ETokenType.ttsqstring;
                dollar = true;
            } else if (Character.isDigit(c) || (c == '.' && Character.isDigit(next))) {
                end = number(s, i);
                type = ETokenType.ttnumber;
            } else if (Character.isLetter(c) || c == '_' || c == '#' && dbVendor == EDbVendor.dbvmssql) {
                end = i + 1;
                while (end < n && isWordPart(s.charAt(end))) {
                    end++;
                }
                // Keyword status comes from the one fixed KEYWORDS set for every vendor, so a word
                // reserved in only one dialect is typed ttidentifier here, while the library's
                // lexer uses a keyword list for each vendor.
                type = KEYWORDS.contains(s.substring(i, end).toUpperCase(Locale.ENGLISH))
                        ? ETokenType.ttkeyword : ETokenType.ttidentifier;
            } else {
                end = i + 1;
                for (int len = 3; len >= 2; len--) {
                    if (i + len <= n && MULTI_CHAR_OPERATORS.contains(s.substring(i, i + len))) {
                        end = i + len;
                        break;
                    }
                }
                type = end > i + 1 ? ETokenType.ttmulticharoperator : symbolType(c);
            }
            TSourceToken token = new TSourceToken(s.substring(i, end));
            token.tokentype = type;
            // Only one-character tokens that are not words or numbers get a code here, and that
            // code is the character itself; words, numbers and longer tokens get 0, whereas the
            // library's lexer gives its tokens codes from its own constant table.
            token.tokencode = end == i + 1 && type != ETokenType.ttidentifier && type != ETokenType.ttkeyword
                    && type != ETokenType.ttnumber ? c : 0;
            token.lineNo = line;
            token.columnNo = i - lineStart + 1;
            token.offset = i;
            token.dolqstart = dollar;
            token.posinlist = list.size();
            token.container = list;
            list.add(token);
            // Lines end at LF only (a lone CR counts as a column), also inside comments and strings.
            for (int k = i; k < end; k++) {
                if (s.charAt(k) == '\n') {
                    line++;
                    lineStart = k + 1;
                }
            }
            i = end;
        }
        return list;
    }

    private static boolean isWordPart(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
    }

    /** End (exclusive) of a quoted run that starts at i; a doubled closing quote stays inside. */
    private static int quoted(String s, int i, char close, boolean backslashEscapes) {
        int k = i + 1;
        while (k < s.length()) {
            char ch = s.charAt(k);
            if (backslashEscapes && ch == '\\') {
                k += 2;
                continue;
            }
            if (ch == close) {
                if (k + 1 < s.length() && s.charAt(k + 1) == close && close != ']') {
                    k += 2;
                    continue;
                }
                return k + 1;
            }
            k++;
        }
        return s.length();
    }

    /** End (exclusive) of a dollar-quote tag ($$ or $name$) at i, or -1 when there is none. */
    private static int dollarTagEnd(String s, int i) {
        int k = i + 1;
        if (k < s.length() && Character.isDigit(s.charAt(k))) {
            return -1;
        }
        while (k < s.length() && (Character.isLetterOrDigit(s.charAt(k)) || s.charAt(k) == '_')) {
            k++;
        }
        return k < s.length() && s.charAt(k) == '$' ? k + 1 : -1;
    }

    private static int number(String s, int i) {
        int k = i;
        while (k < s.length() && (Character.isDigit(s.charAt(k)) || s.charAt(k) == '.')) {
            k++;
        }
        if (k < s.length() && (s.charAt(k) == 'e' || s.charAt(k) == 'E')) {
            int e = k + 1;
            if (e < s.length() && (s.charAt(e) == '+' || s.charAt(e) == '-')) {
                e++;
            }
            if (e < s.length() && Character.isDigit(s.charAt(e))) {
                k = e;
                while (k < s.length() && Character.isDigit(s.charAt(k))) {
                    k++;
                }
            }
        }
        return k;
    }

    private static ETokenType symbolType(char c) {
        return switch (c) {
            case '.' -> ETokenType.ttperiod;
            case '(' -> ETokenType.ttleftparenthesis;
            case ')' -> ETokenType.ttrightparenthesis;
            case ',' -> ETokenType.ttcomma;
            case ';' -> ETokenType.ttsemicolon;
            case '+' -> ETokenType.ttplussign;
            case '-' -> ETokenType.ttminussign;
            case '<' -> ETokenType.ttlessthan;
            case '>' -> ETokenType.ttgreaterthan;
            case '*' -> ETokenType.ttasterisk;
            case '/' -> ETokenType.ttslash;
            case '@' -> ETokenType.ttatsign;
            case '=' -> ETokenType.ttequals;
            case '{' -> ETokenType.ttleftbrace;
            case '}' -> ETokenType.ttrightbrace;
            default -> ETokenType.ttunknown;
        };
    }

    // statement splitter

    private TStatementList split(TSourceTokenList tokens) {
        TStatementList statements = new TStatementList();
        TCustomSqlStatement current = null;
        int depth = 0;
        boolean plsqlUnit = false;
        boolean blockEnded = false;
        for (int i = 0; i < tokens.size(); i++) {
            TSourceToken token = tokens.get(i);
            if (isBatchSeparator(tokens, i)) {
                finish(statements, current);
                current = null;
                depth = 0;
                continue;
            }
            if (current == null) {
                if (!token.isSolid() || token.tokentype == ETokenType.ttsemicolon) {
                    continue;
                }
                current = new TCustomSqlStatement(dbVendor, sqltext);
                depth = 0;
                plsqlUnit = dbVendor == EDbVendor.dbvoracle && startsPlsqlUnit(tokens, i);
                blockEnded = false;
            }
            token.stmt = current;
            current.sourcetokenlist.add(token);
            String word = token.tokentype == ETokenType.ttkeyword || token.tokentype == ETokenType.ttidentifier
                    ? token.astext.toUpperCase(Locale.ENGLISH) : "";
            if ("CASE".equals(word)) {
                depth++;
            } else if ("BEGIN".equals(word)) {
                String follower = nextSolidText(tokens, i);
                if (follower == null || !NOT_BLOCK_BEGIN_FOLLOWERS.contains(follower)) {
                    depth++;
                }
            } else if ("END".equals(word)) {
                String follower = nextSolidText(tokens, i);
                if (follower == null || !NOT_BLOCK_END_FOLLOWERS.contains(follower)) {
                    depth = Math.max(0, depth - 1);
                    blockEnded = depth == 0;
                }
            } else if (token.tokentype == ETokenType.ttsemicolon && depth == 0 && (!plsqlUnit || blockEnded)) {
                finish(statements, current);
                current = null;
            }
        }
        finish(statements, current);
        return statements;
    }

    /** A MS SQL "GO" line or an Oracle "/" line: ends the statement and belongs to none. */
    private boolean isBatchSeparator(TSourceTokenList tokens, int i) {
        TSourceToken token = tokens.get(i);
        boolean separatorText = dbVendor == EDbVendor.dbvmssql && "GO".equalsIgnoreCase(token.astext)
                || dbVendor == EDbVendor.dbvoracle && "/".equals(token.astext);
        if (!separatorText) {
            return false;
        }
        for (int k = i - 1; k >= 0 && tokens.get(k).tokentype != ETokenType.ttreturn; k--) {
            if (tokens.get(k).tokentype != ETokenType.ttwhitespace) {
                return false;
            }
        }
        for (int k = i + 1; k < tokens.size() && tokens.get(k).tokentype != ETokenType.ttreturn; k++) {
            if (tokens.get(k).tokentype != ETokenType.ttwhitespace) {
                return false;
            }
        }
        return true;
    }

    /** DECLARE, BEGIN, or CREATE [OR REPLACE] [[NON]EDITIONABLE] PROCEDURE/FUNCTION/TRIGGER/PACKAGE/TYPE BODY. */
    private static boolean startsPlsqlUnit(TSourceTokenList tokens, int i) {
        List<String> words = new ArrayList<>();
        for (int k = i; k < tokens.size() && words.size() < 6; k++) {
            if (tokens.get(k).isSolid()) {
                words.add(tokens.get(k).astext.toUpperCase(Locale.ENGLISH));
            }
        }
        if ("DECLARE".equals(words.get(0)) || "BEGIN".equals(words.get(0))) {
            return true;
        }
        if (!"CREATE".equals(words.get(0))) {
            return false;
        }
        int k = 1;
        while (k < words.size() && CREATE_MODIFIERS.contains(words.get(k))) {
            k++;
        }
        if (k >= words.size()) {
            return false;
        }
        return PLSQL_UNITS.contains(words.get(k))
                || "TYPE".equals(words.get(k)) && k + 1 < words.size() && "BODY".equals(words.get(k + 1));
    }

    private static String nextSolidText(TSourceTokenList tokens, int i) {
        for (int k = i + 1; k < tokens.size(); k++) {
            if (tokens.get(k).isSolid()) {
                return tokens.get(k).astext.toUpperCase(Locale.ENGLISH);
            }
        }
        return null;
    }

    /** Drops trailing comments, then files the statement as a query or as another statement. */
    private void finish(TStatementList statements, TCustomSqlStatement statement) {
        if (statement == null) {
            return;
        }
        TSourceTokenList list = statement.sourcetokenlist;
        while (list.size() > 0 && !list.get(list.size() - 1).isSolid()) {
            list.remove(list.size() - 1).stmt = null;
        }
        if (list.size() == 0) {
            return;
        }
        // Only statements starting with SELECT or VALUES, a parenthesized SELECT or WITH, or a
        // WITH that has no outer INSERT, UPDATE, DELETE or MERGE become TSelectSqlStatement here;
        // every other statement stays a plain TCustomSqlStatement, whereas the library gives
        // inserts, updates, deletes, DDL and other statements their own statement classes.
        TCustomSqlStatement filed = isQuery(list) ? new TSelectSqlStatement(dbVendor, sqltext) : statement;
        if (filed != statement) {
            filed.sourcetokenlist = list;
            for (int k = 0; k < list.size(); k++) {
                list.get(k).stmt = filed;
            }
        }
        statements.add(filed);
    }

    private static boolean isQuery(TSourceTokenList list) {
        String first = null;
        String second = null;
        for (int k = 0; k < list.size() && second == null; k++) {
            if (list.get(k).isSolid()) {
                if (first == null) {
                    first = list.get(k).astext.toUpperCase(Locale.ENGLISH);
                } else {
                    second = list.get(k).astext.toUpperCase(Locale.ENGLISH);
                }
            }
        }
        if ("SELECT".equals(first) || "VALUES".equals(first)) {
            return true;
        }
        if ("(".equals(first)) {
            return "SELECT".equals(second) || "WITH".equals(second);
        }
        if (!"WITH".equals(first)) {
            return false;
        }
        // WITH ... INSERT/UPDATE/DELETE/MERGE at the outer level is a data change, not a query.
        int parens = 0;
        for (int k = 0; k < list.size(); k++) {
            TSourceToken token = list.get(k);
            if (token.tokentype == ETokenType.ttleftparenthesis) {
                parens++;
            } else if (token.tokentype == ETokenType.ttrightparenthesis) {
                parens--;
            } else if (parens == 0 && token.tokentype == ETokenType.ttkeyword
                    && Set.of("INSERT", "UPDATE", "DELETE", "MERGE").contains(token.astext.toUpperCase(Locale.ENGLISH))) {
                return false;
            }
        }
        return true;
    }
}
