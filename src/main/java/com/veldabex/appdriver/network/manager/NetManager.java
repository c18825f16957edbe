/*
 * Builds Retrofit Call objects for the driver app's server requests, on top of one OkHttpClient
 * shared by every instance. Most methods follow one flow: read the link code and phone number from
 * AppConfig and the current time from DateUtil, look up a signing secret for that phone number,
 * put every request parameter plus linkCode, simNo and time into a map, get a sign from
 * NetworkHelper.generateMD5, then pass the same values and the sign to the matching AppService
 * method. getLinkCode, getSecretKey, advertisement, fileupload and checkUpdate skip the signing.
 * The flag given to builder picks the update server's base URL instead of the main one. Each
 * method returns an unexecuted Call, so nothing goes over the network until the caller executes or
 * enqueues it.
 */
package com.veldabex.appdriver.network.manager;

import com.veldabex.appdriver.bean.Advertisement;
import com.veldabex.appdriver.bean.CheckNum;
import com.veldabex.appdriver.bean.CommonResponse;
import com.veldabex.appdriver.bean.Company;
import com.veldabex.appdriver.bean.Credit;
import com.veldabex.appdriver.bean.DriverInfo;
import com.veldabex.appdriver.bean.FileUpload;
import com.veldabex.appdriver.bean.HistoryRoute;
import com.veldabex.appdriver.bean.Income;
import com.veldabex.appdriver.bean.JifenList;
import com.veldabex.appdriver.bean.LinkCode;
import com.veldabex.appdriver.bean.Message;
import com.veldabex.appdriver.bean.NewMobile;
import com.veldabex.appdriver.bean.OrderList;
import com.veldabex.appdriver.bean.OrderListBean;
import com.veldabex.appdriver.bean.OrderRunning;
import com.veldabex.appdriver.bean.OrderWaiting;
import com.veldabex.appdriver.bean.SecretKey;
import com.veldabex.appdriver.bean.Update;
import com.veldabex.appdriver.bean.VCode;
import com.veldabex.appdriver.bean.Wallet;
import com.veldabex.appdriver.bean.Withdraw;
import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.appdriver.network.helper.NetworkHelper;
import com.veldabex.appdriver.network.interceptor.StatusInterceptor;
import com.veldabex.appdriver.network.service.AppService;
import com.veldabex.common.util.DateUtil;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装了retrofit的具体请求操作
 */

public class NetManager {
    /**
     * Static, so one client is shared by every NetManager, including instances built for the
     * update server; it is assigned only by the first initOkHttpClient call that finds it null,
     * and later instances reuse that client unchanged.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Retrofit proxy for AppService, bound to this instance's base URL; every request method below
     * delegates to it, so the base URL chosen at construction decides which server all of this
     * instance's calls go to.
     */
    private final AppService mAppService;
    //服务器相关
    public static final String BASE_URL = System.getProperty("appdriver.baseUrl", "https://203.0.113.1:5001/chuzcapp/");
    /**
     * Both base URLs can be overridden through the JVM system properties appdriver.baseUrl and
     * appdriver.updateUrl, read once when the class loads; Retrofit rejects a base URL with a path
     * that does not end in a slash, which the defaults satisfy and any override must too.
     */
    public static final String UPDATE_URL = System.getProperty("appdriver.updateUrl", "https://203.0.113.1:24457/updatesvr/");

    /**
     * Each call makes a new instance with its own Retrofit and service proxy; true points it at
     * UPDATE_URL, false at BASE_URL, while the underlying OkHttpClient stays the shared static
     * one.
     */
    public static NetManager builder(boolean isForUpdate) {
        return new NetManager(isForUpdate);
    }

    /**
     * Shorthand for builder(false), giving an instance bound to the main server.
     */
    public static NetManager builder() {
        return new NetManager(false);
    }

