/*
 * Image view whose measured height always follows its measured width times a ratio. The ratio
 * defaults to 1 and can come from the aspectRatio XML attribute or from setAspectRatio.
 */
package net.galviza.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import net.galviza.support.R;

public class AspectRatioImageView extends AppCompatImageView {
    private float mAspectRatio = 1.f;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass fixes the width, and its chosen height is replaced, so
        // heightMeasureSpec is ignored. For example, width 300 with ratio 0.75 gives height 225,
        // with any fraction truncated by the int cast.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = (int) (width * mAspectRatio);
        setMeasuredDimension(width, height);
    }

    /**
     * Only the XML constructors call this, so a view built in code keeps ratio 1 until
     * setAspectRatio is called.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
            mAspectRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1.f);
            typedArray.recycle();
        }
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
    }
}
