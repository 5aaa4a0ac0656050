/*
 * Handles a user's preference change. It refreshes parameter parsing on that user's open
 * documents, then recomputes global linter configs whose stored value no longer equals the
 * preference. All work runs as that user through doAs, and only when the user is found. Admin
 * changes also check the system-wide config; every found user checks their own.
 */
package com.quabevel.pro.lsp.infrastructure.events;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.lsp.core.SessionService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigGlobalStore;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigPreference;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.events.PreferencesUpdatedNotification;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import java.util.Map;
import java.util.Objects;

public class LinterPreferencesEventsHandler {

    private final LinterConfigPreference linterConfigPreference;
    private final LinterConfigGlobalStore globalLinterConfigStore;
    private final UserClientService userService;
    private final DocumentService documentService;
    private final SessionService sessionService;
    private final PreferenceService preferenceService;

    @Inject
    public LinterPreferencesEventsHandler(LinterConfigPreference linterConfigPreference,
            LinterConfigGlobalStore globalLinterConfigStore,
                                          UserClientService userService, DocumentService documentService,
                                          SessionService sessionService,
                                          PreferenceService preferenceService) {
        this.linterConfigPreference = linterConfigPreference;
        this.globalLinterConfigStore = globalLinterConfigStore;
        this.userService = userService;
        this.documentService = documentService;
        this.sessionService = sessionService;
        this.preferenceService = preferenceService;
    }


    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterPreferencesEventsHandler#PreferencesUpdated")
    public void onPreferenceUpdated(PreferencesUpdatedNotification e) {
        var userId = e.getUserId();
        // An unknown user id ends handling here, with no document or config touched.
        userService.getUser(userId).ifPresent(user -> userService.doAs(userId, () -> {
            Map<String, Map<String, Document>> allDocs = documentService.getDocsByUser(userId);
            for (Map<String, Document> tokenToDocs : allDocs.values()) {
                for (Document document : tokenToDocs.values()) {
                    // A document without a session gets null parameter parsing. Otherwise the
                    // value is recalculated from the preference and session services for its
                    // session id.
                    document.setParameterParsing(document.getSessionId()
                            .map(sessionId -> DocumentService.calculateParameterParsing(preferenceService,
                                    sessionService, sessionId))
                            .orElse(null));
                }
            }

            // Documents are refreshed first, then the system config for admins, then the user's
            // own config.
            if (user.isAdmin()) {
                checkAndUpdateSystemLinterConfig();
            }

            checkAndUpdateUserLinterConfig(userId);
        }));
    }

    /**
     * A recompute happens only when the store's value differs from the preference. Objects.equals
     * treats two nulls as equal, so no recompute happens when both are absent.
     */
    private void checkAndUpdateSystemLinterConfig() {
        var configValue = globalLinterConfigStore.getGlobalLinterConfigForSystem();
        var prefValue = linterConfigPreference.getSystemGlobalLinterConfig();
        if (!Objects.equals(configValue, prefValue)) {
            globalLinterConfigStore.recomputeSystem();
        }
    }

    private void checkAndUpdateUserLinterConfig(String userId) {
        // The store value is read for the current user, while the recompute is keyed by the
        // explicit userId. This method is only called from inside the doAs block for that same
        // user.
        var configValue = globalLinterConfigStore.getGlobalLinterConfigForCurrentUser();
        var prefValue = linterConfigPreference.getUserGlobalLinterConfig();
        if (!Objects.equals(configValue, prefValue)) {
            globalLinterConfigStore.recomputeForUser(userId);
        }
    }
}
