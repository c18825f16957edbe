/*
 * Speaks text through a singleton whose engine is fixed by the first init(ttsType) call: Android
 * TextToSpeech for type 0, the iFlytek cloud synthesizer otherwise. Both start methods route by
 * that type; on the cloud path, text whose synthesized wav already sits in the media folder under
 * the MD5 of the text is replayed through PlayHelper instead of synthesized again, and setParam
 * makes a fresh synthesis write that file. This object is also the init and synthesis callback for
 * both engines, with onInit setting Chinese on the local one. stop halts speech and keeps the
 * engines, while destroy releases them and sets them to null.
 */
package com.veldabex.appdriver.support;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.veldabex.appdriver.App;
import com.veldabex.common.common.CommonFunction;
import com.veldabex.common.helper.PlayHelper;
import com.veldabex.common.util.FileUtil;
import com.veldabex.common.util.MD5Util;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.Locale;

/**
 * Singleton whose engine is fixed at construction: ttsType 0 uses Android TextToSpeech, any other
 * value uses the cloud synthesizer.
 */
public class TTSManager implements TextToSpeech.OnInitListener, InitListener, SynthesizerListener {
    private static volatile TTSManager manager;
    /**
     * Set only by the constructor, so init calls after the first cannot switch engines.
     */
    private int ttsType = 0;
    private TextToSpeech ttsLocal = null;
    private SpeechSynthesizer ttsCloud = null;

    // 语音合成音色（云端合成时使用）
    private String voicer = "aisxmeng";
    /**
     * Never reassigned in this class, so setParam always applies the cloud voice, speed, pitch and
     * volume.
     */
    private String mEngineType = "cloud";

    /**
     * The local engine reports readiness to onInit; the cloud path registers the app id with
     * SpeechUtility before creating the synthesizer, which also reports to this object.
     */
    private TTSManager(int ttsType) {
        this.ttsType = ttsType;
        if (ttsType == 0) {
            ttsLocal = new TextToSpeech(App.context, this);
        } else {
            SpeechUtility.createUtility(App.context, "appid=YOUR_IFLYTEK_APP_ID");
            ttsCloud = SpeechSynthesizer.createSynthesizer(App.context, this);
        }
    }

    /**
     * Only the first call builds the instance; later calls, whatever their ttsType, do nothing.
     */
    public static void init(int ttsType) {
        if (manager == null) {
            synchronized (GpsManager.class) {
                if (manager == null) {
                    manager = new TTSManager(ttsType);
                }
            }
        }
    }

    public static synchronized TTSManager getInstance() {
        if (manager == null) {
            throw new RuntimeException("TTSManager 实例没有被初始化！");
        }
        return manager;
    }

    /**
     * QUEUE_FLUSH drops anything still queued or playing, so the newest text always wins.
     */
    public void start(String text) {
        if (ttsType == 0) {
            if (ttsLocal != null) {
                ttsLocal.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            } else {
                ttsLocal = new TextToSpeech(App.context, this);
                ttsLocal.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        } else {
            // Recreates the synthesizer after destroy(), unlike start(text, cache).
            if (ttsCloud == null) {
                SpeechUtility.createUtility(App.context, "appid=YOUR_IFLYTEK_APP_ID");
                ttsCloud = SpeechSynthesizer.createSynthesizer(App.context, this);
            }
            if (ttsCloud != null) {
                // Same text gives the same MD5 and so the same file: a second start with identical
                // text plays the wav written by the first synthesis, if that file exists by then.
                String path = FileUtil.SDCardPath() + "/Taxi/driver/media/" + MD5Util.md5(text) + ".wav";
                if (FileUtil.isExistFile(path, false)) {
                    PlayHelper.getInstance().setFileName(path);
                    PlayHelper.getInstance().startPlayer();
                } else {
                    // Caching is always on here, so this synthesis also writes the wav the next
                    // identical call will replay.
                    setParam(text, true);
                    int code = ttsCloud.startSpeaking(text, this);
                    // A non-zero return means synthesis did not start; 21001 gets its own message,
                    // any other code is shown with its number.
                    if (code != 0) {
                        if (code == 21001) {
                            CommonFunction.showMessage("未安装语音模块");
                        } else {
                            CommonFunction.showMessage("语音合成失败,错误码: " + code);
                        }
                    }
                }
            }
        }
    }

    /**
     * Like start(text), the local engine is rebuilt after destroy(); the cloud one is not. With
     * cache false, it neither reads nor writes the cached file.
     */
    public void start(String text, boolean cache) {
        if (ttsType == 0) {
            if (ttsLocal == null) ttsLocal = new TextToSpeech(App.context, this);
            if (ttsLocal != null) {
                ttsLocal.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        } else {
            if (ttsCloud != null) {
                String path = FileUtil.SDCardPath() + "/Taxi/driver/media/" + MD5Util.md5(text) + ".wav";
                // With cache false an existing file is ignored and the text is synthesized again.
                if (FileUtil.isExistFile(path, false) && cache) {
                    PlayHelper.getInstance().setFileName(path);
                    PlayHelper.getInstance().startPlayer();
                } else {
                    setParam(text, cache);
                    int code = ttsCloud.startSpeaking(text, this);
                    if (code != 0) {
                        if (code == 21001) {
                            CommonFunction.showMessage("未安装语音模块");
                        } else {
                            CommonFunction.showMessage("语音合成失败,错误码: " + code);
                        }
                    }
                }
            }
        }
    }

    /**
     * Engines stay allocated, so the next start can reuse them at once.
     */
    public void stop() {
        if (ttsLocal != null)
            ttsLocal.stop();
        if (ttsCloud != null)
            ttsCloud.stopSpeaking();
    }

    /**
     * Fields are nulled; the next start rebuilds the local engine.
     */
    public void destroy() {
        if (ttsLocal != null) {
            ttsLocal.stop();
            ttsLocal.shutdown();
            ttsLocal = null;
        }
        if (ttsCloud != null) {
            ttsCloud.stopSpeaking();
            ttsCloud.destroy();
            ttsCloud = null;
        }
    }

    /**
     * Requires ttsCloud to be non-null; both callers check it first.
     */
    private void setParam(String text, boolean cache) {
        ttsCloud.setParameter("params", null);
        if(mEngineType.equals("cloud")){
            // 根据合成引擎设置相应参数
            ttsCloud.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            ttsCloud.setParameter("voice_name", voicer);
            //设置合成语速
            ttsCloud.setParameter("speed", "50");
            //设置合成音调
            ttsCloud.setParameter("pitch", "50");
            //设置合成音量
            ttsCloud.setParameter("volume", "50");
        }
        //设置播放器音频流类型
        ttsCloud.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        ttsCloud.setParameter("request_audio_focus", "true");
        // This path must stay identical to the one built in both start methods, or cached files
        // would never be found.
        if (cache) {
            ttsCloud.setParameter("audio_format", "wav");
            ttsCloud.setParameter("tts_audio_path", FileUtil.SDCardPath() + "/Taxi/driver/media/" + MD5Util.md5(text) + ".wav");
        }
    }

    /**
     * TextToSpeech.OnInitListener and the cloud InitListener share this onInit(int), so the
     * ttsType check keeps the cloud callback from reaching ttsLocal, which is null on that path.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && ttsType == 0) {
            int result = ttsLocal.setLanguage(Locale.CHINESE);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                CommonFunction.showMessage("数据丢失或语言不支持");
            }
        }
    }

    /**
     * The synthesis callbacks below are empty; progress, completion and errors after startSpeaking
     * are not acted on.
     */
    @Override
    public void onSpeakBegin() {

    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

    }
}
