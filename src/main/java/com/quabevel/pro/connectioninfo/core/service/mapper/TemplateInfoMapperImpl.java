/*
 * Converts database connection templates between the stored model and the API representation, in
 * both directions, plus a variant that builds the model under an id supplied separately. Each
 * public map method returns null for null input, copies scalar fields one by one, and copies the
 * two property maps into new LinkedHashMaps. The result therefore never shares a map object with
 * the source, though the map values themselves are the same objects. Consumer collections go
 * through the protected helpers at the end, which convert element by element. The class keeps no
 * fields, so each call depends only on its arguments.
 */
package com.quabevel.pro.connectioninfo.core.service.mapper;

import com.quabevel.pro.connectioninfo.api.TemplateInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionTemplateInfo;
import com.quabevel.pro.template.api.model.TemplateConsumer;
import com.quabevel.pro.template.api.representation.TemplateConsumerRepresentation;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

@Singleton
@Named
public class TemplateInfoMapperImpl
        implements TemplateInfoMapper
{

    /**
     * Maps model to representation. A field left null in the source stays unset on the new object,
     * so a null property map stays null rather than becoming empty.
     */
    @Override
    public TemplateInfoRepresentation map( DatabaseConnectionTemplateInfo templateInfo )
    {
        if ( templateInfo == null )
        {
            return null;
        }

        TemplateInfoRepresentation templateInfoRepresentation = new TemplateInfoRepresentation();

        templateInfoRepresentation.setId( templateInfo.getId() );
        templateInfoRepresentation.setPlatform( templateInfo.getPlatform() );
        templateInfoRepresentation.setName( templateInfo.getName() );
        // The copy keeps the entry order of the source, because LinkedHashMap's copy constructor
        // inserts entries in the source's iteration order.
        LinkedHashMap<String, Object> linkedHashMap1 = templateInfo.getConnectionProperties();
        if ( linkedHashMap1 != null )
        {
            templateInfoRepresentation.setConnectionProperties( new LinkedHashMap<String, Object>( linkedHashMap1 ) );
        }
        templateInfoRepresentation.setConnectionColor( templateInfo.getConnectionColor() );
        templateInfoRepresentation.setType( templateInfo.getType() );
        templateInfoRepresentation.setVersion( templateInfo.getVersion() );
        templateInfoRepresentation.setCreatedBy( templateInfo.getCreatedBy() );
        templateInfoRepresentation.setCreatedAt( templateInfo.getCreatedAt() );
        templateInfoRepresentation.setUpdatedBy( templateInfo.getUpdatedBy() );
        templateInfoRepresentation.setUpdatedAt( templateInfo.getUpdatedAt() );
        templateInfoRepresentation.setDriverId( templateInfo.getDriverId() );
        LinkedHashMap<String, Object> linkedHashMap = templateInfo.getAdvancedConnectionProperties();
        if ( linkedHashMap != null )
        {
            templateInfoRepresentation.setAdvancedConnectionProperties( new LinkedHashMap<String, Object>( linkedHashMap ) );
        }
        templateInfoRepresentation.setScript( templateInfo.getScript() );
        // The flag is copied without a null check here, unlike the reverse mapping, which guards
        // against a null value.
        templateInfoRepresentation.setShareSensitiveData( templateInfo.isShareSensitiveData() );
        templateInfoRepresentation.setConsumers( templateConsumerCollectionToTemplateConsumerRepresentationList( templateInfo.getConsumers() ) );

        return templateInfoRepresentation;
    }

    /**
     * Maps representation to model. The id is taken from the representation itself, unlike in the
     * two-argument overload.
     */
    @Override
    public DatabaseConnectionTemplateInfo map( TemplateInfoRepresentation templateInfo )
    {
        if ( templateInfo == null )
        {
            return null;
        }

        DatabaseConnectionTemplateInfo databaseConnectionTemplateInfo = new DatabaseConnectionTemplateInfo();

        LinkedHashMap<String, Object> linkedHashMap = templateInfo.getConnectionProperties();
        if ( linkedHashMap != null )
        {
            databaseConnectionTemplateInfo.setConnectionProperties( new LinkedHashMap<String, Object>( linkedHashMap ) );
        }
        databaseConnectionTemplateInfo.setId( templateInfo.getId() );
        databaseConnectionTemplateInfo.setPlatform( templateInfo.getPlatform() );
        databaseConnectionTemplateInfo.setName( templateInfo.getName() );
        databaseConnectionTemplateInfo.setConnectionColor( templateInfo.getConnectionColor() );
        databaseConnectionTemplateInfo.setCreatedBy( templateInfo.getCreatedBy() );
        databaseConnectionTemplateInfo.setCreatedAt( templateInfo.getCreatedAt() );
        databaseConnectionTemplateInfo.setUpdatedBy( templateInfo.getUpdatedBy() );
        databaseConnectionTemplateInfo.setUpdatedAt( templateInfo.getUpdatedAt() );
        databaseConnectionTemplateInfo.setDriverId( templateInfo.getDriverId() );
        LinkedHashMap<String, Object> linkedHashMap1 = templateInfo.getAdvancedConnectionProperties();
        if ( linkedHashMap1 != null )
        {
            databaseConnectionTemplateInfo.setAdvancedConnectionProperties( new LinkedHashMap<String, Object>( linkedHashMap1 ) );
        }
        databaseConnectionTemplateInfo.setScript( templateInfo.getScript() );
        databaseConnectionTemplateInfo.setType( templateInfo.getType() );
        // When the representation leaves the flag null, the setter is skipped and the new model
        // keeps its own initial value.
        if ( templateInfo.getShareSensitiveData() != null )
        {
            databaseConnectionTemplateInfo.setShareSensitiveData( templateInfo.getShareSensitiveData() );
        }
        // A null consumer list maps to null, and an empty one maps to an empty collection.
        databaseConnectionTemplateInfo.setConsumers( templateConsumerRepresentationListToTemplateConsumerCollection( templateInfo.getConsumers() ) );
        databaseConnectionTemplateInfo.setVersion( templateInfo.getVersion() );

        return databaseConnectionTemplateInfo;
    }

    /**
     * Builds a model whose id always comes from infoId, ignoring any id inside the representation.
     * For example, infoId "a" with a representation holding id "b" yields a model with id "a".
     * Null is returned only when both arguments are null.
     */
    @Override
    public DatabaseConnectionTemplateInfo map( String infoId, TemplateInfoRepresentation templateInfoRepresentation )
    {
        if ( ( infoId == null ) && ( templateInfoRepresentation == null ) )
        {
            return null;
        }

        DatabaseConnectionTemplateInfo databaseConnectionTemplateInfo = new DatabaseConnectionTemplateInfo();

        // With a null representation but a non-null id, the result is a fresh model with only the
        // id set and every other field at its default.
        if ( templateInfoRepresentation != null )
        {
            LinkedHashMap<String, Object> linkedHashMap = templateInfoRepresentation.getConnectionProperties();
            if ( linkedHashMap != null )
            {
                databaseConnectionTemplateInfo.setConnectionProperties( new LinkedHashMap<String, Object>( linkedHashMap ) );
            }
            databaseConnectionTemplateInfo.setPlatform( templateInfoRepresentation.getPlatform() );
            databaseConnectionTemplateInfo.setName( templateInfoRepresentation.getName() );
            databaseConnectionTemplateInfo.setConnectionColor( templateInfoRepresentation.getConnectionColor() );
            databaseConnectionTemplateInfo.setCreatedBy( templateInfoRepresentation.getCreatedBy() );
            databaseConnectionTemplateInfo.setCreatedAt( templateInfoRepresentation.getCreatedAt() );
            databaseConnectionTemplateInfo.setUpdatedBy( templateInfoRepresentation.getUpdatedBy() );
            databaseConnectionTemplateInfo.setUpdatedAt( templateInfoRepresentation.getUpdatedAt() );
            databaseConnectionTemplateInfo.setDriverId( templateInfoRepresentation.getDriverId() );
            LinkedHashMap<String, Object> linkedHashMap2 = templateInfoRepresentation.getAdvancedConnectionProperties();
            if ( linkedHashMap2 != null )
            {
                databaseConnectionTemplateInfo.setAdvancedConnectionProperties( new LinkedHashMap<String, Object>( linkedHashMap2 ) );
            }
            databaseConnectionTemplateInfo.setScript( templateInfoRepresentation.getScript() );
            databaseConnectionTemplateInfo.setType( templateInfoRepresentation.getType() );
            if ( templateInfoRepresentation.getShareSensitiveData() != null )
            {
                databaseConnectionTemplateInfo.setShareSensitiveData( templateInfoRepresentation.getShareSensitiveData() );
            }
            databaseConnectionTemplateInfo.setConsumers( templateConsumerRepresentationListToTemplateConsumerCollection( templateInfoRepresentation.getConsumers() ) );
            databaseConnectionTemplateInfo.setVersion( templateInfoRepresentation.getVersion() );
        }
        // This is set after the copy block, and the representation's id is never read, so infoId
        // wins even when it is null and the representation is not.
        databaseConnectionTemplateInfo.setId( infoId );

        return databaseConnectionTemplateInfo;
    }

    /**
     * Copies only the id and the consumer type. A null consumer becomes a null element rather than
     * being skipped.
     */
    protected TemplateConsumerRepresentation templateConsumerToTemplateConsumerRepresentation( TemplateConsumer templateConsumer )
    {
        if ( templateConsumer == null )
        {
            return null;
        }

        TemplateConsumerRepresentation templateConsumerRepresentation = new TemplateConsumerRepresentation();

        templateConsumerRepresentation.setId( templateConsumer.getId() );
        templateConsumerRepresentation.setConsumerType( templateConsumer.getConsumerType() );

        return templateConsumerRepresentation;
    }

    /**
     * Preserves size and iteration order, including null elements. A three-element input with one
     * null gives a three-element list with the null at the same position.
     */
    protected List<TemplateConsumerRepresentation> templateConsumerCollectionToTemplateConsumerRepresentationList( Collection<TemplateConsumer> collection )
    {
        if ( collection == null )
        {
            return null;
        }

        // Presized to the input so the list does not have to grow while adding.
        List<TemplateConsumerRepresentation> list = new ArrayList<TemplateConsumerRepresentation>( collection.size() );
        for ( TemplateConsumer templateConsumer : collection )
        {
            list.add( templateConsumerToTemplateConsumerRepresentation( templateConsumer ) );
        }

        return list;
    }

    /**
     * Inverse of the element mapping above, with the same null handling.
     */
    protected TemplateConsumer templateConsumerRepresentationToTemplateConsumer( TemplateConsumerRepresentation templateConsumerRepresentation )
    {
        if ( templateConsumerRepresentation == null )
        {
            return null;
        }

        TemplateConsumer templateConsumer = new TemplateConsumer();

        templateConsumer.setId( templateConsumerRepresentation.getId() );
        templateConsumer.setConsumerType( templateConsumerRepresentation.getConsumerType() );

        return templateConsumer;
    }

    /**
     * Returns an ArrayList typed as Collection, so the model keeps the consumer order of the
     * representation list.
     */
    protected Collection<TemplateConsumer> templateConsumerRepresentationListToTemplateConsumerCollection( List<TemplateConsumerRepresentation> list )
    {
        if ( list == null )
        {
            return null;
        }

        Collection<TemplateConsumer> collection = new ArrayList<TemplateConsumer>( list.size() );
        for ( TemplateConsumerRepresentation templateConsumerRepresentation : list )
        {
            collection.add( templateConsumerRepresentationToTemplateConsumer( templateConsumerRepresentation ) );
        }

        return collection;
    }
}
