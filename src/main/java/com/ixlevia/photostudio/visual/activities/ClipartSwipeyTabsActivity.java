/*
 * Shows sticker packs as swipeable tabs, with one ClipartPackFragment page per pack from
 * ClipartTabsAdapter and a ClipartSwipeyTabs strip that follows the pager through the page-change
 * callbacks. onClick treats any view other than the market button as a sticker whose view id is
 * the sticker id. Depending on the "command" extra, it either forwards that id to
 * EditorStickersActivity or returns it as this activity's result. The market button opens the
 * add-ons screen with request code 1111, and both that result and a finished pack download call
 * setupTabs to refilter the list and reselect a tab. The current tab index is saved to settings in
 * finish() and read back in setupTabs.
 */
package com.ixlevia.photostudio.visual.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.editor.core.download.DownloadTypes;
import com.editor.core.ui.fragments.ClipartPackFragment;
import com.editor.res.R;

import com.ixlevia.photostudio.data.Pack;
import com.ixlevia.photostudio.data.events.DownloadEvent;
import com.ixlevia.photostudio.utils.AccessManager;
import com.ixlevia.photostudio.utils.ActivityUtils;
import com.ixlevia.photostudio.utils.CacheManager;
import com.ixlevia.photostudio.utils.packs.BasePackagesStore;
import com.ixlevia.photostudio.visual.components.ClipartSwipeyTabs;
import com.ixlevia.photostudio.visual.components.CustomViewPager;
import com.ixlevia.photostudio.visual.components.SwipeyTabsAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClipartSwipeyTabsActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private ClipartSwipeyTabs clipartTabs;
	private CustomViewPager viewPager;
	private ClipartTabsAdapter tabsAdapter;

    // Id of the chosen sticker, -1 if none
    private int selectedId = -1;

	/**
	 * Pack id reported by the add-ons screen, and the fallback used when the launching intent has
	 * no "packId" extra.
	 */
	private int lastDownloadedPackId = -1;

	/**
	 * A "packId" extra always takes priority, so a pack id returned from the add-ons screen only
	 * matters when the launching intent carries no such extra.
	 */
	private int getRequestedPackId() {
		int packId = -1;
		Intent i = getIntent();
		// check selected pack id
		if(i!=null && i.getExtras()!=null && i.getExtras().containsKey("packId")){
			packId = i.getExtras().getInt("packId");
		} else {
			packId = lastDownloadedPackId;
		}
		return packId;
	}

    /**
     * The first call creates the adapter, whose constructor already filters the list, and later
     * calls refilter the existing adapter. The starting tab is the index of the requested pack,
     * then the saved tab index, then 0. For example, if the requested id is not found, the index
     * is -1; a saved index of 5 is then used, and with only 3 tabs it is out of range, so tab 0 is
     * chosen.
     */
    private void setupTabs() {
    	if (tabsAdapter == null) {
    		tabsAdapter = new ClipartTabsAdapter(this, getSupportFragmentManager());
    	} else {
    		tabsAdapter.filterItems();
    	}

    	int requestedPackId = getRequestedPackId();
        int currentItem = requestedPackId != -1 ? tabsAdapter.indexOfPackId(requestedPackId) : tabsAdapter.indexOfPackId(lastDownloadedPackId);
        // Tab index written by finish() under the same key.
        int lastItem = PhotoStudioApp.getSettings().getInt("CLIPART_LAST_TAB_ID");
        currentItem = currentItem == -1 ? lastItem : currentItem;
        currentItem = currentItem < 0 || currentItem >= tabsAdapter.getCount() ? 0 : currentItem;

        final int finalCurrentItem = currentItem;
        // Giving the tab strip its adapter is deferred to the next global layout pass. The
        // listener removes itself first, so it runs once for each setupTabs call.
        clipartTabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                clipartTabs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Set the adapter for the tabs
                clipartTabs.setAdapter(tabsAdapter);
                clipartTabs.onPageSelected(finalCurrentItem);
            }
        });

        clipartTabs.setVisibility(View.VISIBLE);
		viewPager.setAdapter(tabsAdapter);
        viewPager.setOnPageChangeListener(this);
        // Keeps two pages on each side of the current one alive, so their fragments are not
        // recreated on short swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(currentItem);
        // Marks the tab right away; the deferred listener marks it again once the strip has its
        // adapter.
        clipartTabs.onPageSelected(currentItem);
    }

	private boolean isCommand41() {
		Intent i = getIntent();
		if(i!=null && i.getExtras()!=null && i.getExtras().containsKey("command")){
			int command = i.getExtras().getInt("command");
			return command == 41;
		}
		return false;
	}

	@Override
	public void onPageSelected(int position) {
        clipartTabs.onPageSelected(position);
    }

	public boolean isCommand42(){
		Intent i = getIntent();
		if(i!=null && i.getExtras()!=null && i.getExtras().containsKey("command")){
			int command = i.getExtras().getInt("command");
			return command == 42;
		}
		return false;
	}

	/**
	 * A result is set only for a non-negative selectedId. Back presses and the forwarding path
	 * reset it to -1, so in those cases the caller gets no "id" extra from here.
	 */
	@Override
	public void finish() {
		if(selectedId >=0 ){
			Intent intent = new Intent();
			intent.putExtra("id", selectedId);
			setResult(RESULT_OK, intent);
		}

		PhotoStudioApp.getSettings().setString("CLIPART_LAST_TAB_ID", String.valueOf(viewPager.getCurrentItem()));

		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1111 is the request code used for the add-ons screen in onClick; tabs are rebuilt even
		// when no data comes back.
		if (requestCode == 1111) {
			if (data != null) {
				lastDownloadedPackId = data.getIntExtra("LAST_DOWNLOADED_PACK_ID", -1);
			}
			setupTabs();
		}
	}

	/** {@inheritDoc} */
    public void onBackPressed() {
    	// Cleared before super so that the finish() this triggers does not report the preselected
    	// sticker.
    	selectedId = -1;
		// call the superclass method
		super.onBackPressed();
	}

	@Override
	public void onClick(final View v) {
		// The market button drops any pending selection so that leaving for the add-ons screen
		// does not return a sticker.
		if (v.getId() == R.id.market) {
			selectedId = -1;
			Intent intent = new Intent(this, AddOnsSwipeyTabsActivity.class);
			intent.putExtra("packtype", AddOnsSwipeyTabsActivity.PACK_TYPE_STICKERS);
			startActivityForResult(intent, 1111);
		} else {
			selectedId = v.getId();
			// Without command 41 or 42, the editor is started with all the original extras plus
			// "id". FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the
			// editor. selectedId is then reset so finish() does not also set a result here.
			if (!isCommand42() && !isCommand41()) {
				Intent intent = new Intent(this, EditorStickersActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

				Bundle bundle = new Bundle();
				Bundle data = getIntent().getExtras();
				if (data != null) {
					bundle.putAll(data);
				}

				bundle.putInt("id", selectedId);
				intent.putExtras(bundle);
				startActivity(intent);
				selectedId = -1;
			}

			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_clipart_tabs_swipey);

		// Preselects the last sticker, so finish() can return it even when no sticker is tapped,
		// unless back or the market button clears it.
		selectedId = PhotoStudioApp.getSettings().getInt("LAST_STICKER_ID");

		viewPager = findViewById(R.id.view_pager);
		clipartTabs = findViewById(R.id.clipart_tabs);

		ActivityUtils.prepare(this);

		setupTabs();
	}

	@Override
	protected void onDestroy() {
		CacheManager.getInstance().clear();
		super.onDestroy();
	}

	/*
	 * Get notification of a download finished.
	 */
    @Subscribe
	public void onDownloadEventFinished(final DownloadEvent downloadEvent) {
		// Only pack downloads cause a rebuild, and any exception from setupTabs is ignored.
		if (DownloadTypes.PACK.equals(downloadEvent.getType())) {
			try {
				setupTabs();
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, so download events that arrive while the
		// activity is stopped are not received.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        clipartTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        clipartTabs.onPageScrollStateChanged(state);
    }

    /**
     * Items are Pack objects plus two pseudo-packs: id -100 (the "hits" tab) and id -99 (the
     * "newest" tab). Both are placed before the sticker packs.
     */
    private class ClipartTabsAdapter extends FragmentStatePagerAdapter implements SwipeyTabsAdapter {
        private final Context context;
        private ArrayList<Pack> items;

        ClipartTabsAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
            items = new ArrayList<>();
            filterItems();
        }

        /**
         * Rebuilds the list from the package store. The -100 tab is added only when access is not
         * allowed, and that flag is returned for filterItems.
         */
        private boolean loadItems() {
        	items.clear();
        	boolean allow = AccessManager.getInstance().isAllowed();
        	// the special tabs go first
			if (!allow) {
				items.add(PhotoStudioApp.getPackageStore().createPack(-100, "", ""));
			}
            items.add(PhotoStudioApp.getPackageStore().createPack(-99, "", ""));
        	items.addAll(PhotoStudioApp.getPackageStore().getPacksByCategory(BasePackagesStore.ContentType.STICKERS.ordinal()));
        	return allow;
        }

	    @Override
	    public TextView getTabView(final int position, ClipartSwipeyTabs container) {
		    // The tab title depends on the pack id: -100 shows the hits string, -99 the newest
		    // string, and any other id its name from the package store.
		    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.listview_item_clipart_tab_title_swipey, container, false);
            int packId = items.get(position).getId();
            if (packId == -100)
                tv.setText(R.string.hits);
            else if (packId != -99) {
                tv.setText(PhotoStudioApp.getPackageStore().getPackName(packId));
            } else {
                tv.setText(R.string.newest);
            }

		    tv.setTextSize(20);
		    tv.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
				    // Selecting the page fires onPageSelected, which then moves the tab strip.
				    viewPager.setCurrentItem(position);
			    }
		    });

		    return tv;
	    }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Exceptions from super.destroyItem are swallowed.
            try {
                super.destroyItem(container, position, object);
            } catch (Exception ignored) {
            }

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no fragment state for the activity to
            // restore.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
			return ClipartPackFragment.newInstance(items.get(position).getId(), false);
        }

        /**
         * Keeps a pack that is installed and not hidden, or one of the two special ids, and drops
         * the -100 tab when access is allowed. Null entries are removed. notifyDataSetChanged must
         * follow so the pager and tabs pick up the new count.
         */
        void filterItems() {
	        boolean allow = loadItems();

            Iterator<Pack> iter = items.iterator();
            while (iter.hasNext()) {
                Pack packItem = iter.next();
                // keep usable packs and the special tabs; the -100 tab goes when loadItems() returned true
                if (packItem != null && (packItem.isInstalled() && !packItem.isHidden() || packItem.getId() == -100 || packItem.getId() == -99) && (packItem.getId() != -100 || !allow)) {
                    continue;
                }
                iter.remove();
            }

            notifyDataSetChanged();
        }

        /**
         * Linear scan that returns the first position with a matching id, or -1 if there is none;
         * callers map -1 to the saved tab index.
         */
        int indexOfPackId(int packId) {
            int count = 0;
            for (Pack item : items) {
                if (item.getId() == packId) {
                    return count;
                }
                count++;
            }
            return -1;
        }
    }
}
