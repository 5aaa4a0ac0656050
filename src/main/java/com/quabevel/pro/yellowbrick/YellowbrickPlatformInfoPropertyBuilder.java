/*
 * Assembles two values the platform info exposes. The first is the capability set advertised for
 * Yellowbrick, covering data insert, bulk load, explain, batch runs and date-time formats. The
 * second is the descriptor of its data types. getCapabilities calls getTypesDescriptor to fill in
 * the supported types, and both draw on one static date-time descriptor, so the date-time terms
 * and types they report agree. Nothing is cached; each call builds new objects.
 */
package com.quabevel.pro.yellowbrick;

import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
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
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.yellowbrick.datainsert.YellowbrickDataInsertView;
import com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes;
import com.quabevel.pro.yellowbrick.model.types.YellowbrickDateTimeDescriptor;

import java.util.EnumSet;
import java.util.List;

/**
 * Builds the capabilities and type descriptor of the Yellowbrick platform.
 */
public class YellowbrickPlatformInfoPropertyBuilder {
    /**
     * Shared by both methods and by every instance. Its supported terms feed the date-time format
     * definition, and it is also the first argument of the types descriptor.
     */
    private static final YellowbrickDateTimeDescriptor DEFAULT_DATETIME_DESCRIPTOR = new YellowbrickDateTimeDescriptor();

    /**
     * The view builder is the only outside input and provides the database tree menu; every other
     * part is fixed.
     */
    public PlatformCapabilities getCapabilities(final AbstractViewBuilder viewBuilder) {
        // Data insert accepts CSV and Excel sources with .csv and .xlsx extensions. It offers four
        // actions for an existing table, with ABORT as the default, and takes its form definition
        // from a new YellowbrickDataInsertView. The enabled features are batch runs, explain plan
        // and save to table. Bulk load and explain use their default capabilities.
        return new PlatformCapabilities(BulkLoadCapabilities.DEFAULT,
                                        DataInsertCapabilities.create(true,
                                                                      List.of(FileType.CSV, FileType.EXCEL),
                                                                      List.of(ExistingTableAction.RECREATE,
                                                                              ExistingTableAction.ABORT,
                                                                              ExistingTableAction.APPEND,
                                                                              ExistingTableAction.RENAME),
                                                                      ExistingTableAction.ABORT,
                                                                      List.of(FileExtension.CSV, FileExtension.XLSX),
                                                                      new YellowbrickDataInsertView().getDefinition()),
                                        this.getTypesDescriptor().supportedTypes(),
                                        new PlatformDateTimeFormatDefinition(DEFAULT_DATETIME_DESCRIPTOR.supportedDateTimeTerms(),
                                                                             YellowbrickDateTimeDescriptor.EXAMPLES),
                                        viewBuilder.getDbTreeMenu(),
                                        EnumSet.of(PlatformFeatures.RUN_BATCHES,
                                                   PlatformFeatures.EXPLAIN_PLAN,
                                                   PlatformFeatures.SAVE_TO_TABLE),
                                        ExplainCapabilities.DEFAULT);
    }

    /**
     * A new descriptor is built on each call, including the one made inside getCapabilities only
     * to read its supported types.
     */
    public PlatformTypesDescriptor getTypesDescriptor() {
        // PLATFORM_TYPE_REPRESENTATIONS is passed both to the descriptor and to the converter,
        // alongside the listed concrete types and the primitive types. Both therefore work from
        // the same representation table.
        return new PlatformTypesDescriptor(DEFAULT_DATETIME_DESCRIPTOR,
                                           YellowbrickDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                                           PlatformTypeConverter.of(YellowbrickDataTypes.INTEGER,
                                                                    YellowbrickDataTypes.BIGINT,
                                                                    YellowbrickDataTypes.DOUBLE_PRECISION,
                                                                    YellowbrickDataTypes.BOOLEAN,
                                                                    YellowbrickDataTypes.DECIMAL,
                                                                    YellowbrickDataTypes.DATE,
                                                                    YellowbrickDataTypes.TIME,
                                                                    YellowbrickDataTypes.TIMESTAMP,
                                                                    YellowbrickDataTypes.TIMESTAMPTZ,
                                                                    YellowbrickDataTypes.VARCHAR,
                                                                    YellowbrickDataTypes.PLATFORM_TYPE_REPRESENTATIONS,
                                                                    YellowbrickDataTypes.PRIMITIVE_DATA_TYPES));
    }
}
