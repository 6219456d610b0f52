/*
 * Holds a mutable enabled flag and a mode that starts as the InboxManager object.
 */
package app.notification

import app.bootstrap.InboxManager

class ViewState {
  var enabled = false
  var mode = InboxManager
}
