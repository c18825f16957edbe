/*
 * Declares the driver app's HTTP API as a Retrofit interface. Each method maps to one POST
 * endpoint, whose path is relative to the base URL of the Retrofit instance that implements it,
 * and returns an unsent Call that the caller runs with execute or enqueue. Every method except
 * fileupload sends form-encoded fields; fileupload sends one multipart part and returns a
 * FileUpload. Most methods put their own data first and then the shared linkCode, time, simNo and
 * sign fields. getLinkCode, getSecretKey, advertisement, checkUpdate and fileupload send no sign
 * field. Many actions share the CommonResponse type, while queries get their own bean types.
 */
package com.veldabex.appdriver.network.service;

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

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The server receives each field under its annotation name, not under the Java parameter name; for
 * example, login sends encodePwd as "password". Every parameter is a String, so callers must
 * format numbers, coordinates and page values themselves. The paged queries orderlist,
 * shourudetail, tixiandetail, sysMsg and getJifen take curNo and pageCapacity this way. Retrofit
 * URL-encodes each value and leaves out a field whose argument is null. neworder and orderlist
 * both return OrderList but call different paths with different inputs, so the two cannot be
 * swapped.
 */
public interface AppService {

    //登陆
    @FormUrlEncoded
    @POST("drivermanage/login.json")
    Call<CommonResponse> login(@Field("driverID") String driverID, @Field("password") String encodePwd,
                    @Field("linkCode") String linkCode,
                 @Field("time") String time, @Field("simNo") String simNo,
                 @Field("sign") String sign);

    //登出
    @FormUrlEncoded
    @POST("drivermanage/logout.json")
    Call<CommonResponse> logout(@Field("driverID") String driverID,
                    @Field("linkCode") String linkCode,
                            @Field("time") String time, @Field("simNo") String simNo,
                            @Field("sign") String sign);


    //司机信息
    @FormUrlEncoded
    @POST("drivermanage/driverinfo.json")
    Call<DriverInfo> driverinfo(@Field("driverID") String driverID,
                                @Field("linkCode") String linkCode,
                                @Field("time") String time, @Field("simNo") String simNo,
                                @Field("sign") String sign);


    //设置司机绑定的出租车公司
    @FormUrlEncoded
    @POST("drivermanage/setCompany.json")
    Call<CommonResponse> setCompany(@Field("driverID") String driverID,
                              @Field("id") String id,
                              @Field("company") String company,
                              @Field("linkCode") String linkCode,
                              @Field("time") String time, @Field("simNo") String simNo,
                              @Field("sign") String sign);


    //心跳
    @FormUrlEncoded
    @POST("common/heartbeat.json")
    Call<CommonResponse> heartbeat(@Field("driverID") String driverID,
                                   @Field("linkCode") String linkCode,
                                   @Field("time") String time, @Field("simNo") String simNo,
                                   @Field("sign") String sign);

    //GPS
    @FormUrlEncoded
    @POST("driverwork/gpsreport.json")
    Call<CommonResponse> gpsreport(@Field("driverID") String driverID,
                                   @Field("longitude") String longitude,
                                   @Field("latitude") String latitude,
                                   @Field("speed") String speed,
                                   @Field("rotation") String rotation,
                                   @Field("linkCode") String linkCode,
                                   @Field("time") String time, @Field("simNo") String simNo,
                                   @Field("sign") String sign);


    //车辆牌照是否认证
    @FormUrlEncoded
    @POST("drivermanage/checkdriver.json")
    Call<CommonResponse> checkdriver(@Field("driverID") String driverID,
                                     @Field("linkCode") String linkCode,
                                     @Field("time") String time, @Field("simNo") String simNo,
                                     @Field("sign") String sign);

    //上班
    @FormUrlEncoded
    @POST("driverwork/startwork.json")
    Call<CommonResponse> startwork(@Field("driverID") String driverID,
                                   @Field("code") String code,
                                   @Field("imei1") String imei1,
                                   @Field("imei2") String imei2,
                                   @Field("linkCode") String linkCode,
                                   @Field("time") String time, @Field("simNo") String simNo,
                                   @Field("sign") String sign);

    //下班
    @FormUrlEncoded
    @POST("driverwork/stopwork.json")
    Call<CommonResponse> stopwork(@Field("driverID") String driverID,
                                  @Field("linkCode") String linkCode,
                                  @Field("time") String time, @Field("simNo") String simNo,
                                  @Field("sign") String sign);


