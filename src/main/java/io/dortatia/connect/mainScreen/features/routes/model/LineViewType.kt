/*
 * Names whether a drawn line is dashed or not dashed.
 */
package io.dortatia.connect.mainScreen.features.routes.model

enum class LineViewType {
    DASHED,
    NOT_DASHED
}
