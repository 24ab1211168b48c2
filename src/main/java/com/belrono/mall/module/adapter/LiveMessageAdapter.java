/*
 * Renders live-room chat lines. A level badge is shown only for a positive level. Each message is
 * built as a span, with the nickname and a full-width colon in one color followed by the content.
 * Items of type "auction" also color the content. Other types leave it in the default text color.
 */
package com.belrono.mall.module.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.model.UserMode;

import java.util.List;

public class LiveMessageAdapter extends BaseQuickAdapter<UserMode, BaseViewHolder> {
    public LiveMessageAdapter(int layoutResId, List<UserMode> data) {
        super(R.layout.item_live_message,data);
    }


    @Override
    protected void convert(BaseViewHolder holder, UserMode item) {

        // A level of 0 or below hides the badge; the text is still set, so the view holds a value
        // either way.
        holder.setVisible(R.id.user_level,item.level > 0);
        holder.setText(R.id.user_level,"" +item.level);

        // The constant comes first in equals, so a null type falls through to the plain branch
        // instead of throwing.
        if ("auction".equals(item.type)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            SpannableString name = new SpannableString(item.nickname + "：");
            //定义CharacterStyle新对象
            CharacterStyle foregroundColor = new ForegroundColorSpan(Color.parseColor("#58DACE"));
            // The span covers the nickname plus the full-width colon. For "Ann", the string "Ann："
            // has length 4, so the span runs from 0 to 4.
            name.setSpan(foregroundColor, 0,item.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(name);

            SpannableString content = new SpannableString(item.content);
            //定义CharacterStyle新对象
            CharacterStyle foregroundColor1 = new ForegroundColorSpan(Color.parseColor("#F8B600"));
            // The whole content is colored, so auction messages stand out from ordinary chat.
            content.setSpan(foregroundColor1, 0,item.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(content);
            holder.setText(R.id.txt_content,spannableString);

        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            SpannableString name = new SpannableString(item.nickname + "：");
            //定义CharacterStyle新对象
            CharacterStyle foregroundColor = new ForegroundColorSpan(Color.parseColor("#58DACE"));
            name.setSpan(foregroundColor, 0,item.nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(name);

            // No span is added here, so the content takes the TextView's own color.
            SpannableString content = new SpannableString(item.content);
            spannableString.append(content);
            holder.setText(R.id.txt_content,spannableString);
        }
    }
}
