/*
 * Shows one post, loaded by the id passed as detailID, above a 3-column picture grid and a paged
 * comment list. requestData stores the post in mFind and fills the header, requestComment loads
 * comments page by page through the list's mCurPager, and onComment sends either a top-level
 * comment or a reply chosen through onReply. onClick handles share, like and follow; it does
 * nothing until mFind has loaded, and like and follow also need a login. Like and follow copy the
 * server's answer into mFind and redraw through showStatus, and successful comments and toggles
 * post events on the bus.
 */
package com.belrono.mall.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrono.mall.R;
import com.belrono.mall.api.api.Api;
import com.belrono.mall.api.api.HttpUtils;
import com.belrono.mall.api.api.SimpleSubscriber;
import com.belrono.mall.model.BaseModel;
import com.belrono.mall.model.UserInfoManager;
import com.belrono.mall.module.adapter.FindCommentAdapter;
import com.belrono.mall.module.adapter.FindDetailPicAdapter;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.model.EventFindRefresh;
import com.belrono.mall.module.model.FindCommentList;
import com.belrono.mall.module.model.FindCommentModel;
import com.belrono.mall.module.model.FindModel;
import com.belrono.mall.ui.CircleImageView;
import com.belrono.mall.ui.pulltorefresh.PulltoRefreshRecyclerView;
import com.belrono.mall.utils.EventBusUtils;
import com.belrono.mall.utils.ImageUtils;
import com.belrono.mall.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发文详情：内容、图片、评论（含回复）、点赞、关注
 */
