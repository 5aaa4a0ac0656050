/*
 * Runs "SELECT version()" through a DataProvider and builds a PostgresPlatformVersion from the
 * single returned row. The public overloads take either a metadata reader context, which supplies
 * the provider and abort source, or a bare provider with no abort source, and all of them funnel
 * into the private four-argument readVersion. toVersion parses the platform version using the
 * caller's prefix, and getPostgresVersion then decides how to get the PostgreSQL version from the
 * same text.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.version;

import static com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersionReaderUtils.POSTGRES_VERSION_PREFIX;
import static com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersionReaderUtils.getPostgresPlatformVersionQuery;
import static com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersionReaderUtils.parsePostgresPlatformVersion;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class PostgresPlatformVersionReader
{
    /**
     * Same as the three-argument context overload with no custom supplier, so the PostgreSQL
     * version is parsed from the text.
     */
    public PostgresPlatformVersion readVersion(String platformPrefix, ConnectedMetadataReaderContextWithQuoter<?, ?> context)
    {
        return readVersion(platformPrefix, null, context);
    }

    /**
     * Passes a null abort source, so this query cannot be aborted through this call.
     */
    public PostgresPlatformVersion readVersion(String platformPrefix, DataProvider dataProvider)
    {
        return readVersion(platformPrefix, null, dataProvider, null);
    }

    public PostgresPlatformVersion readVersion(String platformPrefix,
                                               Supplier<Version> customPostgresVersionSupplier,
                                               ConnectedMetadataReaderContextWithQuoter<?, ?> context)
    {
        return readVersion(platformPrefix, customPostgresVersionSupplier, context.getProvider(), context.getAbortedSource());
    }

    private PostgresPlatformVersion readVersion(String platformPrefix,
                                                @Nullable Supplier<Version> customPostgresVersionSupplier,
                                                DataProvider dataProvider,
                                                @Nullable AbortedSource abortedSource)
    {
        // Every failure, including a missing row, a cast error or a parse error, is logged and
        // rethrown unchanged. Callers still see the exception.
        try
        {
            return toVersion(
                dataProvider.getSingleRowOrThrow(getPostgresPlatformVersionQuery(), abortedSource),
                platformPrefix,
                customPostgresVersionSupplier);
        }
        catch (Exception e)
        {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    private PostgresPlatformVersion toVersion(ProviderResultSet.ProviderResultRow row,
                                              String platformPrefix,
                                              @Nullable Supplier<Version> customPostgresVersionSupplier)
    {
        // The first column must be a String, otherwise the cast throws ClassCastException, which
        // is then logged and rethrown above.
        var text = (String) row.getByIndex(0);
        var platformVersion = parsePostgresPlatformVersion(text, platformPrefix);
        // The unparsed text is kept alongside both parsed versions.
        return new PostgresPlatformVersion(platformVersion, getPostgresVersion(text, platformPrefix, platformVersion, customPostgresVersionSupplier), text);
    }

    /**
     * When the prefix is exactly "PostgreSQL", the platform version is reused. For example, with
     * "PostgreSQL 14.5 on ..." both versions become 14.5. Any other prefix uses the supplier if
     * one is given, and otherwise re-parses the same text with the "PostgreSQL" prefix, which
     * throws if that word is absent.
     */
    private Version getPostgresVersion(String text,
                                       String platformPrefix,
                                       Version platformVersion,
                                       @Nullable Supplier<Version> customPostgresVersionSupplier)
    {
        var result = platformVersion;
        // This comparison is case-sensitive, although the regex matching is not.
        if (!platformPrefix.equals(POSTGRES_VERSION_PREFIX))
        {
            result = customPostgresVersionSupplier == null
                ? parsePostgresPlatformVersion(text, POSTGRES_VERSION_PREFIX)
                : customPostgresVersionSupplier.get();
        }
        return result;
    }
}
