/*
 * Decides whether a named block in a package publishes a database table or view. The answer is
 * either a DbPublicationTarget or a Violation that carries a kind and a message. Checks run in a
 * fixed order and stop at the first failure. The package must exist and load, and the block must
 * be declared, parse, be a code block, be exported and be of type sql or llm. Its publication
 * metadata must give a known, non-file type and literal name and schema entries. Computed entries
 * get their own kind, because their value is known only by running the block.
 */
package com.quabevel.script.core;

import com.quabevel.script.api.QuabevelScriptBlockInspectionService;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.LanguageQueryProcessor;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.ParametersContext;
import com.quabevel.script.core.lang.QuabevelScriptLanguage;
import com.quabevel.script.core.lang.ast.NameUtil;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadataInspector;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;
import com.quabevel.script.core.lang.transform.Transformer;

import java.util.Optional;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Default implementation of {@link QuabevelScriptBlockInspectionService}. */
@ParametersAreNonnullByDefault
public class DefaultQuabevelScriptBlockInspectionService implements QuabevelScriptBlockInspectionService {
    private static final Logger log = LoggerFactory.getLogger(DefaultQuabevelScriptBlockInspectionService.class);

    @Override
    public BlockPublicationInspection inspectDbPublicationTarget(final PackageSystem packageSystem, final String packagePath, final String blockName) {
        // Declared outside the try so the checks below can read it; only package lookup and
        // parsing are guarded.
        final Optional<NamedDecl> decl;
        try {
            // the package needs to exist before a block can be inspected in it
            if (packageSystem.packageByPath(packagePath).isEmpty()) {
                return new Violation(ViolationKind.PACKAGE_NOT_FOUND, "package '%s' does not exist".formatted(packagePath));
            }
            // The existence check above runs first, so a missing package is reported as
            // PACKAGE_NOT_FOUND before any parsing.
            decl = findDecl(packageSystem.createNewForPath(packagePath), blockName);
        } catch (final QuabevelScriptException e) {
            // A failure from lookup or parsing is logged with its exception and turned into
            // PACKAGE_NOT_RESOLVABLE carrying the exception message.
            log.warn("Failed to load package '{}' while inspecting block '{}'", packagePath, blockName, e);
            return new Violation(ViolationKind.PACKAGE_NOT_RESOLVABLE, e.getMessage());
        }

        if (decl.isEmpty()) {
            return new Violation(ViolationKind.BLOCK_NOT_FOUND, "block '%s' is not declared in package '%s'".formatted(blockName, packagePath));
        }
        // A declaration that failed to parse is reported here, before the type check, so it never
        // shows up as an unsupported type.
        if (decl.get() instanceof BadDecl) {
            return new Violation(ViolationKind.BLOCK_SOURCE_INVALID, "block '%s' could not be parsed".formatted(blockName));
        }
        if (decl.get() instanceof final CodeBlock block) {
            return inspect(block, blockName);
        }
        // Reached by any named declaration that is neither a BadDecl nor a CodeBlock.
        return new Violation(ViolationKind.BLOCK_TYPE_UNSUPPORTED,
            "'%s' is not a code block, only 'sql' and 'llm' blocks publish a table or a view".formatted(blockName));
    }

    private static Optional<NamedDecl> findDecl(final PackageSystem packageSystem, final String blockName) {
        // Builds a one-off environment on the default query processor, with parameters disabled
        // and sql as the default code block type.
        final LanguageEnvironment environment = LanguageEnvironment.builder(packageSystem, LanguageQueryProcessor.getDefaultQueryProcessor())
            .parametersContext(ParametersContext.disabled())
            .defaultCodeBlockType("sql")
            .build();
        return new QuabevelScriptLanguage(environment, Transformer.create(environment)).parseCurrentPackage().findNamedBlock(null, blockName);
    }

