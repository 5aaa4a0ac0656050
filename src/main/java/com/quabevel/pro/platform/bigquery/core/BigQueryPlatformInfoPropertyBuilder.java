/*
 * Assembles the BigQuery platform's capability and type descriptions from fixed settings.
 * getCapabilities combines data-insert settings (CSV and Excel input, four existing-table actions
 * with ABORT as the default, a BigQuery record converter), the supported types taken from
 * getTypesDescriptor, the date-time format terms, the caller's node actions and three platform
 * features. Both methods use one shared static date-time descriptor, so the date-time terms
 * reported in capabilities come from the same object the types descriptor holds. Each call builds
 * new result objects and keeps no state between calls.
 */
package com.quabevel.pro.platform.bigquery.core;

import com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.converter.BigQueryDataInsertRecordConverter;
import com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.view.BigQueryDataInsertView;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypes;
import com.quabevel.pro.platform.bigquery.core.datatype.descriptor.BigQueryDateTimeDescriptor;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.FileExtension;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeAction;
import com.quabevel.pro.processor.api.FileType;

import java.util.List;
import java.util.Set;

public class BigQueryPlatformInfoPropertyBuilder {
    private static final BigQueryDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new BigQueryDateTimeDescriptor();

    /**
     * The node actions are handed into the capabilities as given; bulk load and explain use their
     * DEFAULT capabilities, and the supported types are recomputed by calling getTypesDescriptor.
     */
    public PlatformCapabilities getCapabilities(final List<NodeAction> nodeActions) {
        return new PlatformCapabilities(BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.create(true,
                        List.of(FileType.CSV, FileType.EXCEL),
                        List.of(ExistingTableAction.RECREATE,
                                ExistingTableAction.ABORT,
                                ExistingTableAction.APPEND,
                                ExistingTableAction.RENAME),
                        ExistingTableAction.ABORT,
                        List.of(FileExtension.CSV, FileExtension.XLSX),
                        new BigQueryDataInsertView().getDefinition()).withRecordConverterProvider(BigQueryDataInsertRecordConverter::new),
                getTypesDescriptor().supportedTypes(),
                new PlatformDateTimeFormatDefinition(DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(), BigQueryDateTimeDescriptor.EXAMPLES),
                nodeActions,
                Set.of(PlatformFeatures.RUN_BATCHES, PlatformFeatures.SAVE_TO_TABLE, PlatformFeatures.LINTER), ExplainCapabilities.DEFAULT);
    }

    /**
     * The type arguments to PlatformTypeConverter.of are positional: INT64 fills two adjacent
     * positions and TIMESTAMP fills two, so reordering them changes which BigQuery type each
     * position maps to.
     */
    public PlatformTypesDescriptor getTypesDescriptor() {
        return new PlatformTypesDescriptor(
                DEFAULT_DATETIME_DESCRIPTOR,
                BigQueryDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                PlatformTypeConverter.of(BigQueryDataTypes.INT64, BigQueryDataTypes.INT64,
                        BigQueryDataTypes.FLOAT64, BigQueryDataTypes.BOOL,
                        BigQueryDataTypes.NUMERIC, BigQueryDataTypes.DATE,
                        BigQueryDataTypes.TIME, BigQueryDataTypes.TIMESTAMP,
                        BigQueryDataTypes.TIMESTAMP, BigQueryDataTypes.STRING,
                        BigQueryDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                        BigQueryDataTypes.PRIMITIVE_DATA_TYPES));
    }
}
