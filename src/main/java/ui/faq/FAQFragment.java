/*
 * Shows the FAQ as an expandable list built from a JSON asset of question and answer resource
 * names. Each name is resolved to a translated string, and each question becomes a group holding
 * one answer. A FAQPresenter is created holding this fragment as its view for the contact-us
 * button, and the view is cleared in onDestroy. The adapter's expanded flags are saved in
 * onSaveInstanceState and put back in onViewStateRestored under the same key.
 */
package ui.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.cymeria.app.R;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.data.model.FAQBodyModel;
import com.cymeria.app.data.model.FAQItem;
import com.cymeria.app.data.model.FAQTitleModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bootstrap.TranslationManager;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsScreenViewType;
import app.analytics.screen.Section;
import app.home.BaseHomeFragment;

public class FAQFragment extends BaseHomeFragment implements FAQView {
	public FAQAdapter adapter;
	public FAQPresenter presenter;

	public RecyclerView faqRecyclerView;

	@Override
	public void onDestroy() {
		// Clearing the view means later clicks through ContactUsClickListener no longer reach this
		// fragment.
		if (presenter.view != null)
			presenter.view = null;

		super.onDestroy();
	}

	@Override
	public int getFragmentLayoutId() {
		return R.layout.fragment_faq;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key onViewStateRestored looks for, so groups that were open come
		// back open.
		outState.putBooleanArray("expandable_recyclerview_adapter_expand_state_map", adapter.expandableList.expandedFlags);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		AnalyticsManager.Companion.getInstance().trackScreen(new AnalyticsScreenViewType.SupportScreen(new Section.Faq()));

		faqRecyclerView = view.findViewById(R.id.faq_recyclerview);
		view.findViewById(R.id.faq_title).setVisibility(View.VISIBLE);
		view.findViewById(R.id.contact_us_btn).setOnClickListener(new ContactUsClickListener(this));

		// Stays empty when loading or parsing fails, and the adapter is then built with no items.
		List<FAQTitleModel> titleList = new ArrayList<>();

		presenter = new FAQPresenter();
		Context context = getContext();
		presenter.view = FAQFragment.this;

		ObjectMapper mapper = new ObjectMapper();
		FAQItem[] faqItems;
		try {
			Context appContext = CymeriaApplication.instance;
			String json = null;
			try {
				InputStream is = appContext.getAssets().open("cymeria_faq.json");
				// The buffer is sized from available() and filled with one read, then decoded as
				// UTF-8.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				json = new String(buffer, "UTF-8");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			faqItems = mapper.readValue(json, FAQItem[].class);
			List<FAQTitleModel> loadedTitles = new ArrayList<>();
			FAQTitleModel temp;
			for (FAQItem item : faqItems) {
				// Question and answer hold string resource names, looked up in this app's package
				// and then translated. getIdentifier gives 0 for a name it cannot find.
				String title = TranslationManager.INSTANCE.translateRes(context.getResources().getIdentifier(item.getQuestion(), "string", context.getPackageName()));
				String body = TranslationManager.INSTANCE.translateRes(context.getResources().getIdentifier(item.getAnswer(), "string", context.getPackageName()));
				FAQBodyModel tempModel = new FAQBodyModel(body, true);
				// Each question gets a one-item child list holding its answer, which FAQAdapter
				// reads at child index 0.
				List tempList = Collections.singletonList(tempModel);
				temp = new FAQTitleModel(title, tempList);
				loadedTitles.add(temp);
			}
			// Swapped in only after every item is built, so a failure partway through leaves an
			// empty list rather than a partial one.
			titleList = loadedTitles;
		} catch (Exception e) {
			e.printStackTrace();
		}

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

		RecyclerView.ItemAnimator animator = faqRecyclerView.getItemAnimator();
		if (animator instanceof DefaultItemAnimator) {
			((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
		}

		adapter = new FAQAdapter(titleList);

		faqRecyclerView.setLayoutManager(layoutManager);
		faqRecyclerView.setAdapter(adapter);

	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("expandable_recyclerview_adapter_expand_state_map")) {
			// Runs after onViewCreated, so the adapter already exists. The whole list is refreshed
			// because any group may have changed state.
			adapter.expandableList.expandedFlags = savedInstanceState.getBooleanArray("expandable_recyclerview_adapter_expand_state_map");
			adapter.notifyDataSetChanged();
		}
	}
}