    /**
     * Checks the exported name first, then the block type, then the metadata; a block with no
     * publication metadata ends as BLOCK_NOT_DB_PUBLICATION.
     */
    private static BlockPublicationInspection inspect(final CodeBlock block, final String blockName) {
        // a block that is not exported is not a publication target
        if (!NameUtil.isExported(blockName)) {
            return new Violation(ViolationKind.BLOCK_NOT_PUBLIC,
                "block '%s' is not public: a public block name starts with an uppercase letter".formatted(blockName));
        }
        // only the code block types that publish a database object are checked for a table or a view
        if (!"sql".equals(block.type()) && !"llm".equals(block.type())) {
            return new Violation(ViolationKind.BLOCK_TYPE_UNSUPPORTED,
                "block '%s' is of type '%s', only 'sql' and 'llm' blocks publish a table or a view".formatted(blockName, block.type()));
        }
        return BlockMetadataInspector.inspectPublicationMeta(block)
            .map(publication -> toTarget(publication, blockName, block.type()))
            .orElseGet(() -> new Violation(ViolationKind.BLOCK_NOT_DB_PUBLICATION, "block '%s' declares no publication".formatted(blockName)));
    }

    private static BlockPublicationInspection toTarget(final BlockMetadataInspector.PublicationMeta publication, final String blockName, final String blockType) {
        // Computed is tested before Literal, so a computed type gets PUBLICATION_TARGET_DYNAMIC
        // rather than a missing-key violation.
        if (publication.type() instanceof BlockMetadataInspector.MetaEntry.Computed) {
            return computed(blockName, ":type");
        }
        // Any form other than Computed or a string Literal counts as a missing :type.
        if (!(publication.type() instanceof BlockMetadataInspector.MetaEntry.Literal(final String typeName))) {
            return missingKey(blockName, ":type");
        }
        // An unknown type name maps to null and gets its own message naming the rejected value.
        final PublicationType type = PublicationType.fromName(typeName).orElse(null);
        if (type == null) {
            return new Violation(ViolationKind.BLOCK_NOT_DB_PUBLICATION, "publication of block '%s' has unknown type '%s'".formatted(blockName, typeName));
        }
        // a file does not publish a table or a view, so it is not a publication target either
        if (type.isFile()) {
            return new Violation(ViolationKind.BLOCK_NOT_DB_PUBLICATION,
                "block '%s' publishes a '%s' file, not a table or a view".formatted(blockName, type.getName()));
        }
        // an llm block publishes tables only, not views
        if ("llm".equals(blockType) && type == PublicationType.VIEW) {
            return new Violation(ViolationKind.BLOCK_NOT_DB_PUBLICATION,
                "block '%s' declares a 'view' publication, an 'llm' block can only publish a 'table'".formatted(blockName));
        }
        // Example: an sql block whose type resolves to PublicationType.VIEW becomes a VIEW target,
        // while every other accepted type becomes a TABLE target.
        return toDbTarget(publication, blockName, objectType(type));
    }

    private static BlockPublicationInspection toDbTarget(final BlockMetadataInspector.PublicationMeta publication, final String blockName, final DbObjectType objectType) {
        if (publication.name() instanceof BlockMetadataInspector.MetaEntry.Computed) {
            return computed(blockName, ":name");
        }
        // The name is required: a computed name gets the dynamic kind, and any other non-literal
        // form counts as a missing :name.
        if (!(publication.name() instanceof BlockMetadataInspector.MetaEntry.Literal(final String name))) {
            return missingKey(blockName, ":name");
        }
        if (publication.schema() instanceof BlockMetadataInspector.MetaEntry.Computed) {
            return computed(blockName, ":schema");
        }
        // The schema is optional: a string literal is used, and any other non-computed form gives
        // null. Example: a table type with literal name Orders and no schema gives
        // DbPublicationTarget(TABLE, Orders, null).
        final String schema = publication.schema() instanceof BlockMetadataInspector.MetaEntry.Literal(final String value) ? value : null;
        return new DbPublicationTarget(objectType, name, schema);
    }

    /**
     * Used for :type, :name and :schema, so every dynamic entry reports the same kind.
     */
    private static Violation computed(final String blockName, final String key) {
        return new Violation(ViolationKind.PUBLICATION_TARGET_DYNAMIC,
            "publication of block '%s' has a computed '%s': the published object cannot be known without running the block".formatted(blockName, key));
    }

    /**
     * A missing key uses the same kind as a block that declares no publication at all.
     */
    private static Violation missingKey(final String blockName, final String key) {
        return new Violation(ViolationKind.BLOCK_NOT_DB_PUBLICATION, "publication of block '%s' declares no '%s'".formatted(blockName, key));
    }

    private static DbObjectType objectType(final PublicationType type) {
        // Only VIEW maps to a view; every other type that passes toTarget becomes a table.
        return type == PublicationType.VIEW ? DbObjectType.VIEW : DbObjectType.TABLE;
    }
}
