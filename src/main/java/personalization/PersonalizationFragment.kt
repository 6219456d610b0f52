package personalization

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.cymeria.app.R
import app.bootstrap.TranslationManager
import app.home.BaseHomeFragment
import app.scan.FontUtils
import app.util.onTabSelected

/**
 * Four two-tab rows: distance, water volume, time format and temperature. A tab change is saved at
 * once through the presenter.
 */
class PersonalizationFragment : BaseHomeFragment(), PersonalizationView {
    override fun getFragmentLayoutId() = R.layout.fragment_personalization

    var presenter: PersonalizationPresenter? = null
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // attachView selects the stored tabs before the onTabSelected calls below run.
        presenter = PersonalizationPresenterImpl()
        presenter?.attachView(this)

        FontUtils.applyTypefaceToChildren(
            requireView().findViewById<TabLayout>(R.id.fragment_personalization_units_tabsLayout)
        )
        FontUtils.applyTypefaceToChildren(
            requireView().findViewById<TabLayout>(R.id.fragment_personalization_total_water_tabsLayout)
        )
        FontUtils.applyTypefaceToChildren(
            requireView().findViewById<TabLayout>(R.id.fragment_personalization_time_tabsLayout)
        )
        FontUtils.applyTypefaceToChildren(
            requireView().findViewById<TabLayout>(R.id.fragment_personalization_temp_tabsLayout)
        )

        // The presenter reads the value it gets as a tab index, with 0 meaning the first title in
        // the matching list.
        onTabSelected(requireView().findViewById<TabLayout>(R.id.fragment_personalization_units_tabsLayout)) {
            presenter?.setDistanceUnit(it)
        }
        onTabSelected(requireView().findViewById<TabLayout>(R.id.fragment_personalization_total_water_tabsLayout)) {
            presenter?.setVolumeUnit(it)
        }
        onTabSelected(requireView().findViewById<TabLayout>(R.id.fragment_personalization_time_tabsLayout)) {
            presenter?.setTimeFormat(it)
        }
        onTabSelected(requireView().findViewById<TabLayout>(R.id.fragment_personalization_temp_tabsLayout)) {
            presenter?.setTemperatureUnit(it)
        }

        // Titles are applied by position: entry i of each list labels tab i.
        presenter?.run {
            applyTabTranslations(
                requireView().findViewById<TabLayout>(R.id.fragment_personalization_units_tabsLayout).id,
                getDistanceTitles()
            )
            applyTabTranslations(
                requireView().findViewById<TabLayout>(R.id.fragment_personalization_total_water_tabsLayout).id,
                getVolumeTitles()
            )
            applyTabTranslations(
                requireView().findViewById<TabLayout>(R.id.fragment_personalization_time_tabsLayout).id,
                getTimeFormatTitles()
            )
            applyTabTranslations(
                requireView().findViewById<TabLayout>(R.id.fragment_personalization_temp_tabsLayout).id,
                getTemperatureTitles()
            )
        }
    }

    override fun setTabTranslations(
        tabLayoutId: Int,
        translationStringIds: List<Int>
    ) {
        // Does nothing once the view is gone. translationStringIds needs at least tabCount
        // entries, or indexing throws.
        view?.findViewById<TabLayout>(tabLayoutId)?.run {
            for (i in 0 until tabCount) {
                getTabAt(i)?.text =
                    TranslationManager.getInstance().translateResId(translationStringIds[i])
            }
        }
    }

    override fun setTimeTabSelection(is24: Boolean) {
        requireView().findViewById<TabLayout>(R.id.fragment_personalization_time_tabsLayout)
            .getTabAt(if (!is24) {
                1
            } else {
                0
            })?.select()
    }

    override fun setTotalWaterTabSelection(valueInGallons: Boolean) {
        requireView().findViewById<TabLayout>(R.id.fragment_personalization_total_water_tabsLayout)
            .getTabAt(if (!valueInGallons) {
                1
            } else {
                0
            })?.select()
    }

    /**
     * Not part of PersonalizationView. The presenter reaches it by casting its view to
     * PersonalizationFragment.
     */
    fun setUnitsTabSelection(isMeter: Boolean) {
        requireView().findViewById<TabLayout>(R.id.fragment_personalization_units_tabsLayout)
            .getTabAt(if (!isMeter) {
                1
            } else {
                0
            })?.select()
    }

    override fun setTemperatureTabSelection(countryUsesFahrenheit: Boolean) {
        requireView().findViewById<TabLayout>(R.id.fragment_personalization_temp_tabsLayout)
            .getTabAt(if (!countryUsesFahrenheit) {
                1
            } else {
                0
            })?.select()
    }

    /**
     * The presenter drops its view first, so later presenter calls no longer reach this fragment.
     */
    override fun onDestroyView() {
        presenter?.onDetach()
        super.onDestroyView()
        showArrowToolbar(false)
    }

}
