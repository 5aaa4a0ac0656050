/*
 * Persists store entries in the key_value_store table through a JDBI SQL object. The object-typed
 * put Java-serializes the value into a byte array and delegates to the byte-array put, which runs
 * the statement named put marked @DbmsSpecific. Get reads the bytes back and deserializes them,
 * and remove deletes by key. Byte arrays travel through the registered blob argument factory and
 * column mapper.
 */
package com.quabevel.pro.store.infrastructure.persistence;

import com.quabevel.pro.jdbi.api.dbms.DbmsSpecific;
import com.quabevel.pro.jdbi.core.blob.BlobToByteArrayColumnMapper;
import com.quabevel.pro.jdbi.core.blob.ByteArrayToBlobArgumentFactory;
import com.quabevel.pro.store.core.domain.model.StoreRepository;

import io.vavr.control.Try;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Optional;

import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;
import org.jdbi.v3.sqlobject.transaction.Transaction;

@RegisterArgumentFactory(ByteArrayToBlobArgumentFactory.class)
@RegisterColumnMapper(BlobToByteArrayColumnMapper.class)
public interface JdbiStoreRepository extends StoreRepository, SqlObject {
    @Override
    default void put(String key, Object value) {
        // Overload resolution picks the byte[] method because toBytes returns byte[]; a value that
        // is not Serializable makes writeObject throw before any SQL runs.
        put(key, toBytes(value));
    }

    @DbmsSpecific
    @Transaction
    @SqlUpdate("put")
    void put(@Bind("key") String key, @Bind("value") byte[] value);

    @Override
    @Transaction
    default <T> Optional<T> get(String key) {
        final String sql = "SELECT store_value FROM key_value_store WHERE store_key = ?";
        // findFirst yields an empty Optional for a missing key, while stored bytes that cannot be
        // deserialized throw from toObject instead.
        return withHandle(h -> h.createQuery(sql).bind(0, key)
                .mapTo(byte[].class)
                .findFirst()
                .map(JdbiStoreRepository::toObject));
    }

    @Override
    @SqlUpdate("DELETE FROM key_value_store WHERE store_key = ?")
    @Transaction
    void remove(String key);

    private static byte[] toBytes(Object value) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Try.get rethrows any failure from opening or writing the stream, such as
        // NotSerializableException, to the caller of put.
        return Try.withResources(() -> new ObjectOutputStream(baos))
                .of(oos -> {
                    oos.writeObject(value);
                    return baos.toByteArray();
                })
                .get();
    }

    private static <T> T toObject(byte[] bytes) {
        return Try.of(() -> {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                // Unchecked cast: the object is returned as whatever T the caller expects, and a
                // mismatch surfaces later as ClassCastException at the use site.
                return (T) in.readObject();
            }
        }).get();
    }
}
