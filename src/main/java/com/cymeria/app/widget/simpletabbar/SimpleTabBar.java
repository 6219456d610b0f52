/*
 * A horizontally scrolling tab strip: one inflated tab view per TabItem is appended to a
 * LinearLayout, and selecting a tab restyles every child, animating size, background colour and
 * icon scale. After each selection a ScrollToTabRunnable is posted to bring the selected tab into
 * view. Styling values are read once from XML attributes in the constructor. tabItems and
 * tabContainer are never assigned here, so both must be non-null before addTabView or
 * setCurrentItem runs. currentIndex and previousIndex together decide which tab gets the highlight
 * animation and which gets the reverse transition.
 */
package com.cymeria.app.widget.simpletabbar;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cymeria.app.R;
import com.cymeria.app.data.model.appfeatures.tabitem.NewTabItem;
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem;
import com.cymeria.app.widget.CustomTextView;

import java.util.List;

import app.bootstrap.TranslationManager;
import app.ui.dialog.ViewResizeAnimation;
import app.ui.dialog.tabbar.ScrollToTabRunnable;
import app.ui.dialog.tabbar.TabClickListener;
import app.resources.AttrIds;

public class SimpleTabBar extends HorizontalScrollView {
    /**
     * Target colour when a tab becomes selected, and start colour when the previously selected tab
     * fades back; setSelectedTabBackgroundColor overwrites it.
     */
    public int selectedBackgroundColor;
    /**
     * setCurrentItem treats child i of tabContainer as showing element i of this list, so tabs
     * must be added in list order.
     */
    public List<TabItem> tabItems;

    public LinearLayout tabContainer;
    public TabSelectionListener tabListener;
    /**
     * The minTab sizes come from dimension resources, while the selected sizes come from
     * attributes and fall back to the minTab sizes.
     */
    public int selectedTextColor, selectedTintColor, minTabWidth, minTabHeight, selectedMinWidth, selectedMinHeight;
    /**
     * previousIndex starts at -999 so that the first setCurrentItem call, for example with index
     * 0, never matches it and is not skipped.
     */
    public int currentIndex, previousIndex = -999;
    public float textSize;
    /**
     * Latest scroll request, kept so it can be cancelled before a newer one is posted and
     * re-posted when the view attaches.
     */
    public Runnable pendingRunnable;

