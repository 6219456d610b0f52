// Stand-in for Anko's intent helpers (org.jetbrains.anko:anko-commons, not served here): only the members
// the app calls. (s/c/a/a/a.kt is the project's own copy of createIntent; it compiles beside this stand-in.)
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
