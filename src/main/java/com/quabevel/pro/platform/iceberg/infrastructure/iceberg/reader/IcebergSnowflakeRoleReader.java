/*
 * Reads role metadata through the context's data provider: SHOW ROLES for all roles or one role,
 * and CURRENT_AVAILABLE_ROLES() for the names of roles the current user can use. SHOW ROLES rows
 * pass through toRole, which builds an IcebergSnowflakeRole from the name, comment, owner and
 * is_default columns. The available-roles result is a JSON array in text form, parsed with one
 * ObjectMapper held statically for every call.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.role.IcebergSnowflakeRole;
import com.quabevel.pro.platform.iceberg.core.model.role.IcebergSnowflakeRoleProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads Iceberg Snowflake roles.
 */
public final class IcebergSnowflakeRoleReader {
    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeRoleReader.class);

    /**
     * The query yields one value whose text is a JSON array of role names.
     */
    public static final String QUERY_CURRENT_AVAILABLE_ROLES = "SELECT CURRENT_AVAILABLE_ROLES();";
    private static final String QUERY_SHOW_ROLES = "SHOW ROLES";
    /**
     * The %s takes the escaped role name, placed inside quotes as a LIKE pattern.
     */
    private static final String QUERY_SHOW_ROLE = "SHOW ROLES LIKE '%s'";
    /**
     * Jackson's ObjectMapper is thread-safe once configured, so one instance serves all callers.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    private IcebergSnowflakeRoleReader() {
    }

    public static List<IcebergSnowflakeRole> readRoles(MetadataReaderContext metadataReaderContext) {
        DataProvider provider = metadataReaderContext.getProvider();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider.getSingleResultRows(QUERY_SHOW_ROLES, metadataReaderContext.getAbortedSource())
            .stream()
            .map(row -> toRole(row, quoter))
            .toList();
    }

    /**
     * Returns a list of roles, with which the user executing the statement can use to execute operations using the
     * current context.
     * <p>
     * In other words, a list of names of roles that are granted to the current user either directly (using
     * GRANT &lt;parent_role&gt; TO USER) or indirectly (using GRANT &lt;parent_role&gt; TO ROLE &lt;child_role&gt;).
     *
     * @param metadataReaderContext reader context
     * @return names of the available roles, parsed from the JSON array returned by the query
     */
    public static List<String> readCurrentAvailableRoles(MetadataReaderContext metadataReaderContext) {
        var provider = metadataReaderContext.getProvider();
        try {
            ProviderResultSet.ProviderResultRow row = provider.getSingleRowOrThrow(QUERY_CURRENT_AVAILABLE_ROLES, metadataReaderContext.getAbortedSource());
            // The first column is converted with toString and stripped of surrounding whitespace
            // before parsing; for example the text ["PUBLIC","SYSADMIN"] becomes a two-element
            // list.
            String valueAsJsonArray = row.getByIndex(0).toString().strip();
            return objectMapper.readValue(valueAsJsonArray, new TypeReference<List<String>>() {});
        } catch (JsonProcessingException ex) {
            // JSON parse failures are rethrown unchecked, so callers need not handle
            // JsonProcessingException.
            throw new QuabevelRuntimeException(ex);
        }
    }

    public static IcebergSnowflakeRole readRole(DbObjectFqn roleFqn, MetadataReaderContext metadataReaderContext) {
        DataProvider provider = metadataReaderContext.getProvider();

        String escapedRoleName = provider.getSqlProcessor().escapeValue(roleFqn.getUnquotedNameOrThrow());
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        String sql = QUERY_SHOW_ROLE.formatted(escapedRoleName);

        // The LIKE query can return several roles, so each mapped role is compared to the
        // requested FQN; null is returned when none is equal.
        return provider.getSingleResultRows(sql, metadataReaderContext.getAbortedSource())
            .stream()
            .map(row -> toRole(row, quoter))
            .filter(role -> role.getFqn().equals(roleFqn))
            .findFirst()
            .orElse(null);
    }

    private static IcebergSnowflakeRole toRole(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedName = row.getByName("name");
        String description = row.getByName("comment");
        String owner = row.getByName("owner");
        // The raw is_default value goes through IcebergSnowflakeValueReader.isTrue to get a
        // boolean.
        boolean isDefault = IcebergSnowflakeValueReader.isTrue(row.getByName("is_default"));

        // Unlike the file format reader, this uses the non-throwing name reader.
        DbObjectName roleName = DbObjectNameUtil.readDbObjectName(unquotedName, quoter);

        IcebergSnowflakeRoleProperties props = new IcebergSnowflakeRoleProperties(owner, isDefault);
        // A role's FQN is built from its name alone, with no parent schema.
        return new IcebergSnowflakeRole(IcebergSnowflakeRole.fqn(roleName), props, description);
    }

}
