/*
 * Converts object store template info, including its list of template consumers, between the
 * domain model and its API representation. Each direction returns null for a null source and
 * copies the property map and the updated-property set into new insertion-ordered containers.
 * Consumers are converted element by element through the protected helpers at the bottom. The
 * directions that read a representation skip a null share-sensitive-data flag. The two-argument
 * variant takes the id from a separate argument.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.mapper;

import com.quabevel.pro.objectstore.connectioninfo.api.representation.TemplateInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionTemplateInfo;
import com.quabevel.pro.template.api.model.TemplateConsumer;
import com.quabevel.pro.template.api.representation.TemplateConsumerRepresentation;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Registered as a named singleton for Jakarta injection; the class holds no fields.
 */
@Singleton
@Named
public class TemplateInfoMapperImpl implements TemplateInfoMapper {

    @Override
    public TemplateInfoRepresentation map(ObjectStoreConnectionTemplateInfo objectStoreConnectionTemplateInfo) {
        // A null template info maps to null, so callers must check the result before using it.
        if (objectStoreConnectionTemplateInfo == null) {
            return null;
        }

        TemplateInfoRepresentation templateInfoRepresentation = new TemplateInfoRepresentation();

        templateInfoRepresentation.setId(objectStoreConnectionTemplateInfo.getId());
        templateInfoRepresentation.setPlatform(objectStoreConnectionTemplateInfo.getPlatform());
        templateInfoRepresentation.setName(objectStoreConnectionTemplateInfo.getName());

        // Shallow copy: the representation gets its own LinkedHashMap in the same key order, while
        // the values themselves are shared with the source.
        LinkedHashMap<String, Object> linkedHashMap = objectStoreConnectionTemplateInfo.getConnectionProperties();
        if (linkedHashMap != null) {
            templateInfoRepresentation.setConnectionProperties(new LinkedHashMap<String, Object>(linkedHashMap));
        }
        templateInfoRepresentation.setConnectionColor(objectStoreConnectionTemplateInfo.getConnectionColor());
        templateInfoRepresentation.setType(objectStoreConnectionTemplateInfo.getType());
        // Version is copied in this direction and also in the reverse one, so it survives a round
        // trip.
        templateInfoRepresentation.setVersion(objectStoreConnectionTemplateInfo.getVersion());
        templateInfoRepresentation.setCreatedBy(objectStoreConnectionTemplateInfo.getCreatedBy());
        templateInfoRepresentation.setCreatedAt(objectStoreConnectionTemplateInfo.getCreatedAt());
        templateInfoRepresentation.setUpdatedBy(objectStoreConnectionTemplateInfo.getUpdatedBy());
        templateInfoRepresentation.setUpdatedAt(objectStoreConnectionTemplateInfo.getUpdatedAt());
        // A null updated-property set skips the setter instead of producing an empty set.
        Set<String> set = objectStoreConnectionTemplateInfo.getUpdatedProperties();
        if (set != null) {
            templateInfoRepresentation.setUpdatedProperties(new LinkedHashSet<String>(set));
        }
        templateInfoRepresentation.setConnectionValid(objectStoreConnectionTemplateInfo.isConnectionValid());
        // The reverse direction reads this flag through getShareSensitiveData and null-checks it,
        // so the representation can carry no value for it.
        templateInfoRepresentation.setShareSensitiveData(objectStoreConnectionTemplateInfo.isShareSensitiveData());
        // Consumers go through the list helper, so a null consumer collection on the model becomes
        // a null list on the representation, not an empty one.
        templateInfoRepresentation.setConsumers(
                templateConsumerCollectionToTemplateConsumerRepresentationList(objectStoreConnectionTemplateInfo.getConsumers()));

        return templateInfoRepresentation;
    }

