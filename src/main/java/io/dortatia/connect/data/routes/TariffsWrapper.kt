/*
 * Groups available and selected tariffs with their categories, each defaulting to empty.
 */
package io.dortatia.connect.data.routes

data class TariffsWrapper(
        val availableTariffs: List<Tariff> = emptyList(),
        val selectedTariffs: List<Tariff> = emptyList(),
        val tariffCategories: List<TariffCategory> = emptyList()
)
