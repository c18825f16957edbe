/*
 * Static helpers for request signing: one builds a hash over the sorted map entries plus the
 * secret key, and two check that a link code and a per-phone secret key are stored in AppConfig.
 */
package com.veldabex.appdriver.network.helper;

import android.os.Handler;
import android.text.TextUtils;

import com.veldabex.appdriver.config.AppConfig;
import com.veldabex.common.util.MD5Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class NetworkHelper extends Handler{

    /*
    * behavior:生成MD5
    * */
    public static String generateMD5(HashMap<String,String>map,String secretKey){
        ArrayList<String> keyArray = new ArrayList<>();
        for (String key:map.keySet()) {
            keyArray.add(key);
        }
        String[] keys = keyArray.toArray(new String[0]);
        // Keys are sorted in natural String order so the signature does not depend on HashMap
        // order; e.g. {b=2, a=1} with key K hashes "a=1&b=2&sign_secret=K".
        Arrays.sort(keys);
        String signText="";
        for (String key:keys) {
            String value = map.get(key);
            signText += key+"="+value+"&";
        }
        signText += "sign_secret"+"="+secretKey;
        return MD5Util.md5(signText);
    }

    /*
    * behavior：判断链接码是否存在
    * */
    public static boolean checkLinkCode(){
        boolean checked = false;
        String linkCode = AppConfig.getLinkCode();
        if (!TextUtils.isEmpty(linkCode)) checked = true;
        return checked;
    }

    /*
    * behavior:判断签名权限码是否存在
    * */
    public static boolean checkSecretKey(){
        boolean checked = false;
        String phoneNumber = null, secretKey = null;
        // Returns true only when a phone number is stored and a non-empty secret key is saved
        // under that number.
        if (!TextUtils.isEmpty(AppConfig.getPhoneNumber())){
            phoneNumber = AppConfig.getPhoneNumber();
            secretKey = AppConfig.getSecretKey(phoneNumber);
            if (!TextUtils.isEmpty(secretKey)) checked = true;
        }
        return checked;
    }


}