    /**
     * The shared client has to exist before Retrofit is built, because client() receives
     * mOkHttpClient; the Gson converter turns each response body into the bean type that the
     * matching AppService method declares.
     */
    private NetManager(boolean isForUpdate) {
        initOkHttpClient();
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(isForUpdate ? UPDATE_URL : BASE_URL) //设置服务器地址
                .client(mOkHttpClient) //设置网络请求框架
                .addConverterFactory(GsonConverterFactory.create()) //返回数据的转化方式，这里选择了gson转化
                .build();
        // create returns a proxy whose methods build Call objects from the annotations on
        // AppService; no request is sent at this point.
        mAppService = mRetrofit.create(AppService.class);
    }

    //okHttp设置
    private void initOkHttpClient() {
        // TrustManager is not imported, so this name resolves to a class in this package; its
        // single instance is the only trust manager handed to the SSLContext below, so it decides
        // which server certificates the client accepts.
        TrustManager tm = new TrustManager();
        SSLContext sslContext = null;
        try {
            // The "SSL" protocol name asks the provider for an SSL/TLS context; null for the key
            // managers leaves that choice to the installed providers' defaults, and a fresh
            // SecureRandom seeds the context.
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{tm}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            // Either exception is only printed and not rethrown, so the method carries on to the
            // client-building step.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器，日志不输出
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            // The logger's log method has an empty body, so every line the interceptor produces is
            // dropped and nothing reaches any output.
            @Override
            public void log(String message) {
            }
        });
        // BODY is the most detailed level, covering headers and full bodies; it matters only for
        // the client built on the first call, because later calls skip the builder and these
        // interceptor objects go unused.
        loggingInterceptor.setLevel(level);
        //定制okhttp
        StatusInterceptor mStatusInterceptor = new StatusInterceptor();

