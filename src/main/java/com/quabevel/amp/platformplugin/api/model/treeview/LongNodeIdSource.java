package com.quabevel.amp.platformplugin.api.model.treeview;

import com.quabevel.pro.platform.commonapi.dbtree.treeview.NodeIdSource;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out node ids 1, 2, 3, ... for one tree; safe to call from several threads.
 */
public class LongNodeIdSource implements NodeIdSource<Long> {
    private final AtomicLong lastId = new AtomicLong();

    @Override
    public Long consumeNextNodeId() {
        return lastId.incrementAndGet();
    }
}
