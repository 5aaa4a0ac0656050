package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Runs batches of SQL on a connection and hands back their results.
 */
public interface PlatformResultProvider {
    /**
     * The results one statement at a time; the caller closes the iterator.
     */
    SqlResultIterator getResultAsIterator(@Nonnull List<String> queries,
                                          @Nonnull QueryExecutionOptions options,
                                          @Nullable AbortedSource abortedSource);

    /**
     * Every result read into memory, or only the first one when firstElementOnly is set.
     */
    Collection<ProviderBaseResult> getResultAsCollection(@Nonnull List<String> queries,
                                                         @Nonnull QueryExecutionOptions executionOptions,
                                                         @Nullable AbortedSource abortedSource,
                                                         boolean firstElementOnly);
}