        // Double-checked creation: the outer test avoids taking the lock once the client exists,
        // and the inner test stops a thread that waited on the lock from replacing a client
        // another thread has just built.
        if (mOkHttpClient == null) {
            //Double-Check
            synchronized (NetManager.class) {
                if (mOkHttpClient == null) {
                    // The client gets the logging interceptor, the socket factory from sslContext,
                    // retries on connection failure and a 15-second connect timeout; read and
                    // write timeouts keep OkHttp's defaults.
                    mOkHttpClient = new OkHttpClient
                            .Builder()
                            .addInterceptor(loggingInterceptor)
                            .sslSocketFactory(sslContext.getSocketFactory())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(15L, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    /*
    * 获取linkCode
    *
    * @param simNo
    */
    public Call<LinkCode> getLinkCode(String simNo) {
        // Unsigned: it reads nothing from AppConfig and sends only the current time and the SIM
        // number the caller passes.
        String time = DateUtil.getCurTime();
        return mAppService.getLinkCode(time, simNo);
    }

    /*
    * 获取secretKey
    *
    * @param driverID
    */
    public Call<SecretKey> getSecretKey(String driverID) {
        // Also unsigned, but it sends whatever link code and phone number AppConfig holds at call
        // time, so a link code has to be in AppConfig before this request can carry it.
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();
        return mAppService.getSecretKey(driverID, linkCode, time, simNo);
    }


    /*
    * 提交驾驶员在线心跳
    *
    * @param driverID
    */
    public Call<CommonResponse> heartbeat(String driverID) {
        //准备url参数
        String time = DateUtil.getCurTime();
        // The time is read once and the same string goes into both the signed map and the request,
        // so the sign always covers the time value actually sent.
        String linkCode = AppConfig.getLinkCode();
        String simNo = AppConfig.getPhoneNumber();

        // The secret is looked up by phone number and used only to compute the sign; it is never
        // passed to mAppService itself.
        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // The map must hold exactly the values sent, under the keys the sign is computed over;
        // here four entries: driverID, linkCode, simNo and time. A HashMap keeps no order, so any
        // ordering the sign needs has to come from generateMD5.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        // generateMD5 combines the map with the secret; the result is sent as the last argument of
        // the service call.
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        // The Call is returned unrun, so the caller chooses between execute and enqueue and owns
        // the response handling.
        return mAppService.heartbeat(driverID, linkCode, time, simNo, sign);
    }

    /*
   * 获取Advertisement
   *
   * @param type
   */
    public Call<Advertisement> advertisement(String type) {
        // Sends only the type, with no time, link code or sign.
        return mAppService.advertisement(type);
    }


    /*
    * 提交文件
    *
    * @param content
    */
    public Call<FileUpload> fileupload(MultipartBody.Part content) {
        //准备url参数
        String time = DateUtil.getCurTime();
        String linkCode = AppConfig.getLinkCode();
        String simNo = AppConfig.getPhoneNumber();

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);

        // Only the multipart part reaches the service; this request carries no link code, time or
        // sign.
        return mAppService.fileupload(content);
    }

    /*
    * 获取VCode
    *
    * @param driverID
    */
    public Call<VCode> getVCode(String driverID) {
        //准备url参数
        String time = DateUtil.getCurTime();
        String linkCode = AppConfig.getLinkCode();
        String simNo = AppConfig.getPhoneNumber();

        // Same flow as heartbeat: the secret for the current phone number signs the same four base
        // keys.
        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        // With only the base keys in the map, the sign for a given driver changes only when the
        // time, link code or phone number changes.
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.getVCode(driverID, linkCode, time, simNo, sign);
    }


    /*
    * 驾驶员开始上班
    *
    * @param driverID
    * @param code
    * @param imei1
    * @param imei2
    */
    public Call<CommonResponse> startwork(String driverID, String code, String imei1, String imei2) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Seven entries: the caller's driverID, code, imei1 and imei2 plus linkCode, simNo and
        // time; none of them is checked for null or empty before signing, so whatever the caller
        // passes is signed and sent.
        args.put("driverID", driverID);
        args.put("code", code);
        args.put("imei1", imei1);
        args.put("imei2", imei2);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        // Argument order must match AppService.startwork's parameters; every value is a String, so
        // swapping two of them still compiles but sends mismatched values.
        return mAppService.startwork(driverID, code, imei1, imei2, linkCode, time, simNo, sign);
    }

    /*
    * 驾驶员位置上报
    *
    * @param driverID
    * @param longitude
    * @param latitude
    * @param speed
    * @param rotation
    */
    public Call<CommonResponse> gpsreport(String driverID, String longitude, String latitude, String speed, String rotation) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Position values are signed and sent as the text the caller passes, so formatting the
        // same coordinate differently, such as "120.5" and "120.50", changes the signed input.
        args.put("driverID", driverID);
        args.put("longitude", longitude);
        args.put("latitude", latitude);
        args.put("speed", speed);
        args.put("rotation", rotation);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        // Nine arguments: the five position values in the order given, then linkCode, time, simNo
        // and the sign.
        return mAppService.gpsreport(driverID, longitude, latitude, speed, rotation, linkCode, time, simNo, sign);
    }

    /*
    * 驾驶员下班
    *
    * @param driverID
    */
    public Call<CommonResponse> stopwork(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same four base keys as heartbeat; only the service method differs.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.stopwork(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 查询新订单
    *
    * @param driverID
    * @param orderType
    */
    public Call<OrderList> neworder(String driverID,String orderType) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Adds orderType to the base keys, for five entries in all.
        args.put("driverID", driverID);
        args.put("orderType",orderType);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.neworder(driverID,orderType, linkCode, time, simNo, sign);
    }

    /*
    * 抢单
    *
    * @param driverID
    * @param orderNum
    */
    public Call<CommonResponse> contest(String driverID, String orderNum) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // orderNum joins the base keys; the same two caller values are used by conteststatus and
        // cancelcontest.
        args.put("driverID", driverID);
        args.put("orderNum", orderNum);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.contest(driverID, orderNum, linkCode, time, simNo, sign);
    }


    /*
    * 抢单结果查询
    *
    * @param driverID
    * @param orderNum
    */
    public Call<CommonResponse> conteststatus(String driverID, String orderNum) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Signed over the same five keys as contest, so two calls made within the same time value
        // with the same order number produce the same sign.
        args.put("driverID", driverID);
        args.put("orderNum", orderNum);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.conteststatus(driverID, orderNum, linkCode, time, simNo, sign);
    }

