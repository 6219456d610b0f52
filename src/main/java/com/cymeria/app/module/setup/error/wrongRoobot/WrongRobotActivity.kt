/*
 * Shows an error screen for a robot or motor unit that setup cannot use, and lets the user retry,
 * get help, open a link or go back. onCreate copies the robot data, serial, status code and device
 * types from the intent extras into a new RobotPresenterImpl, and only then attaches this activity
 * as its RobotView. The RobotView methods are where content is drawn (showContent) and where
 * navigation happens: opening a link, Contact Us, or going back to setup. The help entry and the
 * action button get listeners that hold this activity.
 */
package com.cymeria.app.module.setup.error.wrongRoobot

import android.content.ActivityNotFoundException
import app.robot.state.*
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.cymeria.app.R
import com.cymeria.app.data.remote.server.response.RobotData
import app.util.enableRipple
import app.scan.LogUtils.formatImageUrl as resolveUrl
import app.util.show as showView
import com.cymeria.app.module.main.home.contactus.ContactUsActivity
import com.cymeria.app.module.setup.SetupActivity
import app.bootstrap.TranslationManager
import app.scan.AppUtils
import com.cymeria.app.widget.CustomButton
import com.cymeria.app.widget.CustomTextView
import org.jetbrains.anko.intentFor

class WrongRobotActivity : AppCompatActivity(), RobotView {
    /**
     * Sent to ContactUsActivity as the SCREEN_OPEN_CONTACT_US extra, so that screen receives this
     * activity's fully qualified class name.
     */
    @JvmField
    val className: String = WrongRobotActivity::class.java.name
    /**
     * Assigned in onCreate before any extras are read; showContent casts it to RobotPresenterImpl
     * to read the error code.
     */
    @JvmField
    var presenter: RobotPresenter? = null

    /**
     * The toolbar arrow and the toolbar title both lead to the same back navigation.
     */
    private fun onArrowClick(view: View){
        super.onBackPressed()
    }

    private fun onTitleClick(view: View){
        super.onBackPressed()
    }


