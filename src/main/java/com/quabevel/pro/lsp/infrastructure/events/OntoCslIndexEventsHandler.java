/*
 * Keeps two language-service caches in step with catalog changes: each handler reacts to one
 * catalog event type by clearing OntoCsl analyzer data and dropping or invalidating files and
 * projects in the SMDL index store. Handlers only invalidate and never rebuild, so the next read
 * of either cache has to reload. When an event carries asset ids rather than project ids,
 * CatalogService.getProjectByAsset finds the owning project, and assets that belong to no project
 * are skipped. Depending on the event, the SMDL store is cleared per file, per project, per user
 * or with its no-argument invalidateAll.
 */
package com.quabevel.pro.lsp.infrastructure.events;

import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogEntityMovedEvent;
import com.quabevel.pro.catalog.api.event.CatalogFolderCreatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogFolderUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogItemSharedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectCreatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectManifestAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectManifestUpdatedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectPublishedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.textservice.completions.OntoCslAnalyzer;
import com.quabevel.pro.lsp.core.textservice.smdl.SmdlProjectIndexStore;
import com.google.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OntoCslIndexEventsHandler {
	private static final Logger log = LoggerFactory.getLogger(OntoCslIndexEventsHandler.class);

	/**
	 * These are only targets of invalidation; no handler reads from either of them.
	 */
	private final OntoCslAnalyzer cslAnalyzer;
	private final SmdlProjectIndexStore smdlProjectIndexStore;
	/**
	 * Used only to map an asset id to its owning project, so that the right SMDL project can be
	 * invalidated.
	 */
	private final CatalogService catalogService;

	@Inject
	public OntoCslIndexEventsHandler(OntoCslAnalyzer cslAnalyzer, SmdlProjectIndexStore smdlProjectIndexStore,
									 CatalogService catalogService) {
		this.cslAnalyzer = cslAnalyzer;
		this.smdlProjectIndexStore = smdlProjectIndexStore;
		this.catalogService = catalogService;
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#EntityDeleted")
	public void onCatalogEntityDeleted(CatalogEntityDeletedEvent event) {

		// Package data is cleared once, before the loop, so an event with an empty id list still
		// refreshes packages.
		cslAnalyzer.invalidatePackages();

		for (String id : event.getIds()) {
			cslAnalyzer.invalidate(id);

			// The same id goes to both the file removal and the project invalidation, so it is
			// cleared from the store whichever kind of entry it names.
			smdlProjectIndexStore.removeFile(id);
			smdlProjectIndexStore.invalidateProject(id);
		}
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#EntityMoved")
	public void onCatalogEntityMoved(CatalogEntityMovedEvent event) {

		cslAnalyzer.invalidatePackages();

		String movedId = event.getEntityId();
		// The file entry is dropped under the moved id before the project lookup. If the asset
		// belongs to no project, only this removal and the package refresh take place.
		smdlProjectIndexStore.removeFile(movedId);

		catalogService.getProjectByAsset(movedId)
			.ifPresent(project -> smdlProjectIndexStore.invalidateProject(project.id()));
	}
	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#EntityAdded")
	public void onCatalogEntityCreated(CatalogSqlEntityAddedEvent event) {

		cslAnalyzer.invalidatePackages();

		for (String id : event.getIds()) {
			// For added entities only the owning project is invalidated, looked up per id; ids
			// with no project leave the SMDL store untouched.
			catalogService.getProjectByAsset(id)
				.ifPresent(project -> smdlProjectIndexStore.invalidateProject(project.id()));
		}
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogSqlEntityUpdatedEvent")
	public void onCatalogSqlEntityUpdatedEvent(CatalogSqlEntityUpdatedEvent event) {
		// Packages are not refreshed for content edits; only the per-entity analyzer entries are
		// cleared. The SMDL file is invalidated here, not removed as it is on delete.
		for (String id : event.getIds()) {
			cslAnalyzer.invalidate(id);
			smdlProjectIndexStore.invalidateFile(id);
		}
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogFolderCreatedEvent")
	public void onCatalogFolderCreated(CatalogFolderCreatedEvent event) {
		cslAnalyzer.invalidatePackages();

		// no change to affect SMDL
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogProjectCreatedEvent")
	public void onCatalogProjectCreated(CatalogProjectCreatedEvent event) {
		// Only package data is refreshed; the SMDL store is not touched.
		cslAnalyzer.invalidatePackages();
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogProjectUpdateEvent")
	public void onCatalogProjectUpdateEvent(CatalogProjectUpdateEvent event) {
		cslAnalyzer.invalidatePackages();

		// The event's entity ids are used directly as project ids, with no catalog lookup.
		for (String projectId : event.getEntityIds()) {
			smdlProjectIndexStore.invalidateProject(projectId);
		}
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogProjectManifestAddedEvent")
	public void onCatalogProjectManifestAdded(CatalogProjectManifestAddedEvent event) {
		// SMDL invalidation is done on separate CatalogProjectManifestUpdatedEvent
		cslAnalyzer.invalidatePackages();
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogFolderUpdateEvent")
	public void onCatalogFolderUpdateEvent(CatalogFolderUpdateEvent event) {

		// Unlike most other handlers here, this one does not invalidate packages; it clears each
		// folder id in the analyzer instead.
		for (String id : event.getEntityIds()) {
			cslAnalyzer.invalidate(id);
		}

		// The SMDL store is invalidated for the triggering user as a whole, not for each folder.
		smdlProjectIndexStore.invalidateAll(event.getTriggeredByUserId());
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogItemSharedEvent")
	public void onCatalogItemSharedEvent(CatalogItemSharedEvent event) {
		cslAnalyzer.invalidatePackages();

		// The store is invalidated for the sharing user and then for each recipient. With an empty
		// recipient list, only the sharer's data is cleared.
		smdlProjectIndexStore.invalidateAll(event.getTriggeredByUserId());

		for (String sharedWithUser : event.getSharedWithUsers()) {

			cslAnalyzer.invalidatePackages();

			smdlProjectIndexStore.invalidateAll(sharedWithUser);
		}
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogProjectPublishedEvent")
	public void onCatalogProjectPublishedEvent(CatalogProjectPublishedEvent event) {
		cslAnalyzer.invalidatePackages();

		// This uses the no-argument form, unlike the per-user calls in the sharing and
		// folder-update handlers.
		smdlProjectIndexStore.invalidateAll();
	}

	@Subscriber(type = SubscriptionType.BROADCAST, name = "OntoCslIndexEventsHandler#CatalogProjectManifestUpdatedEvent")
	public void onCatalogProjectManifestUpdated(CatalogProjectManifestUpdatedEvent event) {
		cslAnalyzer.invalidatePackages();

		// These ids are manifest assets, so each one is mapped to its project before invalidation;
		// this is the SMDL work that the manifest-added handler leaves to this event.
		for (String manifestAssetId : event.getIds()) {
			catalogService.getProjectByAsset(manifestAssetId)
				.ifPresent(project -> smdlProjectIndexStore.invalidateProject(project.id()));
		}
	}
}
