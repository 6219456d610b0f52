/*
 * Hosts the main tabbed home screen, wiring its toolbar buttons, tab bar, popups and slide-in
 * banners to a HomePresenterImpl that it creates in onCreate and tears down field by field in
 * onDestroy. Presenter callbacks come back through the HomeViewContract methods, which switch
 * fragments, update indicators, start other activities or animate the banners. Layout changes of
 * the connectivity and filter buttons reposition their popups under the button centre. Every saved
 * instance state carries a kill marker, so a restored instance reroutes to the splash screen
 * instead of rebuilding. Repository RSSI listening follows onStart/onStop, and the inbox listener
 * follows onResume/onPause.
 */
package com.cymeria.app.module.main.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cymeria.app.R;
import app.base.BaseActivity;
import app.bootstrap.TranslationManager;
import app.bootstrap.prefs.AppPreferences;
import app.connectivity.indicator.ConnectivityPopup;
import app.coupon.WarrantyNotificationCloseAction;
import app.coupon.WarrantyReceiptFragment;
import com.cymeria.app.data.NoNetworkAccessObserver;
import com.cymeria.app.data.model.TroubleShootingData;
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem;
import com.cymeria.app.data.model.connectionstate.ConnectionStateType;
import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.data.source.robot.RobotRepository;
import app.home.BaseHomeFragment;
import app.home.HomeBackClickListener;
import app.home.HomeDataListener;
import app.home.HomeEventsHandler;
import app.home.HomeTabBarListener;
import app.home.HomeUrlObserver;
import app.home.HomeViewContract;
import app.home.HideNotificationAlertAction;
import app.home.NotificationAlertListener;
import app.home.NotificationsOpenClickListener;
import app.home.FilterIndicatorClickListener;
import app.home.ConnectivityPopupClickListener;
import app.home.SyncDataListener;
import app.home.WarrantyNotificationListener;
import app.home.HomeSyncStateListener;
import app.home.syncdata.SyncDataCompleteAction;
import com.cymeria.app.module.main.home.connectivity.popup.ConnectivityPopupView;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import com.cymeria.app.module.main.home.filter.FilterIndicatorPopup;
import com.cymeria.app.module.main.home.filter.FilterIndicatorView;
import com.cymeria.app.module.main.home.notifications.NotificationAlertView;
import com.cymeria.app.module.main.home.syncDataView.SyncDataView;
import com.cymeria.app.module.main.home.welcome.tutorial.WelcomeTutorialView;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.setup.troubleshooting.TroubleShotActivity;
import com.cymeria.app.module.setup.warranty.newWarranty.WarrantyNotification;
import com.cymeria.app.module.splash.SplashActivity;
import app.notification.AlertDismissAction;
import app.notification.webview.InAppWebViewFragment;
import app.robot.connect.BleScanFragment;
import app.scan.AppUtils;
import app.settings.wifi.ConfirmNetworkFragment;
import app.ui.dialog2.AppDialogs;
import app.ui.dialog2.OpenUrlClickListener;
import app.scan.LogUtils;
import com.cymeria.app.widget.CustomTextView;
import com.cymeria.app.widget.SnackBarView;
import com.cymeria.app.widget.simpletabbar.SimpleTabBar;
import com.cymeria.app.widget.simpletabbar.SimpleTabBarLayoutListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;

/**
 * Most methods cast presenter to HomePresenterImpl and reach into its fields, so they assume
 * onCreate got past the kill-marker check and attached the presenter.
 */
public class HomeActivity extends BaseActivity implements HomeViewContract, View.OnLayoutChangeListener, BaseHomeFragment.HomeListener, ConnectivityPopupView.Listener, FilterIndicatorPopup.FilterIndicatorListener
{
	public Toolbar toolbar2;
	public CustomTextView toolbarTitle;
	public ImageButton connectivityButton;
	public ConnectivityPopupView connectivityPopup;
	public ImageButton techConnectivityButton;
	public ImageButton arrowButton;
	public SimpleTabBar tabBar;
	public FilterIndicatorView filterIndicatorView;
	public FilterIndicatorPopup filterIndicatorPopup;
	public SyncDataView syncDataView;
	public WarrantyNotification warrantyNotificationView;
	public WelcomeTutorialView welcomeTutorialView;
	public NotificationAlertView notificationAlertView;

