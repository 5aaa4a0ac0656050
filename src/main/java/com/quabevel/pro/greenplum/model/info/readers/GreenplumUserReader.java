/*
 * Lists the server's login users by querying pg_user once and maps each row to a GreenplumUserInfo
 * with its quoted and raw name, superuser and create-database flags, and expiry. Failures are
 * logged and returned in a Try.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import com.quabevel.pro.greenplum.model.info.security.GreenplumUserInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static members; the private constructor keeps it from being instantiated.
 */
public final class GreenplumUserReader {
    private static final Logger log = LoggerFactory.getLogger(GreenplumUserReader.class);

    /**
     * Public so other code can reuse the query text; it includes a trailing semicolon.
     */
    public static final String QUERY_USERS = "SELECT usename,usecreatedb,usesuper,valuntil FROM pg_user;";

    private static final String USER_NAME_COLUMN_NAME = "usename";
    private static final String USER_CAN_CREATE_DB_COLUMN_NAME = "usecreatedb";
    private static final String USER_IS_SUPER_USER_COLUMN_NAME = "usesuper";
    private static final String USER_VALID_UNTIL_COLUMN_NAME = "valuntil";

    private GreenplumUserReader() {
        // static
    }

    /**
     * The query, mapping and list building all run inside the Try, so any exception becomes a
     * failed result after logging.
     */
    public static Try<List<GreenplumUserInfo>> readUsers(ConnectedMetadataReaderContextWithQuoter context) {
        return Try.of(() -> context.getProvider().getSingleResultRows(QUERY_USERS, context.getAbortedSource()).stream()
                        .map(r -> toGreenplumUserInfo(r, context.getQuoter()))
                        .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * The flag columns are cast to Boolean. Argument order is superuser before create-database,
     * the reverse of the query's column order.
     */
    private static GreenplumUserInfo toGreenplumUserInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedName = (String) row.getByName(USER_NAME_COLUMN_NAME);
        // valuntil is kept as an Object and converted with toString, so its text depends on the
        // driver's type; a null stays null.
        Object validUntil = row.getByName(USER_VALID_UNTIL_COLUMN_NAME);
        return new GreenplumUserInfo(
                quoter.quoteIdentifier(unquotedName),
                unquotedName,
                (Boolean) row.getByName(USER_IS_SUPER_USER_COLUMN_NAME),
                (Boolean) row.getByName(USER_CAN_CREATE_DB_COLUMN_NAME),
                validUntil == null ? null : validUntil.toString());
    }
}
