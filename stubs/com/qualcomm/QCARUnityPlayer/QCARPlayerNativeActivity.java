/*
 * Stand-in for the Vuforia (QCAR) + Unity engine activity (the engine is not rebuilt here):
 * it creates the engine's UnityPlayer view and makes it the content, as the engine does.
 */
package com.qualcomm.QCARUnityPlayer;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class QCARPlayerNativeActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}
}
