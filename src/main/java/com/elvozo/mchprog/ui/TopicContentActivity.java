/*
 * Shows one topic's header and two tabbed lists of its posts, "精华" and "最新". The topic id comes
 * from the "tid" intent extra and is passed to both TopicEssenceFragment instances and to
 * presenter.loadTopContent. onTopLoaded then fills the header image and text. The tab bar and
 * ViewPager mirror each other through their listeners, and any playing video is released on page
 * switches, on pause and before a back press is handled.
 */
package com.elvozo.mchprog.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.elvozo.mchprog.App;
import com.elvozo.mchprog.R;
import com.elvozo.mchprog.base.BaseActivity;
import com.elvozo.mchprog.contract.TopicContentContract;
import com.elvozo.mchprog.model.bean.TopicContentTopResult;
import com.elvozo.mchprog.model.bean.entity.TabEntity;
import com.elvozo.mchprog.presenter.TopicContentTopPresenter;
import com.elvozo.mchprog.ui.fragment.TopicEssenceFragment;
import com.elvozo.mchprog.util.ImageLoader;
import com.elvozo.mchprog.util.SpanBuilder;
import com.elvozo.mchprog.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicContentActivity extends BaseActivity<TopicContentTopPresenter> implements TopicContentContract.View2 {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.rl_topic)
    RelativeLayout rlTopic;
    @BindView(R.id.ctl_bar)
    CommonTabLayout ctlBar;
    @BindView(R.id.iv_topic)
    ImageView ivTopic;

    @BindView(R.id.ll_av_loading_transparent_44)
    LinearLayout llAvLoadingTransparent44;

    @BindView(R.id.vp_topic)
    ViewPager vpTopic;

    @BindView(R.id.title_cline)
    ImageView titleCline;

    @BindView(R.id.cline)
    View cline;

    /**
     * Read from the intent in initData; when it is missing, the tabs, pager and header load are
     * never set up.
     */
    private String topicId;

    /**
     * Order must match fragments: index 0 is the essence list and index 1 the newest list, used
     * for both tab labels and page titles.
     */
    private String[] tabTitles = {"精华", "最新"};
    /**
     * Backs TopicPagerAdapter; filled once by initFragments before the adapter is set, and cleared
     * in onDestroy.
     */
    private List<TopicEssenceFragment> fragments = new ArrayList<>();

    private class TopicPagerAdapter extends FragmentPagerAdapter {

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_content;
    }

    @Override
    protected void initView() {
        buildComponent().inject(TopicContentActivity.this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tvTitle.setText("话题");
        tvTitle.setTextColor(Color.WHITE);
        titleCline.setVisibility(View.GONE);

        // An empty or missing "tid" shows an error toast and returns, leaving the pager without an
        // adapter.
        topicId = getIntent().getStringExtra("tid");
        if (TextUtils.isEmpty(topicId)) {
            ToastUtils.show(this, R.string.info_error);

            return;
        }

        // The two tab entities take their labels from tabTitles and have no icons (0, 0).
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(tabTitles[0], 0, 0));
        tabEntities.add(new TabEntity(tabTitles[1], 0, 0));

        ctlBar.setTabData(tabEntities);

        initFragments(topicId);
        // initFragments must run before this line, because the adapter reads fragments.size() for
        // its count.
        vpTopic.setAdapter(new TopicPagerAdapter(getSupportFragmentManager()));
        setupTabAndPager();

        presenter.loadTopContent(topicId);
    }

    private void setupTabAndPager() {
        ctlBar.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager, which then fires onPageSelected and keeps the
                // tab bar in sync.
                vpTopic.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vpTopic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onPageSelected is not fired for the initial page when the adapter is set, so
                // only later page switches reach this call. Each switch calls loadData again on
                // the selected fragment: the pager's own, which after a recreation is the restored
                // one rather than the entry in fragments.
                JZVideoPlayer.releaseAllVideos();

                ctlBar.setCurrentTab(position);

                TopicEssenceFragment fragment = (TopicEssenceFragment) vpTopic.getAdapter().instantiateItem(vpTopic, position);
                fragment.loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both pages use TopicEssenceFragment with the same tid; only the "TOPIC_TYPE" argument
     * ("TOPIC_ESSENCE" or "TOPIC_NEW") tells them apart. The add order fixes their pager
     * positions.
     */
    private void initFragments(String topicId) {
        TopicEssenceFragment essenceFragment = new TopicEssenceFragment();
        Bundle essenceArgs = new Bundle();
        essenceArgs.putString("tid", topicId);
        essenceArgs.putString("TOPIC_TYPE", "TOPIC_ESSENCE");
        essenceFragment.setArguments(essenceArgs);

        TopicEssenceFragment newFragment = new TopicEssenceFragment();
        Bundle newArgs = new Bundle();
        newArgs.putString("tid", topicId);
        newArgs.putString("TOPIC_TYPE", "TOPIC_NEW");
        newFragment.setArguments(newArgs);

        fragments.add(essenceFragment);
        fragments.add(newFragment);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.back})
    void click() {
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // When the video player consumes the back press (for example by leaving full screen), the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }

        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases any playing video so playback does not continue while the screen is hidden.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        if (vpTopic != null) {
            // Removing the pager's child views and clearing the list before super.onDestroy drops
            // this activity's references to the page views and fragments.
            vpTopic.removeAllViews();
        }

        if (fragments != null) {
            fragments.clear();
        }

        super.onDestroy();
    }

    @Override
    public void onFinish(boolean isVisible) {
        setViewVisible(llAvLoadingTransparent44, isVisible);
    }

    @Override
    public void onTopLoaded(TopicContentTopResult result) {
        // A null or empty image URL becomes an empty string before loading into ivTopic.
        ImageLoader.load(App.getInstance(), TextUtils.concat("",
                TextUtils.isEmpty(result.getTalkimage()) ? "" : result.getTalkimage()).toString(), ivTopic,
                4);

        // The header text is a blank line, the topic name in white at size 14, two line breaks,
        // then the description in white at size 12.
        CharSequence span = new SpanBuilder()
                .appendLine()
                .append(result.getTalkname())
                .size(14, true)
                .setForegroundColor(Color.WHITE)
                .appendLine()
                .appendLine()
                .append(result.getTalkdesc())
                .size(12, true)
                .setForegroundColor(Color.WHITE)
                .build();
        tvTopic.setText(span);
    }
}
