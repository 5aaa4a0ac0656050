/*
 * Yields a DdlReader for a given list of fully qualified database object names.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.platform.api.infrastructure.reader.DdlReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

import java.util.List;

public interface DdlReaderProvider
{
    DdlReader getDdlReader(List<DbObjectFqn> objectFqnList);
}
