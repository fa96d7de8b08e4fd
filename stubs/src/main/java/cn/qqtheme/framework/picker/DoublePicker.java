/*
 * Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DoublePicker: two columns of texts.
 * show() opens a platform android.app.AlertDialog holding two NumberPickers side by side (first
 * list left, second right, both starting at index 0); its positive button calls the
 * OnPickListener with the two chosen indexes. Look-only setters just keep their value.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class DoublePicker {

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }

    private final Activity activity;
    private final List<String> firstData;
    private final List<String> secondData;
    private OnPickListener onPickListener;
    private boolean cycleDisable = true;

    // Look only.
    private boolean useWeight;
    private boolean topLineVisible = true;
    private int textPadding;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        this.activity = activity;
        this.firstData = firstData;
        this.secondData = secondData;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /**
     * false lets each column wrap around from its last item to its first.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    public void show() {
        final NumberPicker first = newColumn(firstData);
        final NumberPicker second = newColumn(secondData);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(first);
        layout.addView(second);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onPickListener != null) {
                            onPickListener.onPicked(first.getValue(), second.getValue());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private NumberPicker newColumn(List<String> data) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(data.size() - 1);
        picker.setDisplayedValues(data.toArray(new String[data.size()]));
        picker.setWrapSelectorWheel(!cycleDisable);
        return picker;
    }
}
