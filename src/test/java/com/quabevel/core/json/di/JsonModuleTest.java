package com.quabevel.core.json.di;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.quabevel.pro.event.api.Notification;
import com.quabevel.pro.job.api.events.JobInstanceCreatedEvent;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Guice;

import org.junit.jupiter.api.Test;

class JsonModuleTest {

    @Test
    void subtypeIsWrittenUnderItsIdentifierAndReadBack() throws Exception {
        ObjectMapper mapper = Guice.createInjector(new JsonModule()).getInstance(ObjectMapper.class);

        String json = mapper.writerFor(Notification.class).writeValueAsString(new JobInstanceCreatedEvent("j1"));
        assertEquals("job_instance_created_event", mapper.readTree(json).get("@type").asText());

        Notification read = mapper.readValue(json, Notification.class);
        assertEquals("j1", assertInstanceOf(JobInstanceCreatedEvent.class, read).id);
    }
}
