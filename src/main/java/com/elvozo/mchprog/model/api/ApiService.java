/*
 * Declares the endpoints of one PHP backend as Retrofit POST methods, each returning an RxJava
 * Observable of a result bean. The backend chooses its handler from the m and a query values in
 * each fixed path, while per-call data travels as url-encoded form fields. Paged lists take a page
 * number: some fix the page size with a count in the path, and others let the caller send count as
 * a field. Almost every call identifies the caller by userid, and some also send a token next to
 * it.
 */
package com.elvozo.mchprog.model.api;

import io.reactivex.Observable;

import com.elvozo.mchprog.model.bean.ActionCommentResult;
import com.elvozo.mchprog.model.bean.ArticleInfoResult;
import com.elvozo.mchprog.model.bean.BringPeopleResult;
import com.elvozo.mchprog.model.bean.BringStatusResult;
import com.elvozo.mchprog.model.bean.CommentResult;
import com.elvozo.mchprog.model.bean.CreatePetResult;
import com.elvozo.mchprog.model.bean.DiscoveryResult;
import com.elvozo.mchprog.model.bean.HomePetListResult;
import com.elvozo.mchprog.model.bean.HomeVipListResult;
import com.elvozo.mchprog.model.bean.LoginResult;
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit数据Api
 * 注意事项:
 * Post请求: 在@POST中使用确定的绝对路径;所有参数在@Field中配置
 */
public interface ApiService {

    @POST("/index.php?m=Talk&a=index")
    Observable<TopicResult> getTopicIndex();

    @FormUrlEncoded
    @POST("/index.php?m=LoginApi&a=login")
    Observable<LoginResult> login(
        @Field("opentype") String token_type,
        @Field("tokenid") String tokenId,
        @Field("name") String userName,
        @Field("uploadicon") String icon,
        @Field("deviceid") String deviceId,
        @Field("platform") String phone
    );

    /**
     * The page size is fixed at 15 by the count query in the path, so callers pass only page.
     */
    @FormUrlEncoded
    @POST("/index.php?m=List&a=new_list&count=15")
    Observable<MyMessageResult> getNewMessageList(
        @Field("userid") String userId,
        @Field("page") int page
    );

    /**
     * The topic id is sent as tid, the same field name that the hot and new topic lists use.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Talk&a=talk_info")
    Observable<TopicContentTopResult> getTopicContentTop(
        @Field("tid") String id,
        @Field("userid") String userId
    );

    /**
     * getHotTopicList and getNewTopicList send identical fields and both decode to
     * DiscoveryResult. Only the a value differs (hot_info versus new_info), and both fix count at
     * 10.
     */
    @FormUrlEncoded
    @POST("/index.php?m=Talk&a=hot_info&count=10")
    Observable<DiscoveryResult> getHotTopicList(
        @Field("page") int page,
        @Field("userid") String userId,
        @Field("tid") String id
    );

    @FormUrlEncoded
    @POST("/index.php?m=Talk&a=new_info&count=10")
    Observable<DiscoveryResult> getNewTopicList(
        @Field("page") int page,
        @Field("userid") String userId,
        @Field("tid") String id
    );

    /**
     * This takes only userid, unlike the paged getNewMessageList, which also sends page.
     */
    @FormUrlEncoded
    @POST("/index.php?m=List&a=new_index")
    Observable<MyMsgResult> getNewMessageIndex(
        @Field("userid") String userId
    );

    @FormUrlEncoded
    @POST("/index.php?m=CommentApi&a=comment_create")
    Observable<ActionCommentResult> createComment(
        @Field("userid") String userId,
        @Field("token") String token,
        @Field("articleid") String articleId,
        @Field("content") String content,
        @Field("touid") String toUserId,
        @Field("torid") String toReplyId
    );

    /**
     * The page size is fixed at 10 by the path, so only page and userid are sent.
     */
    @FormUrlEncoded
    @POST("/index.php?m=list&a=bring&count=10")
    Observable<BringStatusResult> getBringStatus(
        @Field("page") int page,
        @Field("userid") String userId
    );

    @FormUrlEncoded
    @POST("/index.php?m=List&a=bring_list")
    Observable<MyBringResult> getBringList(
        @Field("userid") String userId
    );

