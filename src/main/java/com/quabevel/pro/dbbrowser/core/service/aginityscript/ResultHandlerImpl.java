/*
 * Forwards result streams from script execution to a consumer, translating block result types into
 * query output types. It can also swap in, for a while, a consumer that only drains streams. The
 * consumer lives in an inheritable thread-local, so the value set by the constructor is seen by
 * the constructing thread and by threads it starts afterwards.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.common.utils.InputStreamUtil;
import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.execution.ResultHandler;

import java.io.InputStream;
import java.util.function.BiConsumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ResultHandlerImpl implements ResultHandler {
    /**
     * Child threads copy the value when they are created, so later set calls in the parent, such
     * as the blackhole swap, do not reach threads that already exist.
     */
    private final ThreadLocal<BiConsumer<InputStream, QueryOutputType>> defaultResultConsumer =
            new InheritableThreadLocal<>();

    public ResultHandlerImpl(BiConsumer<InputStream, QueryOutputType> defaultResultConsumer) {
        this.defaultResultConsumer.set(defaultResultConsumer);
    }

    @Override
    public void consume(InputStream inputStream, BlockResultType type) {
        defaultResultConsumer.get().accept(inputStream, convertOutputType(type));
    }

    @Override
    public NoThrowsAutoClosable withBlackholeResultConsumer(boolean enabled) {
        if (!enabled) {
            return () -> {
            };
        }
        var previousConsumer = defaultResultConsumer.get();
        defaultResultConsumer.set((final InputStream is, QueryOutputType type) -> InputStreamUtil.consumeStream(is));
        return () -> defaultResultConsumer.set(previousConsumer);
    }

    @Nonnull
    private static QueryOutputType convertOutputType(
            @Nullable
            BlockResultType type) {
        // A null type is treated as DEFAULT.
        if (type == null) {
            return QueryOutputType.DEFAULT;
        }
        return switch (type) {
            case DEFAULT -> QueryOutputType.DEFAULT;
            case FILE -> QueryOutputType.FILE;
            case TEST -> QueryOutputType.TEST;
        };
    }
}
