/*
 * Fills the about screen with one synchronous attach call. It reads the PWS and robot versions
 * from the robot cache and the app version from package info, pushing each to the view in order:
 * PWS, robot motor unit, app, then MLU.
 */
package app.about

import android.content.pm.PackageManager
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.source.robot.RobotRepository

class AboutPresenterImpl : AboutPresenter {

    private var view: AboutView? = null
  //#region Override Methods
    override fun attach(view: AboutView) {
        this.view = view

        val pwsVersion = RobotRepository.getInstance().robotCache.information.pwsSoftwareVersion
        (view as AboutFragment).showPwsVersion(pwsVersion.softwareVersion)

        if (this.view != null) {
            val version = RobotRepository.getInstance().robotCache.information.robotVersion.motorUnitVersion
            this.view!!.showRobotVersion(version.softwareVersion)
        }
        if (this.view != null) {
            var version = ""
            try {
                // The app version is versionName, a space, then versionCode; for example "2.1" and
                // 45 give "2.1 45". If the package lookup fails, the stack trace is printed and an
                // empty string is shown.
                val pInfo = CymeriaApplication.instance.packageManager.getPackageInfo(CymeriaApplication.instance.packageName, 0)
                version = pInfo.versionName
                version += " ${pInfo.versionCode}"

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            this.view!!.showAppVersion(version)
        }
        if (this.view != null) {
            val version = RobotRepository.getInstance().robotCache.information.robotVersion.mluVersion
            this.view!!.showMluVersion(version.softwareVersion)
        }
    }

  //#endregion
}
