/*
 * Stand-in for the Unity engine's player view (Unity is not rebuilt here):
 * a plain FrameLayout where the engine would draw the camera and its scene.
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(ContextWrapper context) {
		super(context);
	}
}
