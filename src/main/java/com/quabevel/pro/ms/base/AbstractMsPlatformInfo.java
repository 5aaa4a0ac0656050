/*
 * Supplies the platform description shared by SQL Server-family platforms, whose keyword provider
 * uses the MSSQL dialect. It defines a database-rooted tree with master as the default, a
 * 128-character table-name limit, fixed capabilities and type descriptors, and rules for staging
 * script data. Subclasses supply the SQL generator provider, which the entity creator is built
 * from, and the view builder, which provides the tree menu used in capabilities. Static values
 * such as the keyword provider, command handler and limits are shared across instances, while type
 * descriptors, capabilities, staged-data support and creators are new objects on each call.
 */
package com.quabevel.pro.ms.base;

import com.quabevel.pro.ms.base.authentication.MsAuthenticationParametersFactory;
import com.quabevel.pro.ms.base.command.handler.MsPlatformCommandHandler;
import com.quabevel.pro.ms.base.datainsert.MsPlatformDataInsertView;
import com.quabevel.pro.ms.base.model.datatype.MsPlatformDataTypeChecker;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypeConverter;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypes;
import com.quabevel.pro.ms.base.model.types.MsPlatformDateTimeDescriptor;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.base.sqlscript.MsCteDetector;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformEntityCreator;
import com.quabevel.pro.ms.base.sqlscript.provider.MsPlatformSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformLimits;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.PlatformSqlGenerator;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptStagedDataSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.EntityCreator;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.view.DataImportViewDefinition;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.reader.JdbcMetadataTableColumnsProvider;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlKeywordProvider;
import com.quabevel.pro.platform.gsqlwrapper.api.PlatformDb;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public abstract class AbstractMsPlatformInfo implements PlatformInfo, PlatformSchemaHelper, QuabevelScriptSupport, PlatformSqlGenerator {

    /**
     * Returned as the default root entity name; because the root category is DATABASE, it names a
     * database.
     */
    public static final String DEFAULT_DATABASE = "master";

    public static final SqlKeywordProvider SQL_KEYWORD_PROVIDER = new GSqlKeywordProvider(PlatformDb.MSSQL);
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;
    public static final MsPlatformCommandHandler COMMAND_HANDLER = new MsPlatformCommandHandler();
    private static final MsPlatformDateTimeDescriptor MS_PLATFORM_TYPE_DESCRIPTOR = new MsPlatformDateTimeDescriptor();
    /**
     * Feeds LIMITS, so this platform reports 128 characters as its maximum table-name length.
     */
    private static final int MAX_TABLE_NAME_LENGTH = 128;
    private static final PlatformLimits LIMITS = PlatformLimits.builder()
        .maxTableNameLength(MAX_TABLE_NAME_LENGTH)
        .build();

    protected final AbstractMsPlatformViewBuilder viewBuilder;
    protected final ConnectionService connectionService;
    protected final SqlProcessor sqlProcessor;

    protected final PlatformEventSink events;
    private final PlatformEventHandler eventHandler;
    /**
     * Read from the factory once per instance at construction, then returned unchanged by
     * getSecurityParameters.
     */
    private final SecurityParameters securityParameters = MsAuthenticationParametersFactory.getSecurityParameters();

    public AbstractMsPlatformInfo(
        AbstractMsPlatformViewBuilder viewBuilder,
        ConnectionService connectionService,
        PlatformEventSink events,
        PlatformEventHandler eventHandler,
        SqlProcessor sqlProcessor) {
        this.viewBuilder = viewBuilder;
        this.connectionService = connectionService;
        this.events = events;
        this.eventHandler = eventHandler;
        this.sqlProcessor = sqlProcessor;
    }

    @Override
    public RootEntityCategory getRootEntityCategory() {
        return ROOT_ENTITY_CATEGORY;
    }

    /**
     * No next-to-root override is declared: this method and its default-name counterpart return
     * empty, and getRequiredOverrides returns an empty set.
     */
    @Override
    public Optional<RootEntityCategory> getNextToRootOverride() {
        return Optional.empty();
    }

    @Override
    public Collection<String> getRequiredOverrides() {
        return Set.of();
    }

    @Override
    public String getDefaultRootEntityName() {
        return DEFAULT_DATABASE;
    }

    @Override
    public Optional<String> getNextToRootOverrideDefaultName() {
        return Optional.empty();
    }

    @Override
    public SqlProcessor getSqlProcessor() {
        return sqlProcessor;
    }

    @Override
    public PlatformCapabilities getCapabilities() {
        // The descriptor is built once here, and both the supported types and the date-time terms
        // are taken from that one instance.
        final PlatformTypesDescriptor typesDescriptor = getTypesDescriptor();
        // Data insert is created with false, empty lists and ABORT for an existing table. Its view
        // definition comes from getDataImportViewDefinition, so a subclass that overrides that
        // method also changes it here. Exactly three features are enabled: batch runs, explain
        // plan and save to table.
        return new PlatformCapabilities(
            BulkLoadCapabilities.DEFAULT,
            DataInsertCapabilities.create(
                false,
                List.of(),
                List.of(),
                ExistingTableAction.ABORT,
                List.of(),
                getDataImportViewDefinition()
            ),
            typesDescriptor.supportedTypes(),
            new PlatformDateTimeFormatDefinition(typesDescriptor.supportedDateTimeTerms(), List.of()),
            viewBuilder.getDbTreeMenu(),
            EnumSet.of(
                PlatformFeatures.RUN_BATCHES,
                PlatformFeatures.EXPLAIN_PLAN,
                PlatformFeatures.SAVE_TO_TABLE
            ),
            ExplainCapabilities.DEFAULT);
    }

    @Override
    public PlatformTypesDescriptor getTypesDescriptor() {
        // A new descriptor is built on each call from static parts: the shared date-time
        // descriptor, the import type representations, and a converter assembled from
        // MsPlatformDataTypes constants.
        return new PlatformTypesDescriptor(
            MS_PLATFORM_TYPE_DESCRIPTOR,
            MsPlatformDataTypes.DATA_IMPORT_TYPE_REPRESENTATIONS,
            PlatformTypeConverter.of(
                MsPlatformDataTypes.INT,
                MsPlatformDataTypes.BIGINT,
                MsPlatformDataTypes.FLOAT,
                MsPlatformDataTypes.BIT,
                MsPlatformDataTypes.DECIMAL,
                MsPlatformDataTypes.DATE,
                MsPlatformDataTypes.TIME,
                MsPlatformDataTypes.TIMESTAMP,
                MsPlatformDataTypes.TIMESTAMP,
                MsPlatformDataTypes.VARCHAR,
                MsPlatformDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                MsPlatformDataTypes.PRIMITIVE_DATA_TYPES)
        );
    }

    @Override
    public PlatformLimits getLimits() {
        return LIMITS;
    }

    @Override
    public DataTypeChecker getDataTypeChecker() {
        return MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER;
    }

    @Override
    public BaseDataType getLongStringDataType(int columnCount) {
        // The column count is ignored: a request for 1 column and one for 500 both get nvarchar at
        // MAX_NVARCHAR_PRECISION_MAX_VALUE.
        return new BaseDataType("nvarchar", MsPlatformDataTypes.MAX_NVARCHAR_PRECISION_MAX_VALUE);
    }

    /**
     * Each concrete platform supplies this, and getEntityCreator builds on it.
     */
    @Override
    public abstract MsPlatformSqlGeneratorProvider getSqlGeneratorProvider();

    @Override
    public QuabevelScriptStagedDataSupport getStagedDataSupport() {
        return new QuabevelScriptStagedDataSupport() {
            @Override
            public List<StagedDataMode> allowedStagedDataModes() {
                // All staged-data modes are allowed for ordinary runs.
                return StagedDataMode.ALL;
            }

            /**
             * Forbids data staging via CTE for publication
             */
            @Override
            public List<StagedDataMode> publicationAllowedStagedDataModes() {
                // Copies the allowed modes and drops CTE. For example, if the allowed modes were
                // CTE and TEMP_TABLE, publication would get only TEMP_TABLE. Because this list is
                // derived from allowedStagedDataModes, overriding that method changes it too.
                return List.copyOf(allowedStagedDataModes()).stream()
                    .filter(other -> !StagedDataMode.CTE.equals(other))
                    .toList();
            }

            @Override
            public StagedDataMode preferredRelationMode(String sourceQuery) {
                // The source query is lexed with the injected processor's code lexer. A query the
                // detector reports as a CTE gets EPHEMERAL_TABLE; any other query gets TEMP_TABLE.
                return MsCteDetector.isCteQuery(getSqlProcessor().getCodeLexer(), sourceQuery)
                    ? StagedDataMode.EPHEMERAL_TABLE
                    : StagedDataMode.TEMP_TABLE;
            }
        };
    }

    @Override
    public EntityCreator getEntityCreator() {
        // Builds a new creator on each call, wrapping whatever provider the subclass returns at
        // that moment.
        return new MsPlatformEntityCreator(getSqlGeneratorProvider());
    }

    @Override
    public TableColumnsProvider getTableColumnsProvider(DataProvider dataProvider,
                                                        SqlQuoterContainer quoterContainer) {
        // Columns are read from JDBC metadata using the MS type converter, with tables addressed
        // by the root category's entity category and then by SCHEMAS.
        return new JdbcMetadataTableColumnsProvider(
            dataProvider,
            quoterContainer,
            MsPlatformDataTypeConverter.DATA_TYPE_CONVERTER,
            ROOT_ENTITY_CATEGORY.getEntityCategory(),
            EntityCategory.SCHEMAS
        );
    }

    protected DataImportViewDefinition getDataImportViewDefinition() {
        // A protected hook that builds a new view object on each call; getCapabilities uses
        // whatever it returns.
        return new MsPlatformDataInsertView().getDefinition();
    }

    @Override
    public PlatformEventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        return securityParameters;
    }
}
