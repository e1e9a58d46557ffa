/*
 * Declares the injection entry points for screens: each overload takes one activity or fragment
 * and fills in its injected members, which ActivityComponentImpl does by handing the screen to an
 * injector built around a presenter provider. Java picks the overload at compile time from the
 * argument's static type. Callers must therefore pass a reference typed as the concrete screen
 * class, because one held as a shared base type matches none of these methods.
 */
package com.elvozo.mchprog.di;

import com.elvozo.mchprog.qiniu.activity.PlaybackActivity;
import com.elvozo.mchprog.ui.AboutActivity;
import com.elvozo.mchprog.ui.ArticleInfoActivity;
import com.elvozo.mchprog.ui.BringPeopleActivity;
import com.elvozo.mchprog.ui.CommentActivity;
import com.elvozo.mchprog.ui.DiscoveryActivity;
import com.elvozo.mchprog.ui.FeedbackActivity;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.MyBringActivity;
import com.elvozo.mchprog.ui.MyCommentActivity;
import com.elvozo.mchprog.ui.MyMessageActivity;
import com.elvozo.mchprog.ui.MyMsgActivity;
import com.elvozo.mchprog.ui.MyPraiseActivity;
import com.elvozo.mchprog.ui.MyPublishActivity;
import com.elvozo.mchprog.ui.MySystemNoticeActivity;
import com.elvozo.mchprog.ui.PetDetailActivity;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.ui.PetSetActivity;
import com.elvozo.mchprog.ui.SendPicActivity;
import com.elvozo.mchprog.ui.TopicContentActivity;
import com.elvozo.mchprog.ui.UpdateUsernameActivity;
import com.elvozo.mchprog.ui.UserInfoActivity;
import com.elvozo.mchprog.ui.WebPageActivity;
import com.elvozo.mchprog.ui.fragment.BringStatusFragment;
import com.elvozo.mchprog.ui.fragment.HomeFragment;
import com.elvozo.mchprog.ui.fragment.MeFragment;
import com.elvozo.mchprog.ui.fragment.TopicEssenceFragment;
import com.elvozo.mchprog.ui.fragment.TopicFragment;

public interface ActivityComponent {

  /**
   * Each method returns nothing and changes the screen in place, so it has to run before the
   * screen first reads its injected presenter.
   */
  void inject(HomeActivity activity);

  void inject(DiscoveryActivity activity);

  void inject(TopicContentActivity activity);

  void inject(PetSetActivity activity);

  void inject(MyBringActivity activity);

  void inject(MyMessageActivity activity);

  void inject(CommentActivity activity);

  void inject(MyPublishActivity activity);

  void inject(PetPublishActivity activity);

  void inject(BringPeopleActivity activity);

  void inject(SendPicActivity activity);

  void inject(UserInfoActivity activity);

  void inject(PlaybackActivity activity);

  void inject(FeedbackActivity activity);

  void inject(PetDetailActivity activity);

  void inject(MyMsgActivity activity);

  void inject(MyCommentActivity activity);

  void inject(MyPraiseActivity activity);

  void inject(MySystemNoticeActivity activity);

  void inject(ArticleInfoActivity activity);

  void inject(UpdateUsernameActivity activity);

  void inject(AboutActivity activity);

  void inject(WebPageActivity activity);

  /**
   * Fragments are injected the same way as activities. When they go through the same component
   * instance, they share that component's cached view object with any activity it injected.
   */
  void inject(HomeFragment fragment);

  void inject(BringStatusFragment fragment);

  void inject(TopicFragment fragment);

  void inject(TopicEssenceFragment fragment);

  void inject(MeFragment fragment);
}
