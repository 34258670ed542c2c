package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;
import io.rong.imlib.model.UserInfo;

/**
 * API interface for User operations.
 * 用户操作 API 接口
 */
public interface UserApi {

    /**
     * Load a user.
     * 加载用户
     *
     * @param rongcloudId
     * @return
     */
    UserInfo getUserInfo(String rongcloudId);

    /**
     * Load the common contacts with pagination.
     * 加载常用联系人（分页）。
     *
     * @param page     the page number.
     * @param pageSize page size of contacts.
     * @param callback the callback for async result.
     */
    void getCommonContacts(int page, int pageSize, HttpCallback callback);

    /**
     * Save a share record.
     * 保存分享信息
     *
     * @param shareType   what was shared.
     * @param destination where it was shared to.
     * @param relationId  the shared object's id.
     * @param callback    the callback for async result.
     */
    void addShareRecord(int shareType, int destination, String relationId, HttpCallback callback);

    /**
     * Get recommended users.
     * 获取推荐用户。
     *
     * @param size     how many users.
     * @param callback
     */
    void getRecommendFriends(int size, HttpCallback callback);

    /**
     * Get a user's medals.
     * 获取用户勋章
     *
     * @param type     the medal type.
     * @param userId   the user ID.
     * @param callback the callback for async result.
     */
    void getUserMedals(int type, String userId, HttpCallback callback);

    /**
     * Login with a third-party token and openid.
     * 通过token和openid登录
     *
     * @param type
     * @param token
     * @param openid
     * @param callback
     */
    void thirdPartyLogin(int type, String token, String openid, HttpCallback callback);

    /**
     * Bind a third-party account to a phone number.
     * 绑定第三方账号
     *
     * @param type
     * @param openid
     * @param phone    the phone number.
     * @param code     the verification code.
     * @param password the password.
     * @param callback the callback for async result.
     */
    void bindThirdAccount(int type, String openid, String phone, String code, String password, HttpCallback callback);

    /**
     * Parameter order here is phone first, then type, unlike bindThirdAccount, where type comes first.
     */
    void sendVerifyCode(String phone, int type, HttpCallback callback);

    /**
     * 意见反馈。
     *
     * @param data feedback JSON.
     * @param callback
     */
    void addFeedback(String data, HttpCallback callback);

    /**
     * Login user with password.
     * 使用密码登录用户
     *
     * @param name     the user name.
     * @param password the password.
     * @param callback the callback for async result.
     */
    void login(String name, String password, HttpCallback callback);

    /**
     * All three values are Strings, so callers must pass them in exactly this order; the compiler
     * cannot catch a swap.
     */
    void register(String phone, String password, String code, HttpCallback callback);

    /**
     * getBlacklist and getFriendDynamics(int) both take only a page number; the page size is fixed
     * at 10.
     */
    void getBlacklist(int page, HttpCallback callback);

    /**
     * The page size is fixed at 10; callers choose only the keyword and the page.
     */
    void searchUsers(String keyword, int page, HttpCallback callback);

    void logoutUser(String id, HttpCallback callback);

    /**
     * Update user info.
     * 修改用户资料
     *
     * @param memberId
     * @param data
     * @param callback
     */
    void updateUserInfo(String memberId, String data, HttpCallback callback);

    /**
     * All three values are Strings, so swapping password and code would still compile.
     */
    void resetPassword(String phone, String password, String code, HttpCallback callback);

    void getFriendDynamics(int page, HttpCallback callback);

    void getAttentionList(String userId, int page, HttpCallback callback);

    void addContact(String data, HttpCallback callback);

    /**
     * Cancel attention.
     * 取消关注
     *
     * @param memberId the follower.
     * @param userId   the followed user.
     * @param callback the callback for async result.
     */
    void cancelAttention(String memberId, String userId, HttpCallback callback);

    /**
     * Change user password.
     * 更改用户密码
     *
     * @param memberId
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    void modifyPassword(String memberId, String oldPassword, String newPassword, HttpCallback callback);

    /**
     * Get my orders.
     * 获取我的订单
     *
     * @param page the page number.
     * @param callback the callback for async result.
     */
    void getOrderList(int page, HttpCallback callback);

    /**
     * Shares its signature with getAttentionList; the page int is the page number.
     */
    void getFans(String userId, int page, HttpCallback callback);

    /**
     * Delete a common contact.
     * 删除常用联系人
     *
     * @param contactId
     * @param callback
     */
    void deleteContact(String contactId, HttpCallback callback);

    /**
     * Update user avatar.
     * 更新用户头像
     *
     * @param userId
     * @param fromAddress
     * @param toAddress
     * @param callback
     */
    void updateUserAvatar(String userId, String fromAddress, String toAddress, HttpCallback callback);

    void getPolicyList(int page, HttpCallback callback);

    /**
     * userId is passed as a String, the page as a number; this lists one user's posts.
     */
    void getFriendDynamics(String userId, int page, HttpCallback callback);

    void getMemberInfo(String userId, HttpCallback callback);

    /**
     * Get the likes of a post.
     * 获取动态的点赞列表
     *
     * @param dynamicId
     * @param page
     * @param callback
     */
    void getDynamicLikes(String dynamicId, int page, HttpCallback callback);

    void unfollowMember(String userId, HttpCallback callback);

    /**
     * Same parameters as getDynamicLikes and getDynamicDetail, but this one lists the comments of
     * the post.
     */
    void getDynamicComments(String dynamicId, int page, HttpCallback callback);

    void addAttention(String userId, HttpCallback callback);

    /**
     * Get a post's detail.
     * 获取动态详情
     *
     * @param dynamicId
     * @param page
     * @param callback
     */
    void getDynamicDetail(String dynamicId, int page, HttpCallback callback);

    void addBlacklist(String userId, HttpCallback callback);

    /**
     * Remove a user from the blacklist.
     * 移出黑名单
     *
     * @param userId
     * @param callback
     */
    void removeBlacklist(String userId, HttpCallback callback);

    /**
     * Publish a post.
     * 发布动态
     *
     * @param data     the post JSON.
     * @param callback the callback for async result.
     */
    void addDynamic(String data, HttpCallback callback);

    /**
     * Like the other single-string calls below, the result arrives only through the callback;
     * there is no return value to check.
     */
    void deleteDynamic(String dynamicId, HttpCallback callback);

    void likeDynamic(String dynamicId, HttpCallback callback);

    void cancelLikeDynamic(String dynamicId, HttpCallback callback);

    void replyDynamic(String data, HttpCallback callback);

    void deleteComment(String commentId, HttpCallback callback);

    void pingUser(String rawId, HttpCallback callback);

    void getUserRecords(String rawId, HttpCallback callback);

    void markMessageRead(String id, HttpCallback callback);
}
