/*
 * Named supplier type that yields ResultWriter instances for result output.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers;

import java.util.function.Supplier;

public interface ResultWriterProvider extends Supplier<ResultWriter> {
}
