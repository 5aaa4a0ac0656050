/*
 * Checks that CreateHeaderDetector.findCreate locates the span of a CREATE header for one view,
 * given the optional words OR REPLACE, the kind VIEW, the view's name parts, the quote and the
 * escaped quote.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.fullsource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class CreateHeaderDetectorTest {
    /**
     * Each part pairs its SQL text with its plain name; the last part doubles its inner quotes.
     */
    private static final List<DbObjectName> FQN = List.of(
            new DbObjectName("db"), new DbObjectName("\"Sales\"", "Sales"), new DbObjectName("\"My \"\"View\"\"\"", "My \"View\""));

    private static Optional<String> header(String sql) {
        return CreateHeaderDetector.findCreate(sql, List.of("OR", "REPLACE"), List.of("VIEW"), FQN, "\"", "\"\"")
                .map(r -> sql.substring(r.start(), r.exclusiveEnd()));
    }

    @Test
    void findsTheHeaderWithAnyTrailingPartOfTheName() {
        // Leading comments are skipped and keywords match in any case. Unquoted SALES matches the
        // quoted Sales part, spaces around dots are allowed, and leading name parts may be left
        // out.
        assertEquals(Optional.of("create or replace view db.\"Sales\".\"My \"\"View\"\"\""),
                header("-- v\ncreate or replace view db.\"Sales\".\"My \"\"View\"\"\" as select 1"));
        assertEquals(Optional.of("CREATE VIEW SALES . \"My \"\"View\"\"\""),
                header("CREATE VIEW SALES . \"My \"\"View\"\"\" AS SELECT 1"));
    }

    @Test
    void ignoresOtherObjectsAndOtherKinds() {
        // Nothing is found when the last part differs, when the kind differs, or when the name
        // parts skip one, as with db directly before the view.
        assertTrue(header("CREATE VIEW db.\"Sales\".other AS SELECT 1").isEmpty());
        assertTrue(header("CREATE MATERIALIZED VIEW \"My \"\"View\"\"\" AS SELECT 1").isEmpty());
        assertTrue(header("CREATE VIEW db.\"My \"\"View\"\"\" AS SELECT 1").isEmpty());
    }
}
