package timepicker.mapper

import io.dortatia.connect.base.mapping.DataMapper
import java.util.Calendar

/**
 * Marker type for mappers that convert calendar data to a corresponding view model.
 */
interface CalendarMapper<V> : DataMapper<Calendar, V>
