/*
 * Carries the name, email and colored email status that setUserData writes into the screen.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.model

data class UserDataModel(
    val name: String,
    val email: String,
    val coloredEmailStatus: ColoredEmailStatus,
)
