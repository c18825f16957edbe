// Stand-in for SpinKit's Circle (not served by Maven Central): a ring of equal dots.
package com.github.ybq.android.spinkit.style;

public class Circle extends DotRing {
    @Override
    int dotAlpha(int i, int alpha) {
        return alpha;
    }
}