	public SnackBarView snackBarView;
	public ImageButton messagesButton;
	public CustomTextView circleMessageText;

	public static final int DEFAULT_VALUE = 0;
	/**
	 * Marker that onSaveInstanceState writes under "App_Kill"; onCreate compares the restored
	 * value against it.
	 */
	protected static final int APP_KILLED_VALUE = 12;

	public HomeEventsHandler presenter;

	/**
	 * Each dialog is dismissed in onDestroy if it was ever created, so none outlives the activity
	 * window.
	 */
	public Dialog errorDialog, alertDialog2, secondaryDialog, resetFilterDialog;


	private CompositeDisposable compositeDisposable = new CompositeDisposable();

	public Class warrantyFragmentClass = WarrantyReceiptFragment.class;

	/**
	 * Taken from badgeCounterHolder on every resume; updateMessageBadge reads counts from it and
	 * needs it to be non-null.
	 */
	public InboxMessageManager unreadMessageCounter;

	/**
	 * Read only in onResume; while it is null no inbox listener is registered and the badge is not
	 * refreshed.
	 */
	public MarketingCloudSdk badgeCounterHolder;
	public com.salesforce.marketingcloud.registration.RegistrationManager preferenceStore;

	public boolean statusFlag;
	public boolean isWarrantyShown;

	/**
	 * Kept so onPause can unregister the exact instance onResume registered.
	 */
	private HomeSyncStateListener inboxResponseListener;

	// METHODS
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_home;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// restart from the splash screen when the activity is restored after the app was killed
		if(savedInstanceState != null)
		{
			// getInt returns 0 for a missing key, so only a bundle written by onSaveInstanceState
			// matches the marker.
			int killed = savedInstanceState.getInt("App_Kill");
			if(killed == APP_KILLED_VALUE)
			{
				// Calling finish() inside onCreate makes Android skip onStart through onStop and
				// go straight to onDestroy, where presenter is still null and its teardown is
				// skipped.
				restartToSplash();
				return;
			}
		}

		View mainView = findViewById(R.id.main_content);

		connectivityPopup = (ConnectivityPopupView) findViewById(R.id.connectivity_popup);
		connectivityPopup.setListener(this);
		filterIndicatorPopup = (FilterIndicatorPopup) findViewById(R.id.filter_indicator_popup);
		filterIndicatorPopup.setListener(this);
		welcomeTutorialView = (WelcomeTutorialView) findViewById(R.id.welcome_tutorial_view);

		toolbar2 = mainView.findViewById(R.id.toolbar);

		// Get the actionbar view from UI reference
		toolbarTitle = toolbar2.findViewById(R.id.toolbar_title);

		connectivityButton = (ImageButton) toolbar2.findViewById(R.id.connectivity_btn);
		techConnectivityButton = (ImageButton) toolbar2.findViewById(R.id.tech_connectivity_btn);
		filterIndicatorView = (FilterIndicatorView) toolbar2.findViewById(R.id.filter_indicator);
		arrowButton = (ImageButton) toolbar2.findViewById(R.id.toolbar_arrow);
		tabBar = (SimpleTabBar) mainView.findViewById(R.id.tabs);
		// Tab taps are routed through HomeTabBarListener, which holds this activity.
		tabBar.setSimpleTabBarListener(new HomeTabBarListener(this));

		syncDataView = (SyncDataView) findViewById(R.id.sync_data_container);

		warrantyNotificationView = (WarrantyNotification) findViewById(R.id.warranty_notification_container);

		notificationAlertView = (NotificationAlertView) findViewById(R.id.notification_alert);


		circleMessageText = (CustomTextView)findViewById(R.id.circleMessageTV);
		messagesButton = (ImageButton) toolbar2.findViewById(R.id.messages);

