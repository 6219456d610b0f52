/*
 * Shows a button that, when tapped, commands the robot to turn on through RobotRepository and
 * switches the button into a progress state. The fragment acts as its own TurnOnView.
 * TurnOnPresenterHolder holds only the view reference, which is set at the end of onViewCreated
 * and cleared in onDestroyView. A tap before the holder is created sends no command.
 */
package app.turnon

import android.os.Bundle
import android.view.View
import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet.FullRobotMetaDataSet
import app.analytics.screen.Screen
import app.base.BaseFragment
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.AppFeaturesConstant
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.widget.ProgressButton
import kotlinx.android.synthetic.main.view_turn_on_robot.*

class TurnOnFragment : BaseFragment(),TurnOnView {
    var presenter:TurnOnPresenterHolder?=null

    override fun getFragmentLayoutId() = R.layout.view_turn_on_robot

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the id of the feature that opened this screen; it is -1 when the argument is
        // missing.
        fragmentName = arguments?.getInt("Fragment_Name")?:-1
        val button=turn_on_action_btn
        button.setText(TranslationManager.translateRes(R.string.turn_on).toUpperCase())

        turn_on_action_btn.setListener(object :ProgressButton.OnButtonClickListener{
            override fun onButtonClick2() {
                // Only a turn-on started from the manual drive feature is tracked in analytics.
                if(fragmentName==AppFeaturesConstant.MANUAL_DRIVE){
                    AnalyticsManager.instance.trackEventWithMetaSet(Screen.TurnOn(),null, Action.Click(), FullRobotMetaDataSet())
                }
                // The command is sent whenever a holder exists, but loading is shown only while
                // its view is still attached.
                presenter?.let {
                    RobotRepository.getInstance().commandTurnOnRobot()
                    it.view?.showLoading(true)
                }
            }
        })

        presenter= TurnOnPresenterHolder()
        presenter?.view=this
    }
    override fun showLoading(isShow: Boolean) {
        turn_on_action_btn.setProgressState(isShow,false)
    }
    override fun onDestroyView() {
        presenter?.view=null
        super.onDestroyView()
    }
    // Holds the opening feature id from the arguments, which a tap compares with MANUAL_DRIVE.
    var fragmentName=-1
}
