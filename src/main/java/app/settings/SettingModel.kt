/*
 * One settings row: a title, a header flag and an enabled flag.
 */
package app.settings

data class SettingModel(var title: String, var isHeader: Boolean, var isEnable: Boolean)
