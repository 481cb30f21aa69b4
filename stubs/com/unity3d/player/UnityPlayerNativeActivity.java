// Stand-in for the Unity engine's native player activity; like UnityPlayerActivity, it only makes
// itself Unity's current activity.
package com.unity3d.player;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
}
