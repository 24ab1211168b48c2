/*
 * Shows a level as a progress bar, up to three marker dots and a "V" label, all taken from an
 * inflated child layout. Only the two-argument constructor, which XML inflation uses, inflates
 * that layout and binds the fields, so setLevel works only on views created that way.
 */
package com.belrono.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrono.mall.R;
import com.belrono.mall.utils.DensityUtils;
import com.belrono.mall.utils.UtilHelper;

public class GuanzhuProgress extends FrameLayout {
    ProgressBar progressBar;
    ImageView ivDot1, ivDot2, ivDot3;
    TextView txtLevel;

    public GuanzhuProgress(Context context) {
        super(context);
    }

    public GuanzhuProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_guanzhu_progress, null);
        progressBar=view.findViewById(R.id.progress_bar_crowd_fund);
        ivDot1=view.findViewById(R.id.view_dot1);
        ivDot2=view.findViewById(R.id.view_dot2);
        ivDot3=view.findViewById(R.id.view_dot3);
        txtLevel=view.findViewById(R.id.txt_level);
        addView(view);
    }


    /**
     * Dots are only ever shown, never hidden: level 1 shows all three, 2 the last two, 3 only the
     * third, and other levels leave them as they were. Level 1 sets progress 0.
     */
    public void setLevel(int level){
        if(level==1){
            ivDot1.setVisibility(View.VISIBLE);
            ivDot2.setVisibility(View.VISIBLE);
            ivDot3.setVisibility(View.VISIBLE);
        }else if(level==2){
            ivDot2.setVisibility(View.VISIBLE);
            ivDot3.setVisibility(View.VISIBLE);
        }else if(level==3){
            ivDot3.setVisibility(View.VISIBLE);
        }
        txtLevel.setText("V"+level);
        progressBar.setProgress(level-1);
        // The label moves in quarter-steps of the window width less 30dp, pulled back 12dp, or
        // 25dp at level 5. For example, 1080px at density 3 gives a width of 990px, so level 3
        // gives 2*990/4 = 495, minus 36 = 459px.
        int width=UtilHelper.getWindowWidthPx(getContext())-DensityUtils.dp2px(getContext(),30);
        // This cast needs the label's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams)txtLevel.getLayoutParams();
        if(level==1){
            param.leftMargin=(level-1)*width/4;
        }else if(level==5){
            param.leftMargin=(level-1)*width/4-DensityUtils.dp2px(getContext(),25);
        }else{
            param.leftMargin=(level-1)*width/4-DensityUtils.dp2px(getContext(),12);
        }
    }

    public GuanzhuProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
