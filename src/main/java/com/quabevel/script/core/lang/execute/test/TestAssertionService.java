/*
 * A test passes when its query returns no rows. Any returned row makes it fail, and the message
 * then contains those rows formatted as a text table. A null recordset throws instead of producing
 * a result.
 */
package com.quabevel.script.core.lang.execute.test;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.Recordset;

import jakarta.inject.Inject;

import java.util.List;

public class TestAssertionService {
    private final RecordsetTextFormatter recordsetFormatter;

    @Inject
    public TestAssertionService(RecordsetTextFormatter formatter) {
        this.recordsetFormatter = formatter;
    }

    public TestAssertionResult assertTest(Recordset recordset) {
        if (recordset == null) {
            throw new QuabevelScriptException("No recordset was provided");
        }

        List<Recordset.Row> rows = recordset.rows();
        if (rows.isEmpty()) {
            return TestAssertionResult.success();
        }

        // The final log nests both prefixes: "Test assertion failed: The test returned non-empty
        // recordset:" followed by a newline and the table.
        var errorMessage = "The test returned non-empty recordset:\n%s"
                .formatted(recordsetFormatter.formatDataIntoText(recordset));
        return TestAssertionResult.error(errorMessage);
    }

}
