/*
 * Collects SQL punctuation, whitespace and keyword strings as constants, so generated SQL is built
 * from shared pieces. Many tokens come as a char plus a String made by prepending an empty string,
 * which turns the char into a one-character String. Composite values are built by concatenating
 * smaller constants, so every value here remains a compile-time constant. A few values carry their
 * own surrounding spaces, while bare keywords carry none and callers add separators themselves.
 */
package com.quabevel.pro.platform.commonapi.sql;

/**
 * Contains common SQL tokens/keywords/functions.
 */
public final class SqlTokens {
    /**
     * The private constructor stops instantiation, since the class only holds static constants.
     */
    private SqlTokens() {
    }

    public static final char SPACE = ' ';
    public static final String SPACE_STRING = " ";
    /**
     * Two spaces; the other whitespace composites follow the same pattern, so COMMA_SPACE below is
     * a comma then one space, giving ", ".
     */
    public static final String DOUBLE_SPACE = SPACE_STRING + SPACE_STRING;
    public static final char COMMA = ',';
    /**
     * Prepending the empty string converts the char to a String, and because both operands are
     * constants the result is still a compile-time constant that can be used in switch cases and
     * annotations.
     */
    public static final String COMMA_STRING = "" + COMMA;
    public static final String COMMA_SPACE = COMMA_STRING + SPACE_STRING;
    public static final char DOT = '.';
    public static final String DOT_STRING = "" + DOT;
    public static final char SEMICOLON = ';';
    public static final String SEMICOLON_STRING = "" + SEMICOLON;
    public static final char LPAREN = '(';
    public static final String LPAREN_STRING = "" + LPAREN;
    public static final char RPAREN = ')';
    public static final String RPAREN_STRING = "" + RPAREN;
    public static final String NEW_LINE = "\n";
    public static final String DOUBLE_NEW_LINE = NEW_LINE + NEW_LINE;
    /**
     * Four spaces; DOUBLE_STANDARD_INDENT is eight, and NEW_LINE_STANDARD_INDENT is a newline
     * followed by four spaces, which starts an indented line.
     */
    public static final String STANDARD_INDENT = SPACE_STRING + SPACE_STRING + SPACE_STRING + SPACE_STRING;
    public static final String DOUBLE_STANDARD_INDENT = STANDARD_INDENT + STANDARD_INDENT;
    public static final String NEW_LINE_STANDARD_INDENT = NEW_LINE + STANDARD_INDENT;
    public static final String NEW_LINE_DOUBLE_STANDARD_INDENT = NEW_LINE + DOUBLE_STANDARD_INDENT;
    public static final char SQUOTE = '\'';
    public static final String SQUOTE_STRING = "" + SQUOTE;
    /**
     * Three characters: quote, comma, quote. Placed between values that already have their outer
     * quotes, it yields a list such as 'a','b'.
     */
    public static final String SQUOTE_COMMA_SQUOTE = SQUOTE_STRING + COMMA_STRING + SQUOTE_STRING;
    public static final String DOUBLE_QUOTE = "\"";
    public static final char BACKSLASH = '\\';
    public static final char SLASH = '/';
    public static final String SLASH_STRING = "" + SLASH;
    public static final String ONE_LINE_COMMENT = "--";
    /**
     * Refers to ASTERISK by its qualified name because that field is declared further down, and a
     * simple-name forward reference in a field initializer would not compile. Since ASTERISK is a
     * constant, the result is a slash followed by an asterisk.
     */
    public static final String MULTILINE_COMMENT_START = SLASH_STRING + SqlTokens.ASTERISK;
    public static final String MULTILINE_COMMENT_END = SqlTokens.ASTERISK + SLASH_STRING;
    public static final char EQUALS_SIGN = '=';
    /**
     * Padded with a space on each side, unlike the bare keywords, so it goes straight between two
     * operands: a + NOT_EQUALS + b gives "a <> b".
     */
    public static final String NOT_EQUALS = " <> ";
    /**
     * An equals sign with a space on each side, giving " = ", while EQUALS_SIGN itself is
     * unpadded.
     */
    public static final String ASSIGN = SPACE_STRING + EQUALS_SIGN + SPACE_STRING;
    public static final String UNDERSCORE = "_";
    public static final char UNDERSCORE_CHAR = '_';

