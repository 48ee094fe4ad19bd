/*
 * Lets a caller begin an object's work through a single start() call.
 */
package app.core.presenter

interface Startable {
    fun start()
}
