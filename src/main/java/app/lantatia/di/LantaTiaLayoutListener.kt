/*
 * Contract for anything that accepts a LantaTiaLayout through attachLayout.
 */
package app.lantatia.di

import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaLayout

interface LantaTiaLayoutListener {
    fun attachLayout(view: LantaTiaLayout)
}
