/*
 * Picker that lists goods classes by name in a dialog that slides in from the right. The
 * constructor builds a TransitionDialog with 350 ms slide animations and its content view.
 * showClasses then hands a list to the adapter, refreshes it and shows the dialog. The dialog
 * field is package-visible so the back-button listener can start its dismiss animation.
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
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.view.TransitionDialog;

import java.util.List;

public class GoodsClassDialog {
  TransitionDialog dialog;
  private Context context;
  ClassSelectListener listener;
  private ListView listView;
  private ClassAdapter adapter;
  private List<GoodsClass> classes;

  public GoodsClassDialog(Context context, ClassSelectListener listener) {
    this.context = context;
    this.listener = listener;
    this.dialog = new TransitionDialog(context, R.style.Theme_Dialog_Generic);
    Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
    // Both animations are forced to 350 ms, whatever duration the resource declares.
    inAnimation.setDuration(350);
    Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
    outAnimation.setDuration(350);
    dialog.setAnimations(inAnimation, outAnimation);
    dialog.setListener(new DialogCloseListener(this));
    dialog.setContentView(createView());

  }

  public interface ClassSelectListener {
    void onClassSelected(GoodsClass clazz);
  }

  private View createView() {
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.layout_properties_dialog, null);
    TextView titleView = (TextView) view.findViewById(R.id.title);
    titleView.setText("选择商品属性");
    view.findViewById(R.id.back).setOnClickListener(new GoodsClassBackClickListener(this));
    listView = (ListView) view.findViewById(R.id.listview);
    listView.setOnItemClickListener(new PropertyItemClickListener(this));
    adapter = new ClassAdapter(context);
    listView.setAdapter(adapter);
    return view;

  }

  /**
   * The adapter keeps this list reference itself, so later edits to the list appear only after
   * another refresh; a null list shows an empty dialog.
   */
  public void showClasses(List<GoodsClass> classes) {
    this.adapter.setClasses(classes);
    this.adapter.notifyDataSetChanged();
    dialog.show();
  }

  private static class ClassAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GoodsClass> classes;

    public ClassAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    public void setClasses(List<GoodsClass> classes) {
      this.classes = classes;
    }

    @Override
    public int getCount() {
      // A null list counts as zero rows, which keeps getView, which reads the list with no null
      // check, from being asked for any row.
      return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
      return classes == null ? null : classes.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled rows are reused and only new ones are inflated; the name view is looked up again
      // on every call.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.layout_properties_item_view, parent, false);
      }
      TextView textView = (TextView) convertView.findViewById(R.id.name);
      textView.setText(classes.get(position).getClassName());
      return convertView;
    }
  }
}
