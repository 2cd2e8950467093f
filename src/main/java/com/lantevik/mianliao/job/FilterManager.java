/*
 * Holds the job filter option lists (locations, categories and types) for the job screens. The
 * constructor fills them from JSON cached in shared preferences. It then refreshes a group from
 * the API when that group's cache is older than an hour or holds only the "any" row. The load
 * tasks replace the lists in place, save the new JSON and notify observers, and FilterAdapter
 * redraws on that notice. FilterSelection turns the user's picks into the query string for the job
 * list.
 */
package com.lantevik.mianliao.job;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.Option;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.net.RequestTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterManager extends Observable {

	public static final int TYPE_LOCATION = 1;
	public static final int TYPE_CATEGORY = 2;
	public static final int TYPE_TYPE = 3;

	private static final String TAG = "FilterManager";
	/**
	 * 1000 * 3600 = 3,600,000 ms, so a group fetched at time t is fetched again by the first
	 * constructor call after t + 3,600,000.
	 */
	private static final long CACHE_TTL = 1000 * 3600;// 1 hour
	private static final String LOCATIONS_KEY = "job_locations";
	private static final String FILTERS_KEY = "job_filters";
	/**
	 * This is a weak reference, so the instance can be garbage collected once nothing else holds
	 * it. The next getInstance call then builds a new one, which re-reads the cached JSON.
	 */
	private static WeakReference<FilterManager> INSTANCE;

	/**
	 * These times are static, so they outlive collected instances, and a rebuilt manager does not
	 * refetch within the TTL.
	 */
	private static long locationsFetchTime = 0;
	private static long filtersFetchTime = 0;

	private ArrayList<Option> locations = new ArrayList<Option>();
	private ArrayList<Option> categories = new ArrayList<Option>();
	private ArrayList<Option> types = new ArrayList<Option>();
	/**
	 * A shared option with id 0 is placed first in every list. Selecting it means no filter.
	 */
	private Option anyItem;

	private FilterManager(Context context) {
		anyItem = new Option(0, context.getString(R.string.job_filter_any));
		try {
			loadLocations(new JSONArray(DataManager.getPrefs(context)
					.getString(LOCATIONS_KEY, "[]")));
			loadFilters(new JSONObject(DataManager.getPrefs(context)
					.getString(FILTERS_KEY, "{}")));
		} catch (JSONException ignored) {

		}

		if (locationsFetchTime + CACHE_TTL < System.currentTimeMillis()
				|| locations.size() == 1) {// Only default "ANY" item
			// The time is stamped before the request runs. Other constructions in the next hour
			// skip the fetch unless the lists still hold only the "any" row.
			locationsFetchTime = System.currentTimeMillis();
			new LocationLoadTask(context).executeTask(new Void[0]);
		}
		if (filtersFetchTime + CACHE_TTL < System.currentTimeMillis()
				|| categories.size() == 1 || types.size() == 1) {
			filtersFetchTime = System.currentTimeMillis();
			new FilterLoadTask(context).executeTask(new Void[0]);
		}
	}

	public static FilterManager getInstance(Context context) {
		if (INSTANCE == null || INSTANCE.get() == null) {
			INSTANCE = new WeakReference<FilterManager>(new FilterManager(
					context));
		}
		return INSTANCE.get();
	}

	/**
	 * The list is rebuilt in place rather than replaced, so an adapter holding this same list
	 * reference sees the new contents after notifyDataSetChanged.
	 */
	private void loadLocations(JSONArray array) {
		locations.clear();
		locations.add(anyItem);
		locations.addAll(Option.parseList(array, "id", "name"));
	}

	private void loadFilters(JSONObject json) {
		categories.clear();
		categories.add(anyItem);
		categories.addAll(Option.parseList(json.optJSONArray("categories"),
				"code", "name"));
		types.clear();
		types.add(anyItem);
		types.addAll(Option.parseList(json.optJSONArray("types"), "code",
				"name"));
	}

	public ArrayList<Option> getFilters(int type) {
		ArrayList<Option> data = null;
		switch (type) {
		case TYPE_LOCATION:
			data = locations;
			break;
		case TYPE_CATEGORY:
			data = categories;
			break;
		case TYPE_TYPE:
			data = types;
			break;
		}
		return data;
	}

	/**
	 * A dialog list adapter over one of the manager's lists. setItems must be given a list before
	 * the adapter is displayed, because getCount reads it directly.
	 */
	public static class FilterAdapter extends BaseAdapter implements Observer {
		private Context context;
		private ArrayList<Option> items;

		public FilterAdapter(Context context) {
			this.context = context;
		}

		public void setItems(ArrayList<Option> data) {
			// A null list (an unknown type from getFilters) is ignored, and so is the list already
			// shown, which avoids a needless redraw.
			if (data != null && items != data) {
				this.items = data;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.list_item_dialog, parent, false);
			}
			((TextView) view).setText(items.get(position).name);
			return view;
		}

		@Override
		public void update(Observable observable, Object data) {
			notifyDataSetChanged();
		}

	}

	private class LocationLoadTask extends RequestTask {

		public LocationLoadTask(Context context) {
			super(context, ApiUrls.JOB_LOCATIONS);
		}

		@Override
		protected String buildParams() {
			return "parent_id=1";
		}

		@Override
		protected void onResult(MsResponse response) {
			if (MsResponse.isSuccess(response)) {
				JSONArray data = response.json.optJSONArray("response");
				loadLocations(data);
				DataManager.getPrefs(getContext()).edit()
						.putString(LOCATIONS_KEY, data.toString()).commit();
				// setChanged is required here, because Observable.notifyObservers does nothing
				// unless the changed flag is set.
				setChanged();
				notifyObservers();
			}
		}

	}

	private class FilterLoadTask extends RequestTask {

		public FilterLoadTask(Context context) {
			super(context, ApiUrls.JOB_FILTERS);
		}

		@Override
		protected void onResult(MsResponse response) {
			if (MsResponse.isSuccess(response)) {
				JSONObject data = response.json.optJSONObject("response");
				loadFilters(data);
				DataManager.getPrefs(getContext()).edit()
						.putString(FILTERS_KEY, data.toString()).commit();
				setChanged();
				notifyObservers();
			}
		}

	}

	public static class FilterSelection {
		private SparseArray<Option> selections = new SparseArray<Option>();

		/**
		 * An id-0 option is stored as null, so "any" and "nothing picked" look the same to
		 * getSelection.
		 */
		public void setSelection(int type, Option selection) {
			this.selections.put(type,
					selection == null || selection.id == 0 ? null : selection);
		}

		public Option getSelection(int type) {
			return this.selections.get(type);
		}

		/**
		 * Unselected types are sent as 0. For example, a location with id 5 and nothing else
		 * picked gives "location_id=5&category=0&type=0".
		 */
		public String buildQueryString() {
			StringBuilder builder = new StringBuilder();
			Option option = selections.get(TYPE_LOCATION);
			builder.append("location_id=").append(
					option == null ? 0 : option.id);
			option = selections.get(TYPE_CATEGORY);
			builder.append("&category=").append(option == null ? 0 : option.id);
			option = selections.get(TYPE_TYPE);
			builder.append("&type=").append(option == null ? 0 : option.id);
			return builder.toString();
		}

	}

}
