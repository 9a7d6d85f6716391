/** Stand-in for the Baidu Navi SDK's map surface: a plain View that draws no tiles, only held and added to layouts. */
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

public class MapGLSurfaceView extends View {

    public MapGLSurfaceView(Context context) {
        super(context);
    }
}
