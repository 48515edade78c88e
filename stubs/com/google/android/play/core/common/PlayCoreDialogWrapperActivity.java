// Stand-in for the Play review confirmation activity; the no-op review flow never starts it.
package com.google.android.play.core.common;

import android.app.Activity;

public class PlayCoreDialogWrapperActivity extends Activity {
}
