/*
 * Reads account users with SHOW USERS and maps each row into a user model whose fqn is built from
 * the name alone. readUsers maps every row, while readUser narrows the query with a LIKE pattern
 * on the escaped name and returns the first user whose fqn equals the requested one, or null.
 * toUser reads the name, default warehouse and default role through the provider's cached quoter.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.user.IcebergSnowflakeUser;
import com.quabevel.pro.platform.iceberg.core.model.user.IcebergSnowflakeUserProperties;

import java.sql.Timestamp;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IcebergSnowflakeUserReader {

    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeUserReader.class);

    private static final String QUERY_SHOW_USERS = "SHOW USERS";
    /**
     * The placeholder takes the escaped user name inside single quotes.
     */
    private static final String QUERY_SHOW_USER = "SHOW USERS LIKE '%s'";


    private IcebergSnowflakeUserReader() {
    }

    public static List<IcebergSnowflakeUser> readUsers(MetadataReaderContext context) {
        DataProvider provider = context.getProvider();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

        return provider.getSingleResultRows(QUERY_SHOW_USERS, context.getAbortedSource()).stream()
                .map(row -> toUser(row, quoter))
                .toList();
    }

    public static IcebergSnowflakeUser readUser(DbObjectFqn userFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        // Escaping is needed because the name is placed inside a quoted string literal.
        String escapedUserName = provider.getSqlProcessor().escapeValue(userFqn.getUnquotedNameOrThrow());
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = String.format(QUERY_SHOW_USER, escapedUserName);
        return provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
                .map(row -> toUser(row, quoter))
                .filter(user -> user.getFqn().equals(userFqn))
                .findFirst()
                .orElse(null);
    }

    private static IcebergSnowflakeUser toUser(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {

        String unquotedName = (String) row.getByName("name");
        String description = (String) row.getByName("comment");
        String email = (String) row.getByName("email");
        String owner = (String) row.getByName("owner");
        // The default warehouse and role are read through the quoter into the same DbObjectName
        // form as the user name.
        DbObjectName defaultWarehouse = DbObjectNameUtil.readDbObjectName((String) row.getByName("default_warehouse"), quoter);
        DbObjectName defaultRole = DbObjectNameUtil.readDbObjectName((String) row.getByName("default_role"), quoter);
        Timestamp createdOn = (Timestamp) row.getByName("created_on");
        // disabled arrives as a string and is parsed by isTrue, so a null or unlisted value counts
        // as not disabled.
        String disabledStr = (String) row.getByName("disabled");
        // Both timestamps are cast directly, so a null passes through but a non-Timestamp value
        // throws ClassCastException.
        Timestamp lockedUntilTime = (Timestamp) row.getByName("locked_until_time");

        DbObjectName userName = DbObjectNameUtil.readDbObjectName(unquotedName, quoter);
        IcebergSnowflakeUserProperties props =
                new IcebergSnowflakeUserProperties(email,
                        owner,
                        defaultRole,
                        defaultWarehouse,
                        createdOn,
                        IcebergSnowflakeValueReader.isTrue(disabledStr),
                        lockedUntilTime);
        return new IcebergSnowflakeUser(IcebergSnowflakeUser.fqn(userName), props, description);
    }

}
