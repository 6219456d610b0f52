/*
 * Hosts the troubleshooting screen: it reads one troubleshooting entry and a BLE flag from the
 * launching intent, passes them as arguments to a TroubleshootingFragment placed in the container,
 * and wires the toolbar arrow to a back listener.
 */
package com.cymeria.app.module.setup.troubleshooting

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageButton
import com.cymeria.app.R
import com.cymeria.app.data.model.TroubleShootingData
import app.base.BaseActivity
import app.setup.troubleshoot.TroubleShotBackListener
import app.setup.troubleshoot.TroubleshootingFragment

class TroubleShotActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_trouble_shot

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are required: the entry's question and answer are copied into the fragment
        // arguments, and the BLE flag defaults to false only when the intent itself is present.
        val troubleShootingData = intent?.getParcelableExtra<TroubleShootingData>("troubleShot")
        val isBle = intent?.getBooleanExtra("isBle",false)
        val troubleShootingFragment = TroubleshootingFragment()
        val bundle = Bundle()
        bundle.putInt("QUESTION", troubleShootingData?.question!!)
        bundle.putInt("ANSWER", troubleShootingData.answer)
        bundle.putBoolean("ISBLE", isBle!!)
        troubleShootingFragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        // replace() swaps out any fragment already in the container, so the container holds this
        // one fragment.
        transaction.replace(R.id.trboule_shot_fragment_container, troubleShootingFragment)
        transaction.commit()

        findViewById<AppCompatImageButton>(R.id.trouble_toolbar_arrow).setOnClickListener(TroubleShotBackListener(this))

    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
