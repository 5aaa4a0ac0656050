/*
 * Adds XML-specific fields to the common index record: the XML index kind, the secondary kind, the
 * name of the XML index it uses, and the path and namespace lists of a selective index. The
 * constructor fixes the index type to XML and passes the options and table id to the base class.
 */
package com.quabevel.pro.ms.sql.model.info.indexes.xml;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;
import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlSecondaryXmlIndexType;
import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlXmlIndexType;

import java.util.List;

import lombok.Getter;

/**
 * An XML index: primary, secondary (over the primary one it names) or selective; the path and
 * namespace readers add to its lists after it is read.
 */
@Getter
public class MsSqlXmlIndexInfo extends MsPlatformIndexInfo {
    private final MsSqlXmlIndexType xmlIndexType;
    private final MsSqlSecondaryXmlIndexType secondaryXmlIndexType;
    private final String usingXmlIndexName;
    /**
     * The constructor stores the caller's lists without copying them. Adds made later through the
     * caller's reference therefore show up here, and passing an immutable list makes those adds
     * throw.
     */
    private final List<MsSqlSelectiveXmlIndexPath> paths;
    private final List<MsSqlXmlNamespace> namespaces;
    private final String pathName;

    public MsSqlXmlIndexInfo(final EntityWithIdHeader header, final String tableId, final MsSqlXmlIndexType xmlIndexType,
                             final MsSqlSecondaryXmlIndexType secondaryXmlIndexType, final MsPlatformIndexOptions options,
                             final String usingXmlIndexName, final List<MsSqlSelectiveXmlIndexPath> paths,
                             final List<MsSqlXmlNamespace> namespaces, final String pathName) {
        super(header, MsPlatformIndexType.XML, options, tableId);
        this.xmlIndexType = xmlIndexType;
        this.secondaryXmlIndexType = secondaryXmlIndexType;
        this.usingXmlIndexName = usingXmlIndexName;
        this.paths = paths;
        this.namespaces = namespaces;
        this.pathName = pathName;
    }

    /**
     * Returns the same object as getOptions() under a second getter name.
     */
    public MsPlatformIndexOptions getMsPlatformIndexOptions() {
        return getOptions();
    }
}
