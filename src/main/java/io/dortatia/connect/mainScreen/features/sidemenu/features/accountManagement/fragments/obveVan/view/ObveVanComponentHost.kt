/*
 * Memberless marker interface that ObveVanFragment implements to count as an
 * AccountManagementHost.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view

import app.accountmanagement.di.AccountManagementHost

interface ObveVanComponentHost : AccountManagementHost