    /**
     * Here count is a form field rather than part of the path, so the caller picks the page size.
     * For example, page 2 with count 20 sends page=2 and count=20. getMyCommentList and
     * getSystemNoticeList work the same way.
     */
    @FormUrlEncoded
    @POST("/index.php?m=List&a=up_list")
    Observable<MyPraiseResult> getPraiseList(
        @Field("userid") String userId,
        @Field("page") int page,
        @Field("count") int count
    );

    @FormUrlEncoded
    @POST("/index.php?m=List&a=reply_list")
    Observable<MyCommentResult> getMyCommentList(
        @Field("userid") String userId,
        @Field("page") int page,
        @Field("count") int count
    );

    @FormUrlEncoded
    @POST("/index.php?m=List&a=myup")
    Observable<MyPublishResult> getMyPublishList(
        @Field("userid") String userId
    );

    @FormUrlEncoded
    @POST("/index.php?m=List&a=notice_list")
    Observable<MySystemNoticeResult> getSystemNoticeList(
        @Field("userid") String userId,
        @Field("page") int page,
        @Field("count") int count
    );

    /**
     * This uses the getPetData action with no paging and decodes to MyPublishResult.
     * getPetDataPage uses getPetData2 with page and a fixed count of 10, and decodes to
     * DiscoveryResult.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=getPetData")
    Observable<MyPublishResult> getPetPublishList(
        @Field("userid") String userId,
        @Field("touid") String toUserId
    );

    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=article_info")
    Observable<ArticleInfoResult> getArticleInfo(
        @Field("userid") String userId,
        @Field("articleid") String articleId,
        @Field("replyid") String replyId
    );

    /**
     * The article id is sent under the field name id, not articleid as in the other article calls.
     */
    @FormUrlEncoded
    @POST("/index.php?m=CommentApi&a=comment_list&count=15")
    Observable<CommentResult> getCommentList(
        @Field("id") String articleId,
        @Field("page") int page
    );

    @FormUrlEncoded
    @POST("/index.php?m=FeedbackApi&a=complaint")
    Observable<StatusResult> reportArticle(
        @Field("userid") String userId,
        @Field("articleid") String articleId
    );

    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=delete_article")
    Observable<StatusResult> deleteArticle(
        @Field("userid") String userId,
        @Field("articleid") String articleId
    );

    @FormUrlEncoded
    @POST("/index.php?m=CommentApi&a=delete_reply")
    Observable<StatusResult> deleteReply(
        @Field("userid") String userId,
        @Field("articelid") String articleId,
        @Field("replyid") String replyId
    );

    @POST("/index.php?m=Talk&a=lists")
    Observable<SelectTopicResult> getSelectTopicList();

    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=pet_info")
    Observable<PetInfoResult> getPetInfo(
        @Field("userid") String userId,
        @Field("petid") String petId,
        @Field("token") String token
    );

    @FormUrlEncoded
    @POST("/index.php?m=CommentApi&a=shitinfo")
    Observable<ShitResult> getShitInfo(
        @Field("userid") String userId,
        @Field("petid") String petId
    );

