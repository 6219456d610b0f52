/*
 * Builds the app's view models by class, giving each one the repository singletons it needs. Each
 * branch is checked in order with isAssignableFrom, and the first match wins. So a request for a
 * supertype such as ViewModel gets a WarrantySettingsViewModel. Any class that matches no branch
 * throws a plain Throwable.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cymeria.app.data.source.robot.RobotRepository

import app.user.profile.UserRepository
import app.warranty.settings.WarrantySettingsViewModel
import app.registration.RegisterViewModel
import app.home.callus.StatusViewModel
import app.setup.nearbywifi.NearbyWifiViewModel

open class ViewModelFactory() : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(WarrantySettingsViewModel::class.java) ->
                WarrantySettingsViewModel(RobotRepository.getInstance(), UserRepository.getInstance())
            modelClass.isAssignableFrom(RegisterViewModel::class.java) ->
                RegisterViewModel(UserRepository.getInstance())
            modelClass.isAssignableFrom(StatusViewModel::class.java) ->
                StatusViewModel()
            modelClass.isAssignableFrom(NearbyWifiViewModel::class.java) ->
                NearbyWifiViewModel(RobotRepository.getInstance(), UserRepository.getInstance())
            else -> throw Throwable("Unknown ViewModel class")
        } as T
    }

}
