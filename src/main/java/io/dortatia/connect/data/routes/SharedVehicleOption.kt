/*
 * Holds one shared-vehicle offer: a type string that defaults to empty, optional manufacturer,
 * model, capacity and engine details, and an optional vehicle list.
 */
package io.dortatia.connect.data.routes

data class SharedVehicleOption(val type: String = "", val manufacturer: String?, val model: String?, val capacity: Int?, val engineType: String?, val vehicles: List<SharedVehicle>?) {

    companion object {
        const val BIKE = "bike"
        const val SCOOTER = "scooter"
        const val CAR = "car"
        const val ICE = "ice"
        const val ELECTRIC = "electric"
    }
}
