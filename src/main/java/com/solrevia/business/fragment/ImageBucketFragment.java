/*
 * Lists the device's image buckets from the media provider and lets the user open one. One
 * distinct query fills the list, and each bound row then starts its own loader, keyed by list
 * position, for that bucket's images. The result of that loader sets the row's cover and image
 * count. The holders map links each pending loader id to the row waiting for it. A click hands the
 * bucket id, name and pick limit to the activity to show the grid.
 */
package com.solrevia.business.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import image.loader.BitmapLoadManager;

import com.solrevia.business.R;
import com.solrevia.business.activity.ImagePickActivity;
import com.solrevia.business.utils.HotfixCursorLoader;
import com.solrevia.business.utils.KeyboardUtils;

import java.io.File;
import java.util.HashMap;

public class ImageBucketFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	/**
	 * Cover edge in pixels, converted from 48dp in onCreate and used for both the width and height
	 * of every bucket thumbnail.
	 */
	private int thumbSize;
	/**
	 * Negative so it can't collide with per-row loader ids, which are list positions starting at
	 * 0.
	 */
	private static final int BUCKET_LOADER_ID = -1;

	private BucketAdapter adapter;
	private LoaderManager loaderManager;
	// loader id (list position) -> holder waiting for its bucket's cover and count
	private HashMap<Integer, BucketViewHolder> holders = new HashMap<Integer, BucketViewHolder>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loaderManager = getLoaderManager();
		thumbSize = KeyboardUtils.dpToPx(getActivity(), 48.0F);
	}

	@Override
	public void onStart() {
		super.onStart();
		getActivity().setTitle(R.string.app_plugin_photo);
		((ImagePickActivity) getActivity()).setLoading(false);
		loadBuckets();
	}

	@Override
	public void onStop() {
		// Only holders still in the map are reached here; a holder leaves the map when its result
		// arrives or its loader resets.
		for (BucketViewHolder holder : holders.values()) {
			if (holder.thumbTask != null && !holder.thumbTask.isCancelled()) {
				holder.thumbTask.cancel(true);
			}
		}
		super.onStop();
	}

	private void loadBuckets() {
		loaderManager.initLoader(BUCKET_LOADER_ID, null, this);
	}

	/**
	 * The id is the row's list position. The loader is restarted, so a position that now holds
	 * another bucket queries that bucket.
	 */
	private void loadCountFor(int id, Bundle args, BucketViewHolder holder) {
		holders.put(id, holder);
		loaderManager.restartLoader(id, args, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		if (id == BUCKET_LOADER_ID) {
			// The distinct parameter asks the provider for unique rows, so with only the bucket
			// columns projected each bucket appears once. bucket_id is aliased to _id because
			// CursorAdapter needs an _id column.
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
			String[] columns = new String[] { "bucket_id AS _id", "bucket_display_name" };
            loader = new HotfixCursorLoader(getActivity(), uri, columns, null, null, null);
		} else if (args.containsKey("bucketId")) {
			String[] columns = new String[] { "_id", "_data" };
			// A row passes only when its path compares greater than '/0' as text; the bucket id is
			// bound as an argument.
			String where = "bucket_id=? AND _data>'/0'";
            loader = new HotfixCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, where,
                    new String[]{args.getString("bucketId")}, null);
		}
		return loader;
	}
    
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        handleLoadResult(loader, data);
	}

	public void handleLoadResult(Loader<Cursor> loader, Cursor data) {
		int id = loader.getId();
		if (id == BUCKET_LOADER_ID) {
			// The first result creates the adapter; later results swap the cursor in, so the list
			// keeps the same adapter.
			if (adapter == null) {
				adapter = new BucketAdapter(getActivity(), data);
				setListAdapter(adapter);
			} else {
				adapter.swapCursor(data);
			}
		} else {
			// Removing the holder means each request updates its row at most once; if a reset
			// already dropped the holder, the result is ignored.
			BucketViewHolder holder = holders.remove(id);
			if (holder != null) {
				// With no sort order, the last row is whatever the provider returns last and it
				// becomes the cover. The count covers every row, e.g. 12 rows show "(12)", but it
				// is set only when that last file exists.
				if (data.moveToLast()) {
					File file = new File(data.getString(data.getColumnIndex("_data")));
					if (file != null && file.exists()) {
						holder.thumbTask = BitmapLoadManager.loadBitmap(holder.coverView, Uri.fromFile(file), thumbSize, thumbSize);
						holder.countView.setText("(" + data.getCount() + ")");
					}
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		int id = loader.getId();
		if (id == BUCKET_LOADER_ID) {
			if (getListAdapter() != null) {
				((CursorAdapter) getListAdapter()).swapCursor(null);
			}
		} else {
			holders.remove(id);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		BucketViewHolder holder = (BucketViewHolder) v.getTag();
		Bundle args = new Bundle();
		args.putString("bucketId", holder.bucketId);
		args.putString("bucketName", holder.nameView.getText().toString());
		// The pick limit comes from the hosting activity's intent, 10 when absent, and is passed
		// on to the grid.
		args.putInt("key_max_num", getActivity().getIntent().getIntExtra("key_max_num", 10));
		((ImagePickActivity) getActivity()).showImageGrid(args);
	}

	private class BucketAdapter extends CursorAdapter {

		public BucketAdapter(Context context, Cursor c) {
			super(context, c, false);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View v = LayoutInflater.from(context).inflate(R.layout.imagebucket_listitem, null);
			BucketViewHolder holder = new BucketViewHolder();
			holder.coverView = (ImageView) v.findViewById(R.id.bucket_cover);
			holder.nameView = ((TextView) v.findViewById(R.id.bucket_name));
			holder.countView = ((TextView) v.findViewById(R.id.image_count));
			v.setTag(holder);
			return v;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			BucketViewHolder holder = (BucketViewHolder) view.getTag();
			// _id holds the bucket id here because of the alias in the bucket query.
			holder.bucketId = cursor.getString(cursor.getColumnIndex("_id"));
			
			holder.coverView.setImageResource(R.color.black);
			holder.nameView.setText(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
			// Cleared so a recycled row doesn't show the previous bucket's count before its own
			// result arrives.
			holder.countView.setText(null);

			holder.coverView.setImageResource(R.color.top_dialog_bg_color);
			// A recycled view may still have a cover task from its earlier bucket; cancelling it
			// keeps that old image off this row.
			if (holder.thumbTask != null) {
				holder.thumbTask.cancel(true);
			}
            Bundle args = new Bundle();
            args.putString("bucketId", holder.bucketId);
            Log.d("alice", "bucketId = " + holder.bucketId + "-----bucketName = " + holder.nameView.getText().toString());
            // Every bind restarts the loader for this position, so scrolling back to a row queries
            // its bucket again.
            loadCountFor(cursor.getPosition(), args, holder);
		}
	}

	private static final class BucketViewHolder {
		String bucketId;
		ImageView coverView;
		TextView nameView;
		TextView countView;
		AsyncTask thumbTask;
	}
	
}
