/*
 * Checks GSqlLexer behind the Lexer interface. It finds the token at a character offset, steps
 * back to earlier tokens, finds tokens by name, and maps the vendor's token kinds to TokenType
 * with offsets into the original script. One script is PostgreSQL with strings, comments and
 * dollar quotes; the others are SQL Server, one with CRLF line ends.
 */
package com.quabevel.pro.platform.gsqlwrapper.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import evriro.gsqlparser.EDbVendor;

import java.util.List;

import org.junit.jupiter.api.Test;

class GSqlLexerTest {

    @Test
    void splitsAtSemicolonsOutsideQuotesCommentsAndDollarQuotes() {
        String script = "select 'x;y' as a; -- c;d\n"
                + "create function f() returns int as $$ begin return 1; end $$ language sql;\n"
                + "select \"b;\" from t";
        Lexer lexer = new GSqlLexer(EDbVendor.dbvpostgresql, script);

        // The whole dollar-quoted body is one token, so its inner semicolon stays inside it.
        Token body = lexer.atOffset(script.indexOf("$$")).orElseThrow();
        assertEquals("$$ begin return 1; end $$", body.text());
        assertEquals("as", body.prevSolidToken().orElseThrow().text());

        // An offset inside a quoted identifier finds that token, and startOffset gives its opening
        // quote.
        Token quoted = lexer.atOffset(script.indexOf("\"b;\"") + 1).orElseThrow();
        assertEquals(TokenType.IDENTIFIER, quoted.type());
        assertEquals(script.indexOf("\"b;\""), quoted.startOffset());
        assertEquals("select", quoted.prevKeyword().orElseThrow().text());
        assertEquals(List.of("select", "select"),
                lexer.byName("select").stream().map(Token::text).toList());
    }

    @Test
    void mapsTokenTypesAndOffsets() {
        String script = "select t.a <= 1 from s.t";
        Lexer lexer = new GSqlLexer(EDbVendor.dbvmssql, script);

        Token le = lexer.atOffset(script.indexOf("<=")).orElseThrow();
        assertEquals(TokenType.LTE, le.type());
        assertEquals(script.indexOf("<=") + 2, le.endOffset());
        // prevSolidToken skips the space back to a, and prevToken from a lands on the dot of t.a.
        assertEquals(TokenType.DOT, le.prevSolidToken().orElseThrow().prevToken().orElseThrow().type());
        assertEquals(TokenType.KEYWORD, lexer.atOffset(script.indexOf("from")).orElseThrow().type());

        // Offsets count CRLF as two characters and cover the multi-line comment, so the last
        // character is where t starts.
        String crlf = "select 1\r\n  from /* a\r\nb */ t";
        Token table = new GSqlLexer(EDbVendor.dbvmssql, crlf).atOffset(crlf.length() - 1).orElseThrow();
        assertEquals("t", table.text());
        assertEquals(crlf.length() - 1, table.startOffset());
    }
}
