/*
 * Builds the user-facing not-found texts; the private constructor prevents instances.
 */
package com.quabevel.pro.dbbrowser.core.domain.model;

public final class Messages {

    private Messages() {
    }

    public static String constructSessionNotFoundMsg(String sessionId) {
        // For example, session id "s1" produces: Session not found (ID = "s1").
        return  String.format("Session not found (ID = \"%s\").", sessionId);
    }

    public static String constructCatalogNotFoundMsg(String connectionId) {
        return  String.format("Database explorer catalog not found (connection ID = \"%s\"). Please, refresh the connection node." , connectionId);
    }
}
