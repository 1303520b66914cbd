/*
 * Declares the app's Retrofit service, where each abstract method maps one server endpoint to an
 * rx Observable of a response wrapper. Annotations set the verb, the path and how arguments are
 * encoded. Most methods post form-encoded fields. A few send a prepared RequestBody, a
 * converter-serialized map, multipart parts, or take their whole target from a @Url argument. The
 * nested Builder is the entry point: it asks the HttpUtils singleton for an implementation of this
 * interface and forwards its flags. Every call then uses that instance's base URL, converters and
 * call adapter, and a request is issued when its Observable is subscribed.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

import webapp.xinlianpu.com.xinlianpu.contacts.entity.ContactsSearchBean;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.DepartmentBean;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.InviteEnterprise;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.TopContacts;
import webapp.xinlianpu.com.xinlianpu.contacts.entity.ViolationListBean;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.BaseResult;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatInitBean;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatRoom;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.ChatUser;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.GroupCovers;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.HistoryListBean;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.MsgHistoryBean;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.SearchResult;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.TaskConversBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.BusinessTrailBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanHomePageBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.DanUserBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.EvaluateListCommentsBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.FindProductInfoBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.FindValueChangeRecordBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.IEaluateCategory;
import webapp.xinlianpu.com.xinlianpu.dan.entity.SearchPageDataBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.SearchResultBean;
import webapp.xinlianpu.com.xinlianpu.dan.entity.TransactionHistoryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CollectResult;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CommercialMediaBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.CommercialMediaSearchBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.DemandsListResul;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.District;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.EnterpriseIndustryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Master;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterData;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterMark;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaOrderBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPkBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaPlatformBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaRankBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MediaVBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ResultCategory;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SecondaryIndustryBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.ServiceCapbilityBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionModeDetailsBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.SolutionsResultCategory;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.VDetailBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.demand.DemandResultBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.promotion.PromoteData;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.publish.PartakeBean;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.publish.TypeBean;
import webapp.xinlianpu.com.xinlianpu.entity.InnovationBean;
import webapp.xinlianpu.com.xinlianpu.entity.chat.ResultGetChatMember;
import webapp.xinlianpu.com.xinlianpu.entity.chat.ResultGetGroupList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ChildListBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultFriendList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultGetFriendinfo;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultNewFriendList;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultOutFriends;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultSearchFriend;
import webapp.xinlianpu.com.xinlianpu.entity.publish.ResultLabelList;
import webapp.xinlianpu.com.xinlianpu.home.model.CollectNewsBean;
import webapp.xinlianpu.com.xinlianpu.home.model.EnterpriseChannelBean;
import webapp.xinlianpu.com.xinlianpu.home.model.Follow;
import webapp.xinlianpu.com.xinlianpu.home.model.HQSClassificationBean;
import webapp.xinlianpu.com.xinlianpu.home.model.HQualityLabelBean;
import webapp.xinlianpu.com.xinlianpu.home.model.HighQualityServiceBean;
import webapp.xinlianpu.com.xinlianpu.home.model.HotNewsResult;
import webapp.xinlianpu.com.xinlianpu.home.model.MasterDetailData;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.model.NewsResultBean;
import webapp.xinlianpu.com.xinlianpu.home.model.Province;
import webapp.xinlianpu.com.xinlianpu.home.model.ServiceTypeModel;
import webapp.xinlianpu.com.xinlianpu.home.model.SourceType;
import webapp.xinlianpu.com.xinlianpu.home.model.UserBean;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.LoginModle;
import webapp.xinlianpu.com.xinlianpu.login.entity.PhoneCodeBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.TeamBean;
import webapp.xinlianpu.com.xinlianpu.login.entity.Telephone;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ChildTaskMeetingList;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.CompanyUser;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.GenerateProtocolBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.LinkedMeetBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ManagerSearchBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.MatrixTaskBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.OutCompanyBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectApprovalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectCodeBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectDetailBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTaskListBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ProjectTotalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ResultJudge;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ResultQuerySignatory;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ResultRejectReason;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.ResultTaskAgreement;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskTotalBean;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskTreeBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Approver;
import webapp.xinlianpu.com.xinlianpu.me.entity.AuthPayInfo;
import webapp.xinlianpu.com.xinlianpu.me.entity.ChannelListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CodeInviteBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ColumnListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.Company;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyBasicInfoBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyCodeBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyContactBusinessBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyDetailInfoBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHomepageBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyHonorDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyLabelBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyServiceBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CompanyServiceDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ContactUsBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.CooperationTypeBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.DanVote;
import webapp.xinlianpu.com.xinlianpu.me.entity.EnterUser;
import webapp.xinlianpu.com.xinlianpu.me.entity.EntryNumberBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.FileBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.FilePermissionData;
import webapp.xinlianpu.com.xinlianpu.me.entity.FocusCompanyBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.GatherInfoBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.IDAuth;
import webapp.xinlianpu.com.xinlianpu.me.entity.MeCollectBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ModifyUserInfo;
import webapp.xinlianpu.com.xinlianpu.me.entity.NewsLabelBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.OrderInfoBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.PayStateBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.PersonalAuthBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.PhoneUser;
import webapp.xinlianpu.com.xinlianpu.me.entity.Poster;
import webapp.xinlianpu.com.xinlianpu.me.entity.ProjectFileBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.PublicityListBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.PublishChannelBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.PulicityCourseBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ResultInvite;
import webapp.xinlianpu.com.xinlianpu.me.entity.ResultNotificationBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.ResultVoteList;
import webapp.xinlianpu.com.xinlianpu.me.entity.TaskFile;
import webapp.xinlianpu.com.xinlianpu.me.entity.UploadAttachment;
import webapp.xinlianpu.com.xinlianpu.me.entity.UserData;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteDetailBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.VoteInfo;
import webapp.xinlianpu.com.xinlianpu.operate.entity.AccountBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ActivityPermission;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyOptionBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ApplyTotalBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.AttendeeDetailBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CommentData;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CourseBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.CourseOrderData;
import webapp.xinlianpu.com.xinlianpu.operate.entity.OrderDetailBean;
import webapp.xinlianpu.com.xinlianpu.operate.entity.PromotionData;
import webapp.xinlianpu.com.xinlianpu.operate.entity.PromotionDetail;
import webapp.xinlianpu.com.xinlianpu.operate.entity.ProvinceBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.AreaBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.AuthTypeBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.CheckCompanyBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildIndustryBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.ChildServiceBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.CityDataBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.Data;
import webapp.xinlianpu.com.xinlianpu.registve.model.EnterpriseCert;
import webapp.xinlianpu.com.xinlianpu.registve.model.ExternalContactBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.MyCertification;
import webapp.xinlianpu.com.xinlianpu.registve.model.RenzhengBean;
import webapp.xinlianpu.com.xinlianpu.registve.model.TeamApplyBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.GroupChatRoom;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MovingTaskMessageStatusBean;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.SystemUser;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.TaskData;

public interface HttpClient {
    /**
     * Posts twelve task attributes as form fields. Every parameter is a String, and Retrofit drops
     * a field whose value is null, so an unset argument leaves that key out of the body rather
     * than sending an empty value. The payload comes back as a String.
     */
    @FormUrlEncoded
    @POST("/pTask/taskAdd")
    Observable<ResultObjBean<String>> CreateTask(@Field("projectId") String projectId,
                                                 @Field("taskParentId") String taskParentId, @Field("parentLevel") String parentLevel, @Field("taskName") String taskName,
                                                 @Field("taskBeginDate") String taskBeginDate, @Field("taskEndDate") String taskEndDate,
                                                 @Field("taskFzr") String taskFzr, @Field("taskGzr") String taskGzr, @Field("taskMember") String taskMember,
                                                 @Field("taskParentEndDate") String taskParentEndDate, @Field("taskProjectEndDate") String taskProjectEndDate,
                                                 @Field("taskRemark") String taskRemark);

    /**
     * Posts six String fields to /task/taskMoveReceive and expects an Integer payload. It mirrors
     * moveTaskTo, which posts to /task/taskMove and also carries a sendTime field, so the two
     * usually change together.
     */
    @FormUrlEncoded
    @POST("/task/taskMoveReceive")
    Observable<ResultObjBean<Integer>> acceptTask(@Field("fromUserId") String fromUserId, @Field("fromTaskId") String fromTaskId,
                                                  @Field("toTaskId") String toTaskId, @Field("toProjectId") String toProjectId,
                                                  @Field("actionType") String actionType, @Field("sendTime") String sendTime);

    /**
     * userIds is a single form field, so a list of users must already be joined into one string in
     * the format the server splits. deleteApprovers sends the same two fields to /approval/delete.
     */
    @FormUrlEncoded
    @POST("/approval/save")
    Observable<ResultObjBean<String>> addApprovers(@Field("resourceId") String resourceId, @Field("userIds") String userIds);

    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean> addComments(@Url String url, @Field("newsId") String newsId, @Field("userName") String userName,
                                          @Field("userPic") String userPic, @Field("comment") String comment, @Field("isReply") int isReply);

    /**
     * orgType is a primitive int and is always present in the body. editDepartment and
     * deleteDepartment then address the created node by orgId.
     */
    @FormUrlEncoded
    @POST("/org/save")
    Observable<ResultObjBean<String>> addDepartment(@Field("parentId") String parentId, @Field("cnName") String cnName,
                                                    @Field("orgType") int orgType, @Field("resourceId") String resourceId);

    /**
     * Posts the five product-comment fields and expects the payload to deserialize into
     * IEaluateCategory. getEvaluateData reads comments back for the same productId.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/product/comment/save")
    Observable<ResultObjBean<IEaluateCategory>> addEvaluate(@Field("productId") String productId,
                                                            @Field("productName") String productName, @Field("content") String content,
                                                            @Field("userId") String userId, @Field("resourceId") String resourceId);

    /**
     * The caller supplies the target url. amount and the two times travel as Strings, so
     * formatting numbers and times is the caller's job. deleteOrder resends these same six fields
     * plus orderId, articleId and status.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<String>> addOrder(@Url String url, @Field("articleName") String articleName,
                                               @Field("bigVId") String bigVId, @Field("releaseTime") String releaseTime,
                                               @Field("cutoffTime") String cutoffTime, @Field("amount") String amount,
                                               @Field("needUserId") String needUserId);

    /**
     * The RequestBody is written as-is, with no form encoding, so the caller chooses the media
     * type when building it. addTaskChild, tbSecMcTaskUpdateTask and tbSecMcTaskUpdateTaskChild
     * take their bodies the same way.
     */
    @POST("/tbSecMcTask/addTask")
    Observable<ResultObjBean<String>> addTask(@Body RequestBody body);

    /**
     * The nested map becomes the body through the Retrofit instance's converter. If no converter
     * can handle HashMap<String, HashMap<String, String>>, building the call fails.
     */
    @POST("/tbSecMcTaskAgreement/addTaskAgreement")
    Observable<ResultObjBean<String>> addTaskAgreement(@Body HashMap<String, HashMap<String, String>> itemBean);

    /**
     * Same raw-body contract as addTask, sent to the child-task endpoint.
     */
    @POST("/tbSecMcTask/addTaskChild")
    Observable<ResultObjBean<String>> addTaskChild(@Body RequestBody body);

    /**
     * Target url comes from the caller; the five account fields are sent under the names shown.
     * deleteV repeats them together with bigvId and status.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<String>> addV(@Url String url, @Field("rmPlatformId") String rmPlatformId,
                                           @Field("accountNumber") String accountNumber, @Field("nickName") String nickName,
                                           @Field("registerDate") String registerDate, @Field("introduction") String introduction);

    /**
     * Posts the signatory, cause and meeting id; the payload type is raw. querySignatory and
     * querySignatoryUser read signatory data under the same /tbSecMcTaskAgreement prefix.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskAgreement/addagreementSignatory")
    Observable<ResultObjBean> addagreementSignatory(@Field("agreementSignatory") String agreementSignatory,
                                                    @Field("applicationCause") String applicationCause, @Field("meetingId") String meetingId);

    /**
     * The path has no leading slash, so it resolves under the base URL's path. With a base path of
     * /api/, this reaches /api/app/chat/agreeApply, whereas a path starting with / such as
     * /pTask/taskAdd would drop the /api/ part.
     */
    @FormUrlEncoded
    @POST("app/chat/agreeApply")
    Observable<ResultObjBean<Object>> agreeApply(@Field("userId") String userId, @Field("friendId") String friendId,
                                                 @Field("name") String name);

    /**
     * Sends a caller-built RequestBody to the project-approval state endpoint and expects a String
     * payload.
     */
    @POST("/projectapproval/updateProjectapprovalState")
    Observable<ResultObjBean<String>> approveProject(@Body RequestBody body);

    /**
     * Relative path like the other app/chat calls, so it resolves under the base URL path. Only
     * userId and portraitUrl are sent.
     */
    @FormUrlEncoded
    @POST("app/chat/portrait/update")
    Observable<ResultObjBean<String>> asyncAvatar(@Field("userId") String userId, @Field("portraitUrl") String portraitUrl);

    /**
     * Sends the same seven fields as authNormalEnterprise and differs only in the path. A field
     * added to one of the two usually belongs in both.
     */
    @FormUrlEncoded
    @POST("/attest/auth/governmentOrCauseAttach")
    Observable<ResultObjBean<String>> authGovEnterprise(@Field("resourceId") String resourceId, @Field("resourceName") String resourceName,
                                                        @Field("businessLicense") String businessLicense, @Field("attachments") String attachments,
                                                        @Field("idNumber") String idNumber, @Field("idType") String idType,
                                                        @Field("userName") String userName);

    /**
     * Enterprise counterpart of authGovEnterprise, with identical form fields.
     */
    @FormUrlEncoded
    @POST("/attest/auth/enterpriseAttach")
    Observable<ResultObjBean<String>> authNormalEnterprise(@Field("resourceId") String resourceId, @Field("resourceName") String resourceName,
                                                           @Field("businessLicense") String businessLicense, @Field("attachments") String attachments,
                                                           @Field("idNumber") String idNumber, @Field("idType") String idType,
                                                           @Field("userName") String userName);

    /**
     * Personal variant: it omits the resource fields that the enterprise and team variants send.
     * isPersonalAuth reads from the same /attest/realNrameCerAppli prefix.
     */
    @FormUrlEncoded
    @POST("/attest/realNrameCerAppli/save")
    Observable<ResultObjBean<String>> authPersonnal(@Field("attachments") String attachments, @Field("idNumber") String idNumber,
                                                    @Field("idType") String idType, @Field("userName") String userName);

    /**
     * Team variant: resource fields plus the identity fields, but without businessLicense.
     */
    @FormUrlEncoded
    @POST("/attest/auth/team")
    Observable<ResultObjBean<String>> authProgramGroup(@Field("resourceId") String resourceId, @Field("attachments") String attachments,
                                                       @Field("resourceName") String resourceName, @Field("idNumber") String idNumber,
                                                       @Field("idType") String idType, @Field("userName") String userName);

    /**
     * The old and new admin ids travel as separate fields next to chatRoomId.
     */
    @FormUrlEncoded
    @POST("/chat/updateAdmin")
    Observable<ResultObjBean<String>> changeAdmin(@Field("chatRoomId") String chatRoomId, @Field("oldAdmin") String oldAdmin, @Field("newAdmin") String newAdmin);

    /**
     * taskEndDate is a primitive long sent as its decimal digits; for example, 86400000 becomes
     * taskEndDate=86400000. The caller must pick the time unit the server expects. The payload
     * type is raw.
     */
    @FormUrlEncoded
    @POST("/pTask/taskUpdate")
    Observable<ResultObjBean> changeDeadLine(@Field("taskId") String taskId, @Field("taskName") String taskName,
                                             @Field("taskEndDate") long taskEndDate, @Field("taskRemark") String taskRemark);

    /**
     * Only resourceId is sent; the payload type is raw.
     */
    @FormUrlEncoded
    @POST("/user/resource/update")
    Observable<ResultObjBean> changeMainCompany(@Field("resourceId") String resourceId);

    /**
     * Carries interCode, telephone and msgCode, the same trio that getVerifyCode and
     * checkPhoneCode send, together with the target user and resource.
     */
    @FormUrlEncoded
    @POST("/user/resource/changeManager")
    Observable<ResultObjBean<String>> changeManager(@Field("interCode") String interCode, @Field("telephone") String telephone,
                                                    @Field("msgCode") String msgCode, @Field("userId") String userId, @Field("resourceId") String resourceId);

    /**
     * Relative path, so it resolves under the base URL path. The three values are form-encoded
     * exactly as given.
     */
    @FormUrlEncoded
    @POST("option/changePass")
    Observable<ResultObjBean<String>> changePass(@Field("loginName") String loginName, @Field("oldLoginPass") String oldLoginPass,
                                                 @Field("newLoginPass") String newLoginPass);

    /**
     * Hits the same path with the same field names as followOperation. Here operationType is a
     * primitive int and is always sent, and the payload type is raw. followOperation takes a boxed
     * Integer, which is omitted when null, and expects an Integer payload.
     */
    @FormUrlEncoded
    @POST("/taskUserRelation/followOperation")
    Observable<ResultObjBean> changeTaskStarStatus(@Field("projectId") String projectId, @Field("taskId") String taskId,
                                                   @Field("userId") String userId, @Field("pathCode") String pathCode,
                                                   @Field("operationType") int operationType, @Field("roleType") String roleType);

    /**
     * operationType is a primitive int and is therefore always present. managerUserId travels next
     * to the applicant's userId.
     */
    @FormUrlEncoded
    @POST("/invite/user/employee/audit")
    Observable<ResultObjBean<String>> checkApply(@Field("userId") String userId, @Field("resourceId") String resourceId, @Field("managerUserId") String managerUserId, @Field("operationType") int operationType);

    @POST("/attest/auth/isUploadCert")
    Observable<ResultObjBean> checkAuthState();

    /**
     * Expects the payload to map onto AuthTypeBean for the given resource.
     */
    @FormUrlEncoded
    @POST("/invite/user/userState/getUnEnc")
    Observable<ResultObjBean<AuthTypeBean>> checkAuthType(@Field("resourceId") String resourceId);

    /**
     * Sends only resourceName and expects a CheckCompanyBean payload.
     */
    @FormUrlEncoded
    @POST("/invite/user/resource/check")
    Observable<ResultObjBean<CheckCompanyBean>> checkCompanyName(@Field("resourceName") String resourceName);

    /**
     * Sends the telephone, message code and interCode; the String payload carries the server's
     * answer.
     */
    @FormUrlEncoded
    @POST("/invite/user/msgcode/check")
    Observable<ResultObjBean<String>> checkPhoneCode(@Field("telephone") String telephone, @Field("msgCode") String msgCode,
                                                     @Field("interCode") String interCode);

    /**
     * Shares its path with checkAuthState. type is an int and always sent, while a null certType
     * is dropped from the body.
     */
    @FormUrlEncoded
    @POST("/attest/auth/isUploadCert")
    Observable<ResultObjBean<ArrayList<RenzhengBean>>> checkRenzheng(@Field("resourceId") String resourceId,
                                                                     @Field("type") int type, @Field("certType") String certType);

    /**
     * Sends only taskId to the /pTask/check endpoint.
     */
    @FormUrlEncoded
    @POST("/pTask/check")
    Observable<ResultObjBean<String>> checkTask(@Field("taskId") String taskId);

    /**
     * attachmentList is one String, so several attachments must be serialized into it by the
     * caller. type is a primitive int.
     */
    @FormUrlEncoded
    @POST("/attest/save")
    Observable<ResultObjBean> commitCertificate(@Field("userId") String userId, @Field("type") int type, @Field("attachmentList") String attachmentList);

    /**
     * Posts six demand fields. modifyDemand sends the same six plus id and demandState to the
     * update endpoint.
     */
    @FormUrlEncoded
    @POST("/tbDanDemandRelease/addDanDemandRelease")
    Observable<ResultObjBean> commitDemand(@Field("title") String title, @Field("details") String details,
                                           @Field("demandType") String demandType, @Field("address") String address,
                                           @Field("industry") String industry, @Field("brightSpot") String brightSpot);

    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> commitFollows(@Url String url, @Field("resourceId") String resourceId,
                                                    @Field("userId") String userId, @Field("channels") String channels);

    @FormUrlEncoded
    @POST("/need/save")
    Observable<ResultObjBean<String>> commitPublishDemands(@Field("title") String title, @Field("remark") String remark,
                                                           @Field("url") String url);

    /**
     * Expects an Integer payload for the given chatGroupId.
     */
    @FormUrlEncoded
    @POST("/tbThemeMeeting/countMeeting")
    Observable<ResultObjBean<Integer>> countMeeting(@Field("chatGroupId") String chatGroupId);

    /**
     * fromType (int) and fileSize (long) are primitives and always sent; for example, a size of
     * 2048 becomes fileSize=2048.
     */
    @FormUrlEncoded
    @POST("/fileManagement/file/createFile")
    Observable<ResultObjBean> createFile(@Field("fileName") String fileName, @Field("folderId") String folderId,
                                         @Field("fileUrl") String fileUrl, @Field("userId") String userId,
                                         @Field("fromType") int fromType, @Field("fileSize") long fileSize);

    /**
     * fromType is a primitive int. The root-node and level values travel as Strings, so the caller
     * supplies them already formatted.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/createFolder")
    Observable<ResultObjBean<String>> createFolder(@Field("folderName") String folderName, @Field("parentId") String parentId,
                                                   @Field("fromType") int fromType, @Field("folderRootNode") String folderRootNode,
                                                   @Field("folderLevel") String folderLevel, @Field("groupsType") String groupsType);

    /**
     * The path has no leading slash while editProject's does. The two reach the same endpoint only
     * when the base URL's path is the root.
     */
    @POST("taskProject/addTbTaskProject")
    Observable<ResultObjBean<String>> createProject(@Body RequestBody body);

    /**
     * Seven String fields. isVerified is also a String, so the caller chooses its textual form.
     */
    @FormUrlEncoded
    @POST("/invite/user/saveCreate")
    Observable<ResultObjBean<String>> createTeam(@Field("nameCn") String nameCn, @Field("spherelink") String spherelink,
                                                 @Field("scale") String scale, @Field("officeProvinceId") String officeProvinceId,
                                                 @Field("officeCityId") String officeCityId, @Field("userName") String userName,
                                                 @Field("isVerified") String isVerified);

    /**
     * Favorites take both productId and userId, unlike danLikeAdd, which sends only productId.
     * danFavoriteCancel reverses this with the same fields.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/favorite/mobile/add")
    Observable<ResultObjBean<String>> danFavoriteAdd(@Field("productId") String productId, @Field("userId") String userId);

    /**
     * Same fields as danFavoriteAdd, sent to the cancel endpoint.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/favorite/mobile/cancel")
    Observable<ResultObjBean<String>> danFavoriteCancel(@Field("productId") String productId, @Field("userId") String userId);

    /**
     * Expects a single FindProductInfoBean payload for productId.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/findProductInfo")
    Observable<ResultObjBean<FindProductInfoBean>> danFindProductInfo(@Field("productId") String productId);

    /**
     * Uses java.util.List, not ArrayList, for the payload list type.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/findValueChangeRecord")
    Observable<ResultObjBean<List<FindValueChangeRecordBean>>> danFindValueChangeRecord(@Field("productId") String productId);

    /**
     * No parameters and no form encoding, so the POST has an empty body.
     */
    @POST("/u/getUser")
    Observable<ResultObjBean<DanUserBean>> danGetUser();

    /**
     * Sends userId and resourceId; the payload maps onto DanHomePageBean.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/index/data")
    Observable<ResultObjBean<DanHomePageBean>> danIndexData(@Field("userId") String userId, @Field("resourceId") String resourceId);

    /**
     * pageNo and pageSize are primitives and always sent. The elements reuse the nested
     * DanHomePageBean.RecommendData type.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/index/search")
    Observable<ResultObjBean<List<DanHomePageBean.RecommendData>>> danIndexSearch(@Field("userId") String userId,
                                                                                  @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * The String payload carries the favorite state; the code here does not parse it.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/favorite/isFavorite")
    Observable<ResultObjBean<String>> danIsFavorite(@Field("productId") String productId, @Field("userId") String userId);

    /**
     * Like danIsFavorite, it returns the like state as a String.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/like/isLike")
    Observable<ResultObjBean<String>> danIsLike(@Field("productId") String productId, @Field("userId") String userId);

    /**
     * Only productId is sent; no userId is passed here.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/like/add")
    Observable<ResultObjBean<String>> danLikeAdd(@Field("productId") String productId);

    /**
     * Mirror of danLikeAdd on the cancel path.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/like/cancel")
    Observable<ResultObjBean<String>> danLikeCancel(@Field("productId") String productId);

    /**
     * The payload is a list of Strings for the product.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/like/resource/list")
    Observable<ResultObjBean<List<String>>> danLikeResourceList(@Field("productId") String productId);

    /**
     * Looks up a vote by voteNo; danVoteUpdateDetail writes to the same vote.
     */
    @FormUrlEncoded
    @POST("/dan/vote/get/detail")
    Observable<ResultObjBean<DanVote>> danVoteGetDetail(@Field("voteNo") String voteNo);

    /**
     * voteOption is a single String, so several options must be joined by the caller.
     */
    @FormUrlEncoded
    @POST("/dan/vote/update_detail")
    Observable<ResultObjBean<String>> danVoteUpdateDetail(@Field("voteNo") String voteNo, @Field("voteOption") String voteOption);

    /**
     * Expects a List of TransactionHistoryBean for productId.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/dealHistoryList")
    Observable<ResultObjBean<List<TransactionHistoryBean>>> dealHistoryList(@Field("productId") String productId);

    /**
     * Mirror of addApprovers with the same two fields.
     */
    @FormUrlEncoded
    @POST("/approval/delete")
    Observable<ResultObjBean<String>> deleteApprovers(@Field("resourceId") String resourceId, @Field("userIds") String userIds);

    /**
     * status is a primitive int and always sent. The caller supplies the full target.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> deleteArticle(@Url String url, @Field("id") String id, @Field("status") int status);

    /**
     * Only commentId is sent. deleteCommentReply posts the same field to the reply endpoint.
     */
    @FormUrlEncoded
    @POST("/courseActivity/comment/deleteComments")
    Observable<ResultObjBean<String>> deleteComment(@Field("commentId") String commentId);

    /**
     * Same field as deleteComment, sent to the reply-deletion path.
     */
    @FormUrlEncoded
    @POST("/courseActivity/comment/deleteReplyComments")
    Observable<ResultObjBean<String>> deleteCommentReply(@Field("commentId") String commentId);

    /**
     * The path segment honnor is spelled as shown here, unlike /r/h/honor/edit used by
     * getCompanyHonorDetail; each string is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/r/h/honnor/delete")
    Observable<ResultObjBean<String>> deleteCompanyHonor(@Field("id") String id, @Field("resourceId") String resourceId);

    /**
     * Deletes by id plus resourceId, the same pair getCompanyServiceDetail sends.
     */
    @FormUrlEncoded
    @POST("/r/h/ps/delete")
    Observable<ResultObjBean<String>> deleteCompanyService(@Field("id") String id, @Field("resourceId") String resourceId);

    /**
     * The caller supplies the target; type and id are both Strings.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> deleteCooperation(@Url String url, @Field("type") String type,
                                                        @Field("id") String id);

    /**
     * Sends only id; the payload type is raw.
     */
    @FormUrlEncoded
    @POST("/tbDanDemandRelease/deleteByPrimaryKey")
    Observable<ResultObjBean> deleteDemand(@Field("id") String id);

    /**
     * Sends the orgId that the other /org calls use.
     */
    @FormUrlEncoded
    @POST("/org/removeOrgById")
    Observable<ResultObjBean<String>> deleteDepartment(@Field("orgId") String orgId);

    /**
     * Sends the same id, type, fromType and folderId fields as renameFile, minus the new name.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/delete")
    Observable<ResultObjBean<String>> deleteFile(@Field("id") String id, @Field("type") String type,
                                                 @Field("fromType") int fromType, @Field("folderId") String folderId);

    /**
     * Posts the user and friend ids to the relative chat path.
     */
    @FormUrlEncoded
    @POST("app/chat/deleteFriend")
    Observable<ResultObjBean<String>> deleteFriend(@Field("userId") String userId, @Field("friendId") String friendId);

    /**
     * Resends every addOrder field plus orderId, articleId and status, all as Strings.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<String>> deleteOrder(@Url String url, @Field("orderId") String orderId,
                                                  @Field("articleId") String articleId, @Field("status") String status,
                                                  @Field("articleName") String articleName, @Field("bigVId") String bigVId,
                                                  @Field("releaseTime") String releaseTime, @Field("cutoffTime") String cutoffTime,
                                                  @Field("amount") String amount, @Field("needUserId") String needUserId);

    /**
     * Only the promotion id is sent.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/delete")
    Observable<ResultObjBean<String>> deletePromot(@Field("id") String id);

    /**
     * Resends addV's fields with bigvId and status. bigvId here and bigVId in addOrder are sent
     * exactly as written, so each endpoint sees its own casing.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<String>> deleteV(@Url String url, @Field("bigvId") String bigvId, @Field("status") String status,
                                              @Field("rmPlatformId") String rmPlatformId, @Field("accountNumber") String accountNumber,
                                              @Field("nickName") String nickName, @Field("registerDate") String registerDate,
                                              @Field("introduction") String introduction);

    /**
     * operateType is a primitive int and always present. The acting loginUserId is sent separately
     * from userId.
     */
    @FormUrlEncoded
    @POST("app/chat/dissolveGroup")
    Observable<ResultObjBean<String>> dissolveGroup(@Field("userId") String userId, @Field("roomId") String roomId,
                                                    @Field("operateType") int operateType, @Field("loginUserId") String loginUserId);

    /**
     * collectionNum is a String, so the caller formats the count. doLike has the same shape with
     * thumbsUpNum and also returns CollectResult.
     */
    @FormUrlEncoded
    @POST("/participationInDemand/collection")
    Observable<ResultObjBean<CollectResult>> doCollect(@Field("collectionNum") String collectionNum, @Field("demandId") String demandId);

    /**
     * Sends only filePath; the String payload carries the server's answer.
     */
    @FormUrlEncoded
    @POST("/fileManagement/file/sealToFirstPage")
    Observable<ResultObjBean<String>> doESign(@Field("filePath") String filePath);

    /**
     * Counterpart of doCollect under /participationInDemand.
     */
    @FormUrlEncoded
    @POST("/participationInDemand/thumbsUp")
    Observable<ResultObjBean<CollectResult>> doLike(@Field("thumbsUpNum") String thumbsUpNum, @Field("demandId") String demandId);

    /**
     * Expects the payload to map onto PartakeBean.
     */
    @FormUrlEncoded
    @POST("/tbDanDemandRelease/partakeDanDemandRelease")
    Observable<ResultObjBean<PartakeBean>> doParticipate(@Field("id") String id);

    /**
     * questionList and activeRemoveIds are single Strings, so the lists must be serialized by the
     * caller. getOptionDetail reads the same activity's options.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/updateEnroll")
    Observable<ResultObjBean<Integer>> editApplyOption(@Field("activityId") String activityId, @Field("questionList") String questionList,
                                                       @Field("activeRemoveIds") String activeRemoveIds);

    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> editArticle(@Url String url, @Field("title") String title,
                                                  @Field("content") String content, @Field("id") String id, @Field("url") String contentUrl,
                                                  @Field("description") String description, @Field("status") String status,
                                                  @Field("resourceId") String resourceId, @Field("channelId") String channelId,
                                                  @Field("type") String type);

    /**
     * Expects an Integer payload. orgParentId lets the node be moved under a different parent.
     */
    @FormUrlEncoded
    @POST("/org/updaOrgMsgById")
    Observable<ResultObjBean<Integer>> editDepartment(@Field("orgId") String orgId, @Field("orgName") String orgName,
                                                      @Field("orgParentId") String orgParentId);

    /**
     * Absolute path with a caller-built RequestBody; compare createProject's relative path.
     */
    @POST("/taskProject/updateTbTaskProject")
    Observable<ResultObjBean<String>> editProject(@Body RequestBody body);

    /**
     * Sends userId and resourceId to /emp/fire.
     */
    @FormUrlEncoded
    @POST("/emp/fire")
    Observable<ResultObjBean<String>> fileUser(@Field("userId") String userId, @Field("resourceId") String resourceId);

    /**
     * operationType is a boxed Integer, so passing null omits that field entirely, unlike
     * changeTaskStarStatus, which always sends it.
     */
    @FormUrlEncoded
    @POST("/taskUserRelation/followOperation")
    Observable<ResultObjBean<Integer>> followOperation(@Field("projectId") String projectId, @Field("taskId") String taskId,
                                                       @Field("userId") String userId, @Field("pathCode") String pathCode,
                                                       @Field("operationType") Integer operationType, @Field("roleType") String roleType);

    /**
     * The Java parameter agreementName is sent as agreement_name, and mettingId keeps the spelling
     * shown.
     */
    @FormUrlEncoded
    @POST("/creat/GenerationProtocol")
    Observable<ResultObjBean<GenerateProtocolBean>> generateProtocol(@Field("mettingId") String mettingId,
                                                                     @Field("agreement_name") String agreementName);

    /**
     * Sends only resourceId and expects AccountBean.
     */
    @FormUrlEncoded
    @POST("/account/check")
    Observable<ResultObjBean<AccountBean>> getAccountInfo(@Field("resourceId") String resourceId);

    /**
     * pageNum and pageSize are primitives and always sent. A null activityName or enrollDateType
     * is dropped from the body.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myResource/list/data")
    Observable<ResultObjBean<ActivityBean>> getActivityList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,
                                                            @Field("activityName") String activityName, @Field("enrollDateType") String enrollDateType);

    /**
     * Sends only userId and expects ActivityPermission.
     */
    @FormUrlEncoded
    @POST("/courseActivity/permissions/get")
    Observable<ResultObjBean<ActivityPermission>> getActivityPermission(@Field("userId") String userId);

    @GET
    Observable<ResultObjBean<String>> getActivitySign(@Url String url);

    /**
     * certType is a String here but an int in getWXOrder. The String payload is returned without
     * parsing.
     */
    @FormUrlEncoded
    @POST("/attest/pay/auth/getAliPayOrderMsg")
    Observable<ResultObjBean<String>> getAliPayOrder(@Field("resourceId") String resourceId, @Field("certType") String certType);

    /**
     * A null resourceName is omitted from the body, leaving only userId.
     */
    @FormUrlEncoded
    @POST("/user/resource/list")
    Observable<ResultObjBean<ArrayList<Company>>> getAllCompanies(@Field("userId") String userId,
                                                                  @Field("resourceName") String resourceName);

    /**
     * Empty-body POST whose payload is a list of ProvinceBean.
     */
    @POST("/region/list/region")
    Observable<ResultObjBean<ArrayList<ProvinceBean>>> getAllDistricts();

    /**
     * Empty-body POST whose payload is a ProjectListBean.
     */
    @POST("/taskProject/operableList")
    Observable<ResultObjBean<ProjectListBean>> getAllProjects();

    /**
     * Sends only id and expects a list of ServiceCapbilityBean.
     */
    @FormUrlEncoded
    @POST("/masterCap/getService")
    Observable<ResultObjBean<ArrayList<ServiceCapbilityBean>>> getAllServiceCapbilities(@Field("id") String id);

    /**
     * The paging values are Strings here, so the caller formats them. A null isSign or telephone
     * is left out.
     */
    @FormUrlEncoded
    @POST("/orderRecord/registrationList")
    Observable<ResultObjBean<ApplyTotalBean>> getApplyData(@Field("activityId") String activityId,
                                                           @Field("pageNum") String pageNum, @Field("pageSize") String pageSize,
                                                           @Field("isSign") String isSign, @Field("telephone") String telephone);

    /**
     * Sends only resourceId and expects TeamApplyBean.
     */
    @FormUrlEncoded
    @POST("/invite/user/applyList/get")
    Observable<ResultObjBean<TeamApplyBean>> getApplyList(@Field("resourceId") String resourceId);

    /**
     * /emp/approver returns ProjectApprovalBean items, while getApprovers reads /approval/list
     * into Approver items. The two are distinct endpoints and types.
     */
    @FormUrlEncoded
    @POST("/emp/approver")
    Observable<ResultObjBean<ArrayList<ProjectApprovalBean>>> getApprover(@Field("resourceId") String resourceId);

    /**
     * Reads the list that addApprovers and deleteApprovers change.
     */
    @FormUrlEncoded
    @POST("/approval/list")
    Observable<ResultObjBean<ArrayList<Approver>>> getApprovers(@Field("resourceId") String resourceId);

    /**
     * Sends only userId and expects a list of AreaBean.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/resource/Cnregion/get")
    Observable<ResultObjBean<ArrayList<AreaBean>>> getArea(@Field("userId") String userId);

    /**
     * status, pageNo and pageSize are primitive ints and always sent. type and keyword are dropped
     * when null.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<News>>> getArticles(@Url String url, @Field("type") String type,
                                                           @Field("keyword") String keyword, @Field("status") int status,
                                                           @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Sends only orderRecordId and expects AttendeeDetailBean.
     */
    @FormUrlEncoded
    @POST("/orderRecord/registrationInfo")
    Observable<ResultObjBean<AttendeeDetailBean>> getAttendeeDetail(@Field("orderRecordId") String orderRecordId);

    /**
     * Sends only resourceId and expects AuthPayInfo.
     */
    @FormUrlEncoded
    @POST("/attest/getAttestMsg")
    Observable<ResultObjBean<AuthPayInfo>> getAuthPayInfo(@Field("resourceId") String resourceId);

    /**
     * Sends only category and expects a list of OrderInfoBean.
     */
    @FormUrlEncoded
    @POST("/order/price/select")
    Observable<ResultObjBean<ArrayList<OrderInfoBean>>> getAuthPriceInfo(@Field("category") String category);

    /**
     * Posts resumeId and expects an Integer payload.
     */
    @FormUrlEncoded
    @POST("/personnelCerti/selectAuditStatus")
    Observable<ResultObjBean<Integer>> getAuthResult(@Field("resumeId") String resumeId);

    /**
     * getHotNews sends the same four fields but maps the list onto HotNewsResult instead of News.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ArrayList<News>>> getBanners(@Url String url, @Field("pageNo") String pageNo,
                                                          @Field("pageSize") String pageSize, @Field("resourceId") String resourceId,
                                                          @Field("channelId") String channelId);

    /**
     * Sends meetingId and agreementType and expects ResultTaskAgreement.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskAgreement/getByFileId")
    Observable<ResultObjBean<ResultTaskAgreement>> getByFileId(@Field("meetingId") String meetingId,
                                                               @Field("agreementType") String agreementType);

    /**
     * Sends only userId and expects MyCertification.
     */
    @FormUrlEncoded
    @POST("/invite/user/userState/get")
    Observable<ResultObjBean<MyCertification>> getCertificateState(@Field("userId") String userId);

    /**
     * The caller supplies the target; only resourceId is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<PublishChannelBean>>> getChannel(@Url String url, @Field("resourceId") String resourceId);

    /**
     * isChannel is a String, so the caller chooses its textual form.
     */
    @FormUrlEncoded
    @POST("/invite/user/channel/list")
    Observable<ResultObjBean<ArrayList<ChannelListBean>>> getChannelList(@Field("resourceId") String resourceId,
                                                                         @Field("isChannel") String isChannel);

    /**
     * Relative path with no parameters, so an empty POST body.
     */
    @POST("chat/initMobileUnEncryption")
    Observable<ResultObjBean<ChatInitBean>> getChatInfo();

    /**
     * Sends userId and roomId to the relative chat path.
     */
    @FormUrlEncoded
    @POST("app/chat/getChatMember")
    Observable<ResultObjBean<ResultGetChatMember>> getChatMember(@Field("userId") String userId, @Field("roomId") String roomId);

    /**
     * Sends only userId to the relative chat path.
     */
    @FormUrlEncoded
    @POST("chat/memberInfo")
    Observable<ResultObjBean<ChatUser>> getChatUserInfo(@Field("userId") String userId);

    /**
     * The target is caller-supplied; only parentId is posted. getChildServices and getCities share
     * this shape.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ChildIndustryBean>> getChildIndustries(@Url String url, @Field("parentId") String parentId);

    /**
     * Same shape as getChildIndustries with a different payload type.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ChildServiceBean>> getChildServices(@Url String url, @Field("parentId") String parentId);

    /**
     * The element type is the nested ProjectTaskListBean.TaskListBean.ListBean, the same one
     * getTopLevelTask returns.
     */
    @FormUrlEncoded
    @POST("/pTask/getChildTaskList")
    Observable<ResultObjBean<ArrayList<ProjectTaskListBean.TaskListBean.ListBean>>> getChildTasks(@Field("taskParentId") String taskParentId);

    /**
     * The target is caller-supplied and parentId selects the level.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<CityDataBean>> getCities(@Url String url, @Field("parentId") String parentId);

    /**
     * Sends userId and resourceId and expects CodeInviteBean.
     */
    @FormUrlEncoded
    @POST("/emp/invited/urlPic")
    Observable<ResultObjBean<CodeInviteBean>> getCodeInvitePic(@Field("userId") String userId, @Field("resourceId") String resourceId);

    /**
     * The target is caller-supplied; only type is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<CollectNewsBean>> getCollectNews(@Url String url, @Field("type") String type);

    /**
     * Sends only channelId and expects a list of ColumnListBean.
     */
    @FormUrlEncoded
    @POST("/invite/user/list/byChannel")
    Observable<ResultObjBean<ArrayList<ColumnListBean>>> getColumnList(@Field("channelId") String channelId);

    /**
     * Only pageNum is sent, with no page size, so the server decides how many comments a page
     * holds.
     */
    @FormUrlEncoded
    @POST("/courseActivity/comment/listByActivityId")
    Observable<ResultObjBean<CommentData>> getCommentList(@Field("activityId") String activityId, @Field("pageNum") int pageNum);

    /**
     * Reads from /r/h/get/resource/img; saveCompanyBasicInfo writes logo and banner through
     * /r/h/resource/file/save/new.
     */
    @FormUrlEncoded
    @POST("/r/h/get/resource/img")
    Observable<ResultObjBean<CompanyBasicInfoBean>> getCompanyBasicInfo(@Field("resourceId") String resourceId);

    /**
     * Sends only resourceId and expects CompanyCodeBean.
     */
    @FormUrlEncoded
    @POST("/company/selectInvitationCode")
    Observable<ResultObjBean<CompanyCodeBean>> getCompanyCode(@Field("resourceId") String resourceId);

    /**
     * Reads from /r/h/get/resource/other; saveCompanyContactBusiness writes to /r/h/save/other.
     */
    @FormUrlEncoded
    @POST("/r/h/get/resource/other")
    Observable<ResultObjBean<CompanyContactBusinessBean>> getCompanyContactBusiness(@Field("resourceId") String resourceId);

    /**
     * Reads from /r/h/get/resource/detail; saveCompanyDetailInfo writes to /r/h/save/detail.
     */
    @FormUrlEncoded
    @POST("/r/h/get/resource/detail")
    Observable<ResultObjBean<CompanyDetailInfoBean>> getCompanyDetailInfo(@Field("resourceId") String resourceId);

    /**
     * Reads from /r/h/get/resource/account; saveCompanyGatheringInfo writes to /r/h/account/save.
     */
    @FormUrlEncoded
    @POST("/r/h/get/resource/account")
    Observable<ResultObjBean<GatherInfoBean>> getCompanyGatherInfo(@Field("resourceId") String resourceId);

    /**
     * Despite returning data, this reaches /r/h/edit with only resourceId.
     */
    @FormUrlEncoded
    @POST("/r/h/edit")
    Observable<ResultObjBean<CompanyHomepageBean>> getCompanyHomepageInfo(@Field("resourceId") String resourceId);

    /**
     * Looks up by id alone. getCompanyHonorDetail adds resourceId and reaches a different path.
     */
    @FormUrlEncoded
    @POST("/r/h/get/honor/info")
    Observable<ResultObjBean<CompanyHonorBean>> getCompanyHonor(@Field("id") String id);

    /**
     * Reads one honor by id and resourceId; saveCompanyHonorDetail writes it back.
     */
    @FormUrlEncoded
    @POST("/r/h/honor/edit")
    Observable<ResultObjBean<CompanyHonorDetailBean>> getCompanyHonorDetail(@Field("id") String id, @Field("resourceId") String resourceId);

    /**
     * Reads tags; saveCompanyLabel writes them back as one tagStr field.
     */
    @FormUrlEncoded
    @POST("/r/h/get/resource/tag")
    Observable<ResultObjBean<CompanyLabelBean>> getCompanyLabel(@Field("resourceId") String resourceId);

    /**
     * Sends only userId and expects CompanyListBean.
     */
    @FormUrlEncoded
    @POST("/invite/user/resource/list/all")
    Observable<ResultObjBean<CompanyListBean>> getCompanyList(@Field("userId") String userId);

    /**
     * Looks up by id alone, while getCompanyServiceDetail also sends resourceId.
     */
    @FormUrlEncoded
    @POST("/r/h/get/product/service/info")
    Observable<ResultObjBean<CompanyServiceBean>> getCompanyService(@Field("id") String id);

    /**
     * Pairs with saveCompanyService and deleteCompanyService, which send the same id and
     * resourceId.
     */
    @FormUrlEncoded
    @POST("/r/h/product/service/edit")
    Observable<ResultObjBean<CompanyServiceDetailBean>> getCompanyServiceDetail(@Field("id") String id, @Field("resourceId") String resourceId);

    /**
     * Sends only resumeId and expects ContactUsBean.
     */
    @FormUrlEncoded
    @POST("/contact/us/list")
    Observable<ResultObjBean<ContactUsBean>> getContactInfo(@Field("resumeId") String resumeId);

    /**
     * The caller supplies the target; paging travels as Strings next to the filter and keyWord
     * fields.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<CooperationBean>> getCooperationList(@Url String url, @Field("type") String type,
                                                                  @Field("options") String options, @Field("pageNo") String pageNo,
                                                                  @Field("pageSize") String pageSize, @Field("keyWord") String keyWord);

    /**
     * The caller supplies the target; only type is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<CooperationTypeBean>>> getCooperationType(@Url String url,
                                                                                 @Field("type") String type);

    /**
     * Empty-body POST whose payload is a list of CourseBean.
     */
    @POST("/courseActivityType/list")
    Observable<ResultObjBean<ArrayList<CourseBean>>> getCourseList();

    /**
     * Sends only activityId and expects CourseOrderData.
     */
    @FormUrlEncoded
    @POST("/orderRecord/selectOrderData")
    Observable<ResultObjBean<CourseOrderData>> getCourseOrderList(@Field("activityId") String activityId);

    /**
     * getOtherTeam sends the same two fields to /book/friends/otherInner, and getNextInner takes
     * several orgIds joined into one field.
     */
    @FormUrlEncoded
    @POST("/book/friends/inner")
    Observable<ResultObjBean<ChildListBean>> getCurrentInner(@Field("resourceId") String resourceId, @Field("orgId") String orgId);

    /**
     * Same path as getHelperId, which also sends newsId and maps the payload onto UserBean rather
     * than CompanyUser.
     */
    @FormUrlEncoded
    @POST("/chat/news/negotiateChatId")
    Observable<ResultObjBean<CompanyUser>> getDanChatInfo(@Field("resourceId") String resourceId);

    /**
     * Sends only id and expects DemandResultBean.
     */
    @FormUrlEncoded
    @POST("/tbDanDemandRelease/getById")
    Observable<ResultObjBean<DemandResultBean>> getDemandDetail(@Field("id") String id);

    /**
     * pageNum is a primitive int, but pageSize is a String and is dropped when null.
     */
    @FormUrlEncoded
    @POST("/tbDanDemandRelease/tbDanDemandReleaseList")
    Observable<ResultObjBean<DemandsListResul>> getDemandsList(@Field("pageNum") int pageNum, @Field("pageSize") String pageSize);

    /**
     * level and parentId are Strings and each is omitted when null.
     */
    @FormUrlEncoded
    @POST("/mo/selectForListUn")
    Observable<ResultObjBean<ArrayList<District>>> getDistricts(@Field("level") String level, @Field("parentId") String parentId);

    /**
     * The payload is a fastjson JSONObject, so its fields are read by the caller rather than
     * mapped onto a bean. type is a primitive int.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<JSONObject>> getDynamicViews(@Url String url, @Field("type") int type);

    /**
     * Empty-body POST whose payload is a list of EnterpriseCert.
     */
    @POST("/fileManagement/folder/getCompanyName")
    Observable<ResultObjBean<ArrayList<EnterpriseCert>>> getEnterprise();

    /**
     * userFollow is a primitive int and always sent. keyword and userId are dropped when null.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<EnterpriseChannelBean>>> getEnterpriseChannel(@Url String url,
                                                                                     @Field("resourceId") String resourceId, @Field("keyword") String keyword,
                                                                                     @Field("userFollow") int userFollow, @Field("userId") String userId);

    /**
     * Sends only resourceId and expects EnterUser.
     */
    @FormUrlEncoded
    @POST("/user/resource/info")
    Observable<ResultObjBean<EnterUser>> getEnterpriseUserInfo(@Field("resourceId") String resourceId);

    /**
     * Paging values are Strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myActivity/answerList")
    Observable<ResultObjBean<PublicityListBean>> getEntry(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * Paging values are Strings, so the caller formats them, next to activityId.
     */
    @FormUrlEncoded
    @POST("/courseActivity/mobile/myPublishState/list/data")
    Observable<ResultObjBean<EntryNumberBean>> getEntryList(@Field("activityId") String activityId, @Field("pageNum") String pageNum,
                                                            @Field("pageSize") String pageSize);

    /**
     * Reads the comment list that addEvaluate adds to.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/productComment")
    Observable<ResultObjBean<EvaluateListCommentsBean>> getEvaluateData(@Field("productId") String productId);

    /**
     * Reads the list that updateExternalContact changes.
     */
    @FormUrlEncoded
    @POST("/company/like/user/list")
    Observable<ResultObjBean<ArrayList<ExternalContactBean>>> getExternalContact(@Field("resourceId") String resourceId);

    /**
     * fromType is a String here, while the create, move and rename calls take it as an int.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/permissionPerson")
    Observable<ResultObjBean<FilePermissionData>> getFilePermission(@Field("id") String id,
                                                                    @Field("fromType") String fromType);

    @GET("")
    Observable<ResultObjBean<ArrayList<Follow>>> getFollowStudios(@Url String url);

    /**
     * The caller supplies the target; paging and resourceId are Strings.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ArrayList<News>>> getFollows(@Url String url, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                          @Field("resourceId") String resourceId);

    /**
     * Same paging pair as getEntry and getPublish, sent to the share list path.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myShare/list/data")
    Observable<ResultObjBean<PublicityListBean>> getForward(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * Relative chat path; sends friendId and resourceId.
     */
    @FormUrlEncoded
    @POST("app/chat/getFriendInfo")
    Observable<ResultObjBean<ResultGetFriendinfo>> getFriendInfo(@Field("friendId") String friendId,
                                                                 @Field("resourceId") String resourceId);

    /**
     * Sends only userId and expects ResultFriendList.
     */
    @FormUrlEncoded
    @POST("/app/chat/unEncryption/getFriendList")
    Observable<ResultObjBean<ResultFriendList>> getFriendList(@Field("userId") String userId);

    /**
     * Sends only roomId and expects GroupChatRoom.
     */
    @FormUrlEncoded
    @POST("/chat/manage/geRoomInfoUn")
    Observable<ResultObjBean<GroupChatRoom>> getGroupChatInfo(@Field("roomId") String roomId);

    /**
     * Relative chat path; sends only roomId.
     */
    @FormUrlEncoded
    @POST("chat/groupCover")
    Observable<ResultObjBean<GroupCovers>> getGroupCover(@Field("roomId") String roomId);

    /**
     * The caller supplies the target; typeValue is the only field. getHQualityLabel has the same
     * shape with a single-object payload.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<HQSClassificationBean>>> getHQualityClassification(@Url String url,
                                                                                          @Field("typeValue") String typeValue);

    /**
     * Same inputs as getHQualityClassification but a different payload type.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<HQualityLabelBean>> getHQualityLabel(@Url String url, @Field("typeValue") String typeValue);

    /**
     * Seven String fields; each is dropped from the body when null, so unused filters can be
     * passed as null.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<HighQualityServiceBean>> getHQualityService(@Url String url, @Field("type") String type,
                                                                         @Field("filterType") String filterType, @Field("demandType") String demandType,
                                                                         @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                                         @Field("options") String options, @Field("keyWord") String keyWord);

    /**
     * Shares its path with getDanChatInfo but adds newsId.
     */
    @FormUrlEncoded
    @POST("/chat/news/negotiateChatId")
    Observable<ResultObjBean<UserBean>> getHelperId(@Field("resourceId") String resourceId, @Field("newsId") String newsId);

    /**
     * pageSize is a primitive int and always sent; a null latUnreadMsgId is left out.
     */
    @FormUrlEncoded
    @POST("chat/roomChatHistory")
    Observable<ResultObjBean<MsgHistoryBean>> getHistoriesMsg(@Field("roomId") String roomId,
                                                              @Field("latUnreadMsgId") String latUnreadMsgId, @Field("pageSize") int pageSize);

    /**
     * pageSize is always sent. messageIds is one String, so several ids must be joined by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/chat/getPhoneHistoryMessage")
    Observable<ResultObjBean<HistoryListBean>> getHistoryMessage(@Field("pageSize") int pageSize,
                                                                 @Field("messageIds") String messageIds, @Field("roomId") String roomId,
                                                                 @Field("sendTime") String sendTime);

    /**
     * Same fields as getBanners with a HotNewsResult element type.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ArrayList<HotNewsResult>>> getHotNews(@Url String url, @Field("pageNo") String pageNo,
                                                                   @Field("pageSize") String pageSize, @Field("resourceId") String resourceId,
                                                                   @Field("channelId") String channelId);

    /**
     * Sends only userId and expects a list of IDAuth.
     */
    @FormUrlEncoded
    @POST("/user/resource/user/id")
    Observable<ResultObjBean<ArrayList<IDAuth>>> getIDCardAuthed(@Field("userId") String userId);

    /**
     * The Java parameter frontOrBack is sent as frontOrback. This shares the isUploadCert path
     * with checkRenzheng and verifyAttachment.
     */
    @FormUrlEncoded
    @POST("/attest/auth/isUploadCert")
    Observable<ResultObjBean<ArrayList<IDAuth>>> getIDCardUnAuthed(@Field("resourceId") String resourceId,
                                                                   @Field("status") String status, @Field("frontOrback") String frontOrBack,
                                                                   @Field("certType") String certType);

    /**
     * getTypes hits /tbDanDictController/getList with the same id field and the same TypeBean
     * payload.
     */
    @FormUrlEncoded
    @POST("/tbDanDictController/getHyList")
    Observable<ResultObjBean<TypeBean>> getIndustries(@Field("id") String id);

    /**
     * GET with no parameters, expecting EnterpriseIndustryBean.
     */
    @GET("/innovationCenter/oneLevelIndustrySphere")
    Observable<ResultObjBean<EnterpriseIndustryBean>> getIndustryCategories();

    /**
     * pageNo and pageSize are primitives. resourceTypes and sphereIds are single Strings carrying
     * the caller's joined selections.
     */
    @FormUrlEncoded
    @POST("/innovationCenter/list")
    Observable<ResultObjBean<InnovationBean>> getInnovationList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                                @Field("resourceName") String resourceName, @Field("resourceTypes") String resourceTypes,
                                                                @Field("sphereIds") String sphereIds);

    /**
     * Sends only resourceId and expects a list of InviteEnterprise.
     */
    @FormUrlEncoded
    @POST("/invication/list")
    Observable<ResultObjBean<ArrayList<InviteEnterprise>>> getInviteList(@Field("resourceId") String resourceId);

    /**
     * The field name is uId exactly as written.
     */
    @FormUrlEncoded
    @POST("/invite/user/mobile/get")
    Observable<ResultObjBean<ResultInvite>> getInviteURL(@Field("uId") String uId);

    /**
     * Relative path with an empty POST body.
     */
    @POST("app/information/getLabelList")
    Observable<ResultObjBean<ResultLabelList>> getLabelList();

    /**
     * Reads the links that linkMeetings creates; both return LinkedMeetBean.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskMeeting/relationMeetingList")
    Observable<ResultObjBean<LinkedMeetBean>> getLinkedMeetings(@Field("taskId") String taskId);

    /**
     * Sends only loginName and expects LoginModle.
     */
    @FormUrlEncoded
    @POST("/u/alias/getLoginName")
    Observable<ResultObjBean<LoginModle>> getLoginName(@Field("loginName") String loginName);

    /**
     * pageNum and pageSize are primitives. industryIds is one String.
     */
    @FormUrlEncoded
    @POST("/master/list/data")
    Observable<ResultObjBean<MasterData>> getMasterData(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,
                                                        @Field("searchName") String searchName, @Field("industryIds") String industryIds,
                                                        @Field("pageLanguage") String pageLanguage);

    /**
     * The language value fills the {language} path segment and is percent-encoded; for example,
     * "detail" yields /master/detail.
     */
    @FormUrlEncoded
    @POST("/master/{language}")
    Observable<ResultObjBean<MasterDetailData>> getMasterDetail(@Path("language") String language, @Field("masterId") String masterId);

    /**
     * Sends only id and expects a list of MasterMark.
     */
    @FormUrlEncoded
    @POST("/masterCap/getIndustry")
    Observable<ResultObjBean<ArrayList<MasterMark>>> getMasterMarks(@Field("id") String id);

    /**
     * searchMaster sends the same masterType plus keyword to /master/search.
     */
    @FormUrlEncoded
    @POST("/master/list")
    Observable<ResultObjBean<ArrayList<Master>>> getMasters(@Field("masterType") String masterType);

    /**
     * Sends only id and expects a list of Strings.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskMeeting/getJZRoomIds")
    Observable<ResultObjBean<ArrayList<String>>> getMatrixRooms(@Field("id") String id);

    /**
     * Every int parameter is primitive and always sent, so unset filters need an explicit value.
     * taskName and resourceId are dropped when null.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTask/taskList2")
    Observable<ResultObjBean<MatrixTaskBean>> getMatrixTask(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("taskName") String taskName, @Field("taskForMe") int taskForMe, @Field("taskForTime") int taskForTime, @Field("taskStatus") int taskStatus, @Field("resourceId") String resourceId);

    /**
     * Empty-body POST with the same MatrixTaskBean payload as getMatrixTask.
     */
    @POST("/tbSecMcTask/getTaskListForChat")
    Observable<ResultObjBean<MatrixTaskBean>> getMatrixTasks();

    /**
     * The caller supplies the target; only resourceId is posted.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<CommercialMediaBean>> getMediaData(@Url String url, @Field("resourceId") String resourceId);

    /**
     * The caller supplies the target; all six filters and paging values are Strings and omitted
     * when null.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<MediaOrderBean>>> getMediaOrder(@Url String url, @Field("screenType") String screenType,
                                                                       @Field("orderStatus") String orderStatus, @Field("pageNo") String pageNo,
                                                                       @Field("pageSize") String pageSize, @Field("articleName") String articleName,
                                                                       @Field("rmPlatformId") String rmPlatformId);

    /**
     * The caller supplies the target and sends value as the only form field, whose annotation name
     * is the empty string. getMediaV and getPkList have this exact shape.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<MediaPlatformBean>>> getMediaPlatform(@Url String url, @Field("") String value);

    /**
     * pkType is a boxed Integer, so null removes it from the body; the paging values are Strings.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ArrayList<MediaRankBean>>> getMediaRank(@Url String url, @Field("pkType") Integer pkType,
                                                                     @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * Same shape as getMediaPlatform.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<MediaVBean>>> getMediaV(@Url String url, @Field("") String value);

    /**
     * Sends resourceId and key and expects a list of ManagerSearchBean.
     */
    @FormUrlEncoded
    @POST("/user/info/get")
    Observable<ResultObjBean<ArrayList<ManagerSearchBean>>> getMembers(@Field("resourceId") String resourceId,
                                                                       @Field("key") String key);

    /**
     * Reads what saveModifyUserInfo later writes for the same userId and resourceId.
     */
    @FormUrlEncoded
    @POST("/emp/info/get")
    Observable<ResultObjBean<ModifyUserInfo>> getModifyUserInfo(@Field("userId") String userId, @Field("resourceId") String resourceId);

    /**
     * The caller supplies the target; only userId is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<MeCollectBean>> getMyCollect(@Url String url, @Field("userId") String userId);

    /**
     * Same inputs as getMyCooperation; both map onto CooperationBean.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<CooperationBean>> getMyCollectCooperation(@Url String url, @Field("type") String type);

    /**
     * The caller supplies the target; only type is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<CooperationBean>> getMyCooperation(@Url String url, @Field("type") String type);

    /**
     * Same field types as getDemandsList: an int pageNum and a String pageSize.
     */
    @FormUrlEncoded
    @POST("/tbDanDemandRelease/myTbDanDemandReleaseList")
    Observable<ResultObjBean<DemandsListResul>> getMyDemands(@Field("pageNum") int pageNum, @Field("pageSize") String pageSize);

    /**
     * The caller supplies the target; only type is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<FocusCompanyBean>>> getMyFocusCompany(@Url String url, @Field("type") String type);

    /**
     * The caller supplies the target; only resourceId is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<NewsLabelBean>>> getNewsLabel(@Url String url, @Field("resourceId") String resourceId);

    /**
     * The caller supplies the target; paging values are Strings.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ArrayList<NewsResultBean>>> getNewsList(@Url String url, @Field("type") String type,
                                                                     @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                                     @Field("resourceId") String resourceId);

    /**
     * The String payload is returned without parsing.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<String>> getNewsUrl(@Url String url, @Field("newsId") String newsId);

    /**
     * orgIds is one String, so several org ids must be joined by the caller.
     */
    @FormUrlEncoded
    @POST("/book/friends/moreOrgUsers")
    Observable<ResultObjBean<ChildListBean>> getNextInner(@Field("orgIds") String orgIds);

    /**
     * Relative path; both paging values are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("app/information/message/list")
    Observable<ResultObjBean<ResultNotificationBean>> getNotificationList(@Field("pageNo") int pageNo,
                                                                          @Field("pageSize") int pageSize);

    /**
     * The field name projecName is sent as written.
     */
    @FormUrlEncoded
    @POST("/taskProject/openTaskProjectList")
    Observable<ResultObjBean<ProjectListBean>> getOpenProject(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                              @Field("projecName") String projecName);

    /**
     * Reads what editApplyOption writes for the same activityId.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/getEnroll")
    Observable<ResultObjBean<ApplyOptionBean>> getOptionDetail(@Field("activityId") String activityId);

    /**
     * Sends only orderNumber and expects OrderDetailBean.
     */
    @FormUrlEncoded
    @POST("/orderRecord/orderDetail")
    Observable<ResultObjBean<OrderDetailBean>> getOrderDetail(@Field("orderNumber") String orderNumber);

    /**
     * Same fields as getCurrentInner on the otherInner path.
     */
    @FormUrlEncoded
    @POST("/book/friends/otherInner")
    Observable<ResultObjBean<ChildListBean>> getOtherTeam(@Field("resourceId") String resourceId, @Field("orgId") String orgId);

    /**
     * GET with no parameters, expecting OutCompanyBean.
     */
    @GET("/tbSecMcTask/getCompany")
    Observable<ResultObjBean<OutCompanyBean>> getOutCompany();

    /**
     * Sends only orgId and expects DepartmentBean.
     */
    @FormUrlEncoded
    @POST("/org/getOrgParentMsgById")
    Observable<ResultObjBean<DepartmentBean>> getParentDepartment(@Field("orgId") String orgId);

    /**
     * Returns the same LoginModle type as getLoginName and login.
     */
    @FormUrlEncoded
    @POST("/invite/user/userInfo/get")
    Observable<ResultObjBean<LoginModle>> getPassword(@Field("loginName") String loginName);

    /**
     * Sends resourceId and resourceType and expects PayStateBean.
     */
    @FormUrlEncoded
    @POST("/attest/getAttestOrderIsPay")
    Observable<ResultObjBean<PayStateBean>> getPayState(@Field("resourceId") String resourceId,
                                                        @Field("resourceType") String resourceType);

    /**
     * Sends language and name and expects PhoneCodeBean.
     */
    @FormUrlEncoded
    @POST("/invite/user/mobile/code")
    Observable<ResultObjBean<PhoneCodeBean>> getPhoneCode(@Field("language") String language, @Field("name") String name);

    /**
     * Same shape as getMediaPlatform with a MediaPkBean list.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<MediaPkBean>>> getPkList(@Url String url, @Field("") String value);

    /**
     * The three values are Strings; the payload maps onto Poster.
     */
    @FormUrlEncoded
    @POST("/portal/courseActivity/getPoster")
    Observable<ResultObjBean<Poster>> getPoster(@Field("activityId") String activityId, @Field("qrContent") String qrContent,
                                                @Field("backgroundImgUrl") String backgroundImgUrl);

    /**
     * The Java parameter value is sent under the field name s.
     */
    @FormUrlEncoded
    @POST("/taskProject/getProjecCode")
    Observable<ResultObjBean<ProjectCodeBean>> getProjectCode(@Field("s") String value);

    /**
     * Sends only projectId and expects ProjectDetailBean.
     */
    @FormUrlEncoded
    @POST("/taskProject/getTaskProjectById")
    Observable<ResultObjBean<ProjectDetailBean>> getProjectDetail(@Field("projectId") String projectId);

    /**
     * Nine String fields, each dropped when null, so unused filters can be passed as null.
     * projecName keeps its spelling.
     */
    @FormUrlEncoded
    @POST("/taskProject/taskProjectList")
    Observable<ResultObjBean<ProjectListBean>> getProjectList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                              @Field("roleType") String roleType, @Field("projectStatus") String projectStatus,
                                                              @Field("projecName") String projecName, @Field("resourceNameCn") String resourceNameCn,
                                                              @Field("responsiblePersonName") String responsiblePersonName, @Field("projectType") String projectType,
                                                              @Field("isArchive") String isArchive);

    /**
     * Empty-body POST whose payload is a list of ProjectTotalBean.
     */
    @POST("/taskProject/projectTotal")
    Observable<ResultObjBean<ArrayList<ProjectTotalBean>>> getProjectTotal();

    /**
     * Sends only activityId and expects PromotionData.
     */
    @FormUrlEncoded
    @POST("/courseActivity/activity/data/overview")
    Observable<ResultObjBean<PromotionData>> getPromotionData(@Field("activityId") String activityId);

    /**
     * Sends only id and expects PromotionDetail.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/detail/data")
    Observable<ResultObjBean<PromotionDetail>> getPromotionDetail(@Field("id") String id);

    /**
     * pageNum and pageSize are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("/portal/courseActivity/list/data")
    Observable<ResultObjBean<PromoteData>> getPromotionList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize,
                                                            @Field("enrollDateType") String enrollDateType);

    /**
     * The field name here is meetId, while other agreement calls use meetingId or mettingId.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskAgreement/judge")
    Observable<ResultObjBean<ResultJudge>> getProtocolStatus(@Field("meetId") String meetId);

    /**
     * Empty-body POST whose payload is a list of Province.
     */
    @POST("/region/list/province")
    Observable<ResultObjBean<ArrayList<Province>>> getProvinceList();

    /**
     * Only pageNo is sent, with no page size.
     */
    @FormUrlEncoded
    @POST("/courseActivity/index/list/data")
    Observable<ResultObjBean<PulicityCourseBean>> getPublicityCourse(@Field("pageNo") String pageNo);

    /**
     * Same paging pair as getEntry and getForward.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/list/data")
    Observable<ResultObjBean<PublicityListBean>> getPublish(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * Maps the payload onto SystemUser, as getRCVoteInfo also does.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTask/taskMsgById")
    Observable<ResultObjBean<SystemUser>> getRCMcTask(@Field("taskId") String taskId);

    /**
     * Sends only voteId and maps the payload onto SystemUser.
     */
    @FormUrlEncoded
    @POST("/dan/vote/msg")
    Observable<ResultObjBean<SystemUser>> getRCVoteInfo(@Field("voteId") String voteId);

    /**
     * GET whose whole target, query included, is the url argument.
     */
    @GET
    Observable<ResultObjBean<Data>> getRegistData(@Url String url);

    /**
     * Sends only meetingId and expects ResultRejectReason.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskAgreement/getRejectReason")
    Observable<ResultObjBean<ResultRejectReason>> getRejectReason(@Field("meetingId") String meetingId);

    /**
     * Empty-body POST; the payload type is shared with inner, out and getprojectInner.
     */
    @POST("/book/company/relation")
    Observable<ResultObjBean<ResultOutFriends>> getRelevanceCompany();

    /**
     * getSecreteRoomId posts the same userId to chat/negotiateChatId; both return the id as a
     * String.
     */
    @FormUrlEncoded
    @POST("chat/privateChatId")
    Observable<ResultObjBean<String>> getRoomId(@Field("userId") String userId);

    /**
     * The caller supplies the target; only keyword is posted.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ArrayList<News>>> getSearchNews(@Url String url, @Field("keyword") String keyword);

    /**
     * pageNo and pageSize are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/index/search/interest")
    Observable<ResultObjBean<SearchPageDataBean>> getSearchPgeData(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                                   @Field("userId") String userId, @Field("keywords") String keywords);

    /**
     * Relative path; the field name is keyWord with a capital W.
     */
    @FormUrlEncoded
    @POST("chat/search")
    Observable<ResultObjBean<SearchResult>> getSearchResult(@Field("keyWord") String keyWord);

    /**
     * danProductSourceIds and levelIds are single Strings for joined selections; the paging values
     * are primitive ints.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/index/search/info")
    Observable<ResultObjBean<SearchResultBean>> getSearchResultData(@Field("keywords") String keywords,
                                                                    @Field("danProductSourceIds") String danProductSourceIds, @Field("levelIds") String levelIds,
                                                                    @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("userId") String userId);

    /**
     * Same input as getRoomId but a different relative path.
     */
    @FormUrlEncoded
    @POST("chat/negotiateChatId")
    Observable<ResultObjBean<String>> getSecreteRoomId(@Field("userId") String userId);

    /**
     * The caller supplies the target; only id is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<ServiceTypeModel>>> getServiceTypes(@Url String url, @Field("id") String id);

    /**
     * Relative path; sends only roomId.
     */
    @FormUrlEncoded
    @POST("chat/roomInfo")
    Observable<ResultObjBean<ChatRoom>> getSingleChatInfo(@Field("roomId") String roomId);

    /**
     * visitorVolume is a String sent next to the id.
     */
    @FormUrlEncoded
    @POST("/chou/app/solution/detail")
    Observable<ResultObjBean<SolutionModeDetailsBean>> getSolutionDetail(@Field("id") String id, @Field("visitorVolume") String visitorVolume);

    /**
     * Field names mix pageIndex with pageSize, unlike the pageNo used elsewhere. Both are
     * primitive ints.
     */
    @FormUrlEncoded
    @POST("/chou/app/solution/list")
    Observable<ResultObjBean<SolutionsResultCategory>> getSolutionsData(@Field("induSphList") String induSphList,
                                                                        @Field("serConCateList") String serConCateList, @Field("keyWord") String keyWord,
                                                                        @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * Same shape as getServiceTypes with a SourceType list.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<SourceType>>> getSourceTypes(@Url String url, @Field("id") String id);

    /**
     * Sends only mcTaskId and expects TaskConversBean.
     */
    @FormUrlEncoded
    @POST("/chat/getListByMcTaskId")
    Observable<ResultObjBean<TaskConversBean>> getTaskConversations(@Field("mcTaskId") String mcTaskId);

    /**
     * Five String fields; a null one is dropped, so callers may leave unknown context out.
     */
    @FormUrlEncoded
    @POST("/pTask/taskDetail")
    Observable<ResultObjBean<TaskDetailNew>> getTaskDetails(@Field("taskId") String taskId, @Field("roleType") String roleType,
                                                            @Field("taskLevel") String taskLevel, @Field("taskPathCode") String taskPathCode,
                                                            @Field("projectId") String projectId);

    /**
     * Sends projectId and roleType and expects a list of TaskFile.
     */
    @FormUrlEncoded
    @POST("/pTask/firstLevelTaskFolder")
    Observable<ResultObjBean<ArrayList<TaskFile>>> getTaskFiles(@Field("projectId") String projectId, @Field("roleType") String roleType);

    /**
     * Sends only roomId and maps the payload onto TaskData.
     */
    @FormUrlEncoded
    @POST("/taskMeeting/getTaskMsgByRoomId")
    Observable<ResultObjBean<TaskData>> getTaskId(@Field("roomId") String roomId);

    /**
     * projectRoleType is a boxed Integer and omitted when null. The remaining fields are Strings.
     */
    @FormUrlEncoded
    @POST("/pTask/taskList")
    Observable<ResultObjBean<ProjectTaskListBean>> getTaskList(@Field("projectId") String projectId, @Field("projectRoleType") Integer projectRoleType,
                                                               @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                               @Field("roleType") String roleType, @Field("taskStatus") String taskStatus);

    /**
     * The payload is an untyped Object, so its structure is left to the caller. getTaskTrees reads
     * a project tree into TaskTreeBean.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTask/taskTree")
    Observable<ResultObjBean<Object>> getTaskTree(@Field("taskId") String taskId);

    /**
     * pageNo and pageSize are boxed Integers, so null omits paging from the body.
     */
    @FormUrlEncoded
    @POST("/taskProject/getTaskTree")
    Observable<ResultObjBean<TaskTreeBean>> getTaskTrees(@Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize, @Field("projectId") String projectId);

    /**
     * isTelephone is a primitive boolean, sent as true or false.
     */
    @FormUrlEncoded
    @POST("/u/get/telephone")
    Observable<ResultObjBean<Telephone>> getTelephone(@Field("isTelephone") boolean isTelephone, @Field("userName") String userName, @Field("language") String language);

    /**
     * Relative path; sends userToken and returns a String payload.
     */
    @FormUrlEncoded
    @POST("chat/getUserToken")
    Observable<ResultObjBean<String>> getToken(@Field("userToken") String userToken);

    /**
     * The path spelling topContactst is sent as written.
     */
    @FormUrlEncoded
    @POST("/chat/topContactst")
    Observable<ResultObjBean<ArrayList<TopContacts>>> getTopContacts(@Field("userId") String userId);

    /**
     * Returns the same element type as getChildTasks, filtered by project and level.
     */
    @FormUrlEncoded
    @POST("/pTask/getTaskListByProjectId")
    Observable<ResultObjBean<ArrayList<ProjectTaskListBean.TaskListBean.ListBean>>> getTopLevelTask(@Field("projectId") String projectId, @Field("taskLevel") String taskLevel);

    /**
     * Every filter is a boxed Integer, so any null one is simply left out of the request.
     */
    @FormUrlEncoded
    @POST("/pTask/taskListMore")
    Observable<ResultObjBean<TaskTotalBean>> getTotalTaskList(@Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize,
                                                              @Field("taskForMe") Integer taskForMe, @Field("taskForTime") Integer taskForTime,
                                                              @Field("taskStatus") Integer taskStatus, @Field("taskName") String taskName);

    /**
     * Sends only id and expects SecondaryIndustryBean.
     */
    @FormUrlEncoded
    @POST("/chou/app/getTwoAndThreeIndustry")
    Observable<ResultObjBean<SecondaryIndustryBean>> getTwoAndThreeIndustry(@Field("id") String id);

    /**
     * Same shape and payload type as getIndustries on a different path.
     */
    @FormUrlEncoded
    @POST("/tbDanDictController/getList")
    Observable<ResultObjBean<TypeBean>> getTypes(@Field("id") String id);

    /**
     * The Java parameter value is sent under the field name sss.
     */
    @FormUrlEncoded
    @POST("/pTask/flowTaskList")
    Observable<ResultObjBean<ArrayList<TaskTotalBean.TaskListBean>>> getUnBoundTask(@Field("sss") String value);

    /**
     * Relative path with an empty POST body.
     */
    @POST("book/unencrypted/friends/inner")
    Observable<ResultObjBean<ChildListBean>> getUnencodeInner();

    /**
     * Sends only userId and expects UserData.
     */
    @FormUrlEncoded
    @POST("/chat/memberInfoUnEnc")
    Observable<ResultObjBean<UserData>> getUserData(@Field("userId") String userId);

    /**
     * Sends only cellPhone and expects PhoneUser.
     */
    @FormUrlEncoded
    @POST("/emp/userInfo/getByPhone")
    Observable<ResultObjBean<PhoneUser>> getUserForPhone(@Field("cellPhone") String cellPhone);

    /**
     * Empty-body POST returning a String payload.
     */
    @POST("/app/chat/getUserResource")
    Observable<ResultObjBean<String>> getUserResource();

    /**
     * The caller supplies the target; paging values are Strings.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ArrayList<VDetailBean>>> getVDetail(@Url String url, @Field("resourceId") String resourceId, @Field("pageNo") String pageNo,
                                                                 @Field("pageSize") String pageSize);

    /**
     * optionType is a primitive int and always sent. The code later goes to checkPhoneCode with
     * the same telephone and interCode.
     */
    @FormUrlEncoded
    @POST("/invite/user/msgcode/get")
    Observable<ResultObjBean<String>> getVerifyCode(@Field("telephone") String telephone, @Field("optionType") int optionType,
                                                    @Field("interCode") String interCode);

    /**
     * The caller supplies the target; only type is posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<ArrayList<ViolationListBean>>> getViolationList(@Url String url, @Field("type") String type);

    /**
     * Sends only voteNo and expects VoteDetailBean.
     */
    @FormUrlEncoded
    @POST("/dan/vote/result/detail")
    Observable<ResultObjBean<VoteDetailBean>> getVoteDetail(@Field("voteNo") String voteNo);

    /**
     * Sends only voteNo and expects VoteInfo.
     */
    @FormUrlEncoded
    @POST("/dan/vote/judge/voted")
    Observable<ResultObjBean<VoteInfo>> getVoteInfo(@Field("voteNo") String voteNo);

    /**
     * All three ints are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("/dan/vote/vote_list")
    Observable<ResultObjBean<ResultVoteList>> getVoteList(@Field("type") int type, @Field("pageNo") int pageNo,
                                                          @Field("pageSize") int pageSize);

    /**
     * The payload is deserialized straight into the WeChat open SDK's PayReq, and certType is an
     * int here, unlike the String used by getAliPayOrder.
     */
    @FormUrlEncoded
    @POST("/attest/wxPay/auth/getOrderMsg")
    Observable<ResultObjBean<PayReq>> getWXOrder(@Field("spbillCreateIp") String spbillCreateIp, @Field("resourceId") String resourceId,
                                                 @Field("certType") int certType);

    /**
     * Empty-body POST returning ResultOutFriends.
     */
    @POST("/emp/treeAndUsers/get")
    Observable<ResultObjBean<ResultOutFriends>> getprojectInner();

    /**
     * Sends only taskId and expects ChildTaskMeetingList.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskMeeting/list")
    Observable<ResultObjBean<ChildTaskMeetingList>> gettbSecMcTaskMeetingList(@Field("taskId") String taskId);

    /**
     * Relative path; sends only userId.
     */
    @FormUrlEncoded
    @POST("app/chat/groupListUnEncry")
    Observable<ResultObjBean<ResultGetGroupList>> groupList(@Field("userId") String userId);

    /**
     * The payload is a Boolean, so it may be null if the server omits it.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/getPermission")
    Observable<ResultObjBean<Boolean>> hasAccess(@Field("permissionType") String permissionType, @Field("id") String id);

    /**
     * Empty-body POST expecting ResultCategory.
     */
    @POST("/chou/app/initIndustrySercontent")
    Observable<ResultObjBean<ResultCategory>> initIndustrySercontent();

    /**
     * The relative path book/friends/inner differs from getCurrentInner's /book/friends/inner by
     * the leading slash, and this one sends no fields.
     */
    @POST("book/friends/inner")
    Observable<ResultObjBean<ResultOutFriends>> inner();

    /**
     * Sends only voteNo; the payload type is raw.
     */
    @FormUrlEncoded
    @POST("/dan/vote/vote_break")
    Observable<ResultObjBean> interruptVote(@Field("voteNo") String voteNo);

    /**
     * phone is a single String, so several numbers must be joined by the caller. The field
     * oprationId is spelled as written.
     */
    @FormUrlEncoded
    @POST("/contacts/import/contacks")
    Observable<ResultObjBean<Object>> inviteFriends(@Field("phone") String phone, @Field("oprationId") String oprationId,
                                                    @Field("resourceId") String resourceId);

    /**
     * Field name chatroomId uses a lower-case r here.
     */
    @FormUrlEncoded
    @POST("app/chat/isExistMember")
    Observable<ResultObjBean<String>> isExistMember(@Field("userId") String userId, @Field("chatroomId") String chatroomId);

    /**
     * Sends only userId and expects PersonalAuthBean.
     */
    @FormUrlEncoded
    @POST("/attest/realNrameCerAppli/info")
    Observable<ResultObjBean<PersonalAuthBean>> isPersonalAuth(@Field("userId") String userId);

    /**
     * Sends only userId; the String payload is returned without parsing.
     */
    @FormUrlEncoded
    @POST("/attest/isVerified")
    Observable<ResultObjBean<String>> isPersonalVerified(@Field("userId") String userId);

    /**
     * remark is dropped when null; the other three identify the applicant and team.
     */
    @FormUrlEncoded
    @POST("/invite/user/saveApply")
    Observable<ResultObjBean<String>> joinTeam(@Field("userId") String userId, @Field("resourceId") String resourceId,
                                               @Field("userName") String userName, @Field("remark") String remark);

    /**
     * meetingIdStr is one String, so several meeting ids must be joined by the caller.
     */
    @FormUrlEncoded
    @POST("/taskMeeting/relationMeeting")
    Observable<ResultObjBean<LinkedMeetBean>> linkMeetings(@Field("taskId") String taskId, @Field("meetingIdStr") String meetingIdStr);

    /**
     * Relative path. clientType and the three booleans are primitives and always sent as digits or
     * true/false. The Java parameter loginYzm is sent as login_yzm.
     */
    @FormUrlEncoded
    @POST("u/submitLogin")
    Observable<ResultObjBean<LoginModle>> login(@Field("loginName") String loginName, @Field("loginPass") String loginPass,
                                                @Field("clientType") int clientType, @Field("forceFlag") boolean forceFlag,
                                                @Field("rememberMe") boolean rememberMe, @Field("login_yzm") boolean loginYzm,
                                                @Field("inputMsgCode") String inputMsgCode, @Field("interCode") String interCode);

    /**
     * Relative path with an empty POST body.
     */
    @POST("u/logout")
    Observable<ResultObjBean<String>> logout();

    /**
     * Same path and first five fields as saveModifyInfo, plus a primitive int state that is always
     * sent.
     */
    @FormUrlEncoded
    @POST("/emp/edit/simpleUserMessage")
    Observable<ResultObjBean<String>> logoutUserInfo(@Field("userId") String userId, @Field("name") String name,
                                                     @Field("telephone") String telephone, @Field("passWd") String passWd, @Field("interCode") String interCode, @Field("state") int state);

    /**
     * permissionType and operationType are primitives. users is one String, so several users must
     * be joined by the caller.
     */
    @FormUrlEncoded
    @POST("/fileManagement/file/permission")
    Observable<ResultObjBean<String>> manageFileMember(@Field("fileId") String fileId, @Field("permissionType") int permissionType,
                                                       @Field("operationType") int operationType, @Field("users") String users);

    /**
     * Same shape as manageFileMember for folders, adding fromType and groupsType.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/permission")
    Observable<ResultObjBean<String>> manageFolderMember(@Field("folderId") String folderId, @Field("permissionType") int permissionType,
                                                         @Field("operationType") int operationType, @Field("users") String users,
                                                         @Field("fromType") int fromType, @Field("groupsType") String groupsType);

    /**
     * Sends telephone, password and confirmPwd as separate fields.
     */
    @FormUrlEncoded
    @POST("/invite/user/savePwd")
    Observable<ResultObjBean<String>> modificationPassword(@Field("telephone") String telephone, @Field("password") String password,
                                                           @Field("confirmPwd") String confirmPwd);

    /**
     * Extends commitDemand's six fields with id and demandState.
     */
    @FormUrlEncoded
    @POST("/tbDanDemandRelease/upDateTbDanDemandRelease")
    Observable<ResultObjBean> modifyDemand(@Field("title") String title, @Field("details") String details,
                                           @Field("demandType") String demandType, @Field("address") String address,
                                           @Field("industry") String industry, @Field("brightSpot") String brightSpot,
                                           @Field("id") String id, @Field("demandState") String demandState);

    /**
     * The removed and added followers travel as two separate joined Strings.
     */
    @FormUrlEncoded
    @POST("/pTask/taskGZRUpdate")
    Observable<ResultObjBean> modifyFollowers(@Field("taskId") String taskId, @Field("gzrDelete") String gzrDelete,
                                              @Field("gzrNew") String gzrNew);

    /**
     * Like modifyFollowers, with taskPathCode added.
     */
    @FormUrlEncoded
    @POST("/pTask/taskMemberUpdate")
    Observable<ResultObjBean> modifyMembers(@Field("taskId") String taskId, @Field("taskPathCode") String taskPathCode,
                                            @Field("memberDelete") String memberDelete, @Field("memberNew") String memberNew);

    /**
     * Expects an Integer payload; taskFzr carries the new value.
     */
    @FormUrlEncoded
    @POST("/pTask/taskFZRUpdate")
    Observable<ResultObjBean<Integer>> modifyResponser(@Field("taskId") String taskId, @Field("taskFzr") String taskFzr);

    /**
     * fromType, operationType and targetFromType are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("/fileManagement/file/moveOrCopy")
    Observable<ResultObjBean> moveOrCopyFile(@Field("fileId") String fileId, @Field("folderId") String folderId,
                                             @Field("userId") String userId, @Field("fromType") int fromType,
                                             @Field("operationType") int operationType, @Field("targetFromType") int targetFromType);

    /**
     * Sends pathCode, projectId and taskId for the task and receiveUserId for the recipient;
     * acceptTask posts to the matching receive endpoint.
     */
    @FormUrlEncoded
    @POST("/task/taskMove")
    Observable<ResultObjBean<Integer>> moveTaskTo(@Field("pathCode") String pathCode, @Field("projectId") String projectId,
                                                  @Field("taskId") String taskId, @Field("receiveUserId") String receiveUserId,
                                                  @Field("sendTime") String sendTime);

    /**
     * Sends only friendId and expects ResultNewFriendList.
     */
    @FormUrlEncoded
    @POST("/app/chat/newFriendListUnEncryption")
    Observable<ResultObjBean<ResultNewFriendList>> newFriendList(@Field("friendId") String friendId);

    /**
     * operationType is a primitive int and always sent.
     */
    @FormUrlEncoded
    @POST("/orderRecord/refundApproval")
    Observable<ResultObjBean<Integer>> operateReturnMoney(@Field("orderNumber") String orderNumber, @Field("operationType") int operationType);

    /**
     * Relative path with an empty POST body.
     */
    @POST("book/friends/out")
    Observable<ResultObjBean<ResultOutFriends>> out();

    /**
     * Each MultipartBody.Part in the list is added as-is, so each must already carry its own
     * Content-Disposition name. The relative path differs from uploadFile's absolute one.
     */
    @Multipart
    @POST("portal/image/upload")
    Observable<ResultObjBean<ArrayList<PostFile>>> postFile(@Part List<MultipartBody.Part> parts);

    /**
     * Sends only mettingId and returns a String payload.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskAgreement/preview")
    Observable<ResultObjBean<String>> previewAgreement(@Field("mettingId") String mettingId);

    /**
     * Expects a List of BusinessTrailBean for productId.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/dan/productBusinessTrail")
    Observable<ResultObjBean<List<BusinessTrailBean>>> productBusinessTrail(@Field("productId") String productId);

    /**
     * isArchive is a String, so the caller chooses its textual form.
     */
    @FormUrlEncoded
    @POST("/taskProject/archive")
    Observable<ResultObjBean<String>> projectFile(@Field("projectId") String projectId,
                                                  @Field("isArchive") String isArchive);

    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> publishCooperation(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> publishNews(@Url String url, @Field("title") String title,
                                                  @Field("content") String content, @Field("url") String contentUrl,
                                                  @Field("description") String description, @Field("status") String status,
                                                  @Field("resourceId") String resourceId, @Field("channelId") String channelId,
                                                  @Field("type") String type);

    /**
     * pushOnline takes the same id to the publish path.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/leftDown")
    Observable<ResultObjBean<String>> pullOffline(@Field("id") String id);

    /**
     * Counterpart of pullOffline.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/publish")
    Observable<ResultObjBean<String>> pushOnline(@Field("id") String id);

    /**
     * type and createTime are Strings, so the caller formats the time.
     */
    @FormUrlEncoded
    @POST("/operation/record/select")
    Observable<ResultObjBean<MovingTaskMessageStatusBean>> queryMovetaskMessageStatus(@Field("type") String type,
                                                                                      @Field("createTime") String createTime);

    /**
     * Sends only mettingId and expects ResultQuerySignatory.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskAgreement/signatory/compney/query")
    Observable<ResultObjBean<ResultQuerySignatory>> querySignatory(@Field("mettingId") String mettingId);

    /**
     * GET with no parameters; the payload is a list of CompanyUser.
     */
    @GET("/tbSecMcTaskAgreement/signatory/user/query")
    Observable<ResultObjBean<ArrayList<CompanyUser>>> querySignatoryUser();

    /**
     * Sends the rejectReason and agreementFileId; the payload is an untyped Object.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTaskAgreement/refuseAgreement")
    Observable<ResultObjBean<Object>> refuseAgreement(@Field("rejectReason") String rejectReason,
                                                      @Field("agreementFileId") String agreementFileId);

    /**
     * Five String fields, including msgCode from the verification flow.
     */
    @FormUrlEncoded
    @POST("/invite/user/saveApp")
    Observable<ResultObjBean<String>> registNewUser(@Field("userName") String userName, @Field("telephone") String telephone,
                                                    @Field("password") String password, @Field("confirmPwd") String confirmPwd,
                                                    @Field("msgCode") String msgCode);

    /**
     * The caller supplies the target. paymentType is a primitive int.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> registUser(@Url String url, @Field("cellPhone") String cellPhone,
                                                 @Field("paymentType") int paymentType, @Field("userName") String userName,
                                                 @Field("password") String password);

    /**
     * Fifteen String fields, each dropped when null. attachment is one String for the caller's
     * serialized files.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<String>> registVEStudio(@Url String url, @Field("nameCn") String nameCn, @Field("resourceCategoryId") String resourceCategoryId,
                                                     @Field("businessContent") String businessContent, @Field("officeProvinceId") String officeProvinceId,
                                                     @Field("officeCityId") String officeCityId, @Field("officeAddress") String officeAddress,
                                                     @Field("legalName") String legalName, @Field("idType") String idType,
                                                     @Field("idNumber") String idNumber, @Field("linkPhone") String linkPhone,
                                                     @Field("linkUserEmail") String linkUserEmail, @Field("spherelink") String spherelink,
                                                     @Field("serviceCategory") String serviceCategory, @Field("oprationId") String oprationId,
                                                     @Field("attachment") String attachment);

    /**
     * fromType is a primitive int; the other four are Strings.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/rename")
    Observable<ResultObjBean<String>> renameFile(@Field("id") String id, @Field("name") String name,
                                                 @Field("type") String type, @Field("folderId") String folderId,
                                                 @Field("fromType") int fromType);

    /**
     * The payload maps onto the nested CommentData.CommentItem.TbCourseActivityCommentReplyBean
     * type.
     */
    @FormUrlEncoded
    @POST("/courseActivity/comment/replyComments")
    Observable<ResultObjBean<CommentData.CommentItem.TbCourseActivityCommentReplyBean>> replyComment(@Field("commentId") String commentId,
                                                                                                     @Field("comment") String comment);

    /**
     * type is a primitive int. violationIdStr and pictures are single Strings for joined lists.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> reportCircle(@Url String url, @Field("violationIdStr") String violationIdStr,
                                                   @Field("dynamicId") String dynamicId, @Field("type") int type,
                                                   @Field("pictures") String pictures, @Field("vioOpinion") String vioOpinion,
                                                   @Field("userId") String userId);

    /**
     * Sends only taskId and expects an Integer payload.
     */
    @FormUrlEncoded
    @POST("/pTask/restart")
    Observable<ResultObjBean<Integer>> resetTask(@Field("taskId") String taskId);

    /**
     * Writes what getCompanyBasicInfo reads.
     */
    @FormUrlEncoded
    @POST("/r/h/resource/file/save/new")
    Observable<ResultObjBean<String>> saveCompanyBasicInfo(@Field("resourceId") String resourceId, @Field("logo") String logo,
                                                           @Field("banner") String banner);

    /**
     * Fourteen String fields; a null one is dropped, so the server sees only the provided keys.
     * The names registrationEamil and isShowPhone are sent as written.
     */
    @FormUrlEncoded
    @POST("/r/h/save/other")
    Observable<ResultObjBean<String>> saveCompanyContactBusiness(@Field("resourceId") String resourceId, @Field("optionType") String optionType, @Field("registrationPhone") String registrationPhone,
                                                                 @Field("isShowPhone") String isShowPhone, @Field("registrationEamil") String registrationEamil, @Field("isShowEmail") String isShowEmail, @Field("enterpriseProfile") String enterpriseProfile,
                                                                 @Field("operationState") String operationState, @Field("foundDate") String foundDate, @Field("creditCode") String creditCode,
                                                                 @Field("registeredAddress") String registeredAddress, @Field("provinceId") String provinceId, @Field("cityId") String cityId, @Field("businessContent") String businessContent);

    /**
     * Writes what getCompanyDetailInfo reads.
     */
    @FormUrlEncoded
    @POST("/r/h/save/detail")
    Observable<ResultObjBean<String>> saveCompanyDetailInfo(@Field("resourceId") String resourceId, @Field("content") String content,
                                                            @Field("officeProvinceId") String officeProvinceId, @Field("officeCityId") String officeCityId,
                                                            @Field("scale") String scale, @Field("spherelink") String spherelink);

    /**
     * The id field is sent together with isDelete and primaryAccount, all as Strings.
     */
    @FormUrlEncoded
    @POST("/r/h/account/save")
    Observable<ResultObjBean<String>> saveCompanyGatheringInfo(@Field("id") String id, @Field("resourceId") String resourceId, @Field("bankNameId") String bankNameId,
                                                               @Field("branchName") String branchName, @Field("bankAccount") String bankAccount, @Field("accountName") String accountName,
                                                               @Field("isDelete") String isDelete, @Field("primaryAccount") String primaryAccount, @Field("provinceId") String provinceId,
                                                               @Field("cityId") String cityId);

    /**
     * validTimeStart and validTimeEnd are Strings, so the caller formats dates.
     */
    @FormUrlEncoded
    @POST("/r/h/save/honor")
    Observable<ResultObjBean<String>> saveCompanyHonorDetail(@Field("id") String id, @Field("resourceId") String resourceId,
                                                             @Field("attachment") String attachment, @Field("honorName") String honorName, @Field("grantEnterprise") String grantEnterprise,
                                                             @Field("grantTime") String grantTime, @Field("validTimeStart") String validTimeStart, @Field("validTimeEnd") String validTimeEnd);

    /**
     * tagStr carries all tags as one String.
     */
    @FormUrlEncoded
    @POST("/r/h/save/tag")
    Observable<ResultObjBean<String>> saveCompanyLabel(@Field("resourceId") String resourceId, @Field("tagStr") String tagStr);

    /**
     * Writes what getCompanyServiceDetail reads.
     */
    @FormUrlEncoded
    @POST("/r/h/save/product/service")
    Observable<ResultObjBean<String>> saveCompanyService(@Field("id") String id, @Field("resourceId") String resourceId,
                                                         @Field("attachment") String attachment, @Field("detailedIntroduction") String detailedIntroduction,
                                                         @Field("productServicesName") String productServicesName, @Field("contact") String contact, @Field("phone") String phone);

    /**
     * The relative path tbThemeMeeting/save differs from tbThemeMeetingSave's absolute
     * /taskMeeting/save. userIdStr is one joined String.
     */
    @FormUrlEncoded
    @POST("tbThemeMeeting/save")
    Observable<ResultObjBean<String>> saveLetMeeting(@Field("themeId") String themeId, @Field("meetingName") String meetingName,
                                                     @Field("userIdStr") String userIdStr);

    /**
     * Shares the path of logoutUserInfo without the state field.
     */
    @FormUrlEncoded
    @POST("/emp/edit/simpleUserMessage")
    Observable<ResultObjBean<String>> saveModifyInfo(@Field("userId") String userId, @Field("name") String name, @Field("telephone") String telephone, @Field("passWd") String passWd, @Field("interCode") String interCode);

    /**
     * Writes what getModifyUserInfo reads.
     */
    @FormUrlEncoded
    @POST("/emp/info/edit")
    Observable<ResultObjBean<String>> saveModifyUserInfo(@Field("userId") String userId, @Field("orgId") String orgId, @Field("email") String email,
                                                         @Field("resourceId") String resourceId, @Field("uroId") String uroId);

    /**
     * Same six fields as saveRegisterInfo, posted to /invite/user/saveAppNew.
     */
    @FormUrlEncoded
    @POST("/invite/user/saveAppNew")
    Observable<ResultObjBean<String>> saveNewRegisterInfo(@Field("userName") String userName, @Field("resourceName") String resourceName,
                                                          @Field("telephone") String telephone, @Field("password") String password, @Field("confirmPwd") String confirmPwd, @Field("interCode") String interCode);

    /**
     * userIdStr and userNameStr are single Strings that the caller joins in matching order.
     */
    @FormUrlEncoded
    @POST("app/chat/chatRoom/saveOrUpdate")
    Observable<ResultObjBean<String>> saveOrUpdate(@Field("currentUserId") String currentUserId, @Field("userIdStr") String userIdStr,
                                                   @Field("userNameStr") String userNameStr, @Field("id") String id, @Field("chatName") String chatName);

    /**
     * path fills {path} and is percent-encoded; for example, "publish" yields
     * /courseActivity/myPublish/publish. courseActivity is one serialized String.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/{path}")
    Observable<ResultObjBean<String>> savePromotion(@Path("path") String path, @Field("courseActivity") String courseActivity);

    /**
     * isInformationPublish is a primitive int and always sent.
     */
    @FormUrlEncoded
    @POST("app/information/publish/save")
    Observable<ResultObjBean<String>> savePublish(@Field("informationLabelIds") String informationLabelIds, @Field("isInformationPublish") int isInformationPublish, @Field("remark") String remark);

    /**
     * Same fields as saveNewRegisterInfo on the savePersonnelAppNew path.
     */
    @FormUrlEncoded
    @POST("/invite/user/savePersonnelAppNew")
    Observable<ResultObjBean<String>> saveRegisterInfo(@Field("userName") String userName, @Field("resourceName") String resourceName,
                                                       @Field("telephone") String telephone, @Field("password") String password,
                                                       @Field("confirmPwd") String confirmPwd, @Field("interCode") String interCode);

    /**
     * isExists is a primitive int; the rest are Strings and dropped when null.
     */
    @FormUrlEncoded
    @POST("/emp/info/save")
    Observable<ResultObjBean<String>> saveUser(@Field("cellPhone") String cellPhone, @Field("name") String name,
                                               @Field("enName") String enName, @Field("orgId") String orgId, @Field("email") String email,
                                               @Field("loginPass") String loginPass, @Field("isExists") int isExists, @Field("userId") String userId,
                                               @Field("resourceId") String resourceId);

    /**
     * fromType is a String here; searchRootFiles loads the top level the same way.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/getChildUnderFolder")
    Observable<ResultObjBean<FileBean>> searchChildFiles(@Field("parentId") String parentId, @Field("fromType") String fromType);

    /**
     * Sends type and keyword and expects ContactsSearchBean.
     */
    @FormUrlEncoded
    @POST("/chat/searchChatRelevants")
    Observable<ResultObjBean<ContactsSearchBean>> searchContacts(@Field("type") String type, @Field("keyword") String keyword);

    /**
     * The fully qualified me.entity.SearchResult is needed because
     * conversation.entity.SearchResult is imported under the same simple name.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/searchByName")
    Observable<ResultObjBean<webapp.xinlianpu.com.xinlianpu.me.entity.SearchResult>> searchFiles(@Field("fromType") String fromType,
                                                                                                 @Field("folderId") String folderId, @Field("name") String name,
                                                                                                 @Field("resourceId") String resourceId);

    /**
     * Relative path; sends userId and cellPhone.
     */
    @FormUrlEncoded
    @POST("app/chat/searchFriend")
    Observable<ResultObjBean<ResultSearchFriend>> searchFriend(@Field("userId") String userId,
                                                               @Field("cellPhone") String cellPhone);

    /**
     * getMasters sends the same masterType without keyword.
     */
    @FormUrlEncoded
    @POST("/master/search")
    Observable<ResultObjBean<ArrayList<Master>>> searchMaster(@Field("masterType") String masterType, @Field("keyword") String keyword);

    /**
     * The caller supplies the target; only keyword is posted.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean<ArrayList<CommercialMediaSearchBean>>> searchMedia(@Url String url, @Field("keyword") String keyword);

    /**
     * pageNo and pageSize are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("/taskProject/listProjectFolder")
    Observable<ResultObjBean<ProjectFileBean>> searchProjectFiles(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Root-level counterpart of searchChildFiles.
     */
    @FormUrlEncoded
    @POST("/fileManagement/folder/getRooFolder")
    Observable<ResultObjBean<FileBean>> searchRootFiles(@Field("fromType") String fromType, @Field("resourceId") String resourceId);

    /**
     * Sends only keyword and expects a list of TeamBean.
     */
    @FormUrlEncoded
    @POST("/xinlianpu/resource/keyword")
    Observable<ResultObjBean<ArrayList<TeamBean>>> searchTeam(@Field("keyword") String keyword);

    /**
     * userIds is one String, so several users must be joined by the caller.
     */
    @FormUrlEncoded
    @POST("/orderRecord/sendMsg")
    Observable<ResultObjBean<Integer>> sendActivityMessage(@Field("activityId") String activityId, @Field("msgContent") String msgContent,
                                                           @Field("userIds") String userIds);

    /**
     * requestContent and name are dropped when null.
     */
    @FormUrlEncoded
    @POST("/app/chat/sendApply")
    Observable<ResultObjBean<Object>> sendApply(@Field("userId") String userId, @Field("friendId") String friendId,
                                                @Field("requestContent") String requestContent, @Field("name") String name);

    @FormUrlEncoded
    @Headers("url_name:jpush")
    @POST("/jpush/alert/allalias/send")
    Observable<ResultObjBean<Object>> sendJPush(@Field("msgContent") String msgContent, @Field("sendName") String sendName,
                                                @Field("alias") String alias, @Field("code") String code, @Field("groupTag") String groupTag);

    /**
     * recordFileSize is a String, so a numeric size is formatted by the caller.
     */
    @FormUrlEncoded
    @POST("/pTask/taskRecord/add")
    Observable<ResultObjBean<String>> taskRecordAddToNet(@Field("taskId") String taskId, @Field("recordContent") String recordContent,
                                                         @Field("recordType") String recordType, @Field("recordFileSize") String recordFileSize,
                                                         @Field("recordFileName") String recordFileName);

    /**
     * taskUnTop posts the same taskId to /pTask/rmTopTask.
     */
    @FormUrlEncoded
    @POST("/pTask/topTask")
    Observable<ResultObjBean<String>> taskTop(@Field("taskId") String taskId);

    /**
     * Mirror of taskTop.
     */
    @FormUrlEncoded
    @POST("/pTask/rmTopTask")
    Observable<ResultObjBean<String>> taskUnTop(@Field("taskId") String taskId);

    /**
     * Sends taskId and taskEndCase; tbSecMcTaskStopChild sends the same case with taskChildId to
     * its own path.
     */
    @FormUrlEncoded
    @POST("/pTask/stop")
    Observable<ResultObjBean<String>> tbSecMcTaskStop(@Field("taskId") String taskId,
                                                      @Field("taskEndCase") String taskEndCase);

    /**
     * Child-task counterpart of tbSecMcTaskStop.
     */
    @FormUrlEncoded
    @POST("/tbSecMcTask/stopChild")
    Observable<ResultObjBean<String>> tbSecMcTaskStopChild(@Field("taskChildId") String taskChildId,
                                                           @Field("taskEndCase") String taskEndCase);

    /**
     * Caller-built RequestBody, as in addTask.
     */
    @POST("/tbSecMcTask/updateTask")
    Observable<ResultObjBean<String>> tbSecMcTaskUpdateTask(@Body RequestBody body);

    /**
     * Caller-built RequestBody, as in addTaskChild.
     */
    @POST("/tbSecMcTask/updateTaskChild")
    Observable<ResultObjBean<String>> tbSecMcTaskUpdateTaskChild(@Body RequestBody body);

    /**
     * userIdStr is one joined String.
     */
    @FormUrlEncoded
    @POST("/taskMeeting/save")
    Observable<ResultObjBean<String>> tbThemeMeetingSave(@Field("taskId") String taskId, @Field("meetingName") String meetingName, @Field("userIdStr") String userIdStr);

    /**
     * Sends only projectId and returns a String payload.
     */
    @FormUrlEncoded
    @POST("/taskProject/topTaskProject")
    Observable<ResultObjBean<String>> top0peration(@Field("projectId") String projectId);

    /**
     * The caller supplies the target; resourceId and userId are posted.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObjBean<String>> unFocusCompany(@Url String url, @Field("resourceId") String resourceId, @Field("userId") String userId);

    /**
     * flag is a primitive int and always sent; the payload type is raw.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResultObjBean> unFollowStudio(@Url String url, @Field("resourceId") String resourceId, @Field("flag") int flag);

    /**
     * Relative path; sends chatName and id.
     */
    @FormUrlEncoded
    @POST("app/chat/updateChatRoomName")
    Observable<ResultObjBean<String>> updateChatRoomName(@Field("chatName") String chatName, @Field("id") String id);

    /**
     * Writes what getExternalContact reads.
     */
    @FormUrlEncoded
    @POST("/company/like/user/update")
    Observable<ResultObjBean<String>> updateExternalContact(@Field("resourceId") String resourceId, @Field("userId") String userId);

    /**
     * Eight String fields. The array-like values arrive already serialized into single Strings.
     */
    @FormUrlEncoded
    @POST("/master/update")
    Observable<ResultObjBean<String>> updateMasterInfo(@Field("masterInfo") String masterInfo,
                                                       @Field("teachingExperience") String teachingExperience, @Field("works") String works,
                                                       @Field("masterProjectArr") String masterProjectArr, @Field("receivedAwardArr") String receivedAwardArr,
                                                       @Field("serviceCapabilities") String serviceCapabilities,
                                                       @Field("masterCorperPics") String masterCorperPics, @Field("pageLanguage") String pageLanguage);

    /**
     * courseActivity, fjList and deleteFjList are single Strings carrying serialized data.
     */
    @FormUrlEncoded
    @POST("/courseActivity/myPublish/update")
    Observable<ResultObjBean<String>> updatePromotion(@Field("courseActivity") String courseActivity,
                                                      @Field("activeForm") String activeForm, @Field("activeRemoveIds") String activeRemoveIds,
                                                      @Field("fjList") String fjList, @Field("deleteFjList") String deleteFjList);

    /**
     * Sends only roomId; the payload type is raw.
     */
    @FormUrlEncoded
    @POST("/chat/cleanNewMessageCount")
    Observable<ResultObjBean> updateUnreadCount(@Field("roomId") String roomId);

    /**
     * Unlike postFile, this sends one part plus a per-call cookie header, which Retrofit omits
     * when null, and maps the reply onto BaseResult rather than ResultObjBean.
     */
    @Multipart
    @POST("/portal/image/upload")
    Observable<BaseResult> uploadFile(@Header("cookie") String cookie, @Part MultipartBody.Part imgFiles);

    /**
     * frontOrBack is sent as frontOrback; type and frontOrBack are primitive ints. The path
     * matches checkAuthState.
     */
    @FormUrlEncoded
    @POST("/attest/auth/isUploadCert")
    Observable<ResultObjBean<ArrayList<UploadAttachment>>> verifyAttachment(@Field("resource_id") String resourceId, @Field("status") String status,
                                                                            @Field("type") int type, @Field("frontOrback") int frontOrBack, @Field("certType") String certType);

    /**
     * A class nested in an interface is implicitly public and static, so callers reach it without
     * any instance.
     */
    class Builder {
        /**
         * Calling with no arguments passes an empty array, not null. The flags are forwarded
         * unchanged, so their meaning is set by HttpUtils.getZgServer.
         */
        public static HttpClient getZgServer(boolean... flags) {
            return HttpUtils.getInstance().getZgServer(HttpClient.class, flags);
        }
    }
}
