/*
 * Turns a list of scripts into a result of type R; the factory and providers fix R to Long.
 */
package com.quabevel.pro.scriptexecutor.core;

import java.util.List;

public interface ResultTransformer<R> {
    R transform(List<String> scripts);
}
