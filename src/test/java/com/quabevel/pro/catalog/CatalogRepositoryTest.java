package com.quabevel.pro.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.catalog.api.model.CatalogMetaProvider;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.CatalogAuditRepository;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.EntityAuditInfo;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.di.FolderEntityModule;
import com.quabevel.pro.catalog.infrastructure.persistence.CatalogEntityModelMapper;
import com.quabevel.pro.catalog.infrastructure.persistence.JdbiCatalogAuditRepository;
import com.quabevel.pro.catalog.infrastructure.persistence.JdbiCatalogEntityModelRepository;
import com.quabevel.pro.validation.ValidationException;
import com.google.inject.Injector;
import com.google.inject.multibindings.MapBinder;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The catalog's storage (/rpc/catalog): folders and assets saved in revisions, found by path and
 * id, with their audit info, on the schema the changelog makes.
 */
class CatalogRepositoryTest {

    private static SqlEntity.SqlEntityBuilder asset(final EntityId folderId, final String name) {
        return SqlEntity.builder()
                .id(EntityId.fromString(UUID.randomUUID().toString()))
                .folderId(folderId)
                .name(name)
                .entityType(EntityType.ASSET)
                .owner("alice")
                .assetType(AssetType.SQL)
                .content("select 1")
                .executedCount(0L);
    }

    @Test
    void savesFolderAndAssetAndFindsThemByPathWithAuditInfo() throws Exception {
        Injector injector = CatalogTestDatabase.injector(
                List.of(JdbiCatalogEntityModelRepository.class, JdbiCatalogAuditRepository.class),
                new FolderEntityModule(),
                // SqlEntityEntityModule's own key; its migrators need the script engine, which this test leaves out.
                binder -> MapBinder.newMapBinder(binder, String.class, CatalogMetaProvider.class)
                        .addBinding("sql_entity").toInstance(() -> SqlEntity.class),
                binder -> binder.bind(CatalogEntityModelMapper.class));
        CatalogRepository catalog = injector.getInstance(CatalogRepository.class);

        Folder home = new Folder(EntityId.fromString(UUID.randomUUID().toString()), Folder.USERS_FOLDER_ENTITY_ID,
                "alice", "alice", FolderType.USER_HOME, 0);
        SqlEntity report = asset(home.getId(), " report ").build();
        catalog.saveEntity("alice", home, report);

        assertEquals("/Users/alice/report", catalog.getFqnById(report.getId()).orElseThrow());
        assertEquals(report.getId(), catalog.getEntityByFqn("/Users/alice/report").orElseThrow().getId());
        SqlEntity stored = catalog.<SqlEntity>getEntityById(report.getId(), true).orElseThrow();
        assertEquals("select 1", stored.getContent());
        assertEquals(List.of(report.getId()),
                catalog.directChildEntities(home.getId()).stream().map(e -> e.getId()).toList());

        EntityAuditInfo audit = injector.getInstance(CatalogAuditRepository.class)
                .actualEntityAuditInfo(report.getId()).orElseThrow();
        assertEquals("alice", audit.createdBy());
        assertEquals(1, audit.version());

        // A stale copy (saved at revision 0, now at 2) is refused; the current one removes the folder and its asset.
        assertThrows(ConcurrentModificationException.class, () -> catalog.removeEntity(home, "bob"));
        catalog.removeEntity(catalog.getEntityById(home.getId()).orElseThrow(), "bob");
        assertTrue(catalog.getEntityByFqn("/Users/alice/report").isEmpty());
        assertTrue(catalog.getEntityById(report.getId(), true).isPresent());
    }

    @Test
    void rejectsAnEmptyAssetName() {
        assertThrows(ValidationException.class, () -> asset(Folder.ROOT_FOLDER_ENTITY_ID, "  ").build());
    }
}
