/*
 * Declares the string identifier for the Twilio call service.
 */
@file:JvmName("CallProviderKt")

package io.dortatia.connect.data.routes

const val TWILIO = "twilio"
