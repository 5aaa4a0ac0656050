/*
 * Assembles Oracle's capability and data type descriptions from static Oracle tables.
 * getCapabilities takes node actions from the caller and combines them with data-insert settings,
 * the supported types from getTypesDescriptor, the date-time format definition, a fixed feature
 * set and explain-plan operator descriptions. Both methods build new objects on each call and
 * share one static date-time descriptor.
 */
package com.quabevel.pro.platform.oracle.core;

import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.explain.representation.ExplainPlanOperatorRepresentation;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeAction;
import com.quabevel.pro.platform.oracle.core.dataimport.datainsert.converter.OracleDataInsertRecordConverter;
import com.quabevel.pro.platform.oracle.core.dataimport.datainsert.view.OracleDataInsertView;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes;
import com.quabevel.pro.platform.oracle.core.datatype.descriptor.OracleDateTimeDescriptor;
import com.quabevel.pro.platform.oracle.core.query.queryplan.graph.OperationDescriptions;
import com.quabevel.pro.platform.oracle.core.query.queryplan.graph.OracleExplainPlanGraphMapper;
import com.quabevel.pro.processor.api.FileType;

import java.util.List;
import java.util.Set;

public class OraclePlatformInfoPropertyBuilder {

    /**
     * Shared by both methods, so the types descriptor and the date-time format definition use the
     * same date-time terms.
     */
    private static final OracleDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new OracleDateTimeDescriptor();

    public PlatformCapabilities getCapabilities(List<NodeAction> nodeActions) {
        // Data insert accepts CSV and Excel files and offers four existing-table actions, with
        // ABORT as the default. Records are converted through the Oracle record converter
        // constructor.
        return new PlatformCapabilities(BulkLoadCapabilities.DEFAULT,
                DataInsertCapabilities.create(true,
                                List.of(FileType.CSV, FileType.EXCEL),
                                List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND, ExistingTableAction.RENAME),
                                ExistingTableAction.ABORT,
                                List.of(), new OracleDataInsertView().getDefinition())
                        .withRecordConverterProvider(OracleDataInsertRecordConverter::new),
                getTypesDescriptor().supportedTypes(),
                new PlatformDateTimeFormatDefinition(DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(),
                        OracleDateTimeDescriptor.EXAMPLES),
                nodeActions,
                Set.of(
                        PlatformFeatures.SAVE_TO_TABLE,
                        PlatformFeatures.RUN_AS_IS,
                        PlatformFeatures.EXPLAIN_PLAN
                ),
                new ExplainCapabilities(
                        OperationDescriptions.OPERATION_DESCRIPTIONS.entrySet().stream()
                                .map(entry -> new ExplainPlanOperatorRepresentation(
                                        OracleExplainPlanGraphMapper.toOperatorName(entry.getKey().operation(), entry.getKey().option()),
                                        entry.getValue()))
                                .toList()));
    }

    public PlatformTypesDescriptor getTypesDescriptor() {
        return new PlatformTypesDescriptor(
                DEFAULT_DATETIME_DESCRIPTOR,
                OracleDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                PlatformTypeConverter.of(
                        OracleDataTypes.NUMBER,
                        OracleDataTypes.NUMBER,
                        OracleDataTypes.BINARY_DOUBLE,
                        OracleDataTypes.BOOLEAN,
                        OracleDataTypes.NUMBER,
                        OracleDataTypes.DATE,
                        OracleDataTypes.NVARCHAR2,
                        OracleDataTypes.TIMESTAMP,
                        OracleDataTypes.TIMESTAMP_WITH_TIME_ZONE,
                        OracleDataTypes.NVARCHAR2,
                        OracleDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                        OracleDataTypes.PRIMITIVE_DATA_TYPES));
    }
}
