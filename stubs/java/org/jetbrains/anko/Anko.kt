// Stand-in for Anko's intent helpers (org.jetbrains.anko:anko-commons, not served here): only the members
// the app calls. The intent is built by the project's own copy of Anko's createIntent (s.c.a.a.a).
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

class AnkoException(message: String = "") : RuntimeException(message)

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
