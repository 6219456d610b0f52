/*
 * Builds the onboarding ViewPager pages from pageImages. Each page shows its image through Glide
 * and gets click listeners built with its own position. getCount returns the image count.
 * instantiateItem adds each inflated view to the container and returns that same view as the page
 * key, which is why isViewFromObject compares them by identity. destroyItem removes that view
 * again.
 */
package app.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomButton;

public class OnboardingPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public int[] pageImages = new int[0];
    /**
     * Handed to every click listener. Clicks do nothing while it is null.
     */
    public OnboardingHolder navigator;

    public OnboardingPagerAdapter(Context context, OnboardingHolder navigator) {
        this.context = context;
        this.navigator = navigator;
        // The inflater is taken from the context once here and reused for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pageImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // A position equal to the image count inflates the done layout, which has start-mapping
        // and later buttons. Any other position gets the regular layout with a skip button.
        if (position == pageImages.length) {
            view = inflater.inflate(R.layout.item_onboarding_done, container, false);
            CustomButton startMappingBtn = view.findViewById(R.id.start_mapping_btn);
            CustomButton laterBtn = view.findViewById(R.id.fragment_wifi_later_Btn);
            startMappingBtn.setOnClickListener(new OnboardingButtonListener(this, position));
            laterBtn.setOnClickListener(new OnboardingButtonListener(this, position));
        } else {
            view = inflater.inflate(R.layout.item_onboarding, container, false);
            CustomButton skipBtn = view.findViewById(R.id.skip_btn);
            skipBtn.setOnClickListener(new OnboardingButtonListener(this, position));
        }
        AppCompatImageView imageView = view.findViewById(R.id.onboarding_img);
        // Loads the drawable at pageImages[position], so position must be a valid index into the
        // array.
        com.bumptech.glide.Glide.with(context).load(pageImages[position]).into(imageView);
        // The whole page is made clickable with its own listener, so a tap anywhere also advances.
        view.setClickable(true);
        view.setOnClickListener(new OnboardingButtonListener(this, position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //destroy an instance of a View you created in instantiateItem.
        ConstraintLayout views = (ConstraintLayout) object;
        container.removeView(views);
    }
}
