/*
 * Wraps each remote endpoint of the app's JSON service in a static method that builds an ordered
 * list of form pairs and passes it, together with the caller's Handler, a what code and a method
 * flag, to the private getContent dispatcher. Most methods first add the appid and token read from
 * YidongApplication.App at the moment of the call, then their own fields, and target APP_URL plus
 * an endpoint file name. Login, registration and the profile update use SECURE_URL instead, and
 * the two identity lookups use a fixed https address. getContent starts HttpRunable on a fresh
 * thread when MyUtil.checkNet reports a network; otherwise it replays the text cached under the
 * URL through SendMessage. None of the methods returns a value; results reach the caller through
 * the Handler.
 */
package com.yd.ydshennongjialvyou1.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Every member is static and the class keeps no instance state, so callers never construct it and
 * concurrent calls share only the YidongApplication fields they read.
 */
public class HttpInterface {

    public static final String APP_URL = "http://api.appservice.example/";
    // Requests that carry a password go over https.
    static final String SECURE_URL = APP_URL.replace("http://", "https://");

    public static void getUserInfo(String sid) {
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("sID", sid));
    }


    /**
     * Central dispatcher that every public request method here ends in. It takes the finished pair
     * list and URL and picks a live request or a cached reply, without returning anything. The
     * method flag reaches only the live path; the offline path ignores it.
     */
    private static void getContent(Context mContext, Handler handler, int method, int messsageWhat, String url, ArrayList<BasicNameValuePair> valuePair) {
        // The network check runs on the calling thread before anything else, so its result alone
        // decides whether the server is contacted at all.
        if (MyUtil.checkNet(mContext)) {
            //有网络
            HttpRunable mHttpRunable = new HttpRunable(handler, messsageWhat, url, valuePair, url);
            // The flag is set before start() because Thread.start guarantees that the new thread
            // sees writes made before it, so HttpRunable reads the intended method.
            mHttpRunable.setFlag(method);
            // Each online call spawns its own thread with no pooling or reuse, so firing several
            // requests at once runs them in parallel and their replies may reach the Handler in
            // any order; the what code tells them apart.
            new Thread(mHttpRunable).start();
        } else {
            //无网络，使用缓存内容
            String yd = YidongApplication.mMark.getAsString(url);
            // The SendMessage instance is never stored; this line depends on its constructor alone
            // to pass the cached text to the handler under the same what code as a live reply
            // would use.
            new SendMessage(handler, messsageWhat, url, yd);
            // Logs the URL and the cached text on the offline path at warning level under the
            // "color" tag.
            Log.w("color", "duanwnaglema+++++++++++++++ " + url + "----------" + yd);
        }
    }

    /**
     * 获取TOKEN
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param access_id
     * @param access_key
     */
    public static void getToken(Context mContext, Handler handler, int method, int messageWhat, String access_id, String access_key) {
        // Unlike most endpoints here, this one sends an access id and key rather than the stored
        // appid and token, so it can run before any token exists.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("access_id", access_id));
        valuePair.add(new BasicNameValuePair("access_key", access_key));
        // token.json goes over plain APP_URL even though it carries the access key.
        getContent(mContext, handler, method, messageWhat, APP_URL + "token.json", valuePair);
    }

    /**
     * 提交订单
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param cartkey       购物车编号
     * @param price         总价格
     * @param username      姓名
     * @param telno         固定电话
     * @param phone         手机
     * @param address       地址
     * @param message       留言
     */
    public static void submitOrder(Context mContext, Handler handler, int method, int messageWhat,
                                   String cartkey, double price, String username, String telno, String phone, String address, String message) {
        // This overload takes price as a double and also sends an address, which the string
        // overload further down does not.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("cartkey", cartkey));
        // String.valueOf(double) always prints a decimal part: 12 becomes "12.0" and 12.5 becomes
        // "12.5". Callers that need another format should use the overload that takes price as a
        // string.
        valuePair.add(new BasicNameValuePair("price", String.valueOf(price)));
        valuePair.add(new BasicNameValuePair("username", username));
        valuePair.add(new BasicNameValuePair("telno", telno));
        valuePair.add(new BasicNameValuePair("phone", phone));
        valuePair.add(new BasicNameValuePair("address", address));
        valuePair.add(new BasicNameValuePair("message", message));
        // Both submitOrder overloads post to shop_order.json, so offline they share one cache
        // entry.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_order.json", valuePair);
    }

    /**
     * 获取用户评论列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     * @param infoid
     * @param pageindex
     * @param pagesize
     * @param id
     */
    public static void getComments(Context mContext, Handler handler, int method, int messageWhat, String eventid, String infoid, int pageindex, int pagesize, String id) {
        // Sends the same seven pairs, in the same order and to the same endpoint, as
        // getCommentList.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("infoid", infoid));
        // Page numbers are plain ints turned into decimal text, so pageindex 2 with pagesize 10
        // sends "2" and "10"; this method does not check ranges.
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("id", id));
        // review_get.json serves both this method and getCommentList, so they also share one
        // offline cache entry.
        getContent(mContext, handler, method, messageWhat, APP_URL + "review_get.json", valuePair);
    }


    /**
     * 获取短信模块在短信模块中的反馈内容
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     * @param pageindex   当前页
     * @param pagesize    每页数目
     */
    public static void getsms_result_get(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize) {
        // Pairs are added in the order appid, token, pageindex, pagesize, eventid, which differs
        // from sms_get; the list keeps insertion order.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // This is the only caller of sms_result_get.json in this class.
        getContent(mContext, handler, method, messageWhat, APP_URL + "sms_result_get.json", valuePair);
    }



    /**
     * 获取短信模块结果反馈的详情
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     * @param pageindex
     * @param pagesize
     * @param id
     */
    public static void sms_get(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize, String id) {
        // Same endpoint as getSMSList; this variant also sends an id, which getSMSList does not.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("id", id));
        // Requests for the list and for one item both go to sms_get.json, so offline both read
        // whatever was cached for that URL.
        getContent(mContext, handler, method, messageWhat, APP_URL + "sms_get.json", valuePair);
    }

    /**
     * 获取首页热门内容
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param offset
     */
    public static void getindexhot(Context mContext, Handler handler, int method, int messageWhat, String offset) {
        // offset arrives as a string and is passed on unchanged, unlike the int paging fields
        // elsewhere, which go through String.valueOf.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("offset", offset));
        // index_get.json is used only here.
        getContent(mContext, handler, method, messageWhat, APP_URL + "index_get.json", valuePair);
    }

    /**
     * 获取新闻列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     * @param pageIndex   当前页
     * @param pageSize    每页数目
     */
    public static void getNewsList(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageIndex, int pageSize) {
        // The camel-case pageIndex and pageSize parameters are still sent under the lower-case
        // keys pageindex and pagesize that the other endpoints use.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageIndex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));
        // Shares news_get.json with getNewsDetail; the list sends eventid with paging, while the
        // detail sends only id.
        getContent(mContext, handler, method, messageWhat, APP_URL + "news_get.json", valuePair);
    }

    /**
     * 获取首页列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param offset
     */
    public static void getIndexList(Context mContext, Handler handler, int method, int messageWhat, int offset) {
        // The offset parameter is not used when building the list; only appid and token are sent.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        // Because the pair list never depends on offset, every call hits part_get.json with
        // identical data.
        getContent(mContext, handler, method, messageWhat, APP_URL + "part_get.json", valuePair);
    }

    /**
     * 参加活动
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param username     姓名
     * @param phone        手机号
     * @param active_id_N  活动id
     */
    public static void joinActivity(Context mContext, Handler handler, int method, int messageWhat, String username,
                                    String phone, String active_id_N) {
        // The keys keep the server's spelling, including the _N suffix on active_id_N, which must
        // match exactly.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("username", username));
        valuePair.add(new BasicNameValuePair("phone", phone));
        valuePair.add(new BasicNameValuePair("active_id_N", active_id_N));

        // Joining posts over plain APP_URL, so the name and phone travel over http.
        getContent(mContext, handler, method, messageWhat, APP_URL + "join_post.json", valuePair);
    }


    /**
     * 获取图集列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat  数据标示
     * @param eventid
     * @param pageindex    当前页
     * @param pagesize     每页数目
     */
    public static void getAlbumList(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize) {
        // The list form of album_get.json: it sends eventid with paging and no id.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        // Shares album_get.json with getAlbumDetail, so offline both resolve to one cached reply.
        getContent(mContext, handler, method, messageWhat, APP_URL + "album_get.json", valuePair);
    }

    /**
     * 获取图集详情
     *
     * @param mContext
     * @param handler
     * @param messageWhat  数据标示
     * @param id
     */
    public static void getAlbumDetail(Context mContext, Handler handler, int method, int messageWhat, String id) {
        // The detail form of album_get.json sends only id after the common pair; no eventid or
        // paging.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        // Which album the server returns depends only on this id, since the method adds nothing
        // else.
        valuePair.add(new BasicNameValuePair("id", id));
        getContent(mContext, handler, method, messageWhat, APP_URL + "album_get.json", valuePair);
    }

    /**
     * 获取新闻详情
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param newsDetailId
     */
    public static void getNewsDetail(Context mContext, Handler handler, int method, int messageWhat, String newsDetailId) {
        // Sends the detail id under the key id to the same news_get.json that getNewsList uses
        // with eventid and paging.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("id", newsDetailId));
        getContent(mContext, handler, method, messageWhat, APP_URL + "news_get.json", valuePair);
    }

    /**
     * 获取单页
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     */
    public static void getOnePager(Context mContext, Handler handler, int method, int messageWhat, String eventid) {
        // Apart from the endpoint, this has the same shape as getDiy, getAdList, getMap,
        // getBusinessCard and getShopgroup: appid, token and one eventid.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // page_get.json is used only here.
        getContent(mContext, handler, method, messageWhat, APP_URL + "page_get.json", valuePair);
    }


    /**
     * 获取DIY功能
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     */
    public static void getDiy(Context mContext, Handler handler, int method, int messageWhat, String eventid) {
        // Builds the appid, token and eventid triple shared by the single-event lookups.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // diy_get.json is reached only through this method.
        getContent(mContext, handler, method, messageWhat, APP_URL + "diy_get.json", valuePair);
    }

    /**
     * 获取广告列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     */
    public static void getAdList(Context mContext, Handler handler, int method, int messageWhat, String eventid) {
        // Ad entries are requested from call_get.json, not from an endpoint named after ads.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // Sends eventid with no paging, so the server decides how many entries come back.
        getContent(mContext, handler, method, messageWhat, APP_URL + "call_get.json", valuePair);
    }

    /**
     * 初始化模块参数
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     */
    public static void getAppModel(Context mContext, Handler handler, int method, int messageWhat) {
        // Sends only the common appid and token, so its reply does not depend on any other
        // argument.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        // model_get.json is used only here.
        getContent(mContext, handler, method, messageWhat, APP_URL + "model_get.json", valuePair);
    }



    /**
     * 获取活动列表或详情
     *
     * @param mContext
     * @param handler
     * @param messageWhat 数据标示
     * @param eventid
     * @param pageindex    当前页
     * @param pagesize     每页数目
     */
    public static void getActivity(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize) {
        // Whether the server returns a list or a single activity is decided by the server from
        // these fields; the method always sends paging and eventid together.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        // Paging pairs come before eventid here, as in getCouponList and getSMSList.
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // active_get.json is used only here.
        getContent(mContext, handler, method, messageWhat, APP_URL + "active_get.json", valuePair);
    }


    /**
     * 获取优惠券列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     * @param pageindex    当前页
     * @param pagesize     页面显示的优惠券数量
     */
    public static void getCouponList(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize) {
        // Same field order as getActivity and getSMSList, differing only in the endpoint.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // Shares coupon_get.json with getCouponDetail, and so also shares its offline cache entry.
        getContent(mContext, handler, method, messageWhat, APP_URL + "coupon_get.json", valuePair);
    }

    /**
     * 获取优惠详情
     */
    public static void getCouponDetail(Context mContext, Handler handler, int method, int messageWhat, String eventid) {
        // The detail lookup posts to the same endpoint as the coupon list.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        // The value passed in as eventid is sent under the key id, not eventid.
        valuePair.add(new BasicNameValuePair("id", eventid));
        getContent(mContext, handler, method, messageWhat, APP_URL + "coupon_get.json", valuePair);
    }

    /**
     * 获取短信模块列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     * @param pageindex   当前页
     * @param pagesize    每页数目
     */
    public static void getSMSList(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize) {
        // The list variant of sms_get.json: it sends paging and eventid and leaves out the id that
        // sms_get adds.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // Shares its URL, and therefore its offline cache entry, with sms_get.
        getContent(mContext, handler, method, messageWhat, APP_URL + "sms_get.json", valuePair);
    }

    /**
     * 获取地图详情
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     */
    public static void getMap(Context mContext, Handler handler, int method, int messageWhat, String eventid) {
        // Sends the usual appid, token and eventid triple.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // map_get.json is reached only through this method.
        getContent(mContext, handler, method, messageWhat, APP_URL + "map_get.json", valuePair);
    }

    /**
     * 获取名片详情
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     */
    public static void getBusinessCard(Context mContext, Handler handler, int method, int messageWhat, String eventid) {
        // Same triple of appid, token and eventid as the other single-event lookups.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // card_get.json is used only here.
        getContent(mContext, handler, method, messageWhat, APP_URL + "card_get.json", valuePair);
    }

    /**
     * 获取app配置
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     */
    public static void getAppSetting(Context mContext, Handler handler, int method, int messageWhat) {
        // Builds exactly the same request as app_get: the same two pairs to app_get.json.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        // Since app_get targets the same URL, a cached reply from either method serves both when
        // offline.
        getContent(mContext, handler, method, messageWhat, APP_URL + "app_get.json", valuePair);
    }

    /**
     * 获得支付宝配置
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     */
    public static void getAliPay(Context mContext, Handler handler, int method, int messageWhat) {
        // Sends only appid and token, so the payment configuration depends solely on the stored
        // app identity.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));

        // shop_pay_get.json is a separate endpoint from pay_get.json, which Postpayget calls.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_pay_get.json", valuePair);
    }

    /**
     * Fetches paged entries from faq_get.json for an event: appid, token, eventid, then pageindex
     * and pagesize as decimal text.
     */
    public static void getFQA(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize) {
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));

        // faq_get.json is used only here.
        getContent(mContext, handler, method, messageWhat, APP_URL + "faq_get.json", valuePair);
    }

    /**
     * 获取在线咨询（留言）反馈列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     * @param pageindex   当前页
     * @param pagesize    每页数目
     */
    public static void getOnLineServiceList(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize) {
        // The reading side of the consultation feature: it pages through feed_get.json, while
        // addFeddPost writes to feed_post.json.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));

        // The paging values are added after eventid, in the same order as getFQA.
        getContent(mContext, handler, method, messageWhat, APP_URL + "feed_get.json", valuePair);
    }



    /**
     * 获取商品分组
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     */
    public static void getShopCategoryList(Context mContext, Handler handler, int method, int messageWhat, String eventid) {
        // Sends the usual appid, token and eventid triple to shop_cat_get.json.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));

        // Category groups come from shop_cat_get.json, while getShopgroup reads
        // shop_group_get.json.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_cat_get.json", valuePair);
    }

    /**
     * 获取商品列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid
     * @param pageindex   当前页
     * @param pagesize    每页数目
     * @param sortid      商品分类id
     * @param classid
     * @param px          排序
     * @param id          商品id
     */
    public static void getCommdityList(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize, String sortid, String classid, String px, String id) {
        // Every filter is always added, even when the caller has no value for it, so the server
        // receives all nine pairs on each call.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        // sortid, classid, px and id are passed as given; nothing here converts them or checks
        // that they are filled in.
        valuePair.add(new BasicNameValuePair("sortid", sortid));
        valuePair.add(new BasicNameValuePair("classid", classid));
        valuePair.add(new BasicNameValuePair("px", px));
        valuePair.add(new BasicNameValuePair("id", id));

        // Listing and single-product requests both go to shop_get.json, so offline one cache entry
        // covers them.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_get.json", valuePair);
    }

    /**
     * 添加收藏
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param title       标题
     * @param url         地址
     */
    public static void addFav(Context mContext, Handler handler, int method, int messageWhat, String title, String url) {
        // Identifies the user by uid and ukey taken from the current user bean instead of appid
        // and token; getCurrentBean() is called directly for each field, so a current user must
        // already be set.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("uid", YidongApplication.App.getCurrentBean().getUid()));
        valuePair.add(new BasicNameValuePair("ukey", YidongApplication.App.getCurrentBean().getUkey()));
        valuePair.add(new BasicNameValuePair("title", title));
        // The url pair here is the address being bookmarked, sent as data; it is not the request
        // URL.
        valuePair.add(new BasicNameValuePair("url", url));

        // Favourites go to fav_post.json over plain APP_URL.
        getContent(mContext, handler, method, messageWhat, APP_URL + "fav_post.json", valuePair);
    }

    /**
     * 获取评论列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid     事件id
     * @param infoid      数据id
     * @param pageindex   当前页
     * @param pagesize    每页数目
     * @param id          评论id
     */
    public static void getCommentList(Context mContext, Handler handler, int method, int messageWhat, String eventid, String infoid, int pageindex, int pagesize, String id) {
        // Builds the same seven pairs, in the same order, as getComments.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("infoid", infoid));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("id", id));

        // Shares review_get.json with getComments, so both read one cached reply when offline.
        getContent(mContext, handler, method, messageWhat, APP_URL + "review_get.json", valuePair);
    }

    /**
     * 发表评论
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param infoid_N    数据id
     * @param userame     用户姓名
     * @param content     评论内容
     * @param score1      打分
     * @param score2
     * @param score3
     * @param score4
     * @param tid_N
     * @param bid_N
     */
    public static void postComment(Context mContext, Handler handler, int method, int messageWhat, String infoid_N, String userame, String content, String score1, String score2, String score3, String score4, String tid_N, String bid_N) {
        // Posts a review with four score fields sent as given; the method does no range or numeric
        // check on them.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("infoid_N", infoid_N));
        // The parameter spelled userame is sent under the key username, the same key the other
        // forms use.
        valuePair.add(new BasicNameValuePair("username", userame));
        valuePair.add(new BasicNameValuePair("content", content));
        valuePair.add(new BasicNameValuePair("score1", score1));
        valuePair.add(new BasicNameValuePair("score2", score2));
        valuePair.add(new BasicNameValuePair("score3", score3));
        valuePair.add(new BasicNameValuePair("score4", score4));
        valuePair.add(new BasicNameValuePair("tid_N", tid_N));
        valuePair.add(new BasicNameValuePair("bid_N", bid_N));
        // getContent returns as soon as the thread is started or the cached reply is handed off,
        // so the log line below runs before any network reply can arrive.
        getContent(mContext, handler, method, messageWhat, APP_URL + "review_post.json", valuePair);
        // Logs only the target URL, not the posted fields.
        Log.v("warn", APP_URL + "review_post.json");
    }

    /**
     * 获取app配置
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     */
    public static void app_get(Context mContext, Handler handler, int method, int messageWhat) {
        // Identical request to getAppSetting; either method can be used.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        // Posts to the same app_get.json URL as getAppSetting, so both share one offline cache
        // entry.
        getContent(mContext, handler, method, messageWhat, APP_URL + "app_get.json", valuePair);
    }

    /**
     * 登陆
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param account     用户名
     * @param password    密码
     */
    public static void login(Context mContext, Handler handler, int method, int messageWhat, String account, String password) {
        // Sends appid and token along with the credentials, unlike updateUserNickNameOrPassword,
        // which identifies the user by uid and ukey.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("account", account));
        valuePair.add(new BasicNameValuePair("password", password));
        // Uses SECURE_URL, so this request goes to the https base.
        getContent(mContext, handler, method, messageWhat, SECURE_URL + "login_get.json", valuePair);
    }

    /**
     * Sends uid and ukey from the caller rather than from the stored bean, together with the old
     * password, the new password and the new username, to userinfo.json over SECURE_URL. Fields
     * the caller does not change are still added as whatever value is passed in.
     */
    public static void updateUserNickNameOrPassword(Context mContext, Handler handler, int method, int messageWhat, String uid, String ukey, String password, String newpassword, String username) {
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("uid", uid));
        valuePair.add(new BasicNameValuePair("ukey", ukey));
        valuePair.add(new BasicNameValuePair("password", password));
        valuePair.add(new BasicNameValuePair("newpassword", newpassword));
        valuePair.add(new BasicNameValuePair("username", username));
        // Whether the nickname, the password or both change is decided by the server from the
        // values sent; this method always sends all five pairs.
        getContent(mContext, handler, method, messageWhat, SECURE_URL + "userinfo.json", valuePair);
    }

    /**
     * 注册
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param account     用户名
     * @param password    密码
     * @param email       邮箱
     * @param tname       姓名
     * @param pname       手机
     */
    public static void register(Context mContext, Handler handler, int method, int messageWhat, String account, String password, String email, String tname, String pname) {
        // Registration sends the same appid and token as login, plus the new account fields.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("account", account));
        valuePair.add(new BasicNameValuePair("password", password));
        valuePair.add(new BasicNameValuePair("email", email));
        valuePair.add(new BasicNameValuePair("tname", tname));
        // The parameter pname is sent under the key phone.
        valuePair.add(new BasicNameValuePair("phone", pname));
        // Registration goes to the https base, like login and the profile update.
        getContent(mContext, handler, method, messageWhat, SECURE_URL + "userreg.json", valuePair);
    }


    /**
     * 获取民生
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param keyword     关键字
     * @param pageindex   当前页
     * @param pagesize    每页数目
     * @param id
     * @param eventid     事件id
     */
    public static void getShengHuoList(Context mContext, Handler handler, int method, int messageWhat, String keyword, int pageindex, int pagesize, String id, String eventid) {
        // This overload adds eventid after the paging and id fields; otherwise it matches the
        // shorter overload.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("keyword", keyword));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("id", id));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // Both overloads hit life_get.json, so a reply cached by either one serves both when
        // offline.
        getContent(mContext, handler, method, messageWhat, APP_URL + "life_get.json", valuePair);
    }

    /**
     * 获取民生
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param keyword
     * @param pageindex
     * @param pagesize
     * @param id
     */
    public static void getShengHuoList(Context mContext, Handler handler, int method, int messageWhat, String keyword, int pageindex, int pagesize, String id) {
        // Same request as the longer overload, without the eventid pair.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("keyword", keyword));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("id", id));
        // Uses the same URL as the eventid overload.
        getContent(mContext, handler, method, messageWhat, APP_URL + "life_get.json", valuePair);
    }

    /**
     * 公积金查询
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param indentity
     * @param userId           查询的id
     */
    public static void ydshennongjialvyou1_GONGJIJIN_SEARCH(Context mContext, Handler handler, int method, int messageWhat, String indentity, String userId) {
        // Neither lookup of this kind sends appid or token; the keys are the dotted names the
        // external service expects.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("gjj.gong_sfz", indentity));
        valuePair.add(new BasicNameValuePair("gjj.gong_userid", userId));
        // The target is a fixed https address that does not derive from APP_URL, so changing the
        // base URL does not move it.
        getContent(mContext, handler, method, messageWhat, "https://203.0.113.35/xyzc_android/gjjlogin", valuePair);
    }

    /**
     * 社保查询
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param indentity
     * @param shebaoId         查询的社保id
     */
    public static void ydshennongjialvyou1_YISHEBAO_SEARCH(Context mContext, Handler handler, int method, int messageWhat, String indentity, String shebaoId) {
        // Uses the dotted yb keys and no app identity, in the same pattern as the fund lookup
        // above.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("yb.yi_sfz", indentity));
        valuePair.add(new BasicNameValuePair("yb.yi_cardid", shebaoId));
        // Also a fixed https address independent of APP_URL; the cache key offline is this literal
        // URL.
        getContent(mContext, handler, method, messageWhat, "https://203.0.113.35/xyzc_android/yibaologin", valuePair);
    }

    /**
     * 添加到购物车
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param cartkey     购车车编号
     * @param shopid      商品编号
     * @param pname       商品名
     * @param price       商品价格
     * @param num         商品总数
     */
    public static void add2ShopCar(Context mContext, Handler handler, int method, int messageWhat, String cartkey, String shopid, String pname, String price, String num) {
        // Price and quantity arrive as strings and go out unchanged, so the caller controls their
        // format.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("cartkey", cartkey));
        valuePair.add(new BasicNameValuePair("shopid", shopid));
        valuePair.add(new BasicNameValuePair("pname", pname));
        valuePair.add(new BasicNameValuePair("price", price));
        valuePair.add(new BasicNameValuePair("num", num));
        // Items are added to the cart named by cartkey at shop_cart.json.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_cart.json", valuePair);
    }

    /**
     * 从购物车中提交订单
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param cartkey     购物车编号
     * @param price       总价格
     * @param username    姓名
     * @param telno       固定电话
     * @param phone       手机
     * @param message     留言
     */
    public static void submitOrder(Context mContext, Handler handler, int method, int messageWhat, String cartkey, String price, String username, String telno, String phone, String message) {
        // This overload takes price as text and sends no address pair, unlike the double overload
        // above.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("cartkey", cartkey));
        // The price text is sent exactly as supplied, so "12" stays "12" here, whereas the double
        // overload would send "12.0".
        valuePair.add(new BasicNameValuePair("price", price));
        valuePair.add(new BasicNameValuePair("username", username));
        valuePair.add(new BasicNameValuePair("telno", telno));
        valuePair.add(new BasicNameValuePair("phone", phone));
        valuePair.add(new BasicNameValuePair("message", message));
        // Shares shop_order.json and its offline cache entry with the other submitOrder overload.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_order.json", valuePair);
    }

    /**
     * 搜索
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid     事件id
     * @param keyword     关键字
     * @param tid
     */
    public static void getSearch(Context mContext, Handler handler, int method, int messageWhat, String eventid, String keyword, int tid) {
        // tid is an int converted with String.valueOf, so 3 is sent as "3".
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("keyword", keyword));
        valuePair.add(new BasicNameValuePair("tid", String.valueOf(tid)));
        // Every search goes to find_get.json, so offline the same cached result is returned
        // whatever the keyword.
        getContent(mContext, handler, method, messageWhat, APP_URL + "find_get.json", valuePair);
    }

    /**
     * 获取购物车列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param eventid     事件id
     * @param pageindex   当前页
     * @param pagesize    每页数目
     * @param cartkey     购物车编号
     */
    public static void getShopCar(Context mContext, Handler handler, int method, int messageWhat, String eventid, int pageindex, int pagesize, String cartkey) {
        // Paging fields come before cartkey; the server receives the cart id last.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("cartkey", cartkey));
        // Cart contents are read from shop_cart_get.json, separate from shop_cart.json, which
        // add2ShopCar writes to.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_cart_get.json", valuePair);
    }

    /**
     * 获取商品订单列表
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param pageindex   当前页
     * @param pagesize    每页数目
     * @param orderId     订单id
     */
    public static void getShopOrderList(Context mContext, Handler handler, int method, int messageWhat, int pageindex, int pagesize, String orderId) {
        // The orderId parameter is sent under the key id, after the paging fields.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
        valuePair.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
        valuePair.add(new BasicNameValuePair("id", orderId));
        // The order list and a single order share shop_order_get.json and its cache entry.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_order_get.json", valuePair);
    }

    /**
     * 获取地理信息
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     */
    public static void getRegion(Context mContext, Handler handler, int method, int messageWhat) {
        // Sends only appid and token, so the reply depends solely on the app identity.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        // region_get.json is used only here.
        getContent(mContext, handler, method, messageWhat, APP_URL + "region_get.json", valuePair);
    }

    /**
     * 取消商品订单
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param orderno     订单编号
     */
    public static void cancel_ShopOrder(Context mContext, Handler handler, int method, int messageWhat, String orderno) {
        // The order is identified by its order number under the key orderno, not by id as in
        // getShopOrderList.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("orderno", orderno));
        // Cancellation posts to shop_cancelorder.json over plain APP_URL.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_cancelorder.json", valuePair);
    }

    /**
     * 直接购买商品
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param shopid      商品编号
     * @param pname       商品名
     * @param price       商品单价
     * @param num         商品总数
     * @param username    姓名
     * @param telno       固定电话
     * @param phone       手机
     * @param address     地址
     * @param message     留言
     */
    public static void buyCommdityRightNow(Context mContext, Handler handler, int method, int messageWhat, String shopid, String pname, String price, String num,
                                           String username, String telno, String phone, String address, String message) {
        // Unlike submitOrder, this sends no cartkey; the single product is named by shopid with
        // its price and quantity as text.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("shopid", shopid));
        valuePair.add(new BasicNameValuePair("pname", pname));
        valuePair.add(new BasicNameValuePair("price", price));
        valuePair.add(new BasicNameValuePair("num", num));
        valuePair.add(new BasicNameValuePair("username", username));
        valuePair.add(new BasicNameValuePair("telno", telno));
        valuePair.add(new BasicNameValuePair("phone", phone));
        valuePair.add(new BasicNameValuePair("address", address));
        valuePair.add(new BasicNameValuePair("message", message));
        // A direct purchase goes to shop_buy.json rather than shop_order.json.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_buy.json", valuePair);
    }

    /**
     * 获取客服信息
     *
     * @param mContext
     * @param handler
     * @param method
     * @param messageWhat
     * @param appid
     * @param token
     */
    public static void getCustomer(Context mContext, Handler handler, int method, int messageWhat, String appid, String token) {
        // The only endpoint here that takes appid and token as arguments instead of reading them
        // from YidongApplication.App, so the caller chooses which identity to send.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", appid));
        valuePair.add(new BasicNameValuePair("token", token));

        // customer_get.json is used only here.
        getContent(mContext, handler, method, messageWhat, APP_URL + "customer_get.json", valuePair);
    }

    /**
     * 提交在线咨询（留言）
     *
     * @param mContext
     * @param handler
     * @param messageWhat
     * @param username    姓名
     * @param telno       固定电话
     * @param mobile      手机
     * @param email       邮箱
     * @param content     内容
     * @param bid_N
     */
    public static void addFeddPost(Context mContext, Handler handler, int method, int messageWhat, String username, String telno, String mobile, String email, String content, String bid_N) {
        // The mobile number is sent under the key mobile, unlike the phone key used by the order
        // and registration forms.
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("username", username));
        valuePair.add(new BasicNameValuePair("telno", telno));
        valuePair.add(new BasicNameValuePair("mobile", mobile));
        valuePair.add(new BasicNameValuePair("email", email));
        valuePair.add(new BasicNameValuePair("content", content));
        valuePair.add(new BasicNameValuePair("bid_N", bid_N));

        // Writes to feed_post.json; getOnLineServiceList reads from feed_get.json.
        getContent(mContext, handler, method, messageWhat, APP_URL + "feed_post.json", valuePair);
    }



    /**
     * Sends the caller's uid and ukey with the phone number and verification code, and no appid or
     * token, to userphone.json over plain APP_URL.
     */
    public static void bingTel(Context mContext, Handler handler, int method, int messageWhat, String uid, String ukey, String phone, String vcode) {
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("uid", uid));
        valuePair.add(new BasicNameValuePair("ukey", ukey));
        valuePair.add(new BasicNameValuePair("phone", phone));
        valuePair.add(new BasicNameValuePair("vcode", vcode));

        // Unlike the other user-account calls, which use SECURE_URL, this one uses the http base.
        getContent(mContext, handler, method, messageWhat, APP_URL + "userphone.json", valuePair);
    }


    /**
     * Sends the usual appid, token and eventid triple to shop_group_get.json.
     */
    public static void getShopgroup(Context mContext, Handler handler, int method, int messageWhat, String eventid) {
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("eventid", eventid));
        // Separate from getShopCategoryList, which reads shop_cat_get.json.
        getContent(mContext, handler, method, messageWhat, APP_URL + "shop_group_get.json", valuePair);
    }

    /**
     * The parameters post and payGet take the roles of method and messageWhat, and the Context is
     * passed on as an Activity; they keep the same order as in the other methods.
     */
    public static void Postpayget(Context mActivity, Handler alipayHandler, int post, int payGet, String out_trade_no) {
        ArrayList<BasicNameValuePair> valuePair = new ArrayList<>();
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        // The order number goes out under the key orderno, matching cancel_ShopOrder.
        valuePair.add(new BasicNameValuePair("orderno", out_trade_no));
        // pay_get.json is distinct from the shop_pay_get.json that getAliPay reads.
        getContent(mActivity, alipayHandler, post, payGet, APP_URL + "pay_get.json", valuePair);
    }

}
