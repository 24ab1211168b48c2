/*
 * Binds one top-level comment row and rebuilds its nested replies by hand inside ll_son, inflating
 * item_comment_son once for each entry of commentList. Both levels share the same like flow: a tap
 * checks login, then either calls onLike or opens LoginPassActivity. onLike writes the server's
 * result back into the model and rebinds the whole list. Tapping a reply copies that reply's id,
 * user and nickname onto the parent model, then passes the parent to onSonItemClick. curUsID
 * decides which rows show the author tag.
 */
package com.belrono.mall.module.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.activity.LoginPassActivity;
import com.belrono.mall.module.model.FindCommentModel;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.UtilHelper;

import java.util.List;

/**
 * 评论二级adapter
 *
 */

public class FindCommentAdapter extends BaseQuickAdapter<FindCommentModel, BaseViewHolder> {
    /**
     * User id compared with each comment's userId; a match makes txt_author visible on that row or
     * reply.
     */
    public int curUsID;
    public OnSonItemClick onSonItemClick;
    public interface OnSonItemClick{
        void onSonClick(FindCommentModel findCommentModel);
    }
    /**
     * The row layout is always item_comment.
     */
    public FindCommentAdapter(int layoutResId, List<FindCommentModel> data) {
        super(R.layout.item_comment, data);
        setHasStableIds(true);
    }

    public void setUserID(int id){
        curUsID = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindCommentModel item) {
      final ImageView imageView = helper.getView(R.id.iv_avator);
        ImageUtils.loadImage(getContext(),item.avatar,imageView);
        // The filled icon means the current user has liked the comment; onLike refreshes isLike
        // after each successful toggle.
        helper.setImageResource(R.id.iv_status_like,item.isLike ? R.drawable.icon_find_likes : R.drawable.icon_find_like);
        helper.setText(R.id.txt_name,item.nickname)
                .setVisible(R.id.txt_author,curUsID == item.userId)
                .setText(R.id.txt_like_num,item.likeNum)
                .setText(R.id.txt_time,UtilHelper.forumFriendlyTime(item.createTime / 1000 +""))
                .setText(R.id.txt_content,item.content)
                .setText(R.id.txt_like_num, item.likeNum);
        // The login check runs on every tap, so a user who logs in later can like without the list
        // being rebuilt.
        helper.getView(R.id.ll_prise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getInstance().isUserLogin()){
                    onLike(item);
                }else {
                    getContext().startActivity(new Intent(getContext(), LoginPassActivity.class));
                }
            }
        });

        LinearLayout linearLayout = helper.getView(R.id.ll_son);
        // Holders are recycled, so replies from a previously bound comment must be cleared here,
        // or they would pile up under this row.
        linearLayout.removeAllViews();
        for (int i = 0; i < item.commentList.size(); i++) {
            final FindCommentModel findCommentModel = item.commentList.get(i);
            final View v = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_son,null);
            TextView authorname = v.findViewById(R.id.txt_author);
            authorname.setVisibility(curUsID == findCommentModel.userId ? View.VISIBLE : View.GONE);
            ImageView imageView1 = v.findViewById(R.id.iv_avator);
            TextView txt_name = v.findViewById(R.id.txt_name);
            TextView txt_like_num = v.findViewById(R.id.txt_like_num);
            TextView txt_content = v.findViewById(R.id.txt_content);
            ImageView iv_status_like = v.findViewById(R.id.iv_status_like);
            LinearLayout linearLayout1 = v.findViewById(R.id.ll_prise);
            TextView txt_time =  v.findViewById(R.id.txt_time);
            txt_time.setText(UtilHelper.forumFriendlyTime(findCommentModel.createTime / 1000 +""));
            ImageUtils.loadImage(getContext(),findCommentModel.avatar,imageView1);
            // A reply to someone shows as "回复 :", then the nickname in bold, then a space and the
            // text. For example, replyNickname "Ann" and content "ok" give "回复 :Ann ok", with only
            // "Ann" in bold.
            if (findCommentModel.replyNickname != null){
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append("回复 :");
                SpannableString stringNickName = new SpannableString(findCommentModel.replyNickname);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The span covers the whole nickname string, from 0 to its length, so only the
                // name is bold and not the prefix.
                stringNickName.setSpan(styleSpan,0,findCommentModel.replyNickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(stringNickName);
                stringBuilder.append(" " + findCommentModel.content);
                txt_content.setText(stringBuilder);
                txt_content.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                txt_content.setText(findCommentModel.content);
            }

            txt_name.setText(findCommentModel.nickname);

            txt_like_num.setText(findCommentModel.likeNum);

            iv_status_like.setImageResource(findCommentModel.isLike ? R.drawable.icon_find_likes : R.drawable.icon_find_like);
            linearLayout.addView(v);
            // A like tap on a reply sends that reply's own model to onLike, so only the reply's
            // count and icon change.
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoManager.getInstance().isUserLogin()){
                        onLike(findCommentModel);
                    }else {
                        getContext().startActivity(new Intent(getContext(), LoginPassActivity.class));
                    }

                }
            });
           v.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The parent item is changed, not the reply, so the listener gets the top-level
                   // comment with its reply fields set to the tapped reply. replyUserId is stored
                   // as a string.
                   item.replyId = findCommentModel.id;
                   item.replyUserId = findCommentModel.userId + "";
                   item.replyName = findCommentModel.nickname;
                   if (onSonItemClick != null){
                       onSonItemClick.onSonClick(item);
                   }
               }
           });
        }
    }
   public  void setOnSonItemClick(OnSonItemClick onSonItemClick){
        this.onSonItemClick = onSonItemClick;
   }
    // 点赞
    public void onLike(final FindCommentModel item){
        // The comment id is sent as a string. The server decides the new like state, so a tap can
        // mean like or unlike.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance()
                .onFindCommentLike(item.id + ""), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel baseModel) {
                // Only retCode 0 updates the model. Any other code, or a failed request, leaves
                // the icon and count as they were.
                if (baseModel.getRetCode() == 0){
                    item.isLike = baseModel.data.flag;
                    item.likeNum = baseModel.data.number;
                    // A full rebind redraws every row and rebuilds every reply list, which picks
                    // up a reply's new state inside its parent row.
                    notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }


}
