package com.quabevel.amppersonal.rest.util;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the thread factories of the application's executors: daemon threads named by the format.
 */
public class ThreadFactoryProvider {

    public ThreadFactory provide(final String nameFormat) {
        return new ThreadFactoryBuilder()
                .setNameFormat(nameFormat)
                .setDaemon(true)
                .build();
    }
}
