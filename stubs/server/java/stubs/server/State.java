/*
 * Stand-in for the app's backend server (see BackendServer): the data it keeps in memory.
 * 后台服务替身的内存数据，启动时从种子文件 seed.json 读入。
 * Field names are the JSON keys of the seed file and, where the client reads them, of the app's beans.
 */
package stubs.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** 司机：DriverInfo 的字段，外加 MD5 密码（32 位小写十六进制）。mobile 即 driverID */
    public static class Driver {
        public String mobile;
        public String password;
        public String name;
        public String taxiNo;
        public String company;
        public String picUrl;
        public String zigezheng;
        public String jiashizheng;
        public String zigezhengUrl;
        public String jiazhaoUrl;
        public String xingshizhengUrl;
        public int credit;
        public int driverstatus;   // 1 通过 2 未通过 3 待审核 4 黑名单
        public boolean onDuty;     // 上班中（startwork / stopwork）
        public Position position;  // 最后上报的位置（gpsreport）
        public String moneyPwd;    // 提现密码（6 位数字）
    }

    /** gpsreport 上报的位置，原样保存客户端发来的文字 */
    public static class Position {
        public String longitude;
        public String latitude;
        public String speed;
        public String rotation;
    }

    /** 出租车公司 */
    public static class Company {
        public String id;
        public String company;
    }

    /** 广告：type 1 = 网络图片 url，点击打开 detailurl */
    public static class Advert {
        public int type;
        public String url;
        public String detailurl;
    }

    /** 系统消息，publishTime 为 yyyyMMdd */
    public static class Msg {
        public String msg;
        public String msgContent;
        public String publishTime;
    }

    /**
     * 乘客订单：OrderListBean 的字段。orderTime/stime 以相对当前时间的分钟数保存，应答时换算成时间；
     * driverID 为接单司机（未接单为 null）。orderStatus 0 待抢 1 已接单 2 乘车中 3 完成 4 司机取消 5 乘客取消
     */
    public static class Order {
        public String orderNum;
        public int orderType;      // 1 实时 2 预约
        public int carType;
        public int hecheng;
        public int orderStatus;
        public int orderTimeMin;
        public Integer stimeMin;
        public String driverID;
        public String source;
        public String destination;
        public String lat;
        public String lng;
        public String latDes;
        public String lngDes;
        public String clientName;
        public String clientMobile;
        public String clientOrderNum;
        public String clientCredit;
        public String amount;      // 完成的订单：订单金额、实收金额（司机收入），评价 1 好 2 中 3 差
        public String money;
        public String pingjia;
        public String pingjiaDesc;
    }

    /** 积分记录：otime 为毫秒时间戳，amount 为整数文字（扣分为负） */
    public static class Jifen {
        public String driverID;
        public String actionDesc;
        public long otime;
        public String amount;
    }

    /** 提现申请：amount 为负的金额文字，addtime 为毫秒时间戳文字，statusDesc 写明收款方式 */
    public static class Tixian {
        public String driverID;
        public String amount;
        public String account;
        public String addtime;
        public String statusDesc;
    }

    /** 最新版本：低于 versionCode 提示更新，低于 minVersionCode 强制更新 */
    public static class Version {
        public int versionCode;
        public int minVersionCode;
        public String newVersion;
        public String targetSize;
        public String apkUrl;
    }

    public List<Driver> drivers;
    public List<Company> companies;
    public List<Advert> adverts;
    public List<Msg> messages;
    public List<Order> orders;
    public Version version;
    public List<Jifen> jifen;
    public List<Tixian> withdrawals = new ArrayList<>();
    /** 意见反馈：driverID -> 发来的意见，按到达先后 */
    public Map<String, List<String>> suggestions = new HashMap<>();

    static State load(String resource) {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream(resource),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, State.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** 按订单号找订单，没有则为 null */
    public Order order(String orderNum) {
        for (Order o : orders) {
            if (o.orderNum.equals(orderNum)) return o;
        }
        return null;
    }

    /** 按手机号（driverID）找司机，没有则为 null */
    public Driver driver(String mobile) {
        for (Driver d : drivers) {
            if (d.mobile.equals(mobile)) return d;
        }
        return null;
    }
}
