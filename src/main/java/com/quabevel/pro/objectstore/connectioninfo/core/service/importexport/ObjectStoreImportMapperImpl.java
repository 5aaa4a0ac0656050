/*
 * Concrete ObjectStoreImportMapper, registered as a named singleton. Each public method returns
 * null for null input and copies the fields one by one. A non-null property map is always copied
 * into a new LinkedHashMap instead of being shared, so the source and the result can be changed
 * independently. Preview rows are built from a change's imported entry and its stored connection
 * through small getters that tolerate either side being null.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.representation.ObjectStorePreviewChangeRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.LinkedHashMap;
import java.util.Map;

@Singleton
@Named
public class ObjectStoreImportMapperImpl implements ObjectStoreImportMapper {

  @Override
  public ObjectStoreConnectionInfoPackage toPackage(ObjectStoreConnectionInfo connection) {
    if (connection == null) {
      return null;
    }

    ObjectStoreConnectionInfoPackage objectStoreConnectionInfoPackage =
        new ObjectStoreConnectionInfoPackage();

    objectStoreConnectionInfoPackage.setId(connection.getId());
    objectStoreConnectionInfoPackage.setPlatform(connection.getPlatform());
    objectStoreConnectionInfoPackage.setName(connection.getName());
    // The map is copied rather than shared, so later changes to the package's properties leave the
    // connection's map untouched; a null map leaves the package field unset.
    LinkedHashMap<String, Object> properties = connection.getConnectionProperties();
    if (properties != null) {
      objectStoreConnectionInfoPackage.setConnectionProperties(new LinkedHashMap<>(properties));
    }
    objectStoreConnectionInfoPackage.setType(connection.getType());

    return objectStoreConnectionInfoPackage;
  }

  @Override
  public ObjectStoreConnectionInfo toModel(ObjectStoreConnectionInfoPackage pack) {
    if (pack == null) {
      return null;
    }

    ObjectStoreConnectionInfo objectStoreConnectionInfo = new ObjectStoreConnectionInfo();

    // Matches the interface's defaultValue: an entry whose type is null, for example read from a
    // file that omits it, becomes ConnectionType.CONNECTION.
    if (pack.getType() != null) {
      objectStoreConnectionInfo.setType(pack.getType());
    } else {
      objectStoreConnectionInfo.setType(ConnectionType.CONNECTION);
    }

    LinkedHashMap<String, Object> properties = pack.getConnectionProperties();
    if (properties != null) {
      objectStoreConnectionInfo.setConnectionProperties(new LinkedHashMap<>(properties));
    }

    objectStoreConnectionInfo.setId(pack.getId());
    objectStoreConnectionInfo.setPlatform(pack.getPlatform());
    objectStoreConnectionInfo.setName(pack.getName());

    return objectStoreConnectionInfo;
  }

  @Override
  public ObjectStorePreviewChangeRepresentation toPreviewRepresentation(
      PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo> change) {
    if (change == null) {
      return null;
    }

    // Each field starts as null and stays null when its source is missing. A change whose
    // importInfo is null therefore yields a row where only dbId and changeType can be set.
    String id = null;
    String dbId = null;
    String name = null;
    String platform = null;
    Map<String, Object> connectionProperties = null;
    String changeType = null;

    // The id, name, platform and properties come from the imported entry. Only dbId comes from the
    // stored connection, so a change with no dbInfo gets a dbId of null.
    id = changeImportInfoId(change);
    dbId = changeDbInfoId(change);
    name = changeImportInfoName(change);
    platform = changeImportInfoPlatform(change);

    LinkedHashMap<String, Object> importProperties = changeImportInfoConnectionProperties(change);
    if (importProperties != null) {
      connectionProperties = new LinkedHashMap<>(importProperties);
    }
    // The change type is carried as its enum constant's name string, and stays null when the
    // change has no type.
    if (change.getChangeType() != null) {
      changeType = change.getChangeType().name();
    }

    // The arguments are positional: changeType, dbId, id, name, platform, then properties. They
    // must stay in this order to match the constructor.
    ObjectStorePreviewChangeRepresentation objectStorePreviewChangeRepresentation =
        new ObjectStorePreviewChangeRepresentation(
            changeType, dbId, id, name, platform, connectionProperties);

    return objectStorePreviewChangeRepresentation;
  }

  /**
   * This getter and the four that follow read one field from importInfo or dbInfo, and return null
   * instead of throwing when that side of the change is absent.
   */
  private String changeImportInfoId(
      PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo>
          previewEntityChange) {
    ObjectStoreConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    return importInfo.getId();
  }

  private String changeDbInfoId(
      PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo>
          previewEntityChange) {
    ObjectStoreConnectionInfo dbInfo = previewEntityChange.getDbInfo();
    if (dbInfo == null) {
      return null;
    }
    return dbInfo.getId();
  }

  private String changeImportInfoName(
      PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo>
          previewEntityChange) {
    ObjectStoreConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    return importInfo.getName();
  }

  private String changeImportInfoPlatform(
      PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo>
          previewEntityChange) {
    ObjectStoreConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    return importInfo.getPlatform();
  }

  private LinkedHashMap<String, Object> changeImportInfoConnectionProperties(
      PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo>
          previewEntityChange) {
    ObjectStoreConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    // Returns the entry's own map; toPreviewRepresentation copies it before putting it into the
    // row.
    return importInfo.getConnectionProperties();
  }
}
