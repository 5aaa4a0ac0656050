/*
 * Describes a transferable unit named by an id and a title. It pairs a supplier, which produces an
 * item of type T in a given media type, with a consumer, which accepts that type and reports a
 * TransferResult.
 */
package com.quabevel.pro.transfer.chunk.api;

import jakarta.ws.rs.core.MediaType;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public interface TransferChunk<T> {

    String id();

    String title();

    TransferChunkSupplier<T> supplier();

    TransferChunkConsumer<T> consumer();

    interface TransferChunkSupplier<T> {
        MediaType mediaType();

        /**
         * params may be null; an empty Optional is returned when no item is produced.
         */
        Optional<T> get(@Nullable Map<String, Object> params);
    }

    interface TransferChunkConsumer<T> {
        Class<T> type();

        TransferResult accept(T item);

        class TransferResult {
            private final boolean success;
            private final String title;
            private final String message;

            /**
             * The annotation names the constructor parameters, so bean-aware deserializers can
             * build this immutable result through the constructor.
             */
            @ConstructorProperties({"success", "title", "message"})
            public TransferResult(final boolean success, final String title, final String message) {
                this.success = success;
                this.title = title;
                this.message = message;
            }

            public boolean isSuccess() {
                return success;
            }

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }
        }
    }

}
