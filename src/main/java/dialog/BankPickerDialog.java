/*
 * Wraps a TransitionDialog that slides in from the right and out to the left, each over 350 ms,
 * and holds a ListView whose adapter is refilled on every show call. The constructor builds the
 * dialog and its content view once. show(List) swaps in the new list, notifies the adapter, then
 * displays the dialog. Item taps and the back view go to helper listeners built with this
 * instance, and the caller's BankSelectListener is kept in a package-visible field.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.BankInfo;
import com.solrevia.business.view.TransitionDialog;

import java.util.List;

/**
 * Shows a list of BankInfo entries in a sliding dialog and reports the tapped entry through
 * BankSelectListener.
 */
public class BankPickerDialog {

	public interface BankSelectListener {
		void onSelected(BankInfo info);
	}

	private static class BankAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<BankInfo> banks;

		public BankAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// A null list, as before the first show call, counts as empty, so the ListView draws
			// no rows.
			return banks == null ? 0 : banks.size();
		}

		public Object getItem(int position) {
			return banks == null ? null : banks.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0, so callers must identify a row by its position or by
			// getItem, not by its id.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView offers one, and inflates a new row only
			// otherwise.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_properties_item_view, parent, false);
			}

			((TextView) convertView.findViewById(R.id.name)).setText(banks.get(position).getBankName());
			return convertView;
		}

		public void setBanks(List<BankInfo> banks) {
			// Stores the caller's list reference as is; notifyDataSetChanged must follow for the
			// ListView to redraw.
			this.banks = banks;
		}
	}

	private Context context;
	private BankAdapter adapter;
	private ListView listView;
	TransitionDialog dialog;
	private List<BankInfo> banks;
	BankSelectListener listener;

	public BankPickerDialog(Context context, BankSelectListener listener) {

		this.context = context;
		this.listener = listener;

		this.dialog = new TransitionDialog(context, R.style.Theme_Dialog_Generic);
		Animation show = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		show.setDuration(350);
		Animation dismiss = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
		dismiss.setDuration(350);
		dialog.setAnimations(show, dismiss);
		dialog.setListener(new DismissCallback(this));
		dialog.setContentView(createContentView());
	}

	private View createContentView() {
		View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_properties_dialog, null);
		((TextView) dialogView.findViewById(R.id.title)).setText("选择商品属性");
		dialogView.findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));

		listView = (ListView) dialogView.findViewById(R.id.listview);
		listView.setOnItemClickListener(new BankItemClickListener(this));

		adapter = new BankAdapter(context);
		listView.setAdapter(adapter);
		return dialogView;
	}

	public void show(List<BankInfo> banks) {
		adapter.setBanks(banks);
		// Rebuilds any rows still drawn from a previous list before the dialog appears.
		adapter.notifyDataSetChanged();
		dialog.show();
	}

}