		arrowButton.setOnClickListener(new HomeBackClickListener(this));
		messagesButton.setOnClickListener(new NotificationsOpenClickListener(this));


		// The SDK instance arrives asynchronously through HomeDataListener rather than being
		// returned here.
		MarketingCloudSdk.requestSdk(new HomeDataListener(this));

		//initialize the custom snack-bar
		snackBarView = (SnackBarView) mainView.findViewById(R.id.custom_snackbar);

		// Both buttons report layout changes to onLayoutChange so their popups can be re-anchored
		// whenever the buttons move or resize.
		connectivityButton.addOnLayoutChangeListener(this);
		connectivityButton.setOnClickListener(new ConnectivityPopupClickListener(this));


		filterIndicatorView.addOnLayoutChangeListener(this);
		filterIndicatorView.setOnClickListener(new FilterIndicatorClickListener(this));

		boolean isTechMode = getIntent().getBooleanExtra("FromTech", false);


		syncDataView.setListener(new SyncDataListener(this));
		notificationAlertView.setListener(new NotificationAlertListener(this));
		warrantyNotificationView.setListener(new WarrantyNotificationListener(this));


		Object hiddenStatuses = HomePresenterImpl.hiddenFilterStatuses;

		HomePresenterImpl p = new HomePresenterImpl(ProcessLifecycleOwner.get().getLifecycle());
		presenter = p;
		// The flags passed are whether the app name contains "Tech", the "wifiChanged" extra
		// (false if absent) and the current network availability.
		p.onAttach(this, AppUtils.getAppName(this).contains("Tech"), getIntent().getBooleanExtra("wifiChanged", false), AppUtils.isNetworkAvailable(this));

		//if we got here from tech mode we show the the navigation arrow
		if(isTechMode)
			showArrowToolbar(true);

		techConnectivityButton.setVisibility( View.GONE );

