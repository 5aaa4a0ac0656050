package com.quabevel.core.assistantai.infrastructure.session;

/** Signal carrying the reply or abort for a suspended request. */
record SuspensionSignal(String requestId, SuspensionSignal.Action action) {
    /**
     * REPLY resumes the suspended request and ABORT cancels it.
     */
    enum Action { REPLY, ABORT }
}
