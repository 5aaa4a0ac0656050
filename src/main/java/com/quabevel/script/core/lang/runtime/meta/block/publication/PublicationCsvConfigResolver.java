/*
 * Builds a PublicationCsvConfig from a publication map. It rejects every incremental mode except
 * none, reads the path and passes it through the injected preprocessor, then fills a CSV options
 * builder seeded with both the raw and the processed path. The object store connection comes from
 * the publication map itself. Overwrite, compression, header, encoding, delimiter, quote character
 * and null value come from the nested :options map. A setting that is left out keeps the builder
 * default, and a malformed value raises a QuabevelScriptException at the offending node.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil;
import com.quabevel.script.core.lang.runtime.meta.block.publication.DefaultCsvFileOptions.DefaultCsvFileOptionsBuilder;

import jakarta.inject.Inject;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Optional;

import static com.quabevel.script.core.lang.runtime.RuntimeKeyword.key;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig.PUBLICATION_OPTIONS_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationCsvConfig.PUBLICATION_DELIMITER_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationCsvConfig.PUBLICATION_ENCODING_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationCsvConfig.PUBLICATION_HEADER_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationCsvConfig.PUBLICATION_NULL_VALUE_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationCsvConfig.PUBLICATION_QUOTE_CHAR_KEY;

public class PublicationCsvConfigResolver implements PublicationFileConfigResolver {
    /**
     * Maps two-character escape spellings, such as a backslash followed by t, to the control
     * character they name. Single-character keys like the quote marks never get looked up, because
     * toCharacter returns any one-character string before it consults this table.
     */
    private static final Map<String, Character> CHAR_MAPPING = Map.of(
            "\\t", '\t',
            "\\n", '\n',
            "\\r", '\r',
            "\\b", '\b',
            "\\f", '\f',
            "\"", '\"',
            "'", '\''
        );

    private final PublicationFilePathPreprocessor pathPreprocessor;

    @Inject
    public PublicationCsvConfigResolver(PublicationFilePathPreprocessor pathPreprocessor) {
        this.pathPreprocessor = pathPreprocessor;
    }

    @Override
    public PublicationConfig resolve(PublicationType type,
                                     RuntimeMap publicationMap,
                                     PublicationExecutionOpts publicationOpts,
                                     ErrorPositionFactory errorPositionFactory) {
        // The incremental check comes first, so an incremental setting fails before the path is
        // even read.
        PublicationConfigResolver.refuseIncremental(type, publicationMap, errorPositionFactory);
        String rawPath = PublicationFileConfigResolver.resolvePath(errorPositionFactory, publicationMap);
        // The user's text is kept as rawPath next to the preprocessed path, and both go into the
        // options.
        String path = pathPreprocessor.apply(rawPath);
        DefaultCsvFileOptions fileOptions = resolveFileOptions(publicationMap, errorPositionFactory, rawPath, path);
        return new PublicationCsvConfig(fileOptions);
    }

    private static DefaultCsvFileOptions resolveFileOptions(RuntimeMap publicationMap, ErrorPositionFactory errorPositionFactory, String rawPath, String path) {
        DefaultCsvFileOptionsBuilder optionsBuilder = DefaultCsvFileOptions.defaultFileOptionsBuilder(rawPath, path);
        // The connection is read from the top-level publication map, so it is applied whether or
        // not an options map is present.
        PublicationFileConfigResolver.resolveObjectStoreConnection(errorPositionFactory, publicationMap)
                .ifPresent(optionsBuilder::objectStoreConnectionName);
        // Without an :options entry, the builder is built with its defaults plus the path and
        // connection set above.
        return publicationMap.get(key(PUBLICATION_OPTIONS_KEY))
                .map(optsObj -> {
                    if (optsObj instanceof RuntimeMap optionsMap) {
                        PublicationFileConfigResolver.resolveForceOverwrite(errorPositionFactory, optionsMap)
                                .ifPresent(optionsBuilder::forceOverwrite);
                        // The predicate limits the choice to compression codecs whose csvSupported
                        // flag is set.
                        PublicationFileConfigResolver.resolveCompression(errorPositionFactory, optionsMap, c -> c.csvSupported)
                                .ifPresent(optionsBuilder::compression);
                        resolveIncludeHeader(errorPositionFactory, optionsMap, optionsBuilder);
                        resolveCharset(errorPositionFactory, optionsMap, optionsBuilder);
                        resolveFieldDelimiter(errorPositionFactory, optionsMap, optionsBuilder);
                        resolveQuoteChar(errorPositionFactory, optionsMap, optionsBuilder);
                        resolveNullValue(errorPositionFactory, optionsMap, optionsBuilder);
                        return optionsBuilder.build();
                    }
                    // The error is positioned at the publication map's origin rather than at the
                    // options value itself.
                    throw new QuabevelScriptException(
                        "'%s' is unsupported as publication options, map literal is expected".formatted(optsObj.typeName()),
                        errorPositionFactory.forNode(publicationMap.getOrigin()));
                })
                .orElseGet(optionsBuilder::build);
    }

    private static void resolveNullValue(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap, DefaultCsvFileOptionsBuilder optionsBuilder) {
        optionsMap.get(key(PUBLICATION_NULL_VALUE_KEY))
            .map(val -> MetadataUtil.resolveStringPublication(errorPositionFactory, val, PUBLICATION_NULL_VALUE_KEY)
                .toCharArray())
            .ifPresent(optionsBuilder::nullValue);
    }

    private static void resolveQuoteChar(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap, DefaultCsvFileOptionsBuilder optionsBuilder) {
        optionsMap.get(key(PUBLICATION_QUOTE_CHAR_KEY))
            .map(val -> {
                String str = MetadataUtil.resolveStringPublication(errorPositionFactory, val, PUBLICATION_QUOTE_CHAR_KEY);
                // A blank value, including an empty one, becomes the NUL character instead of an
                // error; any other value must be a single character or an escape from the table.
                return str.isBlank() ? '\0' : toCharacter(errorPositionFactory, val.getOrigin(), str);
            })
            .ifPresent(optionsBuilder::quoteChar);
    }

    private static void resolveFieldDelimiter(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap, DefaultCsvFileOptionsBuilder optionsBuilder) {
        optionsMap.get(key(PUBLICATION_DELIMITER_KEY))
            .map(val -> toCharacter(errorPositionFactory, val.getOrigin(), MetadataUtil.resolveStringPublication(errorPositionFactory, val, PUBLICATION_DELIMITER_KEY)))
            .ifPresent(optionsBuilder::fieldDelimiter);
    }

    private static void resolveCharset(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap, DefaultCsvFileOptionsBuilder optionsBuilder) {
        optionsMap.get(key(PUBLICATION_ENCODING_KEY))
            .map(val -> {
                String encoding = MetadataUtil.resolveStringPublication(errorPositionFactory, val, PUBLICATION_ENCODING_KEY);
                // Checking support first turns an unknown charset name into a positioned script
                // error instead of the exception Charset.forName would raise.
                if (Charset.isSupported(encoding)) {
                    return Charset.forName(encoding);
                }
                throw new QuabevelScriptException(
                        "%s encoding is not supported".formatted(encoding),
                        errorPositionFactory.forNode(val.getOrigin()));
            })
            .ifPresent(optionsBuilder::charset);
    }

    private static void resolveIncludeHeader(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap, DefaultCsvFileOptionsBuilder optionsBuilder) {
        optionsMap.get(key(PUBLICATION_HEADER_KEY))
            .map(val -> MetadataUtil.resolveBooleanPublication(errorPositionFactory, val, PUBLICATION_HEADER_KEY))
            .ifPresent(optionsBuilder::includeHeader);
    }

    private static Character toCharacter(ErrorPositionFactory errorPositionFactory, Node node, String str) {
        // For example, "," returns ','; a backslash followed by t returns a tab through the table;
        // "ab" is neither, so it raises an error naming the string.
        if (str.length() == 1) {
            return str.charAt(0);
        }
        return Optional.ofNullable(CHAR_MAPPING.get(str))
            .orElseThrow(() -> new QuabevelScriptException("%s is not supported as char value".formatted(str), errorPositionFactory.forNode(node)));
    }
}