    @Override
    public ObjectStoreConnectionTemplateInfo map(TemplateInfoRepresentation templateInfoRepresentation) {
        if (templateInfoRepresentation == null) {
            return null;
        }

        ObjectStoreConnectionTemplateInfo objectStoreConnectionTemplateInfo = new ObjectStoreConnectionTemplateInfo();

        LinkedHashMap<String, Object> linkedHashMap = templateInfoRepresentation.getConnectionProperties();
        if (linkedHashMap != null) {
            objectStoreConnectionTemplateInfo.setConnectionProperties(new LinkedHashMap<String, Object>(linkedHashMap));
        }
        // The representation's id is taken as is here; only the two-argument variant replaces it.
        objectStoreConnectionTemplateInfo.setId(templateInfoRepresentation.getId());
        objectStoreConnectionTemplateInfo.setPlatform(templateInfoRepresentation.getPlatform());
        objectStoreConnectionTemplateInfo.setName(templateInfoRepresentation.getName());
        objectStoreConnectionTemplateInfo.setConnectionColor(templateInfoRepresentation.getConnectionColor());
        objectStoreConnectionTemplateInfo.setCreatedBy(templateInfoRepresentation.getCreatedBy());
        objectStoreConnectionTemplateInfo.setCreatedAt(templateInfoRepresentation.getCreatedAt());
        objectStoreConnectionTemplateInfo.setUpdatedBy(templateInfoRepresentation.getUpdatedBy());
        objectStoreConnectionTemplateInfo.setUpdatedAt(templateInfoRepresentation.getUpdatedAt());
        objectStoreConnectionTemplateInfo.setType(templateInfoRepresentation.getType());
        objectStoreConnectionTemplateInfo.setConnectionValid(templateInfoRepresentation.isConnectionValid());
        Set<String> set = templateInfoRepresentation.getUpdatedProperties();
        if (set != null) {
            objectStoreConnectionTemplateInfo.setUpdatedProperties(new LinkedHashSet<String>(set));
        }
        // A null flag on the representation is skipped, so the new model keeps whatever its
        // no-argument constructor gives. For example, a representation that omits the flag never
        // passes null to the setter.
        if (templateInfoRepresentation.getShareSensitiveData() != null) {
            objectStoreConnectionTemplateInfo.setShareSensitiveData(templateInfoRepresentation.getShareSensitiveData());
        }
        // Unlike the map and set, consumers are always set, so a null list yields a null
        // collection on the model.
        objectStoreConnectionTemplateInfo.setConsumers(
                templateConsumerRepresentationListToTemplateConsumerCollection(templateInfoRepresentation.getConsumers()));
        objectStoreConnectionTemplateInfo.setVersion(templateInfoRepresentation.getVersion());

        return objectStoreConnectionTemplateInfo;
    }

    @Override
    public ObjectStoreConnectionTemplateInfo map(String infoId, TemplateInfoRepresentation templateInfoRepresentation) {
        // Returns null only when both inputs are null; with infoId alone, the result is an empty
        // model carrying just that id.
        if (infoId == null && templateInfoRepresentation == null) {
            return null;
        }

        ObjectStoreConnectionTemplateInfo objectStoreConnectionTemplateInfo = new ObjectStoreConnectionTemplateInfo();

        // Every representation read sits inside this guard, so a null representation does not
        // throw.
        if (templateInfoRepresentation != null) {
            LinkedHashMap<String, Object> linkedHashMap = templateInfoRepresentation.getConnectionProperties();
            if (linkedHashMap != null) {
                objectStoreConnectionTemplateInfo.setConnectionProperties(new LinkedHashMap<String, Object>(linkedHashMap));
            }
            objectStoreConnectionTemplateInfo.setPlatform(templateInfoRepresentation.getPlatform());
            objectStoreConnectionTemplateInfo.setName(templateInfoRepresentation.getName());
            objectStoreConnectionTemplateInfo.setConnectionColor(templateInfoRepresentation.getConnectionColor());
            objectStoreConnectionTemplateInfo.setCreatedBy(templateInfoRepresentation.getCreatedBy());
            objectStoreConnectionTemplateInfo.setCreatedAt(templateInfoRepresentation.getCreatedAt());
            objectStoreConnectionTemplateInfo.setUpdatedBy(templateInfoRepresentation.getUpdatedBy());
            objectStoreConnectionTemplateInfo.setUpdatedAt(templateInfoRepresentation.getUpdatedAt());
            objectStoreConnectionTemplateInfo.setType(templateInfoRepresentation.getType());
            objectStoreConnectionTemplateInfo.setConnectionValid(templateInfoRepresentation.isConnectionValid());
            Set<String> set = templateInfoRepresentation.getUpdatedProperties();
            if (set != null) {
                objectStoreConnectionTemplateInfo.setUpdatedProperties(new LinkedHashSet<String>(set));
            }
            if (templateInfoRepresentation.getShareSensitiveData() != null) {
                objectStoreConnectionTemplateInfo.setShareSensitiveData(templateInfoRepresentation.getShareSensitiveData());
            }
            objectStoreConnectionTemplateInfo.setConsumers(
                    templateConsumerRepresentationListToTemplateConsumerCollection(templateInfoRepresentation.getConsumers()));
            objectStoreConnectionTemplateInfo.setVersion(templateInfoRepresentation.getVersion());
        }

        // Set after the copy and only from infoId. For example, map("t1", rep with id "t2") yields
        // "t1", and a null infoId yields a null id.
        objectStoreConnectionTemplateInfo.setId(infoId);

        return objectStoreConnectionTemplateInfo;
    }

