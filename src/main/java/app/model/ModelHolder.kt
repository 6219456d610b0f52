/*
 * Holds one nullable ModelState that callers read and replace directly.
 */
package app.model

class ModelHolder {

    @JvmField var state: ModelState? = null
}
