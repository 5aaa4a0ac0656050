/*
 * Gets the ObjectMapper that JsonModule binds through a Guice injector and checks two of its
 * settings. Record components are written and read under snake_case names. A subtype written as
 * its base type carries an @type identifier, and the mapper reads it back as that subtype.
 */
package com.quabevel.core.json.di;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.quabevel.pro.event.api.Notification;
import com.quabevel.pro.job.api.events.JobInstanceCreatedEvent;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Guice;

import org.junit.jupiter.api.Test;

class JsonModuleTest {

    /**
     * The expected JSON follows from these camelCase components: userId is written as user_id and
     * rowCount as row_count.
     */
    record Sample(String userId, int rowCount) {
    }

    @Test
    void recordIsWrittenAndReadInSnakeCase() throws Exception {
        ObjectMapper mapper = Guice.createInjector(new JsonModule()).getInstance(ObjectMapper.class);

        String json = mapper.writeValueAsString(new Sample("u1", 2));
        assertEquals("{\"user_id\":\"u1\",\"row_count\":2}", json);
        assertEquals(new Sample("u1", 2), mapper.readValue(json, Sample.class));
    }

    @Test
    void subtypeIsWrittenUnderItsIdentifierAndReadBack() throws Exception {
        ObjectMapper mapper = Guice.createInjector(new JsonModule()).getInstance(ObjectMapper.class);

        // The value is written as a Notification, the same type it is read back as. The expected
        // identifier is the class name JobInstanceCreatedEvent in snake case.
        String json = mapper.writerFor(Notification.class).writeValueAsString(new JobInstanceCreatedEvent("j1"));
        assertEquals("job_instance_created_event", mapper.readTree(json).get("@type").asText());

        Notification read = mapper.readValue(json, Notification.class);
        // assertInstanceOf fails unless the base-type read produced the subtype, and it returns
        // the cast value so its id can be compared.
        assertEquals("j1", assertInstanceOf(JobInstanceCreatedEvent.class, read).id);
    }
}
