package com.quabevel.amppersonal.rest.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.store.di.StoreServiceModule;
import com.google.inject.Injector;

import org.junit.jupiter.api.Test;

/**
 * /rpc/id and /rpc/store through their services and the program's id and store modules.
 */
class IdAndStoreServicesTest {

    @Test
    void givesANewIdEachTime() throws Exception {
        final Injector injector = RpcTestSupport.injector();
        final IdService ids = injector.getInstance(IdService.class);
        final String first = RpcTestSupport.call(injector, ids, "get_new_id", "{}").get("result").asText();
        final String second = RpcTestSupport.call(injector, ids, "get_new_id", "{}").get("result").asText();
        assertFalse(first.isEmpty());
        assertNotEquals(first, second);
    }

    @Test
    void putsGetsReplacesAndRemovesAValue() throws Exception {
        final Injector injector = RpcTestSupport.injectorWithWholeSchema(new StoreServiceModule());
        final StoreRpcService store = injector.getInstance(StoreRpcService.class);
        RpcTestSupport.call(injector, store, "put", "{\"key\":\"layout\",\"value\":\"wide\"}");
        assertEquals("wide", RpcTestSupport.call(injector, store, "get", "{\"key\":\"layout\"}").get("result").asText());

        RpcTestSupport.call(injector, store, "put", "{\"key\":\"layout\",\"value\":\"narrow\"}");
        assertEquals("narrow", RpcTestSupport.call(injector, store, "get", "{\"key\":\"layout\"}").get("result").asText());

        RpcTestSupport.call(injector, store, "remove", "{\"key\":\"layout\"}");
        assertTrue(RpcTestSupport.call(injector, store, "get", "{\"key\":\"layout\"}").get("result").isNull());
    }
}
