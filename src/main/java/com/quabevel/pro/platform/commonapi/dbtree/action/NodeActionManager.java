/*
 * Keeps menus keyed by any type E, loading each one through MenuLoader on registration and
 * rejecting empty files or repeated keys. Reads go through getActions, which exposes the live map
 * read-only.
 */
package com.quabevel.pro.platform.commonapi.dbtree.action;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodeActionManager<E> {

    private static final Logger log = LoggerFactory.getLogger(NodeActionManager.class);

    /**
     * LinkedHashMap keeps keys in registration order for callers that iterate getActions.
     */
    private Map<E, Collection<NodeAction>> actions = new LinkedHashMap<>();

    public void registerActions(E menuKey, String filepath) {
        log.debug("Registering menu {} from resource file {}", menuKey.toString(), filepath);
        Collection<NodeAction> nodeActions = MenuLoader.readMenu(filepath);
        // The file is read before the duplicate check, so a repeated key still loads its file once
        // before failing.
        if (!nodeActions.isEmpty()) {
            Collection<NodeAction> existingItems = actions.get(menuKey);
            if (existingItems == null) {
                actions.put(menuKey, new ArrayList<>(nodeActions));
            } else {
                throw new QuabevelRuntimeException(Messages.duplicateMenuError(menuKey.toString()));
            }
        } else {
            throw new QuabevelRuntimeException(Messages.menuFileIsEmpty(filepath));
        }
    }

    public Map<E, Collection<NodeAction>> getActions() {
        // A view, not a copy: later registrations show through it, and the stored ArrayLists stay
        // mutable.
        return Collections.unmodifiableMap(this.actions);
    }
}
