// Stand-in for Anko's AnkoInternals (org.jetbrains.anko:anko-commons, not served here): only the members
// the app calls. Hands on to the project's own copy of createIntent in s/c/a/a/a.kt.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent

object AnkoInternals {
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent =
        s.c.a.a.a.a(ctx, clazz, params)
}
