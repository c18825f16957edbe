// Stand-in for the iFlytek MSC InitListener (not served by Maven Central): the synthesizer's start-up result.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
