/*
 * Narrows DataMapper so every feedback mapper takes a FeedbackFormWrapper and returns V.
 */
package io.dortatia.connect.data.feedback

import io.dortatia.connect.base.mapping.DataMapper

interface BaseUserFeedbackMapper<V> : DataMapper<FeedbackFormWrapper, V> {

    override fun mapDataModelToViewModel(dataModel: FeedbackFormWrapper): V
}
