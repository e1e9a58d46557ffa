/*
 * Shows the posts of one topic in a vertical list and handles the actions on each post. initData
 * reads the topic id and type, builds the list over the shared beans list and starts the first
 * page load. The presenter answers through the View2 callbacks, which change beans in place and
 * then notify the adapter. Taps on a row's child views open the poster's page or the comment
 * screen, send a like, open a share dialog, or open a report dialog that can report the post or
 * call bringUser. clickedPosition links a like or comment tap to the later onActionError or
 * onActivityResult call that updates that row.
 */
package com.elvozo.mchprog.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseFragment;
import com.elvozo.mchprog.contract.DiscoveryListContract;
import com.elvozo.mchprog.presenter.TopicEssencePresenter;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.ui.CommentActivity;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.ui.dialog.ReportDialog;
import com.elvozo.mchprog.ui.dialog.ShareDialog;
import com.elvozo.mchprog.ui.adapter.DiscoveryAdapter;
import com.elvozo.mchprog.wxapi.WXSender;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the posts of one topic: the "TOPIC_ESSENCE" type loads the hot feed, and any other
 * non-empty type loads the latest feed. It receives presenter results through the View2 callbacks and
 * swipeRefresh callbacks through onLoadmore().
 */
public class TopicEssenceFragment extends BaseFragment<TopicEssencePresenter> implements DiscoveryListContract.View2,
        com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {

    /**
     * The binding made in onCreateView fills these three views, and unbinder.unbind() in
     * onDestroyView sets them back to null, so they can only be used between those two calls.
     */
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * The DiscoveryAdapter renders this same list object. Every callback changes it in place
     * (clear, addAll, or setters on an item) and then notifies the adapter, so the list must not
     * be swapped for a new one after initData.
     */
    private List<DiscoveryResult.ListBean> beans;
    private String topicId, topicType;
    /**
     * Thumbnail for the share in progress. Each share tap resets it to null, and the image load
     * callback sets it later, off the tap's own call path.
     */
    private Bitmap shareBitmap;
    /**
     * Row index of the last like or comment tap. Both flows write it, and onActionError and
     * onActivityResult read it to find the row to update, so whichever tap came last decides that
     * row.
     */
    int clickedPosition;
    Unbinder unbinder;

    @Override
    protected void initView() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_essence;
    }

    @Override
    protected void initData() {
        //获取主题id和主题类型
        Bundle args = getArguments();
        // Empty or missing values block every load. initData and onLoadmore show info_error, and
        // loadData just returns without loading.
        topicId = (String) args.get("tid");
        topicType = (String) args.get("TOPIC_TYPE");

        beans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLayoutManager(layoutManager);
        // The adapter holds beans by reference, so each later change to beans needs a notify call
        // on rvContent's adapter before it shows.
        DiscoveryAdapter adapter = new DiscoveryAdapter(beans);
        rvContent.setAdapter(adapter);
        // Clicks are caught by a touch listener on the RecyclerView. A tap on the whole row does
        // nothing; only the child view ids in the switch below react.
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                Intent intent;
                DiscoveryResult.ListBean bean;
                ReportDialog dialog;
                // Each branch checks the network first and calls showNetError() when offline. The
                // row's bean must then carry the ids that branch needs; otherwise a toast is shown
                // instead of the action.
                switch (view.getId()) {
                    case R.id.civ_pet_header://头像
                    case R.id.rl_nickname://昵称
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            bean = beans.get(position);
                            if (bean != null && !TextUtils.isEmpty(bean.getUid())) {
                                intent = new Intent(activity, PetPublishActivity.class);
                                intent.putExtra("FLAG_TOUID_ID", bean.getUid());
                                startActivity(intent);
                            } else {
                                ToastUtils.show(activity, "\u5e16\u5b50\u4fe1\u606f\u6709\u8bef");
                            }
                        } else {
                            showNetError();
                        }
                        break;
                    case R.id.iv_stroke://点赞
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            bean = beans.get(position);
                            if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                                // A like is sent only when isup is exactly "0", and any other
                                // value, null included, shows a toast. The position is stored
                                // before the request so that onActionError can update this row.
                                if ("0".equals(bean.getIsup())) {
                                    clickedPosition = position;
                                    //点赞请求
                                    presenter.likePost(bean.getId());
                                } else {
                                    ToastUtils.show(activity, "\u4e0d\u80fd\u8d5e");
                                }
                            } else {
                                ToastUtils.show(activity, "\u5e16\u5b50\u4fe1\u606f\u6709\u8bef");
                            }
                        } else {
                            showNetError();
                        }
                        break;
                    case R.id.iv_comment://评论
                    case R.id.ll_comment://评论
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            DiscoveryResult.ListBean listBean = beans.get(position);
                            if (listBean != null && !TextUtils.isEmpty(listBean.getId())) {
                                // Stored so that onActivityResult can copy the new comment count
                                // and the first two comments back into this row. Request code 1001
                                // ties that result to this launch.
                                clickedPosition = position;
                                intent = new Intent(activity, CommentActivity.class);
                                intent.putExtra("FLAG_NOTE_ID", listBean.getId());
                                startActivityForResult(intent, 1001);
                            } else {
                                ToastUtils.show(activity, "\u5e16\u5b50\u4fe1\u606f\u6709\u8bef");
                            }
                        } else {
                            showNetError();
                        }
                        break;
                    case R.id.iv_share://分享功能
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            DiscoveryResult.ListBean discoveryBean = beans.get(position);
                            //缩略图Url
                            List<String> smallUrls = discoveryBean.getSmall_url();
                            // With no thumbnail, an empty url is passed to the image loader. The
                            // result arrives later and only sets shareBitmap, which is read when a
                            // share target is picked. At that point it holds this post's
                            // thumbnail, or null if it has not loaded yet.
                            String smallUrl = "";
                            if (smallUrls != null && smallUrls.size() != 0) {
                                smallUrl = smallUrls.get(0);
                            }
                            //通过缩略图Url获取图片
                            shareBitmap = null;
                            // The load uses the application context, so Glide ties the request to
                            // the app's lifecycle and not to this fragment's.
                            com.bumptech.glide.Glide.with(App.getInstance()).load(smallUrl).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                    shareBitmap = ((BitmapDrawable) resource).getBitmap();
                                }
                            });

                            ShareDialog shareDialog = new ShareDialog();

                            shareDialog.setListener(new ShareDialog.Listener() {
                                @Override
                                public void onShareTarget(int type) {
                                    int target;
                                    // SHARE_TARGET_SCENE_SESSION maps to the session scene.
                                    // SHARE_TARGET_TIME_LINE and any unknown type map to the
                                    // timeline scene.
                                    switch (type) {
                                        case ShareDialog.Listener.SHARE_TARGET_SCENE_SESSION:
                                            target = SendMessageToWX.Req.WXSceneSession;
                                            break;
                                        case ShareDialog.Listener.SHARE_TARGET_TIME_LINE:
                                            target = SendMessageToWX.Req.WXSceneTimeline;
                                            break;
                                        default:
                                            target = SendMessageToWX.Req.WXSceneTimeline;
                                            break;
                                    }

                                    if (discoveryBean != null) {
                                        //被分享者昵称
                                        String login = discoveryBean.getLogin();
                                        // The link ends with the post id, or nothing if there is
                                        // none. The title inserts the poster's login or a fixed
                                        // default name, and the description is the post content or
                                        // an empty string. shareBitmap is read now, when the
                                        // target is picked, not when the dialog opened.
                                        WXSender.share(target, TextUtils.concat(
                                                "https://share.example/index.php?m=List&a=article_info&id=",
                                                TextUtils.isEmpty(discoveryBean.getId()) ? "" : discoveryBean.getId()
                                        ).toString(), shareBitmap,
                                                TextUtils.concat("\u3010",
                                                        TextUtils.isEmpty(login) ? "\u5c0f\u5b9d\u5b9d" : login,
                                                        "\u3011\u7684\u840c\u5ba0\u6b63\u5728\u5356\u840c\uff0c\u94f2\u5c4e\u5b98\u4eec\u5feb\u6765\u56f4\u89c2\u54e6!").toString(),
                                                TextUtils.isEmpty(discoveryBean.getContent()) ? "" : discoveryBean.getContent()
                                        );
                                    } else {
                                        WXSender.share(target);
                                    }
                                }
                            });

                            shareDialog.show(activity, null);
                        } else {
                            showNetError();
                        }
                        break;
                    case R.id.btn_report:
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            final DiscoveryResult.ListBean reportBean = beans.get(position);
                            if (reportBean != null && !TextUtils.isEmpty(reportBean.getUid()) && !TextUtils.isEmpty(reportBean.getId()) &&
                                    !TextUtils.isEmpty(reportBean.getIsbring())) {
                                // isBring is true only when isbring equals "0". It is passed to
                                // the dialog and also guards ACTION_BRING, so bringUser(uid, "1")
                                // is sent only in that state.
                                final boolean isBring = "0".equals(reportBean.getIsbring());

                                dialog = new ReportDialog(true, false, isBring, false);
                                dialog.setListener(new ReportDialog.Listener() {
                                    @Override
                                    public void onAction(int type) {
                                        switch (type) {
                                            case ReportDialog.Listener.ACTION_REPORT://投诉
                                                presenter.reportDiscovery(reportBean.getId());
                                                break;
                                            case ReportDialog.Listener.ACTION_BRING:
                                                if (isBring) {
                                                    presenter.bringUser(reportBean.getUid(), "1");
                                                }
                                                break;
                                        }
                                    }
                                });
                                dialog.show(activity, null);
                            } else {
                                ToastUtils.show(activity, "\u840c\u5ba0\u4fe1\u606f\u6709\u8bef");
                            }
                        } else {
                            showNetError();
                        }
                        break;
                }
            }
        });

        // Pull-down refresh is off, so the layout only calls onLoadmore. Full reloads come from
        // loadData() and onErrorDetail instead.
        swipeRefresh.setEnableRefresh(false);
        swipeRefresh.setOnLoadmoreListener(this);//注册本页为监听器
        //尝试加载数据
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicType)) {
                if ("TOPIC_ESSENCE".equals(topicType)) {//精华
                    //加载精华动态
                    presenter.loadDiscoveryHot(topicId, false);
                } else {//热门
                    //加载热门动态
                    presenter.loadDiscoveryLatest(topicId, false);
                }
            } else {
                ToastUtils.show(activity, R.string.info_error);
            }
        } else {
            showNetError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, rvContent, swipeRefresh and rlEmpty are null.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment screen started with 1001 that finishes with RESULT_OK updates the row;
        // a cancelled screen changes nothing. COMMENT_NUM defaults to 0, so a result without it
        // sets the count to "0".
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            int commentNum = data.getIntExtra("COMMENT_NUM", 0);
            ArrayList<CommentResult.ListBean> commentList =
                    data.getParcelableArrayListExtra("COMMENT_BEAN_ARRAY");

            DiscoveryResult.ListBean bean = beans.get(clickedPosition);
            //评论数量
            bean.setComment_count(String.valueOf(commentNum));
            // With returned comments, the row's reply preview is rebuilt from at most the first
            // two, and each one's icon is copied into uploadicon. If the list is null or empty,
            // the old replies stay and only the count changes.
            if (commentList != null && commentList.size() > 0) {//存在评论数据
                List<DiscoveryResult.ListBean.ReplyBean> replies = bean.getReply();
                replies.clear();
                //评论数据转换
                CommentResult.ListBean bean1 = commentList.get(0);
                DiscoveryResult.ListBean.ReplyBean reply1 = new DiscoveryResult.ListBean.ReplyBean();
                reply1.setNickname(bean1.getNickname());
                reply1.setNickname2(bean1.getNickname2());
                reply1.setContent(bean1.getContent());
                reply1.setId(bean1.getId());
                reply1.setUploadicon(bean1.getIcon());
                replies.add(reply1);
                //第二条评论数据存在
                if (commentList.size() > 1) {
                    CommentResult.ListBean bean2 = commentList.get(1);
                    DiscoveryResult.ListBean.ReplyBean reply2 = new DiscoveryResult.ListBean.ReplyBean();
                    reply2.setNickname(bean2.getNickname());
                    reply2.setNickname2(bean2.getNickname2());
                    reply2.setContent(bean2.getContent());
                    reply2.setId(bean2.getId());
                    reply2.setUploadicon(bean2.getIcon());
                    replies.add(reply2);
                }
            }
            // Only this row is rebound, so the new count and previews appear without rebinding the
            // rest of the list.
            rvContent.getAdapter().notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void onMessage(String msg) {
        // An empty message falls back to the no_data string resource.
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.no_data);
        }
        ToastUtils.show(activity, msg);
    }

    @Override
    public void onListLoaded(boolean successful, List<DiscoveryResult.ListBean> list, boolean isLoadMore, String msg) {
        if (successful) {
            // isLoadMore is true only for loads started from onLoadmore(), so such a load adds the new page
            // after the current rows, while any other load replaces them.
            if (!isLoadMore) {//非加载更多时清空旧数据
                beans.clear();
            }
            beans.addAll(list);
            rvContent.getAdapter().notifyDataSetChanged();
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = "\u65e0\u6570\u636e";
            }
            ToastUtils.show(activity, msg);
        }

        // Only load-more loads call finishLoadmore(). The empty view follows the final size of beans, so it also
        // shows after a failed first load.
        if (isLoadMore) {//加载更多完毕
            swipeRefresh.finishLoadmore();
        }

        setEmptyViewVisible(beans.size() == 0);
    }

    @Override
    public void onErrorDetail(boolean successful, String msg, String status) {
        if (successful) {
            // A successful result shows a toast only for status "0" or "1"; any other status shows
            // nothing. A failure always shows a toast, with a default text when msg is empty.
            switch (status) {
                case "0"://取消云养成功
                    if (TextUtils.isEmpty(msg)) {
                        msg = "\u53d6\u6d88\u4e91\u517b\u6210\u529f";
                    }
                    ToastUtils.show(activity, msg);
                    break;
                case "1"://云养成功
                    if (TextUtils.isEmpty(msg)) {
                        msg = "\u4e91\u517b\u6210\u529f";
                    }
                    ToastUtils.show(activity, msg);
                    break;
            }
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = "\u5904\u7406\u5931\u8d25";
            }
            ToastUtils.show(activity, msg);
        }

        //重新加载
        if ("TOPIC_ESSENCE".equals(topicType)) {//精华
            //加载精华动态
            presenter.loadDiscoveryHot(topicId, false);
        } else {//热门
            //加载热门动态
            presenter.loadDiscoveryLatest(topicId, false);
        }
    }

    @Override
    public void onError(boolean successful, String error_message) {
        // An empty message is replaced by one of two defaults chosen by successful. The list
        // itself is not touched.
        if (TextUtils.isEmpty(error_message)) {
            error_message = successful ? "\u6295\u8bc9\u6210\u529f" : "\u6295\u8bc9\u5931\u8d25";
        }
        ToastUtils.show(activity, error_message);
    }

    @Override
    public void onActionError(boolean successful, String message) {
        if (successful) {
            // The like applies to the row at clickedPosition, which the like tap set. The row is
            // marked liked and its up count goes up by one.
            DiscoveryResult.ListBean bean = beans.get(clickedPosition);
            //标记为已点赞
            bean.setIsup("1");
            String up = bean.getUp();
            // An empty count becomes "1", and a number is parsed and incremented, for example "12"
            // becomes "13".
            bean.setUp(TextUtils.isEmpty(up) ? "1" : String.valueOf(Integer.parseInt(up) + 1));

            rvContent.getAdapter().notifyItemChanged(clickedPosition);
        } else {
            if (TextUtils.isEmpty(message)) {
                message = "\u70b9\u8d5e\u5931\u8d25";
            }
            ToastUtils.show(activity, message);
        }
    }

    /**
     * Loads with isLoadMore true. When no load can start, finishLoadmore() is called here, because onListLoaded,
     * which otherwise calls it after a load more, will not run.
     */
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        //加载
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicType)) {
                if ("TOPIC_ESSENCE".equals(topicType)) {//精华
                    //加载精华动态
                    presenter.loadDiscoveryHot(topicId, true);
                } else {//热门
                    //加载热门动态
                    presenter.loadDiscoveryLatest(topicId, true);
                }
            } else {
                swipeRefresh.finishLoadmore();
                ToastUtils.show(activity, R.string.info_error);
            }
        } else {
            swipeRefresh.finishLoadmore();
            showNetError();
        }
    }

    private void setEmptyViewVisible(boolean isVisible) {
        // GONE, not INVISIBLE, so the hidden empty view takes no layout space.
        rlEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the first page with isLoadMore false, so the result replaces beans. Unlike initData,
     * it shows nothing when offline or when tid or type is empty; it simply returns.
     */
    public void loadData() {
        if (NetworkUtils.isNetworkAvailable(activity) && !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicType)) {
            if ("TOPIC_ESSENCE".equals(topicType)) {//精华
                //加载精华动态
                presenter.loadDiscoveryHot(topicId, false);
            } else {//热门
                //加载热门动态
                presenter.loadDiscoveryLatest(topicId, false);
            }
        }
    }
}
