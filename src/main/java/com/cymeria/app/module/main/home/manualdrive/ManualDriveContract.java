package com.cymeria.app.module.main.home.manualdrive;

import app.base.LifecycleListener;
import app.joystick.Direction;

/**
 * Contract between the manual drive screen and its presenter.
 */
public interface ManualDriveContract {

  /**
   * The presenter pushes all arrow, joystick, headlight and loader state through this view.
   * setPresenter takes Object, so implementations must cast it to the type they expect.
   */
  @SuppressWarnings("unused")
  interface ManualDriveView {

    /**
     * Sets the bottom arrow color
     *
     * @param color arrow color
     */
    void setBottomArrowColor(int color);
    /**
     * Sets the left arrow color
     *
     * @param color arrow color
     */
    void setLeftArrowColor(int color);
    /**
     * Sets the right arrow color
     *
     * @param color arrow color
     */
    void setRightArrowColor(int color);

    /**
     * Sets the top arrow color
     *
     * @param color arrow color
     */
    void setTopArrowColor(int color);

    /**
     * Changes joystick touchable to disabled
     */
    void setJoystickTouchDisabled();

    /**
     * Changes joystick touchable to enabled
     */
    void setJoystickTouchEnabled();

    /**
     * Sets the joystick background image.
     *
     * @param background The background image drawable
     */
    void setJoystickBackground(int background);

    /**
     * Applies one colour to all four arrows at once, as opposed to the per-arrow setters above.
     */
    void setAllArrowsColor(int color);
    /**
     * Moves the joystick handle to the given position.
     *
     * @param x horizontal position
     * @param y vertical position
     */
    void setJoystickPosition(float x,float y);
    /** Reset the tilt switch. */
    void resetTiltSwitch();
    /** Returns the joystick handle to the center */
    void returnHandleToCenter();

    void setHeadLightIntensity(int intensity);

    /**
     * Hide / show the headlight intensity layout.
     *
     * @param shouldShow Specifies whether or not to show the layout.
     */
    void showHeadLightIntensity(boolean shouldShow);

    void switchFragment();

    void vibrate();

    /**
     * Hide / show the loader inside the view.
     *
     * @param shouldShow Specifies whether or not to show the loader.
     */
    void showLoader(boolean shouldShow);

    /**
     * Set the provided presenter.
     *
     * @param presenter Provided presenter
     */
     void setPresenter(ManualDrivePresenter presenter);

  }

  /**
   * The presenter follows the view lifecycle through LifecycleListener. View calls should happen
   * only between onAttach and onDetach.
   */
  interface ManualDrivePresenter extends LifecycleListener {

    /**
     * Invoked when the user changes the headlight intensity.
     *
     * @param level The intensity level.
     */
    void onHeadLightChanged(int level);

    /**
     * Method to notify the presenter the sensor values have changed. This may change the state
     * for the tilt switch.
     *
     * @param data The new sensor values
     */
    void onSensorChanged(float[] data);

    /**
     * Callback for tilt switch state change
     *
     * @param small Specifies whether the tilt switch is in the small state
     */
    void onTiltCheckedChanged(boolean small);

    /** Invoked on the user's first touch. */
    void trackFirstTouch();

    void onSwitchFragment();

    /**
     * Method to be invoked when the joystick is moved.
     *
     * @param direction User specified direction
     * @param power     User specified power
     */
    void onJoystickMoved(Direction direction, int power);

    /**
     * Initialize the joystick.
     *
     * @param buttonSize Joystick button size
     * @param direction  Initial direction
     */
    void onJoystickInit(float buttonSize, Direction direction);

    /**
     * Attach the view to the presenter.
     */
    @Override
    void onAttach();

    /** Detach the view from the presenter. */
    @Override
    void onDetach();
  }
}
