/*
 * Contract that answers a recordset request with a RecordReader over the result.
 */
package com.quabevel.core.assistantai.api;

import com.quabevel.pro.dataio.api.RecordReader;

public interface RecordsetAiService {
  RecordReader chatRecordset(RecordsetAiRequestRepresentation requestRepresentation);
}
