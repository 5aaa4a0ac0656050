/*
 * Rewrites a stored full-source DDL statement so that its CREATE header names the object by a
 * canonical path, then appends comment SQL that carries the object's description. generate() first
 * makes sure the text ends with a semicolon, then asks CreateHeaderDetector for the range of the
 * header. It splices "CREATE <type words> <header path>" into that range, or keeps the text
 * unchanged when no header is found. Subclasses supply the two paths: one used in the header and
 * one used in the comment statement.
 */
package com.quabevel.pro.ms.base.sqlscript.fullsource;

import com.quabevel.pro.ms.base.sqlscript.MsPlatformCommentSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.fullsource.CreateHeaderDetector;

import java.util.List;

abstract class AbstractMsPlatformDdlWithFullSourceGenerator {
    private final String source;
    private final List<String> type;
    private final List<DbObjectName> fqn;
    private final String description;

    protected AbstractMsPlatformDdlWithFullSourceGenerator(final String source, final List<String> type,
                                                           final List<DbObjectName> fqn, final String description) {
        this.source = source;
        // The lists are copied, so later changes to the caller's lists cannot alter the generated
        // header or the detector's match.
        this.type = List.copyOf(type);
        this.fqn = List.copyOf(fqn);
        this.description = description;
    }

    public String generate() {
        final String semicolon = ";";
        final var ddl = source;
        // For example, "SELECT 1" becomes "SELECT 1;". Text that already ends with ";" is kept as
        // it is, so the comment SQL always starts after a terminated statement.
        final var finishedDdl = ddl.endsWith(semicolon) ? ddl : ddl + semicolon;

        final var kind = List.of("OR", "ALTER");
        final String doubleQuote = "\"";
        final String doubleQuoteRegex = "\"\"";

        final var builder = CreateHeaderDetector.findCreate(finishedDdl, kind, type, fqn, doubleQuote, doubleQuoteRegex)
                                                .map(range -> replaceHeader(finishedDdl, range))
                                                .orElseGet(() -> new StringBuilder(finishedDdl));

        // Only the last type word names the object in the comment statement. For the single word
        // ["VIEW"] this gives "VIEW <comment path>".
        final var objectTypeString = type.get(type.size() - 1);
        MsPlatformCommentSqlGenerator.appendCommentSql(
                builder, description, b -> b.append(objectTypeString).append(' ').append(getCommentSqlPath())
        );

        return builder.toString();
    }

    protected abstract String getHeaderSqlPath();

    protected abstract String getCommentSqlPath();

    private StringBuilder replaceHeader(final String sql, final CreateHeaderDetector.TextRange range) {
        final var builder = new StringBuilder();

        // Any text before the detected header, such as leading comments, is copied verbatim.
        if (range.start() > 0) {
            builder.append(sql, 0, range.start());
        }

        builder.append("CREATE").append(' ').append(String.join(" ", type)).append(' ').append(getHeaderSqlPath());

        // Anything after the header, such as the body starting at AS, is kept unchanged after the
        // new header.
        if (range.exclusiveEnd() < sql.length()) {
            builder.append(sql, range.exclusiveEnd(), sql.length());
        }

        return builder;
    }
}
