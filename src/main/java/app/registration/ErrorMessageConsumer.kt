package app.registration

import app.scan.LogUtils
import android.view.View
import app.registration.fields.FieldResult
import com.cymeria.app.widget.CustomTextInputLayout
import io.reactivex.functions.Consumer

/**
 * Expects a Pair of a view id (Int) and a FieldResult. Any other shape throws ClassCastException.
 */
class ErrorMessageConsumer(private val fragment: SignupFragment) : Consumer<Any> {
    override fun accept(t: Any) {
        val (first, second) = t as Pair<Any, Any>
        val viewId = first as Int
        val error = second as FieldResult
        LogUtils.logInfo(fragment, "Show message: " + error.message)
        // Does nothing once the view is gone. Throws if the id is not a CustomTextInputLayout.
        val textInputLayout = fragment.view?.let { it.findViewById<View>(viewId) as CustomTextInputLayout }
        textInputLayout?.error = error.message
    }
}
