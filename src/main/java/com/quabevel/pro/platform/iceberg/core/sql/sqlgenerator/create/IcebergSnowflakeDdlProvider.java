/*
 * Supplies DDL text for the given fqns through a data provider and returns a map keyed by each fqn
 * it handles.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;
import java.util.Map;

public interface IcebergSnowflakeDdlProvider {

    Map<DbObjectFqn, String> provideDdl(List<DbObjectFqn> fqns, DataProvider dataProvider);
}
