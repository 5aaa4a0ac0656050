package com.quabevel.pro.platform.gsqlwrapper.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatSection;

import evriro.gsqlparser.EDbVendor;

import java.util.List;

import org.junit.jupiter.api.Test;

class GSqlParserFormatterTest {

    @Test
    void formatsEveryStatementOfAScriptAndKeepsAQuotedSemicolon() {
        List<FormatSection> sections = new GSqlParserFormatter(EDbVendor.dbvpostgresql)
                .format("select a, Upper(b) from T where x = 'a;b';\nselect 1");

        assertEquals(1, sections.size());
        assertEquals("""
                SELECT
                  a
                  , UPPER(b)
                FROM
                  t
                WHERE
                  x = 'a;b';
                SELECT
                  1""", sections.get(0).getText());
    }

    @Test
    void formatsTheStatementsThatParseAndKeepsTheOthers() {
        List<FormatSection> sections = new GSqlParserFormatter(EDbVendor.dbvpostgresql)
                .format("select a from t;\n-- note\nthis is not sql;\nselect b from u;");

        assertEquals("""
                SELECT
                  a
                FROM
                  t;
                -- note
                this is not sql;
                SELECT
                  b
                FROM
                  u;""", sections.get(0).getText());
    }
}
