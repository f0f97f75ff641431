/*
 * Empty subclass of UnityPlayer20Activity that adds no behavior of its own.
 */
package com.mitanix.sdk.channel;

import com.unity3d.player.UnityPlayer20Activity;

public class ChannelActivity extends UnityPlayer20Activity {

}