    //抢单
    @FormUrlEncoded
    @POST("driverwork/contest.json")
    Call<CommonResponse> contest(@Field("driverID") String driverID,
                           @Field("orderNum") String orderNum,
                           @Field("linkCode") String linkCode,
                           @Field("time") String time, @Field("simNo") String simNo,
                           @Field("sign") String sign);

    //抢单状态
    @FormUrlEncoded
    @POST("driverwork/conteststatus.json")
    Call<CommonResponse> conteststatus(@Field("driverID") String driverID,
                                 @Field("orderNum") String orderNum,
                                 @Field("linkCode") String linkCode,
                                 @Field("time") String time, @Field("simNo") String simNo,
                                 @Field("sign") String sign);


    //取消单
    @FormUrlEncoded
    @POST("driverwork/cancelcontest.json")
    Call<CommonResponse> cancelcontest(@Field("driverID") String driverID,
                                 @Field("orderNum") String orderNum,
                                 @Field("linkCode") String linkCode,
                                 @Field("time") String time, @Field("simNo") String simNo,
                                 @Field("sign") String sign);

    //新订单列表
    @FormUrlEncoded
    @POST("driverwork/orderList.json")
    Call<OrderList> neworder(@Field("driverID") String driverID,
                       @Field("orderType") String orderType,
                       @Field("linkCode") String linkCode,
                       @Field("time") String time, @Field("simNo") String simNo,
                       @Field("sign") String sign);

    //广告
    @FormUrlEncoded
    @POST("common/guanggao.json")
    Call<Advertisement> advertisement(@Field("type") String type);


    //订单列表
    @FormUrlEncoded
    @POST("driverordermanage/orderlist.json")
    Call<OrderList> orderlist(@Field("driverID") String driverID,
                                    @Field("curNo") String curNo,
                                    @Field("pageCapacity") String pageCapacity,
                                    @Field("linkCode") String linkCode,
                              @Field("time") String time, @Field("simNo") String simNo,
                              @Field("sign") String sign);


    //订单详情
    @FormUrlEncoded
    @POST("driverordermanage/hisorderdetail.json")
    Call<HistoryRoute> viewhisorder(@Field("driverID") String driverID,
                                    @Field("orderNum") String orderNum,
                                    @Field("linkCode") String linkCode,
                              @Field("time") String time, @Field("simNo") String simNo,
                              @Field("sign") String sign);

    //司机虚拟账户
    @FormUrlEncoded
    @POST("drivermanage/account.json")
    Call<Wallet> account(@Field("driverID") String driverID,
                                    @Field("linkCode") String linkCode,
                         @Field("time") String time, @Field("simNo") String simNo,
                         @Field("sign") String sign);
    //司机收入详情
    @FormUrlEncoded
    @POST("drivermanage/shourudetail.json")
    Call<Income> shourudetail(@Field("driverID") String driverID,
                                    @Field("curNo") String curNo,
                                    @Field("pageCapacity") String pageCapacity,
                                    @Field("linkCode") String linkCode,
                              @Field("time") String time, @Field("simNo") String simNo,
                              @Field("sign") String sign);

    //提现
    @FormUrlEncoded
    @POST("drivermanage/tixian.json")
    Call<CommonResponse> tixian(@Field("driverID") String driverID,
                                    @Field("amount") String amount,
                                    @Field("account") String account,
                                @Field("accountType") String accountType,
                                @Field("name") String name,
                                @Field("bank") String bank,
                                @Field("desc") String desc,
                                    @Field("linkCode") String linkCode,
                                @Field("time") String time, @Field("simNo") String simNo,
                                @Field("sign") String sign);

    //提现记录
    @FormUrlEncoded
    @POST("drivermanage/tixiandetail.json")
    Call<Withdraw> tixiandetail(@Field("driverID") String driverID,
                                @Field("curNo") String curNo,
                                @Field("pageCapacity") String pageCapacity,
                                @Field("linkCode") String linkCode,
                                @Field("time") String time, @Field("simNo") String simNo,
                                @Field("sign") String sign);

    //银行卡
    @FormUrlEncoded
    @POST("drivermanage/taixNo.json")
    Call<CommonResponse> taixNo(@Field("driverID") String driverID,
                                @Field("taixno") String taixno,
                                @Field("linkCode") String linkCode,
                                @Field("time") String time, @Field("simNo") String simNo,
                                @Field("sign") String sign);

