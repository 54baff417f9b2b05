package com.mz.hmview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mz.solbetor.HMApi;

import d.AccountLayoutRetryTask;
import d.AccountLayoutRunTask;

import java.util.Date;

public class HMAccountLinearLayout extends LinearLayout{
    public static  final int STATE_IDLE=0;
    public int touchOffsetX=0;
    public int touchOffsetY=0;
    public int screenWidth;
    public int screenHeight;
    public long touchDownTime;
    public boolean pressed=false;
    public HMAccountLinearLayout selfRef=this;
    public HMAccountLinearLayout(Context context) {
        super(context);
        init();
    }



    public final void init() {
        Handler handler = new Handler(Looper.myLooper());
        if (pressed) {
            handler.postDelayed(new AccountLayoutRetryTask(this), 2000);
        } else {
            handler.postDelayed(new AccountLayoutRunTask(this), 2000);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }



    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchOffsetX=x;
                touchOffsetY=y;
                pressed=true;
                this.setAlpha(1.0f);
                touchDownTime=new Date().getTime();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX=x-touchOffsetX;
                int moveY=y-touchOffsetY;
                ViewGroup.MarginLayoutParams layoutParams=(MarginLayoutParams)getLayoutParams();
                layoutParams.leftMargin=this.getLeft()+moveX;
                layoutParams.topMargin=this.getTop()+moveY;
                setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                int currentX;
                int currentY;
                pressed=false;
                Handler handler = new Handler(Looper.myLooper());
                if (pressed) {
                    handler.postDelayed(new AccountLayoutRetryTask(this), 2000);
                } else {
                    handler.postDelayed(new AccountLayoutRunTask(this), 2000);
                }
                ViewGroup.MarginLayoutParams upParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                currentX=upParams.leftMargin;
                currentY=upParams.topMargin;
                // snap to the nearer horizontal edge
                if(currentX>screenWidth/2){
                    upParams.leftMargin=screenWidth-this.getWidth();
                }else {
                    upParams.leftMargin=20;
                }

                if(currentY>(screenHeight-this.getHeight()-220)){
                    upParams.topMargin=screenHeight-this.getHeight()-220;
                }
                setLayoutParams(upParams);

                System.out.println("currentX:"+currentX+"    -    currentY:"+currentY);
                long upTime=new Date().getTime();
                // a short tap opens the user center
                if(upTime-touchDownTime<90){
                    HMApi.showUserCenter();
                }
                break;
        }
        return true;
    }

    public static void dimView(HMAccountLinearLayout layout){
        layout.selfRef.setAlpha(0.5f);
    }
}
