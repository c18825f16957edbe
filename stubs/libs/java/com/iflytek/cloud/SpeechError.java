// Stand-in for the iFlytek MSC SpeechError (not served by Maven Central): a synthesis error, used as a type only.
package com.iflytek.cloud;

public class SpeechError {
}
