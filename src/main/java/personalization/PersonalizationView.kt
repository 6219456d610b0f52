/*
 * Callbacks the personalization presenter uses to label tabs and preselect the stored choice in
 * each tab layout.
 */
package personalization

interface PersonalizationView {

    fun setTabTranslations(tabLayoutId: Int, translationStringIds: List<Int>)
    fun setTimeTabSelection(is24: Boolean)
    fun setTotalWaterTabSelection(valueInGallons: Boolean)
    fun setTemperatureTabSelection(countryUsesFahrenheit: Boolean)
}
