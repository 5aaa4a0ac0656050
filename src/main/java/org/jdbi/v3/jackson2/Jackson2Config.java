package org.jdbi.v3.jackson2;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.jdbi.v3.core.config.JdbiConfig;

/**
 * Configuration class for Jackson2 related JDBI objects.
 */
public class Jackson2Config implements JdbiConfig<Jackson2Config> {
    private ObjectMapper mapper;
    private Class<?> serializationView;
    private Class<?> deserializationView;

    /**
     * Each new config starts with its own fresh ObjectMapper and no views, so both view getters
     * return null.
     */
    public Jackson2Config() {
        mapper = new ObjectMapper();
    }

    /**
     * Shallow copy: the copy shares the same ObjectMapper instance, so configuring that mapper in
     * place affects every copy.
     */
    private Jackson2Config(Jackson2Config other) {
        this.mapper = other.mapper;
        this.serializationView = other.serializationView;
        this.deserializationView = other.deserializationView;
    }

    /**
     * Sets the object mapper used to deserialize data into Java objects and to serialize
     * Java objects as SQL arguments.
     *
     * @param mapper an object mapper
     * @return {@code this}
     */
    public Jackson2Config setMapper(ObjectMapper mapper) {
        // Replaces the reference only; copies made earlier keep the previous mapper.
        this.mapper = mapper;
        return this;
    }

    public ObjectMapper getMapper() {
        return mapper;
    }

    /**
     * Sets a JSON View for serialization and deserialization, similar to calling
     * {@link #setSerializationView(Class)} and {@link #setDeserializationView(Class)} with
     * the same argument.
     */
    public Jackson2Config setView(Class<?> view) {
        // Sets serialization first, then deserialization, both to the same class; passing null
        // clears both.
        return setSerializationView(view).setDeserializationView(view);
    }

    /**
     * Specifies a particular JSON View to use for serialization.
     * If set, all objects will be serialized with the specified JSON View.
     */
    public Jackson2Config setSerializationView(Class<?> view) {
        this.serializationView = view;
        return this;
    }

    /**
     * Returns a JSON View to use for serialization,
     * if set via {@link #setSerializationView(Class)} or {@link #setView(Class)},
     * otherwise <code>null</code>.
     */
    public Class<?> getSerializationView() {
        return serializationView;
    }

    /**
     * Specifies a particular JSON View to use for deserialization.
     * If set, then all objects will be deserialized with the specified JSON View.
     */
    public Jackson2Config setDeserializationView(Class<?> view) {
        this.deserializationView = view;
        return this;
    }

    /**
     * Returns a JSON View to use for deserialization,
     * if set via {@link #setDeserializationView(Class)} or {@link #setView(Class)},
     * otherwise <code>null</code>.
     */
    public Class<?> getDeserializationView() {
        return deserializationView;
    }

    @Override
    public Jackson2Config createCopy() {
        // Returns an independent holder whose later setter calls do not reach this instance,
        // though the mapper object stays shared.
        return new Jackson2Config(this);
    }
}
