/*
 * Overlays the app's own button panel on the Unity player view and drives it. On resume, a timer
 * polls every second until a UnityPlayer turns up in the view tree. The activity_main layout is
 * then inflated into that view's parent, its buttons are bound, and the start button appears 2 s
 * later. Touches are hit-tested against the buttons by raw screen coordinates before being passed
 * on: start reveals the info, capture and close buttons, close returns to the start state, and
 * capture opens a capture fragment after a loading delay. Back closes an open info or capture
 * fragment, or asks before finishing.
 */
package com.draletec.lartosnt;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.qualcomm.QCARUnityPlayer.QCARPlayerNativeActivity;
import com.draletec.lartosnt.fragment.CaptureFragment;
import com.draletec.lartosnt.fragment.InfomationFragment;
import com.draletec.lartosnt.util.CalViewPosition;
import com.unity3d.player.UnityPlayer;
import com.privolor.libs.views.ZDialogManager;

import java.util.Timer;
import java.util.TimerTask;

public class QCARJavaActivity extends QCARPlayerNativeActivity implements View.OnClickListener{
     /**
      * Set once the finder task locates the Unity view; while it is null, each resume starts a new
      * search timer.
      */
     private UnityPlayer mQCARView = null;
     private Timer mViewFinderTimer = null;
     /**
      * True from a capture touch until its delayed popup runs, so repeated touches during the 7 s
      * wait don't queue more popups.
      */
     private boolean isCapture = false;
     /**
      * The content view, assigned by the finder task; captureScreen draws from it.
      */
     private View rootView;
     private ImageButton btInfo;
     private ImageButton btCapture;
     private ImageButton btStart;
     private ImageButton btClose;

     private Dialog exitDialog;
     private Dialog loadingDialog;

