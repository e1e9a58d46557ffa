/*
 * Shows the signed-in user's own posts in a vertical list under a profile header with avatar,
 * nickname, counts and a horizontal pet strip, and handles comment, like, report or delete, share,
 * refresh and load-more on those posts. initData wires the views and asks the presenter for
 * loadMyPublish(1). Results come back through the View2 callbacks: onPublishLoaded fills the
 * header and onListLoaded fills publishList for load types 1, 2 and 3. selectedPosition is shared
 * state: a post action sets it, and the matching callback or activity result reads it later.
 * Changing the avatar runs from the chooser dialog through the permission helper to the camera or
 * gallery, then crop, then fetchUploadToken. Changing the nickname returns through
 * REQUEST_UPDATE_USER, which reloads the page.
 */
package com.elvozo.mchprog.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.MyPublishContract;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.IntentFactory;
import com.elvozo.mchprog.util.NetworkUtils;
import com.elvozo.mchprog.util.ToastUtils;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.MyPublishResult;
import com.elvozo.mchprog.model.bean.event.RefreshPageEvent;
import com.elvozo.mchprog.model.prefs.PrefsHelper;
import com.elvozo.mchprog.presenter.MyPublishPresenter;
import com.elvozo.mchprog.ui.adapter.MyPublishAdapter;
import com.elvozo.mchprog.ui.adapter.PublishPetAdapter;
import com.elvozo.mchprog.ui.dialog.ChangeHeaderDialog;
import com.elvozo.mchprog.ui.dialog.ReportDialog;
import com.elvozo.mchprog.ui.dialog.ShareDialog;
import com.elvozo.mchprog.widget.HeaderFileProvider;
import com.elvozo.mchprog.widget.clip.ClipImageActivity;
import com.elvozo.mchprog.wxapi.WXSender;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的发布列表页
 */
