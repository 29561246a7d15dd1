package priratro.com.mofa.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows the view's layout width from mWidthStart to mWidthEnd, here 0 to 500 pixels, as the
 * animation runs.
 */
public class ExpandAnimation extends Animation {
    int   mWidthStart, mWidthEnd;
    View  mAnimatedView;

    public ExpandAnimation(View view) {
        mWidthStart=0;
        mWidthEnd=500;

        this.mAnimatedView = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        // The frame at exactly 1.0 is applied too, so the width ends at mWidthEnd.
        if(interpolatedTime <= 1.0f)
        {

            // Calculating the new width, and setting it
            ViewGroup.LayoutParams layoutParams = mAnimatedView.getLayoutParams();
                    // Example: at interpolatedTime 0.5 the width is 0 + (int)(500 * 0.5) = 250.
                    int newWidth = mWidthStart
                            + (int) ((mWidthEnd - mWidthStart) *
                            interpolatedTime);
                    Log.d("mofa","animating: " + newWidth);
                    layoutParams.width = newWidth;


            // Invalidating the layout, making us seeing the changes we made
            mAnimatedView.requestLayout();

        }


        }

}
