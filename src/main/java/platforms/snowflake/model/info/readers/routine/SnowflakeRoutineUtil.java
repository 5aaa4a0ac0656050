package platforms.snowflake.model.info.readers.routine;

import com.quabevel.amp.platformplugin.listschemaparser.NameAndTypeListParser;
import com.quabevel.amp.platformplugin.listschemaparser.NamedType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchemaAndArguments;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import platforms.snowflake.model.info.routine.AbstractSnowflakeRoutineInfo;

public final class SnowflakeRoutineUtil {
    private static final Logger log = LoggerFactory.getLogger(SnowflakeRoutineUtil.class);
    private static final String COLUMN_PROPERTY = "property";
    private static final String COLUMN_VALUE = "value";
    private static final String PROPERTY_VALUE_SIGNATURE = "signature";

    private SnowflakeRoutineUtil() {}

    /**
     * Update given information with the appropriate names of arguments.
     *
     * @param routine  function which arguments names should be updated
     * @param info     information object for the function which name are absent or unidentified.
     * @param provider provider used
     * @param query    query to return describe results (2 string formats: SQL path of a routine and signature)
     * @param <I>      type of information object
     * @return updated info object
     */
    public static <I extends AbstractSnowflakeRoutineInfo> I setArgumentNames(final SnowflakeEntityWithSchemaAndArguments routine,
                                                                              final I info, final DataProvider provider, final String query) {
        // The query gets two %s values: the routine's SQL path, then its signature.
        provider.getSingleResultRows(query.formatted(routine.getSqlPath(), routine.getSignature()), null)
                .stream()
                .filter(row -> row.getByName(COLUMN_PROPERTY).equals(PROPERTY_VALUE_SIGNATURE))
                .findFirst()
                .ifPresent(row -> {
                    String argStr = (String) row.getByName(COLUMN_VALUE);
                    // Removes the outer parentheses, for example "(A NUMBER, B VARCHAR)" becomes
                    // "A NUMBER, B VARCHAR".
                    argStr = argStr.substring(1, argStr.length() - 1);
                    List<NamedType> arguments = new NameAndTypeListParser(argStr, Map.of(), SnowflakeDataTypes.COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC).parseNamesWithTypes();
                    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
                    // Names are matched to arguments by position. If DESCRIBE returns more names
                    // than info has arguments, get(i) throws; every argument must be a
                    // SnowflakeArgumentInfo, or the cast fails.
                    for (int i = 0; i < arguments.size(); i++) {
                        ((SnowflakeArgumentInfo) info.getArguments().get(i)).setName(DbObjectNameUtil.readDbObjectName(arguments.get(i).getName(), quoter));
                    }
                });
        // The same info instance is changed in place and returned; without a signature row it is
        // returned unchanged.
        return info;
    }
}
