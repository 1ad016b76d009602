/*
 * Supplies a ViewPager with one page per supplied View, wrapping each View in a SimpleFragment
 * created on demand. Fragments are cached by position in fragmentStore, so getItem returns the
 * same fragment for a position each time. getItemPosition forces pages to be rebuilt on every data
 * change, and restoreState skips restoring until there are views and cached fragments.
 */
package it.wind.valvoNix.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;

import it.wind.valvoNix.R;
import it.wind.valvoNix.fragment.home.SimpleFragment;

import java.util.HashMap;
import java.util.List;

public class SwipeViewAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    private List<View> views;
    /**
     * Maps page position to its fragment; it is filled only by getItem.
     */
    private HashMap<Integer, Fragment> fragmentStore;

    public SwipeViewAdapter(FragmentManager fm) {
        super(fm);
    }

    @SuppressLint("UseSparseArrays")
	public SwipeViewAdapter(FragmentManager manager, List<View> views) {
        super(manager);
        this.views = views;
        fragmentStore = new HashMap<Integer, Fragment>();
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page when notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }
    
    /**
     * Restore runs only when views is non-empty and fragmentStore holds at least one fragment;
     * otherwise the saved state is ignored.
     */
    @Override
	public void restoreState(Parcelable state, ClassLoader loader) {
    	// only restore when there are pages and cached fragments
    	if (views != null && 
    			fragmentStore != null && 
    			views.size() > 0 && 
    			!fragmentStore.isEmpty()) {
    		super.restoreState(state, loader);
    	} 
    }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
    public Fragment getItem(int position) {
		
		Fragment fragment;
		
		// A cached fragment is returned as is; a new one is made from views.get(position) only on
		// the first request for that position.
		if (fragmentStore.containsKey(position)) {
			fragment = fragmentStore.get(position);
		} else {
			SimpleFragment _fragment = new SimpleFragment();
			_fragment.setV(views.get(position));
			fragmentStore.put(position, _fragment);
			fragment = _fragment;
		}
		
		return fragment;
    }

    @Override
    public int getCount() {
        return views.size();
    }

	@Override
	public int getIconResId(int index) {
		// Every page uses the same indicator drawable, whatever the index.
		return R.drawable.dots_selector_padding;
	}

}
