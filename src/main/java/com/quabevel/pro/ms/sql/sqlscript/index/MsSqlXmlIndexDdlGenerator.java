/*
 * Builds the text of a CREATE statement for an XML index, whose shape depends on the XML index
 * type. generate appends the clauses in statement order: the head, USING for the secondary kinds,
 * WITH XMLNAMESPACES when namespaces exist, the FOR path list for selective indexes, the single
 * FOR path for secondary selective ones, then the WITH options and a semicolon. Each step checks
 * the type itself and writes nothing when it does not apply, so the call order in generate alone
 * fixes the layout.
 */
package com.quabevel.pro.ms.sql.sqlscript.index;

import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlSecondaryXmlIndexType;
import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlXmlIndex;
import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlXmlIndexType;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlSelectiveXmlIndexPath;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlNamespace;

public class MsSqlXmlIndexDdlGenerator extends MsSqlIndexDdlGenerator<MsSqlXmlIndex> {
    public MsSqlXmlIndexDdlGenerator(MsSqlXmlIndex index) {
        super(index);
    }

    @Override
    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        appendUsing(sb);
        appendXmlNamespaces(sb);
        appendPaths(sb);
        appendPathForSecondarySelective(sb);
        appendWith(sb);
        sb.append(';');
        return sb.toString();
    }

    @Override
    protected void appendCreate(final StringBuilder sb) {
        sb
                .append("CREATE").append(' ');

        // Secondary and secondary selective indexes put no XML type word before the index type.
        // Every other kind writes the string form of its XML index type there.
        if (index.getXmlIndexType() != MsSqlXmlIndexType.SECONDARY &&
                index.getXmlIndexType() != MsSqlXmlIndexType.SECONDARY_SELECTIVE) {
            sb.append(index.getXmlIndexType()).append(' ');
        }

        sb.append(index.getType().getNameInScript()).append(' ')
                .append("INDEX").append(' ')
                .append(index.getName()).append("\n")
                .append("ON").append(' ');

        appendTableQualifiedName(sb);
        appendColumns(sb);
    }

    private void appendUsing(StringBuilder sb) {
        if (index.getXmlIndexType() != MsSqlXmlIndexType.SECONDARY &&
                index.getXmlIndexType() != MsSqlXmlIndexType.SECONDARY_SELECTIVE) {
            return;
        }

        // The secondary type is read here, but its name is used only for SECONDARY, where it
        // follows FOR. A SECONDARY_SELECTIVE index gets its FOR clause from
        // appendPathForSecondarySelective instead.
        MsSqlSecondaryXmlIndexType secondaryXmlIndexType = index.getSecondaryXmlIndexType();
        sb.append("\n")
                .append("USING").append(' ').append("XML").append(' ').append("INDEX").append(' ')
                .append(index.getUsingXmlIndexName());

        if (index.getXmlIndexType() == MsSqlXmlIndexType.SECONDARY) {
            sb.append("\n")
                    .append("FOR").append(' ').append(secondaryXmlIndexType.name());
        }
    }

    private void appendXmlNamespaces(StringBuilder sb) {
        if (index.getMsSqlXmlNamespaces() == null) {
            return;
        }
        StringBuilder xmlNamespaces = makeXmlNamespaces();
        // A namespace list that is not null but is empty builds an empty string, so the WITH
        // XMLNAMESPACES clause is left out.
        if (xmlNamespaces.length() > 0) {
            sb.append("\n")
                    .append("WITH").append(' ').append("XMLNAMESPACES").append('(').append("\n")
                    .append(xmlNamespaces).append("\n")
                    .append(')');
        }
    }

    private StringBuilder makeXmlNamespaces() {
        StringBuilder result = new StringBuilder();
        for (MsSqlXmlNamespace namespace : index.getMsSqlXmlNamespaces()) {
            // A comma and a newline go before every namespace except the first. A default
            // namespace is written as DEFAULT 'uri', and any other as 'uri' AS prefix.
            if (result.length() > 0) {
                result.append(',').append("\n");
            }
            result.append("    ");
            if (namespace.isDefault()) {
                result.append("DEFAULT").append(' ').append('\'').append(namespace.getUri()).append('\'');
            } else {
                result.append('\'').append(namespace.getUri()).append('\'').append(' ').append("AS")
                        .append(' ').append(namespace.getPrefix());
            }
        }
        return result;
    }

    private void appendPaths(StringBuilder sb) {
        MsSqlXmlIndexType indexType = index.getXmlIndexType();
        if (indexType != MsSqlXmlIndexType.SELECTIVE) {
            return;
        }
        StringBuilder paths = makePaths();
        sb.append("\n").append("FOR").append('(')
                .append(paths).append("\n").append(')');
    }

    private StringBuilder makePaths() {
        StringBuilder result = new StringBuilder();
        for (MsSqlSelectiveXmlIndexPath path : index.getPaths()) {
            // Each path goes on its own indented line as name = 'path', with a comma before every
            // path after the first.
            if (result.length() > 0) {
                result.append(',');
            }
            result.append("\n").append("    ")
                    .append(path.getName()).append(' ')
                    .append('=').append(' ')
                    .append('\'').append(path.getPath()).append('\'');
            // An untyped path has no type clause; move on to the next path
            if (!path.isNode() &&
                    path.getSystemTypeName() == null &&
                    path.getXqueryTypeDescription() == null) {
                continue;
            }
            // Only typed paths reach this point, so MAXLENGTH and SINGLETON below are never
            // written for an untyped path.
            result.append(' ').append("AS").append(' ').append(path.getPathType());
            // A node path takes node() and wins over the other types. Otherwise the XQuery
            // description is used when no system type name is set.
            if (path.isNode()) {
                result.append(' ').append('\'').append("node()").append('\'');
            } else if (path.getSystemTypeName() == null) {
                result.append(' ').append('\'').append(path.getXqueryTypeDescription()).append('\'');
            } else {
                result.append(' ').append(path.getSystemTypeName());
                // Scale is written only inside a precision. So decimal with precision 10 and scale
                // 2 gives decimal(10,2), precision alone gives decimal(10), and neither gives
                // decimal.
                if (path.getPrecision() != null) {
                    result.append('(').append(path.getPrecision());
                    if (path.getScale() != null) {
                        result.append(',').append(path.getScale());
                    }
                    result.append(')');
                }
            }

            if (path.getXqueryMaxLength() != null) {
                result.append(' ').append(String.format("MAXLENGTH(%d)", path.getXqueryMaxLength()));
            }
            if (path.isSingleton()) {
                result.append(' ').append("SINGLETON");
            }
        }
        return result;
    }

    private void appendPathForSecondarySelective(StringBuilder sb) {
        // A secondary selective index names one path, written inside FOR( ) on its own indented
        // line.
        if (index.getXmlIndexType() == MsSqlXmlIndexType.SECONDARY_SELECTIVE) {
            sb.append("\n").append("FOR").append('(')
                    .append("\n").append("    ").append(index.getPathName())
                    .append("\n").append(')');
        }
    }
}
