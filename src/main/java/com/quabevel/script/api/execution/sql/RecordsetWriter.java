/*
 * Turns a recordset into a readable byte stream.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.script.api.execution.Recordset;

import java.io.InputStream;

public interface RecordsetWriter {

    InputStream write(Recordset recordset);

}
