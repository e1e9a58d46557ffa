/*
 * Wraps ApiService so presenters reach the server through one object: each method forwards its
 * arguments unchanged and in order to a single endpoint and returns that endpoint's Observable.
 * Nothing is cached, retried, transformed or scheduled here, so threading, errors and disposal
 * belong to the subscriber. Many endpoints carry names other than the methods that call them, and
 * argument order varies between methods, so check both when tracing a request.
 */
package com.elvozo.mchprog.model.data;

import com.elvozo.mchprog.model.api.ApiService;
import com.elvozo.mchprog.model.bean.ActionCommentResult;
import com.elvozo.mchprog.model.bean.ArticleInfoResult;
import com.elvozo.mchprog.model.bean.BringPeopleResult;
import com.elvozo.mchprog.model.bean.BringStatusResult;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.bean.CreatePetResult;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.HomePetListResult;
import com.elvozo.mchprog.model.bean.HomeVipListResult;
import com.elvozo.mchprog.model.bean.MeInfoResult;
import com.elvozo.mchprog.model.bean.MyBringResult;
import com.elvozo.mchprog.model.bean.MyCommentResult;
import com.elvozo.mchprog.model.bean.MyMessageResult;
import com.elvozo.mchprog.model.bean.MyMsgResult;
import com.elvozo.mchprog.model.bean.MyPraiseResult;
import com.elvozo.mchprog.model.bean.MyPublishResult;
import com.elvozo.mchprog.model.bean.MySystemNoticeResult;
import com.elvozo.mchprog.model.bean.PetInfoResult;
import com.elvozo.mchprog.model.bean.SelectTopicResult;
import com.elvozo.mchprog.model.bean.ShitResult;
import com.elvozo.mchprog.model.bean.StatusResult;
import com.elvozo.mchprog.model.bean.TopicContentTopResult;
import com.elvozo.mchprog.model.bean.TopicResult;
import com.elvozo.mchprog.model.bean.UploadHeaderResult;
import com.elvozo.mchprog.model.bean.UserInfoResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * The one data source of the presenters: each method passes its arguments to one ApiService
 * endpoint.
 */
public class DataRepository {
    /**
     * Set once in the constructor and never replaced, so one repository always talks to the
     * service it was built with.
     */
    private final ApiService apiService;

    /**
     * No null check: a null service is accepted here and fails with a NullPointerException on the
     * first data call.
     */
    public DataRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    // ---- topics ----

    public Observable<TopicResult> getTopics() {
        // Takes no user or page; the whole index arrives in one TopicResult with both lists.
        return apiService.getTopicIndex();
    }

    public Observable<TopicContentTopResult> getTopicContentTop(String topicId, String userId) {
        // topicId comes first and userId second, the reverse of most methods here.
        return apiService.getTopicContentTop(topicId, userId);
    }

    public Observable<SelectTopicResult> getSelectTopics() {
        // No arguments, so every caller gets the same list regardless of user.
        return apiService.getSelectTopicList();
    }

    // The 精华 tab loads the most liked posts (hot_info), the 最新 tab the newest (new_info).
    public Observable<DiscoveryResult> getDiscoveryHot(int page, String userId, String topicId) {
        // Page, user and topic in that order; getDiscoveryLatest takes the same three and returns
        // the same type, so the two tabs differ only in which method is called.
        return apiService.getHotTopicList(page, userId, topicId);
    }

    public Observable<DiscoveryResult> getDiscoveryLatest(int page, String userId, String topicId) {
        return apiService.getNewTopicList(page, userId, topicId);
    }

    // ---- posts ----

    public Observable<DiscoveryResult> getDiscoveryList(int page, String articleId, String userId) {
        // Same DiscoveryResult shape as the topic lists, but the second argument is an articleId
        // and the third a userId; swapping them still compiles because both are Strings.
        return apiService.getArticleList(page, articleId, userId);
    }

