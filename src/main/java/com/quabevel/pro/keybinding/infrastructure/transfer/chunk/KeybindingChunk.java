/*
 * Moves the current user's keybindings into and out of a transfer as one plain-text chunk, kept in
 * the store service under a per-user key. Both the supplier and the consumer look up the current
 * user id at call time and build the key through userId2storeKey. An exported chunk therefore
 * lands in the same slot when it is imported for the same user.
 */
package com.quabevel.pro.keybinding.infrastructure.transfer.chunk;

import com.quabevel.pro.store.api.StoreService;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.MediaType;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public class KeybindingChunk implements TransferChunk<String> {
    private final UserClientService userService;
    private final StoreService storeService;

    @Inject
    public KeybindingChunk(final UserClientService userService, final StoreService storeService) {
        this.userService = userService;
        this.storeService = storeService;
    }

    @Override
    public String id() {
        return "keybinding";
    }

    @Override
    public String title() {
        return "Keybindings";
    }

    @Override
    public TransferChunkSupplier<String> supplier() {
        return new TransferChunkSupplier<>() {
            @Override
            public MediaType mediaType() {
                return MediaType.TEXT_PLAIN_TYPE;
            }

            @Override
            public Optional<String> get(@Nullable final Map<String, Object> params) {
                // The params map is ignored, so the result depends only on the current user, and
                // it is empty when the store holds nothing for that key.
                final String keybindingsKey = userId2storeKey(userService.existingCurrentUserId());

                return storeService.get(keybindingsKey);
            }
        };
    }

    @Override
    public TransferChunkConsumer<String> consumer() {
        return new TransferChunkConsumer<>() {
            @Override
            public Class<String> type() {
                return String.class;
            }

            @Override
            public TransferResult accept(final String data) {
                final String keybindingsKey = userId2storeKey(userService.existingCurrentUserId());

                // This overwrites any keybindings already stored for the user, and success is
                // reported once put returns.
                storeService.put(keybindingsKey, data);

                return new TransferChunkConsumer.TransferResult(true,
                        title(),
                        "Keybindings successfully transferred.");
            }
        };
    }

    /**
     * For a user id of 42 this yields user.42.hotkeys.data.
     */
    private static String userId2storeKey(final String userId) {
        return String.format("user.%s.hotkeys.data", userId);
    }
}
