/*
 * Feeds a two-row wearable grid pager: row 0 has one column per Ropz, and row 1 has a single
 * InfoLineFragment. In row 0, a Ropz whose eight counters are all -1 or below gets an
 * InfoLineFragment carrying the Ropz. Any other Ropz gets a RopzPageFragment, which is kept in
 * fragmentStore by column so getFragmentFromPosition can return it. setPage then points the row 1
 * fragment at the chosen column's Ropz or clears it.
 */
package it.wind.valvoNix.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Ropz;
import it.wind.valvoNix.fragment.InfoLineFragment;
import it.wind.valvoNix.fragment.RopzPageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RopzGridPagerAdapter extends FragmentGridPagerAdapter {

	/*
	 * positions rappresenta l'elenco delle colonne abilitate a fissare e
	 * mostrare il fragment relativo al ropz
	 */
	private ArrayList<Integer> positions = new ArrayList<Integer>();

	/*
	 * fragmentStore mappa le colonne e i rispettivi fragment creati
	 */
	private HashMap<Integer, Fragment> fragmentStore = new HashMap<Integer, Fragment>();

	private static final int COLUMNS = 5;
	private List<Ropz> ropzs;
	/**
	 * Set each time the row 1 fragment is built; setPage calls into it, so getFragment(1, 0) must
	 * have run before setPage.
	 */
	private InfoLineFragment lineFragment;
	private int page;

	private final Activity mActivity;

	private Cursor mCursor;

	public RopzGridPagerAdapter(FragmentActivity activity, List<Ropz> ropzs) {

		super(activity.getFragmentManager());
		this.mActivity = activity;
		this.ropzs = ropzs;
	}

	public ArrayList<Integer> getPositions() {
		return positions;
	}

	public RopzPageFragment getFragmentFromPosition(int position) {
		return (RopzPageFragment) fragmentStore.get(position);
	}

	@Override
	public Fragment instantiateItem(ViewGroup container, int row, int column) {
		return super.instantiateItem(container, row, column);
	}

	@Override
	public Fragment getFragment(int row, int column) {

		Fragment fragment = null;

		if (row == 0) {

			Ropz ropz = ropzs.get(column);
			// All eight counters at -1 or below means the column gets an InfoLineFragment: all -1
			// gives one holding the Ropz, while a single 0 gives a RopzPageFragment instead. Each
			// getter must return non-null, as intValue is called on it.
			if (ropz.getDataTot().intValue() <= -1
					&& ropz.getDataValue().intValue() <= -1
					&& ropz.getItzTot().intValue() <= -1
					&& ropz.getItzValue().intValue() <= -1
					&& ropz.getSmsTot().intValue() <= -1
					&& ropz.getSmsValue().intValue() <= -1
					&& ropz.getVoiceTot().intValue() <= -1
					&& ropz.getVoiceValue().intValue() <= -1) {
				Bundle b = new Bundle();
				b.putSerializable("ROPZ", ropzs.get(column));
				fragment = (InfoLineFragment) Fragment.instantiate(mActivity,
						InfoLineFragment.class.getName(), b);
			} else {
				Bundle bundle = new Bundle();

				// Tells the page whether its column is listed in positions.
				bundle.putBoolean("contains", positions.contains(column));

				fragment = RopzPageFragment.Builder
						.create(R.string.app_name).build(bundle);
				((RopzPageFragment) fragment).setRopz(ropzs.get(column));

				if (fragmentStore.containsKey(column))
					fragmentStore.remove(fragment);

				// put overwrites any earlier entry, so the store keeps the latest fragment made
				// for each column.
				fragmentStore.put(column, fragment);
			}
		} else {
			fragment = lineFragment = (InfoLineFragment) Fragment.instantiate(
					mActivity, InfoLineFragment.class.getName());
		}

		return fragment;
	}

	@Override
	public int getRowCount() {
		return 2;
	}

	@Override
	public int getColumnCount(int row) {
		return row == 0 ? ropzs.size() : 1;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		// page must be a valid index into ropzs; the same all-at-most -1 test as getFragment
		// decides whether row 1 is cleared or shows this Ropz.
		Ropz ropz = ropzs.get(page);
		if (ropz.getDataTot().intValue() <= -1
				&& ropz.getDataValue().intValue() <= -1
				&& ropz.getItzTot().intValue() <= -1
				&& ropz.getItzValue().intValue() <= -1
				&& ropz.getSmsTot().intValue() <= -1
				&& ropz.getSmsValue().intValue() <= -1
				&& ropz.getVoiceTot().intValue() <= -1
				&& ropz.getVoiceValue().intValue() <= -1) {
			lineFragment.clearRopz();
		} else {
			lineFragment.setRopz(ropzs.get(page));
		}
		this.page = page;

	}

}
