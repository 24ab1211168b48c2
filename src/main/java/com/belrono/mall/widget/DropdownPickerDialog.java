package com.belrono.mall.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.belrono.mall.R;

import java.util.Arrays;
import java.util.List;

/**
 * Single-column NumberPicker dialog; OK reports the chosen index and its string to the listener,
 * Cancel just closes.
 */
public class DropdownPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    Context context;
    LayoutInflater inflater;
    OnListener listener;

    NumberPicker picker_val;
    List<String> list;
    /**
     * Last selected position, kept up to date by onChange, by setVal and by setData.
     */
    int index;

    public DropdownPickerDialog(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_dropdown_menu, null);
        setView(view);
        picker_val = view.findViewById(R.id.picker_val);
        picker_val.setOnValueChangedListener(onChange);

        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        setIcon(0);
    }

    public void setData(List<String> list) {
        this.list = list;
        // Converts to an array and delegates. The field is then overwritten with the Arrays.asList
        // view of that array.
        setData(list.toArray(new String[list.size()]));
    }

    public void setData(String[] lists) {
        this.list = Arrays.asList(lists);
        // The old values go before the range changes and the new ones after, so the picker never
        // holds fewer values than its range; an empty list keeps a range of 0 with no values.
        picker_val.setDisplayedValues(null);
        picker_val.setMinValue(0);
        picker_val.setMaxValue(Math.max(list.size() - 1, 0));
        picker_val.setDisplayedValues(lists.length > 0 ? lists : null);
        index = picker_val.getValue();
    }

    public void setVal(int index) {
        picker_val.setValue(index);
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which==BUTTON_POSITIVE){
            // Clearing focus makes the picker commit any typed-in value, which fires onChange and
            // updates index before it is read.
            picker_val.clearFocus();//失去焦点，获得输入值
            if (listener!=null && index < list.size()){
                // Throws if setData was never called; an empty list reports nothing.
                String item = list.get(index);
                listener.onCallBack(index, item);
            }
        }
    }

    NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if(oldVal!=newVal){
                index = newVal;
            }
        }
    };

    public void setListener(OnListener onListener){
        listener = onListener;
    }

    public interface OnListener{
        void onCallBack(int index, String value);
    }

}
