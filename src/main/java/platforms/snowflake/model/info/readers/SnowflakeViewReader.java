/*
 * Turns the rows of Snowflake's SHOW VIEWS command into SnowflakeTableInfo objects for a schema or
 * for one named view, much as the table reader does for tables but without filtering any rows. The
 * entity category passed in decides whether each result is typed as a system view or an ordinary
 * view; the schema-context entry point picks that category by checking whether the schema is the
 * information schema. Each view's secure flag is read from is_secure, and the single-view lookup
 * keeps only an exact name match from its LIKE query.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.table.SnowflakeView;
import platforms.snowflake.model.info.SnowflakeTableInfo;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.commonapi.model.TableType.SYSTEM_VIEW;
import static com.quabevel.pro.platform.commonapi.model.TableType.VIEW;
import static java.lang.String.format;
import static org.slf4j.LoggerFactory.getLogger;
import static platforms.snowflake.model.info.readers.SnowflakeMetadataReader.isInformationSchema;
import static platforms.snowflake.model.info.readers.SnowflakeValueReader.escapeStringLiteral;
import static platforms.snowflake.model.info.readers.SnowflakeValueReader.isTrue;

public final class SnowflakeViewReader {
    private static final Logger log = getLogger(SnowflakeViewReader.class);

    /**
     * The first placeholder is empty or a LIKE clause; the second is the schema FQN, inserted
     * unescaped.
     */
    private static final String QUERY_SHOW_VIEWS = "SHOW VIEWS%s IN SCHEMA %s";
    private static final EntityByNameComparator<SnowflakeTableInfo> ENTITY_BY_NAME_COMPARATOR =
            new EntityByNameComparator<>();

    private SnowflakeViewReader() {
    }

    public static String getViewListSql(String schemaFqn) {
        return QUERY_SHOW_VIEWS.formatted("", schemaFqn);
    }

    public static String getViewSql(String tableName, String schemaFqn) {
        // For a view named v_1 in db.sch this gives "SHOW VIEWS LIKE 'v_1' IN SCHEMA db.sch",
        // where _ is still a LIKE wildcard.
        return format(QUERY_SHOW_VIEWS, format(" LIKE '%s'", escapeStringLiteral(tableName)), schemaFqn);
    }

    public static Try<List<SnowflakeTableInfo>> readViews(EntityCategory category,
                                                          String schemaFqn,
                                                          ConnectedMetadataReaderContextWithQuoter context) {
        // Query or conversion exceptions become a failed Try instead of being thrown.
        return Try.of(() -> readViewsWithExceptions(category, schemaFqn, context));
    }

    public static List<SnowflakeTableInfo> readViewsWithExceptions(
            ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) {
        // The category comes from the schema's unquoted name: isInformationSchema true gives
        // SYSTEM_VIEWS, anything else VIEWS.
        return readViewsWithExceptions(
                isInformationSchema(context.getEntity().getUnquotedName())
                        ? EntityCategory.SYSTEM_VIEWS
                        : EntityCategory.VIEWS,
                context.getEntity().getFqn(),
                context.getConnectedMetadataReaderContext());
    }

    public static List<SnowflakeTableInfo> readViewsWithExceptions(EntityCategory category,
                                                                   String schemaFqn,
                                                                   ConnectedMetadataReaderContextWithQuoter context) {
        // Every row is kept and converted with the same category, so all views of one call share
        // one table type.
        return context.getProvider().getSingleResultRows(getViewListSql(schemaFqn), context.getAbortedSource()).stream()
                .map(r -> toViewInfo(category, r, context.getQuoter()))
                .sorted(ENTITY_BY_NAME_COMPARATOR)
                .toList();
    }

    public static SnowflakeTableInfo readViewWithExceptions(SnowflakeView view,
                                                            ConnectedMetadataReaderContextWithQuoter context) {
        var sql = getViewSql(view.getUnquotedName(), view.getSchema().getFqn());
        // The view's own category is used, and a row whose unquoted name differs from the
        // requested one gives null.
        return context.getProvider().getSingleRow(sql, context.getAbortedSource())
                .map(r -> toViewInfo(view.getCategory(), r, context.getQuoter()))
                .filter(i -> i.getUnquotedName().equals(view.getUnquotedName()))
                .orElse(null);
    }

    private static SnowflakeTableInfo toViewInfo(EntityCategory category, ProviderResultSet.ProviderResultRow row,
                                                 SqlQuoter quoter) {
        // Any category other than SYSTEM_VIEWS yields VIEW, and is_secure passes through isTrue,
        // so a missing or empty flag means not secure.
        return new SnowflakeTableInfo(
                readDbObjectNameOrThrow(row, "database_name", quoter),
                readDbObjectNameOrThrow(row, "schema_name", quoter),
                new EntityHeader(
                        readDbObjectNameOrThrow(row, "name", quoter),
                        (String) row.getByName("comment")),
                category == EntityCategory.SYSTEM_VIEWS ? SYSTEM_VIEW : VIEW,
                isTrue((String) row.getByName("is_secure")));
    }
}
