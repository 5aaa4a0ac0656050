/*
 * Declares the callbacks that report database object changes to indexing. Two overloads report
 * updated objects under a parent name: one takes the objects together with a generator of extra
 * tree text, the other takes ready-made index entries. A third call reports one deleted object,
 * and a fourth asks for an index refresh. Each change call also carries the metadata reader mode,
 * and each update call carries an identifier normalizer.
 */
package com.quabevel.pro.platform.api.notify;

import com.quabevel.pro.platform.api.dbtree.treeview.ExtraTextGenerator;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.infrastructure.indexing.ObjectToIndex;

import java.util.List;

public interface DbObjectChangesNotifier {
    void notifyObjectsUpdated(
            DbObjectFqn parentFqn,
            List<? extends DbObject> objects,
            ExtraTextGenerator extraTextGenerator,
            SqlIdentifierNormalizer identifierNormalizer,
            MetadataReaderMode readerMode);

    void notifyObjectsUpdated(
            DbObjectFqn fqn,
            List<ObjectToIndex> objectsToIndex,
            SqlIdentifierNormalizer identifierNormalizer,
            MetadataReaderMode readerMode);

    void notifyObjectDeleted(DbObjectFqn dbObjectFqn, MetadataReaderMode readerMode);

    void triggerIndexRefresh();
}
