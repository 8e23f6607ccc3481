package com.tencent.could.huiyansdk.callback;

/**
 * 核身过程中的提示文字与颜色
 */
public interface ResultTextCallback {

    void updateResultText(String resultText, int color);

    void updateReasonText(String reasonText);

    void updateTextColor(int color);
}
