/*
 * Reads the server's version string with a single query and turns it into a version model that
 * holds two parsed versions and the raw text. The first result row's first column is parsed with
 * the caller's platform prefix to give the platform version. A second, PostgreSQL-compatible
 * version is then chosen: it is the same value when the prefix is the plain PostgreSQL one, and
 * otherwise comes from the supplier or from parsing the same text again. Any failure is logged and
 * rethrown.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version;

import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version.PostgresPlatformVersionReaderUtils.POSTGRES_VERSION_PREFIX;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version.PostgresPlatformVersionReaderUtils.getPostgresPlatformVersionQuery;
import static com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version.PostgresPlatformVersionReaderUtils.parsePostgresPlatformVersion;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformVersion;

import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class to read PostgreSQL server version.
 */
public final class PostgresPlatformVersionReader {

    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformVersionReader.class);

    /**
     * Queries version of the PostgreSQL server.
     *
     * @return data model of PostgreSQL server version
     */
    public PostgresPlatformVersion readVersion(
        final String platformPrefix,
        final DataProvider dataProvider) {
        // Delegates with no custom supplier and no abort source, so a non-PostgreSQL prefix falls
        // back to parsing the text a second time.
        return readVersion(platformPrefix, null, dataProvider, null);
    }

    /**
     * Queries version of the PostgreSQL server.
     *
     * @return data model of PostgreSQL server version
     */
    public PostgresPlatformVersion readVersion(
        final String platformPrefix,
        final Supplier<Version> customPostgresVersionSupplier,
        final DataProvider dataProvider,
        final AbortedSource abortedSource) {
        try {
            // Only the first row is used. A missing or empty result set becomes an empty list, so
            // orElseThrow throws NoSuchElementException, which the catch block logs and rethrows.
            return dataProvider.getSingleProviderResult(getPostgresPlatformVersionQuery(), abortedSource)
                .getResultSet()
                .map(ProviderResultSet::getData)
                .orElseGet(List::of)
                .stream()
                .map(r -> toVersion(r, platformPrefix, customPostgresVersionSupplier))
                .findFirst()
                .orElseThrow();
        } catch (final Exception e) {
            // Rethrowing the caught Exception compiles without a throws clause because the try
            // body throws only unchecked exceptions.
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    private PostgresPlatformVersion toVersion(
        final ProviderResultSet.ProviderResultRow row,
        final String platformPrefix,
        final Supplier<Version> customPostgresVersionSupplier) {
        var text = (String) row.getByIndex(0);
        var platformVersion = parsePostgresPlatformVersion(text, platformPrefix);
        return new PostgresPlatformVersion(
            platformVersion,
            getPostgresVersion(
                text, platformPrefix, platformVersion, customPostgresVersionSupplier),
            text);
    }

    private Version getPostgresVersion(
        final String text,
        final String platformPrefix,
        final Version platformVersion,
        final Supplier<Version> customPostgresVersionSupplier) {
        var result = platformVersion;
        // Example: with prefix "PostgreSQL" the platform version is reused. With any other prefix,
        // a non-null supplier wins; otherwise the text must also contain a "PostgreSQL" version,
        // or parsing throws.
        if (!platformPrefix.equals(POSTGRES_VERSION_PREFIX)) {
            result = customPostgresVersionSupplier == null
                ? parsePostgresPlatformVersion(text, POSTGRES_VERSION_PREFIX)
                : customPostgresVersionSupplier.get();
        }
        return result;
    }
}
