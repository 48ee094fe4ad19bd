/*
 * Marker interface for the account management screen; it declares no methods.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.view

interface AccountManagementView
