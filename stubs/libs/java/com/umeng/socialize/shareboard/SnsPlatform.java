// Stand-in for the Umeng share SDK's SnsPlatform (not served by Maven Central): one entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public final String mKeyword;

    public SnsPlatform(String keyword) {
        mKeyword = keyword;
    }
}
