/*
 * Builds the short extra text shown beside SQL Server foreign keys, referenced-by keys, indexes
 * and check constraints. Each override checks the entity's concrete type through an Optional
 * filter and returns empty for other types. For a matching type it extends the base text with
 * option flags, a parent column, or index details. The two signature methods render the other end
 * of a key as schema, table and columns, leaving the schema out when it is the key's own.
 */
package com.quabevel.pro.ms.sql.model.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.base.model.view.generator.MsPlatformExtraTextGenerator;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlCheckConstraint;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlForeignKey;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlReferencedBy;
import com.quabevel.pro.ms.sql.model.entities.index.fulltext.MsSqlFullTextIndex;
import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlXmlIndex;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class MsSqlExtraTextGenerator extends MsPlatformExtraTextGenerator {

    @Override
    public Optional<String> getForeignKeyExtraText(ExtraTextContext context) {
        // Entities that are not MsSqlForeignKey give an empty Optional, and the base text is not
        // consulted for them.
        return Optional.of(context.getEntity())
                .filter(MsSqlForeignKey.class::isInstance)
                .map(MsSqlForeignKey.class::cast)
                .map(foreignKey -> {
                    // Begins from the base text, or from an empty string when the base has none.
                    StringBuilder sb = new StringBuilder(super.getForeignKeyExtraText(context).orElse(""));

                    // Flags are appended in a fixed order: disabled first, then
                    // not-for-replication.
                    appendDisabled(sb, foreignKey.getOptions().isDisabled());
                    appendNotForReplication(sb, foreignKey.getOptions().isNotForReplication());

                    return sb.toString();
                });
    }

    @Override
    protected String getJoinedSignature(ForeignKey foreignKey) {
        MsSqlForeignKey fk = (MsSqlForeignKey) foreignKey;
        // The own schema comes from the table that owns the key, and the other side comes from the
        // joined table.
        return getOtherTableSignature(
                fk.getEntity().getSchema().getName(),
                fk.getJoinedSchemaName(),
                fk.getJoinedEntityName(),
                fk.getJoinedColumnNames()
        );
    }

    @Override
    protected String getReferencedByJoinedSignature(ReferencedBy referencedBy) {
        MsSqlReferencedBy refBy = (MsSqlReferencedBy) referencedBy;
        // Same shape as the foreign-key signature, but built from the referencing table's schema,
        // name and columns.
        return getOtherTableSignature(
                refBy.getEntity().getSchema().getName(),
                refBy.getReferencedBySchema(),
                refBy.getReferencedByEntityName(),
                refBy.getReferencedByColumnNames()
        );
    }

    // The other schema is omitted when it matches the own schema
    private static String getOtherTableSignature(
            String schema,
            String otherSchema,
            String otherEntity,
            List<String> otherEntityColumns) {
        // The schema must not be null, since equals is called on it. Example: schema dbo, other
        // schema dbo, table Orders, columns Id and Line gives "Orders (Id, Line)"; with other
        // schema sales it gives "sales.Orders (Id, Line)". An empty column list yields "Orders
        // ()".
        return "%s (%s)".formatted(
                CommonStringUtils.joinIfNotBlank(".", schema.equals(otherSchema) ? "" : otherSchema, otherEntity),
                String.join(", ", otherEntityColumns));
    }

    @Override
    protected Optional<String> getIndexExtraText(ExtraTextContext context) {
        // XML indexes are tried first and give their index type followed by " XML". Full-text
        // indexes give their column names in parentheses, so columns Title and Body give "(Title,
        // Body)". Any other index gives empty without consulting the base text.
        return Optional.of(context.getEntity())
                .filter(MsSqlXmlIndex.class::isInstance)
                .map(MsSqlXmlIndex.class::cast)
                .map(xmlIndex -> xmlIndex.getXmlIndexType().toString() + " XML")
                .or(() -> Optional.of(context.getEntity())
                        .filter(MsSqlFullTextIndex.class::isInstance)
                        .map(MsSqlFullTextIndex.class::cast)
                        .map(fullTextIndex -> {
                            var columnNames = fullTextIndex.getColumns()
                                    .stream()
                                    .map(NameSource::getName)
                                    .collect(Collectors.joining(", "));

                            return String.format("(%s)", columnNames);
                        }));
    }

    @Override
    protected Optional<String> getCheckExtraText(ExtraTextContext context) {
        return Optional.of(context.getEntity())
                .filter(MsSqlCheckConstraint.class::isInstance)
                .map(MsSqlCheckConstraint.class::cast)
                .map(constraint -> {
                    // Starts from the base check text, or from an empty string when the base has
                    // none.
                    StringBuilder sb = new StringBuilder(super.getCheckExtraText(context).orElse(""));

                    // The parent column is written before the disabled and not-for-replication
                    // flags.
                    appendParentColumn(sb, constraint);
                    appendDisabled(sb, constraint.getOptions().isDisabled());
                    appendNotForReplication(sb, constraint.getOptions().isNotForReplication());

                    return sb.toString();
                });
    }

    private static void appendNotForReplication(StringBuilder sb, boolean notForReplication) {
        if (notForReplication) {
            // The space prefix is always added, even when the builder is still empty.
            sb.append(" ").append("NOT FOR REPLICATION");
        }
    }

    private static void appendParentColumn(StringBuilder sb, MsSqlCheckConstraint constraint) {
        if (constraint.getParentColumn() != null) {
            // The space is added only after existing text, so with empty base text the result
            // starts directly with "(Col)".
            if (!sb.isEmpty()) {
                sb.append(" ");
            }

            sb.append(String.format("(%s)", constraint.getParentColumn().getName()));
        }
    }
}