    /**
     * Opens ContactUsActivity on top of this screen, so pressing back from it returns here.
     */
    override fun showDefaultAction() {
        val intent = Intent (this, ContactUsActivity::class.java)
        val bundle = Bundle()
        bundle.putString("SCREEN_OPEN_CONTACT_US", className)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * The resource is resolved to a string and opened with ACTION_VIEW, so any app that handles
     * that URI can take it.
     */
    override fun showLink(@StringRes linkRes: Int) {
        val link = getString(linkRes)
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        webIntent.data = Uri.parse(link)
        try {
            startActivity(webIntent)
        } catch (ignore: ActivityNotFoundException) {
            // No app can open the link directly, open it through the Play Store URL instead
            val uri = link.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // When no app handles the link, the id after the last "=" is appended to the Play Store URL and
            // opened instead. If no app handles that either, nothing is opened.
            val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_app_url) + (uri.lastOrNull() ?: link)))
            with(storeIntent) {
                try {
                    startActivity(this)
                } catch (ignoreStore: ActivityNotFoundException) {
                }
            }


        }
    }


    /**
     * As task root, going back would leave the app, so it starts SetupActivity with
     * FLAG_ACTIVITY_CLEAR_TASK and finishes this screen; otherwise it returns to the previous
     * screen.
     */
    override fun showSupportAction() {
        if (isTaskRoot) {
            val i: Intent = intentFor<SetupActivity>()
            i.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TASK)
            with(i){
                startActivity(this)
            }
            finish ()
        } else {
            super.onBackPressed ()
        }
    }

    /**
     * Both arguments must be non-null, since the !! operators throw otherwise. isLinked picks the
     * cast: true needs a RobotDataContent and false needs a NewMotorUnitContent, and a mismatched
     * type throws ClassCastException.
     */
    override fun showContent(content: RobotContent?, errorMessage: ErrorMessage?) {
        val subtitle: String?

        (findViewById (R.id.wrong_app_title) as CustomTextView).setTextWithTranslation (errorMessage!!.titleRes)
        // For a dismissable message, the translated subtitle is a format pattern whose first
        // placeholder is filled with the R.string.old_app text. Otherwise the translation is shown
        // as it is.
        if(errorMessage.dismissable) {
            subtitle = String.format(TranslationManager.translateRes(errorMessage.subtitleRes), getString(R.string.old_app))
        }else {
            subtitle = TranslationManager.translateRes(errorMessage.subtitleRes)
        }
        (findViewById (R.id.wrong_app_subtitle) as CustomTextView).text = subtitle
        (findViewById (R.id.actionBtn) as CustomButton).setTextWithTranslation (errorMessage.buttonRes)
        if (content!!.isLinked) {
            val robotContent = content as RobotDataContent
            // An empty string when there is no robot data makes the placeholder drawable load. A
            // null originalImageUrl leaves resolvedUrl null, which also loads the placeholder.
            val imageUrl = if (robotContent.robotData == null) "" else robotContent.robotData!!.originalImageUrl
            val resolvedUrl = if (imageUrl == null) null else resolveUrl(imageUrl)
            val requestManager = Glide.with(this)
            // Glide receives either a drawable resource id or a URL string. A null or zero-length
            // resolved URL falls back to ic_robot_error.
            val model: Any = if (resolvedUrl == null || resolvedUrl.length == 0) {
                R.drawable.ic_robot_error
            } else {
                resolvedUrl
            }
            requestManager.load(model).into (findViewById (R.id.robot_details_image) as ImageView)
            // The serial from robot data wins, and the serial from the intent is used only without
            // robot data. For example, label "S/N" and serial "123" show "S/N 123".
            val serial = if (robotContent.robotData == null) robotContent.serial else robotContent.robotData!!.serial
            val serialLabel = TranslationManager.translateRes (R.string.serial_number_abbreviation)
            (findViewById (R.id.motor_unit_serial) as CustomTextView).text = serialLabel + " " + serial
            // Without robot data, the translated default description is shown in place of the
            // robot's own.
            val description = if (robotContent.robotData == null) TranslationManager.translateRes (R.string.default_description) else robotContent.robotData!!.description
            (findViewById (R.id.robot_description) as TextView).text = description
        }
        else {
            val motorUnitContent = content as NewMotorUnitContent
            val robotImage = motorUnitContent.robotImage
            Glide.with(this).load(robotImage).into(findViewById(R.id.robot_details_image) as ImageView)
            val signalImage = motorUnitContent.bleSignalImage
            Glide.with(this).load(signalImage).into(findViewById(R.id.robot_signal_range_icon) as AppCompatImageView)
            // It stays null when the content has no description resource, which leaves the
            // TextView empty.
            var description: String? = null
            val descriptionRes = motorUnitContent.description
            if (descriptionRes != null) {
                description = TranslationManager.translateRes(descriptionRes)
            }
            (findViewById (R.id.robot_description) as TextView).text = description
        }
        // Tech build: the action button is shown only for some error codes and the help entry is hidden
        if ("app" == "tech") {
            val errorCode = (presenter as RobotPresenterImpl).errorCode
            when {
                errorCode == -12 && errorCode == -999 || errorCode == -99 || errorCode == -3 -> {
                    findViewById<CustomButton>(R.id.actionBtn).visibility = View.VISIBLE
                }
                else -> findViewById<CustomButton>(R.id.actionBtn).visibility = View.GONE
            }
            findViewById<CustomTextView>(R.id.help_title).visibility = View.GONE
            findViewById<LinearLayout>(R.id.toolbar_help).visibility = View.GONE
        }
    }




    /**
     * Views are wired before the presenter exists, because the click handlers reach it only later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrong_app)
        // Makes the help area's backgrounds transparent before enableRipple adds touch feedback to
        // the help layout.
        findViewById<LinearLayout>(R.id.toolbar_help).setBackgroundResource(R.color.transparent)
        findViewById<CustomTextView>(R.id.help_title).setBackgroundResource(R.color.transparent)
        findViewById<CustomTextView>(R.id.toolbar_title).setOnClickListener { v -> onTitleClick(v) }
        val helpLayout = findViewById<LinearLayout>(R.id.toolbar_help)
        helpLayout.enableRipple()
        helpLayout.setOnClickListener(WrongRobotHelpListener(this))
        findViewById<ImageButton>(R.id.toolbar_arrow).setOnClickListener { v -> onArrowClick(v) }
        // The tech logo and its spacer become visible only under the default app name.
        if(AppUtils.isDefaultAppName()){
            findViewById<AppCompatImageButton>(R.id.toolbar_logo_tech).showView ()
            findViewById<Space>(R.id.toolbar_logo_arrow_space).showView()
        }

        presenter = RobotPresenterImpl()

        // Each extra is applied only when present, so a missing key keeps the presenter's own
        // default for that value.
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.getSerializable (extraRobotKey) != null) {
                if (presenter != null) {
                    this.presenter!!.setRobotData (intent.extras!!.getSerializable (extraRobotKey) as RobotData)
                }
            }

            if (intent.extras!!.getSerializable (extraDeviceSerialKey) != null) {
                if (presenter != null) {
                    this.presenter!!.setSerial (intent.extras!!.getString (extraDeviceSerialKey))
                }
            }

            // Presence is tested with getSerializable and the value is read with getInt; without
            // the key, errorCode keeps whatever RobotPresenterImpl starts with.
            if (intent.extras!!.getSerializable (extraStatusKey) != null) {
                (presenter as RobotPresenterImpl).errorCode = intent.extras!!.getInt (extraStatusKey)
            }

            // Device types reach the presenter only as a non-null string.
            if (intent.extras!!.getString (extraDeviceTypesKey) != null) {
                intent.extras!!.getString(extraDeviceTypesKey)?.let {
                    (presenter as RobotPresenterImpl).setDeviceTypes(it)
                }
            }
        }
        // Attaching comes after every setter, so the presenter already holds the robot data,
        // serial, error code and device types when it gets the view.
        if (presenter != null) {
            presenter!!.attachView(this)
        }

        (findViewById (R.id.actionBtn) as CustomButton).setOnClickListener (WrongRobotRetryListener (this))
    }

    companion object {
        @JvmField
        val extraRobotKey = "EXTRA_ROBOT"
        @JvmField
        val extraStatusKey = "EXTRA_STATUS"
        @JvmField
        val extraDeviceTypesKey = "DEVICE_TYPES"
        @JvmField
        val extraDeviceSerialKey = "DEVICE_SERIAL"
    }
}
