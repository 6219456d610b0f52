/*
 * Shared base for connection states. It holds one CompositeDisposable, which subclasses fill
 * through the addDisposable extension, and it writes the two permanent-connection boolean flags to
 * the app's SharedPreferences. Subclasses start their work in init blocks, which run only after
 * these base fields are initialised.
 */
package com.cymeria.app.data.model.connectionstate.connectiontstateypes.base

import android.content.SharedPreferences
import app.bootstrap.prefs.AppPreferences
import com.cymeria.app.data.remote.robotnetwork.RobotCommunication
import app.util.logInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseConnectionState : BaseConnectionActions {

  companion object {
    const val BLE_PERMANENT_CONNECTED_KEY: String = "BLE_PERMANENT_CONNECTED_KEY"
    const val CLOUD_PERMANENT_CONNECTED_KEY: String = "CLOUD_PERMANENT_CONNECTED_KEY"
  }

  init {
    // javaClass is the runtime class, so this logs the concrete subclass name.
    logInfo("Connection state is: ${this.javaClass.simpleName}")
  }

  private val compositeDisposable = CompositeDisposable()

  private val preferences: SharedPreferences = AppPreferences.instance.preferences

  fun Disposable.addDisposable() {
    compositeDisposable.add(this)
  }

  override fun changeBLEPermanentConnectionValue(enable: Boolean) {
    // apply() updates the in-memory preferences at once and writes to disk asynchronously.
    preferences.edit().putBoolean(BLE_PERMANENT_CONNECTED_KEY, enable).apply()
  }

  override fun changeCloudPermanentConnectionValue(enable: Boolean) {
    preferences.edit().putBoolean(CLOUD_PERMANENT_CONNECTED_KEY, enable).apply()
  }

  override fun dispose() {
    // Once disposed, the CompositeDisposable immediately disposes anything added to it later.
    compositeDisposable.dispose()
  }

  override fun changeRobotCommunication(robotCommunication: RobotCommunication) {
  }

  override fun resetAll() {
  }
}
