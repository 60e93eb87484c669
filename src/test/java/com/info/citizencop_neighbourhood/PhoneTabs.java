package com.info.citizencop_neighbourhood;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows that let TabActivity host its tabs as on a phone. Named in robolectric.properties, so
 * that every test runs with the same shadows.
 */
public class PhoneTabs {
	/* Robolectric's own TabHost/TabActivity shadows fake the tabs (no tab widget, no tab screens);
	 * these empty ones give the framework's code back, so the tabs start their screens through
	 * LocalActivityManager as on a phone. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/* ActivityThread asks this with its system context, which Robolectric leaves unset; an app's
	 * own screen is never an SDK sandbox screen. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
