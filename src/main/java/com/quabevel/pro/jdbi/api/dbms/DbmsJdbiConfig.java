/*
 * Jdbi config holding the target database; DbmsJdbiConfigurer reads its file suffix to pick the
 * SQL file for that DBMS.
 */
package com.quabevel.pro.jdbi.api.dbms;

import com.quabevel.core.database.api.Dbms;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.jdbi.v3.core.config.JdbiConfig;

@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = @ConstructorProperties("targetDatabase"))
@Getter
@Setter
public class DbmsJdbiConfig implements JdbiConfig<DbmsJdbiConfig> {

    private Dbms targetDatabase;

    @Override
    public DbmsJdbiConfig createCopy() {
        // Each copy gets its own holder, so setting the target on a copy leaves the parent
        // unchanged.
        return new DbmsJdbiConfig(targetDatabase);
    }
}
