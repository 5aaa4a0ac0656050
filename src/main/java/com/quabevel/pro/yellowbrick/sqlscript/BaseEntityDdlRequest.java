/*
 * Pairs a DDL generator with its DDL text. Generators that need no connection produce their DDL at
 * construction, while connected ones leave it null until the provider sets it.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import lombok.Getter;
import lombok.Setter;

@Getter
public class BaseEntityDdlRequest {
    private DdlSqlGenerator entity;
    @Setter
    private String ddl;

    public BaseEntityDdlRequest(final DdlSqlGenerator entity) {
        this.entity = entity;
        if (!(entity instanceof YellowbrickDdlSqlConnectedGenerator)) {
            ddl = entity.generateDdl();
        }
    }

    public boolean needsConnection() {
        return entity instanceof YellowbrickDdlSqlConnectedGenerator;
    }
}
