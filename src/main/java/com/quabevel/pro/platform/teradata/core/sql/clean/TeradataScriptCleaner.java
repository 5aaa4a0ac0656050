/*
 * Configures the shared script cleaner for Teradata with the default single-line comments and
 * three blocks: string literals, multiline comments and double-quoted identifiers. When a name is
 * given, the identifier block gets a preserve predicate for quoted bodies equal to that name.
 * AbstractTeradataDdlCleaner builds it with the database to remove, so a quoted form of that
 * database can still be matched in the cleaned text.
 */
package com.quabevel.pro.platform.teradata.core.sql.clean;

import com.quabevel.lexer.core.sql.clean.BaseScriptCleaner;
import com.quabevel.lexer.core.sql.clean.DefaultScriptCleaner;
import com.quabevel.lexer.core.sql.clean.ScriptCleanerBlock;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.identifier.TeradataIdentifierUtil;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Cleaner for Teradata scripts.
 */
public class TeradataScriptCleaner extends BaseScriptCleaner {
    /**
     * Opens and closes on a double quote, with a doubled quote as the escape inside the body, so
     * "" does not end the identifier.
     */
    private static final ScriptCleanerBlock TERADATA_IDENTIFIER_BLOCK =
        new ScriptCleanerBlock("\"", "\"", "\"\"");

    /**
     * Without a name, the plain identifier block is used and no quoted body gets the preserve
     * predicate.
     */
    public TeradataScriptCleaner(String script) {
        this(script, null);
    }

    public TeradataScriptCleaner(String script, @Nullable DbObjectName identifierToPreserve) {
        super(
            script,
            DefaultScriptCleaner.DEFAULT_SINGLE_LINE_COMMENTS,
            buildBlocks(identifierToPreserve));
    }

    /**
     * Both sides of the comparison go through the same Teradata normalizer, and the body is
     * unescaped first, so a body A""B is compared as A"B.
     */
    private static List<ScriptCleanerBlock> buildBlocks(@Nullable DbObjectName identifierToPreserve) {
        final ScriptCleanerBlock identifierBlock;
        if (identifierToPreserve == null) {
            identifierBlock = TERADATA_IDENTIFIER_BLOCK;
        } else {
            // Teradata doubles the closing delimiter to escape it inside an identifier, so collapse
            // each "" to " before comparing against the target object's name
            identifierBlock = TERADATA_IDENTIFIER_BLOCK.withBodyPreservePredicate(body ->
                TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(body.replace("\"\"", "\""))
                    .equals(TeradataIdentifierUtil.normalizeTeradataIdentifierToCompare(identifierToPreserve)));
        }
        return List.of(DefaultScriptCleaner.DEFAULT_BLOCK_LITERAL, DefaultScriptCleaner.DEFAULT_BLOCK_MULTILINE_COMMENT,
            identifierBlock);
    }
}
