package priratro.com.mofa.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows the view's layout width from mMarginStart to mMarginEnd, here 0 to 500 pixels, as the
 * animation runs.
 */
public class ExpandAnimation extends Animation {
    int   mMarginStart, mMarginEnd;
    View  mAnimatedView;

    public ExpandAnimation(View view) {
        mMarginStart=0;
        mMarginEnd=500;

        this.mAnimatedView = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        // The frame at exactly 1.0 is applied too, so the width ends at mMarginEnd.
        if(interpolatedTime <= 1.0f)
        {

            // Calculating the new width, and setting it
            ViewGroup.LayoutParams mViewLayoutParams = mAnimatedView.getLayoutParams();
                    // Example: at interpolatedTime 0.5 the width is 0 + (int)(500 * 0.5) = 250.
                    int newWidth = mMarginStart
                            + (int) ((mMarginEnd - mMarginStart) *
                            interpolatedTime);
                    Log.d("mofa","animating: " + newWidth);
                    mViewLayoutParams.width = newWidth;


            // Invalidating the layout, making us seeing the changes we made
            mAnimatedView.requestLayout();

        }


        }

}
