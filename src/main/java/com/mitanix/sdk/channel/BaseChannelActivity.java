/*
 * Empty FragmentActivity subclass that adds no behavior of its own.
 */
package com.mitanix.sdk.channel;

import androidx.fragment.app.FragmentActivity;

public class BaseChannelActivity extends FragmentActivity {

}
