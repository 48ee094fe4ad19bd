package io.dortatia.connect.mainScreen.features.bubbles.model

/**
 * Defines the type of a bubble
 */
enum class BubbleType {
    /**
     * The order of these constants gives each one its ordinal.
     */
    TIME_BUBBLE,
    OPTIONS_BUBBLE
}
