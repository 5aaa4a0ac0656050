package com.quabevel.pro.store;

import com.quabevel.pro.store.api.StoreService;
import com.quabevel.pro.store.di.StoreServiceModule;
import com.google.inject.Guice;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StoreServiceTest {

    @Test
    void putGetOverwriteAndRemove() throws Exception {
        var db = new PartEightDatabase();
        var store = Guice.createInjector(db.module(), new StoreServiceModule()).getInstance(StoreService.class);

        store.put("recent", new ArrayList<>(List.of("a", "b")));
        store.put("recent", new ArrayList<>(List.of("c")));
        assertEquals(Optional.of(List.of("c")), store.get("recent"));

        store.remove("recent");
        assertEquals(Optional.empty(), store.get("recent"));
    }
}
