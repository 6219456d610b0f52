/*
 * Three-state boolean in which a null input maps to NEVER_SET.
 */
package app.scan

enum class TriState {
    NEVER_SET, TRUE, FALSE;

    companion object {
        fun convert(value: Boolean?): TriState = when (value) {
            null -> NEVER_SET
            true -> TRUE
            false -> FALSE
        }
    }
}
