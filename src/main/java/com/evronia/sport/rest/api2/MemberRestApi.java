/*
 * Wraps the server's member, social, dynamic, order and share operations behind the UserApi
 * interface. Nearly every method follows one pattern: it fills a HashMap of string form fields,
 * picks an endpoint, creates a fresh HttpRequesterImpl and passes both to request along with the
 * caller's HttpCallback. The outcome of those calls reaches the caller only through that callback.
 * Endpoints come either from ApiUrls.apiUrl plus a relative path or from ready-made constants in
 * ApiUrls.MemberApiUrls. The class holds no fields, so calls share no state and need no set order.
 * getUserInfo is the exception: it fetches a map through fetchJson and returns a UserInfo
 * directly.
 */
package com.evronia.sport.rest.api2;

import android.net.Uri;

import com.evronia.lib.util.PasswordEncoder;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.UserApi;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.impl.HttpRequesterImpl;
import com.google.gson.JsonObject;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户restapi实现类
 *
 */
public class MemberRestApi implements UserApi {

    /**
     * Logs in with a username and password. The "type" value is fixed to "1" here, while
     * thirdPartyLogin sends a caller-chosen type to the same endpoint.
     */
    @Override
    public void login(String username, String password,
                          HttpCallback callback) {
        // Every field is a plain string in the map, so the username and password go out exactly as
        // the caller passed them. A new requester is built for each call, and the method returns
        // nothing.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/login.json";

        params.put("username", username);
        params.put("password", password);
        params.put("type", "1");

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void logoutUser(String nickname, HttpCallback callback) {
    }

    /**
     * Several server keys differ from the parameter names. The int type is sent as its decimal
     * text, username is sent as "phone", and code is sent as "checkcode". openid keeps its own
     * name.
     */
    @Override
    public void bindThirdAccount(int type,String openid,String username, String code, String nickname,
                             HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/band.json";

        params.put("type", String.valueOf(type));
        params.put("openid", openid);
        params.put("phone", username);
        params.put("checkcode", code);
        params.put("password", nickname);
        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    /**
     * 通过token和openid登录
     *
     * @param type
     * @param token
     * @param openid
     * @param callback
     */
    @Override
    public void thirdPartyLogin(int type, String token, String openid, HttpCallback callback) {
        // Uses the same login endpoint as login but sends a token and openid instead of a
        // password, so the server tells the two apart by the fields present and by "type".
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/login.json";

        params.put("token", token);
        params.put("openid", openid);
        // type + "" already yields a String, so String.valueOf just returns that text. For
        // example, type 2 is sent as "2".
        params.put("type", String.valueOf(type + ""));
        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }


    /**
     * 意见反馈
     *
     * @param data
     * @param callback
     */
    @Override
    public void addFeedback(String data, HttpCallback callback) {
        // The data string is passed through untouched under a single "data" key. Any structure it
        // needs must be built by the caller before the call.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/feedback.json";

        params.put("data", data);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    /**
     * 注册
     *
     * @param data
     * @param callback
     */
    @Override
    public void register(String data, String sessionCheckcode, String ticket, HttpCallback callback) {
        // Unlike resetPassword, the three values are packed into one JSON object that travels as
        // the "data" field rather than as separate form fields. The mapping is data to username,
        // sessionCheckcode to password and ticket to checkcode.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/reg.json";

        final JsonObject json = new JsonObject();
        json.addProperty("username", data);
        // The password is run through PasswordEncoder.encode before it is placed in the JSON, so
        // only the encoded form is sent.
        json.addProperty("password", PasswordEncoder.encode(sessionCheckcode));
        json.addProperty("checkcode", ticket);

        // Gson's JsonObject.toString produces the JSON text, e.g.
        // {"username":"…","password":"…","checkcode":"…"}, and the request carries that string as
        // one parameter.
        params.put("data", json.toString());

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    /**
     * 重设密码
     *
     * @param ticket
     * @param callback
     */
    @Override
    public void resetPassword(String data, String sessionCheckcode, String ticket, HttpCallback callback) {
        // The same three inputs as register are sent here as flat form fields. The new password
        // goes under "newpwd" after encoding, and ticket becomes "checkcode".
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/resetpwd.json";

        params.put("username", data);
        params.put("newpwd", PasswordEncoder.encode(sessionCheckcode));
        params.put("checkcode", ticket);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    /**
     * 发送短信
     *
     * @param data
     * @param callback
     */
    @Override
    public void sendVerifyCode(String data, int ticket, HttpCallback callback) {
        // The int named ticket is sent as the "type" field, e.g. 2 becomes "2". "voice" is always
        // "0" here, so the caller cannot change that flag.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/sms.json";

        params.put("phone", data);
        params.put("type", String.valueOf(ticket));
        params.put("voice", "0");

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void searchUsers(String keyword, int page,
                           HttpCallback callback) {
        // The page size is fixed at 10 and only the page number comes from the caller. Paging
        // beyond the last result is left to the server's response.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/usersearch.json";

        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(10));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void getRecommendFriends(int status, HttpCallback callback) {
        // The status argument is sent as "size", so it sets how many recommendations are asked
        // for. For example, 5 is sent as size "5".
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/userecommend.json";

        params.put("size", String.valueOf(status));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void updateUserInfo(String memerid, String userid,
                                   HttpCallback callback) {

        // memerid is sent under "memberid", and the userid argument travels as the "data" field,
        // whatever content the caller puts in it.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/modify.json";

        params.put("memberid", memerid);
        params.put("data", userid);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void modifyPassword(String memberid, String oldpwd,
                                String newpwd, HttpCallback callback) {

        // Both passwords pass through the same PasswordEncoder.encode call before sending, so
        // neither is sent in the form the caller gave.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/changepwd.json";

        params.put("memberid", memberid);
        params.put("oldpwd", PasswordEncoder.encode(oldpwd));
        params.put("newpwd", PasswordEncoder.encode(newpwd));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    /**
     * 设置密码
     *
     * @param ticket
     * @param callback
     */
    @Override
    public void updateUserAvatar(String data, String sessionCheckcode, String ticket, HttpCallback callback) {
        // Posts to member/setpassword.json with the same three fields as resetPassword, but with
        // the encoded value keyed "password" instead of "newpwd".
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/setpassword.json";

        params.put("username", data);
        params.put("password", PasswordEncoder.encode(sessionCheckcode));
        params.put("checkcode", ticket);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void addContact(String userid, HttpCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/addcontact.json";

        // The contact to add is sent under "data", while deleteContact sends its id under "userid".
        params.put("data", userid);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void deleteContact(String userid, HttpCallback callback) {
        // Only the contact's id is sent, keyed "userid".
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/delcontact.json";

        params.put("userid", userid);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void getCommonContacts(int page, int pageSize, HttpCallback callback) {
        // Unlike the other list calls here, which fix size at 10, this one lets the caller choose
        // the page size.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/contactlist.json";

        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void getAttentionList(String cellphone, int page,
                         HttpCallback callback) {
        // The argument named cellphone is sent as "userid", with a fixed page size of 10.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/attentionlist.json";

        params.put("userid", cellphone);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(10));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void getFans(String cellphone, int page,
                             HttpCallback callback) {
        // Same request shape as getAttentionList, a userid plus a page of 10, but aimed at the
        // fans list endpoint.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/fanslist.json";

        params.put("userid", cellphone);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(10));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void getMemberInfo(String cellphone, HttpCallback callback) {
        // Sends only the id, as "userid". The full detail arrives through the callback, while
        // getUserInfo uses a separate lighter endpoint.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/userdetail.json";

        params.put("userid", cellphone);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    /**
     * The only method here that returns a value instead of using a callback. It calls fetchJson on
     * the calling thread and turns the returned map into a UserInfo.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/simpleuserdetail.json";
        params.put("userid", userId);
        HttpRequesterImpl requester = new HttpRequesterImpl();
        // fetchJson returns a raw Map. A null map skips the whole block below, so the method
        // returns null.
        Map userMap = requester.fetchJson(method, params);
        UserInfo userInfo = null;
        if (userMap != null) {
            String nickName = "";
            Uri uri = null;

            // A missing "nickname" key leaves the name as the empty string instead of null.
            if (userMap.containsKey("nickname")) {
                nickName = userMap.get("nickname").toString();
            }

            // A missing "portraitid" key leaves the portrait Uri as null. When the key is present,
            // its value's string form is parsed as a Uri.
            if (userMap.containsKey("portraitid")) {
                uri = Uri.parse(userMap.get("portraitid").toString());
            }

            // The id stored in UserInfo is the userId argument, not a value read from the
            // response.
            userInfo = new UserInfo(userId, nickName, uri);
        }

        return userInfo;
    }

    @Override
    public void cancelAttention(String memberid, String feedback,
                              HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/delattention.json";

        // This call and unfollowMember use the same endpoint. This one also sends "memberid";
        // unfollowMember sends only "userid".
        params.put("memberid", memberid);
        // The feedback argument is sent as "userid" next to memberid.
        params.put("userid", feedback);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void unfollowMember(String myId, HttpCallback callback) {
        // Sends just one "userid" field to the same delattention endpoint that cancelAttention
        // uses.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/delattention.json";

        params.put("userid", myId);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void addAttention(String helperId, HttpCallback callback) {
        // The followed user's id is sent as "userid". unfollowMember sends the same key to reverse
        // it.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/addattention.json";

        params.put("userid", helperId);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void addBlacklist(String sellerId, HttpCallback callback) {
        // addBlacklist and removeBlacklist both send a single "userid" field and differ only in
        // endpoint.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/addblacklist.json";

        params.put("userid", sellerId);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void removeBlacklist(String timeFrom, HttpCallback callback) {
        // The parameter named timeFrom carries the id and is sent as "userid".
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/delblacklist.json";

        params.put("userid", timeFrom);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void getBlacklist(int page, HttpCallback callback) {
        // Lists the blacklist in pages of 10. No user id is sent.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/blacklist.json";

        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(10));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    /**
     * This overload takes only a page and uses MemberApiUrls.friendDynamicUrl. The overload that
     * also takes a userid uses dynamicUrl, a different endpoint.
     */
    @Override
    public void getFriendDynamics(int page, HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.friendDynamicUrl;

        params.put("size", String.valueOf(10));
        params.put("page", String.valueOf(page));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void addDynamic(String dynamicId, HttpCallback callback) {
        // The dynamicId argument is sent as the "data" field, not as "dynamicid" like the other
        // dynamic calls.
        HashMap<String, String> params = new HashMap<>();
        String method =  ApiUrls.MemberApiUrls.addDynamicUrl;

        params.put("data", dynamicId);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void deleteDynamic(String dynamicId, HttpCallback callback) {
        // Delete, like and cancel-like all send one "dynamicid" field and differ only in their
        // MemberApiUrls constant.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.delDynamicUrl;

        params.put("dynamicid", dynamicId);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void likeDynamic(String dynamicId, HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.zanDynamicUrl;

        params.put("dynamicid", dynamicId);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void cancelLikeDynamic(String dynamicId, HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String method =  ApiUrls.MemberApiUrls.delZanDynamicUrl;

        params.put("dynamicid", dynamicId);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void getDynamicLikes(String dynamicId, int page, HttpCallback callback) {
        // The likes, comments and detail requests share one shape: dynamicid plus page with a
        // fixed size of 10.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.zanDynamicListUrl;

        params.put("dynamicid", dynamicId);
        params.put("size", String.valueOf(10));
        params.put("page", String.valueOf(page));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void getDynamicComments(String dynamicId, int page, HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.replyListUrl;

        params.put("dynamicid", dynamicId);
        params.put("size", String.valueOf(10));
        params.put("page", String.valueOf(page));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void getDynamicDetail(String dynamicId, int page, HttpCallback callback) {

        // Uses replyListDynamicUrl, which is separate from the replyListUrl that
        // getDynamicComments uses, though the fields sent are identical.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.replyListDynamicUrl;

        params.put("dynamicid", dynamicId);
        params.put("size", String.valueOf(10));
        params.put("page", String.valueOf(page));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void replyDynamic(String data, HttpCallback callback) {
        // The reply content is sent as one "data" field, formatted by the caller.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.replyDynamicUrl;

        params.put("data", data);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void deleteComment(String commentid, HttpCallback callback) {
        // Comments are removed by "commentid" alone, with no dynamic id sent.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.delReplyDynamicUrl;

        params.put("commentid", commentid);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void pingUser(String listid, HttpCallback callback) {
    }

    @Override
    public void getFriendDynamics(String userid, int page, HttpCallback callback) {
        // Adds "userid" to the paged request so the list is scoped to that user, on the dynamicUrl
        // endpoint.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.dynamicUrl;

        params.put("userid", userid);
        params.put("size", String.valueOf(10));
        params.put("page", String.valueOf(page));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void getOrderList(int page, HttpCallback callback) {
        // The only call here under the "order/" path rather than "member/". It uses a fixed page
        // size of 10.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "order/myorderlist.json";

        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(10));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void getUserMedals(int type, String userid, HttpCallback callback) {
        // The int type is sent as its decimal text alongside the userid, with no paging.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.modalListUrl;

        params.put("type", String.valueOf(type));
        params.put("userid", userid);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void getUserRecords(String userid, HttpCallback callback) {
        // Sends only the userid to the record endpoint taken from MemberApiUrls.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.MemberApiUrls.recordUrl;

        params.put("userid", userid);

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);

    }

    @Override
    public void getPolicyList(int page, HttpCallback callback) {
        // Fetches policies in pages of 10, with no user id sent.
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/policylist.json";

        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(10));

        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }


    /**
     * 保存分享信息
     *
     * @param sharetype
     * @param relationid
     * @param destination
     * @param callback
     */
    @Override
    public void addShareRecord(int sharetype, int relationid, String destination, HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/share.json";
        // The int values are turned into text with + "", so they appear in the JSON as strings,
        // e.g. sharetype 3 gives "sharetype":"3" instead of the number 3. The whole object is then
        // sent as "data".
        final JsonObject json = new JsonObject();
        json.addProperty("sharetype", sharetype + "");
        json.addProperty("relationid", destination);
        json.addProperty("destination", relationid + "");

        params.put("data", json.toString());
        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

    @Override
    public void markMessageRead(String type, HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String method = ApiUrls.apiUrl
                + "member/readappmgr.json";

        // The type argument is sent under the key "id".
        params.put("id",type);
        HttpRequesterImpl requester = new HttpRequesterImpl();
        requester.request(method, params, callback);
    }

}
