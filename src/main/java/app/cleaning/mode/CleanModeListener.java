/*
 * Callback through which the clean mode list reports the mode a user picked.
 */
package app.cleaning.mode;

import com.cymeria.app.data.model.robot.NewCleanMode;

public interface CleanModeListener {
    void onCleanModeSelected(NewCleanMode newCleanMode);
}
