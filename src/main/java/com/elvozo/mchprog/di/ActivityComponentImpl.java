/*
 * Wires one presenter into each screen declared by ActivityComponent. A Builder collects an
 * ActivityModule and a parent AppComponent, and build checks both before calling the private
 * constructor, which runs initialize once. initialize first creates a cached view provider and a
 * repository provider that asks the parent component. It then hands both to one presenter factory
 * per screen and wraps each presenter provider in a members injector. Each inject overload later
 * just forwards the screen to its injector, so presenters are requested from their providers at
 * injection time, not when the component is built.
 */
package com.elvozo.mchprog.di;

import com.elvozo.mchprog.base.BaseView;
import com.elvozo.mchprog.di2.ActivityModule;
import com.elvozo.mchprog.di2.ActivityModule_ProvideViewFactory;
import com.elvozo.mchprog.model.data.DataRepository;
import com.elvozo.mchprog.presenter.AboutPresenter;
import com.elvozo.mchprog.presenter.AboutPresenterFactory;
import com.elvozo.mchprog.presenter.ArticleDetailPresenter;
import com.elvozo.mchprog.presenter.ArticleDetailPresenterFactory;
import com.elvozo.mchprog.presenter.BringListPresenter;
import com.elvozo.mchprog.presenter.BringListPresenterFactory;
import com.elvozo.mchprog.presenter.CommentPresenter;
import com.elvozo.mchprog.presenter.CommentPresenterFactory;
import com.elvozo.mchprog.presenter.DiscoveryPresenter;
import com.elvozo.mchprog.presenter.DiscoveryPresenterFactory;
import com.elvozo.mchprog.presenter.FeedbackPresenter;
import com.elvozo.mchprog.presenter.FeedbackPresenterFactory;
import com.elvozo.mchprog.presenter.HomePresenter;
import com.elvozo.mchprog.presenter.HomePresenterFactory;
import com.elvozo.mchprog.presenter.MediaUploadPresenter;
import com.elvozo.mchprog.presenter.MediaUploadPresenterFactory;
import com.elvozo.mchprog.presenter.MyBringPresenter;
import com.elvozo.mchprog.presenter.MyBringPresenterFactory;
import com.elvozo.mchprog.presenter.MyCommentPresenter;
import com.elvozo.mchprog.presenter.MyCommentPresenterFactory;
import com.elvozo.mchprog.presenter.MyMessagePresenter;
import com.elvozo.mchprog.presenter.MyMessagePresenterFactory;
import com.elvozo.mchprog.presenter.MyMsgPresenter;
import com.elvozo.mchprog.presenter.MyMsgPresenterFactory;
import com.elvozo.mchprog.presenter.MyPublishPresenter;
import com.elvozo.mchprog.presenter.MyPublishPresenterFactory;
import com.elvozo.mchprog.presenter.PagingPresenter;
import com.elvozo.mchprog.presenter.PagingPresenterFactory;
import com.elvozo.mchprog.presenter.PeopleListPresenter;
import com.elvozo.mchprog.presenter.PeopleListPresenterFactory;
import com.elvozo.mchprog.presenter.PetCreatePresenter;
import com.elvozo.mchprog.presenter.PetCreatePresenterFactory;
import com.elvozo.mchprog.presenter.PetInfoPresenter;
import com.elvozo.mchprog.presenter.PetInfoPresenterFactory;
import com.elvozo.mchprog.presenter.PetPublishPresenter;
import com.elvozo.mchprog.presenter.PetPublishPresenterFactory;
import com.elvozo.mchprog.presenter.PraisePresenter;
import com.elvozo.mchprog.presenter.PraisePresenter_Factory;
import com.elvozo.mchprog.presenter.ProfilePresenter;
import com.elvozo.mchprog.presenter.ProfilePresenterFactory;
import com.elvozo.mchprog.presenter.StatusPresenter;
import com.elvozo.mchprog.presenter.StatusPresenterFactory;
import com.elvozo.mchprog.presenter.SystemNoticePresenter;
import com.elvozo.mchprog.presenter.SystemNoticePresenter_Factory;
import com.elvozo.mchprog.presenter.TopicContentTopPresenter;
import com.elvozo.mchprog.presenter.TopicContentTopPresenterFactory;
import com.elvozo.mchprog.presenter.TopicEssencePresenter;
import com.elvozo.mchprog.presenter.TopicEssencePresenterFactory;
import com.elvozo.mchprog.presenter.TopicListPresenter;
import com.elvozo.mchprog.presenter.TopicListPresenterFactory;
import com.elvozo.mchprog.presenter.UpdateUsernamePresenter;
import com.elvozo.mchprog.presenter.UpdateUsernamePresenterFactory;
import com.elvozo.mchprog.presenter.UserInfoPresenter;
import com.elvozo.mchprog.presenter.UserInfoPresenterFactory;
import com.elvozo.mchprog.presenter.VideoUploadPresenter;
import com.elvozo.mchprog.presenter.VideoUploadPresenterFactory;
import com.elvozo.mchprog.qiniu.activity.PlaybackActivity;
import com.elvozo.mchprog.qiniu.activity.PlaybackActivity_MembersInjector;
import com.elvozo.mchprog.ui.AboutActivity;
import com.elvozo.mchprog.ui.AboutActivity_MembersInjector;
import com.elvozo.mchprog.ui.ArticleInfoActivity;
import com.elvozo.mchprog.ui.ArticleInfoActivity_MembersInjector;
import com.elvozo.mchprog.ui.BringPeopleActivity;
import com.elvozo.mchprog.ui.BringPeopleActivity_MembersInjector;
import com.elvozo.mchprog.ui.CommentActivity;
import com.elvozo.mchprog.ui.CommentActivity_MembersInjector;
import com.elvozo.mchprog.ui.DiscoveryActivity;
import com.elvozo.mchprog.ui.DiscoveryActivity_MembersInjector;
import com.elvozo.mchprog.ui.FeedbackActivity;
import com.elvozo.mchprog.ui.FeedbackActivity_MembersInjector;
import com.elvozo.mchprog.ui.HomeActivity;
import com.elvozo.mchprog.ui.HomeActivity_MembersInjector;
import com.elvozo.mchprog.ui.MyBringActivity;
import com.elvozo.mchprog.ui.MyBringActivity_MembersInjector;
import com.elvozo.mchprog.ui.MyCommentActivity;
import com.elvozo.mchprog.ui.MyCommentActivity_MembersInjector;
import com.elvozo.mchprog.ui.MyMessageActivity;
import com.elvozo.mchprog.ui.MyMessageActivity_MembersInjector;
import com.elvozo.mchprog.ui.MyMsgActivity;
import com.elvozo.mchprog.ui.MyMsgActivity_MembersInjector;
import com.elvozo.mchprog.ui.MyPraiseActivity;
import com.elvozo.mchprog.ui.MyPraiseActivity_MembersInjector;
import com.elvozo.mchprog.ui.MyPublishActivity;
import com.elvozo.mchprog.ui.MyPublishActivity_MembersInjector;
import com.elvozo.mchprog.ui.MySystemNoticeActivity;
import com.elvozo.mchprog.ui.MySystemNoticeActivity_MembersInjector;
import com.elvozo.mchprog.ui.PetDetailActivity;
import com.elvozo.mchprog.ui.PetDetailActivity_MembersInjector;
import com.elvozo.mchprog.ui.PetPublishActivity;
import com.elvozo.mchprog.ui.PetPublishActivityInjector;
import com.elvozo.mchprog.ui.PetSetActivity;
import com.elvozo.mchprog.ui.PetSetActivityInjector;
import com.elvozo.mchprog.ui.SendPicActivity;
import com.elvozo.mchprog.ui.SendPicActivityInjector;
import com.elvozo.mchprog.ui.TopicContentActivity;
import com.elvozo.mchprog.ui.TopicContentActivityInjector;
import com.elvozo.mchprog.ui.UpdateUsernameActivity;
import com.elvozo.mchprog.ui.UpdateUsernameActivityInjector;
import com.elvozo.mchprog.ui.UserInfoActivity;
import com.elvozo.mchprog.ui.UserInfoActivityInjector;
import com.elvozo.mchprog.ui.WebPageActivity;
import com.elvozo.mchprog.ui.WebPageActivityInjector;
import com.elvozo.mchprog.ui.fragment.BringStatusFragment;
import com.elvozo.mchprog.ui.fragment.BringStatusFragment_MembersInjector;
import com.elvozo.mchprog.ui.fragment.HomeFragment;
import com.elvozo.mchprog.ui.fragment.HomeFragment_MembersInjector;
import com.elvozo.mchprog.ui.fragment.MeFragment;
import com.elvozo.mchprog.ui.fragment.MeFragment_MembersInjector;
import com.elvozo.mchprog.ui.fragment.TopicEssenceFragment;
import com.elvozo.mchprog.ui.fragment.TopicEssenceFragment_MembersInjector;
import com.elvozo.mchprog.ui.fragment.TopicFragment;
import com.elvozo.mchprog.ui.fragment.TopicFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is assigned once, inside initialize, and no method reassigns them. Instances exist
 * only through Builder.build, so a half-wired component is never handed out.
 */
