/*
 * Metadata reader context tied to a live data provider. The constructor stores the quoter through
 * the inherited setter and keeps the provider, which also supplies the value-escaping function.
 */
package com.quabevel.pro.platform.commonapi.metadatareader;

import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.function.UnaryOperator;

import lombok.Getter;

public class ConnectedMetadataReaderContextWithQuoter<
        P extends CommonPlatformInstance, D extends DataProvider>
        extends MetadataReaderContextWithQuoterOutput<P> {
    @Getter
    private final D provider;

    public ConnectedMetadataReaderContextWithQuoter(
            final P platformInstance, final AbortedSource abortedSource, final SqlQuoter quoter, final D provider) {
        super(platformInstance, abortedSource);
        setQuoter(quoter);
        this.provider = provider;
    }

    public UnaryOperator<String> getEscapeValue() {
        // The method reference calls getSqlProcessor() once, when getEscapeValue runs, and binds
        // that processor; a null provider or processor throws at that point rather than later, at
        // use.
        return provider.getSqlProcessor()::escapeValue;
    }
}