    /*
    * 请求当前订单
    *
    * @param driverID
    */
    public Call<OrderRunning> ordercurlist(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Only the base keys are signed; the result is read into an OrderRunning bean.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.ordercurlist(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 取消订单（司机）
    *
    * @param driverID
    * @param orderNum
    * @param reason
    */
    public Call<CommonResponse> cancelorder(String driverID, String orderNum, String reason) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        args.put("orderNum", orderNum);
        // The reason text is signed as given, so changing it in any way after signing would no
        // longer match the sign.
        args.put("reason", reason);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.cancelorder(driverID, orderNum, reason, linkCode, time, simNo, sign);
    }

    /*
    * 发送行程开启
    *
    * @param driverID
    * @param orderNum
    * @param startTime
    */
    public Call<CommonResponse> startorder(String driverID, String orderNum, String startTime) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        args.put("orderNum", orderNum);
        // startTime comes from the caller and is separate from time, which is the request time
        // read inside this method; both are signed under their own keys.
        args.put("startTime", startTime);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.startorder(driverID, orderNum, startTime, linkCode, time, simNo, sign);
    }

    /*
    * 请求历史订单列表
    *
    * @param driverID
    * @param curNo
    * @param pageCapacity
    */
    public Call<OrderList> orderlist(String driverID, String curNo, String pageCapacity) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // curNo and pageCapacity are passed through as strings, not parsed or range-checked here.
        args.put("curNo", curNo);
        args.put("pageCapacity", pageCapacity);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.orderlist(driverID, curNo, pageCapacity, linkCode, time, simNo, sign);
    }

    /*
    * 请求历史订单GPS点列表
    *
    * @param driverID
    * @param orderNum
    */
    public Call<HistoryRoute> viewhisorder(String driverID, String orderNum) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same five keys as curorderdetail; only the service method and the HistoryRoute result
        // differ.
        args.put("driverID", driverID);
        args.put("orderNum", orderNum);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.viewhisorder(driverID, orderNum, linkCode, time, simNo, sign);
    }

    /*
    * 请求订单详情
    *
    * @param driverID
    * @param orderNum
    */
    public Call<OrderListBean> curorderdetail(String driverID, String orderNum) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Signed over driverID, orderNum and the three base keys; the response is read into an
        // OrderListBean.
        args.put("driverID", driverID);
        args.put("orderNum", orderNum);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.curorderdetail(driverID, orderNum, linkCode, time, simNo, sign);
    }

    /*
    * 注册
    *
    * @param driverID
    * @param vcode
    * @param areaID
    * @param password
    * @param realName
    * @param taxiNo
    * @param taxiComp
    * @param id
    * @param jiazhao
    * @param jiazhaoPicUrl
    * @param zigezheng
    * @param zigezhengPicUrl
    * @param xingshizhengPicUrl
    */
    public Call<CommonResponse> register(String driverID, String vcode, String areaID, String password, String realName, String taxiNo, String taxiComp, String id, String jiazhao, String jiazhaoPicUrl, String zigezheng, String zigezhengPicUrl, String xingshizhengPicUrl) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Sixteen entries: the thirteen caller values from driverID through xingshizhengPicUrl
        // plus linkCode, simNo and time.
        args.put("driverID", driverID);
        args.put("vcode", vcode);
        args.put("areaID", areaID);
        args.put("password", password);
        args.put("realName", realName);
        args.put("taxiNo", taxiNo);
        args.put("taxiComp", taxiComp);
        args.put("id", id);
        args.put("jiazhao", jiazhao);
        args.put("jiazhaoPicUrl", jiazhaoPicUrl);
        args.put("zigezheng", zigezheng);
        args.put("zigezhengPicUrl", zigezhengPicUrl);
        args.put("xingshizhengPicUrl", xingshizhengPicUrl);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        // Seventeen String arguments whose order must match AppService.register exactly; a swapped
        // pair compiles but sends mismatched fields while the sign, built from the map, still
        // covers the right keys.
        return mAppService.register(driverID, vcode, areaID, password, realName, taxiNo, taxiComp, id, jiazhao, jiazhaoPicUrl, zigezheng, zigezhengPicUrl, xingshizhengPicUrl, linkCode, time, simNo, sign);

    }

    /*
    * 登录
    *
    * @param driverID
    * @param password
    */
    public Call<CommonResponse> login(String driverID, String password) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Signs the password under the key "password" alongside the base keys, five entries in
        // all.
        args.put("driverID", driverID);
        args.put("password", password);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.login(driverID, password, linkCode, time, simNo, sign);
    }

    /*
    * 验证手机号和出租车号是否正确
    *
    * @param driverID
    * @param password
    */
    public Call<CheckNum> checktaxino(String driverID, String password) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same five keys and values as login; only the service method and the CheckNum result type
        // differ.
        args.put("driverID", driverID);
        args.put("password", password);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.checktaxino(driverID, password, linkCode, time, simNo, sign);
    }


    /*
   * 重置密码
   *
   * @param driverID
   * @param password
   * @param vcode
   */
    public Call<CommonResponse> resetPassword(String driverID, String password, String vcode) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        args.put("password", password);
        // vcode is signed with the new password, so both have to be final when this is called.
        args.put("vcode", vcode);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.resetPassword(driverID, password, vcode, linkCode, time, simNo, sign);
    }


    /*
    * 查询系统消息
    *
    * @param driverID
    * @param curNo
    * @param pageCapacity
    */
    public Call<Message> sysMsg(String driverID, String curNo, String pageCapacity) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // Same paging pair as orderlist, curNo and pageCapacity, passed through as strings.
        args.put("curNo", curNo);
        args.put("pageCapacity", pageCapacity);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.sysMsg(driverID, curNo, pageCapacity, linkCode, time, simNo, sign);
    }

    /*
    * 查询个人账户信息
    *
    * @param driverID
    */
    public Call<Wallet> account(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Only the base keys are signed; the result is read into a Wallet bean.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.account(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 查询收入详单
    *
    * @param driverID
    * @param curNo
    * @param pageCapacity
    */
    public Call<Income> shourudetail(String driverID, String curNo, String pageCapacity) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Paging values pass through unchanged, exactly as in sysMsg and tixiandetail.
        args.put("driverID", driverID);
        args.put("curNo", curNo);
        args.put("pageCapacity", pageCapacity);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.shourudetail(driverID, curNo, pageCapacity, linkCode, time, simNo, sign);
    }


    /*
    * 查询提现详单
    *
    * @param driverID
    * @param curNo
    * @param pageCapacity
    */
    public Call<Withdraw> tixiandetail(String driverID, String curNo, String pageCapacity) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same five-key shape as shourudetail, with the response read into a Withdraw bean.
        args.put("driverID", driverID);
        args.put("curNo", curNo);
        args.put("pageCapacity", pageCapacity);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.tixiandetail(driverID, curNo, pageCapacity, linkCode, time, simNo, sign);
    }

    public Call<CommonResponse> tixian(String driverID, String amount, String account, String accountType, String name, String bank, String desc) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Ten entries: seven caller values, including amount as a string, plus the three base
        // keys.
        args.put("driverID", driverID);
        args.put("amount", amount);
        args.put("account", account);
        args.put("accountType", accountType);
        args.put("name", name);
        args.put("bank", bank);
        args.put("desc", desc);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        // Eleven String arguments in a fixed order; amount, account and accountType sit next to
        // each other, so a swap compiles without complaint.
        return mAppService.tixian(driverID, amount, account, accountType, name, bank, desc, linkCode, time, simNo, sign);

    }

    /*
    * 验证支付密码设置
    *
    * @param driverID
    * @param password
    * @param vcode
    */
    public Call<CommonResponse> setPayPasswd(String driverID, String password, String vcode) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same three caller keys as resetPassword, driverID, password and vcode, under a different
        // service method.
        args.put("driverID", driverID);
        args.put("password", password);
        args.put("vcode", vcode);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.setPayPasswd(driverID, password, vcode, linkCode, time, simNo, sign);
    }

    /*
    * 退出登录
    *
    * @param driverID
    */
    public Call<CommonResponse> logout(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Signed with the current phone number's secret like any other call; nothing in AppConfig
        // is changed here.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.logout(driverID, linkCode, time, simNo, sign);
    }

    /*
   * 获取DriverInfo
   *
   * @param driverID
   */
    public Call<DriverInfo> driverinfo(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Only the base keys are signed; the response is read into a DriverInfo bean.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.driverinfo(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 密码修改
    *
    * @param driverID
    * @param password
    * @param newpassword
    */
    public Call<CommonResponse> changepwd(String driverID, String password, String newpassword) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Both the current and the new password are signed, under "password" and "newpassword".
        args.put("driverID", driverID);
        args.put("password", password);
        args.put("newpassword", newpassword);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.changepwd(driverID, password, newpassword, linkCode, time, simNo, sign);
    }


    /*
    * 更换手机号
    *
    * @param driverID
    * @param newMobile
    * @param password
    * @param vcode
    */
    public Call<NewMobile> changeMobile(String driverID, String newMobile, String password, String vcode) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // simNo in the map is still the current phone number from AppConfig and the secret is
        // looked up by it; the new number travels separately under "newMobile".
        args.put("newMobile", newMobile);
        args.put("password", password);
        args.put("vcode", vcode);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.changeMobile(driverID, newMobile, password, vcode, linkCode, time, simNo, sign);
    }

    /*
    * 设置头像
    *
    * @param driverID
    * @param touxiangUrl
    */
    public Call<CommonResponse> settouxiang(String driverID, String touxiangUrl) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // The avatar URL is signed as the text given, under the key "touxiangUrl".
        args.put("driverID", driverID);
        args.put("touxiangUrl", touxiangUrl);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.settouxiang(driverID, touxiangUrl, linkCode, time, simNo, sign);

    }

    /*
    * 查询司机历史积分
    *
    * @param driverID
    * @param curNo
    * @param pageCapacity
    */
    public Call<JifenList> getJifen(String driverID, String curNo, String pageCapacity) {
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);
        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same paging keys as orderlist; the response is read into a JifenList bean.
        args.put("driverID", driverID);
        args.put("curNo", curNo);
        args.put("pageCapacity", pageCapacity);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.getJifen(driverID, curNo, pageCapacity, linkCode, time, simNo, sign);

    }

    /*
        * 查询司机信誉分
        * @param driverID
        */
    public Call<Credit> getCredit(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Only the base keys are signed; the result is read into a Credit bean.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.getCredit(driverID, linkCode, time, simNo, sign);
    }

    /*
   * 出租车号码更换
   *
   * @param driverID
   * @param taxino
   * @param vcode
   */
    public Call<CommonResponse> changetaxino(String driverID, String taxino, String vcode) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // The value is signed under "taxiNo" while the parameter is named taxino; the key spelling
        // is part of the signed input, so renaming it changes the sign.
        args.put("taxiNo", taxino);
        args.put("vcode", vcode);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.changetaxino(driverID, taxino, vcode, linkCode, time, simNo, sign);
    }

    /*
    * 建议接口
    *
    * @param driverID
    * @param suggest
    */
    public Call<CommonResponse> suggest(String driverID, String suggest) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // The suggestion text is signed exactly as passed, under the key "suggest".
        args.put("suggest", suggest);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.suggest(driverID, suggest, linkCode, time, simNo, sign);
    }

    /*
    * 查询是否设置了支付密码
    *
    * @param driverID
    */
    public Call<CommonResponse> hasPayPasswd(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Only the base keys are signed; the answer comes back as a CommonResponse.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.hasPayPasswd(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 验证支付密码
    *
    * @param driverID
    * @param password
    */
    public Call<CommonResponse> verifypwd(String driverID, String password) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same two caller keys as login, driverID and password, sent to a different service
        // method.
        args.put("driverID", driverID);
        args.put("password", password);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.verifypwd(driverID, password, linkCode, time, simNo, sign);
    }


    /*
    * 撤销抢单
    *
    * @param driverID
    * @param orderNum
    */
    public Call<CommonResponse> cancelcontest(String driverID, String orderNum) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same five keys as contest; only the service method differs.
        args.put("driverID", driverID);
        args.put("orderNum", orderNum);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.cancelcontest(driverID, orderNum, linkCode, time, simNo, sign);
    }

    /*
    * 补交出租车信息
    *
    * @param driverID
    * @param taxino
    * @param company
    * @param zigezheng
    * @param xingshizhengPicUrl
    * @param zigezhengPicUrl
    */
    public Call<CommonResponse> addtaxiNo(String driverID, String taxino, String company, String zigezheng, String xingshizhengPicUrl, String zigezhengPicUrl) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        args.put("taxiNo", taxino);
        // company is signed under "taxiComp" and taxino under "taxiNo", the same keys register
        // uses for these fields.
        args.put("taxiComp", company);
        args.put("zigezheng", zigezheng);
        args.put("xingshizhengPicUrl", xingshizhengPicUrl);
        args.put("zigezhengPicUrl", zigezhengPicUrl);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.addtaxiNo(driverID, taxino, company, zigezheng, xingshizhengPicUrl, zigezhengPicUrl, linkCode, time, simNo, sign);
    }

    /**
     * Signed over the four base keys only; the response is read into an OrderWaiting bean.
     */
    public Call<OrderWaiting> waitingorder(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.waitingorder(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 实名认证
    *
    * @param driverID
    * @param name
    */
    public Call<CommonResponse> realname(String driverID, String name) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // The name is signed under "name", with nothing else beyond the base keys.
        args.put("name", name);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.realname(driverID, name, linkCode, time, simNo, sign);
    }

    /*
    * 补交行驶证信息
    *
    * @param driverID
    * @param xingshizhengPicUrl
    */
    public Call<CommonResponse> setXSZ(String driverID, String xingshizhengPicUrl) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // The picture URL is signed under "xingshizhengPicUrl", the key register uses for it.
        args.put("xingshizhengPicUrl",xingshizhengPicUrl);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.setXSZ(driverID, xingshizhengPicUrl, linkCode, time, simNo, sign);
    }


    /*
    * 补交资格证信息
    *
    * @param driverID
    * @param zigezhengPicUrl
    */
    public Call<CommonResponse> setZGZ(String driverID, String zigezhengPicUrl) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // Signed under "zigezhengPicUrl", matching the key used by register and addtaxiNo.
        args.put("zigezhengPicUrl",  zigezhengPicUrl);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.setZGZ(driverID, zigezhengPicUrl, linkCode, time, simNo, sign);
    }

    /*
    * 补交驾驶证信息
    *
    * @param driverID
    * @param jiazhaoPicUrl
    */
    public Call<CommonResponse> setJZ(String driverID, String jiazhaoPicUrl) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // Signed under "jiazhaoPicUrl", as in register.
        args.put("jiazhaoPicUrl", jiazhaoPicUrl);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.setJZ(driverID, jiazhaoPicUrl, linkCode, time, simNo, sign);
    }

    /*
    * 注册阶段出租车号补充
    *
    * @param driverID
    * @param taixno
    */
    public Call<CommonResponse> taixNo(String driverID, String taixno) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // The key is "taixno", spelled like the parameter, which differs from the "taxiNo" key in
        // changetaxino and addtaxiNo; the sign covers whichever key is in the map.
        args.put("taixno", taixno);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.taixNo(driverID, taixno, linkCode, time, simNo, sign);
    }

    /*
    * 设置驾照号
    *
    * @param driverID
    * @param jiazhaoh
    */
    public Call<CommonResponse> setJZH(String driverID, String jiazhaoh) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // The value is signed under "jiazhao", not under the parameter name jiazhaoh.
        args.put("jiazhao", jiazhaoh);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.setJZH(driverID, jiazhaoh, linkCode, time, simNo, sign);
    }

    /*
  * 设置资格证号
  *
  * @param driverID
  * @param zigezhengh
  */
    public Call<CommonResponse> setZGZH(String driverID, String zigezhengh) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // The value is signed under "zigezheng", the same key zigezheng and register use.
        args.put("zigezheng", zigezhengh);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.setZGZH(driverID, zigezhengh, linkCode, time, simNo, sign);
    }

    /*
    * 设置所属公司
    *
    * @param driverID
    * @param companyid
    * @param companyName
    */
    public Call<CommonResponse> setCompany(String driverID, String companyid, String companyName) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // companyid goes under "id" and companyName under "company", so the signed keys differ
        // from the parameter names.
        args.put("id", companyid);
        args.put("company", companyName);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.setCompany(driverID, companyid, companyName, linkCode, time, simNo, sign);
    }

    /*
    * 验证司机是否已经存在
    *
    * @param driverID
    */
    public Call<CommonResponse> checkdriver(String driverID) {

        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Only the base keys are signed; the result comes back as a CommonResponse.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.checkdriver(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 查询司机对应的手机号
    *
    * @param driverID
    */
    public Call<CommonResponse> driversimno(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Same four-key signing as checkdriver, sent to a different service method.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.driversimno(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 查询所属分公司
    *
    * @param driverID
    */
    public Call<Company> drivercompany(String driverID) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        // Only the base keys are signed; the response is read into a Company bean.
        args.put("driverID", driverID);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.drivercompany(driverID, linkCode, time, simNo, sign);
    }

    /*
    * 补交资格证接口
    *
    * @param driverID
    * @param zigezheng
    */
    public Call<CommonResponse> zigezheng(String driverID, String zigezheng) {
        //准备url参数
        String linkCode = AppConfig.getLinkCode();
        String time = DateUtil.getCurTime();
        String simNo = AppConfig.getPhoneNumber();

        String sign_secret = AppConfig.getSecretKey(simNo);

        //加密相关
        HashMap<String, String> args = new HashMap<>();
        args.put("driverID", driverID);
        // Signed under "zigezheng", the key setZGZH also uses for its value.
        args.put("zigezheng", zigezheng);
        args.put("linkCode", linkCode);
        args.put("simNo", simNo);
        args.put("time", time);
        String sign = NetworkHelper.generateMD5(args, sign_secret);
        return mAppService.zigezheng(driverID, zigezheng, linkCode, time, simNo, sign);
    }

    //检测更新
    public Call<Update> checkUpdate(String appkey, String versionCode, String oldMd5) {
        // Unsigned: only the three caller values are sent and nothing is read from AppConfig; a
        // relative path on this method resolves against the instance's base URL, so reaching
        // UPDATE_URL takes an instance from builder(true).
        return mAppService.checkUpdate(appkey, versionCode, oldMd5);
    }
}
