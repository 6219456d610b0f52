/*
 * ViewModel that exposes the call-us contact list as LiveData, seeded once from
 * CallUsModel.callUsList when it is created.
 */
package app.home.callus

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cymeria.app.data.model.CallUsModel

@Keep
class StatusViewModel : ViewModel() {

    val callUsList: MutableLiveData<List<CallUsModel>> = MutableLiveData()

    init {
        callUsList.value = CallUsModel.callUsList
    }
}
