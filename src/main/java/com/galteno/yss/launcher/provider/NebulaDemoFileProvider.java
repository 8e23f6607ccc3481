package com.galteno.yss.launcher.provider;

import androidx.core.content.FileProvider;

/**
 * H5 容器分享文件用的 FileProvider（authority "com.mpaas.test.nebula.provider"，路径见 res/xml/nebula_file_paths.xml）
 */
public class NebulaDemoFileProvider extends FileProvider {
}
