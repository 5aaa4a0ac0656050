/*
 * Builds the Postgres capability and type descriptors that PostgresPlatformInfo returns.
 * getCapabilities combines fixed data-insert settings, a fixed feature set and the caller's node
 * actions with the supported types taken from getTypesDescriptor, so both descriptors report the
 * same types. Every call creates new objects; only the date-time descriptor is held statically and
 * shared.
 */
package com.quabevel.pro.platform.postgres.core;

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
import com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter.PostgresDataInsertRecordConverter;
import com.quabevel.pro.platform.postgres.core.dataimport.datainsert.view.PostgresDataInsertView;
import com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypes;
import com.quabevel.pro.platform.postgres.core.datatype.descriptor.PostgresDateTimeDescriptor;
import com.quabevel.pro.processor.api.FileType;

import java.util.EnumSet;
import java.util.List;

public class PostgresPlatformInfoPropertyBuilder {
  /**
   * One instance feeds both descriptors, so the date-time terms listed in the capabilities match
   * those in the types descriptor.
   */
  private static final PostgresDateTimeDescriptor DATETIME_DESCRIPTOR = new PostgresDateTimeDescriptor();

  /**
   * Data insert is enabled for CSV and Excel files with the .csv and .xlsx extensions. An import
   * into an existing table may recreate, abort, append or rename, and defaults to ABORT. Records
   * are converted through a PostgresDataInsertRecordConverter constructor reference. nodeActions
   * are passed in as given, next to five fixed features.
   */
  public PlatformCapabilities getCapabilities(List<NodeAction> nodeActions) {
    return new PlatformCapabilities(
        BulkLoadCapabilities.DEFAULT,
        DataInsertCapabilities.create(
            true,
            List.of(FileType.CSV, FileType.EXCEL),
            List.of(ExistingTableAction.RECREATE, ExistingTableAction.ABORT, ExistingTableAction.APPEND,
                ExistingTableAction.RENAME), ExistingTableAction.ABORT,
            List.of(FileExtension.CSV, FileExtension.XLSX),
            new PostgresDataInsertView().getDefinition()).withRecordConverterProvider(PostgresDataInsertRecordConverter::new),
        getTypesDescriptor().supportedTypes(),
        new PlatformDateTimeFormatDefinition(DATETIME_DESCRIPTOR.supportedDateTimeTerms(), PostgresDateTimeDescriptor.EXAMPLES),
        nodeActions, EnumSet.of(PlatformFeatures.RUN_BATCHES, PlatformFeatures.EXPLAIN_PLAN,
            PlatformFeatures.SAVE_TO_TABLE, PlatformFeatures.ARROW, PlatformFeatures.LINTER),
        ExplainCapabilities.DEFAULT);

  }

  /**
   * The converter gets ten specific Postgres types followed by the representation and primitive
   * type tables; the representation table is also given to the descriptor directly.
   */
  public PlatformTypesDescriptor getTypesDescriptor() {
    return new PlatformTypesDescriptor(
        DATETIME_DESCRIPTOR,
        PostgresDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
        PlatformTypeConverter.of(
            PostgresDataTypes.INTEGER,
            PostgresDataTypes.BIGINT,
            PostgresDataTypes.DOUBLE_PRECISION,
            PostgresDataTypes.BOOLEAN,
            PostgresDataTypes.NUMERIC,
            PostgresDataTypes.DATE,
            PostgresDataTypes.TIME,
            PostgresDataTypes.TIMESTAMP,
            PostgresDataTypes.TIMESTAMPTZ,
            PostgresDataTypes.VARCHAR,
            PostgresDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
            PostgresDataTypes.PRIMITIVE_DATA_TYPES
        )
    );
  }
}
