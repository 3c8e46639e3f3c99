// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: keeps the design size the
// application sets; this host does no density adaptation.
package me.jessyan.autosize

class AutoSizeConfig private constructor() {
    var designWidthInDp = 0
        private set
    var designHeightInDp = 0
        private set
    var isExcludeFontScale = false
        private set

    fun setDesignWidthInDp(width: Int) = apply { designWidthInDp = width }

    fun setDesignHeightInDp(height: Int) = apply { designHeightInDp = height }

    fun setExcludeFontScale(exclude: Boolean) = apply { isExcludeFontScale = exclude }

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