public class MyPublishActivity extends BaseActivity<MyPublishPresenter> implements MyPublishContract.View2,
		com.scwang.smartrefresh.layout.listener.OnLoadmoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

	/**
	 * Views bound by ButterKnife from activity_my_publish. The loading overlay, the refresh layout
	 * and the empty view are the three state indicators the callbacks toggle.
	 */
	@BindView(R.id.ll_av_loading_transparent_44) LinearLayout llAvLoadingTransparent44;
	@BindView(R.id.swipe_refresh) SmartRefreshLayout swipeRefresh;
	@BindView(R.id.rl_empty) RelativeLayout rlEmpty;
	@BindView(R.id.title_cline) ImageView titleCline;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.rl_title_bar) RelativeLayout rlTitleBar;
	@BindView(R.id.back) LinearLayout back;
	@BindView(R.id.rv_pet) RecyclerView rvPet;

	/**
	 * Header views are looked up on the inflated header_my_publish view in initData. They sit
	 * inside the adapter header rather than the activity layout, so ButterKnife does not bind
	 * them.
	 */
	private ImageView headerImage, verifiedIcon;
	private TextView nameText, infoText, bringPeopleText;
	private RecyclerView peopleRecycler;

	/**
	 * Backs PublishPetAdapter. onPublishLoaded refills it in place with clear plus addAll, so the
	 * adapter keeps the same list instance.
	 */
	private List<MyPublishResult.BringsBean> bringsList;
	/**
	 * Backs MyPublishAdapter and holds data indexes only. Adapter rows are offset by
	 * getHeaderLayoutCount, so with one header, post 0 is adapter row 1.
	 */
	private List<DiscoveryResult.ListBean> publishList;

	/**
	 * Filled asynchronously by the Glide target in the share handler. It stays null until that
	 * image has loaded.
	 */
	private Bitmap shareBitmap;

	/**
	 * userId comes from preferences and is "" when missing, so later isEmpty checks block
	 * navigation. username follows the latest onPublishLoaded or nickname-screen result.
	 */
	private String userId, username;
	/**
	 * Data index of the post last commented, liked or deleted. onError, onActionError and the
	 * REQUEST_COMMENT result read it, and a newer action overwrites it.
	 */
	int selectedPosition;
	/**
	 * Target file for the camera. It is written to the saved state so the crop step can still find
	 * it after recreation.
	 */
	private File imageFile;

	@Override protected int getLayoutId() {
		return R.layout.activity_my_publish;
	}

	@Override protected void initView() {
		buildComponent().inject(this);
	}

	/**
	 * Builds both lists and their click handling, then starts the first load.
	 */
	@Override protected void initData(Bundle savedInstanceState) {

		rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		tvTitle.setText("我的发布");
		tvTitle.setTextColor(Color.WHITE);
		// The preference file and key are read as stored; an empty result is normalised to "".
		userId = PrefsHelper.getString2(App.getInstance(), "WX_USER_FILE", "userid");
		if (TextUtils.isEmpty(userId)) userId = "";

		// Inflated with no parent because it is attached below with addHeaderView, which makes it
		// scroll with the posts.
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_my_publish, null, false);
		headerImage = headerView.findViewById(R.id.iv_header);
		verifiedIcon = headerView.findViewById(R.id.icon_v);
		nameText = headerView.findViewById(R.id.tv_name);
		infoText = headerView.findViewById(R.id.tv_info);
		bringPeopleText = headerView.findViewById(R.id.tv_bring_people);
		peopleRecycler = headerView.findViewById(R.id.rv_people);

		bringsList = new ArrayList<>();
		LinearLayoutManager petManager = new LinearLayoutManager(App.getInstance());
		petManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		peopleRecycler.setLayoutManager(petManager);
		PublishPetAdapter petAdapter = new PublishPetAdapter(bringsList);
		peopleRecycler.setAdapter(petAdapter);
		// 跳萌宠详情页
		peopleRecycler.addOnItemTouchListener(new OnItemClickListener() {
			@Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (!TextUtils.isEmpty(userId)) {
					MyPublishResult.BringsBean bean = bringsList.get(position);
					if (bean != null && !TextUtils.isEmpty(bean.getPetid())) {
						Intent petIntent = new Intent(MyPublishActivity.this, PetDetailActivity.class);
						petIntent.putExtra("PET_ID", bean.getPetid());
						startActivity(petIntent);
					} else {
						ToastUtils.show(MyPublishActivity.this, "参数异常");
					}
				} else {
					ToastUtils.show(MyPublishActivity.this, "萌宠参数为空");
				}
			}
		});

		publishList = new ArrayList<>();
		LinearLayoutManager manager = new LinearLayoutManager(App.getInstance());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rvPet.setLayoutManager(manager);
		// Thin dividers between posts, including after the last one, inset by
		// item_driver_margin_left on both sides.
		rvPet.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
				.color(getResources().getColor(R.color.cline_low)).showLastDivider().sizeResId(R.dimen.item_driver)
				.marginResId(R.dimen.item_driver_margin_left, R.dimen.item_driver_margin_left).build());
		MyPublishAdapter publishAdapter = new MyPublishAdapter(publishList);
		// Adding the header is what creates the offset that every notifyItem call below adds back
		// through getHeaderLayoutCount.
		publishAdapter.addHeaderView(headerView);
		rvPet.setAdapter(publishAdapter);

		//条目子点击
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setOnLoadmoreListener(this);
		// Only child views react; a plain row tap does nothing. position is used as an index into
		// publishList, while adapter notifications add the header count.
		rvPet.addOnItemTouchListener(new OnItemClickListener() {
			@Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
			}

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
				super.onItemChildClick(adapter, view, position);
				switch (view.getId()) {
					// Needs network and a post id. selectedPosition is stored so the
					// REQUEST_COMMENT result updates the same row.
					case R.id.ll_comment:
					case R.id.iv_comment:
						if (NetworkUtils.isNetworkAvailable(MyPublishActivity.this)) {
							DiscoveryResult.ListBean bean = publishList.get(position);
							if (bean != null && !TextUtils.isEmpty(bean.getId())) {
								selectedPosition = position;
								Intent commentIntent = new Intent(MyPublishActivity.this, CommentActivity.class);
								commentIntent.putExtra("FLAG_NOTE_ID", bean.getId());
								startActivityForResult(commentIntent, REQUEST_COMMENT);
							} else {
								ToastUtils.show(MyPublishActivity.this, "帖子信息有误");
							}
						} else showNetError();
						break;
					case R.id.btn_report:
						if (NetworkUtils.isNetworkAvailable(MyPublishActivity.this)) {
							final DiscoveryResult.ListBean reportBean = publishList.get(position);
							// The report dialog opens only when uid, id and isbring are all
							// non-empty.
							if (reportBean != null && !TextUtils.isEmpty(reportBean.getUid()) && !TextUtils.isEmpty
									(reportBean.getId()) && !TextUtils.isEmpty(reportBean.getIsbring())) {
								ReportDialog reportDialog = new ReportDialog(false, true, false, false);
								reportDialog.setListener(new ReportDialog.Listener() {
									@Override public void onAction(int id) {
										switch (id) {
											// 投诉
											case ACTION_REPORT:
												presenter.reportPost(reportBean.getId());
												break;
											// 删帖
											case ACTION_DELETE:
												selectedPosition = position;
												presenter.deletePost(reportBean.getId());
												break;
											default:
												break;
										}
									}
								});
								reportDialog.show(MyPublishActivity.this, null);
							} else {
								ToastUtils.show(MyPublishActivity.this, "萌宠信息有误");
							}
						} else showNetError();
						break;
					case R.id.iv_stroke:
						if (NetworkUtils.isNetworkAvailable(MyPublishActivity.this)) {
							DiscoveryResult.ListBean bean = publishList.get(position);
							if (bean != null && !TextUtils.isEmpty(bean.getId())) {
								// Only a post whose isup is "0" can be liked. onActionError then
								// flips it to "1" and raises the count.
								if ("0".equals(bean.getIsup())) {
									selectedPosition = position;
									presenter.likePost(bean.getId());
								} else ToastUtils.show(MyPublishActivity.this, "不能赞");
							} else {
								ToastUtils.show(MyPublishActivity.this, "帖子信息有误");
							}
						} else showNetError();
						break;
					case R.id.iv_share:
						if (NetworkUtils.isNetworkAvailable(MyPublishActivity.this)) {
							// The share dialog opens at once while Glide loads the first small_url
							// image in parallel.
							final DiscoveryResult.ListBean bean = publishList.get(position);
							List<String> urlList = bean.getSmall_url();
							String shareImageUrl = (urlList == null || urlList.size() == 0) ? "" : urlList.get(0);
							// onResourceReady runs only after the image has loaded, so a target
							// picked before that shares no image, and an empty URL list loads "".
							shareBitmap = null;
							com.bumptech.glide.Glide.with(App.getInstance()).load(shareImageUrl).into(
									new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
										@Override
										public void onResourceReady(Drawable resource,
												com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
											shareBitmap = ((BitmapDrawable) resource).getBitmap();
										}
									});
							ShareDialog shareDialog = new ShareDialog();
							shareDialog.setListener(new ShareDialog.Listener() {
								@Override public void onShareTarget(int id) {
									// 微信分享场景
									int scene;
									// SHARE_TARGET_SCENE_SESSION maps to a chat session; any other
									// id, timeline included, maps to the timeline.
									switch (id) {
										case SHARE_TARGET_SCENE_SESSION:
											scene = SendMessageToWX.Req.WXSceneSession;
											break;
										case SHARE_TARGET_TIME_LINE:
											scene = SendMessageToWX.Req.WXSceneTimeline;
											break;
										default:
											scene = SendMessageToWX.Req.WXSceneTimeline;
											break;
									}
									if (bean != null) {
										// The title falls back to 小宝宝 when login is empty, and the
										// description falls back to "".
										String shareName = bean.getLogin();
										WXSender.share(scene, "https://share.example/index.php?m=List&a=article_info&id=" + (TextUtils.isEmpty(bean.getId()) ? "" : bean
												.getId()), shareBitmap, "【" + (TextUtils.isEmpty(shareName) ? "小宝宝" : shareName) + "】的萌宠正在卖萌，铲屎官们快来围观哦!", TextUtils
												.isEmpty(bean.getContent()) ? "" : bean.getContent());
									} else WXSender.share(scene);
								}
							});
							shareDialog.show(MyPublishActivity.this, null);
						} else showNetError();
						break;
					default:
						break;
				}
			}
		});

		// Load type 1 is the initial load, whose onListLoaded branch hides the loading overlay.
		if (NetworkUtils.isNetworkAvailable(MyPublishActivity.this))
			presenter.loadMyPublish(1);
		else showNetError();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields after the base onCreate has set up the activity.
		ButterKnife.bind(this);
		// The camera writes to imageFile, which must outlive a recreation while the camera is open.
		if (savedInstanceState != null) imageFile = (File) savedInstanceState.getSerializable("imageFile");
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// imageFile may be null here when no capture was started; the restore step then yields
		// null again.
		outState.putSerializable("imageFile", imageFile);
	}

	@OnClick(R.id.back) void click(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}

	@Override public void onFinish(boolean isLoading) {
		// Shows or hides the transparent loading overlay.
		setViewVisible(llAvLoadingTransparent44, isLoading);
	}

	@Override public void onMessage(String message) {
		// The same finishLoadmore() call ends a load-more in onListLoaded and in the offline branch of onLoadmore(), so
		// every load-more path finishes through it.
		swipeRefresh.finishLoadmore();
		// Load-more stays disabled until a type 1 or type 3 load turns it back on. The toast falls
		// back to R.string.no_data.
		swipeRefresh.setEnableLoadmore(false);
		ToastUtils.show(this, TextUtils.isEmpty(message) ? getResources().getString(R.string.no_data) : message);
	}

	/**
	 * Delete result. On success it removes publishList[selectedPosition] and notifies the adapter
	 * row; for example, with one header and selectedPosition 2, row 3 is removed.
	 */
	@Override public void onError(boolean isSuccess, String message) {
		if (TextUtils.isEmpty(message))
			ToastUtils.show(MyPublishActivity.this, isSuccess ? "删帖成功" : "删帖失败");
		else ToastUtils.show(MyPublishActivity.this, message);
		if (isSuccess) {
			publishList.remove(selectedPosition);
			rvPet.getAdapter().notifyItemRemoved(selectedPosition + ((MyPublishAdapter) rvPet.getAdapter())
					.getHeaderLayoutCount());
		}
		onFinish(false);
	}

	/**
	 * Like result. On success the post is marked isup "1" and its count is raised: "7" becomes
	 * "8", and an empty count becomes "1".
	 */
	@Override public void onActionError(boolean isSuccess, String message) {
		if (isSuccess) {
			// This relies on selectedPosition still pointing at the praised post. It is set just
			// before likePost.
			DiscoveryResult.ListBean bean = publishList.get(selectedPosition);
			bean.setIsup("1");
			String upStr = bean.getUp();
			upStr = TextUtils.isEmpty(upStr) ? "1" : String.valueOf(Integer.parseInt(upStr) + 1);
			bean.setUp(upStr);
			rvPet.getAdapter().notifyItemChanged(selectedPosition + ((MyPublishAdapter) rvPet.getAdapter())
					.getHeaderLayoutCount());
		} else ToastUtils.show(MyPublishActivity.this, TextUtils.isEmpty(message) ? "点赞失败" : message);
		onFinish(false);
	}

	/**
	 * Report result. It only toasts, because no row changes.
	 */
	@Override public void onWarningError(boolean isSuccess, String message) {
		if (TextUtils.isEmpty(message)) ToastUtils.show(MyPublishActivity.this, isSuccess ? "投诉成功" : "投诉失败");
		else ToastUtils.show(MyPublishActivity.this, message);
		onFinish(false);
	}

	@Override public void onToast(String msg) {
		ToastUtils.show(this, msg);
	}

	/**
	 * Passes the presenter-supplied string straight to uploadHeadImage with "1" when online.
	 */
	@Override public void onWarning(String msg) {
		if (NetworkUtils.isNetworkAvailable(this))
			presenter.uploadHeadImage(msg, "1");
		else showNetError();
	}

	/**
	 * Result of the header update. On success it notifies other pages through RefreshPageEvent and
	 * reloads with type 1, whose onListLoaded hides the overlay. On failure the overlay is hidden
	 * here.
	 */
	@Override public void onDeleteError(boolean success, String message) {
		if (success) {
			RxBus.getDefault().post(new RefreshPageEvent());
			presenter.loadMyPublish(1);
			ToastUtils.show(this, TextUtils.isEmpty(message) ? "更新成功" : message);
		} else ToastUtils.show(this, TextUtils.isEmpty(message) ? "更新失败" : message);
		if (!success) onFinish(false);
	}

	/**
	 * Fills the header from the profile result. A failed load leaves the header untouched.
	 */
	@Override public void onPublishLoaded(boolean isSuccess, MyPublishResult myResult) {
		if (!isSuccess) return;
		ImageLoader.load(App.getInstance(), ("" + (TextUtils.isEmpty(myResult.getHeadimg()) ? "" : myResult
				.getHeadimg())), headerImage, 1);
		String postText = myResult.getArticlenums();
		String bringText = myResult.getBringnums();
		// username is kept for the nickname-edit screen opened from the name click.
		username = TextUtils.isEmpty(myResult.getNickname()) ? "" : myResult.getNickname();
		nameText.setText(username);
		infoText.setText(TextUtils.isEmpty(postText) ? "" : ("帖子  " + postText));
		bringPeopleText.setText(TextUtils.isEmpty(bringText) ? "" : ("被云养  " + bringText));
		// 被云养列表页
		com.jakewharton.rxbinding2.view.RxView.clicks(bringPeopleText)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.functions.Consumer<Object>() {
					@Override public void accept(Object o) throws Exception {
						if (NetworkUtils.isNetworkAvailable(MyPublishActivity.this)) {
							if (!TextUtils.isEmpty(userId)) {
								Intent intent = new Intent(MyPublishActivity.this, BringPeopleActivity.class);
								intent.putExtra("USER_ID", userId);
								startActivity(intent);
							} else ToastUtils.show(MyPublishActivity.this, "参数异常");
						} else showNetError();
					}
				});
		// 点击头像
		com.jakewharton.rxbinding2.view.RxView.clicks(headerImage)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.functions.Consumer<Object>() {
					@Override public void accept(Object o) throws Exception {
						if (NetworkUtils.isNetworkAvailable(MyPublishActivity.this))
							showAvatarChooser();
						else showNetError();
					}
				});
		// 点击昵称
		com.jakewharton.rxbinding2.view.RxView.clicks(nameText)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.functions.Consumer<Object>() {
					@Override public void accept(Object o) throws Exception {
						if (NetworkUtils.isNetworkAvailable(MyPublishActivity.this)) {
							Intent updateIntent = new Intent(MyPublishActivity.this, UpdateUsernameActivity.class);
							updateIntent.putExtra("UPDATE_USERNAME", username);
							startActivityForResult(updateIntent, REQUEST_UPDATE_USER);
						} else showNetError();
					}
				});
		// The pet strip is replaced only by a non-empty brings list. An empty or null list leaves
		// the previous entries in place.
		if (myResult.getBrings() != null && myResult.getBrings().size() != 0) {
			bringsList.clear();
			bringsList.addAll(myResult.getBrings());
			peopleRecycler.getAdapter().notifyDataSetChanged();
		}
		// The verified icon shows only when isv equals "1".
		verifiedIcon.setVisibility(("1".equals(myResult.getIsv())) ? View.VISIBLE : View.GONE);
	}

	// loadType：1 初次加载，2 加载更多，3 下拉刷新
	@Override public void onListLoaded(boolean isSuccess, List<DiscoveryResult.ListBean> beans, int loadType, String
			message) {
		if (isSuccess) {
			if (loadType != 2) publishList.clear();
			publishList.addAll(beans);
			rvPet.getAdapter().notifyDataSetChanged();
		} else {
			ToastUtils.show(this, TextUtils.isEmpty(message) ? "无数据" : message);
			if (loadType != 2) {
				publishList.clear();
				rvPet.getAdapter().notifyDataSetChanged();
			}
		}
		// Only an initial load (type 1) calls onFinish(false). Refresh and load-more end through
		// finishRefresh() and finishLoadmore() instead, and types 1 and 3 call setEnableLoadmore(true) again whenever isEnableLoadmore() is false.
		switch (loadType) {
			case 1:
				onFinish(false);
				if (!swipeRefresh.isEnableLoadmore()) swipeRefresh.setEnableLoadmore(true);
				break;
			case 3:
				swipeRefresh.finishRefresh();
				if (!swipeRefresh.isEnableLoadmore()) swipeRefresh.setEnableLoadmore(true);
				break;
			case 2:
				swipeRefresh.finishLoadmore();
				break;
		}
		// The empty view follows the final list size, whatever the load type.
		showEmptyView(publishList.size() == 0);
	}

	/**
	 * -----------------------------------------------------------------------
	 * 下拉刷新
	 */
	@Override public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
		// Offline, the finishRefresh() call that ends a type 3 load in onListLoaded runs here instead, since
		// no result will arrive.
		if (NetworkUtils.isNetworkAvailable(this))
			presenter.loadMyPublish(3);
		else {
			swipeRefresh.finishRefresh();
			showNetError();
		}
	}

	/**
	 * -----------------------------------------------------------------------
	 * 上拉加载
	 */
	@Override public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
		if (NetworkUtils.isNetworkAvailable(this))
			presenter.loadMoreDiscovery();
		else {
			swipeRefresh.finishLoadmore();
			showNetError();
		}
	}

	private void showEmptyView(boolean isShow) {
		rlEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * -----------------------------------------------------------------------
	 * 选择头像
	 */
	private void showAvatarChooser() {
		ChangeHeaderDialog changeHeaderDialog = new ChangeHeaderDialog();
		changeHeaderDialog.setListener(new ChangeHeaderDialog.Listener() {
			@Override public void onCamera() {
				MyPublishActivityPermissions.requestReadCameraPermissions(MyPublishActivity.this);
			}

			@Override public void onPhoto() {
				MyPublishActivityPermissions.requestReadStoragePermissions(MyPublishActivity.this);
			}
		});
		changeHeaderDialog.show(this, null);
	}

	/**
	 * Requests write access to storage through the same permission helper.
	 */
	void requestStoragePermission() {
		MyPublishActivityPermissions.requestWriteStoragePermissions(this);
	}

	/**
	 * The handlers below share three behaviours: a rationale goes to showPermissionRationale, a
	 * denial shows a 权限被拒绝 toast, and a settings hint opens showSettingsDialog.
	 */
	void showStorageRationale(PermissionRequest request) {
		showPermissionRationale(request);
	}

	void onStorageDenied() {
		Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
	}

	void showStorageSettingsHint() {
		showSettingsDialog();
	}

	void showCameraRationale(PermissionRequest request) {
		showPermissionRationale(request);
	}

	void onCameraDenied() {
		Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
	}

	void showCameraSettingsHint() {
		showSettingsDialog();
	}

	void showReadRationale(PermissionRequest request) {
		showPermissionRationale(request);
	}

	void onReadDenied() {
		Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
	}

	void showReadSettingsHint() {
		showSettingsDialog();
	}

	/**
	 * 允许 calls proceed and 拒绝 calls cancel on the permissions-dispatcher request, so the pending
	 * permission request always gets an answer.
	 */
	private void showPermissionRationale(final PermissionRequest request) {
		new AlertDialog.Builder(this).setMessage("申请权限")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.proceed();
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.cancel();
					}
				})
				.show();
	}

	/**
	 * Opens the app's system settings page through IntentFactory, then dismisses the dialog.
	 */
	private void showSettingsDialog() {
		new AlertDialog.Builder(this).setMessage("需要开启权限后才能使用")
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(IntentFactory.getAppSettingsIntent(getPackageName()));
						dialog.cancel();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.create()
				.show();
	}

	/**
	 * Forwards the grant results so the helper can run the matching granted, denied or settings
	 * handler.
	 */
	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
			grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		MyPublishActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Codes 100 to 102 drive the avatar flow of capture, pick and crop; 1001 and 1002 return from
	 * the comment and nickname screens.
	 */
	private static final int REQUEST_IMAGE_CHOOSER = 101;
	private static final int REQUEST_IMAGE_CAPTURE = 100;
	private static final int REQUEST_ICO_CROP = 102;
	private static final int REQUEST_COMMENT = 1001;
	private static final int REQUEST_UPDATE_USER = 1002;

	/**
	 * Picks from external images through a chooser; the chosen uri comes back under
	 * REQUEST_IMAGE_CHOOSER and goes to cropImage.
	 */
	void pickImageFromGallery() {
		Intent intent;
		intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_IMAGE_CHOOSER);
	}

	void captureImage() {
		// Photos go to a file named after the current milliseconds in an image folder on external
		// storage.
		String imageDirPath = ensureDirectory(Environment.getExternalStorageDirectory().getPath() + "/image/");
		imageFile = new File(imageDirPath, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, HeaderFileProvider.getUriForFile(this, "com" +
					".elvozo.mchprog.fileProvider", imageFile));
		} else intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
	}

	/**
	 * Returns "" for an empty path. Otherwise it creates any missing directories and returns the
	 * path unchanged, even if mkdirs fails.
	 */
	private static String ensureDirectory(String dir) {
		if (TextUtils.isEmpty(dir)) {
			return "";
		}
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return dir;
	}

	/**
	 * Each request code has its own branch, and each branch acts only on RESULT_OK. Capture and
	 * pick both feed cropImage, whose result starts the upload.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_IMAGE_CAPTURE:
				if (resultCode == RESULT_OK) cropImage(Uri.fromFile(imageFile));
				break;
			case REQUEST_IMAGE_CHOOSER:
				if (resultCode == RESULT_OK) cropImage(data.getData());
				break;
			case REQUEST_ICO_CROP:
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					String imagePath;
					if (uri != null) {
						// Turns the cropped uri into a file path; the upload token is fetched only
						// for a non-empty path while online.
						imagePath = getPathFromUri(App.getInstance(), uri);
						if (NetworkUtils.isNetworkAvailable(this)) {
							if (!TextUtils.isEmpty(imagePath))
								presenter.fetchUploadToken(getPathFromUri(App.getInstance(), uri));
							else ToastUtils.show(this, "图片路径为空");
						} else showNetError();
					}
				}
				break;
			case REQUEST_COMMENT:
				if (resultCode == RESULT_OK) {
					int commentNum = data.getIntExtra("COMMENT_NUM", 0);
					// The row's reply preview is rebuilt from at most the first two returned
					// comments; 5 comments give 2 replies. An empty or null list keeps the old
					// replies but still updates the count.
					List<CommentResult.ListBean> commentResultList = data.getParcelableArrayListExtra("COMMENT_BEAN_ARRAY");
					DiscoveryResult.ListBean bean = publishList.get(selectedPosition);
					bean.setComment_count(String.valueOf(commentNum));
					if (commentResultList != null && commentResultList.size() > 0) {
						List<DiscoveryResult.ListBean.ReplyBean> replyBeanList = bean.getReply();
						replyBeanList.clear();
						CommentResult.ListBean commentBean = commentResultList.get(0);
						DiscoveryResult.ListBean.ReplyBean replyBean = new DiscoveryResult.ListBean.ReplyBean();
						replyBean.setNickname(commentBean.getNickname());
						replyBean.setNickname2(commentBean.getNickname2());
						replyBean.setContent(commentBean.getContent());
						replyBean.setId(commentBean.getId());
						replyBean.setUploadicon(commentBean.getIcon());
						replyBeanList.add(replyBean);
						if (commentResultList.size() > 1) {
							CommentResult.ListBean secondCommentBean = commentResultList.get(1);
							DiscoveryResult.ListBean.ReplyBean secondReplyBean = new DiscoveryResult.ListBean.ReplyBean();
							secondReplyBean.setNickname(secondCommentBean.getNickname());
							secondReplyBean.setNickname2(secondCommentBean.getNickname2());
							secondReplyBean.setContent(secondCommentBean.getContent());
							secondReplyBean.setId(secondCommentBean.getId());
							secondReplyBean.setUploadicon(secondCommentBean.getIcon());
							replyBeanList.add(secondReplyBean);
						}
					}
					rvPet.getAdapter().notifyItemChanged(selectedPosition + ((MyPublishAdapter) rvPet.getAdapter())
							.getHeaderLayoutCount());
				}
				break;
			case REQUEST_UPDATE_USER:
				if (resultCode == RESULT_OK) {
					// Broadcasts the change, stores the new nickname in preferences, then reloads
					// when online so the header shows it.
					RxBus.getDefault().post(new RefreshPageEvent());
					username = data.getStringExtra("UPDATE_USERNAME");
					PrefsHelper.putString2(App.getInstance(), "WX_USER_FILE", "nickname", username);
					if (NetworkUtils.isNetworkAvailable(this))
						presenter.loadMyPublish(1);
				}
				break;
		}
	}

	/**
	 * 裁剪图片方法实现
	 */
	public void cropImage(Uri uri) {
		// A null uri, such as a pick with no data, starts no crop.
		if (uri == null) return;
		Intent intent = new Intent();
		intent.setClass(this, ClipImageActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, REQUEST_ICO_CROP);
	}

	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) return null;
		String scheme = uri.getScheme();
		String filePath = null;
		if (scheme == null) filePath = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) filePath = uri.getPath();
		else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) filePath = cursor.getString(index);
				}
				cursor.close();
			}
		}
		return filePath;
	}

	@Override public void onBackPressedSupport() {
		// A fullscreen video consumes the back press first; only otherwise does the normal back
		// handling run.
		if (!JZVideoPlayer.backPress()) super.onBackPressedSupport();
	}

	@Override protected void onPause() {
		super.onPause();
		// Stops every video player when the page leaves the foreground.
		JZVideoPlayer.releaseAllVideos();
	}

	@Override protected void onDestroy() {
		// Detaches the header views from the adapter and drops the list reference before the base
		// class tears down.
		if (rvPet != null && rvPet.getAdapter() != null) ((MyPublishAdapter) rvPet.getAdapter()).removeAllHeaderView();
		rvPet = null;
		super.onDestroy();
	}

}
