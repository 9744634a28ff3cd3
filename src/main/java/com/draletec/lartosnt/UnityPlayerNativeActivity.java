/*
 * Makes the app's button panel the activity's content view, on top of the QCAR player activity. In
 * onCreate the activity_main layout is inflated and its views bound; the start button appears
 * after 2 s and hides itself when tapped. Two seconds after the first resume, a second copy of the
 * same layout is added to the content view. Multiple-key events go straight to the Unity player.
 * Back either pops an open info or capture fragment or asks before finishing.
 */
package com.draletec.lartosnt;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.qualcomm.QCARUnityPlayer.QCARPlayerNativeActivity;
import com.draletec.lartosnt.fragment.CaptureFragment;
import com.draletec.lartosnt.fragment.InfomationFragment;
import com.unity3d.player.UnityPlayer;
import com.privolor.libs.views.ZDialogManager;

public class UnityPlayerNativeActivity extends QCARPlayerNativeActivity {
	FrameLayout mainPanel;
	FrameLayout subPanel;
	ImageButton btInfo;
	ImageButton btCapture;
	ImageButton btStart;
	ImageButton btClose;

	private Dialog exitDialog;
	private Dialog loadingDialog;

	private ViewGroup rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call precedes
		// super.onCreate and setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		View mainView = LayoutInflater.from(this).inflate(
				R.layout.activity_main, null);

		mainPanel = (FrameLayout) mainView.findViewById(R.id.main_panel);
		subPanel = (FrameLayout) mainView.findViewById(R.id.sub_panel);

		btInfo = (ImageButton) mainView.findViewById(R.id.btInfo);
		btCapture = (ImageButton) mainView.findViewById(R.id.btCapture);
		btStart = (ImageButton) mainView.findViewById(R.id.btStart);
		btClose = (ImageButton) mainView.findViewById(R.id.btClose);
		
		// The start button's listener is attached only when the button is shown, 2000 ms after
		// creation.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				btStart.setVisibility(View.VISIBLE);
				btStart.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						v.setVisibility(View.GONE);
					}
				});
			}
		}, 2000);
		
		setContentView(mainView);
	}

	@Override
	protected void onResume() {
		super.onResume();

			// Posted on every resume, but the rootView check lets only the first run add a panel.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// the second panel is laid over the content once
					if (rootView != null)
						return;
					rootView = (ViewGroup) findViewById(android.R.id.content);
			
					// This is a separate inflation, so its buttons are new views, distinct from
					// those bound in onCreate.
					View panelView = getLayoutInflater().inflate(R.layout.activity_main, null);
					rootView.addView(panelView);

					rootView.requestFocus();

					rootView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Toast.makeText(getApplicationContext(), "asdad", 200).show();
						}
					});
					
				}
			}, 2000);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events go to the inherited mUnityPlayer with their key code and repeat
		// count, bypassing the normal dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);

		return super.dispatchKeyEvent(event);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back handling as the overlay activity: with no tagged info or capture fragment, it
        // shows the exit dialog and returns false; otherwise it pops the back stack and passes the
        // key to super.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {	if(getFragmentManager().findFragmentByTag(InfomationFragment.class.getName())==null && getFragmentManager().findFragmentByTag(CaptureFragment.class.getName())==null)
        	{
        		exitDialog = ZDialogManager.getDialog(UnityPlayerNativeActivity.this,
    					"ออกจากโปรแกรม", "คุณต้องการออกจากโปรแกรมหรือไม่ ?",
    					"ไม่", "ใช่", false,
    					new ZDialogManager.ZDialogClickListener() {
    						@Override
    						public void onPositiveButtonClick(Boolean value) {
    							// Confirming the dialog finishes the activity, while declining
    							// only dismisses the dialog.
    							finish();
    						}

    						@Override
    						public void onNegativeButtonClick(Boolean value) {
    							exitDialog.dismiss();
    						}
    					});
    			exitDialog.show();
    			return false;
        	}else{
        		getFragmentManager().popBackStack();
        	}
        }
        return super.onKeyDown(keyCode, event);
	}
}
