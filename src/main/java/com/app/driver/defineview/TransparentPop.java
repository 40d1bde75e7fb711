/*
 * PopupWindow that inflates its own layout and lets a caller fill one of two containers through
 * InvokeListener. The constructor stores size, style and listener. init then picks the container,
 * hands it to the listener, and sets size, focus and default animations. startAnimation plays the
 * entry animation on that container, and disMiss plays the exit animation, whose end listener from
 * setOutAnimation closes the window. Each close is reported to the optional DismissListener.
 */
package com.app.driver.defineview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.driver.R;

public class TransparentPop extends PopupWindow {
	/**
	 * A value of 1 selects the style-1 section; any other value selects style2_content.
	 */
	private int style=2;
	
	/**
	 * No setter changes this, so disMiss always goes through the exit animation.
	 */
	private boolean hasAnimation = true;
	private View conView;
	private DismissListener dismissListener;

	public Context mContext;
	private int mwidth;
	private int mheight;
	private Animation inAnimation ;
	private Animation outAnimation ;
	private InvokeListener listener;
	private LinearLayout layout;
	private View tagView;
	public TransparentPop(int width,int height,Context context,int style,InvokeListener invokeListener){
		super(context);
		this.mwidth = width;
		this.mheight =height;
		this.mContext = context;
		this.listener = invokeListener;
		this.style = style;
		init();
	}
	
	
	private void init(){
		conView = LayoutInflater.from(mContext).inflate(R.layout.transparent_pop, null);
		if(style == 1){
			// Style 1 shows its own section and hides the style-2 container. tagView is the area
			// that can close the popup on click once outside dismissal is enabled.
			conView.findViewById(R.id.tanspop_style1).setVisibility(View.VISIBLE);
			conView.findViewById(R.id.style2_content).setVisibility(View.GONE);
			tagView = conView.findViewById(R.id.trans_view);
			layout = (LinearLayout) conView.findViewById(R.id.style1_content);
		}else{
			layout = (LinearLayout) conView.findViewById(R.id.style2_content);
		}
		// The listener runs inside the constructor, so anything it uses must exist before this
		// popup is created.
		if(listener!=null){
			listener.invokeView(layout);
		}
		
		this.setWidth(mwidth);
		this.setHeight(mheight);
		
		this.setContentView(conView);
		this.setFocusable(true);	
		this.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable and focus so that outside
		// touches and the back key can close the window.
		this.setBackgroundDrawable(new BitmapDrawable());
		inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.pop_show);
		outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.pop_exit);
        this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(dismissListener!=null){
					dismissListener.hasDismiss(true);
				}
			}
		});
		
	}


	public void setCanDismissFromOutside(boolean canDismiss){
		// With style 1, only tagView closes the popup. Otherwise the whole content view does, so
		// any tap that no child consumes starts the exit.
		if(canDismiss){
			if(tagView!=null){
				tagView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						disMiss();
					}
				});
			}else{
				conView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						disMiss();
					}
				});
			}
		}
	}
	
	
	public void startAnimation(){
		layout.startAnimation(inAnimation);
	}

	/**
	 * The window actually closes only if an exit animation was passed through setOutAnimation,
	 * because only that method installs the end listener; the default animation loaded in init has
	 * none.
	 */
	public void disMiss(){
		if(hasAnimation){
			layout.startAnimation(outAnimation);
		}else{
			dismiss();
		}
	}


	public Animation getInAnimation() {
		return inAnimation;
	}


	public void setInAnimation(Animation inAnimation) {
		this.inAnimation = inAnimation;
	}


	public Animation getOutAnimation() {
		return outAnimation;
	}


	public void setOutAnimation(Animation outAnimation) {
		this.outAnimation = outAnimation;
		// Replaces any listener already on that Animation object. The close is posted so it runs
		// after this callback returns.
		this.outAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		});
	}


	public interface InvokeListener{
		void invokeView(LinearLayout v);
	}
	public void setBackGroundResource(Drawable drawable){
		if(conView != null){
			conView.setBackground(drawable);
		}
	}


	public DismissListener getDismissListener() {
		return dismissListener;
	}


	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}
	
	public interface DismissListener{
		public void hasDismiss(boolean Dismissed);
	}
}
