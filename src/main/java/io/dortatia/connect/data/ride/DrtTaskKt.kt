/*
 * Task status constants, and JvmName names the Java facade class DrtTaskKt instead of DrtTaskKtKt.
 */
@file:JvmName("DrtTaskKt")

package io.dortatia.connect.data.ride

const val TASK_STATUS_OPEN = "open"

const val TASK_STATUS_CLOSED = "closed"
