/*
 * Adds no behavior beyond the platform Application base class.
 */
package com.meldelia.zhaoqin.youai;

import android.app.Application;

public class MainApplication extends Application{
}