     /**
      * Runs on every touch event of any action type, not only taps, and always forwards the event
      * to super so the Unity view and button listeners still receive it.
      */
     @Override public boolean dispatchTouchEvent(MotionEvent event) {
    	//Screenshot
 		if (CalViewPosition.isPointInsideView(btCapture, event.getRawX(),
 				event.getRawY()) && !isCapture) {
        	isCapture = true;
 			btCapture.setVisibility(View.GONE);

 			// A loading dialog covers the wait and is dismissed by the delayed task below, 7000 ms
 			// later.
 			loadingDialog = ZDialogManager
 					.getDialogLoading(QCARJavaActivity.this);
 			loadingDialog.show();

 			new Handler().postDelayed(new Runnable() {
 				@Override
 				public void run() {

 					loadingDialog.dismiss();
 					// Pop Up
 					FragmentTransaction m_fmTransaction = getFragmentManager()
 							.beginTransaction();
 					m_fmTransaction.add(
 							R.id.sub_panel, new CaptureFragment(),
 							CaptureFragment.class.getName());
 					m_fmTransaction
 							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
 					m_fmTransaction.addToBackStack(null);
 					// Allowing state loss lets the commit go through even if the activity saved
 					// its state during the 7 s delay, though the fragment may then not be
 					// restored.
 					m_fmTransaction.commitAllowingStateLoss();

 					isCapture=false;
 					btCapture.setVisibility(View.VISIBLE);
 				}

 			}, 7000);

 		}
 		else if (CalViewPosition.isPointInsideView(btStart, event.getRawX(),
				event.getRawY())) {

			// The buttons switch 4000 ms after the touch: start hides, and info, capture and close
			// show.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					 btStart.setVisibility(View.GONE);
					 btInfo.setVisibility(View.VISIBLE);
					 btCapture.setVisibility(View.VISIBLE);
					 btClose.setVisibility(View.VISIBLE);
				}
			}, 4000);

		}
 		else if (CalViewPosition.isPointInsideView(btClose, event.getRawX(),
				event.getRawY())) {

 			// Close restores the start state at once, with no delay, hiding the other three
 			// buttons.
 			btStart.setVisibility(View.VISIBLE);
			btCapture.setVisibility(View.GONE);
			btInfo.setVisibility(View.GONE);
			btClose.setVisibility(View.GONE);

		}

 		return super.dispatchTouchEvent(event);
 	}

     @Override
     public void onCreate(Bundle savedInstanceState)
     {
            super.onCreate(savedInstanceState);

     }

 @Override
 public void onResume()
 {
        super.onResume();

        if (mQCARView == null)
        {
                // search "QCAR UnityPlayer"
                // every second
                mViewFinderTimer = new Timer();
                // First tick after 1000 ms, then every 1000 ms until onPause cancels the timer;
                // ticks after the view is found do nothing.
                mViewFinderTimer.scheduleAtFixedRate(new QCARViewFinderTask(), 1000, 1000);
        }
 }

 @Override
 public void onPause()
 {
        super.onPause();

        if (mViewFinderTimer != null)
        {
                // Cancelling stops further ticks; the next resume creates a new timer only if the
                // view has still not been found.
                mViewFinderTimer.cancel();
                mViewFinderTimer = null;
        }
 }

 /*
 * QCARViewFinderTask
 * search "UnityPlayer"
 */
 class QCARViewFinderTask extends TimerTask {
	 @Override
	 public void run() {
          // A TimerTask runs on the timer's own thread, so the view lookup and changes are posted
          // to the UI thread.
          runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
			// Checked again here because ticks queued before the view was found may still arrive.
			if (mQCARView == null)
			{
                                rootView = findViewById(android.R.id.content);
				// search UnityPlayer
				UnityPlayer qcarView = findQCARView(rootView);
				if (qcarView != null)
				{
					// Add New View
					ViewGroup qcarParentView = (ViewGroup) qcarView.getParent();
					/*
					* overlay the app's own controls on top of the Unity view
					*/
					View panelView = getLayoutInflater().inflate(R.layout.activity_main, null);

					btInfo = (ImageButton) panelView.findViewById(R.id.btInfo);
					btCapture = (ImageButton) panelView.findViewById(R.id.btCapture);
					btStart = (ImageButton) panelView.findViewById(R.id.btStart);
					btClose = (ImageButton) panelView.findViewById(R.id.btClose);

					btInfo.setOnClickListener(QCARJavaActivity.this);

					 new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								btStart.setVisibility(View.VISIBLE);
							}
						}, 2000);

					// Added at full size to the same parent, after the Unity view, so the panel
					// sits over the Unity rendering.
					qcarParentView.addView(panelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

					// Storing the view ends the search, and later ticks and resumes skip it.
					mQCARView = qcarView;
					mQCARView.requestFocus();
				}
			}
         }
         });
	 }
	 /*
	 * recursive search "UnityPlayer" View
	 */
	 private UnityPlayer findQCARView(View view)
	 {
		 // Depth-first in child order: the first UnityPlayer met is returned, or null if the tree
		 // has none.
		 if (view instanceof UnityPlayer)
			 return (UnityPlayer)view;
  
		 if (view instanceof ViewGroup)
		 {
			 ViewGroup vg = (ViewGroup)view;
			 int count = vg.getChildCount();
			 for (int i=0; i < count; i++)
			 {
				 UnityPlayer v = findQCARView(vg.getChildAt(i));
				 if (v != null)
				 {
					 return v;
				 }
			 }
		 }
		 return null;
	 }
 }

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.btInfo:
			 // Pop Up
				FragmentTransaction m_fmTransaction = getFragmentManager()
						.beginTransaction();
				// Placed in the overlay's sub_panel and put on the back stack, so back removes it.
				m_fmTransaction.add(R.id.sub_panel,
						new InfomationFragment(), InfomationFragment.class.getName());
				m_fmTransaction
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				m_fmTransaction.addToBackStack(null);
				m_fmTransaction.commit();

			break;
		 case R.id.btCapture:
			 btCapture.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Pop Up
						FragmentTransaction m_fmTransaction = getFragmentManager()
								.beginTransaction();
						m_fmTransaction.add(
								R.id.sub_panel, new CaptureFragment(),
								CaptureFragment.class.getName());
						m_fmTransaction
								.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						m_fmTransaction.addToBackStack(null);
						m_fmTransaction.commitAllowingStateLoss();
						btCapture.setVisibility(View.VISIBLE);
					}

				}, 10000);
			break;
		case R.id.btStart:
			 btStart.setVisibility(View.GONE);
			 btCapture.setVisibility(View.VISIBLE);
			break;
        default:
            break;
		 }
	}
	//Screenshot
 	public Bitmap captureScreen() {

 		// The drawing cache must be enabled before it can be read; createBitmap takes the cached
 		// image before the cache is turned off again.
 		rootView.setDrawingCacheEnabled(true);
 		Bitmap returnValue = Bitmap.createBitmap(rootView.getDrawingCache());
 		rootView.setDrawingCacheEnabled(false);

 		return returnValue;

 	}
 	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no info or capture fragment present, back shows the exit dialog and returns false
        // without calling super; with one present, the back stack is popped before the key is
        // passed on.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {	if(getFragmentManager().findFragmentByTag(InfomationFragment.class.getName())==null && getFragmentManager().findFragmentByTag(CaptureFragment.class.getName())==null)
        	{
        		exitDialog = ZDialogManager.getDialog(QCARJavaActivity.this,
    					"ออกจากโปรแกรม", "คุณต้องการออกจากโปรแกรมหรือไม่ ?",
    					"ไม่", "ใช่", false,
    					new ZDialogManager.ZDialogClickListener() {
    						@Override
    						public void onPositiveButtonClick(Boolean value) {
    							// The positive button ends the activity, while the negative one
    							// only closes the dialog.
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
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
