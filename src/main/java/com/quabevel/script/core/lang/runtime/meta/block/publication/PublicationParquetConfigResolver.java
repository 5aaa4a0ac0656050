/*
 * Reads a Parquet publication map into a PublicationParquetConfig. It refuses incremental
 * settings, reads the mandatory path and passes it through the injected preprocessor. It then
 * fills a DefaultParquetFileOptions builder: the connection comes from the top-level map, while
 * overwrite, compression, row group size and page size come from the optional :options map. Each
 * setting left out keeps whatever default the builder was created with.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeMap;

import jakarta.inject.Inject;

import static com.quabevel.script.core.lang.runtime.RuntimeKeyword.key;
import static com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil.resolveLong;

public class PublicationParquetConfigResolver implements PublicationFileConfigResolver {
    private final PublicationFilePathPreprocessor pathPreprocessor;

    @Inject
    public PublicationParquetConfigResolver(PublicationFilePathPreprocessor pathPreprocessor) {
        this.pathPreprocessor = pathPreprocessor;
    }

    @Override
    public PublicationConfig resolve(PublicationType type, RuntimeMap publicationMap, PublicationExecutionOpts publicationOpts, ErrorPositionFactory errorPositionFactory) {
        // Runs before any path handling, so a rejected incremental setting is reported first.
        PublicationConfigResolver.refuseIncremental(type, publicationMap, errorPositionFactory);
        var rawPath = PublicationFileConfigResolver.resolvePath(errorPositionFactory, publicationMap);
        // Both the raw and the processed path go into the options, so the target keeps the path as
        // written as well as the path to use.
        var path = pathPreprocessor.apply(rawPath);
        var fileOptions = resolveFileOptions(publicationMap, errorPositionFactory, rawPath, path);
        return new PublicationParquetConfig(fileOptions);
    }

    private static DefaultParquetFileOptions resolveFileOptions(RuntimeMap publicationMap, ErrorPositionFactory errorPositionFactory, String rawPath, String path) {
        var optionsBuilder = DefaultParquetFileOptions.defaultFileOptionsBuilder(rawPath, path);
        PublicationFileConfigResolver
                .resolveObjectStoreConnection(errorPositionFactory, publicationMap)
                .ifPresent(optionsBuilder::objectStoreConnectionName);
        // Without an :options entry the builder is built as it stands, carrying only the paths and
        // any connection name.
        return publicationMap.get(key(":options"))
                .map(optsObj -> {
                    // A non-map :options value fails, positioned at the whole publication map
                    // rather than at the value.
                    if (!(optsObj instanceof RuntimeMap optionsMap)) {
                        throw new QuabevelScriptException("'%s' is unsupported as publication options, map literal is expected"
                                .formatted(optsObj.typeName()),
                                errorPositionFactory.forNode(publicationMap.getOrigin()));
                    }
                    PublicationFileConfigResolver
                            .resolveForceOverwrite(errorPositionFactory, optionsMap)
                            .ifPresent(optionsBuilder::forceOverwrite);
                    PublicationFileConfigResolver
                            .resolveCompression(errorPositionFactory, optionsMap, c -> c.parquetSupported)
                            .ifPresent(optionsBuilder::compression);
                    resolveRowGroupSize(errorPositionFactory, optionsMap, optionsBuilder);
                    resolvePageSize(errorPositionFactory, optionsMap, optionsBuilder);
                    return optionsBuilder.build();
                })
                .orElseGet(optionsBuilder::build);
    }

    /**
     * Zero and negative row group sizes are rejected at the value's position. When the key is
     * absent, the builder default stays.
     */
    private static void resolveRowGroupSize(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap, DefaultParquetFileOptions.DefaultParquetFileOptionsBuilder optionsBuilder) {
        optionsMap.get(key(PublicationParquetConfig.PUBLICATION_ROW_GROUP_SIZE_KEY))
                .map(val -> {
                    var rowGroupSize = resolveLong(errorPositionFactory, val, PublicationParquetConfig.PUBLICATION_ROW_GROUP_SIZE_KEY);
                    if (rowGroupSize <= 0) {
                        throw new QuabevelScriptException("row_group_size must be greater than zero",
                                errorPositionFactory.forNode(val.getOrigin()));
                    }
                    return rowGroupSize;
                })
                .ifPresent(optionsBuilder::rowGroupSize);
    }

    private static void resolvePageSize(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap, DefaultParquetFileOptions.DefaultParquetFileOptionsBuilder optionsBuilder) {
        optionsMap.get(key(PublicationParquetConfig.PUBLICATION_PAGE_SIZE_KEY))
                .map(val -> {
                    // The long read from the script is narrowed to int before the positive check,
                    // and that int value is what the builder receives.
                    var pageSize = resolveLong(errorPositionFactory, val, PublicationParquetConfig.PUBLICATION_PAGE_SIZE_KEY).intValue();
                    if (pageSize <= 0) {
                        throw new QuabevelScriptException("page_size must be greater than zero",
                                errorPositionFactory.forNode(val.getOrigin()));
                    }
                    return pageSize;
                })
                .ifPresent(optionsBuilder::pageSize);
    }
}
