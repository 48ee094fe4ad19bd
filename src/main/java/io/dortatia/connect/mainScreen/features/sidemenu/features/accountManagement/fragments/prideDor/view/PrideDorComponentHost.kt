/*
 * Memberless marker interface that PrideDorFragment implements to count as an
 * AccountManagementHost.
 */
package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.prideDor.view

import app.accountmanagement.di.AccountManagementHost

interface PrideDorComponentHost : AccountManagementHost
