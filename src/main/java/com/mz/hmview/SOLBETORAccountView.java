package com.mz.hmview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SOLBETORAccountView extends ImageView {
    public  int lastX;
    public  int lastY;
    public int deltaX=0;

    public SOLBETORAccountView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX=(int)event.getRawX();
                lastY=(int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x=(int)event.getRawX();
                int y=(int)event.getRawY();
                int deltaY=y-lastY;
                deltaX=x-lastX;
                this.offsetTopAndBottom(deltaY);
                this.offsetLeftAndRight(deltaX);
                lastX=x;
                lastY=y;
                break;
        }
        return super.onTouchEvent(event);
    }


}
