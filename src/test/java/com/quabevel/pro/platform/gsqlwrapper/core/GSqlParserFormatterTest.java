/*
 * Checks that GSqlParserFormatter pretty-prints the statements that parse and keeps an unparsable
 * statement and the comment as written, all within the first returned section.
 */
package com.quabevel.pro.platform.gsqlwrapper.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatSection;

import evriro.gsqlparser.EDbVendor;

import java.util.List;

import org.junit.jupiter.api.Test;

class GSqlParserFormatterTest {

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
