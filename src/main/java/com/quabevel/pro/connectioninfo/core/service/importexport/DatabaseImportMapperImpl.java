/*
 * Implements DatabaseImportMapper one field at a time, and each public method returns null for
 * null input. Scalar fields are copied directly. Each of the two property maps is copied into a
 * new LinkedHashMap only when it is non-null, so results never share a map instance with their
 * source. The copy is shallow, so nested values inside the maps are still shared. The preview
 * mapping reads nearly every field from the import side of a change through null-safe private
 * accessors and reads only dbId from the stored side.
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.connectioninfo.api.importexport.representations.DatabasePreviewChangeRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.LinkedHashMap;

/**
 * The class has no fields, so its single shared instance carries no state from one call to the
 * next.
 */
@Singleton
@Named
public class DatabaseImportMapperImpl implements DatabaseImportMapper {

  @Override
  public DatabaseConnectionInfoPackage toPackage(DatabaseConnectionInfo ci) {
    if (ci == null) {
      return null;
    }

    DatabaseConnectionInfoPackage databaseConnectionInfoPackage =
        new DatabaseConnectionInfoPackage();

    // Copies id, platform, driverId, name, color, script and type, which is the same field set
    // that toModel copies back.
    databaseConnectionInfoPackage.setId(ci.getId());
    databaseConnectionInfoPackage.setPlatform(ci.getPlatform());
    databaseConnectionInfoPackage.setDriverId(ci.getDriverId());
    databaseConnectionInfoPackage.setName(ci.getName());
    LinkedHashMap<String, Object> map = ci.getConnectionProperties();
    // A null map leaves the package field unset rather than creating an empty map.
    if (map != null) {
      // The new LinkedHashMap keeps the key order of the source; later edits to the package map do
      // not reach the stored connection's map.
      databaseConnectionInfoPackage.setConnectionProperties(new LinkedHashMap<String, Object>(map));
    }
    databaseConnectionInfoPackage.setConnectionColor(ci.getConnectionColor());
    LinkedHashMap<String, Object> map1 = ci.getAdvancedConnectionProperties();
    if (map1 != null) {
      databaseConnectionInfoPackage.setAdvancedConnectionProperties(
          new LinkedHashMap<String, Object>(map1));
    }
    databaseConnectionInfoPackage.setScript(ci.getScript());
    // Type is copied as-is here, even when it is null; only toModel replaces a null type.
    databaseConnectionInfoPackage.setType(ci.getType());

    return databaseConnectionInfoPackage;
  }

  @Override
  public DatabaseConnectionInfo toModel(DatabaseConnectionInfoPackage pack) {
    if (pack == null) {
      return null;
    }

    DatabaseConnectionInfo databaseConnectionInfo = new DatabaseConnectionInfo();

    // Matches the defaultValue in the interface. For example, a package with a null type yields a
    // model of type CONNECTION, and toPackage of that model then carries CONNECTION.
    if (pack.getType() != null) {
      databaseConnectionInfo.setType(pack.getType());
    } else {
      databaseConnectionInfo.setType(ConnectionType.CONNECTION);
    }
    LinkedHashMap<String, Object> map = pack.getConnectionProperties();
    if (map != null) {
      // This is a shallow copy, so the model owns its own map while any nested values remain
      // shared with the package.
      databaseConnectionInfo.setConnectionProperties(new LinkedHashMap<String, Object>(map));
    }
    databaseConnectionInfo.setId(pack.getId());
    databaseConnectionInfo.setPlatform(pack.getPlatform());
    databaseConnectionInfo.setName(pack.getName());
    databaseConnectionInfo.setConnectionColor(pack.getConnectionColor());
    databaseConnectionInfo.setDriverId(pack.getDriverId());
    LinkedHashMap<String, Object> map1 = pack.getAdvancedConnectionProperties();
    if (map1 != null) {
      databaseConnectionInfo.setAdvancedConnectionProperties(
          new LinkedHashMap<String, Object>(map1));
    }
    databaseConnectionInfo.setScript(pack.getScript());

    return databaseConnectionInfo;
  }

  @Override
  public DatabasePreviewChangeRepresentation toPreviewRepresentation(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          change) {
    if (change == null) {
      return null;
    }

    DatabasePreviewChangeRepresentation databasePreviewChangeRepresentation =
        new DatabasePreviewChangeRepresentation();

    // id comes from the import side and dbId from the stored side. For an entry with no stored
    // match, dbInfo is null, so dbId stays null.
    databasePreviewChangeRepresentation.setId(changeImportInfoId(change));
    databasePreviewChangeRepresentation.setDbId(changeDbInfoId(change));
    databasePreviewChangeRepresentation.setName(changeImportInfoName(change));
    databasePreviewChangeRepresentation.setPlatform(changeImportInfoPlatform(change));
    LinkedHashMap<String, Object> map = changeImportInfoConnectionProperties(change);
    if (map != null) {
      // The import-side map is copied here because the accessor returns the package's own map
      // instance.
      databasePreviewChangeRepresentation.setConnectionProperties(
          new LinkedHashMap<String, Object>(map));
    }
    databasePreviewChangeRepresentation.setConnectionColor(changeImportInfoConnectionColor(change));
    LinkedHashMap<String, Object> map1 = changeImportInfoAdvancedConnectionProperties(change);
    if (map1 != null) {
      databasePreviewChangeRepresentation.setAdvancedConnectionProperties(
          new LinkedHashMap<String, Object>(map1));
    }
    databasePreviewChangeRepresentation.setScript(changeImportInfoScript(change));
    // The change type is stored as its enum name, so ChangeType.UPDATE becomes "UPDATE"; a null
    // change type leaves the field unset.
    if (change.getChangeType() != null) {
      databasePreviewChangeRepresentation.setChangeType(change.getChangeType().name());
    }

    return databasePreviewChangeRepresentation;
  }

  /**
   * Each import-side accessor returns null when importInfo is null. A change with no import side
   * therefore yields a row holding only dbId and changeType.
   */
  private String changeImportInfoId(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          previewEntityChange) {
    DatabaseConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    return importInfo.getId();
  }

  private String changeDbInfoId(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          previewEntityChange) {
    // This is the only accessor that reads the stored side of the change.
    DatabaseConnectionInfo dbInfo = previewEntityChange.getDbInfo();
    if (dbInfo == null) {
      return null;
    }
    return dbInfo.getId();
  }

  private String changeImportInfoName(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          previewEntityChange) {
    DatabaseConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    return importInfo.getName();
  }

  private String changeImportInfoPlatform(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          previewEntityChange) {
    DatabaseConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    return importInfo.getPlatform();
  }

  private LinkedHashMap<String, Object> changeImportInfoConnectionProperties(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          previewEntityChange) {
    DatabaseConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    // Returns the package's own map, not a copy; toPreviewRepresentation makes the copy.
    return importInfo.getConnectionProperties();
  }

  private String changeImportInfoConnectionColor(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          previewEntityChange) {
    DatabaseConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    return importInfo.getConnectionColor();
  }

  private LinkedHashMap<String, Object> changeImportInfoAdvancedConnectionProperties(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          previewEntityChange) {
    DatabaseConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    // As with the plain properties, the package's own map is returned and the caller copies it.
    return importInfo.getAdvancedConnectionProperties();
  }

  private String changeImportInfoScript(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          previewEntityChange) {
    DatabaseConnectionInfoPackage importInfo = previewEntityChange.getImportInfo();
    if (importInfo == null) {
      return null;
    }
    return importInfo.getScript();
  }
}
