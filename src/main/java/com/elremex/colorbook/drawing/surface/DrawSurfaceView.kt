package com.elremex.colorbook.drawing.surface

import android.content.Context
import android.util.AttributeSet

/**
 * The first game surface (layout of DrawBinding); its renderer is set by the screen.
 */
class DrawSurfaceView(context: Context, attrs: AttributeSet?) : DrawingSurface(context, attrs)
