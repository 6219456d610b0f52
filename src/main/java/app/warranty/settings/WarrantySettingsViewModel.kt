/*
 * Holds the LiveData state for the warranty settings screen and turns a registration response into
 * display values. On creation it subscribes to the user repository's addNewResultSubject on the
 * main thread through ResponseConsumer and ErrorConsumer, and onCleared disposes that
 * subscription. handleRegistrationComplete takes a response, works out the whole days left until
 * its end date, and posts either the active or the expired dates with the matching status. It then
 * posts the flags pair and finally the underWarranty value, all through postValue, so observers
 * receive them on the main thread in that order.
 */
package app.warranty.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.toLocalDate as toLocalDate2
import app.user.profile.UserRepository
import com.cymeria.app.data.remote.server.response.AddNewResponseMain
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import java.text.SimpleDateFormat
import java.util.Locale

class WarrantySettingsViewModel constructor(
        robotRepository: RobotRepository,
        val userRepository: UserRepository) : ViewModel() {
    @JvmField val objectData = MutableLiveData<Any>()
    @JvmField val loadingState = MutableLiveData<Boolean>()
    @JvmField val errorMessage = MutableLiveData<String>()
    /**
     * Formatted end date, formatted start date and the days remaining, which is zero or more
     * whenever this is posted.
     */
    val warrantyDates = MutableLiveData<Triple<String, String, Int>>()
    val expiredDates = MutableLiveData<Pair<String, String>>()

    val registrationResponse = MutableLiveData<AddNewResponseMain>()
    /**
     * The initial values go out through postValue, so observers see INACTIVE, (false, false) and
     * false until a response replaces them.
     */
    val warrantyStatus = MutableLiveData<WarrantyStatus>().apply { postValue(WarrantyStatus.INACTIVE) }
    val warrantyFlags = MutableLiveData<Pair<Boolean, Boolean>>().apply { postValue(Pair(false, false)) }
    val underWarranty = MutableLiveData<Boolean>().apply { postValue(false) }

    enum class WarrantyStatus {
        ACTIVE, EXPIRED, INACTIVE
    }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Disposes the addNewResultSubject subscription so it cannot post into a cleared view
        // model.
        disposables.clear()
    }

    init {
        disposables.add(
                userRepository.addNewResultSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(ResponseConsumer(this), ErrorConsumer(this)))
    }

    companion object {
        /**
         * A null response posts nothing, so every LiveData keeps its previous value.
         */
        fun handleRegistrationComplete(
                viewModel: WarrantySettingsViewModel,
                registrationResponse: AddNewResponseMain?) {
            // Launched in viewModelScope, so the work is cancelled if the view model is cleared
            // before it runs.
            viewModel.viewModelScope.launch {
                registrationResponse?.apply {
                    viewModel.registrationResponse.postValue(this)
                    // A missing end date becomes the empty string, which fails to parse and so
                    // ends in the ACTIVE branch with 0 days left.
                    val endDate = this.endDate ?: ""
                    // English month abbreviations are parsed whatever the device locale, so "dd
                    // MMM yyyy" matches a value such as "05 Jan" followed by a four-digit year.
                    val format = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    var diff = 0
                    try {
                        val endDateObj = format.parse(endDate)!!.toLocalDate2()
                        // Both ends are taken at start of day, so the time of day cannot shift the
                        // count: an end date three days ahead gives 3, today gives 0, and
                        // yesterday gives -1.
                        val today2 = LocalDate.now().atStartOfDay()
                        val endDate2 = endDateObj.atStartOfDay()
                        diff = Duration.between(today2, endDate2).toDays().toInt()
                    } catch (e: Exception) {
                        // an unparsable end date counts as zero days left
                    }
                    // Only a negative difference counts as expired, so a warranty ending today is
                    // still shown as ACTIVE with 0 days.
                    if (diff < 0) {
                        viewModel.expiredDates.postValue(Pair(this.getEndDateStringFormat(), this.getStartDateStringFormat()))
                        viewModel.warrantyStatus.postValue(WarrantyStatus.EXPIRED)
                    } else {
                        viewModel.warrantyDates.postValue(Triple(this.getEndDateStringFormat(), this.getStartDateStringFormat(), diff))
                        viewModel.warrantyStatus.postValue(WarrantyStatus.ACTIVE)
                    }
                    // A null underWarranty or isReg counts as false; the order (underWarranty,
                    // isReg) is the one WarrantyStateObserver2 reads.
                    viewModel.warrantyFlags.postValue(Pair(underWarranty == true, isReg == true))
                    // Posted last, so the receipt link follows it after both state observers have run.
                    viewModel.underWarranty.postValue(underWarranty == true)
                }
            }
        }
    }
}
