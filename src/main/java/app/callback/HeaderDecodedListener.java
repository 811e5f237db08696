/*
 * Once the image header is read and before pixels are decoded, passes the decoder to
 * DisplayCutoutUtil, first to configure it and then to adjust it.
 */
package app.callback;

import android.graphics.ImageDecoder;

import app.compat.DisplayCutoutUtil;

/**
 * @UserInfoActivity 中用户获取选择图像时解码监听
 * 回调函数
 */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        DisplayCutoutUtil.configureDecoder(decoder);
        DisplayCutoutUtil.adjustDecoder(decoder);
    }
}
