/*
 * Implements the outbound service on top of the Authenticator. connect only proves that a login
 * works and validates the remote user, then logs out. transfer keeps the session cookies and hands
 * them, with the URL and parameters, to a job run through the job execution service.
 */
package com.quabevel.pro.transfer.outbound.core;

import com.quabevel.pro.job.api.JobExecutionService;
import com.quabevel.pro.transfer.outbound.api.OutboundConnectRequest;
import com.quabevel.pro.transfer.outbound.api.OutboundTransferRequest;
import com.quabevel.pro.transfer.outbound.api.OutboundTransferService;
import com.quabevel.pro.transfer.outbound.core.communication.CookieValue;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferExecutableJob;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferJobParameters;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OutboundTransferServiceImpl implements OutboundTransferService {

    private final JobExecutionService jobExecutionService;
    private final Authenticator authenticator;
    private final RemoteUserValidator remoteUserValidator;

    @Inject
    public OutboundTransferServiceImpl(final JobExecutionService jobExecutionService,
            final Authenticator authenticator,
            final RemoteUserValidator remoteUserValidator) {
        this.jobExecutionService = jobExecutionService;
        this.authenticator = authenticator;
        this.remoteUserValidator = remoteUserValidator;
    }

    @Override
    public void connect(OutboundConnectRequest request) {
        // Stays null if login throws, so the finally block skips logout when no session exists.
        List<CookieValue> cookies = null;
        try {
            cookies = authenticator.login(request.getUrl(), request.getUsername(), request.getPassword());
            remoteUserValidator.validate(request.getUrl(), cookies);
        } finally {
            if (cookies != null) {
                authenticator.logout(request.getUrl(), cookies);
            }
        }
    }

    @Override
    public void transfer(OutboundTransferRequest request) {
        // There is no logout here: the cookies go to the job, so the session stays open for it,
        // and a failed login throws before any job is started.
        final List<CookieValue> cookies = authenticator.login(request.getUrl(), request.getUsername(), request.getPassword());
        jobExecutionService.execute(OutboundTransferExecutableJob.DESCRIPTOR_ID, new OutboundTransferJobParameters(
                request.getUrl(),
                Objects.requireNonNullElseGet(request.getParams(), Map::of),
                cookies));
    }

}
