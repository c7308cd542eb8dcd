/*
 * Computes a PathPoint for an animator at fraction t; the end value's mOperation selects a cubic
 * Bézier, a straight line, or a jump to the end position. Only the start value's x and y are read.
 */
package com.tellevel.live.view.anim;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {
    @Override
    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        float x, y;
        if (endValue.mOperation == 2) {
            //计算贝塞尔曲线
            float oneMinusT = 1 - t;
            // This is the cubic Bézier with weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3; at t
            // = 0.5 these are 1/8, 3/8, 3/8 and 1/8.
            x = oneMinusT * oneMinusT * oneMinusT * startValue.mX + 3 * oneMinusT * oneMinusT * t * endValue.mControl0X
                    + 3 * oneMinusT * t * t * endValue.mControl1X + t * t * t * endValue.mEndX;
            y = oneMinusT * oneMinusT * oneMinusT * startValue.mY + 3 * oneMinusT * oneMinusT * t * endValue.mControl0Y
                    + 3 * oneMinusT * t * t * endValue.mControl1Y + t * t * t * endValue.mEndY;
        } else if (endValue.mOperation == 1) {
            //直线运动
            x = startValue.mX + (endValue.mX - startValue.mX) * t;
            y = startValue.mY + (endValue.mY - startValue.mY) * t;
        } else {
            //没有效果 保持原地不变
            x = endValue.mX;
            y = endValue.mY;
        }
        // Each call builds a new PathPoint instead of changing startValue or endValue.
        return PathPoint.moveTo(x, y);
    }
}
