/*
 * Exposes string resources for the server URLs, user agent and organization id. Each getter reads
 * Resources again on every access instead of caching the value.
 */
package app.config

import android.content.res.Resources
import io.dortatia.connect.swms.loop.R

/**
 * Wrapper class for accessing application resources
 */
class AppResources(private val resources: Resources) {
  /**
   * These four URLs match the constructor parameters of ServerConfig.
   */
  val defaultUrl: String get() = resources.getString(R.string.default_url)

  val productionUrl: String get() = resources.getString(R.string.production_url)

  val devUrl: String get() = resources.getString(R.string.dev_url)

  val stagingUrl: String get() = resources.getString(R.string.staging_url)

  val userAgent: String get() = resources.getString(R.string.user_agent)

  val organizationId: String get() = resources.getString(R.string.organization_id)
}