    /**
     * checkUp and checkUpContent post to the same isup action. They differ only in that
     * checkUpContent also sends a content field.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=isup")
    Observable<StatusResult> checkUp(
        @Field("userid") String userId
    );

    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=delete_pet")
    Observable<StatusResult> deletePet(
        @Field("userid") String userId,
        @Field("petid") String petId
    );

    /**
     * The page size is fixed at 15 by the path.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=pet_bring&count=15")
    Observable<BringPeopleResult> getPetBringList(
        @Field("userid") String userId,
        @Field("page") int page
    );

    /**
     * The act string is passed through unchanged. Its allowed values are decided by the server,
     * not by this interface.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=bring")
    Observable<StatusResult> bringUser(
        @Field("userid") String userId,
        @Field("touid") String toUserId,
        @Field("act") String act,
        @Field("token") String token
    );

    /**
     * publishTopic and publishVideo post to the same up action. They differ by the fixed type
     * value in the path and by sending image[] or video. Each element of images becomes its own
     * image[] field, in list order, so an empty list sends no image field.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=up&type=1")
    Observable<StatusResult> publishTopic(
        @Field("userid") String userId,
        @Field("token") String token,
        @Field("talkid") String talkId,
        @Field("talkname") String talkName,
        @Field("content") String content,
        @Field("image[]") List<String> images
    );

    /**
     * video is a single string field, unlike the list of images sent by publishTopic.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=up&type=2")
    Observable<StatusResult> publishVideo(
        @Field("userid") String userId,
        @Field("token") String token,
        @Field("talkid") String talkId,
        @Field("talkname") String talkName,
        @Field("content") String content,
        @Field("video") String video
    );

    @FormUrlEncoded
    @POST("/index.php?m=CommentApi&a=vote_to")
    Observable<StatusResult> voteComment(
        @Field("userid") String userId,
        @Field("id") String id
    );

    /**
     * content is form-encoded like every other field, so any text length travels in the request
     * body rather than the URL.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=isup")
    Observable<StatusResult> checkUpContent(
        @Field("userid") String userId,
        @Field("content") String content
    );

    @FormUrlEncoded
    @POST("/index.php?m=List&a=userinfo")
    Observable<UserInfoResult> getUserInfo(
        @Field("userid") String userId
    );

    /**
     * The page size is fixed at 10 by the path, and the response decodes to the same
     * DiscoveryResult type as the topic lists.
     */
    @FormUrlEncoded
    @POST("/index.php?m=List&a=myup2&count=10")
    Observable<DiscoveryResult> getMyLikedList(
        @Field("userid") String userId,
        @Field("page") int page
    );

    @POST("/index.php?m=List&a=vlist")
    Observable<HomeVipListResult> getVipList();

    /**
     * count is a caller-supplied field here, while getPetDataPage and getArticleList fix it at 10
     * in the path.
     */
    @FormUrlEncoded
    @POST("/index.php?m=List&a=alist")
    Observable<HomePetListResult> getHomePetList(
        @Field("userid") String userId,
        @Field("page") int page,
        @Field("count") int count
    );

    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=getPetData2&count=10")
    Observable<DiscoveryResult> getPetDataPage(
        @Field("userid") String userId,
        @Field("touid") String toUserId,
        @Field("page") int page
    );

    /**
     * This takes page first, then articleid and userid; the order of arguments here does not
     * affect the order of fields on the wire.
     */
    @FormUrlEncoded
    @POST("/index.php?m=List&a=article_list&count=10")
    Observable<DiscoveryResult> getArticleList(
        @Field("page") int page,
        @Field("articleid") String articleId,
        @Field("userid") String userId
    );

    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=delete_news")
    Observable<StatusResult> deleteNews(
        @Field("userid") String userId,
        @Field("type") String type
    );

    /**
     * Only nickname is updated through this call. userid and token accompany it in the same way as
     * in getMeInfo.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=update_info")
    Observable<StatusResult> updateUserInfo(
        @Field("userid") String userId,
        @Field("token") String token,
        @Field("nickname") String nickname
    );

    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=user_info")
    Observable<MeInfoResult> getMeInfo(
        @Field("userid") String userId,
        @Field("token") String token
    );

    /**
     * The image travels as base64 text inside a url-encoded form. The characters +, / and = are
     * therefore percent-encoded, which makes the body larger than the base64 string itself.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=upload_icon")
    Observable<UploadHeaderResult> uploadHeader(
        @Field("userid") String userId,
        @Field("token") String token,
        @Field("uploaded") String imageBase64,
        @Field("type") String suffix
    );

    /**
     * petSex is the only int among the fields and is sent as its decimal text. The other nine
     * values are strings that are passed through as given.
     */
    @FormUrlEncoded
    @POST("/index.php?m=UsersApi&a=addpet")
    Observable<CreatePetResult> createPet(
        @Field("userid") String userId,
        @Field("token") String token,
        @Field("petid") String petId,
        @Field("petimage") String petImage,
        @Field("petname") String petName,
        @Field("petcity") String cityCode,
        @Field("pettype") String petType,
        @Field("act") String act,
        @Field("type") String type,
        @Field("petsex") int petSex
    );
}
