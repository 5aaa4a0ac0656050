/*
 * Describes an XML index of the primary, secondary or selective kinds. To the base index it adds
 * the XML index kind, the secondary kind, the name of the XML index it builds on, selective paths,
 * namespaces and a path name. The constructor stores these once. generateDdl passes the instance
 * to an XML-specific DDL generator.
 */
package com.quabevel.pro.ms.sql.model.entities.index.xml;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndex;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndexColumnSet;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlSelectiveXmlIndexPath;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlNamespace;
import com.quabevel.pro.ms.sql.sqlscript.index.MsSqlXmlIndexDdlGenerator;

import java.util.Collection;
import java.util.Collections;

public class MsSqlXmlIndex extends MsSqlIndex {
    private final MsSqlXmlIndexType xmlIndexType;
    /**
     * The constructor accepts any mix of kind, secondary kind and base index name without checking
     * them against each other, so a PRIMARY index can still hold a secondary kind.
     */
    private final MsSqlSecondaryXmlIndexType secondaryXmlIndexType;
    private final String usingXmlIndexName;
    private final Collection<MsSqlSelectiveXmlIndexPath> paths;
    private final Collection<MsSqlXmlNamespace> msSqlXmlNamespaces;
    private final String pathName;

    public MsSqlXmlIndex(final EntityHeader header, final MsSqlIndexColumnSet columns, final MsSqlXmlIndexType xmlIndexType,
                         final MsSqlSecondaryXmlIndexType secondaryXmlIndexType, final MsPlatformIndexOptions msPlatformIndexOptions,
                         final String usingXmlIndexName, final Collection<MsSqlSelectiveXmlIndexPath> paths,
                         final Collection<MsSqlXmlNamespace> msSqlXmlNamespaces, final String pathName, final MsPlatformEntityWithColumns parent) {
        super(header, MsPlatformIndexType.XML, columns, msPlatformIndexOptions, parent);
        this.xmlIndexType = xmlIndexType;
        this.secondaryXmlIndexType = secondaryXmlIndexType;
        this.usingXmlIndexName = usingXmlIndexName;
        this.pathName = pathName;
        // unmodifiableCollection wraps instead of copying, and a null argument throws
        // NullPointerException, so callers must pass empty collections when there are no paths or
        // namespaces. Later changes to the caller's collections still show through the getters,
        // while the getters themselves reject writes.
        this.paths = Collections.unmodifiableCollection(paths);
        this.msSqlXmlNamespaces = Collections.unmodifiableCollection(msSqlXmlNamespaces);
    }

    @Override
    public String generateDdl() {
        return new MsSqlXmlIndexDdlGenerator(this).generate();
    }

    public MsSqlXmlIndexType getXmlIndexType() {
        return xmlIndexType;
    }

    public MsSqlSecondaryXmlIndexType getSecondaryXmlIndexType() {
        return secondaryXmlIndexType;
    }

    public String getUsingXmlIndexName() {
        return usingXmlIndexName;
    }

    public Collection<MsSqlSelectiveXmlIndexPath> getPaths() {
        return paths;
    }

    public Collection<MsSqlXmlNamespace> getMsSqlXmlNamespaces() {
        return msSqlXmlNamespaces;
    }

    public String getPathName() {
        return pathName;
    }
}
