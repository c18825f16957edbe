// Stand-in for the WeChat SDK's BaseResp (not served by Maven Central): a WeChat response, used as a type only.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
