/*
 * Receives test results one at a time, keeps errors through a separate call, and is closed once
 * all results are in so implementations can finish reporting.
 */
package com.quabevel.script.core.lang.execute.test;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;

import java.util.function.Consumer;

public interface TestBlockResultConsumer extends Consumer<QuabevelScriptTestResult>, NoThrowsAutoClosable {
    @Override
    void accept(QuabevelScriptTestResult testResult);

    void collectError(Throwable error);
}
