/*
 * Shows a feed of posts in a vertical list backed by statusList, which the adapter also holds; the
 * code changes that list in place and then notifies the adapter. initView fills the injected
 * presenter, and initData styles the title bar, wires the adapter, the row child-click handlers
 * and the refresh listeners, then requests the first page. Presenter callbacks update rows,
 * toasts, the loading overlay and the empty view. clickedPosition carries a row index from a tap
 * to the asynchronous result that later edits that row. Load mode 1 is the initial load, 2 appends
 * (load more) and 3 is pull-to-refresh.
 */
package com.elvozo.mchprog.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseFragment;
import com.elvozo.mchprog.contract.BringStatusContract;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.model.bean.BringStatusResult;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.presenter.BringListPresenter;
import com.elvozo.mchprog.ui.CommentActivity;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.ui.dialog.ReportDialog;
import com.elvozo.mchprog.ui.dialog.ShareDialog;
import com.elvozo.mchprog.ui.adapter.BringStatusAdapter;
import com.elvozo.mchprog.wxapi.WXSender;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view callback target and as its own refresh and load-more listener on
 * swipeRefresh.
 */
public class BringStatusFragment extends BaseFragment<BringListPresenter> implements
    BringStatusContract.View2, OnLoadmoreListener, OnRefreshListener {

  @BindView(R.id.back) LinearLayout back;
  @BindView(R.id.title_cline) ImageView titleCline;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.rl_title_bar) RelativeLayout rlTitleBar;
  @BindView(R.id.ll_av_loading_transparent_44) LinearLayout llAvLoadingTransparent44;
  @BindView(R.id.rv_content) RecyclerView rvContent;
  @BindView(R.id.rl_empty) RelativeLayout rlEmpty;
  @BindView(R.id.swipe_refresh) SmartRefreshLayout swipeRefresh;
  /**
   * The same instance is handed to the adapter in initData, so loads clear and refill it rather
   * than replacing the reference.
   */
  private List<BringStatusResult.ListBean> statusList;
  /**
   * Thumbnail for the most recent share tap: reset to null on each tap and filled only when Glide
   * finishes, so a target picked before the load completes shares a null bitmap.
   */
  private Bitmap shareBitmap;

  Unbinder unbinder;
  /**
   * Index of the row last tapped for comment or like, read later by onActivityResult and onError;
   * it must be set before the screen or request it waits on is started.
   */
  int clickedPosition;

  /**
   * Fills the injected fields, including the presenter used by every handler below, from the
   * component built by the base class.
   */
  @Override protected void initView() {
    buildComponent().inject(this);
  }

  /**
   * The layout must contain every view bound by the annotations above.
   */
  @Override protected int getLayoutId() {
    return R.layout.activity_discovery;
  }

  @Override protected void initData() {
    // Restyles the shared title bar for this screen: colored background, white title, and no back
    // button or divider line.
    rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    tvTitle.setText("云宠");
    titleCline.setVisibility(View.GONE);
    back.setVisibility(View.GONE);
    tvTitle.setTextColor(Color.WHITE);

    // Created before the adapter so both refer to the same list.
    statusList = new ArrayList<>();
    LinearLayoutManager lm = new LinearLayoutManager(App.getInstance());
    lm.setOrientation(LinearLayoutManager.VERTICAL);
    rvContent.setLayoutManager(lm);
    final BringStatusAdapter statusAdapter = new BringStatusAdapter(statusList);
    rvContent.setAdapter(statusAdapter);
    // The listener dispatches taps on child views by id; the empty simple-click body means tapping
    // a row itself does nothing.
    rvContent.addOnItemTouchListener(new OnItemClickListener() {
      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

      }

      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        super.onItemChildClick(adapter, view, position);
        // Each branch first checks connectivity, then validates the row's bean; a missing id or
        // uid shows a toast and returns before any screen or request starts.
        switch (view.getId()) {
          case R.id.iv_comment:
          case R.id.ll_comment:
            // 评论
            if (NetworkUtils.isConnected(activity)) {
              BringStatusResult.ListBean listBean = statusList.get(position);
              if (listBean == null || TextUtils.isEmpty(listBean.getId())) {
                ToastUtils.show(activity, "帖子信息有误");
                return;
              }
              // Stored before launching so the result handler knows which row to update; request
              // code 1001 is the one checked in onActivityResult.
              clickedPosition = position;
              Intent intent = new Intent(activity, CommentActivity.class);
              intent.putExtra("FLAG_NOTE_ID", listBean.getId());
              startActivityForResult(intent, 1001);
            } else {
              showNetError();
            }
            break;
          case R.id.civ_pet_header:
          case R.id.rl_nickname:
            // 头像
            if (NetworkUtils.isConnected(activity)) {
              BringStatusResult.ListBean listBean = statusList.get(position);
              if (listBean == null || TextUtils.isEmpty(listBean.getUid())) {
                ToastUtils.show(activity, "帖子信息有误");
                return;
              }
              // Avatar or nickname opens the poster's page, keyed by uid rather than post id.
              Intent intent = new Intent(activity, PetPublishActivity.class);
              intent.putExtra("FLAG_TOUID_ID", listBean.getUid());
              startActivity(intent);
            } else {
              showNetError();
            }
            break;
          case R.id.iv_stroke:
            // 赞
            if (NetworkUtils.isConnected(activity)) {
              BringStatusResult.ListBean listBean = statusList.get(position);
              if (listBean == null || TextUtils.isEmpty(listBean.getId())) {
                ToastUtils.show(activity, "帖子信息有误");
                return;
              }
              // A like is sent only when isup is exactly "0"; any other value, including null,
              // shows the refusal toast.
              if ("0".equals(listBean.getIsup())) {
                clickedPosition = position;
                presenter.submitLike(listBean.getId());
              } else {
                ToastUtils.show(activity, "不能赞");
              }
            } else {
              showNetError();
            }
            break;
          case R.id.btn_report:
            // 举报
            if (NetworkUtils.isConnected(activity)) {
              final BringStatusResult.ListBean item = statusList.get(position);
              if (item == null || TextUtils.isEmpty(item.getUid()) || TextUtils.isEmpty(item.getId())) {
                ToastUtils.show(activity, "萌宠信息有误");
                return;
              }
              // The listener handles two actions: reporting the post by id, and cancelling by uid
              // after a confirmation dialog.
              ReportDialog reportDialog = new ReportDialog(true, false, false, true);
              reportDialog.setListener(new ReportDialog.Listener() {
                @Override public void onAction(int code) {
                  switch (code) {
                    case ReportDialog.Listener.ACTION_REPORT:
                      // 投诉
                      presenter.reportPost(item.getId());
                      break;
                    case ReportDialog.Listener.ACTION_CANCEL_BRING:
                      new AlertDialog.Builder(activity)
                          .setMessage("是否取消云养?")
                          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                              // Sends "0" for this uid; the outcome arrives in onErrorDetail,
                              // which reloads the list on success.
                              presenter.bringUser(item.getUid(), "0");
                              dialog.cancel();
                            }
                          })
                          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialogInterface, int i) {
                              dialogInterface.cancel();
                            }
                          }).show();
                      break;
                    default:
                      break;
                  }
                }
              });
              reportDialog.show(activity, null);
            } else {
              showNetError();
            }
            break;
          case R.id.iv_share:
            // 分享
            if (NetworkUtils.isConnected(activity)) {
              final BringStatusResult.ListBean item = statusList.get(position);
              List<String> smallUrl = item.getSmall_url();
              // When there are no small images, an empty URL is loaded. shareBitmap stays null
              // until the load succeeds.
              String mainImgUrl = smallUrl == null || smallUrl.size() == 0 ? "" : smallUrl.get(0);
              shareBitmap = null;
              Glide.with(App.getInstance()).load(mainImgUrl).into(new SimpleTarget<Drawable>() {
                @Override public void onResourceReady(Drawable resource
                    , Transition<? super Drawable> transition) {
                  shareBitmap = ((BitmapDrawable) resource).getBitmap();
                }
              });
              // The share dialog opens right away without waiting for the image load started
              // above.
              ShareDialog dialog = new ShareDialog();
              dialog.setListener(new ShareDialog.Listener() {
                @Override public void onShareTarget(int target) {
                  int scene;
                  // Any unrecognised target falls back to the timeline scene, the same as
                  // SHARE_TARGET_TIME_LINE.
                  switch (target) {
                    case ShareDialog.Listener.SHARE_TARGET_SCENE_SESSION:
                      scene = SendMessageToWX.Req.WXSceneSession;
                      break;
                    case ShareDialog.Listener.SHARE_TARGET_TIME_LINE:
                      scene = SendMessageToWX.Req.WXSceneTimeline;
                      break;
                    default:
                      scene = SendMessageToWX.Req.WXSceneTimeline;
                      break;
                  }
                  if (null != item) {
                    String nickName = item.getLogin();
                    // Builds the share from the post: a link ending in the post id (empty if
                    // missing), a title with the nickname or a default name, and the content or an
                    // empty description.
                    WXSender.share(scene
                        , "https://share.example/index.php?m=List&a=article_info&id=" + (TextUtils.isEmpty(item.getId()) ? "" : item.getId())
                        , shareBitmap
                        , "【" + (TextUtils.isEmpty(nickName) ? "小宝宝" : nickName) + "】的萌宠正在卖萌，铲屎官们快来围观哦!"
                        , TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                  } else {
                    WXSender.share(scene);
                  }
                }
              });
              dialog.show(activity, null);
            } else {
              showNetError();
            }
            break;
          default:
        }
      }
    });
    // This fragment serves as both listeners, so the pull gestures reach onRefresh and onLoadmore
    // below.
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setOnLoadmoreListener(this);

    // When offline no request is made and none is scheduled; the list stays empty until a
    // pull-to-refresh or refreshData succeeds.
    if (NetworkUtils.isConnected(activity)) {
      presenter.loadList(1);
    }

  }

  /**
   * Binds the annotated views to the view built by the base class and keeps the Unbinder for
   * onDestroyView.
   */
  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in onCreateView so they are not held after the view is destroyed.
    unbinder.unbind();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the comment screen is handled; the result intent is read
    // without a null check.
    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
      int commentCount = data.getIntExtra("COMMENT_NUM", 0);
      ArrayList<CommentResult.ListBean> result
          = data.getParcelableArrayListExtra("COMMENT_BEAN_ARRAY");
      // Updates the row recorded when the comment tap happened; the count is set even when no
      // comments come back.
      BringStatusResult.ListBean listBean = statusList.get(clickedPosition);
      listBean.setComment_count(String.valueOf(commentCount));
      // The reply preview is replaced by at most the first two returned comments: five comments
      // give two preview entries. A null or empty result leaves the old preview in place.
      if (null != result && result.size() > 0) {
        List<BringStatusResult.ListBean.ReplyBean> originReplyList = listBean.getReply();
        originReplyList.clear();
        CommentResult.ListBean commentBean = result.get(0);
        BringStatusResult.ListBean.ReplyBean detailContentBean
            = new BringStatusResult.ListBean.ReplyBean();
        detailContentBean.setNickname(commentBean.getNickname());
        detailContentBean.setNickname2(commentBean.getNickname2());
        detailContentBean.setContent(commentBean.getContent());
        detailContentBean.setId(commentBean.getId());
        detailContentBean.setUploadicon(commentBean.getIcon());
        originReplyList.add(detailContentBean);
        if (result.size() > 1) {
          detailContentBean = new BringStatusResult.ListBean.ReplyBean();
          commentBean = result.get(1);
          detailContentBean.setNickname(commentBean.getNickname());
          detailContentBean.setNickname2(commentBean.getNickname2());
          detailContentBean.setContent(commentBean.getContent());
          detailContentBean.setId(commentBean.getId());
          detailContentBean.setUploadicon(commentBean.getIcon());
          originReplyList.add(detailContentBean);
        }
      }
      // Redraws only the edited row instead of the whole list.
      rvContent.getAdapter().notifyItemChanged(clickedPosition);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // View Call API
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public void onFinish(boolean showingDialog) {
    // Shows the transparent loading overlay while showingDialog is true and hides it otherwise.
    setViewVisible(llAvLoadingTransparent44, showingDialog);
  }

  @Override
  public void onListLoaded(boolean success, List<BringStatusResult.ListBean> bringStatusList, int loadMode, String errorMsg) {
    // On success, mode 2 appends and modes 1 and 3 replace the list. On failure, every mode but 1
    // shows a toast, and every mode but 2 empties the list. Example: a failed refresh (3) shows
    // the error, clears the rows and so shows the empty view.
    if (success) {
      if (loadMode != 2) {
        statusList.clear();
      }
      statusList.addAll(bringStatusList);
      rvContent.getAdapter().notifyDataSetChanged();
    } else {
      if (loadMode != 1) {
        ToastUtils.show(activity, TextUtils.isEmpty(errorMsg)
            ? activity.getResources().getString(R.string.request_error) : errorMsg);
      }
      if (loadMode != 2) {
        statusList.clear();
        rvContent.getAdapter().notifyDataSetChanged();
      }
    }
    // Ends the indicator that matches the request. Mode 1 hides the overlay, mode 2 stops
    // load-more, and mode 3 stops refresh and turns load-more back on if it is off.
    switch (loadMode) {
      case 1:
        onFinish(false);
        break;
      case 2:
        swipeRefresh.finishLoadmore();
        break;
      case 3:
        swipeRefresh.finishRefresh();
        if (!swipeRefresh.isEnableLoadmore()) {
          swipeRefresh.setEnableLoadmore(true);
        }
        break;
      default:
        break;
    }
    // The empty view follows the list size after every load, whether it succeeded or failed.
    showEmpty(statusList.size() == 0);
  }

  @Override
  public void onError(boolean isSubmitLike, String message) {
    // When isSubmitLike is true, the clicked row is marked liked and its count goes up by one:
    // "12" becomes "13", and an empty count becomes "1". Otherwise the message is shown, or a
    // default text if it is empty.
    if (isSubmitLike) {
      BringStatusResult.ListBean listBean = statusList.get(clickedPosition);
      listBean.setIsup("1");
      String zanNumStr = listBean.getUp();
      listBean.setUp(!TextUtils.isEmpty(zanNumStr)
          ? String.valueOf(Integer.parseInt(zanNumStr) + 1) : "1");
      rvContent.getAdapter().notifyItemChanged(clickedPosition);
    } else {
      ToastUtils.show(activity, TextUtils.isEmpty(message) ? "点赞失败" : message);
    }
    // Hides the overlay in both branches.
    onFinish(false);
  }

  /**
   * 取消云养的结果
   */
  @Override
  public void onErrorDetail(boolean success, String action, String message) {
    // On success the action text, or a default message, is shown and the list reloads in mode 1,
    // whose result hides the overlay. On failure the overlay is hidden here instead.
    if (success) {
      if (TextUtils.isEmpty(action)) {
        ToastUtils.show(activity, "取消云养成功");
      } else {
        ToastUtils.show(activity, action);
      }
      presenter.loadList(1);
    } else {
      ToastUtils.show(activity, TextUtils.isEmpty(message) ? "处理失败" : message);
      onFinish(false);
    }
  }

  /**
   * 投诉的结果
   */
  @Override
  public void onActionError(boolean isReport, String message) {
    // A non-empty message always wins; otherwise isReport picks the success or failure text.
    if (TextUtils.isEmpty(message)) {
      if (isReport) {
        ToastUtils.show(activity, "投诉成功");
      } else {
        ToastUtils.show(activity, "投诉失败");
      }
    } else {
      ToastUtils.show(activity, message);
    }
    onFinish(false);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // When offline the refresh header is stopped at once so its spinner does not keep running.
    if (NetworkUtils.isConnected(activity)) {
      presenter.loadList(3);
    } else {
      swipeRefresh.finishRefresh();
      showNetError();
    }
  }

  @Override
  public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
    // When offline the footer is stopped at once, and no page is requested.
    if (NetworkUtils.isConnected(activity)) {
      presenter.loadList(2);
    } else {
      swipeRefresh.finishLoadmore();
      showNetError();
    }
  }

  /**
   * Requests a mode 3 reload without a pull gesture; it does nothing when offline.
   */
  public void refreshData() {
    if (NetworkUtils.isConnected(activity)) {
      presenter.loadList(3);
    }
  }

  /**
   * GONE rather than INVISIBLE, so the hidden empty view takes up no layout space.
   */
  private void showEmpty(boolean visible) {
    rlEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
