/*
 * Gives each installation a stored id and creation time on first start. On start it hands back a
 * distributed task that names this class as its runner. The run reads the repository and writes a
 * fresh random UUID with the current instant only when nothing is stored yet. Later runs therefore
 * keep the first id and timestamp.
 */
package com.quabevel.pro.license.core.application;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.license.core.domain.model.InstallationInfo;
import com.quabevel.pro.license.core.domain.model.InstallationInfoRepository;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

public class RegisterInstallationLifecycleTask implements Runnable, Lifecycle {
    private final InstallationInfoRepository installationInfoRepository;

    @Inject
    public RegisterInstallationLifecycleTask(InstallationInfoRepository installationInfoRepository) {
        this.installationInfoRepository = installationInfoRepository;
    }

    @Override
    public Optional<Task> onStartTask() {
        return Optional.of(Task.distributed("RegisterInstallationLifecycleTask/registerInstallation", RegisterInstallationLifecycleTask.class));
    }

    @Override
    public void run() {
        Optional<InstallationInfo> installationInfo = installationInfoRepository.getInstallationInfo();
        // The existence check makes repeated starts harmless, since an existing record is never
        // overwritten.
        if (installationInfo.isEmpty()) {
            InstallationInfo newInstallationInfo = new InstallationInfo(generateInstallationId(), Instant.now());
            installationInfoRepository.saveInstallationInfo(newInstallationInfo);
        }
    }

    private static String generateInstallationId() {
        return UUID.randomUUID().toString();
    }
}