public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Declaration order of the fields does not matter. Assignment order in initialize does, and
   * there this injector is set right after userInfoDataProvider.
   */
  private MembersInjector<UserInfoActivity> userInfoActivityInjector;

  /**
   * Presenter source for PlaybackActivity's injector, built by VideoUploadPresenterFactory.
   */
  private Provider<VideoUploadPresenter> playbackProvider;

  private MembersInjector<PlaybackActivity> playbackActivityInjector;

  private Provider<FeedbackPresenter> feedbackProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityInjector;

  /**
   * Yields PetInfoPresenter objects for PetDetailActivity.
   */
  private Provider<PetInfoPresenter> petDetailProvider;

  private MembersInjector<PetDetailActivity> petDetailActivityInjector;

  private Provider<MyMsgPresenter> myMsgProvider;

  private MembersInjector<MyMsgActivity> myMsgActivityInjector;

  private Provider<MyCommentPresenter> myCommentProvider;

  private MembersInjector<MyCommentActivity> myCommentActivityInjector;

  private Provider<PraisePresenter> myPraiseProvider;

  private MembersInjector<MyPraiseActivity> myPraiseActivityInjector;

  private Provider<SystemNoticePresenter> mySystemNoticeProvider;

  private MembersInjector<MySystemNoticeActivity> mySystemNoticeActivityInjector;

  /**
   * Yields ArticleDetailPresenter objects for ArticleInfoActivity.
   */
  private Provider<ArticleDetailPresenter> articleInfoProvider;

  private MembersInjector<ArticleInfoActivity> articleInfoActivityInjector;

  private Provider<UpdateUsernamePresenter> updateUsernameProvider;

  private MembersInjector<UpdateUsernameActivity> updateUsernameActivityInjector;

  private Provider<AboutPresenter> aboutProvider;

  private MembersInjector<AboutActivity> aboutActivityInjector;

  private Provider<PagingPresenter> webPageProvider;

  private MembersInjector<WebPageActivity> webPageActivityInjector;

  /**
   * HomeFragment's presenter source, separate from homeProvider. The fragment receives
   * HomePresenter while HomeActivity receives StatusPresenter, so the two never share a presenter
   * object through this component.
   */
  private Provider<HomePresenter> homeFragmentProvider;

  private MembersInjector<HomeFragment> homeFragmentInjector;

  /**
   * Yields BringListPresenter objects for BringStatusFragment.
   */
  private Provider<BringListPresenter> bringStatusProvider;

  private MembersInjector<BringStatusFragment> bringStatusFragmentInjector;

  /**
   * TopicFragment's presenter source; TopicEssenceFragment uses the separate topicEssenceProvider.
   */
  private Provider<TopicListPresenter> topicProvider;

  private MembersInjector<TopicFragment> topicFragmentInjector;

  private Provider<TopicEssencePresenter> topicEssenceProvider;

  private MembersInjector<TopicEssenceFragment> topicEssenceFragmentInjector;

  /**
   * Yields ProfilePresenter objects for MeFragment.
   */
  private Provider<ProfilePresenter> meFragmentProvider;

  private MembersInjector<MeFragment> meFragmentInjector;

  /**
   * Cached with DoubleCheck, so one BaseView is made per component on first use and every
   * presenter factory below receives it. All presenters created by one component therefore talk to
   * the same view object.
   */
  private Provider<BaseView> baseProvider;

  /**
   * Left uncached here: each get goes back to the parent AppComponent. The parent caches the
   * repository itself, so all presenters still see one instance.
   */
  private Provider<DataRepository> repositoryProvider;

  /**
   * Yields StatusPresenter objects and feeds homeActivityInjector.
   */
  private Provider<StatusPresenter> homeProvider;

  private MembersInjector<HomeActivity> homeActivityInjector;

  /**
   * Yields DiscoveryPresenter objects for DiscoveryActivity's injector.
   */
  private Provider<DiscoveryPresenter> discoveryProvider;

  private MembersInjector<DiscoveryActivity> discoveryActivityInjector;

  private Provider<TopicContentTopPresenter> topicContentProvider;

  private MembersInjector<TopicContentActivity> topicContentActivityInjector;

  /**
   * Yields PetCreatePresenter objects for PetSetActivity.
   */
  private Provider<PetCreatePresenter> petSetProvider;

  private MembersInjector<PetSetActivity> petSetActivityInjector;

  private Provider<MyBringPresenter> myBringProvider;

  private MembersInjector<MyBringActivity> myBringActivityInjector;

  private Provider<MyMessagePresenter> myMessageProvider;

  private MembersInjector<MyMessageActivity> myMessageActivityInjector;

  private Provider<CommentPresenter> commentDataProvider;

  private MembersInjector<CommentActivity> commentActivityInjector;

  private Provider<MyPublishPresenter> myPublishProvider;

  private MembersInjector<MyPublishActivity> myPublishActivityInjector;

  private Provider<PetPublishPresenter> petPublishProvider;

  private MembersInjector<PetPublishActivity> petPublishActivityInjector;

  /**
   * Yields PeopleListPresenter objects for BringPeopleActivity.
   */
  private Provider<PeopleListPresenter> bringPeopleProvider;

  private MembersInjector<BringPeopleActivity> bringPeopleActivityInjector;

  private Provider<MediaUploadPresenter> sendPicProvider;

  private MembersInjector<SendPicActivity> sendPicActivityInjector;

  /**
   * Declared last but assigned midway through initialize, before userInfoActivityInjector needs
   * it.
   */
  private Provider<UserInfoPresenter> userInfoDataProvider;

  /**
   * Private, so Builder.build is the only way in, and both dependencies have been checked by then.
   * The assert runs only when the JVM has assertions enabled. initialize then wires all providers
   * without requesting any presenter.
   */
  private ActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for configuration; the returned Builder starts with both dependencies unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked suppression covers the raw anonymous Factory assigned to a
   * Provider<DataRepository> field below.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Must come first. Every presenter factory below captures the current value of this field when
    // it is created, so assigning it later would hand each factory a null provider.
    this.baseProvider =
        DoubleCheck.provider(ActivityModule_ProvideViewFactory.create(builder.activityModule));

    // Exposes the repository of the parent component as a provider.
    this.repositoryProvider =
        new Factory() {
          // Copied from the builder once, so calling setAppComponent again on the same builder
          // after build does not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Object get() {
            // Delegates to repository() so the null check runs on every request, not just once.
            return repository();
          }

          public DataRepository repository() {
            // If the parent returns null, this throws NullPointerException with the given message.
            // That happens while a presenter is being created during inject, not at build time.
            return Preconditions.checkNotNull(
                appComponent.getRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Every presenter factory from here on receives the same pair: the cached view provider and
    // the parent-backed repository provider. Both must already be assigned above.
    this.homeProvider =
        StatusPresenterFactory.create(baseProvider, repositoryProvider);
    // Each injector is created right after its presenter provider for the same reason. create
    // captures the provider reference, so swapping the two lines would pass null.
    this.homeActivityInjector =
        HomeActivity_MembersInjector.create(homeProvider);
    this.discoveryProvider =
        DiscoveryPresenterFactory.create(baseProvider, repositoryProvider);
    this.discoveryActivityInjector =
        DiscoveryActivity_MembersInjector.create(discoveryProvider);
    this.topicContentProvider =
        TopicContentTopPresenterFactory.create(baseProvider, repositoryProvider);
    // TopicContentActivityInjector lacks the _MembersInjector suffix, as do the injectors for
    // PetSet, PetPublish, SendPic, UserInfo, UpdateUsername and WebPage. All of them are created
    // the same way from one provider.
    this.topicContentActivityInjector =
        TopicContentActivityInjector.create(topicContentProvider);
    this.petSetProvider =
        PetCreatePresenterFactory.create(baseProvider, repositoryProvider);
    this.petSetActivityInjector =
        PetSetActivityInjector.create(petSetProvider);
    this.myBringProvider =
        MyBringPresenterFactory.create(baseProvider, repositoryProvider);
    this.myBringActivityInjector =
        MyBringActivity_MembersInjector.create(myBringProvider);
    this.myMessageProvider =
        MyMessagePresenterFactory.create(baseProvider, repositoryProvider);
    this.myMessageActivityInjector =
        MyMessageActivity_MembersInjector.create(myMessageProvider);
    this.commentDataProvider =
        CommentPresenterFactory.create(baseProvider, repositoryProvider);
    this.commentActivityInjector =
        CommentActivity_MembersInjector.create(commentDataProvider);
    this.myPublishProvider =
        MyPublishPresenterFactory.create(baseProvider, repositoryProvider);
    this.myPublishActivityInjector =
        MyPublishActivity_MembersInjector.create(myPublishProvider);
    this.petPublishProvider =
        PetPublishPresenterFactory.create(baseProvider, repositoryProvider);
    this.petPublishActivityInjector =
        PetPublishActivityInjector.create(petPublishProvider);
    this.bringPeopleProvider =
        PeopleListPresenterFactory.create(baseProvider, repositoryProvider);
    this.bringPeopleActivityInjector =
        BringPeopleActivity_MembersInjector.create(bringPeopleProvider);
    // SendPicActivity gets a MediaUploadPresenter, while PlaybackActivity below gets a
    // VideoUploadPresenter; both are built from the same view and repository providers.
    this.sendPicProvider =
        MediaUploadPresenterFactory.create(baseProvider, repositoryProvider);
    this.sendPicActivityInjector =
        SendPicActivityInjector.create(sendPicProvider);
    this.userInfoDataProvider =
        UserInfoPresenterFactory.create(baseProvider, repositoryProvider);
    this.userInfoActivityInjector =
        UserInfoActivityInjector.create(userInfoDataProvider);
    // PlaybackActivity lives in another package but is wired the same way as the ui screens.
    this.playbackProvider =
        VideoUploadPresenterFactory.create(baseProvider, repositoryProvider);
    this.playbackActivityInjector =
        PlaybackActivity_MembersInjector.create(playbackProvider);
    this.feedbackProvider =
        FeedbackPresenterFactory.create(baseProvider, repositoryProvider);
    this.feedbackActivityInjector =
        FeedbackActivity_MembersInjector.create(feedbackProvider);
    this.petDetailProvider =
        PetInfoPresenterFactory.create(baseProvider, repositoryProvider);
    this.petDetailActivityInjector =
        PetDetailActivity_MembersInjector.create(petDetailProvider);
    this.myMsgProvider =
        MyMsgPresenterFactory.create(baseProvider, repositoryProvider);
    this.myMsgActivityInjector =
        MyMsgActivity_MembersInjector.create(myMsgProvider);
    this.myCommentProvider =
        MyCommentPresenterFactory.create(baseProvider, repositoryProvider);
    this.myCommentActivityInjector =
        MyCommentActivity_MembersInjector.create(myCommentProvider);
    // PraisePresenter_Factory and SystemNoticePresenter_Factory use an underscore in their names,
    // unlike the other factories here, but take the same two arguments.
    this.myPraiseProvider =
        PraisePresenter_Factory.create(baseProvider, repositoryProvider);
    this.myPraiseActivityInjector =
        MyPraiseActivity_MembersInjector.create(myPraiseProvider);
    this.mySystemNoticeProvider =
        SystemNoticePresenter_Factory.create(baseProvider, repositoryProvider);
    this.mySystemNoticeActivityInjector =
        MySystemNoticeActivity_MembersInjector.create(mySystemNoticeProvider);
    this.articleInfoProvider =
        ArticleDetailPresenterFactory.create(baseProvider, repositoryProvider);
    this.articleInfoActivityInjector =
        ArticleInfoActivity_MembersInjector.create(articleInfoProvider);
    this.updateUsernameProvider =
        UpdateUsernamePresenterFactory.create(baseProvider, repositoryProvider);
    this.updateUsernameActivityInjector =
        UpdateUsernameActivityInjector.create(updateUsernameProvider);
    // AboutActivity and MeFragment use different factories: AboutPresenterFactory here,
    // ProfilePresenterFactory for meFragmentProvider.
    this.aboutProvider =
        AboutPresenterFactory.create(baseProvider, repositoryProvider);
    this.aboutActivityInjector =
        AboutActivity_MembersInjector.create(aboutProvider);
    this.webPageProvider =
        PagingPresenterFactory.create(baseProvider, repositoryProvider);
    this.webPageActivityInjector =
        WebPageActivityInjector.create(webPageProvider);
    this.homeFragmentProvider =
        HomePresenterFactory.create(baseProvider, repositoryProvider);
    this.homeFragmentInjector =
        HomeFragment_MembersInjector.create(homeFragmentProvider);
    this.bringStatusProvider =
        BringListPresenterFactory.create(baseProvider, repositoryProvider);
    this.bringStatusFragmentInjector =
        BringStatusFragment_MembersInjector.create(bringStatusProvider);
    this.topicProvider =
        TopicListPresenterFactory.create(baseProvider, repositoryProvider);
    this.topicFragmentInjector =
        TopicFragment_MembersInjector.create(topicProvider);
    this.topicEssenceProvider =
        TopicEssencePresenterFactory.create(baseProvider, repositoryProvider);
    this.topicEssenceFragmentInjector =
        TopicEssenceFragment_MembersInjector.create(topicEssenceProvider);
    // Set last. Nothing else in initialize reads it, so its position only needs to come before
    // meFragmentInjector.
    this.meFragmentProvider =
        ProfilePresenterFactory.create(baseProvider, repositoryProvider);
    this.meFragmentInjector =
        MeFragment_MembersInjector.create(meFragmentProvider);
  }

  /**
   * Each inject overload forwards the screen to its injector, which sets the injected members in
   * place using a presenter from the matching provider. Calling it again on the same screen
   * repeats the injection.
   */
  @Override
  public void inject(HomeActivity activity) {
    homeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DiscoveryActivity activity) {
    discoveryActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TopicContentActivity activity) {
    topicContentActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PetSetActivity activity) {
    // PetSetActivity receives a PetCreatePresenter via the suffix-less PetSetActivityInjector.
    petSetActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyBringActivity activity) {
    myBringActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyMessageActivity activity) {
    myMessageActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CommentActivity activity) {
    commentActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyPublishActivity activity) {
    myPublishActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PetPublishActivity activity) {
    petPublishActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BringPeopleActivity activity) {
    bringPeopleActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SendPicActivity activity) {
    sendPicActivityInjector.injectMembers(activity);
  }

  /**
   * UserInfoActivity's injector was built from userInfoDataProvider, so this screen receives a
   * UserInfoPresenter.
   */
  @Override
  public void inject(UserInfoActivity activity) {
    userInfoActivityInjector.injectMembers(activity);
  }

  /**
   * PlaybackActivity receives a VideoUploadPresenter through playbackProvider.
   */
  @Override
  public void inject(PlaybackActivity activity) {
    playbackActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityInjector.injectMembers(activity);
  }

  /**
   * PetDetailActivity receives a PetInfoPresenter.
   */
  @Override
  public void inject(PetDetailActivity activity) {
    petDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyMsgActivity activity) {
    myMsgActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyCommentActivity activity) {
    myCommentActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyPraiseActivity activity) {
    myPraiseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MySystemNoticeActivity activity) {
    mySystemNoticeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ArticleInfoActivity activity) {
    articleInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UpdateUsernameActivity activity) {
    updateUsernameActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
    aboutActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WebPageActivity activity) {
    webPageActivityInjector.injectMembers(activity);
  }

  /**
   * Fragment overloads follow the same pattern as the activity ones and share this component's
   * cached BaseView.
   */
  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentInjector.injectMembers(fragment);
  }

  /**
   * BringStatusFragment receives a BringListPresenter through bringStatusProvider.
   */
  @Override
  public void inject(BringStatusFragment fragment) {
    bringStatusFragmentInjector.injectMembers(fragment);
  }

  /**
   * TopicFragment receives a TopicListPresenter; TopicEssenceFragment below uses its own provider
   * and presenter type.
   */
  @Override
  public void inject(TopicFragment fragment) {
    topicFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TopicEssenceFragment fragment) {
    topicEssenceFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MeFragment fragment) {
    meFragmentInjector.injectMembers(fragment);
  }

  /**
   * Both fields start null and, unlike AppComponentImpl.Builder, have no defaults, so build
   * refuses to proceed until each has been set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks run in field order, so with both missing the exception names the module, as in
     * 'com.elvozo.mchprog.di2.ActivityModule must be set'. Each successful call creates a fresh
     * component with its own cached BaseView.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Reached only when the module is present, so a missing AppComponent alone gives
      // 'com.elvozo.mchprog.di.AppComponent must be set'.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passing this lets initialize read both fields directly. The builder keeps them, so a
      // second build returns another independent component sharing the same module and parent.
      return new ActivityComponentImpl(this);
    }

    /**
     * A null argument fails here with NullPointerException instead of later in build. Returning
     * this allows chaining, e.g. builder().setActivityModule(m).setAppComponent(a).build().
     */
    public Builder setActivityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * The component stored here is the one whose getRepository backs every presenter's repository
     * provider.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
