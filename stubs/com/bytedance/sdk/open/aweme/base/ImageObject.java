// Stand-in for TikTok's Open SDK (aweme) ImageObject: the image paths of a share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject implements IMediaObject {
    public ArrayList<String> mImagePaths;
}
