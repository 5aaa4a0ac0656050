package com.quabevel.pro.platform.gsqlwrapper.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import evriro.gsqlparser.EDbVendor;

import org.junit.jupiter.api.Test;

class GSqlQueryTransformerTest {

    @Test
    void limitsOnlyTheQueriesThatHaveNoRowRestriction() {
        // The script parses as a whole, so the code lexer (only used for scripts that do not) is not needed.
        GSqlQueryTransformer transformer = new GSqlQueryTransformer(EDbVendor.dbvpostgresql, null);

        assertEquals("select 'a;b' LIMIT 10;\nupdate t set a = 1;\nselect * from t limit 5;\nselect 2 LIMIT 10",
                transformer.applyRowLimit("select 'a;b';\nupdate t set a = 1;\nselect * from t limit 5;\nselect 2", 10));
    }
}
