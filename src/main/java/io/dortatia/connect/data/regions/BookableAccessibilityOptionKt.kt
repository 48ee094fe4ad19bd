/*
 * Maps accessibility option names to drawable icons and detects wheelchair options in a list,
 * matching on the name rather than the id.
 */
@file:JvmName("BookableAccessibilityOptionKt")

package io.dortatia.connect.data.regions

import io.dortatia.connect.swms.loop.R

const val BIG_OBJECT = "big_object"
const val CHILD_SEAT_TYPE_TWO = "child_seat_type_two"
const val CHILD_SEAT_TYPE_THREE = "child_seat_type_three"
const val WHEELCHAIR = "wheelchair"

val BookableAccessibilityOption.iconResourceId: Int?
    get() = when (this.name) {
        BIG_OBJECT -> R.drawable.icon_accessibility_luggage
        CHILD_SEAT_TYPE_TWO -> R.drawable.icon_accessibility_child_seat
        CHILD_SEAT_TYPE_THREE -> R.drawable.icon_accessibility_booster_seat
        WHEELCHAIR -> R.drawable.icon_accessibility_wheelchair
        else -> null
    }

/**
 * An empty list yields false.
 */
val List<BookableAccessibilityOption>.isWheelchairAccessible: Boolean
    get() = this.any { it.name == WHEELCHAIR }
