/*
 * Renders a recordset as plain text for use in test failure messages.
 */
package com.quabevel.script.core.lang.execute.test;

import com.quabevel.script.api.execution.Recordset;

public interface RecordsetTextFormatter {
    String formatDataIntoText(Recordset data);
}
