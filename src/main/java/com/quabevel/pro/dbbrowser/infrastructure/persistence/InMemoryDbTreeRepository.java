/*
 * Keeps persisted tree views in memory, nested by user ID, then connection ID, then tree type,
 * holding one view per combination. put builds the inner maps on demand and replaces any view
 * already stored under the same three keys. The three remove methods drop entries at different
 * levels, log once per removed group and call abort on the refresher manager of every view they
 * take out. Reads never create maps: a missing user or connection gives an empty list or an empty
 * Optional.
 */
package com.quabevel.pro.dbbrowser.infrastructure.persistence;

import com.quabevel.amp.platformplugin.view.PersistedDbTreeView;
import com.quabevel.pro.dbbrowser.core.domain.model.DbTreeRepository;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InMemoryDbTreeRepository implements DbTreeRepository {

    private static final Logger log = LoggerFactory.getLogger(InMemoryDbTreeRepository.class);

    // user ID -> connection ID -> tree type -> view
    private final ConcurrentHashMap<String, Map<String, Map<DbTreeType, PersistedDbTreeView>>> catalogs = new ConcurrentHashMap<>();

    @Override
    public void put(String userId, String connectionId, DbTreeType dbTreeType, PersistedDbTreeView dbTreeView) {
        // computeIfAbsent on ConcurrentHashMap is atomic, so two concurrent puts for a new user or
        // connection share one inner map instead of one replacing the other.
        catalogs.computeIfAbsent(userId, id -> new ConcurrentHashMap<>())
            .computeIfAbsent(connectionId, id -> new ConcurrentHashMap<>())
            .put(dbTreeType, dbTreeView);
    }

    @Override
    public void removeByConnectionId(String connectionId) {
        // Every user is scanned because a connection ID may appear under several users; a user's
        // entry stays in place even when its connection map becomes empty.
        catalogs.forEach((userId, conMap) -> Optional.ofNullable(conMap.remove(connectionId))
            .ifPresent(catalogTypeMap -> {
                log.info("Removed catalog views for the user \"{}\" and connection ID \"{}\"", userId, connectionId);
                // Only views actually removed are aborted; a user without this connection produces
                // no log line and no abort.
                catalogTypeMap.forEach((catalogType, cache) -> cache.getRefresherManager().abort());
            })
        );
    }

    @Override
    public void removeByDbTreeTypeForTheUser(String userId, DbTreeType dbTreeType) {
        // An unknown user is a no-op, and connections keep their entries after losing this tree
        // type.
        Optional.ofNullable(catalogs.get(userId))
            .ifPresent(conMap -> conMap.forEach((connectionId, catalogTypeToView) -> Optional.ofNullable(catalogTypeToView.remove(dbTreeType))
                .ifPresent(cache -> {
                    log.info("Removed catalog view for the user \"{}\", connectionId \"{}\" and catalog type \"{}\"", userId, connectionId, dbTreeType);
                    cache.getRefresherManager().abort();
                })
            ));
    }

    @Override
    public void removeByUserId(String userId) {
        // The user entry is taken out of the map first, so reads already see nothing while the
        // removed views are being aborted.
        Optional.ofNullable(catalogs.remove(userId))
            .ifPresent(conMap -> {
                log.info("Removed catalog views for the user \"{}\"", userId);
                conMap.forEach((connectionId, catalogTypeMap) -> catalogTypeMap.forEach((catalogType, cache) -> cache.getRefresherManager().abort()));
            });
    }

    @Override
    public Collection<PersistedDbTreeView> getDbTreeViewsByUser(String userId) {
        // Stream.toList gives an unmodifiable snapshot whose order follows the maps' iteration
        // order, which is unspecified.
        return Optional.ofNullable(catalogs.get(userId))
            .map(map -> map.values().stream().flatMap(e -> e.values().stream()))
            .orElse(Stream.empty())
            .toList();
    }

    @Override
    public Optional<PersistedDbTreeView> getDbTreeView(String userId, String connectionId, DbTreeType dbTreeType) {
        return Optional.ofNullable(catalogs.get(userId))
            .flatMap(map -> Optional.ofNullable(map.get(connectionId)))
            .flatMap(cgs -> Optional.ofNullable(cgs.get(dbTreeType)));
    }
}
