package app.config

import android.content.res.Resources
import io.dortatia.connect.swms.loop.R

/**
 * Wrapper class for accessing application resources
 */
class AppResources(private val resources: Resources) {
  /**
   * Used by ServerConfig as the fallback when no server has been chosen.
   */
  fun getDefaultUrl(): String = resources.getString(R.string.default_url)

  fun getProductionUrl(): String = resources.getString(R.string.production_url)

  fun getDevUrl(): String = resources.getString(R.string.dev_url)

  fun getStagingUrl(): String = resources.getString(R.string.staging_url)

  fun getUserAgent(): String = resources.getString(R.string.user_agent)

  fun getOrganizationId(): String = resources.getString(R.string.organization_id)
}