		// Observed with this activity as lifecycle owner, so URL updates are delivered only while
		// the activity is active.
		RobotRepository.getInstance().stringRelay.observe(this, new HomeUrlObserver(this));


	}
	@Override
	public void onResume()
	{
		super.onResume();

		if(badgeCounterHolder != null)
		{
			// Re-fetched each resume so the manager always belongs to the current SDK instance.
			unreadMessageCounter = badgeCounterHolder.getInboxMessageManager();
			inboxResponseListener = new HomeSyncStateListener(this);
			// A new listener is registered on each resume; onPause removes it, keeping exactly one
			// registration while resumed.
			unreadMessageCounter.registerInboxResponseListener( inboxResponseListener );
			//update the unread messages badge
			updateMessageBadge();
		}
	}
	@Override
	public void onPause()
	{
		if(unreadMessageCounter != null && inboxResponseListener != null)
		{
			unreadMessageCounter.unregisterInboxResponseListener( inboxResponseListener );
			// Cleared so a second onPause without an onResume in between does nothing.
			inboxResponseListener = null;
		}
		super.onPause();
	}
	@Override
	public void onBackPressed()
	{
		// At most one popup closes per back press, the connectivity popup first; the activity only
		// handles back when neither is visible.
		if(hideViewIfVisible(connectivityPopup))
		{
			return;
		}
		if(hideViewIfVisible(filterIndicatorPopup))
		{
			return;
		}

		super.onBackPressed();
	}
	public boolean hideViewIfVisible(View popup)
	{
		// Returns true only when it actually hid the view, which tells onBackPressed the press was
		// consumed.
		if(popup.getVisibility() == View.VISIBLE)
		{
			popup.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
	@Override
	public void onDestroy()
	{
		// Null when onCreate returned early after restarting to the splash screen.
		if(presenter != null)
		{
			HomePresenterImpl homePresenter = (HomePresenterImpl) presenter;
			homePresenter.disposeStateListener();
			homePresenter.disposeUploadListeners();
			homePresenter.disposableBag.dispose();
			// Only the children of the presenter job are cancelled; the parent job itself is left
			// as is.
			for(Iterator<Job> iterator = homePresenter.job.getChildren().iterator(); iterator.hasNext(); )
			{
				Job job = iterator.next();
				job.cancel((java.util.concurrent.CancellationException) null);
			}
			// The robot-off dialog is dismissed through the still-attached view before the view
			// reference is cleared below.
			HomeViewContract view = homePresenter.view;
			if(view != null)
			{
				((HomeActivity) view).showSmartRobotOffDialog(false);
			}
			homePresenter.robotRepository.attached = false;
			org.greenrobot.eventbus.EventBus.getDefault().unregister(homePresenter);
			homePresenter.appLifecycle.removeObserver(homePresenter);
			// Cleared last, after the EventBus and lifecycle unregistrations, so no later
			// presenter callback reaches this destroyed activity.
			homePresenter.view = null;
		}
		if(errorDialog != null)
			errorDialog.dismiss();
		if(alertDialog2 != null)
			alertDialog2.dismiss();
		if(secondaryDialog != null)
			secondaryDialog.dismiss();
		if(resetFilterDialog != null)
			resetFilterDialog.dismiss();
		super.onDestroy();
	}
	@Override
	public void showFragment(@NotNull Class<?> type)
	{
		// Selects the tab whose item matches the fragment class; the tab bar then drives the
		// fragment change.
		tabBar.setCurrentItem(type);
	}


	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		int id = v.getId();
		if(id == R.id.connectivity_btn)
		{
			int[] leftTopLocation = new int[2];
			connectivityButton.getLocationOnScreen(leftTopLocation);
			// Popup arrow is aimed at the button centre: a button at screen x 300 and 48 px wide
			// gives 300 + 24 = 324.
			connectivityPopup.setButtonXPosition(leftTopLocation[0] + (connectivityButton.getWidth() / 2));
			// The popup content is refreshed from the presenter's current primary indicator on
			// every layout of the button.
			ConnectivityPopup connectivityPopupState = ((HomePresenterImpl) presenter).primaryIndicator;
			connectivityPopup.updateView(connectivityPopupState);
		}
		else if(id == R.id.filter_indicator)
		{
			int[] leftTopLocation = new int[2];
			filterIndicatorView.getLocationOnScreen(leftTopLocation);
			filterIndicatorPopup.setButtonXPosition(leftTopLocation[0] + (filterIndicatorView.getWidth() / 2));
			FilterStatus status = ((HomePresenterImpl) presenter).robotRepository.robot.getInformation().getFilterStatus(); // filter Status icon is created

			// Statuses in the presenter's hidden set are sent to bindStatus as null.
			if(HomePresenterImpl.hiddenFilterStatuses.contains(status))
			{
				status = null;
			}

			filterIndicatorPopup.bindStatus(status);
		}
	}
	public void openSetupActivity(boolean scan)
	{
		Intent i = new Intent(this, SetupActivity.class);
		if(scan)
		{
			Bundle b = new Bundle();
			// The scan flag travels inside a nested bundle under "EXTRA_FRAGMENT_BUNDLE", which
			// SetupActivity is expected to hand to the BleScanFragment.
			b.putBoolean("EXTRA_SCAN_FIRST", true);
			i.putExtra("EXTRA_FRAGMENT_BUNDLE", b);
		}
		i.putExtra("EXTRA_FRAGMENT", BleScanFragment.class);
		startActivity(i);
		// Home is finished, so back from setup does not return here.
		finish();
	}


	@Override
	public void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);

		/*
          Check if the activity is killed while in the background
         */
		outState.putInt("App_Kill", APP_KILLED_VALUE);
	}
	public void restartToSplash()
	{
		Intent intent = new Intent(this, SplashActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onStart()
	{
		super.onStart();
		((HomePresenterImpl) presenter).robotRepository.registerToRssiChanges();
	}
	@Override
	public void onStop()
	{
		super.onStop();
		((HomePresenterImpl) presenter).robotRepository.unregisterFromRssiChanges();
	}


	@Override
	public ConnectivityPopup getCurrentConnectivityIndicator()
	{
		return ((HomePresenterImpl) presenter).primaryIndicator;
	}


	@Override
	public void onBluetoothStateChanged(boolean isOn)
	{
		// Only switching Bluetooth off refreshes the indicator; turning it on does nothing here.
		if(!isOn)
		{
			((HomePresenterImpl) presenter).updateIndicator();
		}
	}
	@Override
	public void onConnectivityChanged(boolean isConnected)
	{
		HomePresenterImpl homePresenter = (HomePresenterImpl) presenter;
		homePresenter.updateIndicator();
		// The network-access observer is started only when connected, the repository uses cloud
		// communication and the presenter still holds a view.
		if(isConnected && homePresenter.robotRepository.isCloudCommunication())
		{
			HomeViewContract view = homePresenter.view;
			if(view != null)
			{
				((HomeActivity) view).startNoNetworkObserver();
			}
		}
	}
	@Override
	public void onStateSelected(String state)
	{
		Intent i = new Intent(this, ContactUsActivity.class);
		Bundle b = new Bundle();
		// The selected state string is passed under "SCREEN_OPEN_CONTACT_US" for ContactUsActivity
		// to pick its screen.
		b.putString("SCREEN_OPEN_CONTACT_US", state);
		i.putExtras(b);
		startActivity(i);
	}
	@Override
	public void onTroubleShootingRequested(@NotNull TroubleShootingData data, boolean isBleRequest)
	{
		Intent i = new Intent(this, TroubleShotActivity.class);
		i.putExtra("troubleShot", data);
		i.putExtra("isBle", isBleRequest);
		startActivity(i);
	}
	@Override
	public void onActionClicked()
	{
		((HomePresenterImpl) presenter).robotRepository.connectionState.changeConnectionType(ConnectionStateType.ONE_TIME_BLE);
		// false means no scan flag is added; home is still finished.
		openSetupActivity(false);
	}
	@Override
	public void onTryAgain()
	{
		Intent intent = new Intent(this, SetupActivity.class);
		// Unlike openSetupActivity, home is not finished, so back from network confirmation
		// returns here.
		intent.putExtra("EXTRA_FRAGMENT", ConfirmNetworkFragment.class);
		startActivity(intent);
	}
	@Override
	public void showArrowToolbar(boolean show)
	{
		// Arrow and title are mutually exclusive: one is visible, the other gone.
		arrowButton.setVisibility(show ? View.VISIBLE : View.GONE);
		toolbarTitle.setVisibility(show ? View.GONE : View.VISIBLE);
	}


	@Override
	public void showFragmentWithBundle(@NotNull Class<?> type, @NotNull Bundle bundle)
	{
		// The tab is selected first, then the fragment is replaced again with the bundle, without
		// back stack and with the tab bar visible.
		tabBar.setCurrentItem(type);
		switchToFragment(type, bundle, false, false);
	}
	@Override
	public void showSnackBarView(String text)
	{
		snackBarView.setTextWithTimer(text);
	}
	public void dismissHomeDialog()
	{
		if(alertDialog2 != null)
		{
			alertDialog2.dismiss();
		}
	}
	public void showWelcomeTutorial(View markedView, String text)
	{
		welcomeTutorialView.setMarkedView(markedView);

		welcomeTutorialView.setText(text);
		welcomeTutorialView.setButtonClickListener(new HideNotificationAlertAction(this));
		welcomeTutorialView.setVisibility(View.VISIBLE);
	}
	public void updateUnreadMessages(int unreadMessages)
	{
		// The count is persisted before the launcher badge is set; 0 is stored and applied like
		// any other value.
		AppPreferences.instance.preferences.edit().putInt("unread_messages", unreadMessages).apply();
		if(unreadMessages != 0)
			me.leolin.shortcutbadger.ShortcutBadger.applyCount(this, unreadMessages);
		else
			me.leolin.shortcutbadger.ShortcutBadger.applyCount(this, 0);
	}
	public void updateAlertsButton(@Nullable Boolean ALERTS)
	{
		String appName = AppUtils.getAppName(this);

		// Tech builds never change the alerts button.
		if (appName.contains("Tech"))
			return;
		// null and false are treated alike and leave the button disabled with a grey tinted icon.
		if (Boolean.TRUE.equals(ALERTS)) {
			messagesButton.setEnabled(true);
			messagesButton.setImageResource(R.drawable.ic_alerts);
		}
		else {
			messagesButton.setEnabled(false);
			messagesButton.setImageDrawable(AppUtils.getTintedDrawable(this, R.drawable.ic_alerts, R.color.dim_grey));
		}

	}
	public void setResetFilterLoading(boolean isLoading)
	{
		if(isLoading)
		{
			// A new loading dialog is built on every true call and kept in resetFilterDialog so
			// false can dismiss it.
			resetFilterDialog = AppDialogs.createLoadingDialog(this, R.string.fbi_reset_filter, R.string.please_wait);
			resetFilterDialog.show();
		}
		else
		{
			if(resetFilterDialog != null && resetFilterDialog.isShowing())
			{
				resetFilterDialog.dismiss();
			}
		}
	}
	public void setupTabs(List<TabItem> items, boolean highlighted)
	{
		// The selected-tab background is the highlight colour when highlighted, otherwise white.
		int tabSelectedColor = ContextCompat.getColor(this, highlighted ? R.color.highlited : android.R.color.white);

		SimpleTabBar bar = tabBar;
		LogUtils.logInfo(bar, "newtabs size: " + items.size());

		// keep the currently selected tab, or fall back to the first new one
		TabItem selectedItem;
		// The old list must still hold currentIndex, because get() throws past its end. If
		// nothing is kept, items must not be empty or items.get(0) throws.
		if(bar.currentIndex >= 0 && bar.tabItems != null && bar.tabItems.get(bar.currentIndex) != null)
			selectedItem = bar.tabItems.get(bar.currentIndex);
		else
			selectedItem = items.get(0);

		// When no tab can be selected, the old tabs stay as they are and nothing is rebuilt.
		if(selectedItem != null)
		{
			bar.tabItems = items;
			bar.selectedBackgroundColor = tabSelectedColor;
			bar.removeAllViews();
			bar.setHorizontalScrollBarEnabled(false);
			List<TabItem> tabs = bar.tabItems;
			// The tab strip is rebuilt from scratch: a horizontal container with one view per
			// item, wrapped in a vertical layout that becomes the bar's only child.
			bar.tabContainer = new LinearLayout(bar.getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			bar.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
			bar.tabContainer.setLayoutParams(params);
			for(int i = 0; i < tabs.size(); i++)
			{
				TabItem tab = tabs.get(i);
				// addTabView takes the index and reads the item from bar.tabItems, which was
				// replaced by the new list above.
				bar.addTabView(i);
			}
			LinearLayout layout = new LinearLayout(bar.getContext());
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(bar.tabContainer);
			bar.getViewTreeObserver().addOnGlobalLayoutListener(new SimpleTabBarLayoutListener(bar));
			bar.addView(layout);
			// -999 matches no tab index, so the bar holds no previous tab position from the old
			// list.
			bar.previousIndex = -999;
			// Selection is restored by fragment class, not by index: a kept tab for class X stays
			// selected even if X moved to another position in the new list.
			bar.setCurrentItem(selectedItem.getTabClass());
		}
	}
	public void switchToFragment(Class<?> target, Bundle bundle, boolean addToBack, boolean hideTabBar)
	{
		try
		{
			LogUtils.logInfo( this, "switchToFragment: " + target.getSimpleName() );

			tabBar.setVisibility(hideTabBar ? View.GONE : View.VISIBLE);

			// Reflection needs a public no-argument constructor; any failure is caught below and
			// leaves the current fragment in place.
			Fragment fragment = (Fragment) target.newInstance();
			if(bundle != null)
			{
				fragment.setArguments(bundle);
			}

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out)
					.setReorderingAllowed(true)
					.replace(R.id.fragment_content, fragment);
			if(addToBack)
				transaction.addToBackStack(target.getName());

			// Allowing state loss lets the switch go through even after onSaveInstanceState, at
			// the cost of the transaction not being saved.
			transaction.commitAllowingStateLoss();
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}
	public void loadConnectivityIcon(int drawableId)
	{
		// No image load is started for an activity that is already being closed.
		if(isFinishing())
			return;

		com.bumptech.glide.Glide.with(this).load(drawableId).into(connectivityButton);
	}


	public final void updateMessageBadge()
	{
		// Example: 3 unread messages stores 3, sets the launcher badge to 3 and shows "3" in the
		// circle; 0 stores 0 and hides the circle.
		if(unreadMessageCounter.getUnreadMessageCount() != 0) {
			updateUnreadMessages(unreadMessageCounter.getUnreadMessageCount());
			circleMessageText.setVisibility(View.VISIBLE);
			circleMessageText.setText(String.valueOf(unreadMessageCounter.getUnreadMessageCount()));
		}
		else
		{
			updateUnreadMessages(0);
			circleMessageText.setVisibility(View.GONE);
		}

	}
	public void showSmartRobotOffDialog(boolean show)
	{
		if(show)
		{
			// A new dialog is built only when none is showing, so repeated calls never stack
			// dialogs.
			if(errorDialog == null || !errorDialog.isShowing())
			{
				TextView readMore = new TextView(this);
				readMore.setText(TranslationManager.INSTANCE.translateResId(R.string.read_more));
				readMore.setPaintFlags(readMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				readMore.setEnabled(false); //disable clicks but keep the underline
				readMore.setOnClickListener(new OpenUrlClickListener(this));
				errorDialog = AppDialogs.showSimpleDialog(
						this,
						readMore,
						R.string.oops_title,
						R.string.smart_robot_with_smart_vision_off,
						R.string.helper_dialog_text_got_it,
						null
				);
			}
		}
		else if(errorDialog != null && errorDialog.isShowing())
		{
			errorDialog.dismiss();
		}
	}
	public void toggleWarrantyNotification(boolean enable)
	{
		// The cast requires the banner's parent to be a ConstraintLayout.
		ViewGroup.MarginLayoutParams margins = (ConstraintLayout.LayoutParams) warrantyNotificationView.getLayoutParams();
		// Recorded before the animation starts, so the flag reflects the request even while the
		// banner is still moving.
		isWarrantyShown = enable;
		if(enable)
		{
			// Slide-in distance is tab bar y plus banner height plus bottom margin: with y 150,
			// height 120 and margin 16 the banner moves to 286 over 600 ms.
			warrantyNotificationView.animate().translationY(tabBar.getY() + warrantyNotificationView.getHeight() + margins.bottomMargin).setInterpolator(new AnticipateOvershootInterpolator(1f)).setDuration(600).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);

					// close the notification automatically after 10 seconds
					WarrantyNotification notification = warrantyNotificationView;
					// The 10-second auto-close timer only starts once the slide-in animation ends;
					// its disposable is kept on the view so hiding can stop it.
					notification.timerDisposable = Completable.timer(10L, TimeUnit.SECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new WarrantyNotificationCloseAction(notification));

				}
			}).start();
		}
		else
		{
			warrantyNotificationView.clearAnimation();
			// The pending auto-close timer is disposed first, so it cannot fire after a manual
			// hide.
			Disposable timer = warrantyNotificationView.timerDisposable;
			if(timer != null)
				timer.dispose();
			// The banner moves up by the tab bar plus toolbar height: 56 + 56 gives a translationY
			// of -112.
			warrantyNotificationView.animate().translationY(-(tabBar.getHeight() + toolbar2.getHeight())).setListener(new AnimatorListenerAdapter()
			{
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);

                    warrantyNotificationView.clearAnimation();
                }
            });
		}
	}

	public void toggleSyncData(boolean enable)
	{
		// Same slide-in, 10-second auto-close and slide-out scheme as the warranty banner, applied
		// to the sync view.
		ViewGroup.MarginLayoutParams margins = (ConstraintLayout.LayoutParams) syncDataView.getLayoutParams();
		if(enable)
		{
			syncDataView.animate().translationY(tabBar.getY() + syncDataView.getHeight() + margins.bottomMargin).setInterpolator(new AnticipateOvershootInterpolator(1f)).setDuration(600).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					super.onAnimationEnd(animation);

					// close the view automatically after 10 seconds
					SyncDataView view = syncDataView;
					view.timerDisposable = Completable.timer(10L, TimeUnit.SECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new SyncDataCompleteAction(view));

				}
			});
		}
		else
		{
			// Disposing the timer stops SyncDataCompleteAction from running after the view was
			// hidden manually.
			Disposable timer = syncDataView.timerDisposable;
			if(timer != null)
				timer.dispose();
			syncDataView.animate().translationY(-(tabBar.getHeight() + toolbar2.getHeight()));
		}
	}

	public final void toggleNotificationAlert(boolean show)
	{
		// Same slide and timer scheme as the other banners; on timeout AlertDismissAction receives
		// the alert view.
		ViewGroup.MarginLayoutParams margins = (ConstraintLayout.LayoutParams) notificationAlertView.getLayoutParams();
		if(show)
		{
			notificationAlertView.animate().translationY(tabBar.getY() + notificationAlertView.getHeight() + margins.bottomMargin).setInterpolator(new AnticipateOvershootInterpolator(1f)).setDuration(600).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// close the alert automatically after 10 seconds
					NotificationAlertView view = notificationAlertView;
					view.timerDisposable = Completable.timer(10L, TimeUnit.SECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new AlertDismissAction(view));
				}
			});
		}
		else
		{
			// The pending dismiss timer is disposed before sliding out so it cannot fire later.
			Disposable timer = notificationAlertView.timerDisposable;
			if(timer != null)
				timer.dispose();
			notificationAlertView.animate().translationY(-(tabBar.getHeight() + toolbar2.getHeight()));
		}
	}
	public void openInAppWebView(String url, String pendingIntentNotificationId)
	{
		Bundle bundle = new Bundle();
		// The URL and notification id are packed into the fragment bundle that
		// FragmentHolderActivity receives under "EXTRA_FRAGMENT_BUNDLE".
		bundle.putString( "inApp", url);
		bundle.putString( "in_app_webview_notification_id", pendingIntentNotificationId);

		Intent intent = new Intent(this, FragmentHolderActivity.class);
		intent.putExtra("EXTRA_FRAGMENT", InAppWebViewFragment.class);
		intent.putExtra("EXTRA_FRAGMENT_BUNDLE", bundle);

		startActivity(intent);
	}


	public void startNoNetworkObserver()
	{
		NoNetworkAccessObserver observer = NoNetworkAccessObserver.INSTANCE;
		Lifecycle lifecycle = getLifecycle();
		Context applicationContext = getApplicationContext();
		// The shared observer follows this activity's lifecycle and only gets a weak reference to
		// the application context, not to the activity.
		lifecycle.addObserver(observer);
		NoNetworkAccessObserver.contextReference = new WeakReference<>(applicationContext);
		LogUtils.logInfo(observer, "init call to startObserve: call to pingProcess");
		LogUtils.logInfo(observer, "startObserve: call to pingProcess");
		// The ping state is reset before a new ping round starts.
		observer.resetPing();
		observer.pingProcess();

		HomePresenterImpl homePresenter = (HomePresenterImpl) presenter;
		Disposable disposable = NoNetworkAccessObserver.noNetworkAccessSubject
				.observeOn( AndroidSchedulers.mainThread() )
				.distinctUntilChanged()
				.subscribe( networkAvailable -> homePresenter.onNetworkAccessChanged(networkAvailable) );

		// The subscription goes into the presenter's bag, which onDestroy disposes; each call adds
		// one more subscription.
		homePresenter.disposableBag.add( disposable );
	}
}
