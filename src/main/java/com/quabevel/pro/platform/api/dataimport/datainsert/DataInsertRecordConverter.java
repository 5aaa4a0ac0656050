/*
 * Converts a data record's values, as defined by implementations.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.dataio.api.DataRecord;

public interface DataInsertRecordConverter {

    void convert(DataRecord record);
}
