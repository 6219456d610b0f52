/*
 * Builds an explicit Intent for the given context and target class, then copies each key/value
 * pair into its extras. The runtime type of each value selects the matching putExtra overload.
 * Branches are tried top to bottom, so the first type a value matches wins. Null values are stored
 * as a null Serializable. A value that matches no branch throws AnkoException with the key and the
 * class name.
 */
package s.c.a.a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import org.jetbrains.anko.AnkoException

object a {

  @JvmStatic
  inline fun <T> a(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
    val i = Intent(ctx, clazz)
    // With no params, the loop is skipped and the Intent carries only its target component.
    if (params.isNotEmpty())
      params.forEach { (key, value) ->
        when (value) {
          // The cast selects the Serializable overload, because a bare null would match several
          // putExtra overloads and would not compile.
          null                -> i.putExtra(key, null as Serializable?)
          is Int              -> i.putExtra(key, value)
          is Long             -> i.putExtra(key, value)
          is CharSequence     -> i.putExtra(key, value)
          is String           -> i.putExtra(key, value)
          is Float            -> i.putExtra(key, value)
          is Double           -> i.putExtra(key, value)
          is Char             -> i.putExtra(key, value)
          is Short            -> i.putExtra(key, value)
          is Boolean          -> i.putExtra(key, value)
          is Serializable     -> i.putExtra(key, value)
          is Bundle           -> i.putExtra(key, value)
          is Parcelable       -> i.putExtra(key, value)
          is Array<*>         -> {
            when {
              value.isArrayOf<CharSequence>() -> i.putExtra(key, value)
              value.isArrayOf<String>()       -> i.putExtra(key, value)
              value.isArrayOf<Parcelable>()   -> i.putExtra(key, value)
              else                            -> throw AnkoException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
          }
          is IntArray         -> i.putExtra(key, value)
          is LongArray        -> i.putExtra(key, value)
          is FloatArray       -> i.putExtra(key, value)
          is DoubleArray      -> i.putExtra(key, value)
          is CharArray        -> i.putExtra(key, value)
          is ShortArray       -> i.putExtra(key, value)
          is BooleanArray     -> i.putExtra(key, value)
          else                -> throw AnkoException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
      }
    return i
  }
}
