/*
 * Contract for generating SQL that copies rows from one table into another.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;

import java.util.List;

import javax.annotation.Nullable;

public interface DataInsertInsertIntoSelectFromSqlGenerator {

    /**
     * The date/time options may be null, and the source columns list which columns the statement
     * copies.
     */
    String generateInsertIntoSelectFrom(DbObjectFqn targetFqn, DbObjectFqn sourceFqn, List<Column> sourceColumns,
                                        @Nullable DateTimeOptions dateTimeOptions);

}
