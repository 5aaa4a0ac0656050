package com.quabevel.script.core.lang.runtime.meta.block;

import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockMeta;
import com.quabevel.script.core.lang.ast.expression.Expr;
import com.quabevel.script.core.lang.ast.expression.KeyValueExpr;
import com.quabevel.script.core.lang.ast.expression.KeywordExpr;
import com.quabevel.script.core.lang.ast.expression.MapLiteral;
import com.quabevel.script.core.lang.ast.expression.StringLiteralExpr;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;

/**
 * Static-inspection utilities for block metadata, for use by analyzers that work with the AST but have no Evaluator instance.
 *
 * <p>These helpers operate purely on read-only AST nodes — no environment, no error positions.
 */
public final class BlockMetadataInspector {

    /**
     * Static utility holder; not instantiable.
     */
    private BlockMetadataInspector() {}

    /**
     * Sealed three-way result for a single {@code meta {:publication}} sub-key.
     *
     * <ul>
     *   <li>{@link Literal} — value is a {@link StringLiteralExpr}; contains the raw string.</li>
     *   <li>{@link Computed} — value is present but is not a string literal (expression, variable, keyword, …).</li>
     *   <li>{@link Absent} — sub-key not found in the metadata map.</li>
     * </ul>
     */
    public sealed interface MetaEntry permits MetaEntry.Literal, MetaEntry.Computed, MetaEntry.Absent {

        /**
         * Shared singletons for the stateless cases, so callers may compare by identity or by
         * type.
         */
        MetaEntry ABSENT = new Absent();
        MetaEntry COMPUTED = new Computed();

        /**
         * A string-literal value; {@code value()} is the raw string.
         */
        record Literal(String value) implements MetaEntry {}

        /**
         * Present but not a string literal — expression, variable, keyword, etc.
         */
        record Computed() implements MetaEntry {}

        /**
         * Sub-key not found in the metadata map.
         */
        record Absent() implements MetaEntry {}
    }

    /**
     * Three-way inspection result for the {@code meta {:publication ...}} block, covering the {@code :type}, {@code :name}, and {@code :schema} sub-keys.
     */
    public record PublicationMeta(MetaEntry type, MetaEntry name, MetaEntry schema) {}

    /**
     * Returns the {@link PublicationType} declared as a string literal {@code :type} in the block's {@code :publication} metadata.
     *
     * @param codeBlock the code block to inspect
     * @return the publication type, or empty when absent/unrecognised.
     */
    public static Optional<PublicationType> inspectPublicationType(CodeBlock codeBlock) {
        // A :type written as an expression or variable gives empty here, the same as no :type at
        // all.
        return publicationMap(codeBlock)
                .flatMap(BlockMetadataInspector::resolvePublicationOutput);
    }

    /**
     * Returns the three-way inspection result for {@code :type}, {@code :name}, and {@code :schema} sub-keys in the {@code meta {:publication}} block.
     *
     * <p>Unlike {@link #inspectPublicationType}, this method preserves the Computed state: when the value is present but not a string literal, it returns {@link MetaEntry.Computed} rather than absent/empty. This lets callers distinguish "key absent" from "key present but unknown."
     *
     * @param codeBlock the code block to inspect
     * @return populated {@link PublicationMeta}, or empty when no {@code :publication} block exists
     */
    public static Optional<PublicationMeta> inspectPublicationMeta(CodeBlock codeBlock) {
        return publicationMap(codeBlock).map(pubMap -> new PublicationMeta(
                entry(pubMap, ":type"),
                entry(pubMap, ":name"),
                entry(pubMap, ":schema")));
    }

    /**
     * Only a StringLiteralExpr counts as Literal; a keyword or string built from an expression is
     * Computed, since its value is unknown without evaluation.
     */
    private static MetaEntry entry(MapLiteral map, String key) {
        return findByKey(map, key)
                .map(kv -> {
                    Expr value = kv.getValue();
                    // The cast keeps both branches typed as MetaEntry so the ternary does not
                    // infer a narrower type.
                    return value instanceof StringLiteralExpr literal
                            ? (MetaEntry) new MetaEntry.Literal(literal.getValue())
                            : MetaEntry.COMPUTED;
                })
                .orElse(MetaEntry.ABSENT);
    }

    /**
     * A null or empty meta, no :publication key, or a :publication value that is not a map literal
     * all give empty.
     */
    private static Optional<MapLiteral> publicationMap(CodeBlock codeBlock) {
        CodeBlockMeta meta = codeBlock.getMeta();
        if (meta != null && !meta.isEmpty()) {
            return findByKey(meta.getMeta(), ":publication")
                    .filter(kv -> kv.getValue() instanceof MapLiteral)
                    .map(kv -> (MapLiteral) kv.getValue());
        } else {
            return Optional.empty();
        }
    }

    private static Optional<PublicationType> resolvePublicationOutput(MapLiteral pubMap) {
        // Record pattern binds the literal string; an unrecognised name gives empty through
        // PublicationType.fromName.
        return entry(pubMap, ":type") instanceof MetaEntry.Literal(var typeName)
                ? PublicationType.fromName(typeName)
                : Optional.empty();
    }

    @Nonnull
    private static Optional<KeyValueExpr> findByKey(MapLiteral map, String value) {
        // Keys that are not keyword expressions are skipped. With duplicate keys the first pair in
        // source order wins.
        return map.getPairs().stream()
                .filter(kv -> {
                    Expr key = kv.getKey();
                    // The value to match includes the leading colon, e.g. ":type".
                    return key instanceof KeywordExpr keyword && Objects.equals(value, keyword.getValue());
                })
                .findFirst();
    }
}