    //文件上传
    @Multipart
    @POST("common/fileupload.json")
    Call<FileUpload> fileupload(@Part MultipartBody.Part picture);


    //获取linkCode
    @FormUrlEncoded
    @POST("common/link.json")
    Call<LinkCode> getLinkCode(@Field("time") String time,@Field("simNo") String simNo);


    //起始页更新检测
    @FormUrlEncoded
    @POST("versionmanage/getupdateinfo.json")
    Call<Update> checkUpdate(@Field("appkey") String appkey,
                         @Field("versionCode") String versionCode,
                         @Field("oldMd5") String oldMd5);


    //验证码
    @FormUrlEncoded
    @POST("common/vcode.json")
    Call<VCode> getVCode(@Field("driverID") String driverID,
                                @Field("linkCode") String linkCode, @Field("time") String time,
                                @Field("simNo") String simNo,
                         @Field("sign") String sign);

    //签名密钥
    @FormUrlEncoded
    @POST("common/signsecret.json")
    Call<SecretKey> getSecretKey(@Field("driverID") String driverID,
                                 @Field("linkCode") String linkCode, @Field("time") String time,
                                 @Field("simNo") String simNo);


    //重置密码
    @FormUrlEncoded
    @POST("drivermanage/resetpwd.json")
    Call<CommonResponse> resetPassword(@Field("driverID") String driverID,
                                 @Field("password") String pwd, @Field("vcode") String vcode,
                                       @Field("linkCode") String linkCode,
                                       @Field("time") String time,
                                       @Field("simNo") String simNo,
                                       @Field("sign") String sign);

    //修改密码
    @FormUrlEncoded
    @POST("drivermanage/changepwd.json")
    Call<CommonResponse> changepwd(@Field("driverID") String driverID,
                                       @Field("password") String pwd,
                                         @Field("newpassword") String newpwd,
                                   @Field("linkCode") String linkCode,
                                   @Field("time") String time,
                                   @Field("simNo") String simNo,
                                   @Field("sign") String sign);

    //车牌认证
    @FormUrlEncoded
    @POST("drivermanage/addtaxiNo.json")
    Call<CommonResponse> addtaxiNo(@Field("driverID") String driverID, @Field("taxiNo") String taxiNo,
                                   @Field("taxiComp") String taxiComp,@Field("zigezheng") String zigezheng,
                                   @Field("xingshizhengPicUrl") String xingshizhengPicUrl,
                                   @Field("zigezhengPicUrl") String zigezhengPicUrl,
                                   @Field("linkCode") String linkCode,
                                   @Field("time") String time,
                                   @Field("simNo") String simNo,
                                   @Field("sign") String sign);

    //司机注册接口
    @FormUrlEncoded
    @POST("drivermanage/register.json")
    Call<CommonResponse> register(@Field("driverID") String driverID,
                @Field("vcode") String vcode,
                @Field("areaID") String areaID,
                @Field("password") String password,
                @Field("realName") String realName,
                @Field("taxiNo") String taxiNo,
                @Field("taxiComp") String taxiComp,
                @Field("id") String id,
                @Field("jiazhao") String jiazhao,
                @Field("jiazhaoPicUrl") String jiazhaoPicUrl,
                @Field("zigezheng") String zigezheng,
                @Field("zigezhengPicUrl") String zigezhengPicUrl,
                @Field("xingshizhengPicUrl") String xingshizhengPicUrl,
                                   @Field("linkCode") String linkCode,
                                   @Field("time") String time,
                                   @Field("simNo") String simNo,
                                   @Field("sign") String sign);

    //输入支付密码
    @FormUrlEncoded
    @POST("driverordermanage/verifypwd.json")
    Call<CommonResponse> verifypwd(@Field("driverID") String driverID,
                                     @Field("password") String pwd,
                                   @Field("linkCode") String linkCode,
                                   @Field("time") String time,
                                   @Field("simNo") String simNo,
                                   @Field("sign") String sign);

    //实名认证
    @FormUrlEncoded
    @POST("drivermanage/realname.json")
    Call<CommonResponse> realname(@Field("driverID") String driverID,
                                  @Field("name") String name,
                                  @Field("linkCode") String linkCode,
                                  @Field("time") String time, @Field("simNo") String simNo,
                                  @Field("sign") String sign);

