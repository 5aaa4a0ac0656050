/*
 * Wraps a query in a CREATE VIEW statement. It returns the statement, the view path, and where the
 * query sits inside the statement.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public class MsCreateViewSqlGenerator implements CreateViewSqlGenerator {
    @Override
    public CreateDbObject generateView(SqlPathSource sqlPath, RelationProperties view, String query) {
        // For the path dbo.v and query SELECT 1, this gives "CREATE VIEW dbo.v AS\nSELECT 1". The
        // view properties are not used.
        final String createViewQuery = "CREATE VIEW %s AS\n%s".formatted(sqlPath.getSqlPath(), query);
        return new CreateDbObject(createViewQuery, sqlPath.getSqlPath(), QueryRange.of(createViewQuery, query));
    }
}
