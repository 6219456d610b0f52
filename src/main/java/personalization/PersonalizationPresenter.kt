package personalization

/**
 * Presenter contract for the personalization screen: it reads and writes the unit choices and
 * supplies the tab title resources.
 */
interface PersonalizationPresenter {

    fun attachView(view: PersonalizationView)
    fun onDetach()

    /*  units */
    fun getDistanceTitles(): List<Int>
    /**
     * type is the selected tab index; PersonalizationPresenterImpl treats 0 as one choice and
     * anything else, null included, as the other.
     */
    fun setDistanceUnit(type: Int?)

    /*liter*/
    fun getVolumeTitles(): List<Int>
    fun setVolumeUnit(type: Int?)

    /* time format */
    fun setTimeFormat(type: Int?)
    fun getTimeFormatTitles(): List<Int>

    /* temperature format */
    fun getTemperatureTitles(): List<Int>
    fun setTemperatureUnit(type: Int?)

    fun applyTabTranslations(tabLayoutId: Int, translationStringIds: List<Int>)

}