    public Handler handler = new Handler();
    /**
     * Re-selects currentIndex when run; because setCurrentItem returns early when the index equals
     * previousIndex, it only has an effect when the two differ.
     */
    public Runnable delayedSelectRunnable = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(currentIndex);
        }
    };

    /**
     * Only the XML-inflation constructor exists, so styling always comes from the layout
     * attributes.
     */
    public SimpleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(attrs);
    }

    /**
     * With null attrs, every size and colour stays 0 and textSize stays 0. Values are looked up by
     * index into AttrIds.simpleTabBarAttrs. A missing colour falls back to 0, which is fully
     * transparent.
     */
    public final void readStyleAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray tabAttrs = getContext().obtainStyledAttributes(attrs, AttrIds.simpleTabBarAttrs, 0, 0);
            try {
                minTabWidth = getContext().getResources().getDimensionPixelSize(R.dimen.minimumTabWidth);
                minTabHeight = getContext().getResources().getDimensionPixelSize(R.dimen.minimumTabHeight);

                selectedMinWidth = tabAttrs.getDimensionPixelSize(15, minTabWidth);
                selectedMinHeight = tabAttrs.getDimensionPixelSize(14, minTabHeight);

                selectedBackgroundColor = tabAttrs.getColor(11, 0);
                selectedTextColor = tabAttrs.getColor(13, 0);
                selectedTintColor = tabAttrs.getColor(12, 0);
                textSize = tabAttrs.getDimension(17, getContext().getResources().getDimensionPixelSize(R.dimen.tab_text_size));
            } finally {
                tabAttrs.recycle();
            }
        }
    }

    /**
     * Inflates without a parent, so the layout params come from tabContainer.addView. The tab is
     * styled as selected when index equals currentIndex, so currentIndex should be set before the
     * tabs are built.
     */
    public final void addTabView(int index) {
        RelativeLayout tabWrapper = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
        tabWrapper.setId(tabItems.get(index).getId());
        CustomTextView tabText = tabWrapper.findViewById(R.id.tab_title);
        AppCompatImageView tabImageView = tabWrapper.findViewById(R.id.tab_image);
        ImageView newTabImageLabel = tabWrapper.findViewById(R.id.new_tab_label);
        View selectedTintContainer = tabWrapper.findViewById(R.id.glow_container);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        getTabTitle(index);
        tabText.setText(getTabTitle(index));

        // A drawable id of 0 or less leaves the layout's own image in place.
        if (tabItems.get(index).getDrawable() > 0) {
            tabImageView.setImageResource(tabItems.get(index).getDrawable());
        }

        boolean isHistoryTab = tabItems.get(index).getId() == R.id.history_tab_constant_id;
        if (isHistoryTab) {
            // A NewTabItem picks its label drawable by the app language; any other item shows
            // new_english.
            int historyNewLabel = tabItems.get(index) instanceof NewTabItem
                    ? ((NewTabItem) tabItems.get(index)).getCurrentNewLabelSrc(TranslationManager.INSTANCE.cache.getAppLanguage())
                    : R.drawable.new_english;
            newTabImageLabel.setImageResource(historyNewLabel);
            newTabImageLabel.setVisibility(View.VISIBLE);
        }

        if (index == currentIndex) {
            selectedTintContainer.setVisibility(View.VISIBLE);
            tabText.setTextColor(selectedTextColor);
            tabText.setBold(true);
            tabImageView.setColorFilter(new PorterDuffColorFilter(selectedTintColor, PorterDuff.Mode.MULTIPLY));
            tabWrapper.setBackgroundColor(selectedBackgroundColor);
        }
        else {
            selectedTintContainer.setVisibility(View.GONE);
            int color = getUnselectedTextColor();
            tabText.setTextColor(ContextCompat.getColor(getContext(), color));
            tabText.setBold(false);
            tabImageView.setColorFilter(null);
            // Alternating colours: odd indexes such as 3 get tab_color_1, and even indexes such as
            // 0 or 2 get tab_color_2.
            if(index % 2 == 1) {
                tabWrapper.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tab_color_1));
            } else if (index % 2 == 0) {
                tabWrapper.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tab_color_2));
            }
        }
        tabWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
        tabWrapper.setMinimumWidth(minTabWidth);
        tabWrapper.setMinimumHeight(minTabHeight);
        // The listener captures this tab's index at creation, so it depends on the index matching
        // the child position.
        tabWrapper.setOnClickListener(new TabClickListener(this, index));
        tabContainer.addView(tabWrapper);
    }

    public CharSequence getTabTitle(int index) {
        // The title is a resource id that TranslationManager turns into display text.
        return TranslationManager.INSTANCE.translateResId(tabItems.get(index).getTitle());
    }

    public final void animateTabSize(View v, int newWidth, int newHeight) {
        // Passes the target and current width and height. The 550 ms duration matches the
        // selection colour and icon animations.
        Animation a = new ViewResizeAnimation(v, newWidth, v.getWidth(),
                newHeight, v.getHeight()
        );
        a.setDuration(550);
        v.startAnimation(a);
    }

    public TabItem getCurrentTabItem() {
        // Returns null when currentIndex is past the end, for example when the list is empty.
        if (tabItems.size() > currentIndex)
            return tabItems.get(currentIndex);
        else return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts the latest scroll request so the selected tab is scrolled into view once the
        // strip is on screen.
        if (pendingRunnable != null) {
            post(pendingRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both callbacks are dropped only when a scroll request exists.
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
            handler.removeCallbacks(delayedSelectRunnable);
        }
    }

    public void setCurrentItem(Class tabClass) {
        for (int i = 0; i < tabItems.size(); i++) {
            // Matches by reference equality on the class and selects the first match; if nothing
            // matches, the first tab is selected.
            if (tabItems.get(i).getTabClass() == tabClass) {
                setCurrentItem(i);
                return;
            }
        }

        setCurrentItem(0);
    }

    /**
     * @param color if you want to transition color then pass the color in here and it will affect dynamically
     */
    public void setSelectedTabBackgroundColor(int color) {
        // The cast needs a ColorDrawable background, which addTabView and setCurrentItem provide
        // through setBackgroundColor or the backgroundColor animator.
        View tabView = tabContainer.getChildAt(currentIndex);
        ColorDrawable tabViewDrawable = (ColorDrawable) tabView.getBackground();
        selectedBackgroundColor = color;
        // Fades from the tab's present colour to the new one over 500 ms, and the stored value
        // drives later selections.
        ObjectAnimator anim = ObjectAnimator.ofObject(tabView, "backgroundColor",
                new ArgbEvaluator(),
                tabViewDrawable.getColor(),
                selectedBackgroundColor);
        anim.setDuration(500);
        anim.start();
        invalidate();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches to the default scroll handling.
                return false;
            }
        });
    }

    public int getUnselectedTextColor() {
        // Returns a colour resource id, not a colour value; callers resolve it with
        // ContextCompat.getColor.
        return android.R.color.white;
    }

    public void setSimpleTabBarListener(TabSelectionListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * If a tab is already the last applied selection, or the index is out of range, nothing
     * happens. The listener may veto a selection before currentIndex changes, which leaves all
     * state untouched.
     */
    public void setCurrentItem(int index) {
        if (previousIndex == index)
            return;
        if (index >= tabItems.size())
            return;
        // The position is written before the listener runs, so the listener sees it even if it
        // vetoes.
        tabItems.get(index).setPosition(index);
        if (tabListener != null && !tabListener.onTabSelected(tabItems.get(index)))
            return;
        currentIndex = index;
        // When the strip is disabled, currentIndex still updates and the scroll is still posted,
        // but the views are not restyled and previousIndex is not updated.
        if (isEnabled()) {
            // For example, selecting 2 after 0: child 2 is highlighted, child 0 animates from
            // selectedBackgroundColor to tab_color_2, and the other tabs snap to their alternating
            // colours.
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                RelativeLayout tabWrap = (RelativeLayout) tabContainer.getChildAt(i);
                CustomTextView tabText = tabWrap.findViewById(R.id.tab_title);
                AppCompatImageView tabImageView = tabWrap.findViewById(R.id.tab_image);
                View selectedTintContainer = tabWrap.findViewById(R.id.glow_container);

                if (i == index) {
                    selectedTintContainer.setVisibility(View.VISIBLE);
                    tabText.setTextColor(selectedTextColor);
                    tabText.setBold(true);
                    tabImageView.setColorFilter(new PorterDuffColorFilter(selectedTintColor, PorterDuff.Mode.MULTIPLY));
                    animateTabSize(tabWrap, selectedMinWidth, selectedMinHeight);
                    // This cast relies on the background having been set as a plain colour when
                    // the tab was built.
                    ColorDrawable backgroundColor = (ColorDrawable) tabWrap.getBackground();
                    ObjectAnimator anim = ObjectAnimator.ofObject(tabWrap, "backgroundColor",
                            new ArgbEvaluator(),
                            backgroundColor.getColor(),
                            selectedBackgroundColor);
                    anim.setDuration(550);
                    anim.start();


                    // Scaling Selected Image
                    tabImageView.setPivotY(0);
                    // Grows the icon 60% from its top centre, and fillAfter keeps it enlarged
                    // after the animation ends.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.6f, 1, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setFillAfter(true);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.setInterpolator(new AccelerateInterpolator());
                    animationSet.setDuration(550);
                    tabImageView.startAnimation(animationSet);
                }
                else {
                    selectedTintContainer.setVisibility(View.GONE);
                    int color = getUnselectedTextColor();
                    tabText.setTextColor(ContextCompat.getColor(getContext(), color));
                    tabText.setBold(false);
                    tabImageView.setColorFilter(null);
                    animateTabSize(tabWrap, minTabWidth, minTabHeight);

                    // When Enabled, Only Last Selected Page Will have Transition
                    if (i == previousIndex) {
                        int colorId;
                        if (i % 2 == 1) {
                            colorId = ContextCompat.getColor(getContext(), R.color.tab_color_1);
                        } else if (i % 2 == 0) {
                            colorId = ContextCompat.getColor(getContext(), R.color.tab_color_2);
                        } else colorId = 0;
                        // Starts from selectedBackgroundColor rather than from the view's current
                        // colour.
                        ObjectAnimator anim = ObjectAnimator.ofObject(tabWrap, "backgroundColor",
                                new ArgbEvaluator(),
                                selectedBackgroundColor,
                                colorId);
                        anim.setDuration(550);
                        anim.start();

                        // Scaling Unselected Image
                        tabImageView.setPivotY(0);
                        // Mirrors the selection scale, going from 1.6 back to 1, so the enlarged
                        // icon left by fillAfter returns to normal size.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.6f, 1, 1.6f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.setFillAfter(true);
                        animationSet.addAnimation(scaleAnimation);
                        animationSet.setInterpolator(new DecelerateInterpolator());
                        animationSet.setDuration(550);
                        tabImageView.startAnimation(animationSet);
                    } else {
                        // Tabs that are neither the new nor the previous selection change colour
                        // without animation.
                        if (i % 2 == 1) {
                            tabWrap.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tab_color_1));
                        } else if (i % 2 == 0) {
                            tabWrap.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tab_color_2));
                        }
                    }
                }
                tabWrap.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            previousIndex = index;
        }
        // Only the newest scroll request survives, because the pending one is removed before the
        // next is posted.
        View currentTabView = tabContainer.getChildAt(currentIndex);
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
        }
        pendingRunnable = new ScrollToTabRunnable(this, currentTabView);
        post(pendingRunnable);
    }

    public interface TabSelectionListener {
        /**
         * Returning false cancels the selection.
         */
        boolean onTabSelected(TabItem tabItem);
    }
}