    public Observable<ArticleInfoResult> getArticleInfo(String userId, String articleId, String replyId) {
        // All three are Strings, so order matters: user, article, reply.
        return apiService.getArticleInfo(userId, articleId, replyId);
    }

    public Observable<StatusResult> publishImageTopic(String userId, String token, String talkId,
                                                      String talkName, String content, List<String> images) {
        // No check on images: an empty list or null goes to the endpoint as is.
        return apiService.publishTopic(userId, token, talkId, talkName, content, images);
    }

    public Observable<StatusResult> publishVideoTopic(String userId, String token, String talkId,
                                                      String talkName, String content, String video) {
        // Same first five arguments as the image form, with one video String in place of the image
        // list.
        return apiService.publishVideo(userId, token, talkId, talkName, content, video);
    }

    /** May the user publish now (checked before the publish screens open). */
    public Observable<StatusResult> checkCanPublish(String userId) {
        // Only the userId is sent, with no token, unlike the publish calls.
        return apiService.checkUp(userId);
    }

    /** Feedback text. */
    public Observable<StatusResult> sendFeedback(String userId, String content) {
        // Goes to checkUpContent; trace the request by that name, not by sendFeedback.
        return apiService.checkUpContent(userId, content);
    }

    // like a post
    public Observable<StatusResult> submitLike(String userId, String articleId) {
        // Sent through voteComment although the target is an articleId; no token is passed.
        return apiService.voteComment(userId, articleId);
    }

    // report a post
    public Observable<StatusResult> reportArticle(String userId, String articleId) {
        // Takes only userId and articleId, like submitLike; the outcome arrives as a StatusResult
        // code.
        return apiService.reportArticle(userId, articleId);
    }

    // delete one's own post
    public Observable<StatusResult> deleteArticle(String userId, String articleId) {
        // Same two arguments as reportArticle; no token is sent.
        return apiService.deleteArticle(userId, articleId);
    }

    // ---- comments ----

    public Observable<CommentResult> getCommentList(String articleId, int page) {
        // articleId first and page second, the reverse of getDiscoveryList's page-first order.
        return apiService.getCommentList(articleId, page);
    }

    public Observable<ActionCommentResult> comment(String userId, String token, String articleId,
                                                   String content, String toUserId, String toReplyId) {
        // All six are Strings, so a swapped toUserId and toReplyId still compiles; keep this order
        // at call sites.
        return apiService.createComment(userId, token, articleId, content, toUserId, toReplyId);
    }

    // delete one's own comment
    public Observable<StatusResult> deleteComment(String userId, String articleId, String replyId) {
        // Goes to deleteReply with user, article and reply ids, the same order getArticleInfo
        // uses.
        return apiService.deleteReply(userId, articleId, replyId);
    }

    // ---- cloud-raise (bring) ----

    public Observable<BringStatusResult> getBringList(int page, String userId) {
        // Overloaded on (int, String) and returns BringStatusResult, while the one-argument
        // overload below returns MyBringResult; the argument types alone choose which runs.
        return apiService.getBringStatus(page, userId);
    }

    public Observable<MyBringResult> getBringList(String userId) {
        return apiService.getBringList(userId);
    }

    public Observable<BringPeopleResult> getBringPeopleList(String userId, int page) {
        // userId before page here, unlike getBringList(page, userId) above.
        return apiService.getPetBringList(userId, page);
    }

    // bring (act "1") or cancel (act "0") toUserId's pets
    public Observable<StatusResult> bringUser(String userId, String toUserId, String act, String token) {
        // act is a String, not a boolean; the token goes last, unlike the publish and comment
        // calls where it follows userId.
        return apiService.bringUser(userId, toUserId, act, token);
    }

    // ---- home ----

    public Observable<HomeVipListResult> getHomeVipList() {
        // No arguments; its result is the half VipPetZip pairs with getHomePetList.
        return apiService.getVipList();
    }

