/*
 * Stand-in for the Unity engine's UnityPlayerActivity: the engine is not rebuilt here, so the
 * game's activity is a plain Activity.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's class, which builds its player view in onCreate, this creates no view.
 */
public class UnityPlayerActivity extends Activity {
}
