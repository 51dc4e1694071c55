// Small working replacement of the humrousz sequence library (com.humrousz.sequence): the drawable type of a frame sequence (the callers only hold it).
package com.humrousz.sequence;

import android.graphics.drawable.BitmapDrawable;

public class AnimationSequenceDrawable extends BitmapDrawable {
}
