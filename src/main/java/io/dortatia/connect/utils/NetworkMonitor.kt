package io.dortatia.connect.utils

import java.io.File
import java.util.UUID

/**
 * Holds this installation's id: a random UUID written to [installationFile] the first time it is
 * asked for and read back from there afterwards, so it lasts until the app data is cleared.
 */
class NetworkMonitor(private val installationFile: File) {

    /**
     * Locks this instance so two callers cannot both find the file missing and write different
     * ids.
     */
    @Synchronized
    fun getUuid(): String {
        if (!installationFile.exists()) {
            // Written once; later calls keep whatever the file holds.
            installationFile.writeText(UUID.randomUUID().toString())
        }
        return installationFile.readText()
    }
}
