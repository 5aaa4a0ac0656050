/*
 * Constants for the parser. The first group gives token kind numbers, and each number is the index
 * of that kind's display text in tokenImage. The second group gives lexical state numbers. The two
 * groups are separate numbering spaces, so equal values do not mean the same thing: EOF and
 * DEFAULT are both 0, and CODE_BLOCK_BODY equals LINE_COMMENT.
 */
package com.quabevel.script.core.lang.ast;

public interface QuabevelScriptParserConstants {
    int EOF = 0;
    int LINE_COMMENT = 1;
    int MULTI_LINE_COMMENT = 2;
    int END = 3;
    int START_IMPORT = 4;
    int IMPORT_AS = 5;
    int NEW_LINE = 6;
    /**
     * Kinds 7, 8 and 13 to 16 have no named constant. In tokenImage they are the space, tab,
     * newline and carriage-return entries.
     */
    int START_IF = 9;
    int ELSE = 10;
    int ELSE_IF = 11;
    int START_FOR = 12;
    int THEN = 17;
    int DO = 18;
    int SEPARATOR = 19;
    int DOLLAR = 20;
    int LRND = 21;
    int RRND = 22;
    int LCRL = 23;
    int RCRL = 24;
    int LSQR = 25;
    int RSQR = 26;
    int COLON = 27;
    int COMMA = 28;
    int SEMICOLON = 29;
    int NOT = 30;
    int MINUS = 31;
    int PLUS = 32;
    int MUL = 33;
    int DIV = 34;
    int MOD = 35;
    int ASSIGN = 36;
    int EQ = 37;
    int NEQ = 38;
    int GT = 39;
    int GTE = 40;
    int LT = 41;
    int LTE = 42;
    int OR = 43;
    int AND = 44;
    int DOT = 45;
    int BOOLEAN_LITERAL = 46;
    int NULL_LITERAL = 47;
    int IDENTIFIER = 48;
    int NUMBER_LITERAL = 49;
    int EXPONENT = 50;
    int QUOTE = 51;
    int BACKTICK = 52;
    int KEYWORD = 53;
    int STARTQUOTE = 54;
    /**
     * Kind 55 also has no name. Its tokenImage entry is the backslash, and ENDQUOTE follows at 56.
     */
    int ENDQUOTE = 56;
    int SIMPLE_CHAR = 57;
    int ESCAPABLE = 58;
    int START_RAWSTRING = 59;
    int END_RAWSTRING = 60;
    int RAWSTRING_CHAR = 61;
    int START_META = 62;
    int START_CONST_BLOCK = 63;
    int END_CONST_BLOCK = 64;
    int START_EXPLICIT_CODE_BLOCK = 65;
    int START_CODE_BLOCK_BODY = 66;
    int END_CODE_BLOCK_BODY = 67;
    int START_MACRO = 68;
    int START_BLOCK_BODY_EXPR = 69;
    int END_BLOCK_BODY_EXPR = 70;
    int START_MAP = 71;
    int END_MAP = 72;
    int START_TEST_CODE_BLOCK = 73;
    int META = 74;
    int LOCAL_CONST_BLOCK = 75;
    int PARAMETER_DEFINITION = 76;
    int REGULAR_PARAMETER = 77;
    int ALTERNATIVE_PARAMETER = 78;
    int ANY_CHAR = 79;
    int UNKNOWN = 80;

    /**
     * Lexical states, numbered 0 to 12. A state selects which token rules apply, so "#+import" is
     * read while IMPORT_DECLARATION or DEFAULT is active, depending on the grammar.
     */
    int DEFAULT = 0;
    int CODE_BLOCK_BODY = 1;
    int CODE_BLOCK_DESCRIPTOR = 2;
    int IMPORT_DECLARATION = 3;
    int MAP_LITERAL = 4;
    int BLOCK_BODY_EXPR = 5;
    int IF_STATEMENT = 6;
    int FOR_STATEMENT = 7;
    int ASSIGN_BLOCK = 8;
    int RAW_STRING_STATE = 9;
    int ESC_STATE = 10;
    int STRING_STATE = 11;
    int SCRIPT_META_BLOCK = 12;

    /**
     * The table is indexed by token kind and has 81 entries, for kinds 0 to 80. Quoted entries
     * give a token's literal text, for example tokenImage[START_IMPORT] is "#+import" in quotes.
     * Entries in angle brackets name kinds that match a pattern rather than fixed text. Adding or
     * removing a kind requires keeping this table aligned with the numbers above.
     */
    String[] tokenImage = {
        "<EOF>",
        "<LINE_COMMENT>",
        "<MULTI_LINE_COMMENT>",
        "\"#+end\"",
        "\"#+import\"",
        "\"as\"",
        "<NEW_LINE>",
        "\" \"",
        "\"\\t\"",
        "\"#+if\"",
        "\"#+else\"",
        "\"#+elseif\"",
        "\"#+for\"",
        "\" \"",
        "\"\\n\"",
        "\"\\r\"",
        "\"\\t\"",
        "\"then\"",
        "\"do\"",
        "\"separator\"",
        "\"$\"",
        "\"(\"",
        "\")\"",
        "\"{\"",
        "\"}\"",
        "\"[\"",
        "\"]\"",
        "\":\"",
        "\",\"",
        "\";\"",
        "\"!\"",
        "\"-\"",
        "\"+\"",
        "\"*\"",
        "\"/\"",
        "\"%\"",
        "\"=\"",
        "\"==\"",
        "\"!=\"",
        "\">\"",
        "\">=\"",
        "\"<\"",
        "\"<=\"",
        "\"||\"",
        "\"&&\"",
        "\".\"",
        "<BOOLEAN_LITERAL>",
        "\"null\"",
        "<IDENTIFIER>",
        "<NUMBER_LITERAL>",
        "<EXPONENT>",
        "\"\\\"\"",
        "\"`\"",
        "<KEYWORD>",
        "<STARTQUOTE>",
        "\"\\\\\"",
        "<ENDQUOTE>",
        "<SIMPLE_CHAR>",
        "<ESCAPABLE>",
        "<START_RAWSTRING>",
        "<END_RAWSTRING>",
        "<RAWSTRING_CHAR>",
        "\"#+meta\"",
        "\"#+const\"",
        "<END_CONST_BLOCK>",
        "\"#+src\"",
        "\"#+begin\"",
        "<END_CODE_BLOCK_BODY>",
        "\"#+macro\"",
        "<START_BLOCK_BODY_EXPR>",
        "<END_BLOCK_BODY_EXPR>",
        "<START_MAP>",
        "<END_MAP>",
        "\"#+test\"",
        "<META>",
        "<LOCAL_CONST_BLOCK>",
        "<PARAMETER_DEFINITION>",
        "<REGULAR_PARAMETER>",
        "<ALTERNATIVE_PARAMETER>",
        "<ANY_CHAR>",
        "<UNKNOWN>"
    };

}
