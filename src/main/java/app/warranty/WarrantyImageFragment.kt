/*
 * Shows a warranty document in a WebView, using the URL passed as the "warranty_image" argument.
 * PDF and DOCX links open through the Google Docs viewer, with the whole URL encoded as a query
 * parameter. Other links are loaded directly. When the view is destroyed it shows the home tab bar
 * again, if the host is HomeActivity.
 */
package app.warranty

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.cymeria.app.R
import com.cymeria.app.module.main.home.HomeActivity
import app.setup.SetupFragment

/**
 * A simple {@link Fragment} subclass.
 */
class WarrantyImageFragment : SetupFragment() {
    private var warrantyUrl: String? = null
    /**
     * Extensions are compared exactly, so the match is case-sensitive.
     */
    enum class FileType(val value: String) {
        PDF("pdf"),
        DOCX("docx")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = activity as? HomeActivity
        activity?.tabBar?.visibility = View.VISIBLE
    }

    override fun getFragmentLayoutId() : Int {
        return R.layout.fragment_warranty_image
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(arguments != null){
            warrantyUrl = arguments?.getString("warranty_image")
        }
        // Without a URL the WebView is left unconfigured and blank.
        if(warrantyUrl == null) return
        val webView = requireView().findViewById<WebView>(R.id.fragment_warranty_image)
        webView.webChromeClient = WebChromeClient()
        webView.settings.javaScriptEnabled = true
        webView.isVerticalScrollBarEnabled = true
        webView.settings.loadsImagesAutomatically = true
        // Takes the text after the last dot: "card.pdf" gives "pdf", but "card.PDF" gives "PDF"
        // and "card.pdf?v=1" gives "pdf?v=1", and neither of those matches, so both load directly.
        val fileExtension = warrantyUrl!!.substringAfterLast(".")
        if(fileExtension == FileType.PDF.value || fileExtension == FileType.DOCX.value) {
            // Uri.encode escapes the whole document URL, so its own "?" and "&" do not split the
            // viewer's query.
            webView.loadUrl("https://docs.google.com/viewer?url=${Uri.encode(warrantyUrl)}")
        } else {
            warrantyUrl?.let { webView.loadUrl(it) }
        }
    }

}
