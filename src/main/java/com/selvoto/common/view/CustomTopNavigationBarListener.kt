/*
 * Callbacks for clicks on the navigation bar's more text and icon.
 */
package com.selvoto.common.view

interface CustomTopNavigationBarListener {
    fun onMoreTextClick()
    fun onMoreClick()
}
