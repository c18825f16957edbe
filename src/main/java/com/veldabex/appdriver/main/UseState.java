/*
 * Holds the driver's current service stage as one int in a process-wide instance reached through
 * get(). init() swaps in a fresh instance at USE_STATE_INIT, so a reference taken before it keeps
 * the old stage. next() moves forward by one, so the stages follow their numeric order, and
 * cancel() resets only stages below USE_STATE_ON_CAR.
 */
package com.veldabex.appdriver.main;

public class UseState {
    /**
     * Created eagerly, so get() never returns null; init() replaces this instance instead of
     * resetting it.
     */
    private static UseState state = new UseState();
    private int usestate = 0;

    //初始状态
    public static final int USE_STATE_INIT = 0;
    //申请抢单中
    public static final int USE_STATE_ORDER_REQUEST = 1;
    //抢单中
    public static final int USE_STATE_ORDER_TAKING = 2;
    //订单获取
    public static final int USE_STATE_ORDER_TAKEN = 3;
    //等待乘客上车
    public static final int USE_STATE_ON_WAY = 4;
    //前往目的地
    public static final int USE_STATE_ON_CAR = 5;
    //等待代付/自付
    public static final int USE_STATE_WAITING_PAY = 6;
    //等待车辆
    public static final int USE_STATE_TAKE_CANCEL = 7;
    //取消订单
    public static final int USE_STATE_ORDER_CANCEL = 7;

    //等待车辆超时
    public static final int USE_STATE_TAKE_FAIL = 8;

    //订单因等待车辆超时而自动取消
    public static final int USE_STATE_ORDER_FAIL = 8;

    //司机请求自动接单
    public static final int USE_STATE_REQUEST_AUTO = 11;


    private UseState(){
    };

    public static UseState get(){
        return state;
    }

    /**
     * Instances already handed out are not updated, so callers must call get() again after this.
     */
    public static void init(){
        state = new UseState();
    }

    //获取当前状态
    public int getCurrent(){
        return usestate;
    }

    public void setCurrent(int u){
        usestate = u;
    }

    //获取下一个状态
    public int getNext(){
        // Leaves the state unchanged; e.g. at USE_STATE_ORDER_TAKEN (3) it returns 4,
        // USE_STATE_ON_WAY.
        return usestate+1;
    }

    //状态往下一个状态跳转
    public int next(){
        // Pre-increment, so the returned value is already the new stage.
        ++usestate;
        return usestate;
    }
    //取消服务
    public boolean cancel(){
        boolean flag = false;
        // States 0 to 4 reset to 0 and return true; at 5 or above, e.g. 6 while waiting for
        // payment, the state stays as it is and false is returned.
        if(usestate<USE_STATE_ON_CAR){
            flag = true;
            usestate = USE_STATE_INIT;
        }
        return flag;
    }
}
