package com.galteno.baselib.utils;

/**
 * 图片加载：即 com.galteno.yss.common.api.utils.ImageUtil 的各个 loadImage
 */
public class ImageUtil extends com.galteno.yss.common.api.utils.ImageUtil {
}