    public Observable<HomePetListResult> getHomePetList(String userId, int page, int count) {
        // page and count are both ints, so a swap compiles; user, page, count is also the order of
        // the praise, comment and notice lists below.
        return apiService.getHomePetList(userId, page, count);
    }

    // ---- users and profiles ----

    public Observable<UserInfoResult> getUserInfo(String userId) {
        return apiService.getUserInfo(userId);
    }

    public Observable<MeInfoResult> getMeInfo(String userId, String token) {
        // Unlike getUserInfo, this sends the token and returns a MeInfoResult.
        return apiService.getMeInfo(userId, token);
    }

    public Observable<StatusResult> updateNickname(String userId, String token, String nickname) {
        // Calls updateUserInfo, yet only a nickname is sent besides user and token.
        return apiService.updateUserInfo(userId, token, nickname);
    }

    public Observable<UploadHeaderResult> uploadHeader(String userId, String token, String uploaded, String type) {
        // uploaded and type pass through unchecked; the reply's headimg carries the server's
        // value.
        return apiService.uploadHeader(userId, token, uploaded, type);
    }

    public Observable<MyPublishResult> getMyPublish(String userId) {
        // Both overloads return MyPublishResult; this one reaches getMyPublishList, the
        // two-argument one getPetPublishList with a toUserId.
        return apiService.getMyPublishList(userId);
    }

    public Observable<MyPublishResult> getMyPublish(String userId, String toUserId) {
        return apiService.getPetPublishList(userId, toUserId);
    }

    public Observable<DiscoveryResult> getMyDiscovery(String userId, int page) {
        // Goes to getMyLikedList despite the method's name; the result is one DiscoveryResult
        // page.
        return apiService.getMyLikedList(userId, page);
    }

    public Observable<DiscoveryResult> getDiscovery(String userId, String toUserId, int page) {
        // Reaches getPetDataPage with toUserId between userId and page.
        return apiService.getPetDataPage(userId, toUserId, page);
    }

    // ---- pets ----

    public Observable<PetInfoResult> getPetInfo(String userId, String petId, String token) {
        // Token goes last here, unlike createPet where it follows userId.
        return apiService.getPetInfo(userId, petId, token);
    }

    public Observable<ShitResult> getShitInfo(String userId, String petId) {
        // No token is sent, unlike getPetInfo.
        return apiService.getShitInfo(userId, petId);
    }

    public Observable<CreatePetResult> createPet(String userId, String token, String petId, String petImage,
                                                 String petName, String petCity, String petType, String act,
                                                 String type, int petSex) {
        // Ten arguments forwarded in the same order; act and type are Strings and petSex the only
        // int, matching PetInfoResult's int petsex.
        return apiService.createPet(userId, token, petId, petImage, petName, petCity, petType, act, type, petSex);
    }

    public Observable<StatusResult> deletePet(String userId, String petId) {
        // Only user and pet id; no token, unlike createPet.
        return apiService.deletePet(userId, petId);
    }

    // ---- messages ----

    public Observable<MyMsgResult> getMyMessages(String userId) {
        return apiService.getNewMessageIndex(userId);
    }

    public Observable<MyMessageResult> getNewMessages(String userId, int page) {
        // Page but no count, unlike the praise, comment and notice lists below.
        return apiService.getNewMessageList(userId, page);
    }

    public Observable<MyPraiseResult> getMyPraises(String userId, int page, int count) {
        return apiService.getPraiseList(userId, page, count);
    }

    public Observable<MyCommentResult> getMyComments(String userId, int page, int count) {
        return apiService.getMyCommentList(userId, page, count);
    }

    public Observable<MySystemNoticeResult> getSystemNotices(String userId, int page, int count) {
        return apiService.getSystemNoticeList(userId, page, count);
    }

    /** Clear the messages of one kind. */
    public Observable<StatusResult> clearMessages(String userId, String type) {
        // Goes to deleteNews; type is a String passed on without any check.
        return apiService.deleteNews(userId, type);
    }
}