    //修改手机号
    @FormUrlEncoded
    @POST("drivermanage/changemobile.json")
    Call<NewMobile> changeMobile(@Field("driverID") String driverID,
                                 @Field("newMobile") String newMobile,
                                 @Field("password") String password,
                                 @Field("vcode") String vcode,
                                 @Field("linkCode") String linkCode,
                                 @Field("time") String time,
                                 @Field("simNo") String simNo,
                                 @Field("sign") String sign);

    //修改车牌号
    @FormUrlEncoded
    @POST("drivermanage/changetaxino.json")
    Call<CommonResponse> changetaxino(@Field("driverID") String driverID,
                                      @Field("taxiNo") String taxiNo,
                                      @Field("vcode") String vcode,
                                      @Field("linkCode") String linkCode,
                                 @Field("time") String time,
                                 @Field("simNo") String simNo,
                                 @Field("sign") String sign);

     //车牌是否认证
     @FormUrlEncoded
     @POST("drivermanage/driversimno.json")
     Call<CommonResponse> driversimno(@Field("driverID") String driverID,
                                      @Field("linkCode") String linkCode,
                                      @Field("time") String time,
                                      @Field("simNo") String simNo,
                                      @Field("sign") String sign);

     //车牌验证
     @FormUrlEncoded
     @POST("drivermanage/checktaxino.json")
     Call<CheckNum> checktaxino(@Field("driverID") String driverID,
                                @Field("password") String password,
                                      @Field("linkCode") String linkCode,
                                      @Field("time") String time,
                                      @Field("simNo") String simNo,
                                      @Field("sign") String sign);

     //司机系统消息
     @FormUrlEncoded
     @POST("drivermanage/sysMsg.json")
     Call<Message> sysMsg(@Field("driverID") String driverID,
                                      @Field("curNo") String curNo,
                                      @Field("pageCapacity") String pageCapacity,
                          @Field("linkCode") String linkCode,
                          @Field("time") String time,
                          @Field("simNo") String simNo,
                          @Field("sign") String sign);

     //积分
     @FormUrlEncoded
     @POST("drivermanage/jifenlist.json")
     Call<JifenList> getJifen(@Field("driverID") String driverID,
                                @Field("curNo") String curNo,
                                @Field("pageCapacity") String pageCapacity,
                              @Field("linkCode") String linkCode,@Field("time") String time,
                              @Field("simNo") String simNo,
                              @Field("sign") String sign);

     //信用
     @FormUrlEncoded
     @POST("drivermanage/creditview.json")
     Call<Credit> getCredit(@Field("driverID") String driverID,
                          @Field("linkCode") String linkCode,@Field("time") String time,
                            @Field("simNo") String simNo,
                            @Field("sign") String sign);

     //意见反馈
     @FormUrlEncoded
     @POST("drivermanage/suggest.json")
     Call<CommonResponse> suggest(@Field("driverID") String driverID,
                          @Field("suggest") String suggest, @Field("linkCode") String linkCode,
                                  @Field("time") String time,
                                  @Field("simNo") String simNo,
                                  @Field("sign") String sign);

     /*
     * 订单
     * */

     //查询待处理订单
     @FormUrlEncoded
     @POST("driverordermanage/waitingorder.json")
     Call<OrderWaiting> waitingorder(@Field("driverID") String driverID,
                          @Field("linkCode") String linkCode,@Field("time") String time,
                                     @Field("simNo") String simNo,
                                     @Field("sign") String sign);

     //查询正在进行中的订单
     @FormUrlEncoded
     @POST("driverordermanage/ordercurlist.json")
     Call<OrderRunning> ordercurlist(@Field("driverID") String driverID,
                          @Field("linkCode") String linkCode,@Field("time") String time,
                                     @Field("simNo") String simNo,
                                     @Field("sign") String sign);

     //查询正在进行中的订单详情
     @FormUrlEncoded
     @POST("driverordermanage/curorderdetail.json")
     Call<OrderListBean> curorderdetail(@Field("driverID") String driverID,
                                        @Field("orderNum") String orderNum,
                          @Field("linkCode") String linkCode,@Field("time") String time,
                                        @Field("simNo") String simNo,
                                        @Field("sign") String sign);

     //开始订单
     @FormUrlEncoded
     @POST("driverordermanage/startorder.json")
     Call<CommonResponse> startorder(@Field("driverID") String driverID,
                                        @Field("orderNum") String orderNum,
                                     @Field("startTime") String startTime,
                                     @Field("linkCode") String linkCode,
                                     @Field("time") String time,
                                     @Field("simNo") String simNo,
                                     @Field("sign") String sign);

