/*
 * Implements the tree mapper as an injectable singleton. It copies a catalog node's scalar fields
 * onto a new tree representation one by one. The node's three enum fields are converted by
 * protected helpers that map each constant to the target constant of the same name. Children are
 * copied as a collection, not converted, so the tree representation holds the node's own child
 * objects.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogProjectTreeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.LinkedHashSet;

@Singleton
@Named
public class ProjectTreeMapperImpl implements ProjectTreeMapper
{
  @Override
  public CatalogProjectTreeRepresentation toRepresentation( CatalogNodeRepresentation node )
  {
    // A null node yields a null representation, not an empty one.
    if ( node == null )
    {
      return null;
    }
    
    CatalogProjectTreeRepresentation catalogProjectTreeRepresentation = new CatalogProjectTreeRepresentation();
    catalogProjectTreeRepresentation.setId( node.getId() );
    catalogProjectTreeRepresentation.setParentFolderId( node.getParentFolderId() );
    catalogProjectTreeRepresentation.setName( node.getName() );
    catalogProjectTreeRepresentation.setEntityType( nodeEntityTypeToEntityType( node.getEntityType() ) );
    catalogProjectTreeRepresentation.setAssetType( nodeAssetTypeToAssetType( node.getAssetType() ) );
    catalogProjectTreeRepresentation.setFolderType( nodeFolderTypeToFolderType( node.getFolderType() ) );
    catalogProjectTreeRepresentation.setOwner( node.getOwner() );
    // The children set is copied into a new LinkedHashSet, so insertion order is kept. Adding to
    // or removing from the copy leaves the node's own set alone, but the elements are the same
    // CatalogNodeRepresentation objects. When the node has null children, the setter is skipped
    // and the target keeps its default value.
    LinkedHashSet<CatalogNodeRepresentation> linkedHashSet = node.getChildren();
    if ( linkedHashSet != null )
    {
      catalogProjectTreeRepresentation.setChildren( new LinkedHashSet<CatalogNodeRepresentation>( linkedHashSet ) );
    }
    catalogProjectTreeRepresentation.setAccessLevel( node.getAccessLevel() );
    
    return catalogProjectTreeRepresentation;
  }
  
  /**
   * A null entity type passes through as null. FOLDER and ASSET map to the target constants of the
   * same name.
   */
  protected EntityType nodeEntityTypeToEntityType( CatalogNodeRepresentation.NodeEntityType nodeEntityType )
  {
    if ( nodeEntityType == null )
    {
      return null;
    }
    
    EntityType entityType;
    
    switch ( nodeEntityType )
    {
      case FOLDER:
        entityType = EntityType.FOLDER;
        break;
      case ASSET:
        entityType = EntityType.ASSET;
        break;
      // Any constant not listed above reaches this branch and throws IllegalArgumentException.
      // Adding a constant to the source enum therefore needs a new case here.
      default:
        throw new IllegalArgumentException( "Unexpected enum constant: " + nodeEntityType );
    }
    
    return entityType;
  }
  
  /**
   * A null asset type passes through as null. Each listed constant maps to the target constant
   * with the same name, and any other constant throws IllegalArgumentException.
   */
  protected AssetType nodeAssetTypeToAssetType( CatalogNodeRepresentation.NodeAssetType nodeAssetType )
  {
    if ( nodeAssetType == null )
    {
      return null;
    }
    
    AssetType assetType;
    
    switch ( nodeAssetType )
    {
      case SQL:
        assetType = AssetType.SQL;
        break;
      case CSL:
        assetType = AssetType.CSL;
        break;
      case UPLOAD_TEMPLATE:
        assetType = AssetType.UPLOAD_TEMPLATE;
        break;
      case DATA_INSERT_TEMPLATE:
        assetType = AssetType.DATA_INSERT_TEMPLATE;
        break;
      case SCHEDULED_EVENT:
        assetType = AssetType.SCHEDULED_EVENT;
        break;
      case PROJECT_MANIFEST:
        assetType = AssetType.PROJECT_MANIFEST;
        break;
      case PROJECT_DEPENDENCY:
        assetType = AssetType.PROJECT_DEPENDENCY;
        break;
      case PROJECT_ACTION:
        assetType = AssetType.PROJECT_ACTION;
        break;
      default:
        throw new IllegalArgumentException( "Unexpected enum constant: " + nodeAssetType );
    }
    
    return assetType;
  }
  
  /**
   * A null folder type passes through as null. The seven listed constants map by name, and any
   * other constant throws IllegalArgumentException.
   */
  protected FolderType nodeFolderTypeToFolderType( CatalogNodeRepresentation.NodeFolderType nodeFolderType )
  {
    if ( nodeFolderType == null )
    {
      return null;
    }
    
    FolderType folderType;
    
    switch ( nodeFolderType )
    {
      case REGULAR:
        folderType = FolderType.REGULAR;
        break;
      case USER_HOME:
        folderType = FolderType.USER_HOME;
        break;
      case SCHEDULED_EVENTS:
        folderType = FolderType.SCHEDULED_EVENTS;
        break;
      case PROJECT:
        folderType = FolderType.PROJECT;
        break;
      case PUBLISHED_PROJECT:
        folderType = FolderType.PUBLISHED_PROJECT;
        break;
      case PROJECT_DEPENDENCIES:
        folderType = FolderType.PROJECT_DEPENDENCIES;
        break;
      case PROJECT_ACTIONS:
        folderType = FolderType.PROJECT_ACTIONS;
        break;
      default:
        throw new IllegalArgumentException( "Unexpected enum constant: " + nodeFolderType );
    }
    
    return folderType;
  }
}
