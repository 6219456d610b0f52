/*
 * RecyclerView adapter for the support screen. Rows come from supportItems, and items holds
 * entries that are drawn disabled and whose taps do nothing. Each view holder is its own click
 * listener: it looks up the tapped item and switches on its getPosition() value. Depending on that
 * value, it opens the FAQ or About screen through the parent fragment manager, launches the user
 * manual URL with ACTION_VIEW, or starts the contact-us or onboarding activity. All navigation
 * goes through the DiagnosticsScreen held by the handler, so the handler must carry a non-null
 * fragment.
 */
package app.ui.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import com.cymeria.app.module.main.home.support.SupportItem;
import com.cymeria.app.module.main.onboarding.OnboardingActivity;

import java.util.List;
import java.util.Objects;

import app.bootstrap.TranslationManager;
import app.bootstrap.prefs.AppPreferences;
import app.scan.LanguageMap;
import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;
import ui.faq.FAQFragment;
import app.about.AboutFragment;

public class SupportAdapter extends RecyclerView.Adapter {

    /**
     * Entries whose rows are disabled on bind and whose clicks are ignored; they are matched by
     * contains, so SupportItem equality decides membership.
     */
    public final List<SupportItem> items;
    public final SupportItemClickHandler handler;
    /**
     * The rows shown, in order; getItemCount and every position lookup index this list.
     */
    public final List<SupportItem> supportItems;

    /**
     * The argument order differs from the field order: the first list becomes the displayed rows,
     * the second becomes the disabled set.
     */
    public SupportAdapter(List<SupportItem> supportItems, List<SupportItem> items,
                          SupportItemClickHandler handler) {
        this.items = items;
        this.handler = handler;
        this.supportItems = supportItems;
    }

    /**
     * The row is inflated without being attached to parent, because RecyclerView attaches it
     * itself.
     */
    public SupportViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_list, parent, false);
        return new SupportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return supportItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SupportViewHolder viewHolder = (SupportViewHolder) holder;
        SupportItem item = supportItems.get(position);
        // The item's title is a resource id, resolved through TranslationManager rather than set
        // directly on the view.
        String text = TranslationManager.INSTANCE.translateResId(item.getTitle());
        viewHolder.titleView.setText(text);
        // A row whose item is in items is still bound with its title but disabled; only the
        // TextView is disabled, so the row itself still receives clicks.
        boolean isItemHidden = items.contains(item);
        viewHolder.titleView.setEnabled(!isItemHidden);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public class SupportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;

        public SupportViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.support_list_text);
            // The whole row view, not just the title, is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SupportItemClickHandler handler = SupportAdapter.this.handler;
            // NO_POSITION means the holder is detached or being updated, so there is no row to act
            // on.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DiagnosticsScreen fragment = handler.fragment;
            List items = handler.items;
            Objects.requireNonNull(fragment);
            // The clicked item is the row's own item in supportItems.
            SupportItem item = supportItems.get(position);
            // Items in the handler's list fall through with no action, matching their disabled
            // look in onBindViewHolder.
            if (!items.contains(item)) {
                // The switch uses the item's own position value, not the row index. Values other
                // than 0, 1, 2, 3 and -1 do nothing.
                switch (item.getPosition()) {
                    // For 0: shows the back arrow and replaces the content container with an FAQ
                    // screen added to the back stack, so Back returns to the support list.
                    case 0:
                        ((HomeActivity) fragment.getActivity()).showArrowToolbar(true);

                        FAQFragment screen = new FAQFragment();
                        fragment.getParentFragmentManager().beginTransaction()
                                .replace(R.id.fragment_content, screen, FAQFragment.class.getName())
                                .addToBackStack(null)
                                .commit();

                        return;
                    // For 1: logs a user-manual click, then fills the translated manual URL with a
                    // language code and the robot serial number and opens the result with
                    // ACTION_VIEW.
                    case 1:
                        SupportMarkerListener markerListener = (SupportMarkerListener) fragment.listener;
                        Objects.requireNonNull(markerListener);

                        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(
                                new Screen.UserManual(),
                                null,
                                new Action.Click(),
                                new AnalyticsMetaDataSet.FullRobotMetaDataSet()
                        );

                        String url = TranslationManager.INSTANCE.translateResId(R.string.user_manual_url_android);
                        String code = AppPreferences.instance.getAppLanguage();
                        Context context = CymeriaApplication.instance;
                        RobotRepository robotRepository = RobotRepository.getInstance();

                        // The app language is mapped through LanguageMap. A missing or empty
                        // mapping falls back to the english_2_letter string resource.
                        String code2 = LanguageMap.LANGUAGE_CODES.get(code);
                        if (TextUtils.isEmpty(code2)) {
                            code2 = context.getString(R.string.english_2_letter);
                        }
                        // The translated URL is used as a format pattern, with the language code
                        // as the first argument and the serial number as the second.
                        String format = String.format(url, code2, robotRepository.robot.getSerialNumber());
                        // Every space is removed from the formatted text before Uri.parse, so none
                        // reach the opened URL.
                        String url2 = format.replace(" ", "");
                        // The activity is started from the screen that the marker listener points
                        // back to. That reference is null after onDestroyView, and requireNonNull
                        // then throws.
                        Fragment screen2 = (DiagnosticsScreen) markerListener.listener;
                        Objects.requireNonNull(screen2);
                        screen2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
                        return;
                    // For 2: logs a contact-us click and starts ContactUsActivity, passing the
                    // support string resource under the SCREEN_OPEN_CONTACT_US key.
                    case 2:
                        SupportMarkerListener markerListener2 = (SupportMarkerListener) fragment.listener;
                        Objects.requireNonNull(markerListener2);

                        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(
                                new Screen.ContactUsSupport(),
                                null,
                                new Action.Click(),
                                new AnalyticsMetaDataSet.FullRobotMetaDataSet()
                        );

                        Intent contactUsIntent = new Intent(fragment.getActivity(), ContactUsActivity.class);
                        Bundle openArgs = new Bundle();
                        openArgs.putString("SCREEN_OPEN_CONTACT_US", fragment.getString(R.string.support));
                        contactUsIntent.putExtras(openArgs);
                        fragment.startActivity(contactUsIntent);
                        return;
                    // For 3: shows the back arrow and replaces the content container with the
                    // About screen, recorded on the back stack.
                    case 3:
                        ((HomeActivity) fragment.getActivity()).showArrowToolbar(true);

                        AboutFragment screen3 = new AboutFragment();
                        fragment.getParentFragmentManager().beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.fragment_content, screen3, AboutFragment.class.getName())
                                .addToBackStack(null)
                                .commit();

                        return;
                    // For -1: starts OnboardingActivity with OPEN_FROM_INSIDE_THE_APP set to true.
                    case -1:
                        Intent onboardingIntent = new Intent(fragment.getActivity(), OnboardingActivity.class);
                        Bundle args = new Bundle();
                        args.putBoolean("OPEN_FROM_INSIDE_THE_APP", true);
                        onboardingIntent.putExtras(args);
                        fragment.startActivity(onboardingIntent);
                        return;
                }
            }
        }
    }
}
