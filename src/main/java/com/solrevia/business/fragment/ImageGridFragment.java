/*
 * Shows the images of one bucket in a grid, highest _id first, and collects the ones the user
 * checks. Bucket id, name and pick limit come from the arguments, or from saved state after
 * recreation. Cells report check changes to onItemChecked, which keeps selectedUris, enforces
 * maxNum and updates the pick button and counter. A click on pick sends the selection to the
 * activity as one intent.
 */
package com.solrevia.business.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.activity.ImagePickActivity;
import com.solrevia.business.utils.HotfixCursorLoader;
import com.solrevia.business.view.ImageGridItem;

import java.io.File;
import java.util.ArrayList;

public class ImageGridFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ImageGridItem.OnItemCheckedListener {
	
	private GridAdapter adapter;
	private GridView gridView;

	private String bucketId;
	private String bucketName;
    private int maxNum;
	private static final int IMAGE_LOADER_ID = -2;
    private LoaderManager loaderManager;

	private Button pickButton;
	private TextView selectedNumView;// 选中的图片总数

	/**
	 * Kept in the order checked; the first entry becomes the intent's data Uri on pick.
	 */
	private ArrayList<Uri> selectedUris=new ArrayList<Uri>(); // to save selected images

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh fragment reads its arguments; a recreated one uses what onSaveInstanceState
		// stored, with 10 as the limit when none is present.
		if (savedInstanceState == null) {
			bucketId = getArguments().getString("bucketId");
			bucketName = getArguments().getString("bucketName");
			maxNum = getArguments().getInt("key_max_num", 10);
		} else {
			bucketId = savedInstanceState.getString("bucketId");
			bucketName = savedInstanceState.getString("bucketName");
			maxNum = savedInstanceState.getInt("key_max_num", 10);
		}

		// Without a bucket there is nothing to query, so the pick is cancelled and loaderManager
		// stays null.
		if (TextUtils.isEmpty(bucketId) || TextUtils.isEmpty(bucketName)) {
			((ImagePickActivity) getActivity()).cancelPick();
			return;
		}
        loaderManager = getLoaderManager();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.chat_fragment_image_grid, null);
	}

	@Override
	public void onViewCreated(View rootView, Bundle args) {
		super.onViewCreated(rootView, args);
        pickButton = (Button) rootView.findViewById(R.id.pick);
        selectedNumView = (TextView) rootView.findViewById(R.id.selected_num);
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		getActivity().setTitle(bucketName);
		((ImagePickActivity) getActivity()).setLoading(true);
		// Passing false makes the progress container visible while the images load.
		setProgressVisible(false);
		setEmptyText(R.string.image_not_found);
		pickButton.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Null when onCreate ended the pick for a missing bucket.
		if (loaderManager != null) {
			loaderManager.initLoader(IMAGE_LOADER_ID, null, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pick:
			Intent data = new Intent();
			// The first selected image is the data Uri and the whole list goes in EXTRA_STREAM, so
			// the activity can read either one image or all of them.
			data.setDataAndType(selectedUris.get(0), "image/*");
			data.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUris);
            ((ImagePickActivity) getActivity()).handlePickedImages(data);
			break;
		default:
			break;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader = null;
		if (id == IMAGE_LOADER_ID) {
			String[] columns = new String[] { "_id", "_data" };
			// Uses the same filter as the per-bucket query in the bucket list, but sorts by _id
			// descending so the highest ids come first.
			String where = "bucket_id=? AND _data>'/0'";
            loader = new HotfixCursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, where,
                    new String[]{this.bucketId}, "_id DESC");
		}
		return loader;
	}

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        handleLoadResult(loader, data);
    }

	public void handleLoadResult(Loader<Cursor> loader, Cursor data) {
		int id = loader.getId();
		if (id == IMAGE_LOADER_ID) {
			if (adapter == null) {
				adapter = new GridAdapter(getActivity(), data);
				gridView.setAdapter(adapter);
			} else {
				adapter.swapCursor(data);
			}
		}
		// Runs for any loader id: it hides the progress container and clears the activity's
		// loading flag.
		setProgressVisible(true);
		((ImagePickActivity) getActivity()).setLoading(false);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			adapter.swapCursor(null);
		}
		setProgressVisible(true);
	}

	@Override
	public void onItemChecked(CompoundButton buttonView, int position, long id, Uri data, boolean isChecked) {
        // The membership test keeps duplicates out when a cell reports the same state twice, e.g.
        // after rebinding.
        if (selectedUris.contains(data)) {
            if (!isChecked) selectedUris.remove(data);
        } else {
            if (isChecked) selectedUris.add(data);
        }

        int count = selectedUris.size();
        // An empty selection disables the pick button and hides the counter.
        if (count == 0) {
            pickButton.setText(R.string.image_pick);
            pickButton.setEnabled(false);
            if(selectedNumView.getVisibility()==View.VISIBLE){
                selectedNumView.setVisibility(View.GONE);
            }
        } else if (count > maxNum) {
            new AlertDialog.Builder(buttonView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setMessage("最多只能选择" + maxNum + "张照片").setPositiveButton(R.string.image_pick_count_prompt_ok, null).show();
            buttonView.setChecked(false);
            selectedUris.remove(data);
        } else {
            pickButton.setEnabled(true);
            if(selectedNumView.getVisibility()!=View.VISIBLE){
                selectedNumView.setVisibility(View.VISIBLE);
            }
            selectedNumView.setText(String.valueOf(count));
        }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These are the three keys onCreate reads back after recreation.
		outState.putString("bucketId", bucketId);
		outState.putString("bucketName", bucketName);
		outState.putInt("key_max_num", maxNum);
	}

	public void setEmptyText(int resId) {
		// Falls back to a new small-text view when the grid has no empty view.
		TextView empty = (TextView) this.gridView.getEmptyView();
		if (empty == null) {
			empty = new TextView(getActivity());
			empty.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
		}
		empty.setText(resId);
	}

	public void setProgressVisible(boolean visible) {
		View rootView = getView();
		if (rootView != null) {
			// The flag is the reverse of the container's state: true sets it GONE and false shows
			// it. Before the view exists, nothing happens.
			rootView.findViewById(R.id.progressContainer).setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	private class GridAdapter extends CursorAdapter {
		public GridAdapter(Context context, Cursor c) {
			super(context, c, false); 
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Each cell reports its check changes directly to this fragment's onItemChecked.
			ImageGridItem item = new ImageGridItem(context);
			item.setListener(ImageGridFragment.this);
			return item;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			long id = cursor.getLong(cursor.getColumnIndex("_id"));
			String path = cursor.getString(cursor.getColumnIndex("_data"));
			File file = new File(path);
			if (file != null && file.exists()) {
				Uri data = Uri.fromFile(file);
				((ImageGridItem) view).setData(cursor.getPosition(), id, data, selectedUris.contains(data));
			}
		}
	}
	
}
