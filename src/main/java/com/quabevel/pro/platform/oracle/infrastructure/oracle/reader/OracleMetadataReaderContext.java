/*
 * Adds one value to the generic MetadataReaderContext: a supplier of
 * ReadOracleObjectApplicationInfo, set in the public constructor and carried over by the copy
 * constructor.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;

import java.util.function.Supplier;

public class OracleMetadataReaderContext extends MetadataReaderContext {
    /**
     * Kept as a Supplier, so this class never builds the info itself; it is produced only when a
     * caller invokes get().
     */
    private final Supplier<ReadOracleObjectApplicationInfo> readOracleObjectApplicationInfoSupplier;

    public OracleMetadataReaderContext(
        DataProvider provider,
        AbortedSource abortedSource,
        MetadataReaderCall call,
        Supplier<ReadOracleObjectApplicationInfo> readOracleObjectApplicationInfoSupplier) {
        super(provider, abortedSource, call);
        this.readOracleObjectApplicationInfoSupplier = readOracleObjectApplicationInfoSupplier;
    }

    protected OracleMetadataReaderContext(MetadataReaderContext context) {
        super(context);
        // The argument must really be an OracleMetadataReaderContext, or the cast throws
        // ClassCastException; the supplier reference is shared, so both contexts see the same
        // instance.
        var oracleMetadataReaderContext = (OracleMetadataReaderContext) context;
        this.readOracleObjectApplicationInfoSupplier = oracleMetadataReaderContext.readOracleObjectApplicationInfoSupplier;
    }

    public Supplier<ReadOracleObjectApplicationInfo> getReadOracleObjectApplicationInfoSupplier() {
        return readOracleObjectApplicationInfoSupplier;
    }
}