    /**
     * Copies only the id and the consumer type; a null consumer maps to null.
     */
    protected TemplateConsumerRepresentation templateConsumerToTemplateConsumerRepresentation(TemplateConsumer templateConsumer) {
        if (templateConsumer == null) {
            return null;
        }

        TemplateConsumerRepresentation templateConsumerRepresentation = new TemplateConsumerRepresentation();

        templateConsumerRepresentation.setId(templateConsumer.getId());
        templateConsumerRepresentation.setConsumerType(templateConsumer.getConsumerType());

        return templateConsumerRepresentation;
    }

    /**
     * Returns null for a null collection, not an empty list. Otherwise the list is presized and
     * filled in iteration order, and a null element becomes a null entry. For example, three
     * consumers with one null yield a three-element list with one null.
     */
    protected List<TemplateConsumerRepresentation> templateConsumerCollectionToTemplateConsumerRepresentationList(
            Collection<TemplateConsumer> collection) {
        if (collection == null) {
            return null;
        }

        List<TemplateConsumerRepresentation> list =
                new ArrayList<TemplateConsumerRepresentation>(collection.size());
        for (TemplateConsumer templateConsumer : collection) {
            list.add(templateConsumerToTemplateConsumerRepresentation(templateConsumer));
        }

        return list;
    }

    /**
     * Mirror of the consumer-to-representation copy: only the id and consumer type are copied, and
     * null in gives null out.
     */
    protected TemplateConsumer templateConsumerRepresentationToTemplateConsumer(
            TemplateConsumerRepresentation templateConsumerRepresentation) {
        if (templateConsumerRepresentation == null) {
            return null;
        }

        TemplateConsumer templateConsumer = new TemplateConsumer();

        templateConsumer.setId(templateConsumerRepresentation.getId());
        templateConsumer.setConsumerType(templateConsumerRepresentation.getConsumerType());

        return templateConsumer;
    }

    /**
     * Null in gives null out; otherwise there is one entry per element in list order, with nulls
     * kept, so input and output sizes always match.
     */
    protected Collection<TemplateConsumer> templateConsumerRepresentationListToTemplateConsumerCollection(
            List<TemplateConsumerRepresentation> list) {
        if (list == null) {
            return null;
        }

        // Declared as a Collection but backed by an ArrayList, so order and duplicates from the
        // list are preserved.
        Collection<TemplateConsumer> collection =
                new ArrayList<TemplateConsumer>(list.size());
        for (TemplateConsumerRepresentation templateConsumerRepresentation : list) {
            collection.add(templateConsumerRepresentationToTemplateConsumer(templateConsumerRepresentation));
        }

        return collection;
    }
}
