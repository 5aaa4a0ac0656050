/*
 * Static helpers shared by file publication resolvers, which read the path, object-store
 * connection, overwrite flag and compression from a publication or options map. Only the path is
 * mandatory. The other helpers return an empty Optional when their key is absent, so the caller
 * can keep the builder's default.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.sql.ExecutionOptions.FileOptions;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeMap;

import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

import static com.quabevel.script.core.lang.runtime.RuntimeKeyword.key;
import static com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil.resolveBooleanPublication;
import static com.quabevel.script.core.lang.runtime.meta.block.MetadataUtil.resolveStringPublication;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfigResolver.mandatoryKeyError;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationFileConfig.PUBLICATION_COMPRESSION_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationFileConfig.PUBLICATION_OBJECT_STORE_CONNECTION_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationFileConfig.PUBLICATION_OVERWRITE_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationFileConfig.PUBLICATION_PATH_KEY;

public interface PublicationFileConfigResolver extends PublicationConfigResolver {
    /**
     * A missing :path key raises the mandatory-key error positioned at the map itself.
     */
    static String resolvePath(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap) {
        return optionsMap.get(key(PUBLICATION_PATH_KEY))
                .map(val -> resolveStringPublication(errorPositionFactory, val, PUBLICATION_PATH_KEY))
                .orElseThrow(() -> mandatoryKeyError(errorPositionFactory, optionsMap.getOrigin(), PUBLICATION_PATH_KEY));
    }

    static Optional<String> resolveObjectStoreConnection(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap) {
        return optionsMap.get(key(PUBLICATION_OBJECT_STORE_CONNECTION_KEY))
                .map(val -> resolveStringPublication(errorPositionFactory, val, PUBLICATION_OBJECT_STORE_CONNECTION_KEY));
    }

    static Optional<Boolean> resolveForceOverwrite(ErrorPositionFactory errorPositionFactory, RuntimeMap optionsMap) {
        return optionsMap.get(key(PUBLICATION_OVERWRITE_KEY))
                .map(val -> resolveBooleanPublication(errorPositionFactory, val, PUBLICATION_OVERWRITE_KEY));
    }

    /**
     * The string is upper-cased under English locale rules and matched against the FileCompression
     * constant names, so a script may write it in any case. The check predicate then lets each
     * file format reject compressions it cannot write.
     */
    static Optional<FileOptions.FileCompression> resolveCompression(
            ErrorPositionFactory errorPositionFactory,
            RuntimeMap optionsMap,
            Predicate<FileOptions.FileCompression> check) {
        return optionsMap.get(key(PUBLICATION_COMPRESSION_KEY))
                .map(val -> {
                    var c = resolveStringPublication(errorPositionFactory, val, PUBLICATION_COMPRESSION_KEY);
                    try {
                        var compression = FileOptions.FileCompression.valueOf(c.toUpperCase(Locale.ENGLISH));
                        // A known but unsupported compression is reported at the options map. An
                        // unknown name, handled below, is reported at the value itself.
                        if (!check.test(compression)) {
                            throw new QuabevelScriptException("%s compression is not supported".formatted(compression),
                                    errorPositionFactory.forNode(optionsMap.getOrigin()));
                        }
                        return compression;
                    } catch (IllegalArgumentException ex) {
                        throw new QuabevelScriptException("%s compression is not supported".formatted(c), ex,
                                errorPositionFactory.forNode(val.getOrigin()));
                    }
                });
    }
}
