/*
 * A quantity stepper. The minus and plus buttons only rewrite the EditText, and the TextWatcher is
 * the single place that updates curentValue and notifies the listener, so typing and tapping take
 * the same path. The value starts at 1, and minus stops at 0.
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

import com.belrono.mall.R;

/**
 * 数量加减（不小于0，无上限），从TradeSelectItemAdapter给每个规格定的1起，数量变化时通知OnValueChangeListener
 */
public class AddDeleteView extends FrameLayout {
    private EditText content;
    /**
     * Mirrors the text, and both buttons read it to work out the next value.
     */
    private int curentValue = 1;
    private OnValueChangeListener onValueChangeListener;

    public AddDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_adddelte, this, false);
        content = view.findViewById(R.id.content);
        // The watcher is attached after this, so the starting "1" does not reach the listener.
        content.setText("1");
        view.findViewById(R.id.txt_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 the tap does nothing, so the buttons never take the value below zero.
                if (curentValue > 0) {
                    content.setText(String.valueOf(curentValue - 1));
                }
            }
        });
        view.findViewById(R.id.txt_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setText(String.valueOf(curentValue + 1));
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0, so clearing the field reports 0 to the listener.
                curentValue = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
                if (onValueChangeListener != null) {
                    onValueChangeListener.onChange(curentValue);
                }
                // Keeps the cursor at the end of the text after each change.
                content.setSelection(s.length());
            }
        });
        addView(view);
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public interface OnValueChangeListener {
        void onChange(int value);
    }
}
