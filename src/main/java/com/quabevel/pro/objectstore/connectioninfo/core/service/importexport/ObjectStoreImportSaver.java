/*
 * Writes previewed object-store connection imports to the repository, by overriding the create and
 * update hooks of the generic import saver; each hook receives a preview change and the importing
 * user. A create stores the imported package as a new connection, and first moves it to a fresh id
 * if its id is already taken. An update keeps the stored connection and replaces only its
 * connection properties. Both normalise the properties and stamp audit data before the write, then
 * return the before and after states as a pair.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult;
import com.quabevel.pro.importexport.api.service.AbstractImportSaver;
import com.quabevel.pro.objectstore.connectioninfo.core.jdbi.ObjectStoreConnectionInfoRepository;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import jakarta.inject.Inject;

public class ObjectStoreImportSaver extends
        AbstractImportSaver<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo> {
    private final ObjectStoreConnectionInfoRepository connectionInfoRepository;
    private final IdGenerator idGenerator;
    private final ObjectStoreImportMapper objectStoreImportMapper;

    @Inject
    public ObjectStoreImportSaver(UserClientService userService,
                                  ObjectStoreImportPreviewer importPreviewer,
                                  ObjectStoreConnectionInfoRepository connectionInfoRepository,
                                  IdGenerator idGenerator,
                                  ObjectStoreImportMapper objectStoreImportMapper) {
        // The user service and previewer go only to the base class; this class keeps the
        // repository, id generator and mapper for its own writes.
        super(userService, importPreviewer);

        this.connectionInfoRepository = connectionInfoRepository;
        this.idGenerator = idGenerator;
        this.objectStoreImportMapper = objectStoreImportMapper;
    }

    @Override
    protected Tuple2<ObjectStoreConnectionInfo, ObjectStoreConnectionInfo> create(PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo> change,
                                                                                  String currentUser) {
        var connection = change.getImportInfo();
        // This must run before the mapping on the next line. It rewrites the id on the imported
        // package itself, and the model is built from that package, so a new id carries into the
        // stored row. Example: importing id X when X already exists stores the connection under a
        // newly generated id rather than touching X.
        setUniqueIdIfNeeded(connection);

        final var connectionInfo = objectStoreImportMapper.toModel(connection);
        ConnectionInfoUtil.normalizeConnectionProperties(connectionInfo);
        ConnectionInfoUtil.setAuditInfoForCreatedConnection(connectionInfo, currentUser);
        connectionInfoRepository.addConnection(connectionInfo);

        // Null fills the first slot because no stored connection existed before this create; the
        // stored model is the second element.
        return Tuple.of(null, connectionInfo);
    }

    @Override
    protected Tuple2<ObjectStoreConnectionInfo, ObjectStoreConnectionInfo> update(PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo> change,
                                                                                  String currentUser) {
        var importInfo = change.getImportInfo();
        var existingObjectStoreInfo = change.getDbInfo();

        // Every field except the connection properties is copied from the stored connection. An
        // import therefore cannot change the id, platform, name, colour, type, validity flag or
        // updated-property list.
        final var newDbInfo = new ObjectStoreConnectionInfo(existingObjectStoreInfo.getId(),
                existingObjectStoreInfo.getPlatform(),
                existingObjectStoreInfo.getName(),
                importInfo.getConnectionProperties(),
                existingObjectStoreInfo.getConnectionColor(),
                existingObjectStoreInfo.getCreatedBy(),
                existingObjectStoreInfo.getCreatedAt(),
                existingObjectStoreInfo.getUpdatedBy(),
                existingObjectStoreInfo.getUpdatedAt(),
                existingObjectStoreInfo.getType(),
                existingObjectStoreInfo.isConnectionValid(),
                existingObjectStoreInfo.getUpdatedProperties());

        ConnectionInfoUtil.normalizeConnectionProperties(newDbInfo);
        // The creation fields come from the stored record, not the import, so the original creator
        // and creation time are what the audit helper receives together with the current user.
        ConnectionInfoUtil
                .setAuditInfoForUpdatedConnection(newDbInfo, currentUser, existingObjectStoreInfo.getCreatedBy(),
                        existingObjectStoreInfo.getCreatedAt());
        connectionInfoRepository.updateConnection(newDbInfo);

        // The pair is (previous, new), which matches create's (null, new).
        return Tuple.of(existingObjectStoreInfo, newDbInfo);
    }

    /**
     * Does one lookup by the package's id. If a row exists, the id is replaced with one from the
     * generator; otherwise the package is left as it is.
     */
    private void setUniqueIdIfNeeded(ObjectStoreConnectionInfoPackage connection) {
        connectionInfoRepository.getConnectionById(connection.getId()).ifPresent(db -> connection.setId(idGenerator.generate()));
    }
}
