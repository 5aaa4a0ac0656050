/*
 * Turns the :publication entry of block metadata into a PublicationConfig by dispatching on its
 * :type value to an injected resolver for that type. resolve returns empty when the metadata has
 * no publication entry. Otherwise it checks that LLM blocks may publish, maps the type string to a
 * PublicationType, looks up the resolver and delegates to it. Each invalid shape raises a
 * QuabevelScriptException positioned at the offending node: a non-map publication, a missing or
 * non-string type, an unknown type, or a type with no resolver.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.execution.sql.PlatformService;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import jakarta.inject.Inject;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import static com.quabevel.script.core.lang.runtime.RuntimeKeyword.key;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig.PUBLICATION_KEY;
import static com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig.PUBLICATION_TYPE_KEY;

public class GlobalPublicationConfigResolver {
    private final Map<PublicationType, PublicationConfigResolver> resolvers;

    @Inject
    public GlobalPublicationConfigResolver(Map<PublicationType, PublicationConfigResolver> resolvers) {
        // Wrapped as an unmodifiable view, so this class cannot change the registrations; the
        // caller's map is not copied.
        this.resolvers = Collections.unmodifiableMap(resolvers);
    }

    public Optional<PublicationConfig> resolve(RuntimeMap metadata,
                                               PublicationExecutionOpts publicationOpts,
                                               ErrorPositionFactory errorPositionFactory,
                                               @Nullable String blockType,
                                               PlatformService platformService) {
        return metadata.get(key(PUBLICATION_KEY)).map(obj -> {
            if (obj instanceof RuntimeMap pubMap) {
                // The LLM check runs before the type is read, so an unsupported LLM block fails
                // even when its type value is also invalid.
                validatePublicationSupported(blockType, publicationOpts, errorPositionFactory, pubMap, platformService);
                PublicationType type = pubMap.get(key(PUBLICATION_TYPE_KEY))
                    .map(val -> resolvePublicationType(errorPositionFactory, val))
                    .orElseThrow(() -> PublicationConfigResolver.mandatoryKeyError(errorPositionFactory, pubMap.getOrigin(), PUBLICATION_TYPE_KEY));
                // A name can parse into a PublicationType and still have no registered resolver;
                // that case is reported as an unsupported type instead of reaching a null
                // resolver.
                PublicationConfigResolver resolver = resolvers.get(type);
                if (resolver == null) {
                    throw QuabevelScriptException.unsupportedPublicationType(type.name(), errorPositionFactory.forNode(pubMap.getOrigin()));
                }
                return resolver.resolve(type, pubMap, publicationOpts, errorPositionFactory);
            }
            // Reached for any publication value that is not a map, for example a plain string; the
            // error names the value's type.
            throw QuabevelScriptException.unsupportedPublicationConfigType(obj.typeName(), errorPositionFactory.forNode(obj.getOrigin()));
        });
    }

    private static void validatePublicationSupported(@Nullable String blockType,
                                                     PublicationExecutionOpts publicationOpts,
                                                     ErrorPositionFactory errorPositionFactory,
                                                     RuntimeMap pubMap,
                                                     PlatformService platformService) {
        // Only a block type equal to "llm" is checked, so a null block type returns here too.
        if (!"llm".equals(blockType)) {
            return;
        }
        if (publicationOpts.llmPublicationOpts().supported()) {
            return;
        }
        // The platform label goes into the error message and falls back to "current" when no
        // runtime info is available.
        String platformName = platformService.currentRuntimeInfo().map(PlatformService.PlatformRuntimeInfo::label).orElse("current");
        throw QuabevelScriptException.llmPublicationNotSupported(platformName, errorPositionFactory.forNode(pubMap.getOrigin()));
    }

    private static PublicationType resolvePublicationType(ErrorPositionFactory errorPositionFactory, RuntimeObject val) {
        if (val instanceof RuntimeString rs) {
            return PublicationType.fromName(rs.getValue())
                .orElseThrow(() -> QuabevelScriptException.unsupportedPublicationType(rs.getValue(), errorPositionFactory.forNode(val.getOrigin())));
        }
        // A non-string type value is reported through the same unsupported-type error, carrying
        // the value's type name where a type name would go.
        throw QuabevelScriptException.unsupportedPublicationType(val.typeName(), errorPositionFactory.forNode(val.getOrigin()));
    }
}