public class FindDetailActivity extends BaseActivity {
    @BindView(R.id.list_comment)
    PulltoRefreshRecyclerView listFindComment;
    @BindView(R.id.iv_avator)
    CircleImageView ivAvator;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_status_guanzhu)
    TextView txtStatusGuanzhu;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.et_comment_content)
    EditText etCommentContent;
    @BindView(R.id.txt_comment_dianzhan)
    TextView txtCommentDianzhan;
    @BindView(R.id.txt_comment_number)
    TextView txtCommentNumber;
    @BindView(R.id.iv_status_like)
    ImageView ivStatusLike;

    String mID;
    FindModel mFind;
    FindCommentAdapter commentAdapter;
    FindDetailPicAdapter picAdapter;
    FindCommentModel mReply; // 回复的评论，null为评论发文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        ButterKnife.bind(this);
        // Every request below uses this id; a missing extra leaves it null.
        mID = getIntent().getStringExtra("detailID");

        RecyclerView listPic = findViewById(R.id.list_pic);
        listPic.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new FindDetailPicAdapter(this, R.layout.item_pic, new ArrayList<>());
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter's whole picture list goes in as the url extra along with the tapped
                // index, so ImageActivity gets all pictures, not only the one tapped.
                bundle.putSerializable("url", (Serializable) picAdapter.getData());
                bundle.putInt("position", position);
                goActivity(bundle, ImageActivity.class);
            }
        });
        listPic.setAdapter(picAdapter);

        commentAdapter = new FindCommentAdapter(R.layout.item_comment, new ArrayList<>());
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped top-level comment becomes its own reply target: replyId and replyUserId
                // come from its own id and author, so onComment sends the same id as both
                // commentId and replyId; these writes change the adapter's item in place.
                FindCommentModel item = commentAdapter.getData().get(position);
                item.replyId = item.id;
                item.replyUserId = item.userId + "";
                item.replyName = item.nickname;
                onReply(item);
            }
        });
        // Taps on nested replies pass their model straight to onReply, with no reply fields set
        // here.
        commentAdapter.setOnSonItemClick(new FindCommentAdapter.OnSonItemClick() {
            @Override
            public void onSonClick(FindCommentModel findCommentModel) {
                onReply(findCommentModel);
            }
        });
        listFindComment.setAdapter(commentAdapter);
        // Refresh reloads the post as well, so its counts update too, while load-more only fetches
        // comments.
        listFindComment.setPullRefreshListener(new PulltoRefreshRecyclerView.RecyPtrHandler() {
            @Override
            public void onRefresh() {
                requestData();
                requestComment();
            }

            @Override
            public void onLoadMore() {
                requestComment();
            }
        });
        // Only the keyboard's send action submits; other actions return false so their default
        // handling still runs.
        etCommentContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onComment();
                return true;
            }
            return false;
        });
        requestData();
        requestComment();
    }

    /**
     * Sets the target for the next onComment; it stays set until a comment succeeds, so later
     * sends keep replying to the same comment.
     */
    private void onReply(FindCommentModel item) {
        mReply = item;
        etCommentContent.setHint("回复 " + item.replyName);
        etCommentContent.requestFocus();
    }

    void requestData() {
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getFindDetail(mID), new SimpleSubscriber<FindDetailModel>() {
            @Override
            protected void _onNext(FindDetailModel r) {
                // A response with no data counts as a failure, and mFind and the header keep their
                // earlier values.
                if (r.getRetCode() != 0 || r.data == null) {
                    ToastUtils.show(r.errorMsg);
                    return;
                }
                mFind = r.data;
                ImageUtils.loadImage(FindDetailActivity.this, mFind.avatar, ivAvator);
                txtName.setText(mFind.nickname);
                ((TextView) findViewById(R.id.txt_content)).setText(mFind.content);
                picAdapter.setNewData(mFind.pictureList);
                commentAdapter.setUserID(mFind.userId);
                showStatus();
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Redraws the follow text, like icon and both counters from mFind; it runs after each load and
     * after each successful like or follow.
     */
    private void showStatus() {
        txtStatusGuanzhu.setText(mFind.isAttention ? "已关注" : "关注");
        ivStatusLike.setImageResource(mFind.isLike ? R.drawable.icon_find_likes : R.drawable.icon_find_like);
        txtCommentDianzhan.setText(mFind.likeNum);
        txtCommentNumber.setText(mFind.commentNum);
    }

    void requestComment() {
        // The page number comes from the list's mCurPager, which is read again when the answer
        // arrives.
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().getFindCommentList(listFindComment.mCurPager, mID), new SimpleSubscriber<FindCommentList>() {
            @Override
            protected void _onNext(FindCommentList r) {
                if (r.data == null) {
                    return;
                }
                // Page 0 replaces the list and later pages append, so mCurPager must be 0 for a
                // fresh load.
                if (listFindComment.mCurPager == 0) {
                    commentAdapter.setNewData(r.data);
                } else {
                    commentAdapter.addData(r.data);
                }
                listFindComment.refreshComplete();
                listFindComment.loadMoreComplete();
                // A page shorter than 20 means no more pages: 20 items keep load-more on, 19 end
                // it.
                if (r.data.size() < 20) {
                    listFindComment.loadMoreEnd();
                }
            }

            @Override
            protected void _onError(String message) {
                listFindComment.refreshComplete();
            }
        });
    }

    private void onComment() {
        // Trimmed, so text made only of spaces counts as empty.
        String content = etCommentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        if (!UserInfoManager.getInstance().isUserLogin()) {
            goActivity(null, LoginPassActivity.class);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("communityId", mID);
        map.put("content", content);
        // A reply adds three ids from mReply; for a top-level comment picked through the item
        // click, commentId and replyId are the same id.
        if (mReply != null) {
            map.put("commentId", mReply.id);
            map.put("replyId", mReply.replyId);
            map.put("replyUserId", mReply.replyUserId);
        }
        HttpUtils.getInstance().toSubscribecaibei(Api.getInstance().onCommentFind(map), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel r) {
                if (r.getRetCode() == 0) {
                    ToastUtils.show("评论成功");
                    // Success clears the reply target and the input, goes back to page 0 and
                    // reloads both the post and the comments so the new comment and counts appear;
                    // the bus event carries true.
                    mReply = null;
                    etCommentContent.setText("");
                    etCommentContent.setHint("说点什么吧");
                    listFindComment.mCurPager = 0;
                    requestData();
                    requestComment();
                    EventBusUtils.post(new EventFindRefresh(true));
                } else {
                    ToastUtils.show(r.errorMsg);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Stops until mFind has loaded, because the share text, the follow target and the redrawn
     * state all read it.
     */
    public void onClick(View v) {
        if (mFind == null) {
            return;
        }
        if (v.getId() == R.id.iv_share) {
            // Sharing sends the author name and content through a plain-text chooser and needs no
            // login.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mFind.nickname + "：" + mFind.content);
            startActivity(Intent.createChooser(intent, "分享"));
            return;
        }
        if (!UserInfoManager.getInstance().isUserLogin()) {
            goActivity(null, LoginPassActivity.class);
            return;
        }
        // Any view id other than the like icon that gets this far is treated as follow.
        boolean like = v.getId() == R.id.iv_status_like;
        HttpUtils.getInstance().toSubscribecaibei(like ? Api.getInstance().onFindLike(mID) : Api.getInstance().onUserFollow(mFind.userId + ""), new SimpleSubscriber<BaseModel>() {
            @Override
            protected void _onNext(BaseModel r) {
                if (r.getRetCode() != 0) {
                    ToastUtils.show(r.errorMsg);
                    return;
                }
                // The server's flag is copied rather than the local state flipped, so local state
                // matches the server's answer; only a like also updates a count.
                if (like) {
                    mFind.isLike = r.data.flag;
                    mFind.likeNum = r.data.number;
                    ToastUtils.show(mFind.isLike ? "点赞成功" : "取消点赞成功");
                } else {
                    mFind.isAttention = r.data.flag;
                    ToastUtils.show(mFind.isAttention ? "关注成功" : "取消关注成功");
                }
                showStatus();
                // After each successful like or follow, the updated mFind itself goes out on the
                // bus.
                EventBusUtils.post(mFind);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
