/*
 * Implements the published project mapper as an injectable singleton. The project-level toDto
 * copies the scalar fields and delegates the version map to a protected helper. That helper calls
 * the version-level toDto for each entry. The result is a new representation graph whose version
 * map keeps the source's key order.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectVersionRepresentation;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

@Singleton
@Named
public class PublishedProjectMapperImpl implements PublishedProjectMapper
{
  /**
   * A null project yields null. The fields are gathered first and then passed to the
   * representation's constructor in a fixed positional order, so a change to that constructor's
   * parameter order must be matched here.
   */
  @Override
  public PublishedProjectRepresentation toDto( PublishedProject publishedProject )
  {
    if ( publishedProject == null )
    {
      return null;
    }
    
    String id = null;
    String name = null;
    String packageName = null;
    String description = null;
    String latestVersion = null;
    Map<String, PublishedProjectVersionRepresentation> versionInfo = null;
    
    id = publishedProject.getId();
    name = publishedProject.getName();
    packageName = publishedProject.getPackageName();
    description = publishedProject.getDescription();
    latestVersion = publishedProject.getLatestVersion();
    versionInfo = stringPublishedProjectVersionMapToStringPublishedProjectVersionRepresentationMap( publishedProject.getVersionInfo() );
    
    PublishedProjectRepresentation publishedProjectRepresentation =
        new PublishedProjectRepresentation( id, name, packageName, description, latestVersion, versionInfo );
    
    return publishedProjectRepresentation;
  }
  
  @Override
  public PublishedProjectVersionRepresentation toDto( PublishedProjectVersion version )
  {
    // A null version yields null. This also means a null value inside the version map becomes a
    // null value in the converted map.
    if ( version == null )
    {
      return null;
    }
    
    String version1 = null;
    String folderId = null;
    Instant publishedAt = null;
    
    version1 = version.getVersion();
    folderId = version.getFolderId();
    publishedAt = version.getPublishedAt();
    
    PublishedProjectVersionRepresentation publishedProjectVersionRepresentation =
        new PublishedProjectVersionRepresentation( version1, folderId, publishedAt );
    
    return publishedProjectVersionRepresentation;
  }
  
  /**
   * A null map yields null rather than an empty map. Otherwise each key is kept unchanged, and its
   * value is converted through the version-level toDto.
   */
  protected Map<String, PublishedProjectVersionRepresentation> stringPublishedProjectVersionMapToStringPublishedProjectVersionRepresentationMap(
      Map<String, PublishedProjectVersion> map )
  {
    if ( map == null )
    {
      return null;
    }
    
    // newLinkedHashMap is sized for the source's entry count, so filling it needs no resize.
    // Insertion order follows the source map's iteration order, so versions come out in the order
    // the source lists them.
    Map<String, PublishedProjectVersionRepresentation> map1 =
        LinkedHashMap.newLinkedHashMap( map.size() );
    
    for ( java.util.Map.Entry<String, PublishedProjectVersion> entry : map.entrySet() )
    {
      String key = entry.getKey();
      PublishedProjectVersionRepresentation value = toDto( entry.getValue() );
      map1.put( key, value );
    }
    
    return map1;
  }
}
