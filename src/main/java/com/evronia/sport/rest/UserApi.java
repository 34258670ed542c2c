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
    UserInfo loadUserInfo(String rongcloudId);

    /**
     * Load all users with pagination.
     * 加载所有用户（分页）。
     *
     * @param page     the page number.
     * @param pageSize page size of users.
     * @param callback the callback for async result.
     */
    void loadUsersPage(int page, int pageSize, HttpCallback callback);

    /**
     * Search users with pagination and keyword.
     * 按关键词搜索用户（分页）。
     *
     * @param page     the page number.
     * @param pageSize page size of users.
     * @param keyword  search keyword.
     * @param callback the callback for async result.
     */
    void searchUsers(int page, int pageSize, String keyword, HttpCallback callback);

    /**
     * Get a user by ID.
     * 根据 ID 获取用户。
     *
     * @param id       the user ID.
     * @param callback
     */
    void loadUser(int id, HttpCallback callback);

    /**
     * Get a user by field and value.
     * 根据字段和值获取用户
     *
     * @param field    the field.
     * @param value    the field value.
     * @param callback the callback for async result.
     */
    void loadUserByField(int field, String value, HttpCallback callback);

    /**
     * Get user detail.
     * 获取用户详情
     *
     * @param field
     * @param card
     * @param name
     * @param callback
     */
    void loadUserDetail(int field, String card, String name, HttpCallback callback);

    /**
     * Register a new user.
     * 注册新用户
     *
     * @param type
     * @param name     the user name.
     * @param password the password.
     * @param code     the verification code.
     * @param ref
     * @param callback the callback for async result.
     */
    void registerUser(int type, String name, String password, String code, String ref, HttpCallback callback);

    /**
     * Parameter order here is name first, then type, unlike registerUser, where type comes first.
     */
    void loadUserByName(String name, int type, HttpCallback callback);

    /**
     * 获取用户资料。
     *
     * @param id userId.
     * @param callback
     */
    void loadUserProfile(String id, HttpCallback callback);

    /**
     * Login user with password.
     * 使用密码登录用户
     *
     * @param name     the user name.
     * @param password the password.
     * @param callback the callback for async result.
     */
    void loginUser(String name, String password, HttpCallback callback);

    /**
     * All three values are Strings, so callers must pass them in exactly this order; the compiler
     * cannot catch a swap.
     */
    void bindUser(String id, String group, String value, HttpCallback callback);

    /**
     * blockUser and unblockUser both take an int ID, unlike the String IDs most other user calls
     * use.
     */
    void blockUser(int id, HttpCallback callback);

    /**
     * The target member ID is an int here, while most other user calls take IDs as Strings.
     */
    void reportUser(String reason, int toMemberId, HttpCallback callback);

    void logoutUser(String id, HttpCallback callback);

    /**
     * Change user password.
     * 更改用户密码
     *
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    void changeUserPassword(String oldPassword, String newPassword, HttpCallback callback);

    /**
     * All three values are Strings, so swapping phone and address would still compile.
     */
    void updateUserProfile(String id, String phone, String address, HttpCallback callback);

    void unblockUser(int id, HttpCallback callback);

    void rateUser(String id, int rating, HttpCallback callback);

    void verifyUser(String id, HttpCallback callback);

    /**
     * Reset user password.
     * 重置用户密码
     *
     * @param value
     * @param newPass the new password.
     * @param confirm the confirmation password.
     * @param callback the callback for async result.
     */
    void resetPassword(String value, String newPass, String confirm, HttpCallback callback);

    /**
     * Change user phone number.
     * 更改用户手机号
     *
     * @param phone the new phone number.
     * @param code  the verification code.
     * @param callback
     */
    void changeUserPhone(String phone, String code, HttpCallback callback);

    /**
     * Follow a user.
     * 关注用户
     *
     * @param userId the user ID to follow.
     * @param callback the callback for async result.
     */
    void followUser(int userId, HttpCallback callback);

    /**
     * Shares its signature with favoriteUser; the deviceType int has to match whatever the server
     * expects.
     */
    void unfollowUser(String rawId, int deviceType, HttpCallback callback);

    /**
     * Delete a user.
     * 删除用户
     *
     * @param userId
     * @param callback
     */
    void deleteUser(String userId, HttpCallback callback);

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

    void unfollowAll(int mode, HttpCallback callback);

    /**
     * sleepSeconds is passed as a String, not a number, so callers must format it before the call.
     */
    void muteUser(String sleepSeconds, int autoFollow, HttpCallback callback);

    void unmuteUser(String toMemberId, HttpCallback callback);

    /**
     * Favorite a user.
     * 收藏用户
     *
     * @param rawId
     * @param deviceType
     * @param callback
     */
    void favoriteUser(String rawId, int deviceType, HttpCallback callback);

    void unfavoriteUser(String id, HttpCallback callback);

    /**
     * Target is an int ID, while unlikeUser takes a String id, so the two calls are not symmetric.
     */
    void likeUser(String type, int targetId, HttpCallback callback);

    void unlikeUser(String id, HttpCallback callback);

    /**
     * Share a user.
     * 分享用户
     *
     * @param rawId
     * @param hours
     * @param callback
     */
    void shareUser(String rawId, int hours, HttpCallback callback);

    void subscribeUser(String type, HttpCallback callback);

    /**
     * Check if a user exists.
     * 检查用户是否存在
     *
     * @param countryCode
     * @param callback
     */
    void checkUserExists(String countryCode, HttpCallback callback);

    /**
     * Send verification code to user.
     * 发送验证码到用户
     *
     * @param phone    the phone number.
     * @param callback the callback for async result.
     */
    void sendUserCode(String phone, HttpCallback callback);

    /**
     * Like the other single-string calls below, the result arrives only through the callback;
     * there is no return value to check.
     */
    void confirmUser(String partyId, HttpCallback callback);

    void lockUser(String status, HttpCallback callback);

    void mergeUser(String mergePartyId, HttpCallback callback);

    void notifyUser(String codeType, HttpCallback callback);

    void openUser(String baseUrl, HttpCallback callback);

    void pingUser(String rawId, HttpCallback callback);

    void quitUser(String rawId, HttpCallback callback);

    void restoreUser(String rawId, HttpCallback callback);
}
