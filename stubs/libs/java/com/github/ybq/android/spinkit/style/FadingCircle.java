// Stand-in for SpinKit's FadingCircle (not served by Maven Central): a ring of dots fading round the circle.
package com.github.ybq.android.spinkit.style;

public class FadingCircle extends DotRing {
    @Override
    int dotAlpha(int i, int alpha) {
        return alpha * (i + 1) / 12;
    }
}
