// Stand-in for the Baidu navigation SDK's MapGLSurfaceView: the navigation map's view. A plain empty
// View here (nothing is rendered).
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

public class MapGLSurfaceView extends View {
    public MapGLSurfaceView(Context context) {
        super(context);
    }
}