    // Keywords
    public static final String SELECT = "SELECT";
    public static final String CHECK = "CHECK";
    public static final String COMMENT = "COMMENT";
    public static final String IS = "IS";
    public static final String CREATE = "CREATE";
    public static final String TABLE = "TABLE";
    public static final String COLUMN = "COLUMN";
    public static final String TABLES = "TABLES";
    public static final String VIEW = "VIEW";
    public static final String FUNCTION = "FUNCTION";
    /**
     * Multi-word keywords hold a single space between their words and no outer spaces, so they are
     * emitted as one piece like any single keyword.
     */
    public static final String MATERIALIZED_VIEW = "MATERIALIZED VIEW";
    public static final String MATERIALIZED = "MATERIALIZED";
    public static final String EXTERNAL_TABLE = "EXTERNAL TABLE";
    public static final String WITH = "WITH";
    public static final String ALTER = "ALTER";
    public static final String ADD = "ADD";
    public static final String CONSTRAINT = "CONSTRAINT";
    public static final String PRIMARY_KEY = "PRIMARY KEY";
    public static final String SORTKEY = "SORTKEY";
    public static final String DISTSTYLE = "DISTSTYLE";
    public static final String DISTKEY = "DISTKEY";
    public static final String AUTO = "AUTO";
    public static final String IDENTITY = "IDENTITY";
    public static final String COLLATE = "COLLATE";
    public static final String ENCODE = "ENCODE";
    public static final String AS = "AS";
    /**
     * Gives " AS " with both spaces included; SPACE_IN_SPACE and SPACE_NOT_IN_SPACE below follow
     * the same pattern, the latter giving " NOT IN ".
     */
    public static final String SPACE_AS_SPACE = SPACE_STRING + AS + SPACE_STRING;
    public static final String NULL = "NULL";
    public static final String NOT_NULL = "NOT NULL";
    public static final String DEFAULT = "DEFAULT";
    public static final String FROM = "FROM";
    public static final String DELETE = "DELETE";
    public static final String WHERE = "WHERE";
    public static final String JOIN = "JOIN";
    public static final String LEFT = "LEFT";
    public static final String INNER = "INNER";
    public static final String INSERT = "INSERT";
    public static final String INTO = "INTO";
    public static final String VALUES = "VALUES";
    public static final String DISTINCT = "DISTINCT";
    public static final String LIMIT = "LIMIT";
    public static final String TOP = "TOP";
    /**
     * The comment delimiters above already use this value; ASTERISK_CHAR is its char form.
     */
    public static final String ASTERISK = "*";
    public static final char ASTERISK_CHAR = '*';
    public static final String DESC = "DESC";
    public static final String ASC = "ASC";
    public static final String RANDOM = "RANDOM";
    public static final String REPLICATION = "REPLICATION";
    public static final String HAVING = "HAVING";
    public static final String ORDER_BY = "ORDER BY";
    public static final String GROUP_BY = "GROUP BY";
    /**
     * Includes its parentheses, so it is emitted as it stands, with no LPAREN or RPAREN added
     * around it.
     */
    public static final String COUNT_ALL = "COUNT(*)";
    public static final String GT = ">";
    public static final String UNIQUE = "UNIQUE";
    public static final String NOT_FOR_REPLICATION = "NOT FOR REPLICATION";
    public static final String CLUSTERED = "CLUSTERED";
    public static final String INDEX = "INDEX";
    public static final String ON = "ON";
    public static final String INCLUDE = "INCLUDE";
    public static final String FILESTREAM_ON = "FILESTREAM_ON";
    public static final String FOREIGN_KEY = "FOREIGN KEY";
    public static final String REFERENCES = "REFERENCES";

    public static final String XML = "XML";

    public static final String HASH = "HASH";

    public static final String USING = "USING";
    public static final String FOR = "FOR";

    public static final String PROCEDURE = "PROCEDURE";

    public static final String OPERATOR = "OPERATOR";

    public static final String CREATE_OR_REPLACE = "CREATE OR REPLACE";

    public static final String VARARGS = "VARARGS";

    public static final String RENAME = "RENAME";
    public static final String TO = "TO";

    public static final String DROP = "DROP";
    public static final String EXISTS = "EXISTS";
    public static final String IF = "IF";

    public static final String AND = "AND";
    /**
     * AND followed by one space, with no leading space, so the caller supplies whatever comes
     * before it.
     */
    public static final String AND_SPACE = AND + SPACE_STRING;

    public static final String OR = "OR";
    public static final String SPACE_OR_SPACE = SPACE_STRING + OR + SPACE_STRING;


    public static final String NOT = "NOT";

    public static final String COPY = "COPY";

    public static final String CLUSTER_BY = "CLUSTER BY";

    public static final String CREDENTIALS = "CREDENTIALS";

    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";
    public static final String YES = "YES";
    public static final String NO = "NO";

    public static final String CAST = "CAST";

    public static final String UNION_ALL = "UNION ALL";
    /**
     * Concatenates to "UNION ALL SELECT", which joins one more SELECT branch onto a previous one.
     */
    public static final String UNION_ALL_SELECT = UNION_ALL + SPACE_STRING + SELECT;

    public static final String UPPER = "UPPER";
    public static final String LOWER = "LOWER";

    public static final String SHOW = "SHOW";

    public static final String LIKE = "LIKE";

    public static final String SET = "SET";

    public static final String MERGE = "MERGE";
    public static final String WHEN = "WHEN";
    public static final String THEN = "THEN";
    public static final String MATCHED = "MATCHED";
    public static final String UPDATE = "UPDATE";

    public static final String IN = "IN";
    public static final String SPACE_IN_SPACE = SPACE_STRING + IN + SPACE_STRING;
    public static final String SPACE_NOT_IN_SPACE = SPACE_STRING + NOT + SPACE_IN_SPACE;

    // Foreign key
    public static final String ON_DELETE = "ON DELETE";
    public static final String ON_UPDATE = "ON UPDATE";
    public static final String NO_ACTION = "NO ACTION";
    public static final String RESTRICT = "RESTRICT";
    public static final String CASCADE = "CASCADE";
    public static final String SET_NULL = "SET NULL";
    public static final String SET_DEFAULT = "SET DEFAULT";

    // Trigger
    public static final String TRIGGER = "TRIGGER";
    public static final String OF = "OF";
    public static final String BEFORE = "BEFORE";
    public static final String AFTER = "AFTER";
    public static final String INSTEAD_OF = "INSTEAD OF";

    /**
     * Four spaces, then AND, then a space, for a condition that starts on its own indented line.
     */
    public static final String STANDARD_INDENT_AND_SPACE = STANDARD_INDENT + AND_SPACE;

    public static final String RETURNS = "RETURNS";

    public static final String USE = "USE";

    public static final String SCHEMA = "SCHEMA";

    public static final String SEQUENCE = "SEQUENCE";

    public static final String ROWID = "ROWID";

}
