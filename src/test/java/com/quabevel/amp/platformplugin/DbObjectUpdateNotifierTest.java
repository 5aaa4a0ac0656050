/*
 * Exercises DbObjectUpdateNotifier against a small entity tree: a root schema holding a table
 * (with one column), a view and a sequence. Every event the notifier publishes is captured in a
 * list rather than sent anywhere. The tests read that list in publish order, so index 0 is the
 * event from the first notifier call in a test. The notifier is built with a fixed connection
 * context, an identifier normalizer whose quoter adds no quotes, and the base extra-text
 * generator.
 */
package com.quabevel.amp.platformplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.event.PlatformEvent;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.BaseSqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectInfo;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectsUpdatedEvent;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DbObjectUpdateNotifierTest {
    /**
     * JUnit's default lifecycle makes a new test instance per method, so each test starts with an
     * empty list and index 0 is always its own first event.
     */
    private final List<PlatformEvent> published = new ArrayList<>();
    private final DbObjectUpdateNotifier notifier = new DbObjectUpdateNotifier(
            new PlatformEventSink() {
                @Override
                public <E extends PlatformEvent> void publish(final E event) {
                    published.add(event);
                }
            },
            new ConnectionContext("user", "conn"),
            () -> new BaseSqlIdentifierNormalizer(new NoQuoteSqlQuoter()),
            BaseExtraTextGenerator::new);

    /**
     * A null parent makes the schema the root. The trailing categories are the child categories it
     * may hold.
     */
    private final Entity schema = new Entity(EntityCategory.SCHEMAS, "s", null,
            EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.SEQUENCES);
    /**
     * The tree runs schema, then table, then column. The view and the sequence sit directly under
     * the schema and hold no children.
     */
    private final Entity table = new Entity(EntityCategory.TABLES, "t", schema, EntityCategory.TABLE_COLUMNS);
    private final Entity column = new Entity(EntityCategory.TABLE_COLUMNS, "c", table);
    private final Entity view = new Entity(EntityCategory.VIEWS, "v", schema);
    private final Entity sequence = new Entity(EntityCategory.SEQUENCES, "q", schema);

    @Test
    void updateCarriesTheIndexableEntitiesBelowTheRootInTheGivenCategories() {
        // Only TABLES is requested. The expected objects are the table and then its column, so
        // entities below a chosen category are carried down the tree, while the view is left out.
        notifier.sendDbObjectsUpdatedEventWithRefresh(schema, List.of(EntityCategory.TABLES));

        DbObjectsUpdatedEvent event = (DbObjectsUpdatedEvent) published.get(0);
        assertEquals(List.of("t", "c"), event.getObjects().stream().map(DbObjectInfo::getObjectName).toList());
        // The first object is the table, whose parent id must equal the event's root id, i.e. the
        // schema's.
        assertEquals(event.getRootId(), event.getObjects().iterator().next().getParentObjectId());
        assertTrue(event.isRefresh());

        // With null categories, every indexable child is carried, so the view appears as well. A
        // set is compared because the order is not asserted here.
        notifier.sendDbObjectsUpdatedEventWithNoRefresh(schema, null);
        // No categories: every indexable child; the sequence is not indexed.
        assertEquals(Set.of("t", "c", "v"), ((DbObjectsUpdatedEvent) published.get(1)).getObjects().stream()
                .map(DbObjectInfo::getObjectName).collect(Collectors.toSet()));
    }

    @Test
    void deletionCarriesTheRootAlone() {
        notifier.sendDbObjectsDeletedEvent(table, false);

        DbObjectsUpdatedEvent event = (DbObjectsUpdatedEvent) published.get(0);
        assertTrue(event.isRootDeleted());
        assertTrue(event.getObjects().isEmpty());
        // A deletion event carries no objects. Its categories hold just the deleted entity's own
        // category: TABLES for the table.
        assertEquals(List.of(EntityCategory.TABLES), List.copyOf(event.getCategories()));
    }

    private static final class Entity extends AbstractModelEntity {
        Entity(final EntityCategory category, final String name, final ModelEntity parent,
               final EntityCategory... childCategories) {
            // An entity with no child categories passes null, not an empty list, to
            // AbstractModelEntity. Here that is the column, the view and the sequence.
            super(category, new EntityHeader(name), parent,
                    childCategories.length == 0 ? null : List.of(childCategories));
        }
    }
}