     //取消订单
     @FormUrlEncoded
     @POST("driverordermanage/cancelorder.json")
     Call<CommonResponse> cancelorder(@Field("driverID") String driverID,
                                        @Field("orderNum") String orderNum,
                                      @Field("reason") String reason,
                                      @Field("linkCode") String linkCode,
                                      @Field("time") String time,
                                      @Field("simNo") String simNo,
                                      @Field("sign") String sign);

     //设置支付密码
     @FormUrlEncoded
     @POST("drivermanage/setmoneypwd.json")
     Call<CommonResponse> setPayPasswd(@Field("driverID") String driverID,
                                           @Field("password") String pwd,
                                       @Field("vcode") String vcode,
                                       @Field("linkCode") String linkCode,
                                       @Field("time") String time,
                                       @Field("simNo") String simNo,
                                       @Field("sign") String sign);

     //是否已设置支付密码
     @FormUrlEncoded
     @POST("drivermanage/ifMoneyPwd.json")
     Call<CommonResponse> hasPayPasswd(@Field("driverID") String driverID,
                                       @Field("linkCode") String linkCode,
                                       @Field("time") String time,
                                       @Field("simNo") String simNo,
                                       @Field("sign") String sign);

     //设置头像
     @FormUrlEncoded
     @POST("drivermanage/settouxiang.json")
     Call<CommonResponse> settouxiang(@Field("driverID") String driverID,
                                      @Field("touxiangUrl") String touxiangUrl,
                                      @Field("linkCode") String linkCode,
                                      @Field("time") String time,
                                      @Field("simNo") String simNo,
                                      @Field("sign") String sign);

     //设置驾照照片
     @FormUrlEncoded
     @POST("drivermanage/setjiazhaoPicUrl.json")
     Call<CommonResponse> setJZ(@Field("driverID") String driverID,
                                      @Field("jiazhaoPicUrl") String jiazhaoPicUrl,
                                      @Field("linkCode") String linkCode,
                                @Field("time") String time,
                                @Field("simNo") String simNo,
                                @Field("sign") String sign);

     //设置行驶证照片
     @FormUrlEncoded
     @POST("drivermanage/setxingshizhengPicUrl.json")
     Call<CommonResponse> setXSZ(@Field("driverID") String driverID,
                                @Field("xingshizhengPicUrl") String xingshizhengPicUrl,
                                @Field("linkCode") String linkCode,
                                @Field("time") String time,
                                @Field("simNo") String simNo,
                                @Field("sign") String sign);

     //设置资格证照片
     @FormUrlEncoded
     @POST("drivermanage/setzigezhengPicUrl.json")
     Call<CommonResponse> setZGZ(@Field("driverID") String driverID,
                                @Field("zigezhengPicUrl") String zigezhengPicUrl,
                                 @Field("linkCode") String linkCode,
                                 @Field("time") String time,
                                 @Field("simNo") String simNo,
                                 @Field("sign") String sign);

     //资格证号
     @FormUrlEncoded
     @POST("drivermanage/zigezheng.json")
     Call<CommonResponse> zigezheng(@Field("driverID") String driverID,
                                  @Field("zigezheng") String zigezheng,
                                 @Field("linkCode") String linkCode,
                                 @Field("time") String time,
                                 @Field("simNo") String simNo,
                                 @Field("sign") String sign);

     //设置资格证号
     @FormUrlEncoded
     @POST("drivermanage/setZigezheng.json")
     Call<CommonResponse> setZGZH(@Field("driverID") String driverID,
                                    @Field("zigezheng") String zigezheng,
                                  @Field("linkCode") String linkCode,
                                  @Field("time") String time,
                                  @Field("simNo") String simNo,
                                  @Field("sign") String sign);

     //设置驾照
     @FormUrlEncoded
     @POST("drivermanage/setjiazhao.json")
     Call<CommonResponse> setJZH(@Field("driverID") String driverID,
                                  @Field("jiazhao") String jiazhao,
                                 @Field("linkCode") String linkCode,
                                 @Field("time") String time,
                                 @Field("simNo") String simNo,
                                 @Field("sign") String sign);


     //车辆所属公司
     @FormUrlEncoded
     @POST("drivermanage/drivercompany.json")
     Call<Company> drivercompany(@Field("driverID") String driverID,
                                 @Field("linkCode") String linkCode,
                                 @Field("time") String time,
                                 @Field("simNo") String simNo,
                                 @Field("sign") String sign);

}
