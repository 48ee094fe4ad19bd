/*
 * Email status label paired with the color its text is drawn in.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.model

data class ColoredEmailStatus(val text: String, val color: Int)
