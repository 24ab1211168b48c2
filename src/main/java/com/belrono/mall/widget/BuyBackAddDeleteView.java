/*
 * A quantity stepper: minus and plus buttons around an editable number field, with the value kept
 * within 0..maxValues. Both buttons only rewrite the field's text. The text watcher then parses
 * that text, clamps it into curentValue and notifies the listener, so typed and clicked changes
 * take the same path. maxValues starts at 0, so plus does nothing until setMaxValues is called.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrono.mall.R;

public class BuyBackAddDeleteView extends FrameLayout {
    int maxValues;
    EditText content;
    /**
     * The last clamped value parsed from the field; the buttons step from this value, not from the
     * raw text.
     */
    int curentValue;

    public void setMaxValues(int maxValues) {
        this.maxValues = maxValues;
    }

    public void setValue(int value) {
        content.setText(String.valueOf(value));
    }

    public BuyBackAddDeleteView(Context context) {
        super(context);
    }

    public BuyBackAddDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_adddelte, null);
        View txt_add = view.findViewById(R.id.txt_add);
        TextView txt_delete = view.findViewById(R.id.txt_delete);
        content = view.findViewById(R.id.content);
        content.setSelection(0);
        txt_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curentValue != 0) {
                    content.setText(String.valueOf(curentValue - 1));
                }
            }
        });
        // This is set before the watcher is attached, so the initial 0 fires no onChange.
        content.setText("0");
        curentValue = 0;
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > 0) {
                    // Input above the limit is clamped only in curentValue; for example, with
                    // maxValues 5, typing 8 leaves "8" shown but reports 5.
                    if (Integer.parseInt(s.toString()) >= maxValues) {
                        curentValue = maxValues;
                    } else {
                        curentValue = Integer.parseInt(s.toString());
                    }
                } else {
                    curentValue = 0;
                }
                if (onValueChangeListener!=null){
                    onValueChangeListener.onChange(curentValue);
                }
                // Keeps the cursor at the end of the text after each edit.
                content.setSelection(s.length());
            }
        });
        txt_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With maxValues 5 and curentValue 4, plus writes "5"; at 5 it does nothing.
                if (curentValue < maxValues) {
                    content.setText(String.valueOf(curentValue + 1));
                }
            }
        });
        addView(view);
    }
    public interface   OnValueChangeListener{
        void onChange(int value);
    }
    public OnValueChangeListener onValueChangeListener;
    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public BuyBackAddDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
